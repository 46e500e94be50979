/*
 * Keeps the column names of the order weight detail table and reads its rows into OrderWeightDet
 * objects. Every query appends to the shared public list orderWeightDets instead of replacing it,
 * so consecutive calls accumulate rows. getOrderWeightDetsByOrder and count both work through that
 * same list.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class OrderWeightDets {

    public static final String owdID = "ID";
    public static final String owdOrdID = "ordID";
    public static final String owdOrdOID = "ordOID";
    public static final String owdItemOID = "itemOID";
    public static final String owdItemItemID = "itemItemID";
    public static final String owdCount = "count";

    /**
     * Filled only by getOrderWeightDets and never cleared by this class.
     */
    public ArrayList<OrderWeightDet> orderWeightDets = new ArrayList<OrderWeightDet>();

    /**
     * from is appended directly after the table name, for example a join clause, and each column
     * is qualified with the table name so it stays unambiguous in such a query; g, h, o and l are
     * passed to getSelectAll as they stand.
     */
    public ArrayList<OrderWeightDet> getOrderWeightDets(String from, String where, String[] selectionArgs, String g, String h, String o, String l) {

        Cursor wac = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrdWeightDet + from, new String[]{
                DBD.tbOrdWeightDet + "." + owdID,
                DBD.tbOrdWeightDet + "." + owdOrdID,
                DBD.tbOrdWeightDet + "." + owdOrdOID,
                DBD.tbOrdWeightDet + "." + owdItemOID,
                DBD.tbOrdWeightDet + "." + owdItemItemID,
                DBD.tbOrdWeightDet + "." + owdCount,
        }, where, selectionArgs, g, h, o, l);

        OrderWeightDet temp = new OrderWeightDet();

        if (wac.moveToFirst()) {
            do {
                temp = new OrderWeightDet();
                // Cursor indexes 0 to 5 follow the order of the projection above, so reordering
                // one requires reordering the other.
                temp.setID(wac.getInt(0));
                temp.setOrdID(wac.getInt(1));
                temp.setOrderOID(wac.getString(2));
                temp.setItemOID(wac.getString(3));
                temp.setItemItemID(wac.getString(4));
                temp.setCount(wac.getFloat(5));

                orderWeightDets.add(temp);

                SystemFunctions.printComment("Pridavam orderweightdets v OrderWeightDet: s ID "+ temp.getID());

            } while (wac.moveToNext());

        }
        wac.close();
        // Returns the shared list itself, so later calls also change a list the caller kept.
        return orderWeightDets;
    }

    public ArrayList<OrderWeightDet> getOrderWeightDets(String where, String[] selectionArgs, String g, String h, String o, String l) {
        return getOrderWeightDets("", where, selectionArgs, g, h , o, l);
    }

    public void getOrderWeightDetsByOrder(int orderIntID) {
        String str = "";
        // Builds for example "ordID = 5"; the rows land in orderWeightDets and the returned list
        // is not used here.
        str += OrderWeightDets.owdOrdID + " = ";
        str += orderIntID;
        getOrderWeightDets(str, null, null, null, null, null);
    }

    public int count() {
        // Equals the list size, 0 when nothing has been loaded.
        return (orderWeightDets.isEmpty() ? 0 : orderWeightDets.size());
    }
}
