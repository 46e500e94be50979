/*
 * Models one day-end closing: its order within the day, document count, net and VAT totals, and
 * creation time, mapped to the DBD.tbDayEnd table through ContentValues. An ID of 0 marks a record
 * not yet stored, so saveToDb inserts it and insertToDb writes back the generated row ID, while
 * any other ID leads to an update. Data arriving from the database uses the column names order1
 * and dateTimeCreate, whereas other sources use order and dateTime; the db flag of init picks
 * between them. getMaxOrder reports the highest order already used on a given calendar day.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;

public class DayEnd extends Structure
{
    private int ID;
    private int order;
    private int docCount;
    private float totalPrice;
    private float totalPriceVat;
    /**
     * Public and reused by setDateTime, so any code holding this reference sees later date changes
     * on this record.
     */
    public DateTimeFormat dateTime;
    
    public int getID()
    {
        return ID;
    }
    public void setID(int ID)
    {
        this.ID = ID;
    }
    public DateTimeFormat getDateTime()
    {
        return dateTime;
    }
    /**
     * The first call creates the DateTimeFormat; later calls mutate the same instance instead of
     * replacing it.
     */
    public void setDateTime(long date)
    {
        if(this.dateTime == null)
            this.dateTime = new DateTimeFormat(date);
        else
            this.dateTime.setDate(date);
    }
    public int getOrder()
    {
        return order;
    }
    public void setOrder(int order)
    {
        this.order = order;
    }
    public int getDocCount()
    {
        return docCount;
    }
    public void setDocCount(int docCount)
    {
        this.docCount = docCount;
    }
    public float getTotalPrice()
    {
        return totalPrice;
    }
    public void setTotalPrice(float totalPrice)
    {
        this.totalPrice = totalPrice;
    }
    public float getTotalPriceVat()
    {
        return totalPriceVat;
    }
    public void setTotalPriceVat(float totalPriceVat)
    {
        this.totalPriceVat = totalPriceVat;
    }
    
    public DayEnd()
    {
        this.init();
    }
    /**
     * With ID 0, load returns without calling init, so every field keeps its Java default and
     * dateTime stays null.
     */
    public DayEnd(int ID)
    {
        this.loadPerID(ID);
    }
    
    /**
     * Resets every field to zero, including dateTime, which is set to the epoch value 0; an ID of
     * 0 makes the next saveToDb perform an insert.
     */
    public void init()
    {
        this.setID(0);
        this.init(0, 0, 0.0f, 0.0f, 0l);
    }
    public void init(int order, int docCount, float totalPrice, float totalPriceVat, long dateTime)
    {
        this.setOrder(order);
        this.setDocCount(docCount);
        this.setTotalPrice(totalPrice);
        this.setTotalPriceVat(totalPriceVat);
        this.setDateTime(dateTime);
    }
    /**
     * Every key is read without a containsKey check, so each must be present: a missing key makes
     * ContentValues return null, which cannot be unboxed into the int, float or long setters.
     */
    public void init(ContentValues cv, boolean db)
    {
        this.init();
        this.setOrder(cv.getAsInteger(db ? "order1" : "order"));
        this.setDocCount(cv.getAsInteger("docCount"));
        this.setTotalPrice(cv.getAsFloat("totalPrice"));
        this.setTotalPriceVat(cv.getAsFloat("totalPriceVat"));
        this.setDateTime(cv.getAsLong(db ? "dateTimeCreate" : "dateTime"));
    }
    /**
     * ID is left out so the same values serve both insert and update; getDateTime must be non-null
     * here, which holds after any path that ran init.
     */
    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();        
        cv.put("order1", this.getOrder());
        cv.put("docCount", this.getDocCount());
        cv.put("totalPrice", this.getTotalPrice());
        cv.put("totalPriceVat", this.getTotalPriceVat());
        cv.put("dateTimeCreate", this.getDateTime().getDate());
        return cv;
    }
    public boolean saveToDb()
    {
        if(this.getID() == 0)
            return insertToDb();
        else
            return updateInDb();
    }
    public boolean updateInDb()
    {
        ContentValues cv;
        cv = this.createContentValuesForDb();
        return DatabaseHelper.getInstance().updateRow
        (
            DBD.tbDayEnd,
            cv,
            "ID = ?",
            new String[] {String.valueOf(this.getID())}
        );
    }
    public boolean insertToDb()
    {
        ContentValues cv;
        cv = this.createContentValuesForDb();
        // A return of -1 signals failure; the ID then stays 0, so a later saveToDb retries as an
        // insert.
        long ID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbDayEnd, cv);
        if(ID == -1)
            return false;
        // The row ID is narrowed from long to int to fit the ID field.
        this.setID((int) ID);
        return true;
    }
    public boolean loadPerID(int ID)
    {
        return load(ID);
    }
    /**
     * Builds the filter by concatenation; a non-empty ContentValues is taken to mean the row
     * exists.
     */
    private boolean load(int ID)
    {
        if(ID != 0)
        {
            String idString = String.valueOf(ID);
            ContentValues cv = DatabaseHelper.getInstance().getSelectSimple
            (
                DBD.tbDayEnd,
                new String[] {},
                "ID = "+ idString
            );
            
            if(cv.size() > 0)
            {
                this.init(cv, true);
                // Set after init(cv, true), because init resets ID to 0 before copying the other
                // columns.
                this.setID(cv.getAsInteger("ID"));
                return true;
            }
            else
            {
                // When the row is not found, the object is reset to defaults so no values from an
                // earlier load remain.
                this.init();
                return false;
            }
        }
        else
            return false;
    }
    /**
     * Deletes the row matching this object's ID; the in-memory fields, including ID, are left
     * unchanged.
     */
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDayEnd, "ID = "+this.getID());
    }
    public boolean deleteFromDb(int ID)
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDayEnd, "ID = "+ID);
    }
    /**
     * Day bounds come from DateTimeFormat, and the comparisons are strict, so a record stamped
     * exactly at either bound is not counted.
     */
    public int getMaxOrder(long date)
    {
        long from = new DateTimeFormat(date).getDateStartDay();
        long to = new DateTimeFormat(date).getDateEndDay();
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple
        (
            DBD.tbDayEnd,
            new String[] { "MAX(order1) AS MAXORDER" },
            "dateTimeCreate > "+from+" AND dateTimeCreate < "+to
        );

        // SQL MAX over no rows gives NULL, which reaches here as a null value, so a day with no
        // closings yet returns 0.
        if (cv != null && cv.size() > 0 && cv.getAsInteger("MAXORDER") != null)
            return cv.getAsInteger("MAXORDER");
        else
            return 0;
    }
}
