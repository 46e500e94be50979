/*
 * Maps one row of the warehouse catalog table to an object and back through the DatabaseHelper
 * singleton. Besides name and description, the row has an integer number and a
 * descriptionEvidenceRow text. Saving inserts when ID is 0 and stores the new row id, and
 * otherwise updates by ID. Loading works by ID only. A static lookup reads descriptionEvidenceRow
 * from the row whose number column matches, without building an object.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class Warehouse extends Structure {
	// *** Získání názvu tabulky
	public static String getTableName () {return DBD.tbCatWarehouse;}

	// *** Proměnné
	private int ID;
	public int getID() {return ID;}
	public void setID(int ID) {this.ID = ID;}

	private String name;
	public String getName() {return name;}
	public void setName(String name) {this.name = name;}

	private String description;
	public String getDescription() {return description;}
	public void setDescription(String description) {this.description = description;}

	private int number;
	public int getNumber() {return number;}
	public void setNumber(int number) {this.number = number;}

	private String descriptionEvidenceRow;
	public String getDescriptionEvidenceRow() {return descriptionEvidenceRow;}
	public void setDescriptionEvidenceRow(String descriptionEvidenceRow) {this.descriptionEvidenceRow = descriptionEvidenceRow;}

	// *** Konstruktory
	public Warehouse() {init();}
	/**
	 * A missing row leaves the object at defaults with ID 0, which getID() reveals to the caller.
	 */
	public Warehouse(int ID) {loadPerID(ID);}
	public Warehouse(String name, String description, int number, String descriptionEvidenceRow, int changeStatus) {init(name,description,number,descriptionEvidenceRow,changeStatus);}
	public Warehouse(ContentValues values, boolean script) {init(values,script);}

	// *** Inicializace instance
	// Bez parametrů
	@Override public void init () {
		setID(0);
		
		init("","",0,"",0);
	}
	// S jednotlivými vstupními parametry
	public void init (String name, String description, int number, String descriptionEvidenceRow, int changeStatus) {
		setName(name);
		setDescription(description);
		setNumber(number);
		setChangeStatus(changeStatus);
		setDescriptionEvidenceRow(descriptionEvidenceRow);
	}
	// S parametrem ContentValues
	public void init (ContentValues values, boolean script) { init(values,script,true); }
	/**
	 * Each of the five columns is copied only if its key is present; with loadPrepare true the
	 * rest, number included, fall back to empty strings and 0, and ID is reset to 0.
	 */
	public void init (ContentValues values, boolean script, boolean loadPrepare) {
		if (loadPrepare) init();

		if (values.containsKey("name")) setName(values.getAsString("name"));
		if (values.containsKey("description")) setDescription(values.getAsString("description"));
		if (values.containsKey("number")) setNumber(values.getAsInteger("number"));
		if (values.containsKey("changeStatus")) setChangeStatus(values.getAsInteger("changeStatus"));
		if (values.containsKey("descriptionEvidenceRow")) setDescriptionEvidenceRow(values.getAsString("descriptionEvidenceRow"));
	}

	// *** Metody lokální databáze
	// Vytvoření ContentValues pro uložení do lokální databáze
	private ContentValues createContentValuesForDb () {
		ContentValues values = new ContentValues();

		values.put("name",getName());
		values.put("description",getDescription());
		values.put("number",getNumber());
		values.put("changeStatus",getChangeStatus());
		values.put("descriptionEvidenceRow",getDescriptionEvidenceRow());

		return values;
	}
	// * Insert a update
	// Uložení - zajištuje rozhodnutí, zda použít update nebo insert
	public boolean saveToDb () {
		if (getID()==0) return insertToDb();
		else return updateInDb();
	}
	// Update
	@Override public boolean updateInDb () {
		// Vytvoření ContentValues
		ContentValues values = createContentValuesForDb();
		
		// Update
		return DatabaseHelper.getInstance().updateRow(getTableName(), values, "ID = ?", new String[] { String.valueOf(getID()) });
	}
	// Insert
	@Override public boolean insertToDb() {
		// Vytvoření ContentValues
		ContentValues values = createContentValuesForDb();
		
		// Insert
		long rowId = DatabaseHelper.getInstance().insertIntoDb(getTableName(), values);
		
		// A helper result of -1 counts as failure and keeps ID at 0, so a repeated saveToDb
		// inserts again.
		if(rowId==-1) return false;
		else {
			setID((int) rowId);
			return true;
		}		
	}
	
	// * Načtení ze záznamu v DB dle ID
	public boolean loadPerID(int ID) {
		return load(ID);
	}
	
	private boolean load(int ID) {
		// Provedení selectu a načtení do ContentValues
		String conditionValue;
		String conditionColumn;
		conditionValue = String.valueOf(ID);
		conditionColumn = "ID";
		// There is no name branch here; the condition is always on ID, e.g. loading 7 sends ID =
		// 7.
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, conditionColumn + " = " + conditionValue);
		
		// Nalití hodnot
		if (values.size()>0) {
			init(values,true);
			// Placed after init(values,true), because that call resets ID to 0 through init().
			setID(values.getAsInteger("ID"));
			
			return true;
		} else {
			init(); // Vytvoření prázdného objektu
			return false;
		}
	}
	
	// * Delete metody
	// Mazání ze záznamu v DB
	public boolean deleteFromDb () {return DatabaseHelper.getInstance().deleteFromTable(getTableName(),"ID = "+getID());}
	/**
	 * Deletes by the given ID, independent of the ID this object currently holds.
	 */
	public boolean deleteFromDb (int ID) {return DatabaseHelper.getInstance().deleteFromTable(getTableName(),"ID = "+ID);}
	
	
	/**
	 * Matches on the number column rather than ID and requests only descriptionEvidenceRow; if the
	 * returned values lack that key, getAsString yields null.
	 */
	public static String getEvidenceRowNameByNumber(int warehouse) {
		// Provedení selectu a načtení do ContentValues
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{"descriptionEvidenceRow"}, "number = " + warehouse);
		return values.getAsString("descriptionEvidenceRow");
	}
}
