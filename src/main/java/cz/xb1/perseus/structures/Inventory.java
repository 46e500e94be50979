package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Inventory basic data and definitions
 */
public class Inventory extends Structure
{
    /**
     *  PROPERTIES
     */
    // Inventory states
    public final static int STATE_NEW = 0;
    /**
     * setState does not check its argument, so state can hold values other than these constants.
     */
    public final static int STATE_FINISHED = 1;
    private int state;

    // Item ID
    private int ID;
    public int getID()
    {
        return ID;
    }
    public void setID(int ID)
    {
        this.ID = ID;
    }

    // Date and time of creation of inventory
    private DateTimeFormat datetimeCreate;
    public DateTimeFormat getDatetimeCreate()
    {
        return datetimeCreate;
    }
    public void setDatetimeCreate(long datetimeCreate)
    {
        // After the first call the existing DateTimeFormat is reused, so references from
        // getDatetimeCreate see later changes.
        if (this.datetimeCreate == null)
            this.datetimeCreate = new DateTimeFormat(datetimeCreate);
        else
            this.datetimeCreate.setDate(datetimeCreate);
    }

    // Date and time of finish of inventory
    private DateTimeFormat datetimeFinish;
    public DateTimeFormat getDatetimeFinish()
    {
        return datetimeFinish;
    }
    public void setDatetimeFinish(long datetimeFinish)
    {
        if (this.datetimeFinish == null)
            this.datetimeFinish = new DateTimeFormat(datetimeFinish);
        else
            this.datetimeFinish.setDate(datetimeFinish);
    }

    // Evidence row
    private int evidenceRow;
    public int getEvidenceRow()
    {
        return evidenceRow;
    }
    public void setEvidenceRow(int evidenceRow)
    {
        this.evidenceRow = evidenceRow;
    }

    // Substock number
    private int subStock;
    public int getSubStock()
    {
        return subStock;
    }
    public void setSubStock(int subStock)
    {
        this.subStock = subStock;
    }

    // Control items with expiration
    private boolean expiration;
    public boolean getExpiration()
    {
        return expiration;
    }
    public void setExpiration(boolean expiration)
    {
        this.expiration = expiration;
    }
    /**
     * Overload for the integer form of the flag, as read from the cursor; it converts with
     * SystemFunctions.intToBool.
     */
    public void setExpiration(int expiration)
    {
        this.expiration = SystemFunctions.intToBool(expiration);
    }

    // Control items with lot number
    private boolean sarze;
    public boolean getSarze()
    {
        return sarze;
    }
    public void setSarze(boolean sarze)
    {
        this.sarze = sarze;
    }
    public void setSarze(int sarze)
    {
        this.sarze = SystemFunctions.intToBool(sarze);
    }

    // Items have stock position
    private boolean stockPosition;
    public boolean getStockPosition()
    {
        return stockPosition;
    }
    public void setStockPosition(boolean stockPosition)
    {
        this.stockPosition = stockPosition;
    }
    public void setStockPosition(int stockPosition)
    {
        this.stockPosition = SystemFunctions.intToBool(stockPosition);
    }

    // Inventory state
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }

    /**
     * CONSTRUCTORS
     */
    public Inventory()
    {
        super();
        init();
    }
    /**
     * If no row has this ID, the object is left with defaults and ID 0, so saving it inserts a new
     * row.
     */
    public Inventory(int id)
    {
        super();
        loadPerID(id);
    }
    public Inventory(long datetimeCreate, long datetimeFinish, int evidenceRow, int subStock, boolean expiration, boolean sarze, boolean stockPosition, int state)
    {
        super();
        init(datetimeCreate, datetimeFinish, evidenceRow, subStock, expiration, sarze, stockPosition, state);
    }
    public Inventory(ContentValues cv, boolean fromDb)
    {
        super();
        init(cv, fromDb);
    }


    /**
     * Initialize Inventory generally
     */
    public void init()
    {
        this.setID(0);
        // evidenceRow defaults to -1 while the other numbers default to 0. A new object starts in
        // STATE_NEW.
        init(0, 0, -1, 0, false, false, false, STATE_NEW);
    }

    /**
     * Initialize Inventory definitions
     *
     * @param datetimeCreate Date and time of inventory creation
     * @param datetimeFinish Date and time of inventory finishing
     * @param evidenceRow Evidence row
     * @param subStock Substock number
     * @param expiration Control items with expiration
     * @param sarze Control items with lot number
     * @param stockPosition Items have stock position
     * @param state Inventory state
     */
    public void init(long datetimeCreate, long datetimeFinish, int evidenceRow, int subStock, boolean expiration, boolean sarze, boolean stockPosition, int state)
    {
        // This overload leaves ID unchanged.
        this.setDatetimeCreate(datetimeCreate);
        this.setDatetimeFinish(datetimeFinish);
        this.setEvidenceRow(evidenceRow);
        this.setSubStock(subStock);
        this.setExpiration(expiration);
        this.setSarze(sarze);
        this.setStockPosition(stockPosition);
        this.setState(state);
    }

    /**
     * Initialize Inventory from ContentValues
     *
     * @param cv ContentValues with data
     * @param fromDb True if data comes from database, false otherwise
     */
    public void init(ContentValues cv, boolean fromDb)
    {
        init(cv, fromDb, true);
    }

    /**
     * Initialize Inventory from ContentValues
     *
     * @param cv ContentValues with data
     * @param fromDb True if data comes from database, false otherwise
     * @param general_init True if general initialization needed first
     */
    public void init(ContentValues cv, boolean fromDb, boolean general_init)
    {
        // With general_init true every field is reset first, ID included. With false only the keys
        // present in cv change. fromDb is not read here.
        if(general_init)
            this.init();

        if(cv.containsKey("datetimeCreate"))
            this.setDatetimeCreate(cv.getAsLong("datetimeCreate"));

        if(cv.containsKey("datetimeFinish"))
            this.setDatetimeFinish(cv.getAsLong("datetimeFinish"));

        if(cv.containsKey("evidenceRow"))
            this.setEvidenceRow(cv.getAsInteger("evidenceRow"));

        if(cv.containsKey("subStock"))
            this.setSubStock(cv.getAsInteger("subStock"));

        // Here only exactly 1 reads as true. Inventorys goes through the int overload instead,
        // which uses SystemFunctions.intToBool.
        if(cv.containsKey("expiration"))
            this.setExpiration(cv.getAsInteger("expiration") == 1);

        if(cv.containsKey("sarze"))
            this.setSarze(cv.getAsInteger("sarze") == 1);

        if(cv.containsKey("stockPosition"))
            this.setStockPosition(cv.getAsInteger("stockPosition") == 1);

        if(cv.containsKey("state"))
            this.setState(cv.getAsInteger("state"));
    }

    public static String getTableName() {
        return DBD.tbInventory;
    }


    /**
     * DATABASE CRUD
     */
    /**
     * Create ContentValues object for saving to database
     *
     * @return ContentValues object
     */
    private ContentValues createContentValuesForDb()
    {
        ContentValues cv = new ContentValues();

        // Neither date object is null here, because every constructor path runs an init that sets
        // both.
        cv.put("datetimeCreate", this.getDatetimeCreate().getDate());
        cv.put("datetimeFinish", this.getDatetimeFinish().getDate());
        cv.put("evidenceRow", this.getEvidenceRow());
        cv.put("subStock", this.getSubStock());
        cv.put("expiration", SystemFunctions.boolToInt(this.getExpiration()));
        cv.put("sarze", SystemFunctions.boolToInt(this.getSarze()));
        cv.put("stockPosition", SystemFunctions.boolToInt(this.getStockPosition()));
        cv.put("state", this.getState());

        return cv;
    }

    /**
     * Save object to database (if exist then update, otherwise insert)
     *
     * @return True if object updated/inserted OK, false otherwise
     */
    public boolean saveToDb()
    {
        // ID 0 means the object has not been stored yet.
        if(this.getID() == 0)
            return this.insertToDb();
        else
            return this.updateInDb();
    }

    /**
     * Update object in database
     *
     * @return True if object updated OK, false otherwise
     */
    public boolean updateInDb()
    {
        ContentValues cv = this.createContentValuesForDb();

        return DatabaseHelper.getInstance().updateRow(this.getTableName(), cv, "ID = ?", new String[]{String.valueOf(this.getID())});
    }

    /**
     * Write object to database
     *
     * @return True if object inserted OK, false otherwise
     */
    public boolean insertToDb()
    {
        ContentValues cv = this.createContentValuesForDb();

        long newID = DatabaseHelper.getInstance().insertIntoDb(this.getTableName(), cv);

        // The helper's -1 is taken as failure. ID stays 0, so a later saveToDb tries to insert
        // again.
        if (newID == -1)
            return false;
        else
        {
            setID((int)newID);
            return true;
        }
    }

    /**
     * Load object from database per ID
     *
     * @param ID ID of item to load
     * @return True if object loaded OK, false otherwise
     */
    public boolean loadPerID(int ID)
    {
        return this.load(ID);
    }

    /**
     * Load object from database
     *
     * @param ID ID of item to load
     * @return True if object loaded OK, false otherwise
     */
    private boolean load(int ID)
    {
        String ID_str = String.valueOf(ID);

        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, "ID = "+ID_str);
        if (cv.size() > 0) {
            this.init(cv, true);
            // This must come after init, because init(cv, true) resets the ID to 0.
            this.setID(cv.getAsInteger("ID"));
            return true;
        } else {
            // On a miss the object is reset to defaults with ID 0, so no stale data remains.
            this.init();
            return false;
        }
    }

    /**
     * Remove object from database
     *
     * @return True if object deleted OK, false otherwise
     */
    public boolean deleteFromDb()
    {
        // Deletes by the current ID. The fields and ID of this object stay as they are.
        return DatabaseHelper.getInstance().deleteFromTable(this.getTableName(), "ID = "+this.getID());
    }

    /**
     * Remove object from database per ID
     *
     * @param ID ID of item to delete
     * @return True if object deleted OK, false otherwise
     */
    public boolean deleteFromDb(int ID)
    {
        return DatabaseHelper.getInstance().deleteFromTable(this.getTableName(), "ID = "+ID);
    }
}
