/*
 * Queries the rounding-criteria table and builds one RoundingCriteria per result row, reading the
 * columns by position. When no row matches, it returns null rather than an empty list, so callers
 * must check for null before iterating.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class RoundingCriterias {
    public ArrayList<RoundingCriteria> roundingCriterias;

    public ArrayList<RoundingCriteria> getRoundingCriterias(
            String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit
    ){
        // Column positions 0 to 14 here are the indexes read in the loop below. Reordering this
        // array without updating the loop feeds values into the wrong setters.
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(
            DBD.tbRoundingCriteria,
            new String[]{ // columns - DO NOT CHANGE ORDER
                "ID",
                "trnNum",
                "trnID",
                "trnText",
                "discGroupOrder",
                "discGroup0",
                "discGroup1",
                "discGroup2",
                "discGroup3",
                "discGroup4",
                "discGroup5",
                "vatRound",
                "lineRound",
                "totalRound",
                "totalVatRound"
            },
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        );

        ArrayList<RoundingCriteria> rcs = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                // The no-argument constructor runs init() first, so every Round already exists
                // with default settings before the setters below reuse it.
                RoundingCriteria rc = new RoundingCriteria();
                rc.setID(cursor.getInt(0));
                // trnNum is set before trnID, so for a known code setTrn replaces the stored
                // number. trnText is set afterwards from its column, so the stored text wins. For
                // example, a row with trnNum 7 and trnID HHC02 ends with trnNum 2.
                rc.setTrnNum(cursor.getInt(1));
                rc.setTrnID(cursor.getString(2));
                rc.setTrnText(cursor.getString(3));
                rc.setDiscGroupOrder(cursor.getString(4));
                rc.setDiscGroup0(cursor.getString(5));
                rc.setDiscGroup1(cursor.getString(6));
                rc.setDiscGroup2(cursor.getString(7));
                rc.setDiscGroup3(cursor.getString(8));
                rc.setDiscGroup4(cursor.getString(9));
                rc.setDiscGroup5(cursor.getString(10));
                rc.setVatRound(cursor.getString(11));
                rc.setLineRound(cursor.getString(12));
                rc.setTotalRound(cursor.getString(13));
                rc.setTotalVatRound(cursor.getString(14));

                rcs.add(rc);
            } while (cursor.moveToNext());
        } else {
            // An empty result closes the cursor and returns null, not an empty list.
            cursor.close();
            return null;
        }

        cursor.close();
        return rcs;
    }

}
