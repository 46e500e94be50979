package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ItemAdapter;
import cz.xb1.perseus.adapters.ItemHistoryAdapter;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.ArrayList;

public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    ItemAdapter itemAdapter;
    ItemHistoryAdapter adapterHistory;

    TextView tv_totalItemsCountValue, tv_totalPriceValue, tv_totalPriceVatValue, tv_totalMarginValue, tv_totalMargin;
    TextView tv_totalStravenkyValue, tv_totalStravenkyVatValue;
    Spinner spinnerOrderGroup;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    String[] spinnerOrderGroupValues;


    LinearLayout ll_marginLine, ll_stravenkyLine;
    Items itms;
    CheckBox cbFulltext;
    RadioGroup radioGroup;
    Filter filter;
    SwipeMenuListView listView;
    int orderIDFromHistory, itemClickedPosition = -1;
    ContentValues marginIncrease;

    RelativeLayout progressLayout;
    Handler handler;
    HandlerThread handlerThread;

    boolean threadRunning, active, threadFinished;
    boolean notAllowedOrderDetsAlreadyDeleted = false;

    //Aby se defaultni padly na 40. Nasledne se meni pozdeji vypoctena hodnota jen v pripade, kdy je rozdilna
    int listViewMargin = 40;

    /**
     * Polls on the main looper every 100 ms until threadFinished is true, then saves the order,
     * stops the handler thread and leaves. If threadFinished never becomes true, this keeps
     * rescheduling itself and the activity never finishes.
     */
    public void finishMyActivitySend(final Intent intent){
        SystemFunctions.printComment("OrderActivity > finishMyActivitySend(): Ukoncuji aktivitu.");
        if(threadFinished){
            SystemFunctions.printComment("OrderActivity > finishMyActivitySend(): threadFinished");
            SystemConfig.visitOrder.saveToDb();
            handlerThread.quitSafely();
            startActivity(intent);
            finish();
            return;
        }
        SystemFunctions.printComment("OrderActivity > finishMyActivitySend(): thread not finished.");
        Handler handlerLoop = new Handler(Looper.getMainLooper());
        handlerLoop.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishMyActivitySend(intent);
            }
        }, 100);

    }

    /**
     * Keys "show" and "count" are unboxed to boolean, so they must be present. "value" is rounded
     * to two decimals, e.g. 12.345 becomes 1234.5, rounds to 1235 and shows as 12.35. An unknown
     * type gets the margin label, and a blank value when count is false.
     */
    public void countMarginIncrease(ContentValues marginIncrease){

        if(marginIncrease.getAsBoolean("show")){
            if(marginIncrease.getAsString("type").compareTo("margin") == 0){
                tv_totalMargin.setText(R.string.item_footer_marze);
                if(marginIncrease.getAsBoolean("count")){
                    tv_totalMarginValue.setText(SystemFunctions.getFormat("PERCENT", (Math.round(marginIncrease.getAsFloat("value") * 100))/((float)100)));
                }else{
                    tv_totalMarginValue.setText(R.string.item_footer_marzeVyloucena);
                }
            }else if(marginIncrease.getAsString("type").compareTo("increase") == 0){
                tv_totalMargin.setText(R.string.item_footer_navyseni);
                if(marginIncrease.getAsBoolean("count")){
                    tv_totalMarginValue.setText(SystemFunctions.getFormat("PERCENT", (Math.round(marginIncrease.getAsFloat("value") * 100))/((float)100)));
                }else{
                    tv_totalMarginValue.setText(R.string.item_footer_marzeVyloucena);
                }
            }else{
                tv_totalMargin.setText(R.string.item_footer_marze);
                if(marginIncrease.getAsBoolean("count")){
                    tv_totalMarginValue.setText(SystemFunctions.getFormat("PERCENT", (Math.round(marginIncrease.getAsFloat("value") * 100))/((float)100)));
                }else{
                    tv_totalMarginValue.setText("");
                }
            }
        }else{
            // Only this branch hides the margin line; no branch here makes it visible again.
            tv_totalMargin.setText(R.string.item_footer_marze);
            tv_totalMarginValue.setText("");
            ll_marginLine.setVisibility(View.GONE);
        }
    }

    /**
     * The line shows only for payment type 2 or 3, with stravenky payment on the order, and
     * outside history view. A null item leaves the line's visibility as it was.
     */
    public void countMarginStravenky(Item stravenkyItem){
        if(!(SystemConfig.visitCustomer.getPaymentType() == 2
                || SystemConfig.visitCustomer.getPaymentType() == 3)
                || !SystemConfig.visitOrder.getPlatbaStravenkami()
                //Pokud to je prohlizeci rezim, nebudu nic doplnovat
                || orderIDFromHistory != 0){
            SystemFunctions.printComment("OrderActivity > countMarginStravenky: platba stravenkami neni umoznena");
            ll_stravenkyLine.setVisibility(View.GONE);
        }else{
            if(stravenkyItem != null){
                SystemFunctions.printComment("OrderActivity > countMarginStravenky: platba hotove nebo obojim zpusobem,  cenu spocitam "+SystemConfig.visitOrder.countTotalOrderPrice()+" * "+stravenkyItem.getPrice());
                ll_stravenkyLine.setVisibility(View.VISIBLE);
                tv_totalStravenkyValue.setText(SystemFunctions.getFormatCurrency(SystemFunctions.countMarginStravenky(stravenkyItem.getPrice(), SystemConfig.visitOrder.countTotalOrderPrice()) + SystemConfig.visitOrder.countTotalOrderPrice()));
                // The surcharge is scaled by the item's tax before adding the VAT total. With tax
                // 21 it is multiplied by 1.21.
                tv_totalStravenkyVatValue.setText(SystemFunctions.getFormatCurrency(SystemFunctions.countMarginStravenky(stravenkyItem.getPrice(), SystemConfig.visitOrder.countTotalOrderPrice()) * (1 + stravenkyItem.getTax()/100.0f) + SystemConfig.visitOrder.countTotalOrderPriceVat()));
            }else{
                SystemFunctions.printCommentSys("ERROR OrderActivity > countMarginStravenky: nebyla nalezena polozka stravenky - je null");
            }
        }
    }

    public Item findStravenkyItem(){
        // An ID of 0 means the configured stravenky article was not found, and callers get null.
        Item stravenkyItem = new Item(SystemConfig.articleStravenky);
        if(stravenkyItem.getID() != 0){
            stravenkyItem.setPriceIfNeeded();
            stravenkyItem.price.seekPrice();
            return stravenkyItem;
        }else{
            return null;
        }
    }

    /**
     * marginBottom is in dp and listViewMargin caches the last applied value. Since the field
     * starts at 40, a first call with 40 changes nothing.
     */
    private void setLayoutParamsListView(int marginBottom){
        SystemFunctions.printComment("OrderActivity > setLayoutParamsListView(): Porovnavam marginy: "+listViewMargin+" "+marginBottom);
        if(listViewMargin != marginBottom){
            SystemFunctions.printComment("OrderActivity > setLayoutParamsListView(): nerovnaji se");
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();
            // New params replace the old ones. Only the BELOW rule and the left, top and right
            // margins carry over.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.rl_order_header_wrap);
            // Converts dp to pixels for the current display density.
            int margin2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, getResources().getDisplayMetrics());
            lp.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin2);
            listView.setLayoutParams(lp);
            listViewMargin = marginBottom;
        }
    }

    /**
     * Type 6 gets no bottom margin. Otherwise the footer height scales with the font size: 60 dp
     * with the stravenky line visible, 40 dp without, e.g. font size 1.5 gives 90 or 60.
     */
    public void countLayoutParamsListView(){
        if(SystemConfig.orderType == 6){
            setLayoutParamsListView(0);
        }else if(ll_stravenkyLine.getVisibility() == View.VISIBLE){
            setLayoutParamsListView(Math.round(SystemConfig.globalSettings.getFontSize() * 60.0f));
        }else{
            setLayoutParamsListView(Math.round(SystemConfig.globalSettings.getFontSize() * 40.0f));
        }
    }

    public void reloadAdapter(){


        SystemFunctions.printComment("OrderActivity > reloadAdapter(): Spoustim reloadAdapter");
        //metoda pro znovunacteni dat a reload adapteru


        if (orderIDFromHistory == 0) {
            SystemFunctions.printComment("OrderActivity > reloadAdapter(): reloadadapter s itemClickedPosition " + itemClickedPosition+" a poctem polozek "+itms.items.size());


            // -1 means no item was clicked since the last reload, so the per-item refresh is
            // skipped.
            if (itemClickedPosition != -1) {
                //Jestli jsem si prave kliknul na radio button fulltext, tak tu polozku musim mazat v arraylistu, jinak to tam nezmizi a nepomuzu reloadnout
                //Navic musim kompletne promazat nactene itemy pro pripad, ze by se zmenily polozky. Jinak tato polozka v poli zustane a to je spatne
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_order_filter_document && cbFulltext.isChecked() && itms.items.size() > itemClickedPosition) {
                    itms.items.get(itemClickedPosition).setOrderDet();

                    itms.items.get(itemClickedPosition).orderDet.loadPerItemItemIDAndOrdID(itms.items.get(itemClickedPosition).getItemID(), SystemConfig.visitOrder.getID());
                    if (itms.items.get(itemClickedPosition).orderDet.getItemQty() == 0) {
                        SystemFunctions.printComment("OrderActivity > reloadAdapter(): Mazu polozku z listu");
                        itms.items.remove(itemClickedPosition);
                        itemAdapter.swapItems(itms.items);
                    }
                }

                // The customer is reloaded before prices are reset, so setPriceIfNeeded works on
                // fresh customer data. Type 7 keeps the existing price.
                SystemConfig.visitCustomer.loadPerID(SystemConfig.visitCustomer.getID());
                if (itms.items.size() > itemClickedPosition && SystemConfig.orderType != 7) {
                    itms.items.get(itemClickedPosition).price = null;
                    itms.items.get(itemClickedPosition).setPriceIfNeeded();
                }
                itemClickedPosition = -1;
            }

            itemAdapter.notifyDataSetChanged();
            tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(SystemConfig.visitOrder.countTotalOrderPrice()));
            tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(SystemConfig.visitOrder.countTotalOrderPriceVat()));

            marginIncrease = SystemConfig.visitOrder.countMarginIncrease();
            countMarginIncrease(marginIncrease);

            Item stravenkyItem = findStravenkyItem();
            countMarginStravenky(stravenkyItem);
            countLayoutParamsListView();

            tv_totalItemsCountValue.setText(getResources().getString(R.string.item_footer_pocetProduktuJednotek, SystemFunctions.getFormat(SystemConfig.visitOrder.countTotalItemsCount(true)), SystemFunctions.getFormat(SystemConfig.visitOrder.countTotalPieceCount())));
        } else {

            adapterHistory.notifyDataSetChanged();

            Order order = new Order();
            order.loadPerID(orderIDFromHistory);

            // A stored total of 0 is treated as missing, and the total is computed from the order
            // lines instead.
            if(order.getPriceWithoutVat() == 0){
                tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPrice()));
            }else {
                tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(order.getPriceWithoutVat()));
            }
            if(order.getPrice() == 0){
                tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPriceVat()));
            }else{
                tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(order.getPrice()));
            }
            tv_totalItemsCountValue.setText(getResources().getString(R.string.item_footer_pocetProduktuJednotek, SystemFunctions.getFormat(order.countTotalItemsCount()), SystemFunctions.getFormat(order.countTotalPieceCount())));
            tv_totalStravenkyVatValue.setText(SystemFunctions.getFormatCurrency(order.getPrice()));

            SystemFunctions.printComment("OrderActivity > reloadAdapter(): Celk pocet kusu na obj: "+SystemFunctions.getFormatCurrency(order.countTotalItemsCount()));


            SystemFunctions.printComment("OrderActivity > reloadAdapter(): Celk pocet kusu v adapteru: "+adapterHistory.getCount());
            // If the order's item count differs from the rows shown, recountDuplicities runs and
            // the count text is refreshed from the order.
            if(order.countTotalItemsCount() != adapterHistory.getCount()){
                SystemFunctions.printComment("OrderActivity > reloadAdapter(): Pocet nesouhlasi, jdu na redukci");
                recountDuplicities(order);
                adapterHistory.notifyDataSetChanged();
                tv_totalItemsCountValue.setText(getResources().getString(R.string.item_footer_pocetProduktuJednotek, SystemFunctions.getFormat(order.countTotalItemsCount()), SystemFunctions.getFormat(order.countTotalPieceCount())));
            }
            // History always shows the margin line, computed from the stored order.
            ContentValues historyMargin = new ContentValues();
            historyMargin.put("show", true);
            historyMargin.put("type", "margin");
            historyMargin.put("count", true);
            historyMargin.put("value", order.countTotalOrderMarginFromHistory(false));
            countMarginIncrease(historyMargin);

            if(!order.getPlatbaStravenkami()){
                ll_stravenkyLine.setVisibility(View.GONE);
            }

            countLayoutParamsListView();
        }

        SystemFunctions.printComment("OrderActivity > reloadAdapter(): koncim reloadAdapter");
    }

    public synchronized void reloadAdapterSpinner(final String where){
        //metoda pro znovunacteni dat a reload adapteru

        if (!threadRunning) {
            SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): Vlakno nebezi");
            String whereStravenka = "";
            // New orders, except type 6, never list the stravenky article itself. It is shown only
            // through the footer line.
            if (orderIDFromHistory == 0 && SystemConfig.orderType != 6) {
                whereStravenka = " AND "+DBD.tbItems+".itemID != '" + SystemConfig.articleStravenky + "'";
            }

            if(threadFinished){
                SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): handlerThread je nenull");
            }

            // With no join condition, the items are read from the item table alone. Otherwise they
            // are joined and grouped by item ID so the join yields no duplicate rows.
            if (filter.getJoinConditionArray().equals("")) {
                itms.getItems(where + whereStravenka, null, null, null, filter.getOrderByConditionArray(), null);
            } else {
                itms.getItems(filter.getJoinConditionArray(), where + whereStravenka, null, DBD.tbItems + ".ID", null, filter.getOrderByConditionArray(), null);
                SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): nacteno polozek " + itms.items.size());
            }

            if (orderIDFromHistory == 0 ){
                // The not-allowed lines of an order copied from history are deleted only once per
                // activity instance. The flag stops later reloads from deleting again against a
                // differently filtered item list.
                if(getIntent().getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0) != 0 && !notAllowedOrderDetsAlreadyDeleted){
                    SystemFunctions.printComment("OrderActivity > reloadAdaperSpinner(): Objednavka zkopirovana z historicke podle "+SystemConfig.visitOrder.getID());

                    OrderDets allOrderDets = new OrderDets();
                    allOrderDets.getOrderDetsByOrder(SystemConfig.visitOrder.getID());
                    SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): Pocet polozek orderDets na OrderActivitgy"+allOrderDets.orderDets.size());

                    // Runs after itms is loaded, because the deletion is decided against the items
                    // currently listed.
                    allOrderDets.deleteNotAllowedOrderDets(itms);
                    notAllowedOrderDetsAlreadyDeleted = true;
                }
            }else {
                itms.getItemsOrderDets("  LEFT   OUTER   JOIN  " + DBD.tbItems + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID ", where + " AND " + DBD.tbOrderDets + ".itemID NOT IN ( SELECT " + DBD.tbItems + ".itemID FROM " + DBD.tbItems + ")", null, DBD.tbItems + ".name", null, filter.getOrderByConditionArray(), null);
                SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): nacteno polozek2 " + itms.items.size());
            }


            // The empty view is set only when nothing was loaded. The progress layout is hidden
            // here only in that case.
            if (itms.items.size() == 0){
                progressLayout.setVisibility(View.GONE);
                if(orderIDFromHistory == 0) {
                    itemAdapter.swapItems(itms.items);
                }else{
                    adapterHistory.swapItems(itms.items);
                }
                listView.setEmptyView(findViewById(R.id.ord_emptyElement));
            }else {
                if(orderIDFromHistory == 0) {
                    itemAdapter.swapItems(itms.items);
                }else{
                    adapterHistory.swapItems(itms.items);
                }
            }
            // Only new orders post the background runnable. Type 7 has none, so it marks the pass
            // finished here; otherwise finishMyActivitySend would poll forever.
            if (orderIDFromHistory == 0) {
                if(SystemConfig.orderType != 7) {
                    // Removing first leaves at most one pending run of vlakno, however often the
                    // spinner reloads.
                    handler.removeCallbacks(vlakno);
                    handler.postDelayed(vlakno, 100);
                }else{
                    active = false;
                    threadFinished = true;
                }
            }
        }else {
            // Another pass is still running, so this clears active and retries every 100 ms until
            // threadRunning is false. The retry reuses the same where clause.
            active = false;
            SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner(): Davam active false");
            Handler handlerLoop = new Handler(Looper.getMainLooper());
            handlerLoop.postDelayed(new Runnable() {
                public void run() {
                    SystemFunctions.printComment("OrderActivity > reloadAdapterSpinner: Spoustim reloadSpinner v metode run()");
                    reloadAdapterSpinner(where);
                }
            }, 100);
        }
    }



    /**
     * The vendor-0 transaction is always set first. Only transaction 1 or 3 with a non-zero vendor
     * loads the HHC02 rounding criteria, creating the object if it is null. Every other case uses
     * vendor 0 and its criteria.
     */
    public void setTransaction(int visitCustomerTransaction){
        SystemFunctions.getInstance().setTransactionVendor0();

        if (visitCustomerTransaction == 1 || visitCustomerTransaction == 3) {
            if (SystemConfig.visitCustomer.getVendorID() != 0) {
                if (SystemConfig.visitRoundingCriteria == null){
                    SystemConfig.visitRoundingCriteria = new RoundingCriteria();
                }
                SystemConfig.visitRoundingCriteria.loadPerTrnID("HHC02");

            } else {
                SystemFunctions.getInstance().setDefaultVendor(0);
                SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;
            }
        } else {
            SystemFunctions.getInstance().setDefaultVendor(0);
            SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;
        }
    }

    /**
     * Payment type 0 always blocks with a dialog. Sell orders skip the distribution check. A sell
     * place with no distribution day blocks, and a missing sell place (ID 0) is allowed.
     */
    public boolean checkCustomer() {
        SystemFunctions.printComment("OrderActivity > checkCustomer(): SystemConfig.orderType>"+SystemConfig.orderType);
        SellPlace place = new SellPlace(SystemConfig.visitCustomer.getCusID());
        if (SystemConfig.visitCustomer.getPaymentType() == 0) {
            SystemFunctions.getInstance().showDialogNeutral(OrderActivity.this, 1, getResources().getString(R.string.act_visit_zakazanaNavsteva), true, null);
            return false;
        } else if (SystemFunctions.isOrderTypeSell()) {
            return true;
        } else if (place.getID() != 0){
            if(place.getDistributionSun() || place.getDistributionMon() || place.getDistributionTue() || place.getDistributionWed() || place.getDistributionThu() || place.getDistributionFri() || place.getDistributionSat()){
                return true;
            }else{
                SystemFunctions.getInstance().showDialogNeutral(OrderActivity.this, 1, getResources().getString(R.string.act_visit_zadneDnyZavozu), true, null);
                return false;
            }
        }else {
            return true;
        }
    }

    public void fillOrderGroupSpinner(){
        Items itmSpinnerGroups;
        ArrayList<Item> itemSpinnerGroups;
        if (filter.getJoinConditionArray().equals("")) {
            itmSpinnerGroups = new Items();
            // One row per group, ordered by grpDiacr.
            itemSpinnerGroups = itmSpinnerGroups.getItems(null, null, "grp", null, "grpDiacr", null);

        } else {
            itmSpinnerGroups = new Items();
            itemSpinnerGroups = itmSpinnerGroups.getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram(), null, "grp", null, "grpDiacr", null);
        }
        // Index 0 holds a fixed label, so group i goes to index i+1 and the array is one longer
        // than the group list.
        spinnerOrderGroupValues = new String[itemSpinnerGroups.size()+1];
        spinnerOrderGroupValues[0] = getResources().getString(R.string.item_filter_skupinaVelky);
        int forCount = 1;
        for (Item itemSpinner: itemSpinnerGroups){
            spinnerOrderGroupValues[forCount] = itemSpinner.getGroup();
            forCount++;
        }
        spinnerOrderGroupAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerOrderGroupValues);
        spinnerOrderGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderGroup.setAdapter(spinnerOrderGroupAdapter);

    }
}
