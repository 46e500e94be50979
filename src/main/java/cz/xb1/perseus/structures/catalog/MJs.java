package cz.xb1.perseus.structures.catalog;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

/**
 * Catalog's structure for SQL data about measurement units.
 */
public class MJs {
    public ArrayList<MJ> mjs;

    /**
     * Loads measurement units from DB according to the specified parameters
     * and sets fetched records of MJ to mjs of this object.
     * @param join An optional JOIN clause appended to the table name.
     * @param selection The WHERE clause.
     * @param selectionArgs Values for ?s in the selection.
     * @param groupBy The GROUP BY clause.
     * @param having The HAVING clause.
     * @param orderBy The ORDER BY clause.
     * @param limit The LIMIT clause.
     * @return List of loaded measurement units
     */
    public ArrayList<MJ> getMjs(String join, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(
                DBD.tbCatMJ + join,
                new String[] {
                        DBD.tbCatMJ + ".ID",
                        DBD.tbCatMJ + ".name",
                        DBD.tbCatMJ + ".description",
                        DBD.tbCatMJ + ".changeStatus"
                },
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<MJ> units = new ArrayList<MJ>();
        if (cursor.moveToFirst()) {
            MJ unit;
            do {
                unit = new MJ();
                unit.setID(cursor.getInt(0));
                unit.setName(cursor.getString(1));
                unit.setDescription(cursor.getString(2));
                unit.setChangeStatus(cursor.getInt(3));
                units.add(unit);
            } while (cursor.moveToNext());
        }
        cursor.close();

        mjs = units;
        return mjs;
    }
}
