/*
 * Models one discount rule: a discount ID, a group, an item ID, item group and item type, a
 * validity window, a percentage, and a source ID, stored in DBD.tbDiscSystem. Persistence follows
 * the shared pattern, where ID 0 means unsaved and saveToDb picks insert or update. Its
 * ContentValues init copies only the keys that are present, so with the reset turned off it can
 * apply a partial update to existing values. sourceDescription is not persisted;
 * findSourceDescription fills it from a SourceDiscount built from the source ID.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;

public class DiscountSystem extends Structure
{
    private int ID;
    private String discID;
    /**
     * Stored in the column group1 but arrives under the key group from non-database sources.
     */
    private int group;
    private String itemID;
    private String itemGroup;
    /**
     * Exposed through getItemType and setItemType, and stored in the column itemType.
     */
    private String type;
    private DateTimeFormat validFrom;
    private DateTimeFormat validTo;
    private float percent;
    private String sourceID;
    /**
     * Kept only in memory: it is neither written by createContentValuesForDb nor read by init(cv).
     */
    private String sourceDescription;
    
    /**
     * Static, so callers can name the table without creating an instance.
     */
    public static String getTableName()
    {
        return DBD.tbDiscSystem;
    }

    public int getID()
    {
        return ID;
    }
    public void setID(int ID)
    {
        this.ID = ID;
    }
    public String getDiscID()
    {
        return discID;
    }
    public void setDiscID(String discID)
    {
        this.discID = discID;
    }
    public int getGroup()
    {
        return group;
    }
    public void setGroup(int group)
    {
        this.group = group;
    }
    public String getItemID()
    {
        return itemID;
    }
    public void setItemID(String itemID)
    {
        this.itemID = itemID;
    }
    public String getItemGroup()
    {
        return itemGroup;
    }
    public void setItemGroup(String itemGroup)
    {
        this.itemGroup = itemGroup;
    }
    public String getItemType()
    {
        return type;
    }
    public void setItemType(String itemType)
    {
        this.type = itemType;
    }
    public DateTimeFormat getValidFrom()
    {
        return validFrom;
    }
    /**
     * Reuses the existing DateTimeFormat once one exists, so any code holding the old reference
     * sees the new date.
     */
    public void setValidFrom(long validFrom)
    {
        if(this.validFrom == null)
            this.validFrom = new DateTimeFormat(validFrom);
        else
            this.validFrom.setDate(validFrom);
    }
    public DateTimeFormat getValidTo()
    {
        return validTo;
    }
    public void setValidTo(long validTo)
    {
        if(this.validTo == null)
            this.validTo = new DateTimeFormat(validTo);
        else
            this.validTo.setDate(validTo);
    }
    public float getPercent()
    {
        return percent;
    }
    public void setPercent(float percent)
    {
        this.percent = percent;
    }
    public String getSourceID()
    {
        return sourceID;
    }
    public void setSourceID(String sourceID)
    {
        this.sourceID = sourceID;
    }
    public String getSourceDescription()
    {
        return sourceDescription;
    }
    public void setSourceDescription(String sourceDescription)
    {
        this.sourceDescription = sourceDescription;
    }
    
    public DiscountSystem()
    {
        this.init();
    }
    /**
     * Unlike DayEnd, an ID of 0 still resets the object through init, so the date objects are
     * never left null.
     */
    public DiscountSystem(int ID)
    {
        this.loadPerID(ID);
    }
    public DiscountSystem(String discID, int group, String itemID, String itemGroup, String itemType, long validFrom, long validTo, float percent, String sourceID)
    {
        this.init(discID, group, itemID, itemGroup, itemType, validFrom, validTo, percent, sourceID);
    }
    public DiscountSystem(ContentValues cv, boolean db)
    {
        this.init(cv, db);
    }
   
    public void init()
    {
        this.setID(0);
        this.init("", 0, "", "", "", 0l, 0l, 0.0f, "");
    }
    public void init(String discID, int group, String itemID, String itemGroup, String itemType, long validFrom, long validTo, float percent, String sourceID)
    {
        this.setDiscID(discID);
        this.setGroup(group);
        this.setItemID(itemID);
        this.setItemGroup(itemGroup);
        this.setItemType(itemType);
        this.setValidFrom(validFrom);
        this.setValidTo(validTo);
        this.setPercent(percent);
        this.setSourceID(sourceID);
    }
    public void init(ContentValues cv, boolean db)
    {
        this.init(cv, db, true);
    }
    /**
     * When init is false, keys missing from cv keep their current values; for example, a cv
     * holding only percent = 10 changes only the percentage.
     */
    public void init(ContentValues cv, boolean db, boolean init)
    {
        if(init)
            this.init();
        
        if(cv.containsKey("discID"))
            this.setDiscID(cv.getAsString("discID"));
        // The database column is group1, while other sources use group; the same key choice
        // applies to itemType versus type below.
        if(cv.containsKey(db ? "group1" : "group"))
            this.setGroup(cv.getAsInteger(db ? "group1" : "group"));
        if(cv.containsKey("itemID"))
            this.setItemID(cv.getAsString("itemID"));
        if(cv.containsKey("itemGroup"))
            this.setItemGroup(cv.getAsString("itemGroup"));
        if(cv.containsKey(db ? "itemType" : "type"))
            this.setItemType(cv.getAsString(db ? "itemType" : "type"));
        if(cv.containsKey("validFrom"))
            this.setValidFrom(cv.getAsLong("validFrom"));
        if(cv.containsKey("validTo"))
            this.setValidTo(cv.getAsLong("validTo"));
        if(cv.containsKey("percent"))
            this.setPercent(cv.getAsFloat("percent"));
        if(cv.containsKey("sourceID"))
            this.setSourceID(cv.getAsString("sourceID"));
    }
    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();        
        cv.put("discID", this.getDiscID());
        cv.put("group1", this.getGroup());
        cv.put("itemID", this.getItemID());
        cv.put("itemGroup", this.getItemGroup());
        cv.put("itemType", this.getItemType());
        // Safe from null dates only because every constructor path runs init, which sets both
        // validity dates.
        cv.put("validFrom", this.getValidFrom().getDate());
        cv.put("validTo", this.getValidTo().getDate());
        cv.put("percent", this.getPercent());
        cv.put("sourceID", this.getSourceID());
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
            DBD.tbDiscSystem,
            cv,
            "ID = ?",
            new String[] {String.valueOf(this.getID())}
        );
    }
    public boolean insertToDb()
    {
        ContentValues cv;
        cv = this.createContentValuesForDb();
        long ID = DatabaseHelper.getInstance().insertIntoDb(DBD.tbDiscSystem, cv);
        if(ID == -1)
            return false;
        this.setID((int) ID);
        return true;
    }
    public boolean loadPerID(int ID)
    {
        return load(ID, "");
    }
    private boolean load(int ID, String discID)
    {
        if(ID != 0)
        {
            String selectionString = "ID = "+ String.valueOf(ID);
            ContentValues cv = DatabaseHelper.getInstance().getSelectSimple
            (
                DBD.tbDiscSystem,
                new String[] {},
                selectionString
            );
            
            // Row found: fill from database names, then set ID last because init cleared it.
            if(cv.size() > 0)
            {
                this.init(cv, true);
                this.setID(cv.getAsInteger("ID"));
                return true;
            }
            else
                this.init();
            return false;
        }
        else
        {
            // A zero ID skips the query and leaves the object reset to defaults.
            this.init();
            return false;
        }
    }
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDiscSystem, "ID = "+this.getID());
    }
    public boolean deleteFromDb(int ID)
    {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbDiscSystem, "ID = "+ID);
    }
    
    /**
     * Builds a SourceDiscount from the current sourceID and copies its description; the value is
     * lost on reload, because the database does not store it.
     */
    public void findSourceDescription()
    {
        this.setSourceDescription(new SourceDiscount(this.getSourceID()).getDescription());
    }
}
