package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Třída obsahující připomenutí zákazníka ze zákaníku
 * 
 */
public class CustomerReminder extends Structure
{
	/**
	 * Žádné připomenutí
	 */
	public static final int TYPE_NOTHING = 0;
	/**
	 * Telefonát
	 */
	public static final int TYPE_CALL = 1;
	/**
	 * Návštěva
	 */
	public static final int TYPE_VISIT = 2;
	/**
	 * Jinou připomínkou
	 */
	public static final int TYPE_OTHER = 3;

	/**
	 * Vrací název tabulky v databázi, ve které jsou připomenutí uložena
	 * 
	 * @return - Název tabulky připomenutí v DB
	 */
	public static String getTableName()
	{
		return DBD.tbCustomerReminder;
	}
	
	/**
	 * Vrací ID
	 * 
	 * @return - ID
	 */
	public int getID()
	{
		return this.ID;
	}
	
	/**
	 * Nastavuje ID
	 * 
	 * @param ID - ID
	 */
	public void setID(int ID)
	{
		this.ID = ID;
	}
	
	/**
	 * UID zakaznika
	 * 
	 * @return - CusID
	 */
	public String getCusCusID()
	{
		return this.cusCusID;
	}
	
	/**
	 * UID zakaznika
	 * 
	 * @param cusCusID - CusID
	 */
	public void setCusCusID(String cusCusID)
	{
		this.cusCusID = cusCusID;
	}
	
	/**
	 * Typ připomenutí
	 * 
	 * @return - Typ připomenutí
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * Nastavuje typ připomenutí
	 * 
	 * @param type - Typ připomenutí
	 */
	public void setType(int type)
	{
		this.type = type;
	}
	
	/**
	 * Získá slovní vyjádření připomenutí
	 * 
	 * @return - Slovní vyjádření připomenutí
	 */
	public String getOtherText()
	{
		return this.otherText;
	}
	
	/**
	 * Nastavuje slovní vyjádření připomenutí
	 * 
	 * @param otherText - Slovní vyjádření připomenutí
	 */
	public void setOtherText(String otherText)
	{
		this.otherText = otherText;
	}
	
	
	/**
	 * ID
	 */
	private int ID;
	
	/**
	 * UID zakaznika
	 */
	private String cusCusID;
	
	/**
	 * Typ připomenutí
	 */
	private int type;
	
	/**
	 * Slovní vyjádření připomenutí
	 */
	private String otherText;
	
	
	/**
	 * Konstruktor třídy vytvoří nový objekt připomenutí s prázdnými daty
	 */
	public CustomerReminder()
	{
		// Goes through init(), so the ID is 0, the type is TYPE_NOTHING and saveToDb() inserts.
		init();
	}

	/**
	 * Konstruktor třídy vytvoří nový objekt připomenutí a inicializuje jej daty nalezenými v DB podle daného ID
	 * 
	 * @param ID - ID připomenutí
	 */
	public CustomerReminder(int ID)
	{
		// If no row has this ID, the object is reset to the empty state with ID 0.
		this.loadPerID(ID);
	}
	
	/**
	 * Konstruktor třídy vytvoří nový objekt připomenutí s daty předanými jako parametry
	 *  
	 * @param cusCusID - UID zakaznika
	 * @param type - Typ připomenutí
	 * @param otherText - Slovní vyjádření připomenutí
	 */
	public CustomerReminder(String cusCusID, int type, String otherText)
	{
		// ID keeps the Java default 0, so saveToDb() inserts.
		init(cusCusID, type, otherText);
	}
	
	/**
	 * Konstruktor třídy vytvoří nový objekt připomenutí s daty obsaženými v objektu ContentValues
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 */
	public CustomerReminder(ContentValues cv, boolean PnERenameID)
	{
		// ID is not read from cv and stays 0 after the reset.
		init(cv, PnERenameID);
	}
	
	/**
	 * Nastaví nový objekt připomenutí do prázdného stavu
	 */
	public void init()
	{
		// ID is reset only here, so the three-argument init keeps an existing ID.
		this.setID(0);
		// Type 0 is TYPE_NOTHING.
		init("", 0, "");
	}
	
	/**
	 * Nastaví všechna data v objektu na    daty předanými jako parametry
	 * 
	 * @param cusCusID - UID zakaznika
	 * @param type - Typ připomenutí
	 * @param otherText - Slovní vyjádření připomenutí
	 */
	public void init(String cusCusID, int type, String otherText)
	{
		this.setCusCusID(cusCusID);
		this.setType(type);
		this.setOtherText(otherText);
	}
	
	/**
	 * Nastaví objekt připomenutí a inicializuje jej daty obsaženými v objektu ContentValues.
	 * Před zpracováním dojde objekt vynulován.
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 */
	public void init(ContentValues cv, boolean PnERenameID)
	{
		init(cv, PnERenameID, true);
	}
	
	/**
	 * Nastaví objekt připomenutí a inicializuje jej daty obsaženými v objektu ContentValues.
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 * @param resetFirst - Příznak, zda se má objekt před zpracováním vynulovat
	 */
	public void init(ContentValues cv, boolean PnERenameID, boolean resetFirst)
	{
		if(resetFirst == true)
		{
			this.init();
		}
		
		// PnERenameID is not consulted. The keys are always cusCusID, type and otherText.
		if(cv.containsKey("cusCusID"))
		{
			this.setCusCusID(cv.getAsString("cusCusID"));
		}
		if(cv.containsKey("type"))
		{
			// A type key that is present but holds a null or non-numeric value makes
			// getAsInteger() return null, and unboxing it throws NullPointerException.
			this.setType(cv.getAsInteger("type"));
		}
		if(cv.containsKey("otherText"))
		{
			this.setOtherText(cv.getAsString("otherText"));
		}
	}
	
	/**
	 * Vrací objekt ContentValues obsahující data pro uložení připomenutí do DB
	 * 
	 * @return - Objekt ContentValues obsahující data pro uložení do DB
	 */
	private ContentValues createContentValuesForDb()
	{
		// Keys must match the column names. ID is left out, so the DB assigns it.
		ContentValues cv = new ContentValues();
		cv.put("cusCusID", this.getCusCusID());
		cv.put("type", this.getType());
		cv.put("otherText", this.getOtherText());
		
		return cv;
	}
	
	/**
	 * Uloží nebo aktualizuje připomenutí podle toho, jesli již existuje
	 * 
	 * @return - true jestli uložení nebo aktualizace dopadla úspěšně, jinak false
	 */
	public boolean saveToDb()
	{
		if(this.getID() == 0)
		{
			return insertToDb();
		}
		else
		{
			return updateInDb();
		}
	}
	
	/**
	 * Uloží nebo aktualizuje připomenutí v tabulce daného HHT podle toho, jesli již existuje
	 * 
	 * @param hhtId - Číslo HHT
	 * @return - true jestli uložení nebo aktualizace dopadla úspěšně, jinak false
	 */
	public boolean saveToDb(int hhtId)
	{
		// The choice rests on the ID alone, so the ID must come from the same HHT table. An ID
		// obtained from the main table is applied unchanged to the HHT table.
		if(this.getID() == 0)
		{
			return insertToDb(hhtId);
		}
		else
		{
			return updateInDb(hhtId);
		}
	}
	
	/**
	 * Aktualizuje existující připomenutí v DB
	 * 
	 * @return - true jestli aktualizace dopadla úspěšně, jinak false
	 */
	public boolean updateInDb()
	{
		ContentValues values = createContentValuesForDb();
		
		return DatabaseHelper.getInstance().updateRow(CustomerReminder.getTableName(), values, "ID = ?", new String[] {String.valueOf(this.getID())});
	}
	
	/**
	 * Aktualizuje existující připomenutí v tabulce daného HHT
	 * 
	 * @param hhtId - Číslo HHT
	 * @return - true jestli aktualizace dopadla úspěšně, jinak false
	 */
	public boolean updateInDb(int hhtId)
	{
		ContentValues values = createContentValuesForDb();
		
		// The table name is built from "HHT", the number, an underscore and the name returned by
		// DBD.removePrefix. For hhtId 12 it starts with "HHT12_".
		return DatabaseHelper.getInstance().updateRow("HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName()), values, "ID = ?", new String[] {String.valueOf(this.getID())});
	}
	
	/**
	 * Vloží nové připomenutí do DB
	 * 
	 * @return - true jestli uložení dopadlo úspěšně, jinak false
	 */
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long id = DatabaseHelper.getInstance().insertIntoDb(CustomerReminder.getTableName(), values);

		if (id == -1)
		{
			return false;
		}
		else
		{
			this.setID((int) id);
			return true;
		}
	}
	
	/**
	 * Vloží nové připomenutí do tabulky daného HHT
	 * 
	 * @param hhtId - Číslo HHT
	 * @return - true jestli uložení dopadlo úspěšně, jinak false
	 */
	public boolean insertToDb(int hhtId)
	{
		ContentValues values = createContentValuesForDb();
		
		// The new ID comes from the HHT table and is only meaningful there.
		long id = DatabaseHelper.getInstance().insertIntoDb("HHT"+hhtId+"_"+DBD.removePrefix(CustomerReminder.getTableName()), values);

		if (id == -1)
		{
			return false;
		}
		else
		{
			this.setID((int) id);
			return true;
		}
	}
	
	/**
	 * Načte a nastaví do objektu připomenutí data z DB k záznamu s daným ID
	 * 
	 * @param ID - ID připomenutí
	 * @return - True, pokud byl záznam s daným ID nalezen, jinak false
	 */
	public boolean loadPerID(int ID)
	{
		return this.load(ID, "");
	}
	
	/**
	 * Načte a nastaví do objektu připomenutí data z DB k záznamu s daným UID zákazníka
	 * 
	 * @return - True, pokud byl záznam nalezen, jinak false
	 */
	public boolean loadPerCusCusID(String OIDDOKKTGM01)
	{
		// ID 0 forces load() onto the cusCusID branch.
		return this.load(0, OIDDOKKTGM01);
	}
	
	/**
	 * Načte a nastaví do objektu připomenutí data z DB k záznamu s daným ID nebo UID zákazníka
	 * 
	 * @param ID - ID připomenutí
	 * @param cusCusID - UID zakaznika, použije se pokud je ID 0
	 * @return - True, pokud byl záznam nalezen, jinak false
	 */
	private boolean load(int ID, String cusCusID)
	{
		// ID takes precedence whenever it is nonzero. A null cusCusID becomes the text 'null'
		// through String.valueOf and is matched literally.
		String value;
		String field;
		String tableName = CustomerReminder.getTableName();
		//Ziské informace podle predaneho parametru
		if(ID != 0)
		{
			value = String.valueOf(ID);
			field = "ID";
		}
		else
		{
			//Apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			value = "'"+String.valueOf(cusCusID).replace("'", "''")+"'";
			field = "cusCusID";
		}
		//Nacita objekt pripomenuti z dat
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(tableName, new String[0], field+" = "+value);
		if(cv.size() > 0)
		{
			// The flag has no effect here; column names are read as they are.
			this.init(cv, true);
			// Must follow init(), which resets ID to 0 and does not read it from cv.
			this.setID(cv.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			// Clearing on a miss means no data from an earlier load survives.
			this.init();
			
			return false;
		}
	}

	/**
	 * Smaže připomenutí z DB
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb()
	{
		// Deletes from the main table only, never from an HHT table, and keeps this object's ID.
		return DatabaseHelper.getInstance().deleteFromTable(CustomerReminder.getTableName(), "ID = "+this.getID());
	}
	
	/**
	 * Smaže připomenutí z DB s daným ID
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb(int ID)
	{
		return DatabaseHelper.getInstance().deleteFromTable(CustomerReminder.getTableName(), "ID = "+ID);
	}
}
