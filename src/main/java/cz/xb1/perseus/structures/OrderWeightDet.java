/*
 * Holds one row of the order weight detail table, linking an order (numeric ordID and text order
 * OID) to an item and a float count, and moves it to and from the database through DatabaseHelper.
 * Values arrive through the setters, the five-argument init, a ContentValues map or loadPerID.
 * createContentValuesForDb turns the fields into a map that insertToDb or updateInDb hand to the
 * helper. The ID field decides both whether saveToDb inserts or updates and whether the ID column
 * is written. Column names come from the constants in OrderWeightDets.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class OrderWeightDet extends Structure{

    /**
     * Row ID: 0 after init(), and replaced by the database row ID after a successful insert.
     */
    private int ID;

    private int ordID;

    private String orderOID;

    private String itemOID;

    private String itemItemID;

    private float count;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getOrdID() {
        return ordID;
    }

    public void setOrdID(int ordID) {
        this.ordID = ordID;
    }

    public String getOrderOID() {
        return orderOID;
    }

    public void setOrderOID(String orderOID) {
        this.orderOID = orderOID;
    }

    public String getItemOID() {
        return itemOID;
    }

    public void setItemOID(String itemOID) {
        this.itemOID = itemOID;
    }

    public String getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(String itemItemID) {
        this.itemItemID = itemItemID;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    //constructors

    public OrderWeightDet()
    {
        super();
        init();
    }

    public OrderWeightDet(int intOrdID)
    {
        super();
        // Loads the row whose ID is intOrdID; when no row matches, load falls back to init(), so
        // the object holds defaults and ID 0.
        loadPerID(intOrdID);
    }

    public OrderWeightDet(int ordID, String orderOID, String itemOID, String itemItemID, float count)
    {
        super();
        init(ordID, orderOID, itemOID, itemItemID, count);
    }

    public OrderWeightDet(ContentValues data, boolean evdm)
    {
        super();
        init(data, evdm);
    }


    //data load

    public void init() {
        // The ID is reset here on its own because the five-argument init never touches it.
        setID(0);
        init(0, "", "", "", 0);
    }

    public void init(int ordID, String orderOID, String itemOID, String itemItemID, float count) {
        setOrdID(ordID);
        setOrderOID(orderOID);
        setItemOID(itemOID);
        setItemItemID(itemItemID);
        setCount(count);
    }

    public void init(ContentValues data, boolean evdm) {
        init();
        // The ID key is copied only when evdm is false; with evdm true the caller sets the ID
        // itself, as load does right after this call.
        if (data.containsKey(OrderWeightDets.owdID) && !evdm) setID(data.getAsInteger(OrderWeightDets.owdID));
        setOrdID(data.getAsInteger(OrderWeightDets.owdOrdID));
        // The order OID key depends on the source: the table column "ordOID" when evdm is true,
        // "orderOID" otherwise.
        setOrderOID(data.getAsString(evdm ? OrderWeightDets.owdOrdOID : "orderOID"));
        setItemOID(data.getAsString(OrderWeightDets.owdItemOID));
        setItemItemID(data.getAsString(OrderWeightDets.owdItemItemID));
        setCount(data.getAsFloat(OrderWeightDets.owdCount));
    }


    //data save to database

    private ContentValues createContentValuesForDb()
    {
        ContentValues contVals = new ContentValues();

        // An ID from 1 to 1999999999 is written as the ID column, so an insert keeps that ID; with
        // ID 0 the column is left out and the row ID returned by the insert is stored back by
        // insertToDb.
        if (getID() > 0 && getID() < 2000000000) {  //update or insert with ID
            contVals.put(OrderWeightDets.owdID, getID());
            SystemFunctions.printComment("(createContentValuesForDb) číslo ID z OrdHist je:" + getID());
        }

        contVals.put(OrderWeightDets.owdOrdID, getOrdID());
        contVals.put(OrderWeightDets.owdOrdOID, getOrderOID());
        contVals.put(OrderWeightDets.owdItemOID, getItemOID());
        contVals.put(OrderWeightDets.owdItemItemID, getItemItemID());
        contVals.put(OrderWeightDets.owdCount, getCount());

        return contVals;
    }

    public boolean saveToDb()
    {
        boolean rv = false;
        // IDs below 2000000000, 0 included, go to insertToDb and IDs at or above it go to
        // updateInDb. For example ID 0 inserts a new row, while ID 2000000005 updates the row with
        // that ID.
        if (getID() < 2000000000) rv = insertToDb();
        else rv = updateInDb();
        return rv;
    }

    public boolean updateInDb()
    {
        SystemFunctions.printComment("Dělám UPDATE pro:" + getID());
        ContentValues contVals = createContentValuesForDb();

        // The row is matched by ID through a bound argument, and the boolean from updateRow is
        // returned as is.
        return DatabaseHelper.getInstance().updateRow(DBD.tbOrdWeightDet, contVals, OrderWeightDets.owdID + " = ?", new String[]{String.valueOf(this.getID())});
    }

    public boolean insertToDb()
    {
        boolean rv = false;
        ContentValues contVals = createContentValuesForDb();

        SystemFunctions.printComment("Dělán INSERT pro:" + getID());

        long dbRow = DatabaseHelper.getInstance().insertIntoDb(DBD.tbOrdWeightDet, contVals);

        // On success the returned row ID is narrowed to int and kept, so the object now refers to
        // the stored row.
        if (dbRow != -1) //when not fails
        {
            setID((int) dbRow);
            rv = true;
        }

        return rv;
    }


    //data Load from database

    public boolean loadPerID(int intID) {
        return load(intID, "");
    }

    private boolean load(int intID, String strOID) {
        boolean rv = false;
        String queryString = "";

        // For a nonzero ID the filter becomes "ID = <id>"; for example loadPerID(42) queries with
        // "ID = 42".
        if(intID != 0) {
            queryString = OrderWeightDets.owdID;
            strOID = String.valueOf(intID);
        }

        ContentValues contVals = DatabaseHelper.getInstance().getSelectSimple(DBD.tbOrdWeightDet, new String[]{}, queryString + " = " + strOID);

        if(contVals.size() > 0)
        {
            rv = true;

            // With evdm true init reads the "ordOID" key written by createContentValuesForDb but
            // skips the ID, so the ID is set from the map on the next line.
            init(contVals, true);
            setID(contVals.getAsInteger(OrderWeightDets.owdID));
        }
        else{
            init(); //reset variables
        }
        return rv;
    }


    //delete from database

    public boolean deleteFromDb()
    {
        // Matches by this object's current ID and leaves the fields unchanged afterwards.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeightDet, OrderWeightDets.owdID + " = " + getID());
    }

    public boolean deleteFromDb(int ID)
    {
        // Deletes by the given ID, independent of this object's fields.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbOrdWeightDet, OrderWeightDets.owdID + " = " + ID);
    }

}
