/*
 * Reads route-customer link rows into lists of RouteCustomer objects, either from the
 * routes-customers table or from a per-handheld copy of it. Each query method passes its SQL
 * pieces straight to DatabaseHelper.getSelectAll and walks the cursor. Each row's four columns are
 * copied by position into a fresh RouteCustomer, then the cursor is closed. The list is stored in
 * the public field and also returned, so the field holds only the result of the most recent query.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class RouteCustomers
{
	
	/**	
	* The resulted list of records returned from last query
	*/
	public ArrayList<RouteCustomer> routeCustomers;
	
	/**
	 * Get list of route customers matching selection criteria. 
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return ArrayList of RouteCustomer records
	 */
	public ArrayList<RouteCustomer> getRouteCustomers(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		// An empty suffix queries the plain table name.
		return getRouteCustomers(selection, selectionArgs, groupBy, having, orderBy, limit, "");
	}
	
	public ArrayList<RouteCustomer> getRouteCustomers(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String tableNameSuffix)
	{
		// The suffix is appended to the table argument only, and the four columns stay qualified
		// with the unsuffixed table name. Their order here fixes the cursor indexes 0 to 3 read in
		// the loop.
		Cursor cur = DatabaseHelper.getInstance().getSelectAll(DBD.tbRoutesCustomers + tableNameSuffix,
														   new String[] {DBD.tbRoutesCustomers + ".ID", DBD.tbRoutesCustomers + ".routeID", DBD.tbRoutesCustomers + ".cusID", DBD.tbRoutesCustomers + ".order1"},						// columns to return												   
														   /* where */ 			   selection,
														   selectionArgs,
														   groupBy,
														   having,
														   orderBy,
														   limit);						
		
		ArrayList<RouteCustomer> list = new ArrayList<RouteCustomer>();
		
		// moveToFirst returns false for an empty result, so no rows give an empty list, never
		// null.
		if (cur.moveToFirst())
		{
			do
			{
				// The default constructor zeroes every field first, and each setter below then
				// overwrites one of them.
				RouteCustomer tmpRouteCustomer = new RouteCustomer();		
		
				tmpRouteCustomer.setID(cur.getInt(0));
				tmpRouteCustomer.setRouteID(cur.getInt(1));
				tmpRouteCustomer.setCusCusID(cur.getInt(2));
				tmpRouteCustomer.setOrder(cur.getInt(3));
				
				list.add(tmpRouteCustomer);
			}
			while (cur.moveToNext());
		}
		
		cur.close();
		
		routeCustomers = list;
		
		System.gc();
		return list;
	}
	
	public ArrayList<RouteCustomer> getRouteCustomersHHT(String extraSufix, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, int hhtID)
	{
		// The table name is "HHT", then hhtID, an underscore and the routes-customers table name
		// with its prefix removed, so hhtID 3 gives "HHT3_" plus that name. extraSufix follows,
		// and the same built name qualifies each column.
		Cursor cur = DatabaseHelper.getInstance().getSelectAll("HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + extraSufix,
														   new String[] {"HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + ".ID", "HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + ".routeID", "HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + ".cusID", "HHT" + hhtID + "_" + DBD.removePrefix(DBD.tbRoutesCustomers) + ".order1"},						// columns to return												   
														   /* where */ 			   selection,
														   selectionArgs,
														   groupBy,
														   having,
														   orderBy,
														   limit);						
		
		ArrayList<RouteCustomer> list = new ArrayList<RouteCustomer>();
		
		if (cur.moveToFirst())
		{
			do
			{
				RouteCustomer tmpRouteCustomer = new RouteCustomer();		
		
				tmpRouteCustomer.setID(cur.getInt(0));
				tmpRouteCustomer.setRouteID(cur.getInt(1));
				tmpRouteCustomer.setCusCusID(cur.getInt(2));
				tmpRouteCustomer.setOrder(cur.getInt(3));
				
				list.add(tmpRouteCustomer);
			}
			while (cur.moveToNext());
		}
		
		routeCustomers = list;
		
		cur.close();
		return list;
	}
}
