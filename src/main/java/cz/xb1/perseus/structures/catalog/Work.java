/*
 * Maps one row of the work catalog table to an object and back through the DatabaseHelper
 * singleton. Besides name and description, the row holds a float price, a float vat and a text mj.
 * ID 0 means not yet stored: saveToDb then inserts and keeps the new row id, and any later save
 * updates that row by ID. Loading by ID or by name fills every column except ID from one select,
 * and ID is set from the result afterwards.
 */
package cz.xb1.perseus.structures.catalog;

import android.content.ContentValues;

import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class Work extends Structure {
	// *** Získání názvu tabulky
	public static String getTableName () {return DBD.tbCatWork;}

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

	private float price;
	public float getPrice() {return price;}
	public void setPrice(float price) {this.price = price;}

	private float vat;
	public float getVat() {return vat;}
	public void setVat(float vat) {this.vat = vat;}

	private String mj;
	public String getMj() {return mj;}
	public void setMj(String mj) {this.mj = mj;}


	// *** Konstruktory
	public Work() {init();}
	/**
	 * When no row has this ID the object stays at defaults, ID 0, price and vat 0.0, so getID()
	 * tells a miss from a hit.
	 */
	public Work(int ID) {loadPerID(ID);}
	public Work(String name, String description,float price, float vat, String mj, int changeStatus) {init(name,description,price,vat,mj,changeStatus);}
	public Work(ContentValues values, boolean script) {init(values,script);}

	// *** Inicializace instance
	// Bez parametrů
	@Override public void init () {
		setID(0);
		
		// The int literals widen to float here, so a fresh Work has price 0.0 and vat 0.0.
		init("","",0,0,"",0);
	}
	// S jednotlivými vstupními parametry
	public void init (String name, String description, float price, float vat, String mj, int changeStatus) {
		setName(name);
		setDescription(description);
		setPrice(price);
		setVat(vat);
		setMj(mj);
		setChangeStatus(changeStatus);
	}
	// S parametrem ContentValues
	public void init (ContentValues values, boolean script) { init(values,script,true); }
	/**
	 * price and vat are read with getAsFloat; with loadPrepare true, absent keys fall back to the
	 * defaults, including ID 0, and with false they keep their current values.
	 */
	public void init (ContentValues values, boolean script, boolean loadPrepare) {
		if (loadPrepare) init();

		if (values.containsKey("name")) setName(values.getAsString("name"));
		if (values.containsKey("description")) setDescription(values.getAsString("description"));
		if (values.containsKey("price")) setPrice(values.getAsFloat("price"));
		if (values.containsKey("vat")) setVat(values.getAsFloat("vat"));
		if (values.containsKey("mj")) setMj(values.getAsString("mj"));
		if (values.containsKey("changeStatus")) setChangeStatus(values.getAsInteger("changeStatus"));
	}

	// *** Metody lokální databáze
	// Vytvoření ContentValues pro uložení do lokální databáze
	private ContentValues createContentValuesForDb () {
		ContentValues values = new ContentValues();

		values.put("name",getName());
		values.put("description",getDescription());
		values.put("price",getPrice());
		values.put("vat",getVat());
		values.put("mj",getMj());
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
		
		// A result of -1 is treated as failure and leaves ID at 0, so the following saveToDb will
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
	 * A nonzero ID is used and name ignored; with ID 0 the name is quoted with apostrophes
	 * doubled, e.g. O'Neil gives 'O''Neil'.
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
			// Must come after init(values,true), which resets ID to 0 through init().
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
	 * The condition is on name, not on this object's ID, so any row with that exact name matches;
	 * quoting is the same as in load.
	 */
	public boolean deleteFromDb (String name) {return DatabaseHelper.getInstance().deleteFromTable(getTableName(),"name = '"+String.valueOf(name).replace("'","''")+"'");}
}
