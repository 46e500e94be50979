/*
 * Represents one order-weight header row, identified by a document number split into type,
 * handheld number and sequence number, and persists it through DatabaseHelper. Objects are filled
 * from constructor arguments, from a ContentValues map in database or transfer layout, or by
 * loading by ID or document number. The ID also routes saving: values below 2000000000 are
 * inserted and values at or above it are updated. deleteFromDbComplet removes the header together
 * with its rows in the weight-detail table.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class OrderWeight extends Structure {
    private int ID;

    private String docNumType;
    private int docNumHht;
    private int docNumNum;
    private String docOID;
    private String cusID;
    private DateTimeFormat datetimeDelivery;
    private String driverID;
    private String note;
    private String cardID;
    private int ordState;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDocNumType() {
        return docNumType;
    }

    public void setDocNumType(String docNumType) {
        this.docNumType = docNumType;
    }

    public int getDocNumHht() {
        return docNumHht;
    }

    public void setDocNumHht(int docNumHht) {
        this.docNumHht = docNumHht;
    }

    public int getDocNumNum() {
        return docNumNum;
    }

    public void setDocNumNum(int docNumNum) {
        this.docNumNum = docNumNum;
    }

    public String getDocOID() {
        return docOID;
    }

    public void setDocOID(String docOID) {
        this.docOID = docOID;
    }

    public String getCusID() {
        return cusID;
    }

    public void setCusID(String cusID) {
        this.cusID = cusID;
    }

    public DateTimeFormat getDatetimeDelivery() {
        return datetimeDelivery;
    }

    /**
     * The DateTimeFormat instance is created on first use and reused afterwards, so a caller
     * holding the object returned by getDatetimeDelivery sees later changes.
     */
    public void setDatetimeDelivery(long datetimeDelivery) {
        if (this.datetimeDelivery == null) {
            this.datetimeDelivery = new DateTimeFormat(datetimeDelivery);
        } else {
            this.datetimeDelivery.setDate(datetimeDelivery);
        }
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public int getOrdState() {
        return ordState;
    }

    public void setOrdState(int ordState) {
        this.ordState = ordState;
    }

    public OrderWeight() {
        this.init();
    }

    public OrderWeight(int ID) {
        this.loadPerID(ID);
    }

    public OrderWeight(String docNumType, int docNumHht, int docNumNum, String docOID, String cusID, long datetimeDelivery, String driverID, String note, String cardID, int ordState) {
        this.init(docNumType, docNumHht, docNumNum, docOID, cusID, datetimeDelivery, driverID, note, cardID, ordState);
    }

    public OrderWeight(ContentValues values, boolean fromDb) {
        this.init(values, fromDb);
    }

    /**
     * Defaults are empty strings and zeros, including a delivery time of 0. Every constructor
     * reaches this, so createContentValuesForDb always finds a date object.
     */
    public void init() {
        this.setID(0);

        this.init("", 0, 0, "", "", 0, "", "", "", 0);
    }

    public void init(String docNumType, int docNumHht, int docNumNum, String docOID, String cusID, long datetimeDelivery, String driverID, String note, String cardID, int ordState) {
        this.setDocNumType(docNumType);
        this.setDocNumHht(docNumHht);
        this.setDocNumNum(docNumNum);
        this.setDocOID(docOID);
        this.setCusID(cusID);
        this.setDatetimeDelivery(datetimeDelivery);
        this.setDriverID(driverID);
        this.setNote(note);
        this.setCardID(cardID);
        this.setOrdState(ordState);
    }

    /**
     * fromDb selects the layout. Database rows carry separate docNumType, docNumHht and docNumNum
     * fields and a state column, while other maps may carry ID, a combined docNum and ordState.
     * The separate fields are used when fromDb is true or docNum is missing. String fields absent
     * from the map become null, because they are read without a containsKey check.
     */
    public void init(ContentValues values, boolean fromDb) {
        this.init();

        if (values.containsKey("ID") && !fromDb) this.setID(values.getAsInteger("ID"));
        if (values.containsKey("docNum") && !fromDb) this.setDocNum(values.getAsString("docNum"));
        else {
            this.setDocNumType(values.getAsString("docNumType"));
            if (values.containsKey("docNumHht")) this.setDocNumHht(values.getAsInteger("docNumHht"));
            if (values.containsKey("docNumNum")) this.setDocNumNum(values.getAsInteger("docNumNum"));
        }
        this.setDocOID(values.getAsString("docOID"));
        this.setCusID(values.getAsString("cusID"));
        if (values.containsKey("datetimeDelivery")) this.setDatetimeDelivery(values.getAsLong("datetimeDelivery"));
        this.setDriverID(values.getAsString("driverID"));
        this.setNote(values.getAsString("note"));
        this.setCardID(values.getAsString("cardID"));

        String stateFN;
        if (fromDb) {
            stateFN = "state";
        } else {
            stateFN = "ordState";
        }
        if (values.containsKey(stateFN)) this.setOrdState(values.getAsInteger(stateFN));
    }

    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();

        //Pokud uz je polozka vlozena v OrdHistu, tak posilam ID z rady PDA.
        if (this.getID() > 0 && this.getID() < 2000000000) {
            values.put("ID", this.getID());
            SystemFunctions.printComment("(createContentValuesForDb) číslo ID z OrdHist je:" + this.getID());
        }

        values.put("docNumType", this.getDocNumType());
        values.put("docNumHht", this.getDocNumHht());
        values.put("docNumNum", this.getDocNumNum());
        values.put("docOID", this.getDocOID());
        values.put("cusID", this.getCusID());
        values.put("datetimeDelivery", this.getDatetimeDelivery().getDate());
        values.put("driverID", this.getDriverID());
        values.put("note", this.getNote());
        values.put("cardID", this.getCardID());
        values.put("state", this.getOrdState());

        return values;
    }

    /**
     * Example: ID 0 or 150 goes to insertToDb, while 2000000005 goes to updateInDb and must match
     * an existing row.
     */
    public boolean saveToDb() {
        //Budu brat vsechna ID, ktera budou >= nez limit, jako update.
        if (this.getID() < 2000000000) return insertToDb();
        else return updateInDb();
    }

    public boolean updateInDb() {
        SystemFunctions.printComment("Dělám UPDATE pro:" + this.getID());
        ContentValues values = createContentValuesForDb();
        return (DatabaseHelper.getInstance().updateRow(DBD.tbOrdWeight, values, "ID = ?", new String[]{String.valueOf(this.getID())}));
    }

    public boolean insertToDb() {
        ContentValues values = createContentValuesForDb();
        SystemFunctions.printComment("Dělán INSERT pro:" + this.getID());
        // On success the returned row ID replaces the object's ID. A return of -1 means the insert
        // failed, and the ID is left unchanged.
        long insertedrowID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOrdWeight, values);
        if (insertedrowID == -1) {
            //error
            return false;
        } else {
            //row inserted
            this.setID((int) insertedrowID);
            return true;
        }
    }

    public boolean loadPerID(int ID) {
        return load(ID, "");
    }

    private boolean load(int ID, String docNum) {
        String whereParm;
        String whereValue;
        // A non-zero ID selects by primary key, and the row is then read in database layout.
        if (ID != 0) {
            whereValue = String.valueOf(ID);
            whereParm = "ID";
        } else {
            whereValue = docNum;
            whereParm = "";
        }

        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrdWeight, new String[0], whereParm + " = " + whereValue);
        // A missing row resets all fields. On success the ID is set after init, because init in
        // database layout does not take it from the map.
        if (values.size() > 0) {
            this.init(values, true);
            this.setID(values.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }

    }

    public boolean loadPerDocNumSeparate(String docNumType, int docNumHht, int docNumNum) {
        // Single quotes in the type are doubled before it is quoted, while the two numbers are
        // inserted as they are. A miss resets the object to defaults.
        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrdWeight, new String[0], "docNumType = '" + String.valueOf(docNumType).replace("'", "''") + "' AND docNumHht = " + docNumHht + " AND docNumNum = " + docNumNum);
        if (values.size() > 0) {
            this.init(values, true);
            this.setID(values.getAsInteger("ID"));
            return true;
        } else {
            this.init();
            return false;
        }
    }

    /**
     * The parsed parts overwrite this object's document fields before the lookup, and a miss
     * clears them again through init.
     */
    public boolean loadPerDocNum(String docNum) {
        this.setDocNum(docNum);
        return this.loadPerDocNumSeparate(this.getDocNumType(), this.getDocNumHht(), this.getDocNumNum());
    }

    public boolean deleteFromDb() {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeight, "ID = " + this.getID());
    }

    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeight, "ID = " + ID);
    }

    /**
     * Detail rows are deleted first, and the header only if that succeeds, because && skips the
     * second delete when the first returns false.
     */
    public boolean deleteFromDbComplet() {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeightDet, "ordID = " + this.getID())
                && DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeight, "ID = " + this.getID());
    }

    /**
     * getDocNumSeparate must return at least three parts, with numeric second and third parts.
     * Otherwise indexing throws ArrayIndexOutOfBoundsException or Integer.valueOf throws
     * NumberFormatException.
     */
    public void setDocNum(String docNum) {
        String[] trnCodes = SystemFunctions.getDocNumSeparate(docNum);
        this.setDocNumType(trnCodes[0]);
        this.setDocNumHht(Integer.valueOf(trnCodes[1]));
        this.setDocNumNum(Integer.valueOf(trnCodes[2]));
    }

    public String getDocNum() {
        return SystemFunctions.getDocNum(this.getDocNumType(), this.getDocNumHht(), this.getDocNumNum());
    }
}
