/*
 * Holds one row of the reasons table, a reason number with its text, and saves, loads and deletes
 * it through DatabaseHelper. saveToDb inserts when ID is 0 and updates otherwise, and a successful
 * insert stores the returned row ID. A row can be loaded either by its own ID or by reasonID.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class NsReason extends Structure
{
	public static final int REASON_NO_SERVICE = -10;
	public static final String REASON_ORDER = "0";

	public static String getTableName()
	{
		return DBD.tbNSR;
	}

	private int ID;
	private int reasonID;
	private String reasonText;

	//Gettery a settery

	public int getID()
	{ return ID; }

	public void setID(int ID)
	{ this.ID = ID; }

	public int getReasonID()
	{ return reasonID; }

	public void setReasonID(int reasonID)
	{ this.reasonID = reasonID; }

	public String getReasonText()
	{ return reasonText; }

	public void setReasonText(String reasonText)
	{ this.reasonText = reasonText; }

	//Konstruktory

	public NsReason()
	{ init(); }

	public NsReason(int ID)
	{ loadPerID(ID); }

	public NsReason(int reasonID, String reasonText)
	{ init(reasonID, reasonText); }

	public NsReason(ContentValues vl, boolean setCusIDnameToShort)
	{ init(vl, setCusIDnameToShort); }

	//Init metody

	public void init()
	{
		setID(0);
		init(0, "");
	}

	public void init(int reasonID, String reasonText)
	{
		setReasonID(reasonID);
		setReasonText(reasonText);
	}

	public void init(ContentValues vl, boolean setCusIDnameToShort)
	{
		init(vl, setCusIDnameToShort, true);
	}

	/**
	 * With the reset, missing keys fall back to 0 and an empty text; ID is never taken from vl.
	 */
	public void init(ContentValues vl, boolean setCusIDnameToShort, boolean resetBeforeLoad)
	{
		if(resetBeforeLoad)
			init();

		if(vl.containsKey("reasonID"))
			setReasonID(vl.getAsInteger("reasonID"));
		if(vl.containsKey("reasonText"))
			setReasonText(vl.getAsString("reasonText"));
	}

	/**
	 * ID is left out; updateInDb finds the row through its where clause instead.
	 */
	private ContentValues createContentValuesForDb()
	{
		ContentValues vl = new ContentValues();

		vl.put("reasonID", getReasonID());
		vl.put("reasonText", getReasonText());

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

		return DatabaseHelper.getInstance().updateRow(NsReason.getTableName(), vl, "ID = ?", new String[]{String.valueOf(getID())});
	}

	public boolean insertToDb()
	{
		ContentValues vl = createContentValuesForDb();

		long returnCode = DatabaseHelper.getInstance().insertIntoDb(NsReason.getTableName(), vl);

		// -1 is treated as a failed insert; otherwise the returned value becomes ID so later saves
		// update.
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
		return load(ID, 0);
	}

	public boolean loadPerReasonID(int reasonID)
	{
		return load(0, reasonID);
	}

	private boolean load(int ID, int reasonID)
	{
		String idValue = "";
		String key = "";

		// A non-zero ID wins, and the lookup goes by reasonID only when ID is 0, so loadPerID(0)
		// searches for reasonID = 0.
		if(ID != 0)
		{
			idValue = String.valueOf(ID);
			key = "ID";
		}
		else
		{
			idValue = String.valueOf(reasonID);
			key = "reasonID";
		}

		ContentValues vl = DatabaseHelper.getInstance().getSelectSimple(NsReason.getTableName(), new String[]{}, key + " = " + idValue);

		// An empty map means no match and resets the object; on a match ID is copied separately
		// because init does not read it.
		if(vl.size() > 0)
		{
			init(vl, true);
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
		return DatabaseHelper.getInstance().deleteFromTable(NsReason.getTableName(), "ID = " + getID());
	}

	public boolean deleteFromDb(int IDofItem)
	{
		return DatabaseHelper.getInstance().deleteFromTable(NsReason.getTableName(), "ID = " + IDofItem);
	}

	/**
	 * Removes every row with this reasonID, not just this object's row.
	 */
	public boolean deleteFromDbByReasonID(int reasonID)
	{
		return DatabaseHelper.getInstance().deleteFromTable(NsReason.getTableName(), "reasonID = " + reasonID);
	}
}
