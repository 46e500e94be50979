/*
 * Holds one row of the Docnumber table, a type, an hhc value and a running number, which getDocNum
 * turns into a document number through SystemFunctions. Rows are looked up by ID or by type and
 * hhc together, and saveToDb inserts when ID is 0 and updates otherwise. The table columns are
 * type, hhc and number, so database maps use the short keys, while the long keys match the field
 * names.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

public class OlympDocNumber extends Structure
{
	private int ID;
	private String docNumType;
	private int docNumHhc;
	private int docNumNum;

	//Gettery a settery

	public int getID()
	{ return ID; }

	public void setID(int ID)
	{ this.ID = ID; }

	public String getDocNumType()
	{ return docNumType; }

	public void setDocNumType(String docNumType)
	{ this.docNumType = docNumType; }

	public int getDocNumHhc()
	{ return docNumHhc; }

	public void setDocNumHhc(int docNumHhc)
	{ this.docNumHhc = docNumHhc; }

	public int getDocNumNum()
	{ return docNumNum; }

	public void setDocNumNum(int docNumNum)
	{ this.docNumNum = docNumNum; }

	//Konstruktory

	public OlympDocNumber()
	{ init(); }

	public OlympDocNumber(int ID)
	{ loadPerID(ID); }

	public OlympDocNumber(String type, int hhc)
	{ loadPerTypeAndHht(type, hhc); }

	public OlympDocNumber(String docNumType, int docNumHhc, int docNumNum)
	{ init(docNumType, docNumHhc, docNumNum); }

	public OlympDocNumber(ContentValues vl, boolean shortKeys)
	{ init(vl, shortKeys); }

	//Init metody

	public void init()
	{
		setID(0);
		init("", 0, 0);
	}

	public void init(String docNumType, int docNumHhc, int docNumNum)
	{
		setDocNumType(docNumType);
		setDocNumHhc(docNumHhc);
		setDocNumNum(docNumNum);
	}

	public void init(ContentValues vl, boolean shortKeys)
	{
		// Always resets first, so keys absent from vl keep the defaults. The type is set without a
		// containsKey check, so a map that lacks it sets the type to null.
		init();

		setDocNumType(vl.getAsString((shortKeys ? "type" : "docNumType")));

		String keyHhc = "docNumHhc";
		if(shortKeys) keyHhc = "hhc";

		if(vl.containsKey(keyHhc))
			setDocNumHhc(vl.getAsInteger(keyHhc));

		String keyDocNumNum = "docNumNum";
		if(shortKeys) keyDocNumNum = "number";

		if(vl.containsKey(keyDocNumNum))
			setDocNumNum(vl.getAsInteger(keyDocNumNum));
	}

	private ContentValues createContentValuesForDb()
	{
		ContentValues vl = new ContentValues();

		// These short keys are the column names, which is why load passes shortKeys true.
		vl.put("type", getDocNumType());
		vl.put("hhc", getDocNumHhc());
		vl.put("number", getDocNumNum());

		return vl;
	}

	//Metody pro praci s DB (ukladani, odstraneni, atd ....)

	public boolean saveToDb()
	{
		if(getID() == 0)
			return insertToDb();
		else
			return updateInDb();
	}

	public boolean updateInDb()
	{
		ContentValues vl = createContentValuesForDb();

		return DatabaseHelper.getInstance().updateRow("Docnumber", vl, "ID = ?", new String[]{String.valueOf(getID())});
	}

	public boolean insertToDb()
	{
		ContentValues vl = createContentValuesForDb();

		long returnCode = DatabaseHelper.getInstance().insertIntoDb("Docnumber", vl);

		if(returnCode == -1)
			return false;
		else
		{
			setID((int)returnCode);
			return true;
		}
	}

	public boolean loadPerID(int ID)
	{
		return load(ID, "", 0);
	}

	public boolean loadPerTypeAndHht(String type, int hhc)
	{
		return load(0, type, hhc);
	}

	private boolean load(int ID, String type, int hhc)
	{
		String selection = "";

		// A non-zero ID takes priority; otherwise type is quoted into the condition together with
		// hhc, so type X with hhc 3 gives type = 'X' AND hhc = 3.
		if(ID != 0)
			selection = "ID = " + String.valueOf(ID);
		else
			selection = "type = '" + type + "' AND hhc = " + hhc;

		ContentValues vl = DatabaseHelper.getInstance().getSelectSimple("Docnumber", new String[]{}, selection);

		if(vl.size() > 0)
		{
			init(vl, true);
			// ID is copied separately because init does not read it; when nothing matches, the
			// object is reset and false is returned.
			setID(vl.getAsInteger("ID"));
			return true;
		}
		else
		{
			init();
			return false;
		}
	}

	public boolean deleteFromDb()
	{
		return DatabaseHelper.getInstance().deleteFromTable("Docnumber", "ID = " + getID());
	}

	public boolean deleteFromDb(int ID)
	{
		return DatabaseHelper.getInstance().deleteFromTable("Docnumber", "ID = " + ID);
	}

	public boolean deleteFromDb(String type, int hhc)
	{
		// Deletes every row that matches both type and hhc.
		return DatabaseHelper.getInstance().deleteFromTable("Docnumber", "type = '" + type + "' AND hhc = " + hhc);
	}

	//Ostatni metody

	public void incrementDocNumNum()
	{
		// Changes only the value in memory; a call to saveToDb must follow to store it.
		setDocNumNum(getDocNumNum() + 1);
	}

	public String getDocNum()
	{
		return SystemFunctions.getDocNum(getDocNumType(), getDocNumHhc(), getDocNumNum());
	}
}
