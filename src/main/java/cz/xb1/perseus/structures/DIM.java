/*
 * Holds one row of the table named by DBD.tbDIM: a name, serial and inventory numbers, group,
 * count, price, total, year, three timestamps, a document number and customer IDs and OIDs. It
 * moves that row between ContentValues and the database through the DatabaseHelper singleton. A
 * row can be found by its numeric ID or by the OIDDKLEVDM01 string. The ID also marks whether the
 * object is stored: zero means saveToDb inserts, any other value means it updates. Filling with
 * xmlKeys true, as load does, copies a stored row, while xmlKeys false with a non-empty OID first
 * looks up the row with that OID so the incoming values overwrite it instead of creating a second
 * one.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;

public class DIM extends Structure
{

    private int ID;
    private String name;
    private String serialNumber;
    private String group;
    private float itemCount;
    private float price;
    private float total;
    private String inventaryNumber;
    private int year;
    /**
     * The three DateTimeFormat fields are created on the first set and changed in place
     * afterwards, so a reference taken from a getter follows later setter calls.
     * createContentValuesForDb calls getDate on each, which relies on init having created them.
     */
    private DateTimeFormat datetimeWarranty;
    private DateTimeFormat datetimeInclude;
    private DateTimeFormat datetimeElimination;
    private String OIDDKLEVDM01;
    private int docNum;
    private int cusCusID;
    private String cusOID;
    private int cusInvoiceCusID;
    private String cusInvoiceOID;

    public static String getTableName() {return DBD.tbDIM;}

    public int getID() {return ID;}
    public void setID(int value) {this.ID = value;}

    public String getName() {return name;}
    public void setName(String value) {this.name = value;}

    public String getSerialNumber() {return serialNumber;}
    public void setSerialNumber(String value) {this.serialNumber = value;}

    public String getGroup() {return group;}
    public void setGroup(String value) {this.group = value;}

    public float getItemCount() {return itemCount;}
    public void setItemCount(float value) {this.itemCount = value;}

    public float getPrice() {return price;}
    public void setPrice(float value) {this.price = value;}

    public float getTotal() {return total;}
    public void setTotal(float value) {this.total = value;}

    public String getInventaryNumber() {return inventaryNumber;}
    public void setInventaryNumber(String value) {this.inventaryNumber = value;}

    public int getYear() {return year;}
    public void setYear(int value) {this.year = value;}

    public DateTimeFormat getDatetimeWarranty() {return datetimeWarranty;}
    public void setDatetimeWarranty(long value)
    {
        if (datetimeWarranty == null) {this.datetimeWarranty = new DateTimeFormat(value);}
        else {datetimeWarranty.setDate(value);}
    }

    public DateTimeFormat getDatetimeInclude() {return datetimeInclude;}
    public void setDatetimeInclude(long value)
    {
        if (datetimeInclude == null) {this.datetimeInclude = new DateTimeFormat(value);}
        else {datetimeInclude.setDate(value);}
    }

    public DateTimeFormat getDatetimeElimination() {return datetimeElimination;}
    public void setDatetimeElimination(long value)
    {
        if (datetimeElimination == null) {this.datetimeElimination = new DateTimeFormat(value);}
        else {datetimeElimination.setDate(value);}
    }

    public String getOIDDKLEVDM01() {return OIDDKLEVDM01;}
    public void setOIDDKLEVDM01(String value) {this.OIDDKLEVDM01 = value;}

    public int getDocNum() {return docNum;}
    public void setDocNum(int value) {this.docNum = value;}

    public int getCusCusID() {return cusCusID;}
    public void setCusCusID(int value) {this.cusCusID = value;}

    public String getCusOID() {return cusOID;}
    public void setCusOID(String value) {this.cusOID = value;}

    public int getCusInvoiceCusID() {return cusInvoiceCusID;}
    public void setCusInvoiceCusID(int value) {this.cusInvoiceCusID = value;}

    public String getCusInvoiceOID() {return cusInvoiceOID;}
    public void setCusInvoiceOID(String value) {this.cusInvoiceOID = value;}

    // === konstruktor ==========================================================================================================

    public DIM()
    {
        init();
    }

    public DIM (int ID)
    {
        loadPerID(ID);
    }

    /**
     * Sets only the given fields and leaves ID at its default 0, so a following saveToDb inserts.
     */
    public DIM(String name, String serialNumber, String group, float itemCount, float price, float total, String inventaryNumber, int year, long datetimeWarranty, long datetimeInclude, long datetimeElimination, String OIDDKLEVDM01, int docNum, int cusCusID, String cusOID, int cusInvoiceCusID, String cusInvoiceOID, boolean deleted, int changeStatus)
    {
        init(name, serialNumber, group, itemCount, price, total, inventaryNumber, year, datetimeWarranty, datetimeInclude, datetimeElimination, OIDDKLEVDM01, docNum, cusCusID, cusOID, cusInvoiceCusID, cusInvoiceOID, deleted, changeStatus);
    }

    public DIM(ContentValues cv, boolean xmlKeys)
    {
        init(cv, xmlKeys);
    }

    // === init =================================================================================================================

    public void init()
    {
        setID(0);

        // Zero timestamps still create the DateTimeFormat objects that createContentValuesForDb
        // needs; the record starts not deleted with changeStatus 0.
        init("", "", "", 0, 0, 0, "", 0, 0, 0, 0, "", 0, 0, "", 0, "", false, 0);
    }

    public void init(String name, String serialNumber, String group, float itemCount, float price, float total, String inventaryNumber, int year, long datetimeWarranty, long datetimeInclude, long datetimeElimination, String OIDDKLEVDM01, int docNum, int cusCusID, String cusOID, int cusInvoiceCusID, String cusInvoiceOID, boolean deleted, int changeStatus)
    {
        setName(name);
        setSerialNumber(serialNumber);
        setGroup(group);
        setItemCount(itemCount);
        setPrice(price);
        setTotal(total);
        setInventaryNumber(inventaryNumber);
        setYear(year);
        setDatetimeWarranty(datetimeWarranty);
        setDatetimeInclude(datetimeInclude);
        setDatetimeElimination(datetimeElimination);
        setOIDDKLEVDM01(OIDDKLEVDM01);
        setDocNum(docNum);
        setCusCusID(cusCusID);
        setCusOID(cusOID);
        setCusInvoiceCusID(cusInvoiceCusID);
        setCusInvoiceOID(cusInvoiceOID);
        setDeleted(deleted);
        setChangeStatus(changeStatus);
    }

    public void init(ContentValues cv, boolean xmlKeys)
    {
        init(cv, xmlKeys, true);
    }

    public void init(ContentValues cv, boolean xmlKeys, boolean fullInit)
    {
        // With fullInit false the current fields are kept and only keys present in cv overwrite
        // them.
        if (fullInit) init();
        // a row from the eshop (not from the DB) updates the stored asset of its OID
        if (getID() == 0 && !xmlKeys && cv.containsKey("OIDDKLEVDM01") && !cv.getAsString("OIDDKLEVDM01").equals("")) loadPerOID(cv.getAsString("OIDDKLEVDM01"));

        if(cv.containsKey("name")) setName(cv.getAsString("name"));
        if(cv.containsKey("serialNumber")) setSerialNumber(cv.getAsString("serialNumber"));

        // The stored column is group1, as createContentValuesForDb writes it and load reads it
        // with xmlKeys true; other ContentValues name it group.
        String key = (xmlKeys ? "group1" : "group");

        if(cv.containsKey(key)) setGroup(cv.getAsString(key));
        if(cv.containsKey("itemCount")) setItemCount(cv.getAsFloat("itemCount"));
        if(cv.containsKey("price")) setPrice(cv.getAsFloat("price"));
        if(cv.containsKey("total")) setTotal(cv.getAsFloat("total"));
        if(cv.containsKey("inventaryNumber")) setInventaryNumber(cv.getAsString("inventaryNumber"));
        if(cv.containsKey("year")) setYear(cv.getAsInteger("year"));
        if(cv.containsKey("datetimeWarranty")) setDatetimeWarranty(cv.getAsLong("datetimeWarranty"));
        if(cv.containsKey("datetimeInclude")) setDatetimeInclude(cv.getAsLong("datetimeInclude"));
        if(cv.containsKey("datetimeElimination")) setDatetimeElimination(cv.getAsLong("datetimeElimination"));
        if(cv.containsKey("OIDDKLEVDM01")) setOIDDKLEVDM01(cv.getAsString("OIDDKLEVDM01"));
        if(cv.containsKey("docNum")) setDocNum(cv.getAsInteger("docNum"));
        if(cv.containsKey("cusCusID")) setCusCusID(cv.getAsInteger("cusCusID"));
        if(cv.containsKey("cusOID")) setCusOID(cv.getAsString("cusOID"));
        if(cv.containsKey("cusInvoiceCusID")) setCusInvoiceCusID(cv.getAsInteger("cusInvoiceCusID"));
        if(cv.containsKey("cusInvoiceOID")) setCusInvoiceOID(cv.getAsString("cusInvoiceOID"));
        if(cv.containsKey("changeStatus")) setChangeStatus(cv.getAsInteger("changeStatus"));
        // deleted is read as an integer and passed to the int form of setDeleted, while the
        // explicit init passes a boolean.
        if(cv.containsKey("deleted")) setDeleted(cv.getAsInteger("deleted").intValue());
    }

    // === zapis do db ==========================================================================================================

    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();

        // ID is left out, so inserts let the database assign it and updates never change it; group
        // goes to column group1, and the timestamps are written as the long from getDate.
        cv.put("name", getName());
        cv.put("serialNumber", getSerialNumber());
        cv.put("group1", getGroup());
        cv.put("itemCount", getItemCount());
        cv.put("price", getPrice());
        cv.put("total", getTotal());
        cv.put("inventaryNumber", getInventaryNumber());
        cv.put("year", getYear());
        cv.put("datetimeWarranty", getDatetimeWarranty().getDate());
        cv.put("datetimeInclude", getDatetimeInclude().getDate());
        cv.put("datetimeElimination", getDatetimeElimination().getDate());
        cv.put("OIDDKLEVDM01", getOIDDKLEVDM01());
        cv.put("docNum", getDocNum());
        cv.put("cusCusID", getCusCusID());
        cv.put("cusOID", getCusOID());
        cv.put("cusInvoiceCusID", getCusInvoiceCusID());
        cv.put("cusInvoiceOID", getCusInvoiceOID());
        cv.put("changeStatus", getChangeStatus());
        cv.put("deleted", getDeleted());

        return cv;
    }

    public boolean saveToDb()
    {
        if (getID() == 0) return insertToDb(); else return updateInDb();
    }

    public boolean updateInDb()
    {
        ContentValues cv = createContentValuesForDb();

        return(DatabaseHelper.getInstance().updateRow(getTableName(), cv, "ID = ?", new String[]{String.valueOf(getID())}));
    }

    public boolean insertToDb()
    {
        ContentValues cv = createContentValuesForDb();
        long id = DatabaseHelper.getInstance().insertIntoDb(getTableName(), cv);

        // A result of -1 is treated as a failed insert and leaves ID at 0; otherwise the new row
        // ID is kept so the next saveToDb updates.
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
        // An ID of 0 still triggers a lookup: load then takes the OID branch with an empty OID and
        // finds a row whose OID column is empty, if there is one.
        return load(ID, "");
    }

    public boolean loadPerOID(String OID)
    {
        return load(0, OID);
    }

    private boolean load(int ID, String OID)
    {
        String whereVal;
        String whereCol;

        // A non-zero ID takes precedence over the OID, and loadPerOID passes 0 to force the OID
        // column. A null OID becomes the text null through String.valueOf, giving the condition
        // OIDDKLEVDM01 = 'null'.
        if (ID != 0)
        {
            whereVal = String.valueOf(ID);
            whereCol = "ID";
        }
        else
        {
            // apostrofy se zdvojují, aby OID nemohlo ukončit SQL řetězec
            whereVal = "'" + String.valueOf(OID).replace("'", "''") + "'";
            whereCol = "OIDDKLEVDM01";
        }

        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, whereCol + " = " + whereVal);

        // A non-empty result counts as a found row.
        if (cv.size() > 0)
        {
            // init(cv, true) resets ID to 0 before copying, so the row ID is set after it; xmlKeys
            // true reads group1 and skips the OID lookup.
            init(cv, true);
            setID(cv.getAsInteger("ID"));
            return true;
        }
        else
        {
            // On a miss every field is reset, so a DIM built with a missing ID ends in the same
            // state as a new one.
            init();
            return false;
        }
    }

    // === mazani z db ==========================================================================================================

    public boolean deleteFromDb()
    {
        return(DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID()));
    }

    public boolean deleteFromDb(int ID)
    {
        return(DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + String.valueOf(ID)));
    }

    public boolean deleteFromDb(String OID)
    {
        // The OID is quoted with doubled apostrophes the same way load builds its condition.
        return(DatabaseHelper.getInstance().deleteFromTable(getTableName(), "OIDDKLEVDM01 = '" + String.valueOf(OID).replace("'", "''") + "'"));
    }
}
