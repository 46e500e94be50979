package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Source discount items.
 */
public class SourceDiscount extends Structure {

    // DB fields
    private int ID;
    private String sourceID;
    private String description;

    // Getters / setters
    /**
     * Returns table name in database.
     *
     * @return Table name.
     */
    public static String getTableName() {
        return DBD.tbSourceDiscount;
    }

    /**
     * Returns record ID.
     *
     * @return Record ID.
     */
    public int getID() {
        return ID;
    }

    /**
     * Sets record ID.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns source ID.
     *
     * @return Source ID.
     */
    public String getSourceID() {
        return sourceID;
    }

    /**
     * Sets source ID.
     */
    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    /**
     * Returns description.
     *
     * @return Description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets description.
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Creates empty structure.
     */
    public SourceDiscount() {
        // Starts with ID 0 and empty strings, so saveToDb on a fresh object inserts rather than
        // updates.
        init();
    }

    /**
     * Creates a structure and loads its data using record ID.
     *
     * @param ID Record ID.
     */
    public SourceDiscount(int ID) {
        // If no row matches, load resets the fields, so the object is left empty with ID 0.
        loadPerID(ID);
    }

    /**
     * Creates a structure and loads it using source ID.
     *
     * @param sourceID Source ID.
     */
    public SourceDiscount(String sourceID) {
        // If no row matches, load resets the fields, so the object is left empty with ID 0.
        loadPerSourceID(sourceID);
    }

    /**
     * Creates structure with mandatory values.
     *
     * @param sourceID      Source ID.
     * @param description   Description.
     */
    public SourceDiscount(
            String sourceID,
            String description
    ) {
        init(sourceID, description);
    }

    /**
     * Creates structure by dataset.
     *
     * @param cv     Data set.
     * @param isDB   If value 'true', the column names will be read as they are in database.
     */
    public SourceDiscount(ContentValues cv, boolean isDB) {
        init(cv, isDB);
    }


    /**
     * Resets main attributes to default values.
     */
    public void init() {
        setID(0);

        init("", "");
    }

    /**
     * Resets main attributes to default values.
     *
     * @param sourceID      Source ID.
     * @param description   Description.
     */
    public void init(
            String sourceID,
            String description
    ) {
        setSourceID(sourceID);
        setDescription(description);
    }

    /**
     * Sets internal structure fields from a ContentValues.
     *
     * @param cv     ContentValues to be parsed (can be database set).
     * @param isDB   If value 'true', the column names will be read as they are in database.
     */
    public void init(ContentValues cv, boolean isDB) {
        init(cv, isDB, true);
    }

    /**
     * Sets internal structure fields from a ContentValues.
     *
     * @param cv         ContentValues to be parsed (can be database set).
     * @param isDB       If value 'true', the column names will be read as they are in database.
     * @param doFullInit If value 'true', full internal structure initialization will be run.
     *                   Otherwise only existing values only will be overwritten (common case).
     */
    public void init(ContentValues cv, boolean isDB, boolean doFullInit) {
        // A full init also resets ID to 0, because ID is never read from cv here. Callers that
        // load a row must set the ID afterwards.
        if (doFullInit) init();

        // With doFullInit false, keys missing from cv leave the current values unchanged. The same
        // key names are read whether isDB is true or false.
        if (cv.containsKey("sourceID")) {
            setSourceID(cv.getAsString("sourceID"));
        }

        if (cv.containsKey("description")) {
            setDescription(cv.getAsString("description"));
        }

        if (cv.containsKey("changeStatus")) {
            setChangeStatus(cv.getAsInteger("changeStatus"));
        }
    }

    /**
     * From current object's fields creates ContentValues ready for database (used for updating).
     *
     * @return Created ContentValues.
     */
    private ContentValues createContentValuesForDb() {
        // ID is not written, so an update never changes the key column and an insert lets the
        // database assign it. changeStatus is not written either.
        final ContentValues cv = new ContentValues();

        cv.put("sourceID", getSourceID());
        cv.put("description", getDescription());

        return cv;
    }

    /**
     * Inserts a record to database or updates it if exists (checks if record ID is filled).
     *
     * @return Operation result.
     */
    public boolean saveToDb() {
        // ID 0 means the record has not been stored yet.
        if (getID() == 0) {
            return insertToDb();
        } else {
            return updateInDb();
        }
    }

    /**
     * Updates record in database by current record ID.
     *
     * @return Operation result.
     */
    public boolean updateInDb() {
        final ContentValues cv = createContentValuesForDb();  // Get data

        final DatabaseHelper db = DatabaseHelper.getInstance();
        return db.updateRow(DBD.tbSourceDiscount, cv, "ID = ?",
                new String[]{String.valueOf(getID())});
    }

    /**
     * Adds current record to database.
     *
     * @return Operation result.
     */
    public boolean insertToDb() {
        final ContentValues cv = createContentValuesForDb();  // Get data

        long id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbSourceDiscount, cv);
        // The code treats -1 as a failed insert. On success the new row ID becomes this object's
        // ID, so a later saveToDb updates that row.
        if (id != -1) {  // Insert was OK
            setID((int) id);
            return true;
        } else {
            return false;  // Not OK
        }
    }

    /**
     * Loads an existing record from database by using its ID.
     *
     * @param ID ID of the record.
     * @return   Operation result.
     */
    public boolean loadPerID(int ID) {
        // Passing ID 0 falls through to a source ID lookup with an empty source ID.
        return load(ID, "");
    }

    /**
     * Loads an existing record from database by using its source ID.
     *
     * @param sourceID Source ID of the record.
     * @return         Operation result.
     */
    public boolean loadPerSourceID(String sourceID) {
        return load(0, sourceID);
    }

    /**
     * Loads an existing record from database by using its ID.
     *
     * @param ID         ID of the record. Takes priority if filled.
     * @param sourceID   Source ID of the record.
     * @return           Operation result.
     */
    private boolean load(int ID, String sourceID) {
        String filterColumn;
        String filterValue;

        // ID 0 counts as unset, so source ID is used only when ID is 0.
        if (ID != 0) {
            filterColumn = "ID";
            filterValue = String.valueOf(ID);
        } else {
            // Java string concatenation turns a null source ID into the text null inside the
            // quotes.
            filterColumn = "sourceID";
            // Quotes are doubled so the value cannot leave the SQL literal
            filterValue = "'" + (sourceID == null ? null : sourceID.replace("'", "''")) + "'";
        }

        final ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(
                DBD.tbSourceDiscount, new String[]{},
                filterColumn + " = " + filterValue);

        // An empty result means no match. The fields are then reset so no values from an earlier
        // record remain.
        if (cv.size() > 0) {
            init(cv, true);
            // Must come after init, because the full init inside it sets ID back to 0.
            setID(cv.getAsInteger("ID"));

            return true;
        } else {
            init();
            return false;
        }
    }

    /**
     * Deletes current document from database by its ID.
     *
     * @return Operation result.
     */
    public boolean deleteFromDb() {
        // Uses the object's current ID; for an object that was never saved this is 0.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbSourceDiscount,
                "ID = " + getID());
    }

    /**
     * Deletes record from database by its ID.
     *
     * @param ID ID of the record.
     * @return   Operation result.
     */
    public boolean deleteFromDb(int ID) {
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbSourceDiscount,
                "ID = " + ID);
    }


    /**
     * Deletes record from database by its source ID.
     *
     * @param sourceID Source ID of the record.
     * @return         Operation result.
     */
    public boolean deleteFromDb(String sourceID) {
        // Java string concatenation turns a null source ID into the text null inside the quotes.
        return DatabaseHelper.getInstance().deleteFromTable(DBD.tbSourceDiscount,
                "sourceID = '" + (sourceID == null ? null : sourceID.replace("'", "''")) + "'");
    }
}
