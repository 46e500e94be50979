package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Catalog's structure for evidence rows
 * @see cz.xb1.perseus.system.DBD
 */
public class EvidenceRow extends Structure {
    private int ID; // ID
    private int branch; // branch
    private String evidence; // evidence
    private int evdRow; // row
    private int evdSubRow; // sub-row
    private String description; // description


    /**
     * Gets name of table in DB for this type of entity
     * @return Name of table in DB
     */
    public static String getTableName() {
        return DBD.tbCatEvidenceRow;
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
     * Gets branch
     * @return branch
     */
    public int getBranch() { return branch; }

    /**
     * Sets branch
     * @param branch Branch
     */
    public void setBranch(int branch) { this.branch = branch; }

    /**
     * Gets evidence
     * @return evidence
     */
    public String getEvidence() { return evidence; }

    /**
     * Sets evidence
     * @param evidence Evidence
     */
    public void setEvidence(String evidence) { this.evidence = evidence; }

    /**
     * Gets evidence row
     * @return evidence row
     */
    public int getEvdRow() { return evdRow; }

    /**
     * Sets evidence row
     * @param evdRow Evidence row
     */
    public void setEvdRow(int evdRow) { this.evdRow = evdRow; }

    /**
     * Gets evidence sub-row
     * @return Evidence sub-row
     */
    public int getEvdSubRow() { return evdSubRow; }

    /**
     * Sets evidence sub-row
     * @param evdSubRow Evidence sub-row
     */
    public void setEvdSubRow(int evdSubRow) { this.evdSubRow = evdSubRow; }

    /**
     * Gets description
     * @return Description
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
    public EvidenceRow() {
        init();
    }

    /**
     * Constructor that loads data from DB for given ID
     * @param ID ID
     */
    public EvidenceRow(int ID) {
        loadPerID(ID);
    }

    /**
     * Constructor that sets data from parameters
     * @param branch Branch
     * @param evidence Evidence
     * @param evdRow Evidence row
     * @param evdSubRow Evidence sub-row
     * @param description Description
     * @param changeStatus Change status
     */
    public EvidenceRow(int branch, String evidence, int evdRow, int evdSubRow, String description, int changeStatus) {
        init(branch, evidence, evdRow, evdSubRow, description, changeStatus);
    }

    /**
     * Constructor that sets data from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue If true, evidence is read from key "evd", otherwise from key "evidence"
     */
    public EvidenceRow(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue);
    }


    /**
     * Method that sets default data
     */
    public void init() {
        setID(0);
        init(0, "", 0, 0, "", 0);
    }


    /**
     * Method that sets data for evidence row from parameters
     * @param branch Branch
     * @param evidence Evidence
     * @param evdRow Evidence row
     * @param evdSubRow Evidence sub-row
     * @param description Description
     * @param changeStatus Change status
     */
    public void init(int branch, String evidence, int evdRow, int evdSubRow, String description, int changeStatus) {
        setBranch(branch);
        setEvidence(evidence);
        setEvdRow(evdRow);
        setEvdSubRow(evdSubRow);
        setDescription(description);
        setChangeStatus(changeStatus);
    }


    /**
     * Method that sets data for evidence row from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue If true, evidence is read from key "evd", otherwise from key "evidence"
     */
    public void init(ContentValues values, boolean changeStatusNotValue) {
        init(values, changeStatusNotValue, true);
    }


    /**
     * Method that sets data for evidence row from contentValues data
     * @param values Map of data
     * @param changeStatusNotValue If true, evidence is read from key "evd", otherwise from key "evidence"
     * @param clearOldData Specifies if the old data should be deleted
     */
    public void init(ContentValues values, boolean changeStatusNotValue, boolean clearOldData) {
        if (clearOldData) { init(); }

        if (values.containsKey("branch")) { setBranch(values.getAsInteger("branch")); }
        String key;
        if (changeStatusNotValue) {
            key = "evd";
        } else {
            key = "evidence";
        }
        if (values.containsKey(key)) { setEvidence(values.getAsString(key)); }
        if (values.containsKey("evdRow")) { setEvdRow(values.getAsInteger("evdRow")); }
        if (values.containsKey("evdSubRow")) { setEvdSubRow(values.getAsInteger("evdSubRow")); }
        if (values.containsKey("description")) { setDescription(values.getAsString("description")); }
        if (values.containsKey("changeStatus")) { setChangeStatus(values.getAsInteger("changeStatus")); }
    }


    /**
     * Creates contentValues holder of data
     * @return Holder of data
     */
    private ContentValues createContentValuesForDb() {
        ContentValues values = new ContentValues();
        values.put("branch", getBranch());
        values.put("evd", getEvidence());
        values.put("evdRow", getEvdRow());
        values.put("evdSubRow", getEvdSubRow());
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
     * Loads data from DB for this EvidenceRow for given ID
     * @param ID Unique identificator - ID
     * @return true if loading was successful
     */
    public boolean loadPerID(int ID) {
        return load(ID);
    }


    /**
     * Loads data from DB for this EvidenceRow for given ID
     * @param id Unique identificator of table
     * @return true if loading was successful
     */
    private boolean load(int id) {
        if (id != 0) {
            String cCelVyraz;

            cCelVyraz = String.valueOf(id);

            ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, "ID = " + cCelVyraz);
            if (values.size() > 0) {
                init(values, true);
                setID(values.getAsInteger("ID"));
                return true;
            } else {
                init();
                return false;
            }
        } else {
            init();
            return false;
        }
    }


    /**
     * Loads data from DB for this EvidenceRow for given parameters
     * @param evidence Unique identificator - Evidence
     * @param evdRow Unique identificator - Evidence row
     * @param evdSubRow Unique identificator - Evidence sub-row
     * @return true if loading was successful
     */
    public boolean loadPerRows(String evidence, int evdRow, int evdSubRow) {

        ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, "evd = " + DatabaseUtils.sqlEscapeString(evidence) + " AND evdRow = " + evdRow + " AND evdSubRow = " + evdSubRow);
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
     * Deletes record of EvidenceRow from DB for this ID
     * @return Result of deletion
     */
    public boolean deleteFromDb()
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());

    }


    /**
     * Deletes record of EvidenceRow from DB
     * @param id Unique  ID
     * @return Result of deletion
     */
    public boolean deleteFromDb(int id)
    {
        return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);

    }
}
