package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;

public class Claim {

	private int ID;

	/**
	 * Získá primární klíč dané pohledavky
	 *
	 * @return prim. klíč
	 */
	public int getID() {
		return ID;
	}

	/**
	 * Priradi primární klíč dané pohledavky
	 *
	 * @param ID
	 *            primární klíč pohledavky
	 */
	public void setID(int ID) {
		this.ID = ID;
	}

	private String docNum;

	/**
	 * Získá cislo dokladu pohledavky
	 *
	 * @return cislo dokladu
	 */
	public String getDocNum() {
		return docNum;
	}

	/**
	 * Priradi cislo dokladu pohledavky
	 *
	 * @param docNum
	 *            cislo dokl.
	 */
	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	private String cusID;

	/**
	 * Získá ID zákazníka, kterému patři pohledavka
	 *
	 * @return ID zákazníka
	 */
	public String getCusID() {
		return cusID;
	}

	/**
	 * Priradi ID zákazníka, kterému patři pohledavka
	 *
	 * @param cusID
	 *            ID zákazníka
	 */
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}

	/**
	 * These fields are public, but the setters below update an existing object in place instead of
	 * replacing it. Anyone holding the object returned by a getter therefore sees later changes.
	 */
	public DateTimeFormat dateTaken;
	public DateTimeFormat dateDue;
	public DateTimeFormat datePaid;

	/**
	 * Získá datum vzniku pohledavky
	 *
	 * @return datum vzniku pohledavky
	 */
	public DateTimeFormat getDateTaken() {
		return dateTaken;
	}

	/**
	 * Priradi datum vzniku pohledavky
	 *
	 * @param dateTaken
	 *            Typu long (DateTimeFormat)
	 */
	public void setDateTaken(long dateTaken) {
		if (this.dateTaken == null)
			this.dateTaken = new DateTimeFormat(dateTaken);
		else
			this.dateTaken.setDate(dateTaken);
	}

	/**
	 * Získá datum splatnosti pohledavky
	 *
	 * @return datum splatnosti pohledavky
	 */
	public DateTimeFormat getDateDue() {
		return dateDue;
	}

	/**
	 * Priradi datum splatnosti pohledavky
	 *
	 * @param dateDue
	 *            Typu long (DateTimeFormat)
	 */
	public void setDateDue(long dateDue) {
		if (this.dateDue == null)
			this.dateDue = new DateTimeFormat(dateDue);
		else
			this.dateDue.setDate(dateDue);
	}

	/**
	 * Získá datum úhrady pohledavky
	 *
	 * @return Datum úhrady
	 */
	public DateTimeFormat getDatePaid() {
		return datePaid;
	}

	/**
	 * Priradi datum úhrady pohledavky
	 *
	 * @param datePaid
	 *            Typu long (DateTimeFormat)
	 */
	public void setDatePaid(long datePaid) {
		if (this.datePaid == null)
			this.datePaid = new DateTimeFormat(datePaid);
		else
			this.datePaid.setDate(datePaid);
	}

	private float amountSum;

	/**
	 * Získá výši obnosu pohledavky
	 *
	 * @return výše obnosu pohledavky
	 */
	public float getAmountSum() {
		return amountSum;
	}

	/**
	 * Priradi výši obnosu pohledavky
	 *
	 * @param amountSum
	 *            výše obnosu pohledavky
	 */
	public void setAmountSum(float amountSum) {
		this.amountSum = amountSum;
	}

	private float amountPaid;

	/**
	 * Získá obnos, který již je zaplacen za tuto pohledavku
	 *
	 * @return obnos, který již je zaplacen za tuto pohledavku
	 */
	public float getAmountPaid() {
		return amountPaid;
	}

	/**
	 * Priradi obnos, který již je zaplacen za tuto pohledavku
	 *
	 * @param amountPaid
	 *            obnos, který již je zaplacen
	 */
	public void setAmountPaid(float amountPaid) {
		this.amountPaid = amountPaid;
	}

	private String trnCode;

	/**
	 * Získá kod platební transakce pohledavky
	 *
	 * @return kod platební transakce
	 */
	public String getTrnCode() {
		return trnCode;
	}

	/**
	 * Priradi kod platební transakce pohledavky
	 *
	 * @param trnCode
	 *            kod platební transakce
	 */
	public void setTrnCode(String trnCode) {
		this.trnCode = trnCode;
	}

	public Claim() {
		this.init();
	}

	public Claim(int id) {
		this.loadPerID(id);
	}

	public Claim(String docNum) {
		this.loadPerDocNum(docNum);
	}

	public Claim(String docNum, String cusID, long dateTaken, long dateDue, long datePaid, float amountSum,
			float amountPaid, String trnCode) {
		this.init(docNum, cusID, dateTaken, dateDue, datePaid, amountSum, amountPaid, trnCode);
	}

	/**
	 * Both init() overloads create all three dates, and load() calls one of them on every path.
	 * After construction, createContentValuesForDb() can call getDate() on each.
	 */
	public Claim(ContentValues cv, boolean checkIfExist) {
		this.init(cv, checkIfExist);
	}

	/**
	 * ID 0 marks a claim not yet stored. Dates start at 0, amounts at 0, and the texts are empty.
	 */
	public void init() {
		this.setID(0);
		this.init("", "", 0, 0, 0, 0, 0, "");
	}

	public void init(String docNum, String cusID, long dateTaken, long dateDue, long datePaid, float amountSum,
			float amountPaid, String trnCode) {
		this.setDocNum(docNum);
		this.setCusID(cusID);
		this.setDateTaken(dateTaken);
		this.setDateDue(dateDue);
		this.setDatePaid(datePaid);
		this.setAmountSum(amountSum);
		this.setAmountPaid(amountPaid);
		this.setTrnCode(trnCode);
	}

	/**
	 * Always starts from defaults. docNum, cusID and trnCode are read without a key check, so a
	 * missing key sets them to null. Dates and amounts keep their defaults when their keys are
	 * absent.
	 */
	public void init(ContentValues cv, boolean checkIfExist) {
		this.init();

		this.setDocNum(cv.getAsString("docNum"));
		this.setCusID(cv.getAsString("cusID"));
		if (cv.containsKey("dateTaken"))
			this.setDateTaken(cv.getAsLong("dateTaken"));
		if (cv.containsKey("dateDue"))
			this.setDateDue(cv.getAsLong("dateDue"));
		if (cv.containsKey("datePaid"))
			this.setDatePaid(cv.getAsLong("datePaid"));
		if (cv.containsKey("amountSum"))
			this.setAmountSum(cv.getAsFloat("amountSum"));
		if (cv.containsKey("amountPaid"))
			this.setAmountPaid(cv.getAsFloat("amountPaid"));
		this.setTrnCode(cv.getAsString("trnCode"));
	}

	/**
	 * Vytvori ContentValues object pro uložení do DB
	 *
	 * @return ContentValues objekt
	 */
	private ContentValues createContentValuesForDb() {
		// ID is left out, so an insert lets the database assign it and an update never changes it.
		// Dates are stored as the long from getDate().
		ContentValues toDb = new ContentValues();
		toDb.put("docNum", this.getDocNum());
		toDb.put("cusID", this.getCusID());
		toDb.put("dateTaken", this.getDateTaken().getDate());
		toDb.put("dateDue", this.getDateDue().getDate());
		toDb.put("datePaid", this.getDatePaid().getDate());
		toDb.put("amountSum", this.getAmountSum());
		toDb.put("amountPaid", this.getAmountPaid());
		toDb.put("trnCode", this.getTrnCode());
		return toDb;
	}

	/**
	 * A new claim is inserted only while something is still owed. With sum 100 and paid 100, false
	 * is returned and nothing is written; with sum 100 and paid 40 the claim is inserted. A stored
	 * claim is updated whatever its amounts.
	 */
	public boolean saveToDb() {
		if (this.getID() == 0) {
			if (this.getAmountSum() > this.getAmountPaid())
				return this.insertToDb();
			else
				return false;
		}
		else
			return this.updateInDb();
	}

	public boolean updateInDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.updateRow(DBD.tbClaims, cv, "ID = ?", new String[] { String.valueOf(this.getID()) });
	}

	public boolean insertToDb() {
		ContentValues cv = this.createContentValuesForDb();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		long rowId = dbHelper.insertIntoDb(DBD.tbClaims, cv);
		if (rowId == -1)
			return false;
		else {
			this.setID((int) rowId);
			return true;
		}
	}

	public boolean loadPerID(int ID) {
		return this.load(ID, "");
	}

	public boolean loadPerDocNum(String docNum) {
		return this.load(0, docNum);
	}

	/**
	 * A nonzero ID selects by ID; otherwise the claim is looked up by document number with
	 * apostrophes doubled, so a'b is matched as 'a''b'.
	 */
	private boolean load(int ID, String docNum) {
		String searchVal;
		String searchColumn;
		if (ID != 0) {
			searchVal = String.valueOf(ID);
			searchColumn = "ID";
		} else {
			// apostrofy se zdvojí, aby hodnota nemohla ukončit SQL řetězec
			searchVal = "'" + String.valueOf(docNum).replace("'", "''") + "'";
			searchColumn = "docNum";
		}
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		ContentValues cv = dbHelper.getSelectSimple(DBD.tbClaims, new String[] {},
				searchColumn + " = " + searchVal);
		if (cv.size() > 0) {
			this.init(cv, true);
			// init() resets ID to 0, so the key is set after it.
			this.setID(cv.getAsInteger("ID"));
			return true;
		} else {
			// No match leaves a default claim with ID 0, so a later save would try an insert.
			this.init();
			return false;
		}
	}

	public boolean deleteFromDb() {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(DBD.tbClaims, "ID = " + this.getID());
	}

	public boolean deleteFromDb(int ID) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(DBD.tbClaims, "ID = " + ID);
	}

	/**
	 * Removes every claim with this document number.
	 */
	public boolean deleteFromDb(String docNum) {
		DatabaseHelper dbHelper = DatabaseHelper.getInstance();
		return dbHelper.deleteFromTable(DBD.tbClaims,
				"docNum = '" + String.valueOf(docNum).replace("'", "''") + "'");
	}

}
