/*
 * Holds one row of the customer type catalog table and saves, loads and deletes it through the
 * shared DatabaseHelper instance. The type text lives in the table column named center, so writes,
 * searches by type and maps read from the database all use that column, while other maps use the
 * key type. ID 0 marks an unsaved object: saveToDb inserts it and keeps the new key; otherwise it
 * updates the row.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class CustomerType extends Structure {
	// attributes
	private int				ID;
	private String			type;
	private String			description;

	
	// gets, sets
	public static String getTableName() {
		return DBD.tbCatCustomerType;
	}
	public int				getID()								{ return ID; }
	public void 			setID(final int value)				{ ID = value; }
	public String			getType()							{ return type; }
	public void 			setType(final String value)			{ type = value; }
	public String			getDescription()					{ return description; }
	public void				setDescription(final String value)	{ description = value; }


	// constructors and initialization
	public CustomerType() {
		init();
	}
	/**
	 * If no row matches, every field stays at its default and ID remains 0.
	 */
	public CustomerType(final int center_ID) {
		loadPerID(center_ID);
	}
	public CustomerType(final String center_type,
						final String description,
						final int changeStatus) {

		init(center_type,
			 description,
			 changeStatus);
	}
	public CustomerType(final ContentValues values,
						  final boolean loadedFromDb) {

		init(values, loadedFromDb);
	}

	public void init() {
		setID(0);

		init("", //TABLE CUSTOMER TYPE
			 "",
			 0);
	}
	public void init(final String value_type,
					 final String value_description,
					 final int value_changeStatus) {

		setType(value_type);
		setDescription(value_description);
		setChangeStatus(value_changeStatus);
	}

	public void init(final ContentValues values,
					 final boolean loadedFromDb) {

		init(values, loadedFromDb, true);
	}
	/**
	 * loadedFromDb picks the key for the type. A map from the database, such as the one load()
	 * passes, must carry it under "center", while a map built elsewhere must use "type"; the other
	 * key is ignored. With zeroRelatedKeys true, all fields, ID included, are reset first.
	 */
	public void init(final ContentValues values,
					 final boolean loadedFromDb,
					 final boolean zeroRelatedKeys) {

		if (zeroRelatedKeys) {
			init();
		}

		String itemName = "";

		// in the database the type is stored in the column "center"
		itemName = (loadedFromDb ? "center" : "type");
		if (values.containsKey(itemName))
			setType(values.getAsString(itemName));
		itemName = "description";
		if (values.containsKey(itemName))
			setDescription(values.getAsString(itemName));
		itemName = "changeStatus";
		if (values.containsKey(itemName))
			setChangeStatus(values.getAsInteger(itemName));
	}

	/**
	 * Writes the type under "center" to match the column; ID is omitted so the database assigns
	 * it.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues values = new ContentValues();
		values.put("center", getType());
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
		return dbHelper.updateRow(CustomerType.getTableName(),
								  values,
								  "ID = ?",
								  new String[]{String.valueOf(getID())});
	}
	/**
	 * On -1, false is returned and ID stays as it was; otherwise the new key is narrowed to int
	 * and stored.
	 */
	public boolean insertToDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long newId = dbHelper.insertIntoDb(CustomerType.getTableName(), values);
		if (newId == -1) {
			return false;
		} else {
			setID((int) newId);
			return true;
		}
	}

	public boolean loadPerID(final int type_ID) {
		return load(type_ID, "");
	}
	public boolean loadPerType(final String type_type) {
		return load(0, type_type);
	}

	/**
	 * A nonzero type_ID selects by ID. Otherwise the type text is matched against the center
	 * column and quoted, so loadPerType("it's") becomes "center = 'it''s'". As a result,
	 * loadPerID(0) searches for an empty type.
	 */
	private boolean load(final int type_ID,
						 final String type_type) {

		String fieldForSearch = "";
		String value = "";
		if (type_ID != 0) {
			value = String.valueOf(type_ID);
			fieldForSearch = "ID";
		} else {
			// quotes inside the value are doubled for the SQL literal
			value = "'" + String.valueOf(type_type).replace("'", "''") + "'";
			fieldForSearch = "center";
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues result = dbHelper.getSelectSimple(CustomerType.getTableName(),
														new String[0],
														fieldForSearch + " = " + value);
		if (result.size() > 0) {
			// Passes true so the type is read from the row's center key; ID is set afterwards
			// because init sets it to 0.
			init(result, true);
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
