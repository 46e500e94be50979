/*
 * Stores a per-country tax rate for an item: a row holds the item id (column "itemID"), itemOID, a
 * country code and a float tax. Objects are filled by init(), from a ContentValues, or by a lookup
 * on ID, on item id, or on item id plus country code. Each lookup resets every field to its
 * default and returns false when no row comes back. saveToDb inserts for ID 0 and updates
 * otherwise, and a successful insert writes the new row id back into ID.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Jiné sazby dani jednotlivých artiklu pro jiné země
 */
public class AltTaxRate extends Structure {

	public static String getTableName() {
		return DBD.tbAltTaxRates;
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

	private String itemOID;

	public String getItemOID() {
		return itemOID;
	}

	public void setItemOID(String value) {
		this.itemOID = value;
	}

	private String countryCode;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String value) {
		this.countryCode = value;
	}

	private float tax;

	public float getTax() {
		return tax;
	}

	public void setTax(float value) {
		this.tax = value;
	}

	public AltTaxRate() {
		this.init();
	}

	public AltTaxRate(int id) {
		this.loadPerID(id);
	}

	/**
	 * The lookup uses only the item id, so with rates for several countries the row picked is
	 * whatever getSelectSimple returns. loadPerItemItemIdAndCountryCode narrows it to one country.
	 */
	public AltTaxRate(String itemID) {
		this.loadPerItemItemID(itemID);
	}

	public AltTaxRate(String itemItemID, String itemOID, String countryCode, float tax) {
		this.init(itemItemID, itemOID, countryCode, tax);
	}

	public AltTaxRate(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger);
	}

	public void init() {
		this.setID(0);
		this.init("", "", "", 0);
	}

	public void init(String itemItemID, String itemOID, String countryCode, float tax) {
		this.setItemItemID(itemItemID);
		this.setItemOID(itemOID);
		this.setCountryCode(countryCode);
		this.setTax(tax);
	}

	public void init(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger, true);
	}

	/**
	 * When clearAllAttributes is false, keys missing from cv keep the old values. tax is read with
	 * getAsFloat, and ID is not taken from cv.
	 */
	public void init(ContentValues cv, boolean idIsInteger, boolean clearAllAttributes) {
		if (clearAllAttributes)
			this.init();

		String tmp;
		// true reads the item id from the table column "itemID", false from a "itemItemID" key.
		if (idIsInteger)
			tmp = "itemID";
		else
			tmp = "itemItemID";

		if (cv.containsKey(tmp))
			this.setItemItemID(cv.getAsString(tmp));
		if (cv.containsKey("itemOID"))
			this.setItemOID(cv.getAsString("itemOID"));
		if (cv.containsKey("countryCode"))
			this.setCountryCode(cv.getAsString("countryCode"));
		if (cv.containsKey("tax"))
			this.setTax(cv.getAsFloat("tax"));
	}

	private ContentValues createContentValuesForDb() {
		ContentValues toDb = new ContentValues();
		toDb.put("itemID", this.getItemItemID());
		toDb.put("itemOID", this.getItemOID());
		toDb.put("countryCode", this.getCountryCode());
		// itemItemID is saved under the column "itemID", matching what init reads when idIsInteger
		// is true.
		toDb.put("tax", this.getTax());
		return toDb;
	}

	public boolean saveToDb() {
		if (this.getID() == 0)
			return this.insertToDb();
		else
			return this.updateInDb();
	}

	public boolean updateInDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(AltTaxRate.getTableName(), cv, "ID = ?",
				new String[] { String.valueOf(this.getID()) });
	}

	public boolean insertToDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long rowId = dbHelper.insertIntoDb(AltTaxRate.getTableName(), cv);
		// -1 from insertIntoDb counts as failure. ID then stays 0, so a later saveToDb tries the
		// insert again.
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
		// An id of 0 selects the itemID branch, so loadPerID(0) searches for an empty item id. A
		// null item id becomes the text "null" through String.valueOf.
		if (id != 0) {
			searchVal = String.valueOf(id);
			searchColumn = "ID";
		} else {
			// apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			searchVal = "'" + String.valueOf(itemItemID).replace("'", "''") + "'";
			searchColumn = "itemID";
		}
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues cv = dbHelper.getSelectSimple(AltTaxRate.getTableName(), new String[] {},
				searchColumn + " = " + searchVal);
		if (cv.size() > 0) {
			// init resets ID to 0, which is why ID is taken from the row only after it.
			this.init(cv, true);
			this.setID(cv.getAsInteger("ID"));
			return true;
		} else {
			this.init();
			return false;
		}
	}

	public boolean loadPerItemItemIdAndCountryCode(String itemItemID, String countryCode) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		// Both values get their quotes doubled and are joined with AND. For example, item A'1 and
		// country CZ give itemID = 'A''1' AND countryCode = 'CZ'.
		ContentValues cv = dbHelper.getSelectSimple(AltTaxRate.getTableName(), new String[] {}, "itemID = '"
				+ String.valueOf(itemItemID).replace("'", "''") + "' AND countryCode = '"
				+ String.valueOf(countryCode).replace("'", "''") + "'");
		if (cv.size() > 0) {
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
		return dbHelper.deleteFromTable(AltTaxRate.getTableName(), "ID = " + this.getID());
	}

	public boolean deleteFromDb(int id) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(AltTaxRate.getTableName(), "ID = " + id);
	}

	/**
	 * The condition matches the item id with any country code, unlike deleteFromDb(), which
	 * matches one ID.
	 */
	public boolean deleteFromDb(String itemItemID) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(AltTaxRate.getTableName(),
				"itemID = '" + String.valueOf(itemItemID).replace("'", "''") + "'");
	}

}
