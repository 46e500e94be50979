/*
 * Loads routes into lists of Route objects, either from the routes table or from a per-handheld
 * copy of it. The main-table query is filtered to the route type chosen by the global PMI setting,
 * while the per-handheld query has no type filter. Both methods copy ID, name and type by cursor
 * position into fresh Route objects and keep the latest list in the public field.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;

import java.util.ArrayList;

public class Routes
{
	
	/**	
	* The resulted list of records returned from last query
	*/
	public ArrayList<Route> routes;
	
	/**
	 * Get list of routes matching selection criteria. 
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return ArrayList of Route records
	 */
	public ArrayList<Route> getRoutes(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		return getRoutes(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}
	
	public ArrayList<Route> getRoutes(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String tableNameSufix)
	{
		// Adds the type condition: Route.TYPE_SELL_PLACE (1) when PMI is shown, otherwise
		// Route.TYPE_DELIVERY_PLACE (0). With selection "name = ?" and PMI on, the where becomes
		// "name = ? AND type = 1", and with an empty selection it is just "type = 1". selection
		// must be non-null because equals is called on it, so pass "" for no filter.
		String selector = "";
		
		if (SystemConfig.globalSettings.getShowPmi())
			selector = (selection.equals("")?"":" AND ") + "type = 1";
		else
			selector = (selection.equals("")?"":" AND ") + "type = 0";
		
		// The column order ID, name, type sets the indexes 0, 1 and 2 read in the loop.
		Cursor cur = DatabaseHelper.getInstance().getSelectAll(DBD.tbRoutes + tableNameSufix,
														   new String[] {DBD.tbRoutes + ".ID", DBD.tbRoutes + ".name", DBD.tbRoutes + ".type"},						// columns to return												   
														   /* where */ 			   selection + selector,
														   selectionArgs,
														   groupBy,
														   having,
														   orderBy,
														   limit);						
		
		ArrayList<Route> list = new ArrayList<Route>();
		
		if (cur.moveToFirst())
		{
			do
			{
				Route tmpRoute = new Route();		
		
				tmpRoute.setID(cur.getInt(0));
				tmpRoute.setName(cur.getString(1));
				tmpRoute.setType(cur.getInt(2));
				
				list.add(tmpRoute);
			}
			while (cur.moveToNext());
		}
		
		cur.close();
		routes = list;
		
		System.gc();
		return list;
	}
	
	public ArrayList<Route> getRoutesHHT(String extraSufix, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, int hhtID)
	{
		// No type condition is added here, so both route types come back unless selection limits
		// them. The table name is "HHT", hhtID, an underscore and the routes table name without
		// its prefix, followed by extraSufix.
		Cursor cur = DatabaseHelper.getInstance().getSelectAll("HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutes) + extraSufix,
														   new String[] {"HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutes) + ".ID", "HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutes) + ".name", "HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutes) + ".type"},						// columns to return												   
														   /* where */ 			   selection,
														   selectionArgs,
														   groupBy,
														   having,
														   orderBy,
														   limit);						
		
		ArrayList<Route> list = new ArrayList<Route>();
		
		if (cur.moveToFirst())
		{
			do
			{
				Route tmpRoute = new Route();		
		
				tmpRoute.setID(cur.getInt(0));
				tmpRoute.setName(cur.getString(1));
				tmpRoute.setType(cur.getInt(2));
				
				list.add(tmpRoute);
			}
			while (cur.moveToNext());
		}
		
		cur.close();
		routes = list;
		
		return list;
	}
}
