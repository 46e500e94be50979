/*
 * Queries the vendor table through the DatabaseHelper singleton and turns each cursor row into a
 * Vendor object. The list is stored in the public vendors field and also returned. Selection,
 * parameters, grouping, ordering and limit pass unchanged to getSelectAll. When no row matches,
 * both the field and the return value are null, not an empty list.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Vendors {
	public ArrayList<Vendor> vendors;

	/**
	 * Funkce, ktera vraci array list nalezenych dodavatelu 
	 * a do globalni promenne si je take ulozi, pokud se nic nenajde, vraci null
	 */
	public ArrayList<Vendor> getVendors(String selection, String[] params, String groupBy, 
										String having, String orderBy, String limit) {
		
		DatabaseHelper dbH = DatabaseHelper.getInstance();
		
		// cursor pro dotaz
		Cursor dbCursor = dbH.getSelectAll(DBD.tbVendor, 
				new String[]{"ID", "venID", "cusID", "name", 
							"street", "city", "zip", "ico", 
							"dic", "dicDph", "specialPrice", "printEan", 
							"printSell", "printStock", "tel", "mail", 
							"bank", "account", "ortext", "stockNum", "note"}, selection, params, groupBy, having, orderBy, limit);
		
		vendors  = new ArrayList<Vendor>();
		if(dbCursor.moveToFirst()){
			do{
				SystemFunctions.printComment("Nacitam vendora s ID: " + dbCursor.getInt(0));
				
				// The no-argument constructor runs init(), so every field starts from its default
				// before the row values overwrite it.
				Vendor vendor = new Vendor();
				
				vendor.setID(dbCursor.getInt(0));
				
				// Cursor indexes follow the column array above. Index 9 reads the dicDph column
				// into dicVat. Indexes 10 and 11 are stored as ints and turned into booleans.
				vendor.init(dbCursor.getInt(1),
							dbCursor.getString(2), 
							dbCursor.getString(3),
							dbCursor.getString(4), 
							dbCursor.getString(5), 
							dbCursor.getString(6), 
							dbCursor.getString(7),
							dbCursor.getString(8), 
							dbCursor.getString(9), 
							SystemFunctions.intToBool(dbCursor.getInt(10)), 
							SystemFunctions.intToBool(dbCursor.getInt(11)), 
							dbCursor.getInt(12), 
							dbCursor.getInt(13), 
							dbCursor.getString(14), 
							dbCursor.getString(15), 
							dbCursor.getString(16), 
							dbCursor.getString(17), 
							dbCursor.getString(18), 
							dbCursor.getString(19), 
							dbCursor.getString(20));
				
				vendors.add(vendor);
				
			} while (dbCursor.moveToNext());
		} else{
			// Callers must check for null here, because an empty result gives no list at all.
			vendors = null;
		}	
		// The cursor is closed on both paths.
		dbCursor.close();
		
		return vendors;
	}

}
