/*
 * Reads expiration rows, optionally joined to other tables, into a fresh list of Expiration
 * objects, and keeps that list in a public field.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Expirations {

    /**
     * Replaced by each getExpirations call; null before the first call.
     */
    public ArrayList<Expiration> expirations;

    public ArrayList<Expiration> getExpirations(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
        return getExpirations(selection, selectionArgs, groupBy, having, orderBy, limit, "");
    }


    /**
     * joinTable is appended right after the table name, so it must begin with a space. The column
     * order here differs from the field order in Expiration: changeStatus is 12, deleted is 13 and
     * inventoryQtyNew is last at 14. The indexes read below must match this array.
     */
    public ArrayList<Expiration> getExpirations(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String joinTable){
        String tableName = DBD.tbExpiration;

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        Cursor cursor = databaseHelper.getSelectAll(tableName  + joinTable,  new String[] {   tableName + ".ID", tableName + ".OID", tableName + ".OIDSKLEVDD01", tableName + ".OIDSKLEVDM01", tableName + ".OIDSKLKTGK01", tableName + ".sarze", tableName + ".expiration",
                tableName + ".code", tableName + ".ean", tableName + ".qty", tableName + ".inventoryQty", tableName + ".evdRow", tableName + ".changeStatus", tableName + ".deleted", tableName + ".inventoryQtyNew"},
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<Expiration> arrayList = new ArrayList<>();
        Expiration expiration;
        boolean movedToFirst = cursor.moveToFirst();

        // No rows makes moveToFirst false, and the method returns an empty list, not null.
        if (movedToFirst){
            do {

                // The blank constructor already created the DateTimeFormat, so
                // setExpirationDatetime below reuses it. No OID lookup runs, because
                // init(ContentValues) is not used.
                expiration = new Expiration();

                expiration.setID(cursor.getInt(0));
                expiration.setOID(cursor.getString(1));
                expiration.setOIDSKLEVDD01(cursor.getString(2));
                expiration.setOIDSKLEVDM01(cursor.getString(3));
                expiration.setOIDSKLKTGK01(cursor.getString(4));
                expiration.setSarze(cursor.getString(5));
                expiration.setExpirationDatetime(cursor.getLong(6));
                expiration.setCode(cursor.getString(7));
                expiration.setEan(cursor.getString(8));
                expiration.setQty(cursor.getFloat(9));
                expiration.setInventoryQty(cursor.getFloat(10));
                expiration.setEvdRow(cursor.getInt(11));
                expiration.setChangeStatus(cursor.getInt(12));
                expiration.setDeleted(cursor.getInt(13));
                expiration.setInventoryQtyNew(cursor.getFloat(14));

                arrayList.add(expiration);

            } while (cursor.moveToNext());
        }

        cursor.close();

        this.expirations = arrayList;
        // Only a request to the runtime, and it has no effect on the returned list.
        System.gc();

        return arrayList;
    }

}
