package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Structure that contains divide key - coded by number.
 */
public class DivideKey extends Structure {
    private int ID; // ID
    private int keyID; // divide key ID
    private String name; // name of divide key

    /**
     * Gets name of table in DB for this type of entity
     * @return Name of table in DB
     */
    public static String getTableName() {
        return DBD.tbCatDivideKey;
    }

    /**
     * Gets unique ID for divide key. ID is not divide key!
     * @return ID
     */
    public int getID() {
        return ID;
    }

    /**
     * Sets unique ID for divide key. ID is not divide key!
     * @param ID ID
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Gets divide key ID
     * @return Divide key
     */
    public int getKeyID() {
        return keyID;
    }

    /**
     * Sets divide key
     * @param keyID Divide key
     */
    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    /**
     * Gets name of divide key
     * @return Name of divide key
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name of divide key
     * @param name Name of divide key
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Default constructor
     */
    public DivideKey() {
        init();
    }

    /**
     * Constructor that loads data from DB for given ID - ID is not divide key
     * @param id ID - ID is not divide key!
     */
    public DivideKey(int id) {
        loadPerID(id);
    }

    /**
     * Constructor that sets data from parameters
     * @param keyID Divide key
     * @param name Name of divide key
     * @param changeStatus Change status
     */
    public DivideKey(int keyID, String name, int changeStatus) {
        init(keyID, name, changeStatus);
    }

    /**
     * Constructor that sets data from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public DivideKey(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue);
    }


    /**
     * Method that sets default data
     */
    public void init() {
        setID(0);
        init(0, "", 0);
    }


    /**
     * Method that sets data for divide key from parameters
     * @param keyID Divide key
     * @param name Name of divide key
     * @param changeStatus Change status
     */
    public void init(int keyID, String name, int changeStatus) {
        setKeyID(keyID);
        setName(name);
        setChangeStatus(changeStatus);
    }


    /**
     * Method that sets data for divide key fromContentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     */
    public void init(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue, true);
    }


    /**
     * Method that sets data for divide key from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue Not used by this structure
     * @param clearOldData Specifies if the old data should be deleted
     */
    public void init(ContentValues values, boolean changeStatusNotValue, boolean clearOldData) {
        if (clearOldData) { init(); }

        if (values.containsKey("keyID")) { setKeyID(values.getAsInteger("keyID")); }
        if (values.containsKey("name")) { setName(values.getAsString("name")); }
        if (values.containsKey("changeStatus")) { setChangeStatus(values.getAsInteger("changeStatus")); }
    }


    /**
     * Creates contentValues holder of data
     * @return Holder of data
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();
        values.put("keyID", getKeyID());
        values.put("name", getName());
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
     * Loads data from DB for this divide keys for given ID
     * @param ID Unique identificator - ID (not divide key)
     * @return true if loading was successful
     */
    public boolean loadPerID(int ID) {
        return load(ID, 0);
    }


    /**
     * Loads data from DB for this divide keys for given divide key
     * @param divideKeyID Unique identificator - divide key
     * @return true if loading was successful
     */
    public boolean loadPerKeyID(int divideKeyID) {
        return load(0, divideKeyID);
    }


    /**
     * Loads data from DB.
     * @param id Unique identificator of table (not divide key)
     * @param keyId Unique identificator of divide key
     * @return true if loading was successful
     */
    private boolean load(int id, int keyId) {
        String cCelVyraz;
        String cCelPromenna;

        if (id != 0) {
            cCelVyraz = String.valueOf(id);
            cCelPromenna = "ID";
        } else {
            cCelVyraz = String.valueOf(keyId);
            cCelPromenna = "keyID";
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
     * Deletes record of divide key from DB for this ID - this ID (not divide key)
     * @return Result of deletion
     */
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());

    }


    /**
     * Deletes record of divide key from DB
     * @param id ID (not divide key)
     * @return Result of deletion
     */
    public boolean deleteFromDb(int id)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);

    }


    /**
     * Deletes record of divide key from DB
     * @param keyID divide key
     * @return Result of deletion
     */
    public boolean deleteFromDb(String keyID)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "keyID = " + keyID);

    }
}
