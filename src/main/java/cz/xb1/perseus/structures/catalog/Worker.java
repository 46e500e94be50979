package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * One worker row; ID 0 means the row is not yet stored, and saveToDb inserts instead of updating.
 */
public class Worker extends Structure {

	public static String getTableName() {
		return DBD.tbCatWorker;
	}
	
	private int ID;
	private String name;
	
	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String firstName) {
		this.name = firstName;
	}

	private String description;

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Defaults: ID 0, empty name and description, changeStatus 0.
	 */
	public Worker() {
		this.init();
	}
	
	/**
	 * If no row has this ID, the instance keeps the defaults of the no-argument constructor.
	 */
	public Worker(int ID) {
		this.loadPerID(ID);
	}
	
	public Worker(String name, String description, int changeStatus) {
		this.init(name, description, changeStatus);
	}
	
	public Worker(ContentValues dbData, boolean fromDb) {
		this.init(dbData, fromDb);
	}
	
	public void init() {
		this.setID(0);
		this.init("", "", 0);
	}
	
	public void init(String name, String description, int changeStatus) {
		this.setName(name);
		this.setDescription(description);
		this.setChangeStatus(changeStatus);
	}
	
	public void init(ContentValues dbData, boolean fromDb) {
		this.init(dbData, fromDb, true);
	}
	
	/**
	 * With overWriteAll, every field is first reset, ID included, so keys missing from dbData end
	 * as defaults. Without it, missing keys keep current values. ID is never taken from dbData
	 * here.
	 */
	public void init(ContentValues dbData, boolean fromDb, boolean overWriteAll) {
		if (overWriteAll) this.init();
		
		if (dbData.containsKey("name")) {
			this.setName(dbData.getAsString("name"));
		}
		if (dbData.containsKey("description")) {
			this.setDescription(dbData.getAsString("description"));
		}
		if (dbData.containsKey("changeStatus")) {
			this.setChangeStatus(dbData.getAsInteger("changeStatus"));
		}
	}
	
	/**
	 * ID is left out, so an insert lets the database assign it and an update never changes the
	 * key.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues dbData = new ContentValues();
		dbData.put("name", this.getName());
		dbData.put("description", this.getDescription());
		dbData.put("changeStatus", this.getChangeStatus());
		
		return dbData;
	}
	
	/**
	 * Uloží strukturu do db. Automaticky rozhodne, jestli aktualizovat
	 * nebo vložit nový údaj (ID 0 znamená vložení).
	 * @return true, pokud neselhalo uložení do db, jinak false
	 */
	public boolean saveToDb() {
		if (this.getID() == 0) return insertToDb();
		return updateInDb();
	}
	
	/** Updatuje údaje v db. Vrací true, pokud nenastala chyba */
	public boolean updateInDb() {
		ContentValues dbData = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		
		return dbHelper.updateRow(
				this.getTableName(), 
				dbData, 
				"ID = ?", 
				new String[] {String.valueOf(this.getID())});
	}
	
	/** Inserte nový údaj do db. Vrací true, pokud nenastala chyba
	 * a uloží zároveň do this.ID nově přidělené ID z PK v databázi.
	 * Vrací false, pokud se nepovedl insert do db. */
	public boolean insertToDb() {
		ContentValues dbData = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		
		long lastID = dbHelper.insertIntoDb(this.getTableName(), dbData);
		// -1 means the insert failed; ID is then left as it was.
		if (lastID == -1) return false;
		else this.setID((int)lastID);
		return true;
	}
	
	/** 
	 * Načte z databáze strukturu dle ID do této instance.
	 * @return Ano, pokud je záznam nalezen
	 */
	public boolean loadPerID(int ID) {
		return load(ID, "");
	}
	
	/** 
	 * Načte z databáze strukturu dle name do této instance.
	 * @return Ano, pokud je záznam nalezen
	 */
	public boolean loadPerName(String name) {
		return load(0, name);
	}
	
	private boolean load(int ID, String name) {
		// A non-zero ID selects by ID, otherwise by name, so loadPerID(0) searches for an empty
		// name. Quotes are doubled: O'Neil becomes 'O''Neil'. A null name becomes the text 'null'.
		String where = ID != 0 ? String.valueOf(ID) : "'" + String.valueOf(name).replace("'", "''") + "'";
		String field = ID != 0 ? "ID" : "name";
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		
		ContentValues result = dbHelper.getSelectSimple(
				this.getTableName(), 
				new String[] {},
				field + " = " + where);
		
		if (result.size() > 0) {
			// init resets ID to 0, so ID has to be set after it.
			this.init(result, true);
			this.setID(result.getAsInteger("ID"));
			return true;
		} else {
			// Reset so values from an earlier load do not remain when nothing is found.
			this.init();
			return false;
		}
	}
	
	/** Smaže tento worker */
	public boolean deleteFromDb() {
		return DatabaseHelper.getInstance().deleteFromTable(
				this.getTableName(), 
				"ID = " + this.getID());
	}
	
	/** Smaže daný worker dle zadaného ID */
	public boolean deleteFromDb(int ID) {
		return DatabaseHelper.getInstance().deleteFromTable(
				this.getTableName(), 
				"ID = " + ID);
	}
	
	/** Smaže daný worker dle zadaného jména */
	public boolean deleteFromDb(String name) {
		return DatabaseHelper.getInstance().deleteFromTable(
				this.getTableName(), 
				"name = '" + String.valueOf(name).replace("'", "''") + "'");
	}
}
