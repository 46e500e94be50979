package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Structure that contains types of ElAddress
 */
public class ElAddressTypes {
    public ArrayList<ElAddressType> types;


    /**
     * Loads types from DB according to the specified parameters
     * and sets fetched records of ElAddressType to types of this object.
     * @param join An optional JOIN clause appended to the table name.
     * @param selection The WHERE clause.
     * @param selectionArgs Values for ?s in the selection.
     * @param groupBy The GROUP BY clause.
     * @param having The HAVING clause.
     * @param orderBy The ORDER BY clause.
     * @param limit The LIMIT clause.
     * @return List of loaded types
     */
    public ArrayList<ElAddressType> getElAddressTypes(String join, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(
                DBD.tbCatElAddressType + join,
                new String[] {
                        DBD.tbCatElAddressType + ".ID",
                        DBD.tbCatElAddressType + ".type",
                        DBD.tbCatElAddressType + ".description"
                },
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<ElAddressType> address = new ArrayList<ElAddressType>();
        if (cursor.moveToFirst()) {
            ElAddressType type;
            do {
                type = new ElAddressType();
                type.setID(cursor.getInt(0));
                type.setType(cursor.getString(1));
                type.setDescription(cursor.getString(2));
                address.add(type);
            } while (cursor.moveToNext());
        }
        cursor.close();

        this.types = address;
        return types;
    }
}
