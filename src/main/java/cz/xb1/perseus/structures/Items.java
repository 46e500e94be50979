/*
 * Loads item records from the items table, optionally joined through extra query text, into the
 * public items list that all methods share. getItems and getItemsGoodsReceipt build a new list on
 * each call and copy 41 columns per row into Item objects by position; the goods-receipt variant
 * also reads one order detail ID per row. getItemsOrderDets instead appends placeholder items for
 * itemIDs found in order lines. Calling it after a loader therefore adds to that result, while a
 * loader called later discards the placeholders. indexOf searches whatever the list holds at the
 * time.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.R;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class Items {

	/**
	 * Stays null until a load method runs; indexOf needs it filled, and getItemsOrderDets creates
	 * it when it is still null.
	 */
	public ArrayList<Item> items;
	
	
	//gets items table
		public ArrayList<Item> getItems (String query, String whereClause, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
			
			// query is appended directly after the items table name, so it can carry join text.
			// Every column is qualified with the items table name so it stays unambiguous when a
			// join brings in columns of the same name. The remaining arguments go to the select
			// unchanged.
			Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbItems + query, new String[] { DBD.tbItems + ".ID", DBD.tbItems + ".itemID", DBD.tbItems + ".reference", DBD.tbItems + ".note", DBD.tbItems + ".name", DBD.tbItems + ".sequence", DBD.tbItems + ".packageUnit", DBD.tbItems + ".weight", DBD.tbItems + ".search", DBD.tbItems + ".blocking", DBD.tbItems + ".tax", DBD.tbItems + ".grp", DBD.tbItems + ".type", DBD.tbItems + ".supplierID", DBD.tbItems + ".mj", DBD.tbItems + ".discountAllow", DBD.tbItems + ".discountQuantAllow", DBD.tbItems + ".points", DBD.tbItems + ".pointStatus", DBD.tbItems + ".pointValue", DBD.tbItems + ".ean", DBD.tbItems + ".mj01", DBD.tbItems + ".mj02", DBD.tbItems + ".mjDefault", DBD.tbItems + ".carton", DBD.tbItems + ".cartonSub", DBD.tbItems + ".cartonLayer", DBD.tbItems + ".palette", DBD.tbItems + ".priceFlag", DBD.tbItems + ".taxObligation", DBD.tbItems + ".typeAlt", DBD.tbItems + ".action", DBD.tbItems + ".OID", DBD.tbItems + ".OBName", DBD.tbItems + ".OBBJ", DBD.tbItems + ".OBMJ", DBD.tbItems + ".newsFlag", DBD.tbItems + ".position", DBD.tbItems + ".changeStatus", DBD.tbItems + ".deleted", DBD.tbItems + ".checkExpirationSarze"}, whereClause, selectionArgs, groupBy, having, orderBy, limit);
		
			// Log markers placed after the cursor is obtained and around the loop.
			SystemFunctions.printComment("================================================================================================================ DOTAZ PO CURSOR === ");
			
			// A new list replaces the previous one, so earlier results, placeholders included, are
			// dropped; an empty result leaves an empty list, not null.
			items = new ArrayList<Item>();
			
			SystemFunctions.printComment("================================================================================================================ DOTAZ PRED CYKLEM === ");
			if (dbCursor.moveToFirst()){
				do {
					Item item = new Item();
					// Cursor indexes follow the order of the column array above, so adding or
					// removing a column there shifts every later index here. Example: column 5 is
					// sequence and feeds setOrder, and column 37 is position and feeds
					// setPlacePosition.
					item.setID(dbCursor.getInt(0));
					item.setItemID(dbCursor.getString(1));
					item.setReference(dbCursor.getString(2));
					item.setNote(dbCursor.getString(3));
					item.setName(dbCursor.getString(4));
					item.setOrder(dbCursor.getInt(5));
					item.setPackageUnit(dbCursor.getFloat(6));
					item.setWeight(dbCursor.getFloat(7));
					item.setSearch(dbCursor.getString(8));
					// Flags are stored as integers, and only exactly 1 becomes true; 0, 2 or any
					// other value gives false.
					item.setBlocking(dbCursor.getInt(9) == 1 ? true : false);
					item.setTax(dbCursor.getFloat(10));
					item.setGroup(dbCursor.getString(11));
					item.setType(dbCursor.getString(12));
					item.setSupplierID(dbCursor.getInt(13));
					item.setMj(dbCursor.getString(14));
					item.setDiscountAllow(dbCursor.getInt(15) == 1 ? true : false );
					item.setDiscountQuantAllow(dbCursor.getInt(16) == 1 ? true : false);
					item.setPoints(dbCursor.getInt(17) == 1 ? true : false); 
					item.setPointStatus(dbCursor.getInt(18));
					item.setPointValue(dbCursor.getFloat(19));
					item.setEan(dbCursor.getString(20));
					item.setMj01(dbCursor.getString(21));
					item.setMj02(dbCursor.getString(22));
					item.setMjDefault(dbCursor.getInt(23));
					item.setCarton(dbCursor.getInt(24));
					item.setCartonSub(dbCursor.getInt(25));
					item.setCartonLayer(dbCursor.getInt(26));
					item.setPalette(dbCursor.getInt(27));
					item.setPriceFlag(dbCursor.getInt(28));
					item.setTaxObligation(dbCursor.getInt(29));
					item.setTypeAlt(dbCursor.getString(30));
					item.setAction(dbCursor.getInt(31));
					item.setOid(dbCursor.getString(32));
					item.setObName(dbCursor.getString(33));
					item.setObBj(dbCursor.getFloat(34));
					item.setObMj(dbCursor.getString(35));
					item.setNewsFlag(dbCursor.getInt(36));
					item.setPlacePosition(dbCursor.getString(37));
					item.setChangeStatus(dbCursor.getInt(38));
					item.setDeleted(dbCursor.getInt(39));
					item.setCheckExpirationSarze(dbCursor.getInt(40));
					
					items.add(item);
				} while (dbCursor.moveToNext());			
				
				SystemFunctions.printComment("================================================================================================================ DOTAZ PO CYKLU === ");
			}
			// The cursor is closed before returning; the built items do not depend on it.
			dbCursor.close();
			return items;
		}
	
		public ArrayList<Item> getItemsGoodsReceipt (String query, String whereClause, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
			
			// Uses the same column list as getItems with the order detail ID appended as column
			// 41, so query must join the order details table for that column to resolve.
			Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbItems + query, 
																	new String[] { 	DBD.tbItems + ".ID", 
																					DBD.tbItems + ".itemID", 
																					DBD.tbItems + ".reference", 
																					DBD.tbItems + ".note", 
																					DBD.tbItems + ".name", 
																					DBD.tbItems + ".sequence", 
																					DBD.tbItems + ".packageUnit", 
																					DBD.tbItems + ".weight", 
																					DBD.tbItems + ".search", 
																					DBD.tbItems + ".blocking", 
																					DBD.tbItems + ".tax", 
																					DBD.tbItems + ".grp", 
																					DBD.tbItems + ".type", 
																					DBD.tbItems + ".supplierID", 
																					DBD.tbItems + ".mj", 
																					DBD.tbItems + ".discountAllow", 
																					DBD.tbItems + ".discountQuantAllow", 
																					DBD.tbItems + ".points", 
																					DBD.tbItems + ".pointStatus", 
																					DBD.tbItems + ".pointValue", 
																					DBD.tbItems + ".ean", 
																					DBD.tbItems + ".mj01", 
																					DBD.tbItems + ".mj02", 
																					DBD.tbItems + ".mjDefault", 
																					DBD.tbItems + ".carton", 
																					DBD.tbItems + ".cartonSub", 
																					DBD.tbItems + ".cartonLayer", 
																					DBD.tbItems + ".palette", 
																					DBD.tbItems + ".priceFlag", 
																					DBD.tbItems + ".taxObligation", 
																					DBD.tbItems + ".typeAlt", 
																					DBD.tbItems + ".action", 
																					DBD.tbItems + ".OID", 
																					DBD.tbItems + ".OBName", 
																					DBD.tbItems + ".OBBJ", 
																					DBD.tbItems + ".OBMJ", 
																					DBD.tbItems + ".newsFlag", 
																					DBD.tbItems + ".position", 
																					DBD.tbItems + ".changeStatus", 
																					DBD.tbItems + ".deleted", 
																					DBD.tbItems + ".checkExpirationSarze",
																					DBD.tbOrderDets + ".ID"},
																	whereClause,
																	selectionArgs,
																	groupBy,
																	having,
																	orderBy,
																	limit
																 );
		
			SystemFunctions.printComment("================================================================================================================ DOTAZ PO CURSOR === ");
			
			// Replaces the shared list just as getItems does.
			items = new ArrayList<Item>();
			
			SystemFunctions.printComment("================================================================================================================ DOTAZ PRED CYKLEM === ");
			if (dbCursor.moveToFirst()){
				do {
					Item item = new Item();
					item.setID(dbCursor.getInt(0));
					item.setItemID(dbCursor.getString(1));
					item.setReference(dbCursor.getString(2));
					item.setNote(dbCursor.getString(3));
					item.setName(dbCursor.getString(4));
					item.setOrder(dbCursor.getInt(5));
					item.setPackageUnit(dbCursor.getFloat(6));
					item.setWeight(dbCursor.getFloat(7));
					item.setSearch(dbCursor.getString(8));
					item.setBlocking((dbCursor.getInt(9) == 1 ? true : false));
					item.setTax(dbCursor.getFloat(10));
					item.setGroup(dbCursor.getString(11));
					item.setType(dbCursor.getString(12));
					item.setSupplierID(dbCursor.getInt(13));
					item.setMj(dbCursor.getString(14));
					item.setDiscountAllow(dbCursor.getInt(15) == 1 ? true : false );
					item.setDiscountQuantAllow(dbCursor.getInt(16) == 1 ? true : false);
					item.setPoints(dbCursor.getInt(17) == 1 ? true : false); 
					item.setPointStatus(dbCursor.getInt(18));
					item.setPointValue(dbCursor.getFloat(19));
					item.setEan(dbCursor.getString(20));
					item.setMj01(dbCursor.getString(21));
					item.setMj02(dbCursor.getString(22));
					item.setMjDefault(dbCursor.getInt(23));
					item.setCarton(dbCursor.getInt(24));
					item.setCartonSub(dbCursor.getInt(25));
					item.setCartonLayer(dbCursor.getInt(26));
					item.setPalette(dbCursor.getInt(27));
					item.setPriceFlag(dbCursor.getInt(28));
					item.setTaxObligation(dbCursor.getInt(29));
					item.setTypeAlt(dbCursor.getString(30));
					item.setAction(dbCursor.getInt(31));
					item.setOid(dbCursor.getString(32));
					item.setObName(dbCursor.getString(33));
					item.setObBj(dbCursor.getFloat(34));
					item.setObMj(dbCursor.getString(35));
					item.setNewsFlag(dbCursor.getInt(36));
					item.setPlacePosition(dbCursor.getString(37));
					item.setChangeStatus(dbCursor.getInt(38));
					item.setDeleted(dbCursor.getInt(39));
					item.setCheckExpirationSarze(dbCursor.getInt(40));
					// Column 41 is the joined order detail ID, and each item gets its own OrderDet
					// constructed from it.
					item.orderDet = new OrderDet(dbCursor.getInt(41));
					
					// Logged once for every row.
					SystemFunctions.printComment("Items > getItemsGoodsReceipt");
					
					items.add(item);
				} while (dbCursor.moveToNext());	
				
				SystemFunctions.printComment("================================================================================================================ DOTAZ PO CYKLU === ");
			}
			dbCursor.close();
			return items;
	}
	
	public ArrayList<Item> getItems (String whereClause, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
	
		// Empty query text selects from the items table alone.
		return getItems("", whereClause, selectionArgs, groupBy, having, orderBy, limit);
	}
	
	//Adds placeholder items (ID -1, name "item doesn't exist") for the item IDs found in order lines
	public  ArrayList<Item> getItemsOrderDets (String query, String whereClause, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

		// Reads only the itemID column of the order details table; query is appended after that
		// table name as in getItems.
		Cursor dbCursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets + query, new String[] { DBD.tbOrderDets + ".itemID"}, whereClause, selectionArgs, groupBy, having, orderBy, limit);
				
		// Appends to the current list instead of replacing it, and creates the list only when no
		// load ran before.
		if (this.items == null)
			this.items = new ArrayList<Item>();
		
			//Loop to add an item for each returned row
			if (dbCursor.moveToFirst()){
				do {
					Item item = new Item();
					
					//Reset ID to declare item don't exist
					item.setID(-1);
					// The display name comes from a string resource through the application
					// context held by SystemFunctions, so that context must be available before
					// this runs.
					item.setName(SystemFunctions.getInstance().getContext().getResources().getString(R.string.item_neexistujiciPolozka));
					item.setItemID(dbCursor.getString(0));
					
					// Each row adds a placeholder without checking the list for the same itemID,
					// and repeated itemIDs in order lines give repeated placeholders unless
					// groupBy collapses them.
					items.add(item);
					
				} while (dbCursor.moveToNext());			
			}
					
		dbCursor.close();
		return items;
	}

	/**
	 * Position of the item with this itemID in the list, or -1 when it is not there.
	 */
	public int indexOf(String itemID) {
		// Linear scan from the start, so the first match wins: for itemIDs [A, B, A], indexOf("A")
		// returns 0. The list must be non-null and each stored itemID non-null, since equals is
		// called on it; a null argument matches nothing.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getItemID().equals(itemID)) {
				return i;
			}
		}
		return -1;
	}

}
