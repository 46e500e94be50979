/*
 * Maps one row of the operation-discount table, which links a transaction ID to a discount ID, to
 * an object that is loaded, saved and deleted through the shared DatabaseHelper instance. The
 * transaction ID is stored in the table's operID column, so rows read back from the database go
 * through init with fromOper true. An ID of 0 marks an object not yet stored: saveToDb inserts it
 * and adopts the new row ID, while any other ID updates that row.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class OperationDiscount extends Structure {
    private int ID;
    private String trnID;
    private String discID;

    public static String getTableName() {
        return DBD.tbOperationDiscount;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTrnID() {
        return trnID;
    }

    public void setTrnID(String trnID) {
        this.trnID = trnID;
    }

    public String getDiscID() {
        return discID;
    }

    public void setDiscID(String discID) {
        this.discID = discID;
    }

    public OperationDiscount() {
        this.init();
    }

    public OperationDiscount(int ID) {
        this.loadPerID(ID);
    }

    public OperationDiscount(String trnID) {
        this.loadPerTrnID(trnID);
    }

    public OperationDiscount(String trnID, String discID) {
        this.init(trnID, discID);
    }

    public OperationDiscount(ContentValues values, boolean fromOper) {
        this.init(values, fromOper);
    }

    public void init() {
        this.setID(0);
        this.init("", "");
    }

    public void init(String trnID, String discID) {
        this.setTrnID(trnID);
        this.setDiscID(discID);
    }

    public void init(ContentValues values, boolean fromOper) {
        this.init(values, fromOper, true);
    }

    /**
     * With restart false the current values are kept and only keys present in the map overwrite
     * them, so a partial map can be merged onto a loaded object. fromOper picks the key for the
     * transaction ID: "operID" for database rows, "trnID" otherwise.
     */
    public void init(ContentValues values, boolean fromOper, boolean restart) {
        if (restart) this.init();
        String trnIDFieldName;
        if (fromOper) {
            trnIDFieldName = "operID";
        } else {
            trnIDFieldName = "trnID";
        }
        if (values.containsKey(trnIDFieldName)) this.setTrnID(values.getAsString(trnIDFieldName));
        if (values.containsKey("discID")) this.setDiscID(values.getAsString("discID"));
    }

    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();
        values.put("operID", this.getTrnID());
        values.put("discID", this.getDiscID());
        return values;
    }

    public boolean saveToDb() {
        if (this.getID() == 0) return insertToDb();
        return updateInDb();
    }

    public boolean updateInDb() {
        ContentValues values = createContentValuesForDb();
        return (DatabaseHelper.getInstance().updateRow(DBD.tbOperationDiscount, values, "ID = ?", new String[]{String.valueOf(this.getID())}));
    }

    public boolean insertToDb() {
        ContentValues values = createContentValuesForDb();
        // insertIntoDb reports failure as -1. Any other row ID is cast to int and stored, so a
        // later saveToDb updates this row instead of inserting again.
        long insertedrowID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOperationDiscount, values);
        if (insertedrowID == -1) {
            //error
            return false;
        }
        else {
            //row inserted
            this.setID((int) insertedrowID);
            return true;
        }

    }

    public boolean loadPerID(int ID) {
        return load(ID, "");
    }

    public boolean loadPerTrnID(String trnID) {
        return load(0, trnID);
    }

    /**
     * A non-zero ID selects by primary key and ignores trnID. With ID 0 the transaction ID is
     * quoted with its single quotes doubled, so O'Ne becomes 'O''Ne'.
     */
    private boolean load(int ID, String trnID) {
        String whereParm;
        String whereValue;
        if (ID != 0) {
            whereValue = String.valueOf(ID);
            whereParm = "ID";
        } else {
            whereValue = "'" + String.valueOf(trnID).replace("'", "''") + "'";
            whereParm = "operID";
        }

        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOperationDiscount, new String[0], whereParm + " = " + whereValue);

        // An empty result resets every field to defaults, so a failed load leaves no stale data.
        // On success the ID is set after init because init clears it.
        if (values.size() > 0) {
            this.init(values, true);
            this.setID(values.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }

    }

    public boolean deleteFromDb() {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOperationDiscount, "ID = " + this.getID());
    }

    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOperationDiscount, "ID = " + ID);
    }

    /**
     * Removes every row with this operID, not just one.
     */
    public boolean deleteFromDb(String trnID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOperationDiscount, "operID = '" + String.valueOf(trnID).replace("'", "''") + "'");
    }
}
