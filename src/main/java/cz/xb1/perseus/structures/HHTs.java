/*
 * Reads HHT rows through DatabaseHelper using caller-supplied clauses and rebuilds the public hhts
 * list, one HHT per row; hhts stays null until the first call.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class HHTs
{
    /*
     *  PROPERTIES
     */
    public ArrayList<HHT> hhts;

    /*
     * METHODS
     */
    public void getHHTs(String whereClause, String[] whereInputs, String groupBy, String having, String orderBy, String limit)
    {
        // The cursor indexes below follow this column order, so adding or moving a column needs
        // matching changes to the get calls; circles is not selected, so each loaded HHT keeps its
        // empty default.
        Cursor cr = DatabaseHelper.getInstance().getSelectAll(DBD.tbHht, new String[]{"ID", "hhtID", "driverID", "driverName", "driverTel", "exportDate", "hideRefBuyPrice", "customPriceAllow", "requireMinMargin", "minMargin", "requireMinIncrease", "minIncrease", "countryCode"}, whereClause, whereInputs, groupBy, having, orderBy, limit);
        // A new list on each call; an empty result leaves it empty, not null.
        hhts = new ArrayList<>();

        if (cr.moveToFirst()) {
            do {
                // The no-arg constructor sets defaults first, and the setters below overwrite
                // every selected column.
                HHT hht = new HHT();

                hht.setID(cr.getInt(0));
                hht.setHhtID(cr.getString(1));
                hht.setDriverID(cr.getString(2));
                hht.setDriverName(cr.getString(3));
                hht.setDriverTel(cr.getString(4));
                hht.setExportDate(cr.getLong(5));
                hht.setHideRefBuyPrice(SystemFunctions.intToBool(cr.getInt(6)));
                hht.setCustomPriceAllow(SystemFunctions.intToBool(cr.getInt(7)));
                hht.setRequireMinMargin(SystemFunctions.intToBool(cr.getInt(8)));
                hht.setMinMargin(cr.getFloat(9));
                hht.setRequireMinIncrease(SystemFunctions.intToBool(cr.getInt(10)));
                hht.setMinIncrease(cr.getFloat(11));
                hht.setCountryCode(cr.getString(12));

                hhts.add(hht);
            } while (cr.moveToNext());
        }
        cr.close();
    }
}
