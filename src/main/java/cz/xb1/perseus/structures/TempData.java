package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Tato trida parsuje docasne udaje (klic, hodnota, typ) ulozene v DB.
 */
public class TempData extends Structure {
	
	/** Typy dat */
	public static final String TYPE_WI_DRIVERS =  "DRI";

	
	private int ID = 0;
	private String key = "";
	private String value = "";
	private String type = "";
	
	
	/**
	 * Vrati nazev tabulky v DB
	 * @return nazev tabulky v DB
	 */
	public static String getTableName() {
		return DBD.tbTempData;
	}
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	/**
	 * Konstruktor
	 */
	public TempData() {
		init();
	}
	
	
	/**
	 * Konstruktor
	 * @param id
	 */
	public TempData(int id) {
		loadPerID(id);
	}
	
	
	/**
	 * Konstruktor
	 * @param key
	 * @param value
	 * @param type
	 */
	public TempData(String key, String value, String type) {
		init(key, value, type);
	}
	
	
	/**
	 * Konstruktor
	 * @param cv
	 */
	public TempData(ContentValues cv, boolean caseSensitivity) {
		init(cv, caseSensitivity);
	}
	
	/**
	 * Inicializuje instanci.
	 */
	public void init() {
		setID(0);
		init("", "", "");
	}
	
	
	/**
	 * Inicializuje instanci.
	 */
	public void init(String key, String value, String type) {
		setKey(key);
		setValue(value);
		setType(type);
	}
	
	
	/**
	 * Inicializuje instanci.
	 * @param cv
	 */
	public void init(ContentValues cv, boolean caseSensitivity) {
		init(cv, caseSensitivity, true);
	}
	
	
	/**
	 * Inicializuje instanci.
	 * @param cv
	 */
	public void init(ContentValues cv, boolean caseSensitivity, boolean reset) {
		// With reset, keys missing from cv fall back to empty strings and ID 0. Without it, they
		// keep the current values.
		if (reset) {
			init();
		}
		if (cv.containsKey("key")) {
			setKey(cv.getAsString("key"));
		}
		if (cv.containsKey("value")) {
			setValue(cv.getAsString("value"));
		}
		if (cv.containsKey("type")) {
			setType(cv.getAsString("type"));
		}
	}
	
	
	/**
	 * Vygeneruje obsah řádku pro databázi.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues cv = new ContentValues();
		cv.put("key", getKey());
		cv.put("value", getValue());
		cv.put("type", getType());
		return cv;
	}
	
	
	/**
	 * Ulozi zaznam do databaze.
	 */
	public boolean saveToDb() {
		// ID 0 marks a record not yet stored. A successful insert stores the new row id, so later
		// saves update that row.
		if (getID() == 0) {
			return insertToDb();
		} else {
			return updateInDb();
		}
	}
	
	
	/**
	 * Aktualizuje zaznam v databazi.
	 */
	public boolean updateInDb() {
		ContentValues cv = createContentValuesForDb();
		return DatabaseHelper.getInstance().updateRow(getTableName(), cv, "ID = ?", new String[] {String.valueOf(getID())});
	}


	/**
	 * Vlozi udaje do databaze.
	 */
	public boolean insertToDb() {
		ContentValues cv = createContentValuesForDb();
		long newRowId = DatabaseHelper.getInstance().insertIntoDb(getTableName(), cv);
		// On -1 the ID stays 0, so the next saveToDb tries an insert again.
		if (newRowId == -1) {
			return false;
		} else {
			// Narrows the long row id to int. Ids above Integer.MAX_VALUE would wrap.
			setID((int)newRowId);
			return true;
		}
	}
	
	
	/**
	 * Nacte data podle zadaneho ID
	 * @param id
	 */
	public boolean loadPerID(int id) {
		return load(id, "", "");
	}
	
	
	/**
	 * Nacte data podle zadaneho klice a typu
	 * @param key
	 * @param type
	 */
	public boolean loadPerKeyType(String key, String type) {
		return load(0, key, type);
	}
	
	
	/**
	 * Nacte data podle ID, pripadne (pokud je ID 0) podle klice a typu.
	 * @param id
	 * @param key
	 * @param type
	 */
	private boolean load(int id, String key, String type) {
		String where = "";
		
		// ID 0 means look up by key and type together. Quotes are doubled, so key a'b becomes
		// 'a''b'.
		if (id != 0) {
			where = "ID = " + id;
		} else {
			where = "key = '" + String.valueOf(key).replace("'", "''") + "'" + " AND type = '" + String.valueOf(type).replace("'", "''") + "'";
		}
		
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		if (cv.size() > 0) {
			init(cv, true);
			// Must follow init: its reset sets ID to 0 and the cv branch never reads "ID".
			setID(cv.getAsInteger("ID"));
			return true;
		} else {
			// Not found: all fields are reset and ID is 0, so saveToDb would insert.
			init();
			return false;
		}
	}
	
	
	/**
	 * Smaze udaje podle jejich ID.
	 * @return vraci true pokud je operace uspesna
	 */
	public boolean deleteFromDb() {
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + this.getID());
	}
	public boolean deleteFromDb(int id) {
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);
	}


}
