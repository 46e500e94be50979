/*
 * Maps one row of the alternative-name table to an object and back. Constructors either reset the
 * fields through init(), load a row by ID or by item id, or copy them from a ContentValues.
 * saveToDb inserts when ID is 0 and updates otherwise. A successful insert stores the new row id
 * in ID, so the next save becomes an update. The item id is kept in itemItemID but read from and
 * written to the database column "itemID".
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Alternativní nazvy artiklu
 */
public class AltName extends Structure {

	public static String getTableName() {
		return DBD.tbAltName;
	}

	private int ID;

	public int getID() {
		return ID;
	}

	public void setID(int value) {
		this.ID = value;
	}

	private String itemItemID;

	public String getItemItemID() {
		return itemItemID;
	}

	public void setItemItemID(String value) {
		this.itemItemID = value;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public AltName() {
		this.init();
	}

	/**
	 * An id of 0 is not looked up by ID: load then takes the itemID branch with an empty string.
	 */
	public AltName(int id) {
		this.loadPerID(id);
	}

	public AltName(String itemID) {
		this.loadPerItemItemID(itemID);
	}

	public AltName(String itemItemID, String name, int changeStatus) {
		this.init(itemItemID, name, changeStatus);
	}

	public AltName(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger);
	}

	public void init() {
		this.setID(0);
		this.init("", "", 0);
	}

	public void init(String itemItemID, String name, int changeStatus) {
		this.setItemItemID(itemItemID);
		this.setName(name);
		this.setChangeStatus(changeStatus);
	}

	public void init(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger, true);
	}

	/**
	 * When clearAllAttributes is false, keys absent from cv leave the current field values
	 * untouched. ID is never read from cv here, so callers that need it set it afterwards.
	 */
	public void init(ContentValues cv, boolean idIsInteger, boolean clearAllAttributes) {
		if (clearAllAttributes)
			this.init();

		String tmp;
		// idIsInteger only chooses the key for the item id: true reads "itemID" as stored in the
		// table, false reads "itemItemID".
		if (idIsInteger)
			tmp = "itemID";
		else
			tmp = "itemItemID";

		if (cv.containsKey(tmp))
			this.setItemItemID(cv.getAsString(tmp));
		if (cv.containsKey("name"))
			this.setName(cv.getAsString("name"));
		if (cv.containsKey("changeStatus"))
			this.setChangeStatus(cv.getAsInteger("changeStatus"));
	}

	private ContentValues createContentValuesForDb() {
		ContentValues toDb = new ContentValues();
		toDb.put("itemID", this.getItemItemID());
		toDb.put("name", this.getName());
		toDb.put("changeStatus", this.getChangeStatus());
		return toDb;
	}

	public boolean saveToDb() {
		// ID 0 marks an object not yet stored, so it is inserted; any other value updates the row
		// with that ID.
		if (this.getID() == 0)
			return this.insertToDb();
		else
			return this.updateInDb();
	}

	public boolean updateInDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(AltName.getTableName(), cv, "ID = ?", new String[] { String.valueOf(this.getID()) });
	}

	public boolean insertToDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long rowId = dbHelper.insertIntoDb(AltName.getTableName(), cv);
		// A result of -1 from the helper is treated as a failed insert and leaves ID at 0.
		if (rowId == -1)
			return false;
		else {
			this.setID((int) rowId);
			return true;
		}
	}

	public boolean loadPerID(int id) {
		return this.load(id, "");
	}

	public boolean loadPerItemItemID(String itemItemID) {
		return this.load(0, itemItemID);
	}

	private boolean load(int id, String itemItemID) {
		String searchVal;
		String searchColumn;
		// String.valueOf turns a null item id into the text "null", so the query then compares
		// against that literal.
		if (id != 0) {
			searchVal = String.valueOf(id);
			searchColumn = "ID";
		} else {
			// apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			searchVal = "'" + String.valueOf(itemItemID).replace("'", "''") + "'";
			searchColumn = "itemID";
		}
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues cv = dbHelper.getSelectSimple(AltName.getTableName(), new String[] {},
				searchColumn + " = " + searchVal);
		if (cv.size() > 0) {
			// init(cv, true) resets ID to 0 through init(), so ID has to be set after it. On a
			// miss every field goes back to its default and false is returned.
			this.init(cv, true);
			this.setID(cv.getAsInteger("ID"));
			return true;
		} else {
			this.init();
			return false;
		}
	}

	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(AltName.getTableName(), "ID = " + this.getID());
	}

	public boolean deleteFromDb(int id) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(AltName.getTableName(), "ID = " + id);
	}

	public boolean deleteFromDb(String itemItemID) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// Quotes are doubled as in load, so O'K becomes 'O''K'. The condition matches on itemID,
		// not on ID.
		return dbHelper.deleteFromTable(AltName.getTableName(),
				"itemID = '" + String.valueOf(itemItemID).replace("'", "''") + "'");
	}

}
