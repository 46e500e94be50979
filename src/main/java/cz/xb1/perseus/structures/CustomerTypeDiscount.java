/*
 * Maps one row of the customer-type discount table to an object holding a row ID, a customer type
 * ID and a discount ID, and reads, writes and deletes that row through the DatabaseHelper
 * singleton. The ID also marks whether the object is stored. Zero means saveToDb inserts a new row
 * and adopts its ID, while any other value makes it update the row with that ID. Loading fills the
 * fields from the stored row, or resets them to empty values when no row matches.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class CustomerTypeDiscount extends Structure
{
    private int ID;
    private String cusTypeID;
    private String discID;

    public static String getTableName() {return DBD.tbCustomerTypeDiscounts;}

    public int getID() {return ID;}
    public void setID(int value) {this.ID = value;}

    public String getCusTypeID() {return cusTypeID;}
    public void setCusTypeID(String value) {this.cusTypeID = value;}

    public String getDiscID() {return discID;}
    public void setDiscID(String value) {this.discID = value;}

    // === konstruktor ==========================================================================================================

    public CustomerTypeDiscount()
    {
        init();
    }

    public CustomerTypeDiscount (int ID)
    {
        // Ends in the same state as the other constructors on a miss, because load calls init()
        // when no row has this ID.
        loadPerID(ID);
    }

    public CustomerTypeDiscount(String cusTypeID, String discID)
    {
        init(cusTypeID, discID);
    }

    public CustomerTypeDiscount(ContentValues cv, boolean xmlKeys)
    {
        init(cv, xmlKeys);
    }

    // === init =================================================================================================================

    public void init()
    {
        setID(0);

        init("", "");
    }

    public void init(String cusTypeID, String discID)
    {
        setCusTypeID(cusTypeID);
        setDiscID(discID);
    }

    public void init(ContentValues cv, boolean xmlKeys)
    {
        init(cv, xmlKeys, true);
    }

    public void init(ContentValues cv, boolean xmlKeys, boolean fullInit)
    {
        if (fullInit) init();

        // The stored column is named typeID, as createContentValuesForDb writes it, so load passes
        // xmlKeys true; with xmlKeys false the same value is read from cusTypeID instead.
        String key = (xmlKeys ? "typeID" : "cusTypeID");

        if(cv.containsKey(key)) setCusTypeID(cv.getAsString(key));
        if(cv.containsKey("discID")) setDiscID(cv.getAsString("discID"));
    }

    // === zapis do db ==========================================================================================================

    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();

        // ID is left out, so an insert lets the database assign it and an update never changes it.
        cv.put("typeID", getCusTypeID());
        cv.put("discID", getDiscID());

        return cv;
    }

    public boolean saveToDb()
    {
        if (getID() == 0) return insertToDb(); else return updateInDb();
    }

    public boolean updateInDb()
    {
        ContentValues cv = createContentValuesForDb();

        return(DatabaseHelper.getInstance().updateRow(DBD.tbCustomerTypeDiscounts, cv, "ID = ?", new String[]{String.valueOf(getID())}));
    }

    public boolean insertToDb()
    {
        ContentValues cv = createContentValuesForDb();
        long id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbCustomerTypeDiscounts, cv);

        // A result of -1 is treated as a failed insert and leaves ID at 0; otherwise the returned
        // row ID is kept so the next saveToDb updates this row instead of inserting again.
        if (id != -1)
        {
            setID((int)id);
            return true;
        }
            else return false;
    }


    // === nacitani z db ========================================================================================================

    public boolean loadPerID(int ID)
    {
        return load(ID);
    }

    private boolean load(int ID)
    {
        String condition = "ID = " + String.valueOf(ID);

        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbCustomerTypeDiscounts, new String[]{}, condition);

        if (cv.size() > 0)
        {
            // init(cv, true) first resets everything, ID included, so the ID taken from the row
            // must be set after it.
            init(cv, true);
            setID(cv.getAsInteger("ID"));
            return true;
        }
            else
        {
            init();
            return false;
        }
    }

    // === mazani z db ==========================================================================================================

    public boolean deleteFromDb()
    {
        return(DatabaseHelper.getInstance().deleteFromTable(DBD.tbCustomerTypeDiscounts, "ID = " + getID()));
    }

    public boolean deleteFromDb(int ID)
    {
        return(DatabaseHelper.getInstance().deleteFromTable(DBD.tbCustomerTypeDiscounts, "ID = " + ID));
    }

}
