package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Třída obsahující informace o zakázce ze zákaníku
 * 
 */
public class Contract extends Structure
{
	/**
	 * Status zakázky - Nová
	 */
	public static final int CONTRACT_STATUS_NEW = 0;
	/**
	 * Status zakázky - Dokončená
	 */
	public static final int CONTRACT_STATUS_FINISHED = 1;
	/**
	 * Status zakázky - Rozpracovaná
	 */
	public static final int CONTRACT_STATUS_INPROGRESS = 2;
	/**
	 * Status zakázky - Uzavřená
	 */
	public static final int CONTRACT_STATUS_CLOSED = 5;
	
	/**
	 * Pole textního popisu statusů zakázek
	 */
	public static final String[] statusesText = {
		  SystemFunctions.getInstance().getContext().getResources().getString(R.string.contract_status_nova),
		  SystemFunctions.getInstance().getContext().getResources().getString(R.string.contract_status_dokoncena),
		  SystemFunctions.getInstance().getContext().getResources().getString(R.string.contract_status_rozpracovana),
		  "",
		  "",
		  SystemFunctions.getInstance().getContext().getResources().getString(R.string.contract_status_uzavrena)
	};
	
	/**
	 * Vrací název tabulky v databázi, ve které jsou zakázky uloženy
	 * 
	 * @return - Název tabulky zakázek v DB
	 */
	public static String getTableName()
	{
		return DBD.tbContract;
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
	 * Vrací OID zakázky v zákaníku
	 * 
	 * @return - OIDZAKKTGM01
	 */
	public String getOID()
	{
		return this.OID;
	}
	
	/**
	 * Nastavuje OID zakázky v zákaníku
	 * 
	 * @param OID - OIDZAKKTGM01
	 */
	public void setOID(String OID)
	{
		this.OID = OID;
	}
	
	/**
	 * Vrací číslo zakázky
	 * 
	 * @return - ČísloZakázky
	 */
	public int getNumber()
	{
		return this.number;
	}
	
	/**
	 * Nastavuje číslo zakázky
	 * 
	 * @param number - ČísloZakázky
	 */
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	/**
	 * Vrací označení zakázky
	 * 
	 * @return - Označení
	 */
	public String getMark()
	{
		return this.mark;
	}
	
	/**
	 * Nastavuje označení zakázky
	 * 
	 * @param mark - Označení
	 */
	public void setMark(String mark)
	{
		this.mark = mark;
	}
	
	/**
	 * Vrací název zakázky
	 * 
	 * @return - Název
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Nastavuje název zakázky
	 * 
	 * @param name - Název
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Vrací popis zakázky
	 * 
	 * @return - Popis
	 */
	public String getDescription()
	{
		return this.description;
	}
	
	/**
	 * Nastavuje popis zakázky
	 * 
	 * @param description - Popis
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	/**
	 * Vrací status
	 * 
	 * @return - Status
	 */
	public int getStatus()
	{
		return this.status;
	}
	
	/**
	 * Nastavuje status
	 * 
	 * @param status - Status
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * Vrací OIDADRKTGM01 zákazníka, který je na zakázce uveden
	 * 
	 * @return - OIDADRKTGM01
	 */
	public String getOIDADRKTGM01()
	{
		return this.OIDADRKTGM01;
	}
	
	/**
	 * Nastavuje OIDADRKTGM01 zákazníka, který je na zakázce uveden
	 * 
	 * @param OIDADRKTGM01 - OIDADRKTGM01
	 */
	public void setOIDADRKTGM01(String OIDADRKTGM01)
	{
		this.OIDADRKTGM01 = OIDADRKTGM01;
	}
	
	
	/**
	 * ID
	 */
	private int ID;
	
	/**
	 * OIDZAKKTGM01
	 */
	private String OID;
	
	/**
	 * ČísloZakázky
	 */
	private int number;
	
	/**
	 * Označení
	 */
	private String mark;
	
	/**
	 * Název
	 */
	private String name;
	
	/**
	 * Popis
	 */
	private String description;
	
	/**
	 * Status
	 */
	private int status;
	
	/**
	 * OIDADRKTGM01
	 */
	private String OIDADRKTGM01;


	/**
	 * Konstruktor třídy vytvoří nový objekt zakázky s prázdnými daty
	 */
	public Contract()
	{
		// Goes through init(), so the ID is 0 and a later saveToDb() inserts a new row.
		init();
	}

	/**
	 * Konstruktor třídy vytvoří nový objekt zakázky a inicializuje jej daty nalezenými v DB podle daného ID
	 * 
	 * @param ID - ID zakázky
	 */
	public Contract(int ID)
	{
		// If no row has this ID, load() resets the object to the empty state, so the caller gets
		// ID 0 rather than an exception.
		loadPerID(ID);
	}
	
	/**
	 * Konstruktor třídy vytvoří nový objekt nového objektu zakázky s daty předanými jako parametry
	 *  
	 * @param OID - OIDZAKKTGM01
	 * @param number - ČísloZakázky
	 * @param mark - Označení
	 * @param name - Název
	 * @param description - Popis
	 * @param status - Status
	 * @param OIDADRKTGM01- OIDADRKTGM01
	 * @param deleted - Příznak smazání
	 * @param changeStatus - Změnový příznak
	 */
	public Contract(String OID, int number, String mark, String name, String description, int status, String OIDADRKTGM01, boolean deleted, int changeStatus)
	{
		// ID is not set here and keeps the Java default 0, so saveToDb() will insert.
		init(OID, number, mark, name, description, status, OIDADRKTGM01, deleted, changeStatus);
	}
	

	/**
	 * Konstruktor třídy vytvoří nový objekt nového objektu zakázky s daty obsaženými v objektu ContentValues
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 */
	public Contract(ContentValues cv, boolean PnERenameID)
	{
		// The ID is never read from cv, so it stays 0 after the reset done by init(cv,
		// PnERenameID).
		init(cv, PnERenameID);
	}
	
	/**
	 * Nastaví nový objekt zakázky do prázdného stavu
	 */
	public void init()
	{
		// ID is reset only here and not in the nine-argument init, so that overload can refill the
		// data while keeping an existing ID.
		this.setID(0);
		// Text fields become empty strings rather than null. Status 0 equals CONTRACT_STATUS_NEW.
		init("", 0, "", "", "", 0, "", false, 0);
	}
	
	/**
	 * Nastaví všechna data v objektu na    daty předanými jako parametry
	 * 
	 * @param OID - OIDZAKKTGM01
	 * @param number - ČísloZakázky
	 * @param mark - Označení
	 * @param name - Název
	 * @param description - Popis
	 * @param status - Status
	 * @param OIDADRKTGM01- OIDADRKTGM01
	 * @param deleted - Příznak smazání
	 * @param changeStatus - Změnový příznak
	 */
	public void init(String OID, int number, String mark, String name, String description, int status, String OIDADRKTGM01, boolean deleted, int changeStatus)
	{
		this.setOID(OID);
		this.setNumber(number);
		this.setMark(mark);
		this.setName(name);
		this.setDescription(description);
		this.setStatus(status);
		this.setOIDADRKTGM01(OIDADRKTGM01);
		this.setDeleted(deleted);
		this.setChangeStatus(changeStatus);
	}
	
	/**
	 * Nastaví objekt zakázky a inicializuje jej daty obsaženými v objektu ContentValues.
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
	 * Nastaví objekt zakázky a inicializuje jej daty obsaženými v objektu ContentValues.
	 * 
	 * @param cv - Objekt ContentValues obsahující data pro nově vytvořený objekt
	 * @param PnERenameID - Jestli se mají použít prejmenované ID
	 * @param resetFirst - Příznak, zda se má objekt před zpracováním vynulovat
	 */
	public void init(ContentValues cv, boolean PnERenameID, boolean resetFirst)
	{
		// With resetFirst false, keys missing from cv leave the current values untouched, so cv
		// can act as a partial update.
		if(resetFirst == true)
		{
			init();
		}

		// The OID key is "OID" by default and "OIDZAKKTGM01" when PnERenameID is true. The second
		// name is the DB column, so load() passes true.
		String OID = "OID";
		if(PnERenameID == true)
		{
			OID = "OIDZAKKTGM01";
		}
		
		if(cv.containsKey(OID))
		{
			this.setOID(cv.getAsString(OID));
		}
		if(cv.containsKey("number"))
		{
			// A key that is present but holds a null or non-numeric value makes getAsInteger()
			// return null, and unboxing it throws NullPointerException. The same holds for status,
			// deleted and changeStatus.
			this.setNumber(cv.getAsInteger("number"));
		}
		if(cv.containsKey("mark"))
		{
			this.setMark(cv.getAsString("mark"));
		}
		if(cv.containsKey("name"))
		{
			this.setName(cv.getAsString("name"));
		}
		if(cv.containsKey("description"))
		{
			this.setDescription(cv.getAsString("description"));
		}
		if(cv.containsKey("status"))
		{
			this.setStatus(cv.getAsInteger("status"));
		}
		if(cv.containsKey("OIDADRKTGM01"))
		{
			this.setOIDADRKTGM01(cv.getAsString("OIDADRKTGM01"));
		}
		if(cv.containsKey("deleted"))
		{
			this.setDeleted(cv.getAsInteger("deleted"));
		}
		if(cv.containsKey("changeStatus"))
		{
			this.setChangeStatus(cv.getAsInteger("changeStatus"));
		}
	}
	
	/**
	 * Vrací objekt ContentValues obsahující data pro uložení zakázky do DB
	 * 
	 * @return - Objekt ContentValues obsahující data pro uložení do DB
	 */
	private ContentValues createContentValuesForDb()
	{
		// Keys must match the column names. ID is left out, so the DB assigns it on insert and an
		// update never changes it.
		ContentValues cv = new ContentValues();
		cv.put("OIDZAKKTGM01", this.getOID());
		cv.put("number", this.getNumber());
		cv.put("mark", this.getMark());
		cv.put("name", this.getName());
		cv.put("description", this.getDescription());
		cv.put("status", this.getStatus());
		cv.put("OIDADRKTGM01", this.getOIDADRKTGM01());
		cv.put("changeStatus", this.getChangeStatus());
		cv.put("deleted", this.getDeleted());
		
		return cv;
	}
	
	/**
	 * Uloží nebo aktualizuje zakázku podle toho, jesli již existuje
	 * 
	 * @return - true jestli uložení nebo aktualizace dopadla úspěšně, jinak false
	 */
	public boolean saveToDb()
	{
		// ID 0 marks an object that has not been stored yet. Any other value is treated as an
		// existing row.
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
	 * Aktualizuje existující zakázku v DB
	 * 
	 * @return - true jestli aktualizace dopadla úspěšně, jinak false
	 */
	public boolean updateInDb()
	{
		ContentValues values = createContentValuesForDb();
		
		// The ID is bound as a selection argument rather than concatenated into the condition.
		return DatabaseHelper.getInstance().updateRow(Contract.getTableName(), values, "ID = ?", new String[] {String.valueOf(this.getID())});
	}
	
	/**
	 * Vloží novou zakázku do DB
	 * 
	 * @return - true jestli uložení dopadlo úspěšně, jinak false
	 */
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long id = DatabaseHelper.getInstance().insertIntoDb(Contract.getTableName(), values);

		// -1 is taken as insert failure. The ID then stays 0, so a retry inserts again.
		if (id == -1)
		{
			return false;
		}
		else
		{
			// Row IDs above Integer.MAX_VALUE would wrap: 2147483648 becomes -2147483648.
			this.setID((int) id);
			return true;
		}
	}
	
	/**
	 * Načte a nastaví do objektu zakázky data z DB znající k zakázce s daným ID
	 * 
	 * @param ID - ID zakázky
	 * @return - True, pokud byla zakázka s daným ID nalezena, jinak false
	 */
	public boolean loadPerID(int ID)
	{
		// Passing 0 does not search for ID 0. load() then falls through to the OID branch.
		return this.load(ID, "");
	}
	
	/**
	 * Načte a nastaví do objektu zakázky data z DB znající k zakázce s daným OID
	 * 
	 * @param OID - OID zakázky
	 * @return - True, pokud byla zakázka s daným OID nalezena, jinak false
	 */
	public boolean loadPerOID(String OID)
	{
		return this.load(0, OID);
	}
	
	/**
	 * Načte a nastaví do objektu zakázky data z DB znající k zakázce s daným ID nebo OID
	 * 
	 * @param ID - ID zakázky
	 * @param OID - OID zakázky, použije se pokud je ID 0
	 * @return - True, pokud byla zakázka nalezena, jinak false
	 */
	private boolean load(int ID, String OID)
	{
		// ID takes precedence whenever it is nonzero. A null OID becomes the text 'null' through
		// String.valueOf, so it matches an OID literally equal to null.
		String value;
		String field;
		String tableName = Contract.getTableName();
		//Ziské informace podle predaneho parametru
		if(ID != 0)
		{
			value = String.valueOf(ID);
			field = "ID";
		}
		else
		{
			//Apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			value = "'"+String.valueOf(OID).replace("'", "''")+"'";
			field = "OIDZAKKTGM01";
		}
		//Nacita objekt zakazky z daty
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(tableName, new String[0], field+" = "+value);
		// An empty ContentValues means no row matched.
		if(cv.size() > 0)
		{
			// Passes true because the row carries the OID under its column name OIDZAKKTGM01.
			this.init(cv, true);
			// Must follow init(), which resets ID to 0 and does not read it from cv.
			this.setID(cv.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			// Clearing on a miss means no data from an earlier load survives on this object.
			this.init();
			return false;
		}
	}

	/**
	 * Smaže zakázku z DB
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb()
	{
		// The ID of this object is not reset, so a later saveToDb() would try an update instead of
		// an insert.
		return DatabaseHelper.getInstance().deleteFromTable(Contract.getTableName(), "ID = "+this.getID());
	}
	
	/**
	 * Smaže zakázku z DB s daným ID
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb(int ID)
	{
		return DatabaseHelper.getInstance().deleteFromTable(Contract.getTableName(), "ID = "+ID);
	}
	
	/**
	 * Smaže zakázku z DB s daným OID
	 * 
	 * @return - true jestli se podařilo smazaní, jinak false
	 */
	public boolean deleteFromDb(String OID)
	{
		//Apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
		return DatabaseHelper.getInstance().deleteFromTable(Contract.getTableName(), "OIDZAKKTGM01 = '"+String.valueOf(OID).replace("'", "''")+"'");
	}
}
