/*
 * Reads order weight header rows into OrderWeight objects, one per cursor row, with a fixed list
 * of eleven columns read back by position. Each call builds a new list and also stores it in the
 * public field orderWeights, which stays null until the first call.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class OrderWeights {

    public ArrayList<OrderWeight> orderWeights;

    public ArrayList<OrderWeight> getOrderWeights(String where, String[] selectionArgs, String g, String h, String o, String l) {

        // The column order here sets the cursor indexes 0 to 10 read in the loop below.
        Cursor wac = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrdWeight, new String[]{
                "ID",
                "docNumType",
                "docNumHht",
                "docNumNum",
                "docOID",
                "cusID",
                "datetimeDelivery",
                "driverID",
                "note",
                "cardID",
                "state",
        }, where, selectionArgs, g, h, o, l);

        ArrayList<OrderWeight> listOW = new ArrayList<>();
        OrderWeight temp;

        if (wac.moveToFirst()) {
            do {
                temp = new OrderWeight();
                temp.setID(wac.getInt(0));
                temp.setDocNumType(wac.getString(1));
                temp.setDocNumHht(wac.getInt(2));
                temp.setDocNumNum(wac.getInt(3));
                temp.setDocOID(wac.getString(4));
                temp.setCusID(wac.getString(5));
                temp.setDatetimeDelivery(wac.getLong(6));
                temp.setDriverID(wac.getString(7));
                temp.setNote(wac.getString(8));
                temp.setCardID(wac.getString(9));
                temp.setOrdState(wac.getInt(10));

                listOW.add(temp);

            } while (wac.moveToNext());
        }
        wac.close();
        // Replaces the earlier list instead of appending, so the field holds only the latest
        // query's rows.
        orderWeights = listOW;
        System.gc();
        return listOW;
    }

}
