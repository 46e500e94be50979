package cz.xb1.perseus.structures;

import android.content.ContentValues;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

/**
 * Links a customer to a route at a position given by order. An ID of 0 means the link is not
 * stored yet.
 */
public class RouteCustomer extends Structure
{
	//******************************************
	// ATRIBUTES
	//******************************************
	private int ID;
	private int routeID;
	private int cusCusID;
	private int order;
	
	/**
	 * Get Table name of class from DBD
	 * @return String
	 */
	public static String getTableName()
	{
		return DBD.tbRoutesCustomers;
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int iD)
	{
		ID = iD;
	}

	public int getRouteID()
	{
		return routeID;
	}

	public void setRouteID(int routeID)
	{
		this.routeID = routeID;
	}

	public int getCusCusID()
	{
		return cusCusID;
	}

	public void setCusCusID(int cusCusID)
	{
		this.cusCusID = cusCusID;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	/**
	 * Default constructor
	 */
	public RouteCustomer()
	{
		init();
	}
	
	/**
	 * Constructor
	 * @param cusID
	 */
	public RouteCustomer(int cusID)
	{
		// The value is looked up in this table's ID column.
		loadPerID(cusID);
	}
	
	/**
	 * Constructor
	 * @param customerDetails contains either database columns or JSON fields
	 * @param useDBFields
	 */	
	public RouteCustomer(ContentValues customerDetails, boolean useDBFields)
	{
		init(customerDetails, useDBFields);
	}
	
	public void init()
	{
		setID(0);
		init(0, 0, 0);
	}
	
	public void init(int routeID, int cusCusID, int order)
	{
		setRouteID(routeID);
		setCusCusID(cusCusID);
		setOrder(order);
	}
	
	public void init(ContentValues dbRow, boolean isDatabaseColumn)
	{
		init(dbRow, isDatabaseColumn, true);
	}
	
	/**
	 * Database rows use the keys cusID and order1, other maps use cusCusID and order, and routeID
	 * is the same in both. When reseted is false, current values stay for missing keys.
	 */
	public void init(ContentValues dbRow, boolean isDatabaseColumn, boolean reseted)
	{
		if (reseted)
			init();
		
		if (dbRow.containsKey("routeID")) 
			setRouteID(dbRow.getAsInteger("routeID"));
		
		if (isDatabaseColumn)
		{		
			if (dbRow.containsKey("cusID")) 
				setCusCusID(dbRow.getAsInteger("cusID"));
			
			if (dbRow.containsKey("order1")) 
				setOrder(dbRow.getAsInteger("order1"));
		}
		else
		{
			if (dbRow.containsKey("cusCusID")) 
				setCusCusID(dbRow.getAsInteger("cusCusID"));
			
			if (dbRow.containsKey("order")) 
				setOrder(dbRow.getAsInteger("order"));
		}
	}
	
	/**
	 * Create ContentValues for Db from attributes
	 * @return
	 */
	private ContentValues createContentValuesForDb()
	{
		// Always writes database column names, with order stored as order1. ID is not written, so
		// the table assigns or keeps it.
		ContentValues cv = new ContentValues();
		
		cv.put("routeID", getRouteID());
		cv.put("cusID", getCusCusID());
		cv.put("order1", getOrder());
		
		return cv;
	}
	
	/**
	 * Save instance to db
	 * Update in db or insert to db automatically
	 * @return true if changes were successfully saved to db
	 */
	public boolean saveToDb()
	{
		// If ID == 0, this is new customer, insert to db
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
	 * Save instance to HHT table of given id
	 * Update in db or insert to db automatically
	 * @param id
	 * @return true if changes were successfully saved to db
	 */
	public boolean saveToDb(int id)
	{
		// If ID == 0, this is new customer, insert to db
		if (this.getID() == 0)
		{
			// The id selects the HHT table, e.g. 2 gives "HHT2_" followed by the table name
			// without its prefix. Insert or update is still decided by this instance's ID.
			return insertToDb(id);
		}
		else
		{
			return updateInDb(id);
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
	
	public boolean updateInDb(int id)
	{		
		ContentValues dbValues = createContentValuesForDb();
		
		return DatabaseHelper.getInstance().updateRow("HHT" + id + "_" + DBD.removePrefix(getTableName()), dbValues, "ID = ?", new String[]{String.valueOf(this.getID())});
	}
	
	/**
	 * Insert instance to db
	 * @return true if changes were successfully saved to db
	 */
	public boolean insertToDb()
	{
		ContentValues dbValues = createContentValuesForDb();
		
		long result = DatabaseHelper.getInstance().insertIntoDb(getTableName(), dbValues);
		
		if (result == -1)
			return false;
		
		this.setID((int) result);
		
		return true;
	}
	
	/**
	 * Insert instance to HHT table of given id
	 * @param id
	 * @return true if changes were successfully saved to db
	 */
	public boolean insertToDb(int id)
	{
		ContentValues dbValues = createContentValuesForDb();
		
		long result = DatabaseHelper.getInstance().insertIntoDb("HHT" + id + "_" + DBD.removePrefix(getTableName()), dbValues);
		
		if (result == -1)
			return false;
		
		// After this insert, ID is the row id of the HHT table, not of the main table.
		this.setID((int) result);
		
		return true;
	}
	
	/**
	 * Load route customer per ID from db
	 * @param id
	 * @return
	 */
	public boolean loadPerID(int id)
	{
		return load(id);
	}
	
	private boolean load(int id)
	{
		String whereClause = "";
		String where = "";
		
		if (id != 0)
		{
			where = String.valueOf(id);
			whereClause = "ID";
		}
		
		ContentValues dbRow = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, whereClause + " = " + where);
		
		if (dbRow.size() > 0)
		{
			init(dbRow, true);
			// ID is set after init because init resets it to 0.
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
	 * Load RouteCustomer per cusIdCus and idRoute from db
	 * @param cusIdCus
	 * @param idRoute
	 * @return
	 */
	public boolean loadPerCusIdAndRouteId(int cusIdCus, int idRoute)
	{
		String whereClause = "cusID = " + cusIdCus + " AND routeID = " + idRoute;
		ContentValues dbRow = DatabaseHelper.getInstance().getSelectSimple(this.getTableName(), new String[]{}, whereClause);
		
		if (dbRow.size() > 0)
		{
			init(dbRow, true);
			setID(dbRow.getAsInteger("ID"));
			
			return true;
		}
		else
		{
			// With no match every field is reset to 0, so a later saveToDb inserts a new row.
			init();
			return false;
		}
	}
	
	public boolean loadPerOrderAndRouteId(int order, int idRoute)
	{
		// The order value is stored in column order1.
		String whereClause = "order1 = " + order + " AND routeID = " + idRoute;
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
}
