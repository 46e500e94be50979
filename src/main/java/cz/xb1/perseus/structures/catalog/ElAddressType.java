package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Structure that contains types for ElAddress
 */
public class ElAddressType extends Structure {
    private int ID; //ID
    private String type; // name of type of el. address
    private String description; // description of el. address

    /**
     * Gets name of table in DB for this type of entity
     * @return Name of table in DB
     */
    public static String getTableName() {
        return DBD.tbCatElAddressType;
    }

    /**
     * Gets unique ID of type for ElAddress
     * @return Unique ID of type
     */
    public int getID() {
        return ID;
    }

    /**
     * Sets unique ID of type for ElAddress
     * @param ID Unique ID of type
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Gets name of type of el. address
     * @return Name of type of el. address
     */
    public String getType() {
        return type;
    }

    /**
     * Sets name of type of el. address
     * @param type Name of type of el. address
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets description of el. address
     * @return Description of el. address
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets description of el. address
     * @param description Description of el. address
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Default constructor
     */
    public ElAddressType() {
        init();
    }

    /**
     * Constructor that loads data from DB for given ID
     * @param id Unique ID
     */
    public ElAddressType(int id) {
        loadPerID(id);
    }

    /**
     * Constructor that sets data from parameters
     * @param type Name of type of el. address
     * @param description Description of el. address
     * @param changeStatus Change status
     */
    public ElAddressType(String type, String description, int changeStatus) {
        init(type, description, changeStatus);
    }

    /**
     * Constructor that sets data from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public ElAddressType(ContentValues values, boolean changeStatusNotValue) {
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
     * Method that sets data for ElAddressType from parameters
     * @param type Name of type of el. address
     * @param description Description of el. address
     * @param changeStatus Change status
     */
    public void init(String type, String description, int changeStatus) {
        setType(type);
        setDescription(description);
        setChangeStatus(changeStatus);
    }


    /**
     * Method that sets data for ElAddressType from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public void init(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue, true);
    }


    /**
     * Method that sets data for ElAddressType from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     * @param clearOldData Specifies if the old data should be deleted
     */
    public void init(ContentValues values, boolean changeStatusNotValue, boolean clearOldData) {
        if (clearOldData) { init(); }

        if (values.containsKey("type")) { setType(values.getAsString("type")); }
        if (values.containsKey("description")) { setDescription(values.getAsString("description")); }
        if (values.containsKey("changeStatus")) { setChangeStatus(values.getAsInteger("changeStatus")); }
    }


    /**
     * Creates contentValues holder of data
     * @return Holder of data
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();
        values.put("type", getType());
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
     * Loads data from DB for this ElAddressType for given ID
     * @param ID Unique identificator - ID
     * @return true if loading was successful
     */
    public boolean loadPerID(int ID) {
        return load(ID, "");
    }


    /**
     * Loads data from DB for this ElAddressType for given type
     * @param type Unique identificator - type
     * @return true if loading was successful
     */
    public boolean loadPerType(String type) {
        return load(0, type);
    }


    /**
     * Loads data from DB.
     * @param id Unique identificator of table
     * @param type Unique identificator of type
     * @return true if loading was successful
     */
    private boolean load(int id, String type) {
        String cCelVyraz;
        String cCelPromenna;

        if (id != 0) {
            cCelVyraz = String.valueOf(id);
            cCelPromenna = "ID";
        } else {
            cCelVyraz = DatabaseUtils.sqlEscapeString(type);
            cCelPromenna = "type";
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
     * Deletes record of ElAddressType from DB for this ID
     * @return Result of deletion
     */
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());

    }


    /**
     * Deletes record of ElAddressType from DB
     * @param id Unique  ID
     * @return Result of deletion
     */
    public boolean deleteFromDb(int id)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);

    }
}
