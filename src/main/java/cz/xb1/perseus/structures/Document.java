/*
 * Holds one document record from tbDocuments, whose number is split into a one-character type, a
 * numeric hhc part and a numeric sequence part. Every constructor leaves all fields set, either
 * from arguments, from a ContentValues row, or from defaults when a load finds nothing. ID 0 marks
 * an unsaved record: saveToDb inserts it and keeps the generated ID, and otherwise updates the row
 * with that ID. Loading and deleting work by ID or by a ten-character document number sliced into
 * the three parts.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class Document
{
	public static final String DOCUMENT_TYPE_STOCK 			= "S";
	public static final String DOCUMENT_TYPE_SELL_RECIEPT 	= "P";
	public static final String DOCUMENT_TYPE_OFFER 			= "N";
	public static final String DOCUMENT_TYPE_ORDER 			= "O";
	public static final String DOCUMENT_TYPE_CASH 			= "I";
	public static final String DOCUMENT_TYPE_DELIVERY_NOTE 	= "D";
	
	public static final String DOCUMENT_EVIDENCE_DLV 		= "DLV";
	public static final String DOCUMENT_EVIDENCE_DLP 		= "DLP";
	public static final String DOCUMENT_EVIDENCE_PDK 		= "PDK";
	public static final String DOCUMENT_EVIDENCE_FAV 		= "FAV";
	
	public static final String DOCUMENT_TYPE_PREVODEM 	= "2";
	
	private int ID;
	private String docNumType;
	private int docNumHhc;
	private int docNumNum;
	private DateTimeFormat datetimeCreate;
	private String cusID;
	private String trnCode;
	private String note;
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	
	
	public String getDocNumType() {
		return docNumType;
	}
	public void setDocNumType(String docNumType) {
		this.docNumType = docNumType;
	}
	
	public int getDocNumHhc() {
		return docNumHhc;
	}
	public void setDocNumHhc(int docNumHhc) {
		this.docNumHhc = docNumHhc;
	}
	
	public int getDocNumNum() {
		return docNumNum;
	}
	public void setDocNumNum(int docNumNum) {
		this.docNumNum = docNumNum;
	}
	
	
	public DateTimeFormat getDatetimeCreate() {
		return datetimeCreate;
	}
	/**
	 * The first call creates the DateTimeFormat, and later calls run setDate on that same object,
	 * so a reference taken earlier from getDatetimeCreate is the object that receives the new
	 * value.
	 */
	public void setDatetimeCreate(long datetimeCreate) 
	{
		if (this.datetimeCreate == null)
		{
			this.datetimeCreate = new DateTimeFormat(datetimeCreate);
		}
		else
		{
			this.datetimeCreate.setDate(datetimeCreate);
		}
	}
	
	
	public String getCusID() {
		return cusID;
	}
	public void setCusID(String cusID) {
		this.cusID = cusID;
	}
	
	
	public String getTrnCode() {
		return trnCode;
	}
	public void setTrnCode(String trnCode) {
		this.trnCode = trnCode;
	}
	
	
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	

	// konstruktory
	
	public Document()
	{
		super();
		init();
	}
	
	/**
	 * Pass a nonzero ID: load treats 0 as a lookup by document number, and slicing the empty
	 * string it then gets throws StringIndexOutOfBoundsException.
	 */
	public Document(int ID)
	{
		super();
		loadPerID(ID);
	}
	
	public Document(String docNum)
	{
		super();
		loadPerDocNum(docNum);
	}
	
	public Document(String docNumType, int docNumHhc, int docNumNum, long datetimeCreate, String cusID, String trnCode, String note)
	{
		super();
		init(docNumType, docNumHhc, docNumNum, datetimeCreate, cusID, trnCode, note);
	}
	
	public Document(ContentValues values, boolean useShortNames)
	{
		super();
		init(values, useShortNames);
	}
	
	// inicializace
	
	public void init()
	{
		// The argument form of init leaves ID alone, so it is cleared here to mark the object as
		// unsaved.
		ID = 0;
		init("", 0, 0, 0, "", "", "");
	}
	
	public void init(String docNumType, int docNumHhc, int docNumNum, long datetimeCreate, String cusID, String trnCode, String note)
	{
		setDocNumType(docNumType);
		setDocNumHhc(docNumHhc);
		setDocNumNum(docNumNum);
		setDatetimeCreate(datetimeCreate);
		setCusID(cusID);
		setTrnCode(trnCode);
		setNote(note);
	}
	
	/**
	 * useShortNames picks the numType/numHhc/numNum column names that createContentValuesForDb
	 * writes. The numeric keys must be present, because getAsInteger and getAsLong return null for
	 * a missing key, and unboxing that null into the int or long setter throws
	 * NullPointerException.
	 */
	public void init(ContentValues values, boolean useShortNames)
	{
		String s1 = "docNumType";
		String s2 = "docNumHhc";
		String s3 = "docNumNum";
		
		if (useShortNames) {s1 = "numType";s2 = "numHhc";s3 = "numNum";}
		
		setDocNumType(values.getAsString(s1));
		setDocNumHhc(values.getAsInteger(s2));
		setDocNumNum(values.getAsInteger(s3));
		setDatetimeCreate(values.getAsLong("datetimeCreate"));
		setCusID(values.getAsString("cusID"));
		setTrnCode(values.getAsString("trnCode"));
		setNote(values.getAsString("note"));
	}
		
	// DB operace
	
	@SuppressWarnings("static-method")
	private ContentValues createContentValuesForDb()
	{
		// ID is left out, so an insert lets the database assign it and an update never changes it.
		ContentValues values = new ContentValues();
		
		values.put("numType", 		getDocNumType());
		values.put("numHhc", 		getDocNumHhc());
		values.put("numNum", 		getDocNumNum());
		values.put("datetimeCreate",getDatetimeCreate().getDate());
		values.put("cusID", 		getCusID());
		values.put("trnCode", 		getTrnCode());
		values.put("note", 			getNote());
		
		return values;
	}
	
	public boolean saveToDb()
	{
		if (getID() == 0)
		{
			return insertToDb();
		}
		else
		{
			return updateInDb();
		}
	}
	
	public boolean updateInDb()
	{
		ContentValues values = createContentValuesForDb();
		
		boolean updated = DatabaseHelper.getInstance().updateRow(DBD.tbDocuments, values, "ID = ?", new String[]{String.valueOf(getID())});
		
		return updated;
	}
	
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long result = DatabaseHelper.getInstance().insertIntoDb(DBD.tbDocuments, values);
		
		// On -1 the ID is left as it was; otherwise the row ID is narrowed to int, and later
		// saveToDb calls become updates.
		if (result == -1)
		{
			return false;
		}
		else
		{
			setID((int) result);
			return true;
		}
	}
	
	public boolean loadPerID(int ID)
	{
		return this.load(ID, "");
	}
	
	public boolean loadPerDocNum(String docNum)
	{
		return this.load(0, docNum);
	}
	
	private boolean load(int ID, String docNum)
	{
		String where = "";
		
		// Example: "P001000123" gives numType 'P', numHhc 1 and numNum 123, since Integer.valueOf
		// drops the leading zeros. The number needs at least ten characters, and a non-digit in
		// positions 1 to 9 throws NumberFormatException.
		if (ID != 0)
		{
			where = "ID = " + String.valueOf(ID);
		}
		else 
		{
			where = "numType = '" + docNum.substring(0, 1).replace("'", "''") + "' AND numHhc = " + Integer.valueOf(docNum.substring(1, 4)) + " AND numNum = " + Integer.valueOf(docNum.substring(4, 10));
		}
		
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDocuments, new String[0], where);
		
		if (values.size( ) > 0)
		{
			// true because the rows use the short column names; ID is set afterwards because the
			// ContentValues form of init does not read it.
			this.init(values, true);
			this.setID(values.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			// On a miss the object is reset, including ID to 0, so saving it afterwards inserts a
			// new row.
			this.init();
			return false;
		}
		
	}

	public boolean deleteFromDb()
	{
		// The object keeps its ID after deletion, so a later saveToDb goes to updateInDb rather
		// than inserting.
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(DBD.tbDocuments, "ID = " + getID());
		return deleted;
	}
	
	public boolean deleteFromDb(int ID)
	{
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(DBD.tbDocuments, "ID = " + ID);
		return deleted;
	}
	
	public boolean deleteFromDb(String docNum)
	{
		// Uses the same slicing as load, so the same ten-character format and exceptions apply.
		String where = "numType = '" + docNum.substring(0, 1).replace("'", "''") + "' AND numHhc = " + Integer.valueOf(docNum.substring(1, 4)) + " AND numNum = " + Integer.valueOf(docNum.substring(4, 10));
		
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(DBD.tbDocuments, where);
		return deleted;
	}
	
	public String getDocNumAll()
	{
		return SystemFunctions.getDocNum(this.getDocNumType(), this.getDocNumHhc(), this.getDocNumNum());
	}
	
	public void setDocNumAll(String docNum)
	{
		docNumType = docNum.substring(0, 1);
		docNumHhc = Integer.valueOf(docNum.substring(1, 4));
		docNumNum = Integer.valueOf(docNum.substring(4, 10));
	}
}
