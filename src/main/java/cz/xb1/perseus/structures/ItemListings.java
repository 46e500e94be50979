/*
 * Runs a select on the item-listing table through DatabaseHelper and turns each cursor row into an
 * ItemListing. The list is stored in the public itemListings field and also returned. The where,
 * whereArgs, grouping, having, order and limit arguments are passed straight to getSelectAll.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class ItemListings {
    public ArrayList<ItemListing> itemListings;

    public ArrayList<ItemListing> getItemListings(final String groupBy,
                                                     String where, String[] whereArgs,
                                                     String groupby, String having, String orderBy, String limit) {
        Cursor vysledek = DatabaseHelper.getInstance().getSelectAll(DBD.tbItemListing,
                new String[] {"ID", "listID", "itemID", "price", "discountAllow",
                        "discountQuantAllow", "status", "changeStatus", "deleted"},
                where, whereArgs,
                groupby, having, orderBy, limit);

        // The field is replaced on every call, so a list returned by an earlier call is not
        // altered.
        itemListings = new ArrayList<>();

        if (vysledek.moveToFirst()) {
            do {
                ItemListing pomListing = new ItemListing();
                // Cursor indexes follow the order of the column array above, so changing that
                // array requires renumbering these calls.
                pomListing.setID(vysledek.getInt(0));
                pomListing.setListID(vysledek.getString(1));
                pomListing.setItemID(vysledek.getString(2));
                pomListing.setPrice(vysledek.getFloat(3));
                pomListing.setDiscountAllow(vysledek.getInt(4));
                pomListing.setDiscountQuantAllow(vysledek.getInt(5));
                pomListing.setStatus(vysledek.getInt(6));
                pomListing.setChangeStatus(vysledek.getInt(7));
                pomListing.setDeleted(vysledek.getInt(8));
                itemListings.add(pomListing);

            } while (vysledek.moveToNext());
        } else { itemListings = null; }

        // The cursor is closed after reading, and each ItemListing holds the values copied out of
        // it.
        vysledek.close();
        return itemListings;
    }

}
