package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class ArticleGroup extends Structure {

	public static String getTableName() {
		return DBD.tbArtGrp;
	}

	private int ID;

	/**
	 * Získá primární klíč skupiny artiklů
	 *
	 * @return primární klíč skupiny
	 */
	public int getID() {
		return ID;
	}

	/**
	 * Priradi primární klíč
	 *
	 * @param value
	 *            primární klíč skupiny
	 */
	public void setID(int value) {
		this.ID = value;
	}

	private String name;

	/**
	 * Získá název skupiny artiklů
	 *
	 * @return název skupiny
	 */
	public String getName() {
		return name;
	}

	/**
	 * Priradi název skupiny artiklů
	 *
	 * @param value
	 *            název skupiny artiklů
	 */
	public void setName(String value) {
		this.name = value;
	}

	private float discount;

	/**
	 * Získá výši slevy pro celou skupinu
	 *
	 * @return výše slevy
	 */
	public float getDiscount() {
		return discount;
	}

	/**
	 * Priradi výši slevy pro celou skupinu
	 *
	 * @param value
	 *            výše slevy
	 */
	public void setDiscount(float value) {
		this.discount = value;
	}

	private boolean divide;

	/**
	 * Získá příznak dělení artiklů této skupiny
	 *
	 * @return příznak dělení
	 */
	public boolean getDivide() {
		return divide;
	}

	/**
	 * Priradi příznak dělení artiklů této skupiny
	 *
	 * @param value
	 *            příznak dělení
	 */
	public void setDivide(boolean value) {
		this.divide = value;
	}

	/**
	 * Priradi příznak dělení artiklů této skupiny z číselné hodnoty
	 *
	 * @param value
	 *            číselná hodnota příznaku
	 */
	public void setDivide(int value) {
		// The database keeps the flag as an integer, so loading goes through intToBool and saving
		// through boolToInt. Both must agree on the encoding.
		this.divide = SystemFunctions.intToBool(value);
	}

	private boolean exclude;

	/**
	 * Získá příznak vyřazení artiklů této skupiny
	 *
	 * @return příznak vyřazení
	 */
	public boolean getExclude() {
		return exclude;
	}

	/**
	 * Priradi příznak vyřazení artiklů této skupiny
	 *
	 * @param value
	 *            příznak vyřazení
	 */
	public void setExclude(boolean value) {
		this.exclude = value;
	}

	/**
	 * Priradi příznak vyřazení artiklů této skupiny z číselné hodnoty
	 *
	 * @param value
	 *            číselná hodnota příznaku
	 */
	public void setExclude(int value) {
		this.exclude = SystemFunctions.intToBool(value);
	}

	public ArticleGroup() {
		this.init();
	}

	public ArticleGroup(int id) {
		this.loadPerID(id);
	}

	public ArticleGroup(String name) {
		this.loadPerName(name);
	}

	public ArticleGroup(String name, float discount, boolean divide, boolean exclude) {
		this.init(name, discount, divide, exclude);
	}

	public ArticleGroup(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger);
	}

	/**
	 * ID 0 marks a group not yet stored; the defaults are an empty name, discount 0 and both flags
	 * false.
	 */
	public void init() {
		this.setID(0);
		this.init("", 0, false, false);
	}

	public void init(String name, float discount, boolean divide, boolean exclude) {
		this.setName(name);
		this.setDiscount(discount);
		this.setDivide(divide);
		this.setExclude(exclude);
	}

	public void init(ContentValues cv, boolean idIsInteger) {
		this.init(cv, idIsInteger, true);
	}

	/**
	 * Inicializuje objekt hodnotami z ContentValues
	 * @param cv Obsahuje hodnoty
	 * @param idIsInteger U skupin artiklů se nepoužívá
	 * @param clearAllAttributes Zda se nejprve všechny hodnoty nastaví na výchozí, jinak zůstanou původní hodnoty
	 */
	public void init(ContentValues cv, boolean idIsInteger, boolean clearAllAttributes) {
		// When cleared, ID also drops to 0; ID is never read from cv and is set by load()
		// afterwards.
		if (clearAllAttributes)
			this.init();

		if (cv.containsKey("name"))
			this.setName(cv.getAsString("name"));
		if (cv.containsKey("discount"))
			this.setDiscount(cv.getAsFloat("discount"));
		// Flags arrive as integers from the database, hence the int overload of the setter.
		if (cv.containsKey("divide"))
			this.setDivide(cv.getAsInteger("divide"));
		if (cv.containsKey("exclude"))
			this.setExclude(cv.getAsInteger("exclude"));
	}

	/**
	 * Vytvori ContentValues object pro uložení do DB
	 *
	 * @return ContentValues objekt
	 */
	private ContentValues createContentValuesForDb() {
		// ID is not written, so inserts get a database-assigned key and updates keep the existing
		// one.
		ContentValues toDb = new ContentValues();
		toDb.put("name", this.getName());
		toDb.put("discount", this.getDiscount());
		// Stored as integers; the int setters above read them back.
		toDb.put("divide", SystemFunctions.boolToInt(this.getDivide()));
		toDb.put("exclude", SystemFunctions.boolToInt(this.getExclude()));
		return toDb;
	}

	/**
	 * Uloží údaje do DB
	 *
	 * @return True, pokud podařilo se uložit, jinak false pokud nebylo to úspěšné
	 */
	public boolean saveToDb() {
		// ID 0 inserts and stores the new key in ID; any other ID updates that row.
		if (this.getID() == 0)
			return this.insertToDb();
		else
			return this.updateInDb();
	}

	/**
	 * Aktualizuje údaje do databáze, pokud objekt již existuje v DB, kde je získán podle nastaveného ID
	 *
	 * @return True, poku aktualizace proběhla bez potíží, false, když do databáze se nepodařilo uložit
	 */
	public boolean updateInDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(ArticleGroup.getTableName(), cv, "ID = ?",
				new String[] { String.valueOf(this.getID()) });
	}

	/**
	 * Vloží údaje do databáze jako nový záznam
	 *
	 * @return True, pokud se uložení podařilo, jinak false v případě chyby
	 */
	public boolean insertToDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long rowId = dbHelper.insertIntoDb(ArticleGroup.getTableName(), cv);
		if (rowId == -1)
			return false;
		else {
			this.setID((int) rowId);
			return true;
		}
	}

	/**
	 * Načte údaje skupiny artiklů z databáze
	 * @param id Primární klíč skupiny
	 * @return Vrací true, pokud byl záznam nalezen, jinak false
	 */
	public boolean loadPerID(int id) {
		return this.load(id, "");
	}

	/**
	 * Načte údaje skupiny artiklů z databáze
	 * @param name Název skupiny
	 * @return Vrací true, pokud byl záznam nalezen, jinak false
	 */
	public boolean loadPerName(String name) {
		return this.load(0, name);
	}

	/**
	 * A nonzero id selects by ID; otherwise the group is looked up by name with apostrophes
	 * doubled, so a'b is matched as 'a''b'. A null name is searched as the text null.
	 */
	private boolean load(int id, String name) {
		String searchVal;
		String searchColumn;
		if (id != 0) {
			searchVal = String.valueOf(id);
			searchColumn = "ID";
		} else {
			// apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			searchVal = "'" + String.valueOf(name).replace("'", "''") + "'";
			searchColumn = "name";
		}
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues cv = dbHelper.getSelectSimple(ArticleGroup.getTableName(), new String[] {},
				searchColumn + " = " + searchVal);
		if (cv.size() > 0) {
			this.init(cv, true);
			// init() above has just reset ID to 0, so the key is set only after it.
			this.setID(cv.getAsInteger("ID"));
			return true;
		} else {
			// No match leaves the object at defaults, so a later save inserts a new group.
			this.init();
			return false;
		}
	}

	/**
	 * Vymaže záznam z databáze
	 *
	 * @return Vrací true, pokud záznam se podařilo vymazat, jinak false v případě chyby
	 */
	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(ArticleGroup.getTableName(), "ID = " + this.getID());
	}

	/**
	 * Deletes by the given id and leaves this object's fields, including ID, unchanged.
	 */
	public boolean deleteFromDb(int id) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(ArticleGroup.getTableName(), "ID = " + id);
	}

	/**
	 * Removes every group whose name equals the value, not only this one.
	 */
	public boolean deleteFromDb(String name) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(ArticleGroup.getTableName(),
				"name = '" + String.valueOf(name).replace("'", "''") + "'");
	}

}
