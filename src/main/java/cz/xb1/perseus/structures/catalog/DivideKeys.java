package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Structure that contains divide keys - coded by number.
 */
public class DivideKeys {
    public ArrayList<DivideKey> divideKeys;


    /**
     * Loads divideKeys from DB according to the specified parameters
     * and sets fetched records of DivideKey to divideKeys of this object.
     * @param join An optional JOIN clause appended to the table name.
     * @param selection The WHERE clause.
     * @param selectionArgs Values for ?s in the selection.
     * @param groupBy The GROUP BY clause.
     * @param having The HAVING clause.
     * @param orderBy The ORDER BY clause.
     * @param limit The LIMIT clause.
     * @return List of loaded divide keys
     */
    public ArrayList<DivideKey> getDivideKeys(String join, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(
                DBD.tbCatDivideKey + join,
                new String[] {
                        DBD.tbCatDivideKey + ".ID",
                        DBD.tbCatDivideKey + ".keyID",
                        DBD.tbCatDivideKey + ".name",
                },
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<DivideKey> divideKeys2 = new ArrayList<DivideKey>();
        if (cursor.moveToFirst()) {
            DivideKey divideKey;
            do {
                divideKey = new DivideKey();
                divideKey.setID(cursor.getInt(0));
                divideKey.setKeyID(cursor.getInt(1));
                divideKey.setName(cursor.getString(2));
                divideKeys2.add(divideKey);
            } while (cursor.moveToNext());
        }
        cursor.close();

        this.divideKeys = divideKeys2;
        return this.divideKeys;
    }
}
