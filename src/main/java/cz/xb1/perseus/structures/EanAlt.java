/*
 * Stores an alternative EAN code for an item, keyed by item OID and carrying the changeStatus
 * inherited from Structure, in the table named by getTableName. The item OID is written to and
 * read back from the column "OIDCENKTGM01". Loading and deleting work by ID or by EAN, and an ID
 * of 0 marks an unsaved record that saveToDb inserts.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

public class EanAlt extends Structure
{
	public static String getTableName()
	{
		return DBD.tbEanAlt;
	}
	
	private int ID;
	private String itemOID;
	private String EAN;
	
	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	
	public String getItemOID() {
		return itemOID;
	}
	public void setItemOID(String itemOID) {
		this.itemOID = itemOID;
	}
	
	
	public String getEAN() {
		return EAN;
	}
	public void setEAN(String eAN) {
		EAN = eAN;
	}
	
	// konstruktory
	
	public EanAlt()
	{
		super();
		init();
	}
	
	public EanAlt(int ID)
	{
		super();
		loadPerID(ID);
	}
	
	public EanAlt(String itemOID, String EAN, int changeStatus)
	{
		super();
		init(itemOID, EAN, changeStatus);
	}
	
	public EanAlt(ContentValues values, boolean useCaptions)
	{
		super();
		init(values, useCaptions);
	}
	
	// inicializace
	
	public void init()
	{
		setID(0);
		init("", "", 0);
	}
	
	public void init(String itemOID, String EAN, int changeStatus)
	{
		setItemOID(itemOID);
		setEAN(EAN);
		setChangeStatus(changeStatus);
	}
	
	
	public void init(ContentValues values, boolean useCaptions)
	{
		init(values, useCaptions, true);
	}
	
	public void init(ContentValues values, boolean useCaptions, boolean doInitFirst)
	{
		// Resetting first makes missing keys fall back to the defaults; without it, they keep
		// their current values.
		if (doInitFirst)
		{
			init();
		}
		
		String s1 = "itemOID";
		String s2 = "EAN";
		String s3 = "changeStatus";
		
		// With useCaptions the item OID is read from the "OIDCENKTGM01" column written by
		// createContentValuesForDb; the EAN and changeStatus keys are the same in both modes.
		if (useCaptions) {s1 = "OIDCENKTGM01";}
		
		if (values.containsKey(s1)) {setItemOID(values.getAsString(s1));}
		if (values.containsKey(s2)) {setEAN(values.getAsString(s2));}
		if (values.containsKey(s3)) {setChangeStatus(values.getAsInteger(s3));}
	}
	
	// DB operace
	
	@SuppressWarnings("static-method")
	private ContentValues createContentValuesForDb()
	{
		ContentValues values = new ContentValues();
		
		values.put("OIDCENKTGM01", 	getItemOID());
		values.put("EAN", 			getEAN());
		values.put("changeStatus",	getChangeStatus());
		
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
		
		boolean updated = DatabaseHelper.getInstance().updateRow(getTableName(), values, "ID = ?", new String[]{String.valueOf(getID())});
		
		return updated;
	}
	
	public boolean insertToDb()
	{
		ContentValues values = createContentValuesForDb();
		
		long result = DatabaseHelper.getInstance().insertIntoDb(getTableName(), values);
		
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
	
	public boolean loadPerItemEan(String itemEan)
	{
		return this.load(0, itemEan);
	}
	
	private boolean load(int ID, String itemEan)
	{
		String s1 = "";
		String s2 = "";
		
		// An ID of 0 sends the lookup to the EAN branch, so loadPerID(0) searches by the EAN
		// argument it passes instead of by ID.
		if (ID != 0)
		{
			s1 = "ID";
			s2 = String.valueOf(ID);
		}
		else
		{
			s1 = "EAN";
			// The EAN is quoted as text with single quotes doubled; a null argument becomes the
			// literal "null" through String.valueOf.
			s2 = "'" + String.valueOf(itemEan).replace("'", "''") + "'";
		}
		
		ContentValues values = DatabaseHelper.getInstance().getSelectSimple(getTableName(), new String[0], s1 + " = " + s2);
		
		if (values.size( ) > 0)
		{
			// true because the rows use the stored column name for the item OID; ID is applied
			// afterwards since init from ContentValues does not read it.
			this.init(values, true);
			this.setID(values.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			this.init();
			return false;
		}
		
	}

	public boolean deleteFromDb()
	{
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());
		return deleted;
	}
	
	public boolean deleteFromDb(int ID)
	{
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + ID);
		return deleted;
	}
	
	public boolean deleteFromDb(String itemEan)
	{
		// The condition matches on EAN, not ID, so it does not use this object's state and leaves
		// its fields unchanged.
		boolean deleted = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "EAN = '" + String.valueOf(itemEan).replace("'", "''") + "'");
		return deleted;
	}
}
