package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * One row of the vendor table. ID 0 means the row is not stored yet; saveToDb then inserts it and
 * takes over the new row id.
 */
public class Vendor extends Structure {
	private int ID, venID;
	private String cusID, name, street, city, zip, ico, dic, 
				   dicVat, tel, mail, bank, account, ortext, stockNum, note;
	private boolean specialPrice, printEan;
	private int printSell, printStock;
	// konstruktory, settery a gettery je dobre generovat :)
	
	public static String getTableName() {
		return DBD.tbVendor;
	}

	/**
	 * @return the ID
	 */
	public int getID() {
		return ID;
	}

	
	/**
	 * @param iD the ID to set
	 */
	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * @return the venID
	 */
	public int getVenID() {
		return venID;
	}


	/**
	 * @param venID the venID to set
	 */
	public void setVenID(int venID) {
		this.venID = venID;
	}

	/**
	 * @return the cusID
	 */
	public String getCusID() {
		return cusID;
	}


	/**
	 * @param cusID the cusID to set
	 */
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}


	/**
	 * @param street the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}


	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}


	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}


	/**
	 * @return the zip
	 */
	public String getZip() {
		return zip;
	}


	/**
	 * @param zip the zip to set
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}


	/**
	 * @return the ico
	 */
	public String getIco() {
		return ico;
	}


	/**
	 * @param ico the ico to set
	 */
	public void setIco(String ico) {
		this.ico = ico;
	}


	/**
	 * @return the dic
	 */
	public String getDic() {
		return dic;
	}


	/**
	 * @param dic the dic to set
	 */
	public void setDic(String dic) {
		this.dic = dic;
	}


	/**
	 * @return the dicVat
	 */
	public String getDicVat() {
		return dicVat;
	}


	/**
	 * @param dicVat the dicVat to set
	 */
	public void setDicVat(String dicVat) {
		this.dicVat = dicVat;
	}


	/**
	 * @return the specialPrice
	 */
	public boolean getSpecialPrice() {
		return specialPrice;
	}


	/**
	 * @param specialPrice the specialPrice to set
	 */
	public void setSpecialPrice(boolean specialPrice) {
		this.specialPrice = specialPrice;
	}
	
	
	/**
	 * @param specialPriceInt the specialPrice to set
	 */
	public void setSpecialPrice(int specialPriceInt) {
		// Integer form for 0/1 values read from DB columns or ContentValues; the conversion goes
		// through SystemFunctions.intToBool.
		this.specialPrice = SystemFunctions.intToBool(specialPriceInt);
	}

	
	


	/**
	 * @return the printEan
	 */
	public boolean getPrintEan() {
		return printEan;
	}


	/**
	 * @param printEan the printEan to set
	 */
	public void setPrintEan(boolean printEan) {
		this.printEan = printEan;
	}
	
	/**
	 * @param printEanInt the printEan to set
	 */
	public void setPrintEan(int printEanInt) {
		this.printEan = SystemFunctions.intToBool(printEanInt);
	}


	/**
	 * @return the printSell
	 */
	public int getPrintSell() {
		return printSell;
	}


	/**
	 * @param printSell the printSell to set
	 */
	public void setPrintSell(int printSell) {
		this.printSell = printSell;
	}


	/**
	 * @return the printStock
	 */
	public int getPrintStock() {
		return printStock;
	}


	/**
	 * @param printStock the printStock to set
	 */
	public void setPrintStock(int printStock) {
		this.printStock = printStock;
	}


	/**
	 * @return the tel
	 */
	public String getTel() {
		return tel;
	}


	/**
	 * @param tel the tel to set
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}


	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}


	/**
	 * @param mail the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}


	/**
	 * @return the bank
	 */
	public String getBank() {
		return bank;
	}


	/**
	 * @param bank the bank to set
	 */
	public void setBank(String bank) {
		this.bank = bank;
	}


	/**
	 * @return the account
	 */
	public String getAccount() {
		return account;
	}


	/**
	 * @param account the account to set
	 */
	public void setAccount(String account) {
		this.account = account;
	}


	/**
	 * @return the ortext
	 */
	public String getOrtext() {
		return ortext;
	}


	/**
	 * @param ortext the ortext to set
	 */
	public void setOrtext(String ortext) {
		this.ortext = ortext;
	}


	/**
	 * @return the stockNum
	 */
	public String getStockNum() {
		return stockNum;
	}


	/**
	 * @param stockNum the stockNum to set
	 */
	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}


	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}


	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Default konstruktor, ktery vola metodu init
	 */
	public Vendor() {
		init();
	}
	
	/**
	 * Konstruktor, ktery rovnou nahraje radek z DB
	 */
	public Vendor(int ID) {
		// If no row has this ID, the object keeps its defaults with ID 0 and the miss is not
		// signalled; call loadPerID directly to get the result.
		loadPerID(ID);
	}
	
	/**
	 * Konstruktor, kterym rovnou zadam hodnoty
	 */
	public Vendor(int venID, String cusID, String name, String street, String city, String zip, String ico, String dic, 
			 		 String dicVat, boolean specialPrice, boolean printEan, int printSell, int printStock, 
			 		 String tel, String mail, String bank, String account, String ortext, String stockNum, String note) {
		// ID is not set here, so it stays 0 and the first saveToDb inserts.
		init(venID, cusID, name, street, city, zip, ico, dic, 
		 		 dicVat, specialPrice, printEan, printSell, printStock, 
		 		 tel, mail, bank, account, ortext, stockNum, note);
	}
	
	/**
	 * Konstruktor, ktery nastavi hodnoty podle dane ContentValues
	 */
	public Vendor(ContentValues cv, boolean dphKeyOld) {
		// Starts from defaults, then applies only the keys present in cv.
		init(cv, dphKeyOld);
	}
	
	
	/**
	 * Nastaveni vychozich hodnot
	 */
	public void init() {
		// ID is reset too, so every caller of init() loses its link to a stored row.
		setID(0);
		init(0, "", "", "", "", "", "", "", 
		 		 "", false, false, 0, 0, 
		 		 "", "", "", "", "", "", "");
	}

	/**
	 * Vsechny promenne se nastavi na dane hodnoty
	 */
	public void init(int venID, String cusID, String name, String street, String city, String zip, String ico, String dic, 
							 String dicVat, boolean specialPrice, boolean printEan, int printSell, int printStock, 
							 String tel, String mail, String bank, String account, String ortext, String stockNum, String note) {
		setVenID(venID);
		setCusID(cusID);
		setName(name);
		setStreet(street);
		setCity(city);
		setZip(zip);
		setIco(ico);
		setDic(dic);
		setDicVat(dicVat);
		setSpecialPrice(specialPrice);
		setPrintEan(printEan);
		setPrintSell(printSell);
		setPrintStock(printStock);
		setTel(tel);
		setMail(mail);
		setBank(bank);
		setAccount(account);
		setOrtext(ortext);
		setStockNum(stockNum);
		setNote(note);
	}
	
	/**
	 * Nastaveni hodnot podle ContentValues
	 */
	public void init(ContentValues cv, boolean dphKeyOld) {
		init(cv, dphKeyOld, true);		
	}
	
	/**
	 * Nastaveni hodnot podle ContentValues, nastavenim runInit na false 
	 * muzeme potlacit puvodni init, ktery nastavi vsude prazdne listy
	 */
	public void init(ContentValues cv, boolean dphKeyOld, boolean runInit) {

		// With runInit true, keys missing from cv get defaults and ID becomes 0. With false, they
		// keep their current values, so a partial cv can patch a loaded object.
		if (runInit) {
			init(); // to kvuli konstruktoru, ktery ma v ContentValues jen neco
		}
		
		// A key that is present but holds null fails on unboxing for the int setters.
		if (cv.containsKey("venID")) {
			setVenID(cv.getAsInteger("venID"));
		}
		if (cv.containsKey("cusID")) {
			setCusID(cv.getAsString("cusID"));
		}
		if (cv.containsKey("name")) {
			setName(cv.getAsString("name"));
		}
		if (cv.containsKey("street")) {
			setStreet(cv.getAsString("street"));
		}
		if (cv.containsKey("city")) {
			setCity(cv.getAsString("city"));
		}
		if (cv.containsKey("zip")) {
			setZip(cv.getAsString("zip"));
		}
		if (cv.containsKey("ico")) {
			setIco(cv.getAsString("ico"));
		}
		if (cv.containsKey("dic")) {
			setDic(cv.getAsString("dic"));
		}
		
		// The table column is "dicDph" (see createContentValuesForDb), so rows read from the DB
		// need dphKeyOld true; false reads "dicVat" instead.
		String dphKey;
		if (dphKeyOld) {
			dphKey = "dicDph";
		} else {
			dphKey = "dicVat";
		}
		
		if (cv.containsKey(dphKey)) {
			setDicVat(cv.getAsString(dphKey));
		}
		if (cv.containsKey("specialPrice")) {
			setSpecialPrice(cv.getAsInteger("specialPrice"));
		}
		if (cv.containsKey("printEan")) {
			setPrintEan(cv.getAsInteger("printEan"));
		}
		if (cv.containsKey("printSell")) {
			setPrintSell(cv.getAsInteger("printSell"));
		}
		if (cv.containsKey("printStock")) {
			setPrintStock(cv.getAsInteger("printStock"));
		}
		if (cv.containsKey("tel")) {
			setTel(cv.getAsString("tel"));
		}
		if (cv.containsKey("mail")) {
			setMail(cv.getAsString("mail"));
		}
		if (cv.containsKey("bank")) {
			setBank(cv.getAsString("bank"));
		}
		if (cv.containsKey("account")) {
			setAccount(cv.getAsString("account"));
		}
		if (cv.containsKey("ortext")) {
			setOrtext(cv.getAsString("ortext"));
		}
		if (cv.containsKey("stockNum")) {
			setStockNum(cv.getAsString("stockNum"));
		}
		if (cv.containsKey("note")) {
			setNote(cv.getAsString("note"));
		}
	}
	
	/**
	 * Vysklada ContentValues pro zapis do DB
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues cv = new ContentValues();
		
		cv.put("venID", getVenID());
		cv.put("cusID", getCusID());
		cv.put("name", getName());
		cv.put("street", getStreet());
		cv.put("city", getCity());
		cv.put("zip", getZip());
		cv.put("ico", getIco());
		cv.put("dic", getDic());
		// Stored under the column name "dicDph" although the field is dicVat; load and Vendors
		// read it back under that name.
		cv.put("dicDph", getDicVat());
		cv.put("specialPrice", SystemFunctions.boolToInt(getSpecialPrice()));
		cv.put("printEan", SystemFunctions.boolToInt(getPrintEan()));
		cv.put("printSell", getPrintSell());
		cv.put("printStock", getPrintStock());
		cv.put("tel", getTel());
		cv.put("mail", getMail());
		cv.put("bank", getBank());
		cv.put("account", getAccount());
		cv.put("ortext", getOrtext());
		cv.put("stockNum", getStockNum());
		cv.put("note", getNote());
		
		return cv;
	}
	
	/**
	 * Na zaklade ID rozhodne zda udelat insert nebo update
	 */
	public boolean saveToDb() {
		
		// ID is 0 only for unsaved rows or after a failed load, which resets it. A failed load
		// followed by save therefore inserts a new row.
		if (getID() == 0) {
			// je nulova, je treba pridat novy zaznam
			return insertToDb();		
		} else {
			// je nenulova, radek bude uz nahrany a bude v DB existovat s tim ID
			return updateInDb();
		}
	}
	
	/**
	 * zapise do db pomoci update ten konkretni zaznam, ktery nahral z tabulky
	 */
	public boolean updateInDb() {
		ContentValues cv = createContentValuesForDb();
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		return (dbH.updateRow(DBD.tbVendor, cv, "ID = ?", new String[]{String.valueOf(getID())} )); 	
	}
	
	/**
	 * zapise do db pomoci insertu novy radek.
	 * to ID nechavam autoincrement na vychozim nuly a insertne se jako dalsi radek
	 * Po zapsani primo vytahnu jeho ID z db a nastavim do aktualni promenne
	 */
	public boolean insertToDb() {
		ContentValues cv = createContentValuesForDb();
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		long ret = dbH.insertIntoDb(DBD.tbVendor, cv);
		
		// -1 marks a failed insert, and the ID then stays 0. The row id is a long and is cast to
		// int.
		if (ret != -1) {
			setID((int)ret); // vratilo novy ID, tzn dupdatuju
			return true;
		}
		return false;
	}
	
	
	/**
	 * nahraje dany radek z databaze do aktualni promenne podle ID z parametru
	 * primo si z db vytahnu zaznam podle daneho WHERE
	 * Pokud je vysledek mensi nez jeden, tak je neco spatne
	 * Pozor! Parametr je ID zaznamu v DB nikoliv ID rozpracovaneho radku!
	 */
	public boolean loadPerID(int ID) {
		return load(ID, -1);
	}
	
	
	/**
	 * nahraje dany radek z databaze do aktualni promenne podle venID
	 * Pokud je vysledek mensi nez jeden, tak je neco spatne
	 * Pozor! Parametr je venID zaznamu v DB nikoliv ID rozpracovaneho radku!
	 */
	public boolean loadPerVenID(int venID) {
		return load(0, venID);
	}
	
	
	/**
	 * spusti v db select s podminou podle IDcka nebo venID a nastavi nactena data do aktualniho radku
	 * pokud se nenaslo nic, zavola init a nastavi vychozi hodnoty a vrati false
	 */
	private boolean load(int ID, int venID) {
		
		String idKeyVal;
		String idKeyName;
		
		// ID 0 switches to lookup by venID, so loadPerID(0) searches for venID = -1. Example:
		// load(7, -1) gives "ID = 7"; load(0, 15) gives "venID = 15".
		if (ID != 0) {
			// podle ID
			idKeyVal = String.valueOf(ID);
			idKeyName = "ID";
		} else {
			// podle venID
			idKeyVal = String.valueOf(venID);
			idKeyName = "venID";
		}
		
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		// Both values are ints rendered as digits, which is what lets them be joined straight into
		// the WHERE text.
		ContentValues cv = dbH.getSelectSimple(
				DBD.tbVendor, new String[] {}, idKeyName +" = " + idKeyVal);
		if (cv.size() > 0) {
			init(cv, true);
			// Must come after init, which set ID back to 0.
			setID(cv.getAsInteger("ID")); // ID nacteneho zaznamu
			return true;
		} else {
			// pokud se nenayde ten radek z databaze, nastavim defaultni hodnoty
			init();
			return false;
		}
	}
	
	/**
	 * Pokud je nahrany ID z databaze, zavola delete a promaze radek podle nastaveneho ID
	 */
	public boolean deleteFromDb() {
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		// With ID 0 this targets "ID = 0". The fields and ID of this object are left as they were.
		return (dbH.deleteFromTable(DBD.tbVendor, "ID = " + getID()));
	}
	
	/**
	 * Deletes by the given ID, whatever this object's own ID is.
	 */
	public boolean deleteFromDb(int ID) {
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		return (dbH.deleteFromTable(DBD.tbVendor, "ID = " + ID));
	}
	
}
