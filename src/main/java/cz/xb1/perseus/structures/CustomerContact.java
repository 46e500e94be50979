/*
 * Maps one customer-contact record between ContentValues, its own fields and the
 * DBD.tbCustomerContact table, through DatabaseHelper. Data comes in by init(ContentValues, ...),
 * from a database row or from an import, or by loadPerID and loadPerOID, which both go through
 * load. Data goes out through createContentValuesForDb, which saveToDb passes to an insert or an
 * update depending on ID. After a successful insert the new row ID is kept, so a later saveToDb on
 * the same object updates that row rather than inserting another.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * One contact person of a customer, a row of the DBD.tbCustomerContact table. ID 0 means the
 * record has not been stored yet, so saveToDb inserts it.
 */
public class CustomerContact extends Structure {

    //Fieldy tabulky
    private int ID;
    private String OID;
    private String OIDADRKTGM01;
    private String cusCusID;
    private String name;
    private String surname;
    private String username;
    private String password;
    private String email;
    private String function;
    private String description;
    private int status;
    private int order;


    //Getry a Setry
    public static String getTableName() {
        return DBD.tbCustomerContact;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getOIDADRKTGM01() {
        return OIDADRKTGM01;
    }

    public void setOIDADRKTGM01(String OIDADRKTGM01) {
        this.OIDADRKTGM01 = OIDADRKTGM01;
    }

    public String getCusCusID() {
        return cusCusID;
    }

    public void setCusCusID(String cusCusID) {
        this.cusCusID = cusCusID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the number as text, so status 2 gives "2".
     */
    public String getStatusText() {
        return String.valueOf(status);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    //Konstruktory
    public CustomerContact() {
        init();
    }

    /**
     * If no row has this ID, load falls back to init, so the object holds default values with ID
     * 0.
     */
    public CustomerContact(int ID) {
        loadPerID(ID);
    }


    //Inicializacni funkce
    public void init() {
        setID(0);
        setOID("");
        setOIDADRKTGM01("");
        setCusCusID("");
        setName("");
        setSurname("");
        setUsername("");
        setPassword("");
        setEmail("");
        setFunction("");
        setDescription("");
        setStatus(0);
        setOrder(0);
        setDeleted(false);
        setChangeStatus(Structure.CHANGE_STATUS_OK);
    }

    /**
     * Passes initData true, so every field is reset first and keys missing from values end up at
     * their defaults.
     */
    public void init(ContentValues values, boolean db) {
        init(values, db, true);
    }

    /**
     * Rows of the database name the order and customer columns "orderr" and "cusID" (db true);
     * the eshop and file imports name them "order" and "cusCusID".
     */
    public void init(ContentValues values, boolean db, boolean initData) {
        // With initData false, the current fields are kept and only the keys present in values
        // overwrite them.
        if (initData) {
            init();
        }
        // a row from the eshop or a file (not from the DB) updates the stored contact of its OID
        if (getID() == 0 && !db && values.containsKey(DBD.cusContactOID) && !values.getAsString(DBD.cusContactOID).equals("")) loadPerOID(values.getAsString(DBD.cusContactOID));
        // For example, with db true the order is read from the DBD.cusContactOrder key; otherwise
        // it is read from the key "order".
        String orderKey = db ? DBD.cusContactOrder : "order";
        String cusKey = db ? DBD.cusContactCusCusID : "cusCusID";

        if (values.containsKey(DBD.cusContactOID)) setOID(values.getAsString(DBD.cusContactOID));
        if (values.containsKey(DBD.cusContactOIDADRKTGM01)) setOIDADRKTGM01(values.getAsString(DBD.cusContactOIDADRKTGM01));
        if (values.containsKey(cusKey)) setCusCusID(values.getAsString(cusKey));
        if (values.containsKey(DBD.cusContactName)) setName(values.getAsString(DBD.cusContactName));
        if (values.containsKey(DBD.cusContactSurname)) setSurname(values.getAsString(DBD.cusContactSurname));
        if (values.containsKey(DBD.cusContactUsername)) setUsername(values.getAsString(DBD.cusContactUsername));
        if (values.containsKey(DBD.cusContactPassword)) setPassword(values.getAsString(DBD.cusContactPassword));
        if (values.containsKey(DBD.cusContactEmail)) setEmail(values.getAsString(DBD.cusContactEmail));
        if (values.containsKey(DBD.cusContactFunction)) setFunction(values.getAsString(DBD.cusContactFunction));
        if (values.containsKey(DBD.cusContactDescription)) setDescription(values.getAsString(DBD.cusContactDescription));
        if (values.containsKey(DBD.cusContactStatus)) setStatus(values.getAsInteger(DBD.cusContactStatus));
        if (values.containsKey(orderKey)) setOrder(values.getAsInteger(orderKey));
        if (values.containsKey(DBD.cusContactDeleted)) setDeleted(values.getAsInteger(DBD.cusContactDeleted).intValue());
        if (values.containsKey(DBD.cusContactChangeStatus)) setChangeStatus(values.getAsInteger(DBD.cusContactChangeStatus));
    }


    /**
     * ID is not put into the values. An update selects its row by the where clause, and an insert
     * leaves the ID for the database to assign. Order and customer are written under the DBD
     * names, so load can read them back through init with db true.
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();

        values.put(DBD.cusContactOID, getOID());
        values.put(DBD.cusContactOIDADRKTGM01, getOIDADRKTGM01());
        values.put(DBD.cusContactCusCusID, getCusCusID());
        values.put(DBD.cusContactName, getName());
        values.put(DBD.cusContactSurname, getSurname());
        values.put(DBD.cusContactUsername, getUsername());
        values.put(DBD.cusContactPassword, getPassword());
        values.put(DBD.cusContactEmail, getEmail());
        values.put(DBD.cusContactFunction, getFunction());
        values.put(DBD.cusContactDescription, getDescription());
        values.put(DBD.cusContactStatus, getStatus());
        values.put(DBD.cusContactOrder, getOrder());
        values.put(DBD.cusContactDeleted, getDeleted());
        values.put(DBD.cusContactChangeStatus, getChangeStatus());

        return values;
    }

    public boolean saveToDb() {
        // ID 0 is the marker for a record that has not been stored yet.
        if (getID() == 0) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    public boolean updateInDb() {
        return DatabaseHelper.getInstance().updateRow(getTableName(), createContentValuesForDb(), "ID = ?", new String[]{String.valueOf(getID())});
    }

    public boolean insertToDb() {
        long newID = DatabaseHelper.getInstance().insertIntoDb(getTableName(), createContentValuesForDb());

        // A result of -1 is treated as failure. ID then stays 0, so the next saveToDb tries an
        // insert again.
        if (newID == -1) {
            return false;
        } else {
            // Narrows the returned long row ID to int.
            setID((int) newID);
            return true;
        }
    }


    public boolean loadPerID(int ID) {
        return load(ID, "");
    }

    public boolean loadPerOID(String OID) {
        return load(0, OID);
    }

    /**
     * A nonzero ID takes precedence; with ID 0 the row is looked up by OID.
     */
    private boolean load(int ID, String OID) {
        // A nonzero ID selects by ID, so load(5, "") queries "ID = ?" with "5", and load(0, "A1")
        // queries "OID = ?" with "A1". A null OID becomes the text "null".
        String column = ID != 0 ? "ID" : "OID";
        String value = ID != 0 ? String.valueOf(ID) : String.valueOf(OID);

        ContentValues contentValues = new ContentValues();
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(getTableName(), null, column + " = ?", new String[]{value}, null, null, null, "1");
        // Only the first row the cursor returns is copied.
        if (cursor.moveToFirst()) {
            DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
        }
        cursor.close();

        if (contentValues.size() > 0) {
            // Passing db true selects the database column names and keeps init from calling
            // loadPerOID again. The cursor is already closed by this point.
            init(contentValues, true);
            // init never reads the ID, so it is taken here from the row's "ID" column.
            setID(contentValues.getAsInteger("ID"));
            return true;
        } else {
            // No matching row: every field is reset, including ID to 0, and false is returned.
            init();
            return false;
        }
    }

    public boolean deleteFromDb() {
        // ID is an int, so the clause is always a plain number, such as "ID = 7".
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());
    }
}
