package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Třída obsahující konkrétní slevu zákazníka ze zákaníku
 * 
 */
public class CustomerDiscount extends Structure
{
	/**
	 * Vrací název tabulky v databázi, ve které jsou slevy zákazníků uloženy
	 * 
	 * @return - Název tabulky slev zákazníků v DB
	 */
	public static String getTableName()
	{
		return DBD.tbCustomerDiscounts;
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
	 * Vrací ID zákazníka v zákaníku
	 * 
	 * @return - ID zákazníka
	 */
	public String getCusID()
	{
		return this.cusID;
	}
	
	/**
	 * Nastavuje ID zákazníka v zákaníku
	 * 
	 * @param cusID - ID zákazníka
	 */
	public void setCusID(String cusID)
	{
		this.cusID = cusID;
	}
	
	/**
	 * Vrací ID slevy
	 * 
	 * @return - ID slevy
	 */
	public String getDiscID()
	{
		return this.discID;
	}
	
	/**
	 * Nastavuje ID slevy
	 * 
	 * @param discID - ID slevy
	 */
	public void setDiscID(String discID)
	{
		this.discID = discID;
	}
	
	
	/**
	 * ID
	 */
	private int ID;
	
	/**
	 * cusID - ID zákazníka v zákaníku
	 */
	private String cusID;

	/**
	 * discID - ID slevy
	 */
	private String discID;

	
	/**
	 * Konstruktor třídy vytvoří nový objekt slevy zákazníka s prázdnými daty
	 */
	public CustomerDiscount()
	{
		// Goes through init(), so the ID is 0 and saveToDb() inserts.
		init();
	}

	/**
	 * Konstruktor třídy vytvoří nový objekt slevy zákazníka a inicializuje jej daty nalezenými v DB podle daného ID
	 * 
	 * @param ID - ID slevy zákazníka
	 */
	public CustomerDiscount(int ID)
	{
		// Calls load() directly. If no row has this ID, the object is reset to the empty state
		// with ID 0.
		load(ID);
	}
	
	/**
	 * Konstruktor třídy vytvoří nový objekt slevy zákazníka s daty předanými jako parametry
	 *  
	 * @param cusID - ID zákazníka
	 * @param discID - ID slevy
	 */
	public CustomerDiscount(String cusID, String discID)
	{
		// ID keeps the Java default 0, so saveToDb() inserts.
		init(cusID, discID);
	}
	
	/**
	 * Konstruktor třídy vytvoří nový objekt slevy zákazníka s daty obsaženými v objektu ContentValues
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 */
	public CustomerDiscount(ContentValues cv, boolean PnERenameID)
	{
		// ID is not read from cv and stays 0 after the reset.
		init(cv, PnERenameID);
	}
	
	/**
	 * Nastaví nový objekt slevy zákazníka do prázdného stavu
	 */
	public void init()
	{
		// ID is reset only here, so init(cusID, discID) can refill the data while keeping an
		// existing ID.
		this.setID(0);
		init("", "");
	}
	
	/**
	 * Nastaví všechna data v objektu na    daty předanými jako parametry
	 * 
	 * @param cusID - ID zákazníka
	 * @param discID - ID slevy
	 */
	public void init(String cusID, String discID)
	{
		this.setCusID(cusID);
		this.setDiscID(discID);
	}
	
	/**
	 * Nastaví objekt slevy zákazníka a inicializuje jej daty obsaženými v objektu ContentValues.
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
	 * Nastaví objekt slevy zákazníka a inicializuje jej daty obsaženými v objektu ContentValues.
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 * @param resetFirst - Příznak, zda se má objekt před zpracováním vynulovat
	 */
	public void init(ContentValues cv, boolean PnERenameID, boolean resetFirst)
	{
		if(resetFirst == true)
		{
			init();
		}
		
		// PnERenameID is not consulted. The keys are always cusID and discID.
		if(cv.containsKey("cusID"))
		{
			this.setCusID(cv.getAsString("cusID"));
		}
		if(cv.containsKey("discID"))
		{
			this.setDiscID(cv.getAsString("discID"));
		}
	}
	
	/**
	 * Vrací objekt ContentValues obsahující data pro uložení slevy zákazníka do DB
	 * 
	 * @return - Objekt ContentValues obsahující data pro uložení do DB
	 */
	private ContentValues createContentValuesForDb()
	{
		// Keys must match the column names. ID is left out, so the DB assigns it and updates never
		// change it.
		ContentValues cv = new ContentValues();
		cv.put("cusID", this.getCusID());
		cv.put("discID", this.getDiscID());
		
		return cv;
	}
	
	/**
	 * Uloží nebo aktualizuje slevu zákazníka podle toho, jesli již existuje
	 * 
	 * @return - true jestli uložení nebo aktualizace dopadla úspěšně, jinak false
	 */
	public boolean saveToDb()
	{
		// ID 0 marks a discount that has not been stored yet.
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
	 * Aktualizuje existující slevu zákazníka v DB
	 * 
	 * @return - true jestli aktualizace dopadla úspěšně, jinak false
	 */
	public boolean updateInDb()
	{
		ContentValues values = createContentValuesForDb();
		
		return DatabaseHelper.getInstance().updateRow(DBD.tbCustomerDiscounts, values, "ID = ?", new String[] {String.valueOf(this.getID())});
	}
	
	/**
	 * Vloží novou slevu zákazníka do DB
	 * 
	 * @return - true jestli uložení dopadlo úspěšně, jinak false
	 */
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long id = DatabaseHelper.getInstance().insertIntoDb(DBD.tbCustomerDiscounts, values);

		// -1 is taken as insert failure and leaves the ID at 0.
		if (id == -1)
		{
			return false;
		}
		else
		{
			// A row ID above Integer.MAX_VALUE would wrap to a negative int.
			this.setID((int) id);
			return true;
		}
	}
	
	/**
	 * Načte a nastaví do objektu slevy zákazníka data z DB k záznamu s daným ID
	 * 
	 * @param ID - ID slevy zákazníka
	 * @return - True, pokud byl záznam s daným ID nalezen, jinak false
	 */
	public boolean loadPerID(int ID)
	{
		return this.load(ID);
	}
	
	/**
	 * Načte a nastaví do objektu slevy zákazníka data z DB k záznamu s daným ID
	 * 
	 * @param ID - ID slevy zákazníka
	 * @return - True, pokud byl záznam s daným ID nalezen, jinak false
	 */
	private boolean load(int ID)
	{
		String tableName = CustomerDiscount.getTableName();
		//Nacita objekt slevy z dat
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(tableName, new String[0], "ID = "+String.valueOf(ID));
		if(cv.size() > 0)
		{
			// The flag has no effect in this class; only cusID and discID are read.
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
	 * Smaže slevu zákazníka z DB
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb()
	{
		// The object's ID is kept, so a later saveToDb() would try an update.
		return DatabaseHelper.getInstance().deleteFromTable(DBD.tbCustomerDiscounts, "ID = "+this.getID());
	}
	
	/**
	 * Smaže slevu zákazníka z DB s daným ID
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb(int ID)
	{
		return DatabaseHelper.getInstance().deleteFromTable(DBD.tbCustomerDiscounts, "ID = "+ID);
	}
}
