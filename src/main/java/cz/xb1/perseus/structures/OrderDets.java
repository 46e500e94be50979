/*
 * Holds order detail lines read from the order-details table and applies bulk operations to them:
 * copying to another order, capping quantities to stock, renumbering, negating and pruning.
 * getOrderDets fills the public orderDets list. Every other method walks that list, and most
 * persist it line by line through each OrderDet's saveToDb. Loading must therefore come before the
 * bulk operations. The list is appended to rather than replaced, so repeated loads accumulate
 * lines.
 */
package cz.xb1.perseus.structures;

import android.content.ContentValues;
import android.database.Cursor;

import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class OrderDets {
    public ArrayList<OrderDet> orderDets = new ArrayList<OrderDet>();

    /**
     * joins is appended directly after the table name, so it must begin with a space and a JOIN
     * clause. Every column is qualified with the table name, which keeps same-named columns of
     * joined tables apart. Rows are appended to orderDets, which is also the returned list.
     */
    public ArrayList<OrderDet> getOrderDets(String joins, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {

        Cursor sqlResult = DatabaseHelper.getInstance().getSelectAll(DBD.tbOrderDets+joins,
                new String[] { DBD.tbOrderDets+".ID", DBD.tbOrderDets+".orderID", DBD.tbOrderDets+".itemID", DBD.tbOrderDets+".itemQty", DBD.tbOrderDets+".itemPrice", DBD.tbOrderDets+".itemPriceWithoutDiscount", DBD.tbOrderDets+".customPrice", DBD.tbOrderDets+".questionDiscountSourceID", DBD.tbOrderDets+".profit", DBD.tbOrderDets+".vendorID", DBD.tbOrderDets+".trnCode", DBD.tbOrderDets+".linePrice", DBD.tbOrderDets+".linePriceVat", DBD.tbOrderDets+".lineVat", DBD.tbOrderDets+".excludeMarginIncrease", DBD.tbOrderDets+".itemOrder", DBD.tbOrderDets+".actionPrice", DBD.tbOrderDets+".deliveredQty", DBD.tbOrderDets+".unpaidClaim", DBD.tbOrderDets+".changeStatus", DBD.tbOrderDets+".checked", DBD.tbOrderDets+".checkedWho", DBD.tbOrderDets+".orderedOriginQty", DBD.tbOrderDets+".OID", DBD.tbOrderDets+".buyPrice", DBD.tbOrderDets+".tax", DBD.tbOrderDets+".discount", DBD.tbOrderDets+".name", DBD.tbOrderDets+".note", DBD.tbOrderDets+".MJ", DBD.tbOrderDets+".sarze", DBD.tbOrderDets+".datetimeExpiration", DBD.tbOrderDets+".OIDCENKTGM01", DBD.tbOrderDets+".OIDSKLEVDM01", DBD.tbOrderDets+".datetimeMovement"},
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit);

        OrderDet orderDet = new OrderDet();

        if (sqlResult.moveToFirst()) {
            do {
                orderDet  = new OrderDet();

                // Columns are read by position with a running index, so the order of setter calls
                // must match the projection above exactly. Adding a column in one place but not
                // the other shifts every later field. Integer flags become booleans by comparison
                // with 1, so any other stored value reads as false.
                int i = 0;
                orderDet.setID(sqlResult.getInt(i++));
                orderDet.setOrdID(sqlResult.getInt(i++));
                orderDet.setItemItemID(sqlResult.getString(i++));
                orderDet.setItemQty(sqlResult.getFloat(i++));
                orderDet.setItemPrice(sqlResult.getFloat(i++));
                orderDet.setItemPriceWithoutDiscount(sqlResult.getFloat(i++));
                orderDet.setCustomPrice((sqlResult.getInt(i++) == 1));
                orderDet.setQuestionDiscountSourceID(sqlResult.getString(i++));
                orderDet.setProfit(sqlResult.getFloat(i++));
                orderDet.setVendorID(sqlResult.getInt(i++));
                orderDet.setTrnCode(sqlResult.getString(i++));
                orderDet.setLinePrice(sqlResult.getFloat(i++));
                orderDet.setLinePriceVat(sqlResult.getFloat(i++));
                orderDet.setLineVat(sqlResult.getFloat(i++));
                orderDet.setExcludeMarginIncrease((sqlResult.getInt(i++) == 1));
                orderDet.setItemOrder(sqlResult.getInt(i++));
                orderDet.setActionPrice((sqlResult.getInt(i++) == 1));
                orderDet.setDeliveredQty(sqlResult.getFloat(i++));
                orderDet.setUnpaidClaim((sqlResult.getInt(i++) == 1));
                orderDet.setChangeStatus(sqlResult.getInt(i++));
                orderDet.setChecked(sqlResult.getInt(i++));
                orderDet.setCheckedWho(sqlResult.getInt(i++));
                orderDet.setOrderedOriginQty(sqlResult.getFloat(i++));
                orderDet.setOid(sqlResult.getString(i++));
                orderDet.setBuyPrice(sqlResult.getFloat(i++));
                orderDet.setTax(sqlResult.getFloat(i++));
                orderDet.setDiscountXPercent(sqlResult.getFloat(i++));
                orderDet.setName(sqlResult.getString(i++));
                orderDet.setNote(sqlResult.getString(i++));
                orderDet.setMj(sqlResult.getString(i++));
                orderDet.setSarze(sqlResult.getString(i++));
                orderDet.setDatetimeExpiration(sqlResult.getLong(i++));
                orderDet.setOIDCENKTGM01(sqlResult.getString(i++));
                orderDet.setOIDSKLEVDM01(sqlResult.getString(i++));
                orderDet.setDatetimeMovement(sqlResult.getLong(i++));

                orderDets.add(orderDet);
                SystemFunctions.printComment("Pridavam vulvu");
            } while (sqlResult.moveToNext() == true);
        }
        return orderDets;
    }

    public ArrayList<OrderDet> getOrderDets(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.getOrderDets("", selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public void getOrderDetsByOrder(int orderID) {
        // The loaded lines are only reachable through orderDets, because the returned list is
        // discarded here.
        this.getOrderDets("orderID = " + orderID, null, null, null, null, null);
    }


    public int count() {
        if (orderDets.isEmpty()) return 0;
        else return  orderDets.size();
    }

    /**
     * Lines whose item is articleStravenky are skipped and never reach the new order. Every other
     * line gets ID 0, newOrderID and an empty OID before saving, and it is changed in place.
     * Afterwards the list describes the new order. Delivered quantity is reset to 0 unless the new
     * order's document type is "P".
     */
    public void copyOrderDetsToNewOrder(int newOrderID) {

        Order order = new Order(newOrderID);

        for (int i = 0; i < orderDets.size(); i++) {
            if (! orderDets.get(i).getItemItemID().equals(SystemConfig.articleStravenky)) {
                orderDets.get(i).setID(0);
                orderDets.get(i).setOrdID(newOrderID);
                orderDets.get(i).setOid("");

                if (!order.getDocNumType().equals("P")) orderDets.get(i).setDeliveredQty(0);
                orderDets.get(i).saveToDb();
            }
        }
    }

    /**
     * Copies like copyOrderDetsToNewOrder but keeps OID and delivered quantity, and checks each
     * line against stock, shrinking any quantity that exceeds it.
     * SystemConfig.orderShippingStockRecount collects one HTML warning per shrunk line and stays
     * "" when nothing changed, so callers can test it after the call.
     */
    public void copyOrderDetsToNewOrderForShipping(int newOrderID) {

        SystemFunctions.printComment("OrderDets > copyOrderDetsToNewOrderForShipping(): pocet polozek: " + orderDets.size());
        Order order = new Order(newOrderID);

        //Ressetujem priznak recountu skladu. Tzn. na zacatku je vysledek tedy ""
        SystemConfig.orderShippingStockRecount = "";

        for (int i = 0; i < orderDets.size(); i++) {
            if (! orderDets.get(i).getItemItemID().equals(SystemConfig.articleStravenky)) {
                orderDets.get(i).setID(0);
                orderDets.get(i).setOrdID(newOrderID);

                Stock stock = new Stock(orderDets.get(i).getItemItemID(), 2);

                // Example: 5 ordered with 3 in stock adds a red 5, a green 3 and the item name to
                // the warning. The quantity then becomes 3, and line price, VAT and price with VAT
                // are recomputed from the unchanged unit price and the item's tax.
                if (stock.getItemQty() < orderDets.get(i).getItemQty()) {
                    //Hodim hlasku pred dopsanim zbozi do neaktualniho skladu
                    Item item = new Item(orderDets.get(i).getItemItemID());
                   SystemConfig.orderShippingStockRecount = SystemConfig.orderShippingStockRecount + "<div align=\"left\"><font color=\"red\">" + orderDets.get(i).itemQty + " </font> > <font color=\"green\"> " + stock.getItemQty() + "</font>: " + item.getName() + "</div>";

                    //Opravim mnozstvi podle skladu
                    orderDets.get(i).itemQty = stock.getItemQty();
                    item.setPriceIfNeeded();
                    ContentValues linePrices = item.price.calcLinePriceCustom(item.getTax(), orderDets.get(i).getItemQty(), orderDets.get(i).getItemPrice());
                    orderDets.get(i).setLinePrice(linePrices.getAsFloat("linePrice"));
                    orderDets.get(i).setLineVat(linePrices.getAsFloat("lineVat"));
                    orderDets.get(i).setLinePriceVat(linePrices.getAsFloat("linePriceVat"));
                }
                orderDets.get(i).saveToDb();
            }
        }
    }
    
    /**
     * Positions are 1-based and follow list order. Only memory changes, so the lines must be saved
     * to keep the new numbering.
     */
    public void recountItemOrders() {
        for (int i = 0; i < orderDets.size(); i++) {
            SystemFunctions.printComment("Prepocitavam poradi pro polozku : " + orderDets.get(i).getItemItemID() + " na " + (i+1));
            orderDets.get(i).setItemOrder(i+1);
        }
    }

    /**
     * Negates the quantity and the three line totals and saves each line, so quantity 2 at line
     * price 100 becomes -2 and -100. Running it twice restores the original signs.
     */
    public void makeAllMinus() {
        for (int i = 0; i < orderDets.size(); i++) {
            orderDets.get(i).setItemQty(- orderDets.get(i).getItemQty());
            orderDets.get(i).setLinePrice(- orderDets.get(i).getLinePrice());
            orderDets.get(i).setLinePriceVat(- orderDets.get(i).getLinePriceVat());
            orderDets.get(i).setLineVat(- orderDets.get(i).getLineVat());

            orderDets.get(i).saveToDb();
        }
    }

    /**
     * Keeps only lines whose item ID appears in the given Items list and deletes every other line
     * from the database. Deleted lines still remain in orderDets.
     */
    public void deleteNotAllowedOrderDets(Items notAllowedOrderDets) {
        SystemFunctions.printComment("OrderDets.java: Spusten deleteNotAlloweOrderDets");
        SystemFunctions.printComment("Pocet orderDets> : "+this.orderDets.size());
        // foundOne stays true once any item matches. The inner loop does not stop early, so
        // duplicates in the list change nothing.
        for(OrderDet os : this.orderDets){
           boolean foundOne = false;
           SystemFunctions.printComment("Prochazim orderDet c. > "+os.getItemItemID());
            for(Item is : notAllowedOrderDets.items){
                SystemFunctions.printComment("prochazim item c.> "+is.getItemID());
                if(os.getItemItemID().equals(is.getItemID())){
                    SystemFunctions.printComment("Nalezen jeden NotAllowed orderdet");
                    foundOne = true;
                }
            }

            if(!foundOne){
                os.deleteFromDb();
            }
        }
    }

}
