/*
 * Holds one row of the commission code catalog table and persists it through the shared
 * DatabaseHelper instance. ID 0 means the object has no row, so saveToDb inserts it and stores the
 * generated key; any other ID makes it update. A load by ID or by code number replaces all fields
 * with the matching row, or with defaults when nothing matches.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class CommissionCode extends Structure {
	// attributes
	private int				ID;
	private int				code;
	private String			description;


	// gets, sets
	public static String getTableName() {
		return DBD.tbCatCommissionCode;
	}
	public int				getID()									{ return ID; }
	public void				setID(final int value)					{ ID = value; }
	public int				getCode()								{ return code; }
	public void				setCode(final int value)				{ code = value; }
	public String			getDescription()						{ return description; }
	public void				setDescription(final String value)		{ description = value; }


	// constructors and initialization
	public CommissionCode() {
		init();
	}
	/**
	 * If no row matches, the object stays at defaults with ID 0; the result of loadPerID is not
	 * kept.
	 */
	public CommissionCode(final int state_ID) {
		loadPerID(state_ID);
	}
	public CommissionCode(final int state_state,
						  final String description,
						  final int changeStatus) {

		init(state_state,
			 description,
			 changeStatus);
	}
	public CommissionCode(final ContentValues values,
						  final boolean loadedFromDb) {

		init(values, loadedFromDb);
	}

	/**
	 * The baseline state is ID 0, code 0, an empty description and change status 0.
	 */
	public void init() {
		setID(0);

		init(0, "", 0);
	}
	public void init(final int value_code,
					 final String value_description,
					 final int value_changeStatus) {

		setCode(value_code);
		setDescription(value_description);
		setChangeStatus(value_changeStatus);
	}

	public void init(final ContentValues values,
					 final boolean loadedFromDb) {

		init(values, loadedFromDb, true);
	}
	/**
	 * With zeroRelatedKeys true, init() first resets everything, ID included, so a map holding
	 * only "code" yields that code and an empty description. With false, fields whose keys are
	 * absent from values keep their current values.
	 */
	public void init(final ContentValues values,
					 final boolean loadedFromDb,
					 final boolean zeroRelatedKeys) {

		if (zeroRelatedKeys) {
			init();
		}

		String itemName = "";

		itemName = "code";
		if (values.containsKey(itemName))
			setCode(values.getAsInteger(itemName));
		itemName = "description";
		if (values.containsKey(itemName))
			setDescription(values.getAsString(itemName));
		itemName = "changeStatus";
		if (values.containsKey(itemName))
			setChangeStatus(values.getAsInteger(itemName));
	}

	private ContentValues createContentValuesForDb() {
		ContentValues values = new ContentValues();
		values.put("code", getCode());
		values.put("description", getDescription());
		values.put("changeStatus", getChangeStatus());
		return values;
	}

	/**
	 * A second call after a successful insert updates the same row, because insertToDb has already
	 * stored the new ID.
	 */
	public boolean saveToDb() {
		if (getID() == 0)
			return insertToDb();
		else
			return updateInDb();
	}
	public boolean updateInDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(CommissionCode.getTableName(),
								  values,
								  "ID = ?",
								  new String[]{String.valueOf(getID())});
	}
	/**
	 * When the helper returns -1, ID stays 0 and false is returned; otherwise the returned long
	 * key is narrowed to int and kept.
	 */
	public boolean insertToDb() {
		ContentValues values = createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long newId = dbHelper.insertIntoDb(CommissionCode.getTableName(), values);
		if (newId == -1) {
			return false;
		} else {
			setID((int) newId);
			return true;
		}
	}

	public boolean loadPerID(final int code_ID) {
		return load(code_ID, 0);
	}
	public boolean loadPerCommissionCode(final int code_code) {
		return load(0, code_code);
	}

	/**
	 * The ID argument takes precedence when it is nonzero; otherwise the code is matched.
	 * loadPerCommissionCode(7) builds "code = 7", and loadPerID(0) ends up matching "code = 0".
	 */
	private boolean load(final int code_ID,
						 final int code_code) {

		String fieldForSearch = "";
		String value = "";
		if (code_ID != 0) {
			value = String.valueOf(code_ID);
			fieldForSearch = "ID";
		} else {
			value = String.valueOf(code_code);
			fieldForSearch = "code";
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues result = dbHelper.getSelectSimple(CommissionCode.getTableName(),
														new String[0],
														fieldForSearch + " = " + value);
		if (result.size() > 0) {
			init(result, true);
			// This must come after init, which sets ID to 0; the row's key is restored from the
			// same values.
			setID(result.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}

	/**
	 * Deletes by the current ID; this object's fields, ID included, are not reset.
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
