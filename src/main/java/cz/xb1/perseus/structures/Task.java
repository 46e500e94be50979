package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

/**
 * Tato trida parsuje udaje o ukolech.
 */
public class Task extends Structure {
	
	private int ID = 0;
	private String cusCusID = "";
	private String text = "";
	public DateTimeFormat datetimeCreate = null;
	public String subject = "";
	public String author = "";
	public int category = 0;
	public String oid = "";
	public String description = "";
	public String person = "";
	
	
	/**
	 * Vrati nazev tabulky v DB
	 * @return nazev tabulky v DB
	 */
	public static String getTableName() {
		return DBD.tbTask;
	}
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public String getCusCusID() {
		return cusCusID;
	}
	public void setCusCusID(String cusCusID) {
		this.cusCusID = cusCusID;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public DateTimeFormat getDatetimeCreate() {
		return datetimeCreate;
	}
	public void setDatetimeCreate(long datetimeCreate) {
		// Keeps the existing DateTimeFormat instance when there is one, so anyone holding that
		// reference sees the new time.
		if (this.datetimeCreate == null) {  // Pokud je datetime null, nebude fungovat setDate
			this.datetimeCreate = new DateTimeFormat(datetimeCreate);
		} else {
			this.datetimeCreate.setDate(datetimeCreate);
		}
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	
	
	/**
	 * Konstruktor
	 */
	public Task() {
		init();
	}
	
	
	/**
	 * Konstruktor
	 * @param id
	 */
	public Task(int id) {
		loadPerID(id);
	}
	
	
	/**
	 * Konstruktor
	 * @param cusid
	 */
	public Task(String cusid) {
		loadPerCusCusID(cusid);
	}
	
	
	/**
	 * Konstruktor
	 */
	public Task(String cusCusID, String text, long datetimeCreate, String subject, String author, int category, String oid, int changeStatus, String description, String person, boolean deleted) {
		init(cusCusID, text, datetimeCreate, subject, author, category, oid, changeStatus, description, person, deleted);
	}
	
	
	/**
	 * Konstruktor
	 * @param cv
	 */
	public Task(ContentValues cv, boolean caseSensitivity) {
		init(cv, caseSensitivity);
	}
	
	/**
	 * Inicializuje instanci.
	 */
	public void init() {
		setID(0);
		// Resets every field to its empty default. datetimeCreate becomes a DateTimeFormat of 0,
		// so after any constructor it is not null.
		init("", "", 0, "", "", 0, "", 0, "", "", false);
	}
	
	
	/**
	 * Inicializuje instanci.
	 */
	public void init(String cusCusID, String text, long datetimeCreate, String subject, String author, int category, String oid, int changeStatus, String description, String person, boolean deleted) {
		setCusCusID(cusCusID);
		setText(text);
		setDatetimeCreate(datetimeCreate);
		setSubject(subject);
		setAuthor(author);
		setCategory(category);
		setChangeStatus(changeStatus);
		setOid(oid);
		setDescription(description);
		setPerson(person);
		setDeleted(deleted);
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
		// With reset, keys missing from cv fall back to defaults. Without it, they keep the values
		// the instance already had.
		if (reset) {
			init();
		}
		if (cv.containsKey("cusCusID")) {
			setCusCusID(cv.getAsString("cusCusID"));
		}
		if (cv.containsKey("text")) {
			setText(cv.getAsString("text"));
		}
		if (cv.containsKey("datetimeCreate")) {
			// The stored value must be a non-null number. A null Long from getAsLong would throw
			// when unboxed into the long parameter.
			setDatetimeCreate(cv.getAsLong("datetimeCreate"));
		}
		if (cv.containsKey("subject")) {
			setSubject(cv.getAsString("subject"));
		}
		if (cv.containsKey("author")) {
			setAuthor(cv.getAsString("author"));
		}
		if (cv.containsKey("category")) {
			setCategory(cv.getAsInteger("category"));
		}
		if (cv.containsKey("changeStatus")) {
			setChangeStatus(cv.getAsInteger("changeStatus"));
		}
		String oidKey;
		// Rows read from the table carry the column as "OID", the key createContentValuesForDb
		// writes. That is why the load methods pass true.
		if (caseSensitivity) {
			oidKey = "OID";
		} else {
			oidKey = "oid";
		}
		if (cv.containsKey(oidKey)) {
			setOid(cv.getAsString(oidKey));
		}
		if (cv.containsKey("description")) {
			setDescription(cv.getAsString("description"));
		}
		if (cv.containsKey("person")) {
			setPerson(cv.getAsString("person"));
		}
		if (cv.containsKey("deleted")) {
			setDeleted(cv.getAsInteger("deleted"));
		}
	}
	
	
	/**
	 * Vygeneruje obsah řádku pro databázi.
	 */
	private ContentValues createContentValuesForDb() {
		ContentValues cv = new ContentValues();
		cv.put("cusCusID", getCusCusID());
		cv.put("text", getText());
		// Relies on datetimeCreate being non-null. Every constructor ensures this through init,
		// but the public field can still be set to null from outside.
		cv.put("datetimeCreate", getDatetimeCreate().getDate());
		cv.put("subject", getSubject());
		cv.put("author", getAuthor());
		cv.put("category", getCategory());
		cv.put("changeStatus", getChangeStatus());
		// Upper-case key, matching the lookup that init uses when caseSensitivity is true.
		cv.put("OID", getOid());
		cv.put("description", getDescription());
		cv.put("person", getPerson());
		cv.put("deleted", getDeleted());
		return cv;
	}
	
	
	/**
	 * Ulozi zaznam do databaze.
	 */
	public boolean saveToDb() {
		// ID 0 marks a record that has no row yet. A successful insert stores the new row id, so
		// the next save becomes an update.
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
		// On -1 the ID stays 0, so a later saveToDb attempts an insert again.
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
	 * @param ID
	 */
	public boolean loadPerID(int ID) {
		return load(ID, "");
	}
	
	
	/**
	 * Nacte data podle zadaneho ID zakaznika
	 * @param cusCusID
	 */
	public boolean loadPerCusCusID(String cusCusID) {
		return load(0, cusCusID);
	}
	
	
	/**
	 * Nacte data podle ID, pripadne (pokud je ID 0) podle ID zakaznika.
	 * @param id
	 * @param cusCusID
	 */
	private boolean load(int id, String cusCusID) {
		String where = "";
		
		// ID 0 means look up by cusCusID instead. Quotes are doubled, so O'Neil becomes 'O''Neil'.
		// String.valueOf turns null into the text "null".
		if (id != 0) {
			where = "ID = " + id;
		} else {
			where = "cusCusID = '" + String.valueOf(cusCusID).replace("'", "''") + "'";
		}
		
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		// An empty result resets the instance with ID 0, so a following saveToDb inserts rather
		// than updates.
		if (cv.size() > 0) {
			init(cv, true);
			// Must come after init: the reset inside init sets ID to 0, and the cv branch never
			// reads "ID".
			setID(cv.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}

	
	/**
	 * Nacte data podle zadaneho ID zakaznika a autora.
	 * @param cusCusID
	 * @param author
	 */
	public boolean loadPerCusCusIDAndAuthor(String cusCusID, String author) {
		// Only rows with deleted = 0 match. Both values have their quotes doubled.
		String where = "cusCusID = '" + String.valueOf(cusCusID).replace("'", "''") + "' AND author = '" + String.valueOf(author).replace("'", "''") + "' AND deleted = 0";
		
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		if (cv.size() > 0) {
			init(cv, true);
			setID(cv.getAsInteger("ID"));
			return true;
		} else {
			init();
			return false;
		}
	}
	
	
	/**
	 * Nacte data podle zadaneho ID zakaznika, autora a kategorie.
	 * @param cusCusID
	 * @param author
	 * @param category
	 */
	public boolean loadPerCusCusIDAndAuthorAndCategory(String cusCusID, String author, int category) {
		// category is an int, so it is appended without quoting.
		String where = "cusCusID = '" + String.valueOf(cusCusID).replace("'", "''") + "' AND author = '" + String.valueOf(author).replace("'", "''") + "' AND category = " + category + " AND deleted = 0";
				
		ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[] {}, where);
		if (cv.size() > 0) {
			init(cv, true);
			setID(cv.getAsInteger("ID"));
			return true;
		} else {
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
	
	
	/**
	 * Smaze udaje podle jejich ID nebo ID zakaznika.
	 * @param id
	 * @return vraci true pokud je operace uspesna
	 */
	public boolean deleteFromDb(int id) {
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);
	}
	public boolean deleteFromDb(String cusid) {
		// Removes every row for this customer, with quotes doubled as in load.
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "cusCusID = '" + String.valueOf(cusid).replace("'", "''") + "'");
	}
	
	/**
	 * Provede specialni smazani zaznamu.
	 * @param mode 0 smaze zaznamy oznacene pro vymazani, jina hodnota osetri zaznamy oznacene pro vraceni
	 */
	public static void deleteSpecial(int mode) {
		SystemFunctions.printComment("Task > deleteSpecial(): jsem uvnitr");
		// Mode 0 removes every row whose changeStatus is 0. Any other mode keeps rows with status
		// 1 or 2 and removes the status-0 rows that share their cusCusID and author.
		if (mode == 0) {  // Osetreni zaznamu oznacenych pro vymazani
			SystemFunctions.printComment("Task > deleteSpecial(): DELETE_DATA_SPECIAL_DELETE");
			DatabaseHelper.getInstance().deleteFromTable(getTableName(), "changeStatus = 0");
		} else {  // Osetreni zaznamu oznacenych pro vraceni
			SystemFunctions.printComment("Task > deleteSpecial(): DELETE_DATA_SPECIAL_RESTORE");
			
			// Nacti data, ktera se maji navratit
			Tasks tasks = new Tasks();
			tasks.getTasks("", "changeStatus = 2 OR changeStatus = 1", null, null, null, null, null, false);
			
			// Porovnej data, ktera se maji navratit, s finalnimi daty
			for (Task t : tasks.tasks) {
				Tasks teT = new Tasks();
				// Values go in as bound arguments. String.valueOf turns a null cusCusID or author
				// into "null".
				teT.getTasks(null, "cusCusID = ? AND author = ? AND changeStatus = 0", new String[] {String.valueOf(t.getCusCusID()), String.valueOf(t.getAuthor())}, null, null, null, null, false);
				if (teT.tasks != null && teT.tasks.size() > 0) {
					for (Task teTT : teT.tasks) {  // Najdi jednotlive polozky a vymaz je
						teTT.deleteFromDb();
					}
				}
			}
		}
		
	}

}
