package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;

/**
 * Route row in the routes table. An ID of 0 marks an instance that is not stored yet, and saveToDb
 * inserts it in that case.
 */
public class Route extends Structure
{
	
	//******************************************
	// ATRIBUTES
	//******************************************
	private int ID;
	private String name;
	private int type;
	
	/**
	 * Values of the "type" column. Inserts and name lookups pick one of them from the global
	 * ShowPmi setting.
	 */
	public static final int TYPE_DELIVERY_PLACE = 0;
	public static final int TYPE_SELL_PLACE = 1;

	/**
	 * Get Table name of class from DBD
	 * @return String
	 */
	public static String getTableName()
	{
		return DBD.tbRoutes;
	}
	
	//******************************************
	// METHODS
	//******************************************
	public int getID()
	{
		return ID;
	}

	public void setID(int iD)
	{
		ID = iD;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	
	//******************************************
	// CONSTRUCTORS
	//******************************************
	/**
	 * Default constructor
	 */
	public Route()
	{
		init();
	}
	
	/**
	 * Constructor
	 * @param id
	 */
	public Route(int id)
	{
		loadPerID(id);
	}
	
	public Route(String name, int type)
	{
		init(name, type);
	}
	
	/**
	 * The type is not passed in. It follows the global ShowPmi setting: sell place when the
	 * setting is on, delivery place otherwise.
	 */
	public Route(int key, String name)
	{
		this.setID(key);
		this.setName(name);
		
		if (SystemConfig.globalSettings.getShowPmi())
			this.setType(TYPE_SELL_PLACE);
		else
			this.setType(TYPE_DELIVERY_PLACE);
	}
	
	public Route(ContentValues dbRow, boolean isDbColumn)
	{
		init(dbRow, isDbColumn);
	}
	
	public void init()
	{
		setID(0);
		init("", 0);
	}
	
	public void init(String name, int type)
	{
		setName(name);
		setType(type);		
	}
	
	public void init(ContentValues dbRow, boolean isDatabaseColumn)
	{
		init(dbRow, isDatabaseColumn, true);
	}
	
	/**
	 * When reseted is true, ID, name and type are cleared first. When it is false, current values
	 * stay for keys missing from dbRow. isDatabaseColumn does not change which keys are read.
	 */
	public void init(ContentValues dbRow, boolean isDatabaseColumn, boolean reseted)
	{
		if (reseted)
			init();
		
		// ID is never read here. The loaders set it afterwards from the row.
		if (dbRow.containsKey("name")) setName(dbRow.getAsString("name"));
		
		if (dbRow.containsKey("type")) setType(dbRow.getAsInteger("type"));
	}
	
	private ContentValues createContentValuesForDb()
	{
		ContentValues cv = new ContentValues();
		
		cv.put("name", getName());
		cv.put("type", getType());
		
		return cv;
	}
	
	/**
	 * Save instance to db
	 * Update in db or insert to db automatically
	 * @return true if changes were successfully saved to db
	 */
	public boolean saveToDb()
	{
		// If ID == 0, this is new route, insert to db
		if (this.getID() == 0)
		{
			return insertToDb();
		}
		else
		{
			return updateInDb();
		}
	}
	
	/**
	 * Update values in db based on ID
	 * @return true if changes were successfully saved to db
	 */
	public boolean updateInDb()
	{		
		ContentValues dbValues = createContentValuesForDb();
		
		return DatabaseHelper.getInstance().updateRow(getTableName(), dbValues, "ID = ?", new String[]{String.valueOf(this.getID())});
	}
	
	/**
	 * Insert instance to db
	 * @return true if changes were successfully saved to db
	 */
	public boolean insertToDb()
	{
		ContentValues dbValues = createContentValuesForDb();
		
		// The stored type always follows ShowPmi at insert time and overrides the instance's own
		// type. The type field of this instance is left unchanged.
		if (SystemConfig.globalSettings.getShowPmi())
			dbValues.put("type", TYPE_SELL_PLACE);
		else
			dbValues.put("type", TYPE_DELIVERY_PLACE);
		
		long result = DatabaseHelper.getInstance().insertIntoDb(getTableName(), dbValues);
		
		if (result == -1)
			return false;
		
		// The insert's row id becomes the ID, so a later saveToDb updates instead of inserting
		// again. The long row id is narrowed to int.
		this.setID((int) result);
		
		return true;
	}
	
	/**
	 * Insert instance to HHT DB with initialized ID
	 * @param hhtID
	 * @return true if changes were successfully saved to db
	 */
	public boolean insertToDbWithID(int hhtID)
	{
		// Unlike insertToDb, this keeps the instance's own ID and type and does not set ID
		// afterwards. For example, hhtID 3 targets "HHT3_" followed by the table name without its
		// prefix.
		ContentValues dbValues = new ContentValues();
		dbValues.put("ID", this.getID());
		dbValues.put("name", this.getName());
		dbValues.put("type", this.getType());
		
		long result = DatabaseHelper.getInstance().insertIntoDb("HHT" + hhtID + "_" + DBD.removePrefix(getTableName()), dbValues);
		
		if (result == -1)
			return false;
		else
			return true;
	}
	/**
	 * Load route per ID from db
	 * @param id
	 * @return
	 */
	public boolean loadPerID(int id)
	{
		return load(id, "");
	}
	
	private boolean load(int id, String where)
	{
		String whereClause = "";
		
		// A non-zero id selects by ID alone. An id of 0 selects by name, limited to the type that
		// ShowPmi selects.
		if (id != 0)
		{
			whereClause = "ID";
			whereClause += " = ";
			whereClause += id;
		}
		else
		{
			whereClause = "name";
			whereClause += " = ";
			whereClause += DatabaseUtils.sqlEscapeString(where);
			
			if (SystemConfig.globalSettings.getShowPmi())
				whereClause += " AND type = " + TYPE_SELL_PLACE;
			else
				whereClause += " AND type = " + TYPE_DELIVERY_PLACE;
		}
			
		ContentValues dbRow = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, whereClause);
		
		if (dbRow.size() > 0)
		{
			init(dbRow, true);
			// ID is set after init because init resets it to 0.
			setID(dbRow.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			// With no match the instance is reset to ID 0, so a later saveToDb inserts a new row.
			init();
			return false;
		}
	}
	
	private boolean loadPerTypeName(int type, String name)
	{
		String whereClause = "type = " + type + " AND name = " + DatabaseUtils.sqlEscapeString(name);
		ContentValues dbRow = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, whereClause);
		
		if (dbRow.size() > 0)
		{
			init(dbRow, true);
			setID(dbRow.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			init();
			return false;
		}
	}
	
	/**
	 * Delete from DB based on instance
	 * @return <b>true</b> if succeeded
	 */
	public boolean deleteFromDb()
	{
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + this.getID());
	}
	
	/**
	 * Delete from DB based on ID
	 * @return <b>true</b> if succeeded
	 */
	public boolean deleteFromDb(int id)
	{
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + id);	
	}
	
	/**
	 * Delete from DB based on name
	 * @param name
	 * @return <b>true</b> if succeeded
	 */
	public boolean deleteFromDb(String name)
	{
		return DatabaseHelper.getInstance().deleteFromTable(getTableName(), "name = " + DatabaseUtils.sqlEscapeString(name));	
	}
	
	/**
	 * Delete instance in DB based on instance ID. 
	 * Delete all items from table tbRoutesCustomers first because they have references to this 
	 * @return
	 */
	public boolean deleteFromDbAll()
	{
		// Linked route-customer rows are deleted first because they reference this route. The
		// route delete runs even if that delete fails. The result is true only when both deletes
		// succeed.
		boolean dRoCu = DatabaseHelper.getInstance().deleteFromTable(DBD.tbRoutesCustomers, "routeID = " + getID());	
		boolean dRo = DatabaseHelper.getInstance().deleteFromTable(getTableName(), "ID = " + getID());
		
		return (dRoCu && dRo);
	}

	@Override
	public String toString()
	{
		return this.getName();
	}
}
