/*
 * Holds one row of the customer source catalog table, where the source is text, and saves, loads
 * and deletes it through the shared DatabaseHelper instance. A zero ID marks an unsaved object, so
 * saveToDb inserts it and takes the new key; otherwise it updates the row with that ID. Loading by
 * ID or by source text replaces every field, falling back to defaults when no row matches.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class CustomerSource extends Structure {
	// attributes
	private int				ID;
	private String			source;
	private String			description;


	// gets, sets
	public static String getTableName() {
		return DBD.tbCatCustomerSource;
	}
	public int				getID()										{ return ID; }
	public void 			setID(final int value)						{ ID = value; }
	public String			getSource()									{ return source; }
	public void 			setSource(final String value)				{ source = value; }
	public String			getDescription()							{ return description; }
	public void				setDescription(final String value)			{ description = value; }

	// constructors and initialization
	public CustomerSource() {
		init();
	}
	/**
	 * If nothing matches, the object keeps its defaults with ID 0, which is how callers detect the
	 * miss.
	 */
	public CustomerSource(final int source_ID) {
		loadPerID(source_ID);
	}
	public CustomerSource(final String source_source,
						  final String description,
						  final int changeStatus) {

		init(source_source,
			 description,
			 changeStatus);
	}
	public CustomerSource(final ContentValues values,
						  final boolean loadedFromDb) {

		init(values, loadedFromDb);
	}

	/**
	 * The defaults are ID 0, an empty source and description, and change status 0.
	 */
	public void init() {
		setID(0);

		init("", //TABLE SOURCE
			 "",
			 0);
	}
	public void init(final String value_source,
					 final String value_description,
					 final int value_changeStatus) {

		setSource(value_source);
		setDescription(value_description);
		setChangeStatus(value_changeStatus);
	}

	public void init(final ContentValues values,
					 final boolean loadedFromDb) {

		init(values, loadedFromDb, true);
	}
	/**
	 * With zeroRelatedKeys true, every field, ID included, is reset before the present keys are
	 * copied. With false, fields whose keys are absent keep their current values. A present
	 * changeStatus is unboxed into int.
	 */
	public void init(final ContentValues values,
					 final boolean loadedFromDb,
					 final boolean zeroRelatedKeys) {

		if (zeroRelatedKeys) {
			init();
		}

		String itemName = "";

		itemName = "source";
		if (values.containsKey(itemName))
			setSource(values.getAsString(itemName));
		itemName = "description";
		if (values.containsKey(itemName))
			setDescription(values.getAsString(itemName));
		itemName = "changeStatus";
		if (values.containsKey(itemName))
			setChangeStatus(values.getAsInteger(itemName));
	}

	/**
	 * There is no ID key: the database assigns the ID on insert, and updateInDb selects the row by
	 * it instead.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues values = new ContentValues();
		values.put("source", getSource());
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
		return dbHelper.updateRow(CustomerSource.getTableName(),
								  values,
								  "ID = ?",
								  new String[]{String.valueOf(getID())});
	}
	/**
	 * A -1 result is reported as false with ID left unchanged; any other result is stored as the
	 * ID.
	 */
	public boolean insertToDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long newId = dbHelper.insertIntoDb(CustomerSource.getTableName(), values);
		if (newId == -1) {
			return false;
		} else {
			setID((int) newId);
			return true;
		}
	}

	public boolean loadPerID(final int source_ID) {
		return load(source_ID, "");
	}
	public boolean loadPerSource(final String source_ID) {
		return load(0, source_ID);
	}

	/**
	 * A nonzero source_ID selects by ID and ignores the text. Otherwise the text is quoted for
	 * SQL, so loadPerSource("it's") builds "source = 'it''s'". loadPerID(0) reaches this branch
	 * with "" and so searches for an empty source.
	 */
	private boolean load(final int source_ID, 
						 final String source_source) {

		String fieldForSearch = "";
		String value = "";
		if (source_ID != 0) {
			value = String.valueOf(source_ID);
			fieldForSearch = "ID";
		} else {
			// quotes inside the value are doubled for the SQL literal
			value = "'" + String.valueOf(source_source).replace("'", "''") + "'";
			fieldForSearch = "source";
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues result = dbHelper.getSelectSimple(CustomerSource.getTableName(),
														new String[0],
														fieldForSearch + " = " + value);
		if (result.size() > 0) {
			init(result, true);
			// This runs after init, which sets ID to 0, so the loaded key is not lost.
			setID(result.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}

	/**
	 * Deletes the row with the current ID; the object keeps its field values.
	 */
	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + getID());
	}
	public boolean deleteFromDb(final int pk) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(getTableName(), "ID = " + pk);
	}
}
