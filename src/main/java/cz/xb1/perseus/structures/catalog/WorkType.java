/*
 * Maps one row of the work type catalog table to an object and back through the DatabaseHelper
 * singleton. An object with ID 0 has no stored row yet, so saveToDb inserts it and takes the
 * returned row id as its ID; after that, saves update the row by ID. Loading by ID or by name
 * copies name, description and changeStatus from one select, and ID is set from the same result
 * separately.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class WorkType extends Structure {
	// *** Získání názvu tabulky
	public static String getTableName () {return DBD.tbCatWorkType;}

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

	// *** Konstruktory
	public WorkType() {init();}
	/**
	 * If the ID is not found the object is left at defaults with ID 0, so the caller checks
	 * getID() to detect that.
	 */
	public WorkType(int ID) {loadPerID(ID);}
	public WorkType(String name, String description, int changeStatus) {init(name,description,changeStatus);}
	public WorkType(ContentValues values, boolean script) {init(values,script);}

	// *** Inicializace instance
	// Bez parametrů
	@Override public void init () {
		setID(0);
		
		init("","",0);
	}
	// S jednotlivými vstupními parametry
	public void init (String name, String description, int changeStatus) {
		setName(name);
		setDescription(description);
		setChangeStatus(changeStatus);
	}
	// S parametrem ContentValues
	public void init (ContentValues values, boolean script) { init(values,script,true); }
	/**
	 * loadPrepare true first resets all fields, ID among them, so missing keys end as empty
	 * strings or 0; false keeps current values for any missing key.
	 */
	public void init (ContentValues values, boolean script, boolean loadPrepare) {
		if (loadPrepare) init();

		if (values.containsKey("name")) setName(values.getAsString("name"));
		if (values.containsKey("description")) setDescription(values.getAsString("description"));
		if (values.containsKey("changeStatus")) setChangeStatus(values.getAsInteger("changeStatus"));
	}

	// *** Metody lokální databáze
	// Vytvoření ContentValues pro uložení do lokální databáze
	private ContentValues createContentValuesForDb () {
		ContentValues values = new ContentValues();

		values.put("name",getName());
		values.put("description",getDescription());
		values.put("changeStatus",getChangeStatus());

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
		
		// A helper result of -1 is taken as failure and ID stays 0, so the next saveToDb tries an
		// insert again.
		if(rowId==-1) return false;
		else {
			setID((int) rowId);
			return true;
		}		
	}
	
	// * Načtení ze záznamu v DB dle ID nebo názvu
	public boolean loadPerID(int ID) {
		return load(ID,"");
	}
	public boolean loadPerName(String name) {
		return load(0,name);
	}
	
	/**
	 * A nonzero ID wins and name is ignored; with ID 0 the name is quoted and each apostrophe
	 * doubled, so it's becomes 'it''s'.
	 */
	private boolean load(int ID,String name) {
		// Provedení selectu a načtení do ContentValues
		String conditionValue;
		String conditionColumn;
		if (ID!=0) {
			conditionValue = String.valueOf(ID);
			conditionColumn = "ID";
		} else {
			// Zdvojení apostrofů kvůli SQL
			conditionValue = "'"+String.valueOf(name).replace("'","''")+"'";
			conditionColumn = "name";
		}
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[]{}, conditionColumn + " = " + conditionValue);
		
		// Nalití hodnot
		if (values.size()>0) {
			init(values,true);
			// Has to follow init(values,true), because that call sets ID back to 0 through init().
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
	public boolean deleteFromDb (int ID) {return DatabaseHelper.getInstance().deleteFromTable(getTableName(),"ID = "+ID);}
	/**
	 * Matches on name instead of this object's ID, so any row with that exact name is targeted;
	 * quoting works as in load.
	 */
	public boolean deleteFromDb (String name) {return DatabaseHelper.getInstance().deleteFromTable(getTableName(),"name = '"+String.valueOf(name).replace("'","''")+"'");}
}
