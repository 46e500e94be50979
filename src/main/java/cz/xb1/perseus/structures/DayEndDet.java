/*
 * Models one detail line of a day-end, tied to its parent through dayEndID and carrying a
 * transaction code, document count, net and VAT totals, and the stravenky flag. It follows the
 * same pattern as DayEnd: an ID of 0 means unsaved, saveToDb picks insert or update, and load
 * fills the object from DBD.tbDayEndDet. The stravenky flag is held as a boolean but stored as an
 * integer column, converted through SystemFunctions in both directions.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class DayEndDet extends Structure
{
    private int ID;
    private int dayEndID;
    private String trnCode;
    private int docCount;
    private float totalPrice;
    private float totalPriceVat;
    /**
     * Stored in the database as an integer through SystemFunctions.boolToInt, and read back
     * through intToBool.
     */
    private boolean stravenky;
    
    public int getID()
    {
        return ID;
    }
    public void setID(int ID)
    {
        this.ID = ID;
    }
    public int getDayEndID()
    {
        return dayEndID;
    }
    public void setDayEndID(int dayEndID)
    {
        this.dayEndID = dayEndID;
    }
    public String getTrnCode()
    {
        return trnCode;
    }
    public void setTrnCode(String trnCode)
    {
        this.trnCode = trnCode;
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
    public boolean getStravenky()
    {
        return stravenky;
    }
    public void setStravenky(boolean stravenky)
    {
        this.stravenky = stravenky;
    }
    /**
     * Accepts the integer form used in the database and converts it to the boolean field.
     */
    public void setStravenky(int stravenky)
    {
        this.setStravenky(SystemFunctions.intToBool(stravenky));
    }
        
    public DayEndDet()
    {
        this.init();
    }
    /**
     * With ID 0, load neither queries nor calls init, so trnCode stays null and the numbers stay
     * 0.
     */
    public DayEndDet(int ID)
    {
        this.loadPerID(ID);
    }
    /**
     * The integer stravenky variant is converted before the shared init, so both constructors
     * store the same boolean; ID is never assigned here and keeps its default 0, so the object
     * saves as a new row.
     */
    public DayEndDet(int dayEndID, String trnCode, int docCount, float totalPrice, float totalPriceVat, int stravenky)
    {
        this.init(dayEndID, trnCode, docCount, totalPrice, totalPriceVat, SystemFunctions.intToBool(stravenky));
    }
    public DayEndDet(int dayEndID, String trnCode, int docCount, float totalPrice, float totalPriceVat, boolean stravenky)
    {
        this.init(dayEndID, trnCode, docCount, totalPrice, totalPriceVat, stravenky);
    }
    /**
     * ID is not read from cv here, so the object still counts as unsaved until its ID is set.
     */
    public DayEndDet(ContentValues cv, boolean db)
    {
        this.init(cv, db);
    }
    
    public void init()
    {
        this.setID(0);
        this.init(0, "", 0, 0.0f, 0.0f, false);
    }
    public void init(int dayEndID, String trnCode, int docCount, float totalPrice, float totalPriceVat, boolean stravenky)
    {
        this.setDayEndID(dayEndID);
        this.setTrnCode(trnCode);
        this.setDocCount(docCount);
        this.setTotalPrice(totalPrice);
        this.setTotalPriceVat(totalPriceVat);
        this.setStravenky(stravenky);
    }
    /**
     * All keys except stravenky have the same name in both sources; every key must be present,
     * because a missing one yields null, which cannot be unboxed.
     */
    public void init(ContentValues cv, boolean db)
    {
        this.init();
        this.setDayEndID(cv.getAsInteger("dayEndID"));
        this.setTrnCode(cv.getAsString("trnCode"));
        this.setDocCount(cv.getAsInteger("docCount"));
        this.setTotalPrice(cv.getAsFloat("totalPrice"));
        this.setTotalPriceVat(cv.getAsFloat("totalPriceVat"));
        // From the database the flag arrives as an integer, for example 1, and is converted; other
        // sources supply a Boolean directly.
        if(db)
            this.setStravenky(SystemFunctions.intToBool(cv.getAsInteger("stravenky")));
        else 
            this.setStravenky(cv.getAsBoolean("stravenky"));
    }
    /**
     * ID is omitted so these values fit both insertToDb and updateInDb.
     */
    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();        
        cv.put("dayEndID", this.getDayEndID());
        cv.put("trnCode", this.getTrnCode());
        cv.put("docCount", this.getDocCount());
        cv.put("totalPrice", this.getTotalPrice());
        cv.put("totalPriceVat", this.getTotalPriceVat());
        cv.put("stravenky", SystemFunctions.boolToInt(this.getStravenky()));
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
            DBD.tbDayEndDet,
            cv,
            "ID = ?",
            new String[] {String.valueOf(this.getID())}
        );
    }
    public boolean insertToDb()
    {
        ContentValues cv;
        cv = this.createContentValuesForDb();
        // On -1 the ID stays 0, so a repeated saveToDb tries another insert.
        long ID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbDayEndDet, cv);
        if(ID == -1)
            return false;
        this.setID((int) ID);
        return true;
    }
    public boolean loadPerID(int ID)
    {
        return load(ID);
    }
    /**
     * Same lookup as DayEnd: a non-empty result means the row was found, and ID is assigned after
     * init because init clears it.
     */
    private boolean load(int ID)
    {
        if(ID != 0)
        {
            String idString = String.valueOf(ID);
            ContentValues cv = DatabaseHelper.getInstance().getSelectSimple
            (
                DBD.tbDayEndDet,
                new String[] {},
                "ID = "+ idString
            );
            
            if(cv.size() > 0)
            {
                this.init(cv, true);
                this.setID(cv.getAsInteger("ID"));
                return true;
            }
            else
                this.init();
            // Reached only when the row was missing, after the reset above.
            return false;
        }
        else
            return false;
    }
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDayEndDet, "ID = "+this.getID());
    }
    public boolean deleteFromDb(int ID)
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDayEndDet, "ID = "+ID);
    }
}
