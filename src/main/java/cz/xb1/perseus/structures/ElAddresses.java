/*
 * Reads address rows, optionally joined to other tables, into a fresh list of ElAddress objects,
 * and keeps that list in a public field. It also counts the distinct addresses that match a
 * Filter.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class ElAddresses {

    /**
     * Holds the list from the last getElAddresses call. Each call replaces it instead of adding to
     * it, and it is null before the first call.
     */
    public ArrayList<ElAddress> addresses;

    public ArrayList<ElAddress> getElAddresses(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){
        return getElAddresses(selection, selectionArgs, groupBy, having, orderBy, limit, "");
    }


    /**
     * joinTable is appended straight after the table name, so it must begin with a space and a
     * join clause. The columns are qualified with the table name so they stay unambiguous in a
     * join, and their order fixes the cursor indexes used below: 0 is ID, 8 is orderr and 11 is
     * changeStatus.
     */
    public ArrayList<ElAddress> getElAddresses(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, String joinTable){
        String tableName = DBD.tbElAddress;

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        Cursor cursor = databaseHelper.getSelectAll(tableName  + joinTable,  new String[] {   tableName + ".ID", tableName + ".OID", tableName + ".OIDADRKTGD01", tableName + ".type", tableName + ".priority", tableName + ".address",
                tableName + ".description", tableName + ".transfer", tableName + ".orderr", tableName + ".module", tableName + ".deleted", tableName + ".changeStatus"},
                selection, selectionArgs, groupBy, having, orderBy, limit);

        ArrayList<ElAddress> arrayList = new ArrayList<>();
        ElAddress elAddress;
        boolean movedToFirst = cursor.moveToFirst();

        // An empty result makes moveToFirst false, and an empty list is returned rather than null.
        if (movedToFirst){
            do {

                // Each row gets a new blank object filled through setters, ID included. This
                // avoids init(ContentValues) and the database lookup it can run.
                elAddress = new ElAddress();

                elAddress.setID(cursor.getInt(0));
                elAddress.setOID(cursor.getString(1));
                elAddress.setOIDADRKTGD01(cursor.getString(2));
                elAddress.setType(cursor.getString(3));
                elAddress.setPriority(cursor.getInt(4));
                elAddress.setAddress(cursor.getString(5));
                elAddress.setDescription(cursor.getString(6));
                elAddress.setTransfer(cursor.getInt(7));
                elAddress.setOrder(cursor.getInt(8));
                elAddress.setModule(cursor.getString(9));
                elAddress.setDeleted(cursor.getInt(10));
                elAddress.setChangeStatus(cursor.getInt(11));

                arrayList.add(elAddress);

            } while (cursor.moveToNext());
        }
        cursor.close();

        this.addresses = arrayList;
        // System.gc only asks the runtime to collect; it does not force it.
        System.gc();

        return arrayList;
    }


    /**
     * COUNT(DISTINCT ID) counts an address once even when the filter's joins repeat it. The result
     * holds the single key recordCount. An aggregate without GROUP BY always returns one row, so
     * moveToFirst has a row to read.
     */
    public ContentValues getSumary(Filter filter){
        ContentValues contentValues = new ContentValues();

        String tableName = DBD.tbElAddress;

        SystemFunctions.printComment("ElAddresses > getSumary(): Where podminka: " + filter.getWhereConditionNew());


        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        Cursor cursor = databaseHelper.getSelectAll(tableName  + filter.getJoinConditionArray(),  new String[] {  "COUNT(DISTINCT " + tableName + ".ID) AS recordCount "},
                filter.getWhereConditionNew(), null, null, null, null, null);

        cursor.moveToFirst();

        contentValues.put("recordCount", cursor.getInt(0));

        // Logs the same count, read from the cursor as a float.
        SystemFunctions.printComment("ElAddresses > getSumary(): recordCount: " + cursor.getFloat(0));
        cursor.close();

        return contentValues;
    }

}
