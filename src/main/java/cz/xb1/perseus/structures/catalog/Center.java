/*
 * Holds one row of the center catalog table and moves it to and from the database through the
 * shared DatabaseHelper instance. The ID field is the row key: zero means there is no row yet, so
 * saveToDb inserts and records the new key, while a nonzero ID updates that row. Loading by ID or
 * by center number first resets every field, then copies in the values found; if nothing matches,
 * the defaults stay.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class Center extends Structure {
	// attributes
	private int				ID;
	private int				center;
	private String			description;

	
	// gets, sets
	public static String getTableName() {
		return DBD.tbCatCenter;
	}
	public int				getID()								{ return ID; }
	public void 			setID(final int value)				{ ID = value; }
	public int				getCenter()							{ return center; }
	public void 			setCenter(final int value)			{ center = value; }
	public String			getDescription()					{ return description; }
	public void				setDescription(final String value)	{ description = value; }


	// constructors and initialization
	public Center() {
		init();
	}
	/**
	 * If no row matches, the object keeps its defaults with ID 0, and the boolean from loadPerID
	 * is dropped, so callers must check getID().
	 */
	public Center(final int center_ID) {
		loadPerID(center_ID);
	}
	public Center(final int center_center,
				  final String description,
				  final int changeStatus) {

		init(center_center,
			 description,
			 changeStatus);
	}
	public Center(final ContentValues values,
				  final boolean loadedFromDb) {

		init(values, loadedFromDb);
	}

	public void init() {
		setID(0);

		init(0, //TABLE CENTER
			 "",
			 0);
	}
	public void init(final int value_center,
					 final String value_description,
					 final int value_changeStatus) {

		setCenter(value_center);
		setDescription(value_description);
		setChangeStatus(value_changeStatus);
	}

	public void init(final ContentValues values,
					 final boolean loadedFromDb) {

		init(values, loadedFromDb, true);
	}
	/**
	 * Only keys present in values are copied. With zeroRelatedKeys false, fields whose keys are
	 * absent keep their current values; with true, they fall back to the init() defaults, which
	 * also sets ID to 0. Present integer keys are unboxed into int.
	 */
	public void init(final ContentValues values,
					 final boolean loadedFromDb,
					 final boolean zeroRelatedKeys) {

		if (zeroRelatedKeys) {
			init();
		}

		String itemName = "";

		itemName = "center";
		if (values.containsKey(itemName))
			setCenter(values.getAsInteger(itemName));
		itemName = "description";
		if (values.containsKey(itemName))
			setDescription(values.getAsString(itemName));
		itemName = "changeStatus";
		if (values.containsKey(itemName))
			setChangeStatus(values.getAsInteger(itemName));
	}

	/**
	 * ID is left out, so an insert lets the database assign the key and an update never rewrites
	 * it.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues values = new ContentValues();
		values.put("center", getCenter());
		values.put("description", getDescription());
		values.put("changeStatus", getChangeStatus());
		return values;
	}

	public boolean saveToDb() {
		if (getID() == 0)
			return insertToDb();
		else
			return updateInDb();
	}
	public boolean updateInDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(Center.getTableName(),
								  values,
								  "ID = ?",
								  new String[]{String.valueOf(getID())});
	}
	public boolean insertToDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// A result of -1 counts as failure and leaves ID at 0, so the next saveToDb tries to
		// insert again; any other value becomes the ID.
		long newId = dbHelper.insertIntoDb(Center.getTableName(), values);
		if (newId == -1) {
			return false;
		} else {
			setID((int) newId);
			return true;
		}
	}

	public boolean loadPerID(final int center_ID) {
		return load(center_ID, 0);
	}
	public boolean loadPerCenter(final int center_center) {
		return load(0, center_center);
	}

	/**
	 * A nonzero center_ID wins: loadPerID(5) searches "ID = 5", loadPerCenter(12) searches "center
	 * = 12", and loadPerID(0) falls through to "center = 0".
	 */
	private boolean load(final int center_ID,
						 final int center_center) {

		String fieldForSearch = "";
		String value = "";
		if (center_ID != 0) {
			value = String.valueOf(center_ID);
			fieldForSearch = "ID";
		} else {
			value = String.valueOf("" + center_center);
			fieldForSearch = "center";
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues result = dbHelper.getSelectSimple(Center.getTableName(),
														new String[0],
														fieldForSearch + " = " + value);
		if (result.size() > 0) {
			init(result, true);
			// This runs after init because init sets ID to 0; in the other order a loaded object
			// would look unsaved.
			setID(result.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}

	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + getID());
	}
	public boolean deleteFromDb(final int pk) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + pk);
	}
}
