package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Catalog's structure for measurement units
 * @see cz.xb1.perseus.system.DBD
 */
public class MJ extends Structure {
    private int ID; // ID
    private String name; // shortcut of measurement unit
    private String description; // description of measurement unit


    /**
     * Gets name of table in DB for this type of entity
     * @return Name of table in DB
     */
    public static String getTableName() {
        return DBD.tbCatMJ;
    }

    /**
     * Gets unique ID
     * @return Unique ID
     */
    public int getID() { return ID; }

    /**
     * Sets unique ID
     * @param ID Unique ID
     */
    public void setID(int ID) { this.ID = ID; }

    /**
     * Gets shortcut of measurement unit
     * @return shortcut of measurement unit
     */
    public String getName() { return name; }

    /**
     * Sets shortcut of measurement unit
     * @param name Shortcut of measurement unit
     */
    public void setName(String name) { this.name = name; }

    /**
     * Gets description
     * @return description
     */
    public String getDescription() { return description; }

    /**
     * Sets description
     * @param description Description
     */
    public void setDescription(String description) { this.description = description; }

    /**
     * Default constructor
     */
    public MJ() {
        init();
    }

    /**
     * Constructor that loads data from DB for given ID
     * @param ID ID
     */
    public MJ(int ID) {
        loadPerID(ID);
    }

    /**
     * Constructor that sets data from parameters
     * @param name Nazev
     * @param description Popis
     * @param changeStatus Change status
     */
    public MJ(String name, String description, int changeStatus) {
        init(name, description, changeStatus);
    }

    /**
     * Constructor that sets data from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public MJ(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue);
    }


    /**
     * Method that sets default data
     */
    public void init() {
        setID(0);
        init("", "", 0);
    }


    /**
     * Method that sets data for measurement unit from parameters
     * @param name Nazev
     * @param description Popis
     * @param changeStatus Change status
     */
    public void init(String name, String description, int changeStatus) {
        setName(name);
        setDescription(description);
        setChangeStatus(changeStatus);
    }


    /**
     * Method that sets data for measurement unit from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public void init(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue, true);
    }


    /**
     * Method that sets data for measurement unit from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     * @param clearOldData Specifies if the old data should be deleted
     */
    public void init(ContentValues values, boolean changeStatusNotValue, boolean clearOldData) {
        if (clearOldData) { init(); }

        if (values.containsKey("name")) { setName(values.getAsString("name")); }
        if (values.containsKey("description")) { setDescription(values.getAsString("description")); }
        if (values.containsKey("changeStatus")) { setChangeStatus(values.getAsInteger("changeStatus")); }
    }


    /**
     * Creates contentValues holder of data
     * @return Holder of data
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();
        values.put("name", getName());
        values.put("description", getDescription());
        values.put("changeStatus", getChangeStatus());

        return values;
    }


    /**
     * Saves data into DB.
     * @return true if saving was successful
     */
    public boolean saveToDb() {
        if (this.getID() == 0) { // we need to save new object
            return insertToDb();
        } else { // we need to update stored object
            return updateInDb();
        }
    }


    /**
     * Update data in DB. ID of object must be set.
     * @return true if updating was successful
     */
    public boolean updateInDb() {
        ContentValues values = createContentValuesForDb();

        boolean isUpdated = DatabaseHelper.getInstance().updateRow(getTableName(), values, "ID = ?", new String[] {String.valueOf(getID())});
        return isUpdated;
    }

    /**
     * Insert data into DB. ID of object must be set to zero, to creates a new record into DB.
     * @return true if inserting was successful; the new row ID is then set as ID
     */
    public boolean insertToDb() {
        ContentValues values = createContentValuesForDb();

        long id = DatabaseHelper.getInstance().insertIntoDb(getTableName(), values);
        if (id != -1){
            setID((int)id);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Loads data from DB for this MJ for given ID
     * @param ID Unique identificator - ID
     * @return true if loading was successful
     */
    public boolean loadPerID(int ID) {
        return load(ID, "");
    }


    /**
     * Loads data from DB for this MJ for given name
     * @param name Unique identificator - Shortcut of name
     * @return true if loading was successful
     */
    public boolean loadPerName(String name) {
        return load(0, name);
    }


    /**
     * Loads data from DB.
     * @param id Unique identificator of table
     * @param name Unique identificator - Shortcut of name
     * @return true if loading was successful
     */
    private boolean load(int id, String name) {
        String cCelVyraz;
        String cCelPromenna;

        if (id != 0) {
            cCelVyraz = String.valueOf(id);
            cCelPromenna = "ID";
        } else {
            cCelVyraz = DatabaseUtils.sqlEscapeString(name);
            cCelPromenna = "name";
        }

        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, cCelPromenna + " = " + cCelVyraz);
        if (values.size() > 0) {
            init(values, true);
            setID(values.getAsInteger("ID"));
            return true;
        } else {
            init();
            return false;
        }
    }


    /**
     * Deletes record of MJ from DB for this ID
     * @return Result of deletion
     */
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());

    }


    /**
     * Deletes record of MJ from DB
     * @param id Unique  ID
     * @return Result of deletion
     */
    public boolean deleteFromDb(int id)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);

    }


    /**
     * Deletes record of MJ from DB
     * @param name Unique  name
     * @return Result of deletion
     */
    public boolean deleteFromDb(String name)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "name = " + DatabaseUtils.sqlEscapeString(name));

    }
}
