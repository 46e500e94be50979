/*
 * Holds one notification row and moves it between memory and the notification table through
 * DatabaseHelper. The constructors and init overloads fill the fields from defaults, from explicit
 * values, from a ContentValues map or from a row loaded by ID. saveToDb inserts when ID is 0 and
 * updates otherwise, and a successful insert writes the new row ID back so later saves update that
 * row. The type field picks both the label text and the activity class used to open the
 * notification.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.NotificationDetailActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemFunctions;

public class Notification extends Structure
{
	/**
	 * The only type with its own label and target activity; every other value falls to the default
	 * branches below.
	 */
	public static final int TYPE_NEW_ORDER = 0;

	public static String getTableName()
	{
		return DBD.tbNotification;
	}

	private int ID;
	private String structureTable;
	private String cusID;
	private int type;
	private int structureTableID;
	private boolean read;
	/**
	 * Created on the first set and reused afterwards; every construction path runs init, so it is
	 * non-null by the time createContentValuesForDb reads it.
	 */
	private DateTimeFormat datetimeRecieved;
	private String text;

	//Gettery a settery

	public int getID()
	{ return ID; }

	public void setID(int ID)
	{ this.ID = ID; }

	public String getStructureTable()
	{ return structureTable; }

	public void setStructureTable(String structureTable)
	{ this.structureTable = structureTable; }

	public String getCusID()
	{ return cusID; }

	public void setCusID(String cusID)
	{ this.cusID = cusID; }

	public int getType()
	{ return type; }

	public void setType(int type)
	{ this.type = type; }

	public int getStructureTableID()
	{ return structureTableID; }

	public void setStructureTableID(int structureTableID)
	{ this.structureTableID = structureTableID; }

	public boolean getRead()
	{ return read; }

	public void setRead(boolean read)
	{ this.read = read; }

	/**
	 * Accepts the integer form the database stores, as read by Notifications and by the
	 * ContentValues init.
	 */
	public void setRead(int read)
	{ setRead(SystemFunctions.intToBool(read)); }

	public DateTimeFormat getDatetimeRecieved()
	{ return datetimeRecieved; }

	public void setDatetimeRecieved(long date)
	{
		// Updates the existing object instead of replacing it, so the reference returned earlier
		// by getDatetimeRecieved stays the one this notification holds.
		if(datetimeRecieved == null)
			datetimeRecieved = new DateTimeFormat(date);
		else
			datetimeRecieved.setDate(date);
	}

	public String getText()
	{ return text; }

	public void setText(String text)
	{ this.text = text; }

	//Konstruktory

	public Notification()
	{ init(); }

	public Notification(int notificationID)
	{ loadPerID(notificationID); }

	public Notification(String structureTable, String cusID, int type, int structureTableID, boolean read, long datetimeRecieved, String text)
	{ init(structureTable, cusID, type, structureTableID, read, datetimeRecieved, text); }

	public Notification(ContentValues vl, boolean changeKeyCusIDname)
	{ init(vl, changeKeyCusIDname); }

	//Init metody

	public void init()
	{
		// The init overload with arguments leaves ID alone, so the reset sets it here; after this
		// a save inserts a new row.
		setID(0);
		init("", "", 0, 0, false, 0, "");
	}

	public void init(String structureTable, String cusID, int type, int structureTableID, boolean read, long datetimeRecieved, String text)
	{
		setStructureTable(structureTable);
		setCusID(cusID);
		setType(type);
		setStructureTableID(structureTableID);
		setRead(read);
		setDatetimeRecieved(datetimeRecieved);
		setText(text);
	}

	public void init(ContentValues vl, boolean changeKeyCusIDname)
	{
		init(vl, changeKeyCusIDname, true);
	}

	public void init(ContentValues vl, boolean changeKeyCusIDname, boolean resetBeforeLoad)
	{
		// With the reset, keys missing from vl keep the defaults; without it they keep the current
		// values, so a map holding only read = 1 changes just the read flag. ID is never taken
		// from vl, so callers set it themselves.
		if(resetBeforeLoad)
			init();

		if(vl.containsKey("structureTable"))
			setStructureTable(vl.getAsString("structureTable"));
		String nameOfCusIDFieldInDatabase = "cusID";
		// Stored rows use cusCusID, the key createContentValuesForDb writes, so load passes true.
		if(changeKeyCusIDname) nameOfCusIDFieldInDatabase = "cusCusID";
		if(vl.containsKey(nameOfCusIDFieldInDatabase))
			setCusID(vl.getAsString(nameOfCusIDFieldInDatabase));
		if(vl.containsKey("type"))
			setType(vl.getAsInteger("type"));
		if(vl.containsKey("structureTableID"))
			setStructureTableID(vl.getAsInteger("structureTableID"));
		if(vl.containsKey("read"))
			setRead(vl.getAsInteger("read"));
		if(vl.containsKey("datetimeRecieved"))
			setDatetimeRecieved(vl.getAsLong("datetimeRecieved"));
		if(vl.containsKey("text"))
			setText(vl.getAsString("text"));
	}

	/**
	 * ID is left out; updateInDb finds the row through its where clause instead.
	 */
	private ContentValues createContentValuesForDb()
	{
		ContentValues vl = new ContentValues();

		vl.put("structureTable", getStructureTable());
		vl.put("cusCusID", getCusID());
		vl.put("type", getType());
		vl.put("structureTableID", getStructureTableID());
		vl.put("read", SystemFunctions.boolToInt(getRead()));
		vl.put("datetimeRecieved", getDatetimeRecieved().getDate());
		vl.put("text", getText());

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

		return DatabaseHelper.getInstance().updateRow(Notification.getTableName(), vl, "ID = ?", new String[]{String.valueOf(getID())});
	}

	public boolean insertToDb()
	{
		ContentValues vl = createContentValuesForDb();

		long returnCode = DatabaseHelper.getInstance().insertIntoDb(Notification.getTableName(), vl);

		// -1 is treated as a failed insert; otherwise the returned value becomes the row ID.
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
		return load(ID);
	}

	private boolean load(int ID)
	{
		// An ID of 0 never reaches the database: the object is reset and false is returned.
		if(ID == 0)
		{
			init();
			return false;
		}
		else
		{
			String IDvalue = String.valueOf(ID);

			ContentValues vl = DatabaseHelper.getInstance().getSelectSimple(Notification.getTableName(), new String[]{}, "ID = " + IDvalue);

			// An empty map means no row matched, and the object is reset rather than left with
			// earlier values.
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
	}

	public boolean deleteFromDb()
	{
		return DatabaseHelper.getInstance().deleteFromTable(Notification.getTableName(), "ID = " + getID());
	}

	public boolean deleteFromDb(int IDofItem)
	{
		return DatabaseHelper.getInstance().deleteFromTable(Notification.getTableName(), "ID = " + IDofItem);
	}

	//Ostatni metody

	public String getTypeText()
	{
		switch(getType())
		{
			case TYPE_NEW_ORDER: return SystemFunctions.getInstance().getContext().getString(R.string.act_notifDetail_typNovaObjednavka);
			default: return SystemFunctions.getInstance().getContext().getString(R.string.act_notifDetail_typNeznamy);
		}
	}

	public Class<?> typeToClass()
	{
		switch(getType())
		{
			case TYPE_NEW_ORDER: return OrderActivity.class;
			default: return NotificationDetailActivity.class;
		}
	}

	/**
	 * Only an unread notification is written back, so repeated calls cost at most one save;
	 * saveToDb inserts instead if ID is still 0.
	 */
	public void markAsRead()
	{
		if(!read)
		{
			setRead(true);
			saveToDb();
		}
	}

	public String getReadText()
	{
		if(getRead())
			return SystemFunctions.getInstance().getContext().getString(R.string.act_notifDetail_precteno);
		else
			return SystemFunctions.getInstance().getContext().getString(R.string.act_notifDetail_neprecteno);
	}
}
