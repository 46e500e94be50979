/*
 * Loads every column of OlympHHT rows into OlympHHT objects, and offers two bulk updates that
 * clear the active and lastUsed flags across the table. The loaded list is kept in the public
 * olympHHTs field; an empty result leaves it as an empty list, not null.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class OlympHHTs
{
	public ArrayList<OlympHHT> olympHHTs;

	public void getHHTs(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
	{
		// The setters below read by position, so indices 0 to 15 must keep this projection order.
		Cursor cursor = DatabaseHelper.getInstance().getSelectAll("OlympHHT", new String[]{"ID", "hhtNum", "type", "active", "lastUsed", "driverID", "cpsdDisable", "cpondAllow", "cplDisable", "cplnAllow", "useGps", "saveGps", "trnDisable", "accountSystem", "biUserName", "biPassword"}, selection, selectionArgs, groupBy, having, orderBy, limit);

		ArrayList<OlympHHT> olympHHTs = new ArrayList<OlympHHT>();

		if(cursor.moveToFirst())
		{
			do
			{
				OlympHHT newItem = new OlympHHT();

				newItem.setID(cursor.getInt(0));
				newItem.setHhtID(cursor.getInt(1));
				newItem.setType(cursor.getInt(2));
				newItem.setActive(cursor.getInt(3));
				newItem.setLastUsed(cursor.getInt(4));
				newItem.setDriverID(cursor.getInt(5));
				newItem.setCustomPriceSystemDiscountDisable(cursor.getInt(6));
				newItem.setCustomPriceOnlyMinusDiscountAllow(cursor.getInt(7));
				newItem.setCustomPriceListingDisable(cursor.getInt(8));
				newItem.setCustomPriceListingNullAllow(cursor.getInt(9));
				newItem.setUseGps(cursor.getInt(10));
				newItem.setSaveGps(cursor.getInt(11));
				newItem.setTrnDisable(cursor.getString(12));
				newItem.setAccountSystem(cursor.getString(13));
				newItem.setBiUserName(cursor.getString(14));
				newItem.setBiPassword(cursor.getString(15));

				olympHHTs.add(newItem);
			}
			while(cursor.moveToNext());
		}

		cursor.close();

		this.olympHHTs = olympHHTs;
	}

	public void doAllHHTInactive()
	{
		ContentValues vl = new ContentValues();

		// Only rows currently at 1 are touched; each gets active set to false, so no row keeps
		// active = 1.
		vl.put("active", false);
		DatabaseHelper.getInstance().updateRow("OlympHHT", vl, "active = 1", null);
	}

	public void doAllHHTUnused()
	{
		ContentValues vl = new ContentValues();

		// Same pattern for lastUsed: rows at 1 are set to false.
		vl.put("lastUsed", false);
		DatabaseHelper.getInstance().updateRow("OlympHHT", vl, "lastUsed = 1", null);
	}
}
