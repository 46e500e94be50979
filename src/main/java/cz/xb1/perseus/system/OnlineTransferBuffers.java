/*
 * Reads rows of the online transfer buffer table into OnlineTransferBuffer objects kept in the
 * public buffers list, then runs, deletes or reloads them as a group. Each query call replaces the
 * list. sendOnlineRequests and deleteAll iterate buffers directly, so a query must run first;
 * updateBuffers accepts a null list.
 */
package cz.xb1.perseus.system;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public class OnlineTransferBuffers {
    /**
     * Null until a query runs; each query sets a new list, which is empty rather than null when no
     * row matches.
     */
    public ArrayList<OnlineTransferBuffer> buffers;

    public OnlineTransferBuffers(){
    }

    /**
     * Variant without joins, as used by the receiver with a selection such as "status = 4" and
     * order "priority COLLATE LOCALIZED DESC".
     */
    public void getOnlineTransferBuffers(String strSelect, String[] selectionArgs,String groupBy,String having, String orderBy,  String limit){
        getOnlineTransferBuffers("",strSelect,selectionArgs,groupBy,having, orderBy, limit);
    }

    public void getOnlineTransferBuffers(String sJoins, String strSelect, String[] selectionArgs, String groupBy, String having, String orderBy, String limit){

        // sJoins is appended straight after the table name, so it must bring its own leading
        // space. Every column is qualified with the table name so joined tables cannot make a name
        // ambiguous. The order of this array fixes the indexes 0 to 17 read below.
        Cursor cursor = DatabaseHelper.getInstance().getSelectAll((DBD.tbOnlineTransferBuffer + sJoins), new String[]{DBD.tbOnlineTransferBuffer + ".ID", DBD.tbOnlineTransferBuffer + ".datetimeCreate", DBD.tbOnlineTransferBuffer + ".datetimeStatusUpdate", DBD.tbOnlineTransferBuffer + ".className", DBD.tbOnlineTransferBuffer + ".rowID", DBD.tbOnlineTransferBuffer + ".eshopClassName", DBD.tbOnlineTransferBuffer + ".status", DBD.tbOnlineTransferBuffer + ".error", DBD.tbOnlineTransferBuffer + ".parameters", DBD.tbOnlineTransferBuffer + ".type", DBD.tbOnlineTransferBuffer + ".lastSuccesfullUpdate", DBD.tbOnlineTransferBuffer + ".interval", DBD.tbOnlineTransferBuffer + ".deleteData", DBD.tbOnlineTransferBuffer + ".direction", DBD.tbOnlineTransferBuffer + ".description", DBD.tbOnlineTransferBuffer + ".priority", DBD.tbOnlineTransferBuffer + ".delayed", DBD.tbOnlineTransferBuffer + ".transferType"}, strSelect, selectionArgs, groupBy, having, orderBy, limit);
        buffers = new ArrayList<>();
        // An empty result makes moveToFirst return false, leaving buffers as an empty list.
        if (cursor.moveToFirst()) {
            do {
                OnlineTransferBuffer newOTB = new OnlineTransferBuffer();
                newOTB.setID(cursor.getInt(0));
                newOTB.setDateTimeCreate(cursor.getLong(1));
                newOTB.setDateTimeStatusUpdate(cursor.getLong(2));
                newOTB.setStructureClassName(cursor.getString(3));
                newOTB.setStructureTableRowID(cursor.getInt(4));
                newOTB.setEshopClassName(cursor.getString(5));
                newOTB.setStatus(cursor.getInt(6));
                newOTB.setError(cursor.getString(7));
                newOTB.setParameters(cursor.getString(8));
                newOTB.setType(cursor.getInt(9));
                newOTB.setDateTimeLastSuccessfullUpdate(cursor.getLong(10));
                newOTB.setInterval(cursor.getInt(11));
                newOTB.setDeleteTableData(cursor.getInt(12));
                newOTB.setDirection(cursor.getInt(13));
                newOTB.setDescription(cursor.getString(14));
                newOTB.setPriority(cursor.getInt(15));
                newOTB.setDelayed(cursor.getInt(16));
                newOTB.setTransferType(cursor.getInt(17));
                buffers.add(newOTB);
            } while (cursor.moveToNext());
        }
        cursor.close();

        SystemFunctions.printComment("OnlineTransferBuffers > getOnlineTransferBuffers: vlozeno bufferu " + buffers.size());
    }


    public void sendOnlineRequests(){
        for(OnlineTransferBuffer otb : buffers){
            // Every buffer is executed with the context held by SystemFunctions, in list order,
            // which for the receiver's query is descending priority.
            otb.execute(SystemFunctions.getInstance().getContext());
        }
    }

    public void deleteAll(){
        for(OnlineTransferBuffer otb : buffers){
            otb.deleteFromDb();
        }
    }

    public void updateBuffers(){
        if(buffers!=null && buffers.size()>0) {
            Iterator<OnlineTransferBuffer> bufferIterator = buffers.iterator();
            while (bufferIterator.hasNext()) {
                OnlineTransferBuffer otb = bufferIterator.next();
                // Each buffer is reloaded from the database by its own ID; an ID of 0 afterwards
                // is taken as a vanished row and removed through the iterator, which avoids
                // ConcurrentModificationException.
                otb.loadPerID(otb.getID());
                if (otb.getID() == 0) bufferIterator.remove();
            }
        }
    }
}
