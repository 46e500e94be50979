/*
 * Reads the stock rows of one stock type into Stock objects. getStocks adds the type filter to the
 * caller's WHERE text, maps each cursor row to a new Stock, and keeps the list in the public
 * stocks field, which Stock.insertAllToCache reads.
 */
package cz.xb1.perseus.structures;

import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;

import java.util.ArrayList;

public class Stocks {

   /**
    * Result of the last getStocks call; null until the first call, then a list that is empty when
    * no row matched.
    */
   public ArrayList<Stock> stocks;
   public Stocks() {
   }

    /**
     * Column names carry the table prefix so they stay unambiguous when joinPart adds other
     * tables, and their order fixes the cursor indexes 0 to 12 read below.
     */
    public ArrayList<Stock> getStocks(String joinPart, String where, String[] wherePoleHodnot, String Agr, String having, String orderBy, String limit, int stocktype) {

        // The stock type is always filtered: where "itemQty > 0" with type 2 becomes "itemQty > 0
        // AND <table>.stockType = 2", while a null or empty where leaves only the type condition.
        Cursor resultsCursor = DatabaseHelper.getInstance().getSelectAll(DBD.tbStock + joinPart,
                new String[] {
                    DBD.tbStock + ".ID", DBD.tbStock + ".itemID", DBD.tbStock + ".itemQty", DBD.tbStock + ".stockType", DBD.tbStock + ".placePosition", DBD.tbStock+".oid", DBD.tbStock+".evidenceRow", DBD.tbStock + ".orderedQty", DBD.tbStock + ".availableQty", DBD.tbStock + ".reservedQty", DBD.tbStock + ".changeStatus", DBD.tbStock + ".inventoryQty", DBD.tbStock+".inventoryQtyNew"
                },
                (where != null && !where.equals("")? where + " AND " : "") + DBD.tbStock + ".stockType = " + stocktype, wherePoleHodnot, Agr, having, orderBy, limit);


        ArrayList<Stock> list = new ArrayList<Stock>();
        if (resultsCursor.moveToFirst()) {
            do {
                // Each row starts from init defaults and then has every column set, so no field
                // keeps a default.
                Stock rec_ = new Stock();

                rec_.setID(resultsCursor.getInt(0));
                rec_.setItemID(resultsCursor.getString(1));
                rec_.setItemQty(resultsCursor.getFloat(2));
                rec_.setStockType(resultsCursor.getInt(3));
                rec_.setPlacePosition(resultsCursor.getString(4));
                rec_.setOid(resultsCursor.getString(5));
                rec_.setEvidenceRow(resultsCursor.getInt(6));
                rec_.setOrderedQty(resultsCursor.getFloat(7));
                rec_.setAvailableQty(resultsCursor.getFloat(8));
                rec_.setReservedQty(resultsCursor.getFloat(9));
                rec_.setChangeStatus(resultsCursor.getInt(10));
                rec_.setInventoryQty(resultsCursor.getFloat(11));
                rec_.setInventoryQtyNew(resultsCursor.getFloat(12));

                list.add(rec_);
            } while (resultsCursor.moveToNext());
        }
        // The cursor is closed before returning; the built Stock objects hold their own values
        // read from it.
        resultsCursor.close();
        stocks = list;
        return list;
    }

    /**
     * Same query with no join part.
     */
    public ArrayList<Stock> getStocks(String where, String[] wherePoleHodnot, String Agr, String having, String orderBy, String limit, int stocktype){
        return getStocks("",where,wherePoleHodnot,Agr,having,orderBy,limit, stocktype);
    }
}
