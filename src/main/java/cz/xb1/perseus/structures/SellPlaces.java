/*
 * Reads sell-place rows into a list of SellPlace objects, with an optional suffix appended to the
 * table name. The list is both returned and kept in the public field until the next call.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class SellPlaces
{
	
	/**	
	* The resulted list of records returned from last query
	*/
	public ArrayList<SellPlace> sellPlaces;	
	
	public SellPlaces()
	{
		
	}
	
	public ArrayList<SellPlace> getSellPlaces(String extraSufix, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		// Thirteen columns are requested, and their order here is the index order 0 to 12 used in
		// the loop. Adding or moving a column means shifting every index after it.
		Cursor cur = DatabaseHelper.getInstance().getSelectAll(DBD.tbSellPlace + extraSufix,
														   new String[] {DBD.tbSellPlace + ".ID", DBD.tbSellPlace + ".cusID", DBD.tbSellPlace + ".name", DBD.tbSellPlace + ".street", DBD.tbSellPlace + ".city", DBD.tbSellPlace + ".zip", DBD.tbSellPlace + ".divideKey", DBD.tbSellPlace + ".sellCanal", DBD.tbSellPlace + ".gpsLatitude", DBD.tbSellPlace + ".gpsLongitude", DBD.tbSellPlace + ".spID", DBD.tbSellPlace + ".changeStatus", DBD.tbSellPlace + ".deleted"},						// columns to return												   
														   /* where */ 			   selection,
														   			  			   selectionArgs,
														   groupBy,
														   having,
														   orderBy,
														   limit);						
		
		ArrayList<SellPlace> list = new ArrayList<SellPlace>();
		
		// An empty cursor skips the loop and returns an empty list.
		if (cur.moveToFirst())
		{
			do
			{
				SellPlace tmpSellPlace = new SellPlace();		
		
				tmpSellPlace.setID(cur.getInt(0));
				// cusID and spID (index 10) are read as strings, while ID, divideKey, changeStatus
				// and deleted are read as ints.
				tmpSellPlace.setCusID(cur.getString(1));
				tmpSellPlace.setName(cur.getString(2));
				tmpSellPlace.setStreet(cur.getString(3));
				tmpSellPlace.setCity(cur.getString(4));
				tmpSellPlace.setZip(cur.getString(5));
				tmpSellPlace.setDivideKey(cur.getInt(6));
				tmpSellPlace.setSellCanal(cur.getString(7));
				tmpSellPlace.setGpsLatitude(cur.getString(8));
				tmpSellPlace.setGpsLongitude(cur.getString(9));
				tmpSellPlace.setSellPlaceID(cur.getString(10));
				tmpSellPlace.setChangeStatus(cur.getInt(11));
				tmpSellPlace.setDeleted(cur.getInt(12));
				
				list.add(tmpSellPlace);
			}
			while (cur.moveToNext());
		}
		cur.close();
		
		sellPlaces = list;
		
		return list;
	}
}
