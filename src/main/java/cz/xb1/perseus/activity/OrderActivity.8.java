package cz.xb1.perseus.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ItemAdapter;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    Context mContext;

    SwipeMenuListView listView;
    Items itms; //this collection contains actual loaded items from DB
    ItemAdapter itemAdapter;

    RelativeLayout rlOnlineStatusBar;

    TextView tvOnlineStatusBar;

    int orderIDFromHistory;

    HashMap<String, Integer> lastOrderedDays = new HashMap<>();

    Filter filter;

    View navHeader;

    ArrayList<CheckBox> priceFlagsCheckboxes;
    String[] checkBoxesPriceFlagLabels;
    int[] checkBoxesPriceFlagValues;

    ArrayList<CheckBox> newsFlagsCheckboxes;
    String[] checkBoxesNewsFlagLabels;
    int[] checkBoxesNewsFlagValues;

    /**
     * Extras are passed as strings. The first visible list position is sent along so the list can
     * be scrolled back afterwards.
     */
    public void actionShowKeyboard(Item item) {

        //ten, kdo je v akci, mu nastavim ordDetID pro pozdejsi soucet
        item.orderDet.loadPerItemItemIDAndOrdID(item.getItemID(), SystemConfig.visitOrder.getID());

        Intent actionIntent = new Intent(mContext, KeyboardActivity.class);

        // SINGLE_TOP reuses the keyboard activity if it is already on top.
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        actionIntent.putExtra("EXTRA-ITEM-ID", Integer.toString(item.getID()));
        SystemFunctions.printComment("OrderActivity > actionShowKeyboard(): EXTRA-ITEM-ID "+Integer.toString(item.getID()));

        actionIntent.putExtra("EXTRA-ITEM-ORDERDET-ID", Integer.toString(item.orderDet.getID()));
        SystemFunctions.printComment("OrderActivity > actionShowKeyboard(): EXTRA-ITEM-ORDERDET-ID v OrderActivity: "+item.orderDet.getID());

        actionIntent.putExtra("EXTRA-ORDER-FROM", "systemConfig"); //OrderActivity jede na system Config
        actionIntent.putExtra("EXTRA-LISTVIEW-POSITION", listView.getFirstVisiblePosition());

        startActivity(actionIntent);
    }

    public void actionAddIncrement(Item item) {

        // pokud v dokladu neexistuje jiz polozka s danou ID, nactu jej
        // jinak jen zvysim jeho kus na doklade

        if (item.orderDet.getID() !=0){

            SystemFunctions.printComment("OrderActivity > actionAddIncrement: polozka uz byla pridana na doklad.");

            item.orderDet.setItemQty(item.orderDet.getItemQty() + 1);
            item.orderDet.saveToDb();

        } else {

            SystemFunctions.printComment("OrderActivity > actionAddIncrement: polozka jeste nebyla pridana na doklad.");

            // The first add stores the quantity that the item returns for one piece.
            item.orderDet.setItemQty(item.recountUnitPieceSave(1f));

            //pokud doposud neexistovala cena polozky
            if (item.price == null) {
                // seekPrice must run before any final price is read below.
                item.setPriceIfNeeded();
                item.price.seekPrice();

            }
            item.orderDet.setItemPrice(item.price.getFinalPrice());
            // A final price type of 1 marks the line as an action price.
            item.orderDet.setActionPrice(item.price.getFinalTyp() == 1);

            // Line totals are built from the quantity set above, so the quantity has to be set
            // first.
            ContentValues cv = item.price.calcLinePrice(item.getTax(), item.orderDet.getItemQty());
            SystemFunctions.printComment("OrderActivity > actionAddIncrement: linePrice: "+cv.getAsFloat("linePrice"));

            item.orderDet.setItemPriceWithoutDiscount(item.price.getFinalPriceWithoutDiscount());
            item.orderDet.setLinePrice(cv.getAsFloat("linePrice"));
            item.orderDet.setLineVat(cv.getAsFloat("lineVat"));
            item.orderDet.setLinePriceVat(cv.getAsFloat("linePriceVat"));
            item.orderDet.setTrnCode(item.price.getOrderTransaction());
            item.orderDet.setVendorID(item.price.getOrderVendorID());
            // Profit is per unit: final price minus reference buy price, e.g. 120 - 90 = 30.
            item.orderDet.setProfit(item.price.getFinalPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));

            //Defaultne kusovnik planuje shodne i deliveredQty (zaznam kupeno, pouze pokud je to prodejni doklad)
            if (SystemFunctions.isOrderTypeSell()){
                // Only sell orders start with delivered quantity equal to ordered quantity; other
                // types leave it unset.
                item.orderDet.setDeliveredQty(item.orderDet.getItemQty());
            }

            item.orderDet.setOrdID(SystemConfig.visitOrder.getID());
            item.orderDet.setItemItemID(String.valueOf(item.getItemID()));
            item.orderDet.setTax(item.getTax());
            item.orderDet.setName(item.getName());
            item.orderDet.setOIDCENKTGM01(item.getOid());
            item.orderDet.setNote(item.getNote());

            //k pricetable si uz nahrubo nastavuji level a tridu
            item.orderDet.setMj(item.getUnit());
            item.setArticleGroup();
            item.orderDet.setExcludeMarginIncrease(item.isExcludedMarginIncrease());

            item.orderDet.saveToDb();

        }

    }

    public void runScannerAction(Item item, String keyword) {

        // The order line object must exist before it is filled from the database on the next call.
        item.setOrderDet();

        //ten, kdo je v akci, mu nastavim ordDetID pro pozdejsi soucet
        item.orderDet.loadPerItemItemIDAndOrdID(item.getItemID(), SystemConfig.visitOrder.getID());

        // Any setting value other than 0, 1 or 2 does nothing after the order line is loaded.
        switch (SystemConfig.globalSettings.getScannerAction()) {

            case 0:

                SystemFunctions.printComment("OrderActivity > runScannerAction(): Zadna akce");
                applyFulltextSearch(keyword);
                break;

            case 1:
                SystemFunctions.printComment("OrderActivity > runScannerAction(): Akce keyboard");
                actionShowKeyboard(item);
                break;

            case 2:

                SystemFunctions.printComment("OrderActivity > runScannerAction(): Akce plus");
                //INKREMENT
                actionAddIncrement(item);

                //aktivuji filtr, ktery vynuluje vse a zobrazi pouze polozky z dokladu
                SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_document;
                // Clearing the other filters leaves only the document filter active.
                SystemConfig.filterConfig.order_stockChecked = false;
                SystemConfig.filterConfig.order_groupCkecked = false;
                SystemConfig.filterConfig.order_typeChecked = false;
                SystemConfig.filterConfig.order_actionChecked = false;

                // Order matters: the filter is built from the config first, then the checkboxes
                // mirror it, then the spinner and list reload with the new condition.
                fillFillterFromConfig();
                checkFilterFromConfig();
                reloadAdapterSpinner(filter.getWhereConditionNew());
                reloadAdapter();

                break;

        }

    }

    public void setCheckBoxesPriceFlag(){

        // Labels, values and the checkbox list share an index, and each value equals its index.
        // Each call appends six more checkboxes, because the list is never cleared.
        checkBoxesPriceFlagLabels = new String[6];
        checkBoxesPriceFlagValues = new int[6];

        checkBoxesPriceFlagLabels[0] = getResources().getString(R.string.item_filter_priznakCeny_bezna);
        checkBoxesPriceFlagLabels[1] = getResources().getString(R.string.item_filter_priznakCeny_akcni);
        checkBoxesPriceFlagLabels[2] = getResources().getString(R.string.item_filter_priznakCeny_vyprodej);
        checkBoxesPriceFlagLabels[3] = getResources().getString(R.string.item_filter_priznakCeny_likvidace);
        checkBoxesPriceFlagLabels[4] = getResources().getString(R.string.item_filter_priznakCeny_poskozeno);
        checkBoxesPriceFlagLabels[5] = getResources().getString(R.string.item_filter_priznakCeny_novinka);

        checkBoxesPriceFlagValues[0] = 0;
        checkBoxesPriceFlagValues[1] = 1;
        checkBoxesPriceFlagValues[2] = 2;
        checkBoxesPriceFlagValues[3] = 3;
        checkBoxesPriceFlagValues[4] = 4;
        checkBoxesPriceFlagValues[5] = 5;

        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_normal));
        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_action));
        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_sale));
        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_liquidation));
        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_damaged));
        priceFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_news));

        for (int i=0; i<priceFlagsCheckboxes.size(); i++){
            SystemFunctions.printComment("OrderActivity > setCheckBoxexPriceFlag: "+priceFlagsCheckboxes.get(i).getId());
        }

    }

    public void setCheckBoxesNewsFlag(){

        // Same index pairing as the price flags, with three entries.
        checkBoxesNewsFlagLabels = new String[3];
        checkBoxesNewsFlagValues = new int[3];

        checkBoxesNewsFlagLabels[0] = getResources().getString(R.string.item_filter_priznakNovinka_normalni);
        checkBoxesNewsFlagLabels[1] = getResources().getString(R.string.item_filter_priznakNovinka_novinka);
        checkBoxesNewsFlagLabels[2] = getResources().getString(R.string.item_filter_priznakNovinka_bazar);

        checkBoxesNewsFlagValues[0] = 0;
        checkBoxesNewsFlagValues[1] = 1;
        checkBoxesNewsFlagValues[2] = 2;

        newsFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_normal));
        newsFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_news));
        newsFlagsCheckboxes.add((CheckBox) navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_bazar));

        SystemFunctions.printComment("OrderActivity > setCheckBoxesNewsFlag: spusteno");

        for (int i=0; i<newsFlagsCheckboxes.size(); i++){
            SystemFunctions.printComment("OrderActivity > setCheckBoxesNewsFlag: "+newsFlagsCheckboxes.get(i).getId());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animations make the activity leave without a transition.
        overridePendingTransition( 0, 0);

    }

    @Override
    public void finish() {
        super.finish();
        // The OrderDet cache is switched off only once this activity finishes.
        OrderDet.setUseCache(false);

    }

    /**
     * Status 1 refreshes the list and shows the OK bar. Every other status shows statusName in the
     * error bar.
     */
    public void updateListView(int status, String statusName) {

        switch (status) {

            case 1:

                itemAdapter.swapItems(itms.items);
                reloadAdapterSpinner(filter.getWhereConditionNew());

                rlOnlineStatusBar.setVisibility(View.VISIBLE);
                tvOnlineStatusBar.setText(this.getResources().getString(R.string.act_ord_prenosVPoradku));
                rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

                break;

            default:

                SystemFunctions.printComment("OrderActivity > updateListView(): Status error - "+statusName);

                rlOnlineStatusBar.setVisibility(View.VISIBLE);
                tvOnlineStatusBar.setText(this.getResources().getString(R.string.act_ord_nastalaChyba, statusName));
                rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);
                break;

        }

        //schova online listu po 5s
        new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                rlOnlineStatusBar.setVisibility(View.GONE);

            }
        }.start();
    }

    public void getOrderedDays() {

        // The state condition sits in the ON clause, so excluded orders give NULL columns. The
        // cusID selection then drops those rows.
        String joins = DBD.tbOrderDets + " DET " +
                "  LEFT   JOIN  " + DBD.tbOrders + " ORD " +
                " ON (DET.orderID = ORD.ID AND ORD.state != 13)";

        // Gives one row per itemID with its newest creation time. Keys already in lastOrderedDays
        // are overwritten and keys not returned stay.
        String columns[] = {" MAX (datetimeCreate) nejnovensi", "itemID"};
        String selections = "ORD.cusID = '" + SystemConfig.visitCustomer.getCusID() + "'";
        String groupBy = "itemID";
        String orderBy = null;
        String limit = null;
        String having = null;

        Cursor cursor = DatabaseHelper.getInstance().getSelectAll(joins, columns, selections, null, groupBy, having, orderBy, limit);

        Date currentDate = new Date();

        if (cursor.moveToFirst()) {
            do {
                // Column 0 is read as milliseconds and compared with the current time, and the
                // difference is rounded up to whole days. An order created 36 hours ago gives 1.5,
                // which becomes 2. Any positive difference under a day gives 1.
                int daysDiff = (int) Math.ceil(((double) currentDate.getTime() - cursor.getLong(0)) / 1000 / 60 / 60 / 24);
                lastOrderedDays.put(cursor.getString(1), daysDiff);
            } while (cursor.moveToNext());
        }

    }

    public void sendMail() {

        SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Odeslani objednavky mailem.", 1);

        //ZMENA VELIKOSTI PISMA - PRO PDF
        Configuration oldConfig = getResources().getConfiguration();

        String contentHTML = "";
        String filename = "";
        String subject = "";
        String text = "";

        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost mcontext: " + mContext.getResources().getConfiguration().fontScale);


        Context tempContext = this;
        // When the user font size differs from the first configured size, the PDF is rendered in a
        // context using that first size, so its layout does not follow the user setting.
        if (SystemConfig.globalSettings.getFontSize() != Float.parseFloat(SystemConfig.userSettingsFontSizes[0])) {
            oldConfig.fontScale = Float.parseFloat(SystemConfig.userSettingsFontSizes[0]);
            SystemFunctions.printComment("OrderActivity > sendMail: menim velikost pisma pro novy android");
            tempContext = mContext.createConfigurationContext(oldConfig);
        }

        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene mcontext: " + mContext.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene tempContext: " + tempContext.getResources().getConfiguration().fontScale);


        PrintTemplate pt = new PrintTemplate(tempContext);
        Vendor vendor = new Vendor();
        // Vendor 0 supplies the name used in the mail subject and text.
        vendor.loadPerVenID(0);

        //Tisk na zaklade typu dokladu
        if (SystemConfig.orderType == 6) {

            // Order type 6 builds a listing from the visit customer instead of from an order.
            pt.setTemplateName(SystemConfig.templateListing);

            contentHTML = pt.createHtmlStringListing(SystemConfig.visitCustomer);

            subject = mContext.getResources().getString(R.string.mail_listing_subject);
            text = mContext.getResources().getString(R.string.mail_listing_text, vendor.getName());

            filename = mContext.getResources().getString(R.string.mail_listing_attachment);


        } else {

            // The order is loaded by orderIDFromHistory. Type "N" gets the offer template and any
            // other type gets the document template.
            Order order = new Order(orderIDFromHistory);

            if (order.getDocNumType().equals("N")) {

                pt.setTemplateName(SystemConfig.templateOffer);

                subject = mContext.getResources().getString(R.string.mail_offer_subject) + " " + vendor.getName();
                text = mContext.getResources().getString(R.string.mail_offer_text);
                filename = mContext.getResources().getString(R.string.mail_offer_attachment);

                contentHTML = pt.createHtmlStringOffer(order);

            } else {

                pt.setTemplateName(SystemConfig.templateDocumentName);

                subject = mContext.getResources().getString(R.string.mail_document_subject) + " " + vendor.getName();

                String docNumType = order.getDocNumType();

                switch (docNumType) {
                    // Only type "O" gets the order wording; all other types get the generic
                    // document text.
                    case "O":
                        text = mContext.getResources().getString(R.string.mail_order_text);
                        break;
                    default:
                        text = mContext.getResources().getString(R.string.mail_document_text);
                        break;
                }

                filename = mContext.getResources().getString(R.string.mail_document_attachment);

                // A non-zero history ID passes true to the order template.
                if (orderIDFromHistory != 0) {
                    contentHTML = pt.createHtmlStringOrder(order, true);
                } else {
                    contentHTML = pt.createHtmlStringOrder(order, false);
                }
            }
        }

        Print print = new Print(tempContext);
        // This name plus ".pdf" must match the attachment path built for the mail below.
        print.setOutputFileName(filename + ".pdf");
        print.setPrintContent(contentHTML);
        print.doPdfPrint();

        // The recipient is left empty. The attachment path is main storage / folderMain /
        // folderPdf / file name.
        SystemFunctions.getInstance().sendEmail(OrderActivity.this, "", subject, text, SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdf + File.separator + filename + ".pdf");

        //vraceni velikosti pisma po exportu
        if (SystemConfig.globalSettings.getFontSize() != Float.parseFloat(SystemConfig.userSettingsFontSizes[0])) {
            // Restoring runs under the same condition as the change above, using the user's font
            // size.
            oldConfig.fontScale = SystemConfig.globalSettings.getFontSize();
            SystemFunctions.printComment("OrderActivity > sendMail: menim velikost pisma zpet pro novy android na: " + SystemConfig.globalSettings.getFontSize());
            // mContext is replaced by a context carrying the restored font scale.
            mContext = mContext.createConfigurationContext(oldConfig);
        }

        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene2 this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene2 mcontext: " + mContext.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderActivity > sendMail: aktualni velikost po prvni zmene2 tempContext: " + tempContext.getResources().getConfiguration().fontScale);

    }

    public void addToOffer(ArrayList<Item> newItems) {

        // Items whose ID already appears on the visit order are skipped. Every other item gets a
        // new line with quantity 1.
        for (Item item : newItems) {

            // polozky, ktere uz na dokladu jsou, preskocim
            boolean itemFound = false;
            for (OrderDet orderDet : SystemConfig.visitOrder.getOrderDets().orderDets) {
                // Matching compares the stored item ID string with the item ID converted to text.
                if (orderDet.getItemItemID().equals(String.valueOf(item.getItemID()))) {
                    itemFound = true;
                    break;
                }
            }

            if (!itemFound) {

                // The price is looked up for the visit customer with the order's vendor and
                // transaction code. It must be resolved before the line is filled.
                item.setPrice(SystemConfig.visitCustomer.getCusID(), SystemConfig.visitCustomer, SystemConfig.visitOrder.getVendorID(), SystemConfig.visitOrder.getTrnCode());
                item.price.seekPrice();

                OrderDet newOrderDetToFill = new OrderDet();
                newOrderDetToFill.setOrdID(SystemConfig.visitOrder.getID());
                newOrderDetToFill.setItemItemID(String.valueOf(item.getItemID()));
                newOrderDetToFill.setTax(item.getTax());
                newOrderDetToFill.setName(item.getName());
                newOrderDetToFill.setNote(item.getNote());
                newOrderDetToFill.setMj(item.getUnit());
                newOrderDetToFill.setBuyPrice(item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));
                newOrderDetToFill.setItemQty(1);
                newOrderDetToFill.setItemPrice(item.getPrice());
                newOrderDetToFill.setItemPriceWithoutDiscount(item.price.getFinalPriceWithoutDiscount());

                // Line totals depend on the quantity of 1 set above.
                ContentValues cv = item.price.calcLinePrice(item.getTax(), newOrderDetToFill.getItemQty());
                newOrderDetToFill.setLinePrice(cv.getAsFloat("linePrice"));
                newOrderDetToFill.setLineVat(cv.getAsFloat("lineVat"));
                newOrderDetToFill.setLinePriceVat(cv.getAsFloat("linePriceVat"));
                newOrderDetToFill.setTrnCode(item.price.getOrderTransaction());
                newOrderDetToFill.setVendorID(item.price.getOrderVendorID());
                // Profit here uses the item's own price minus the reference buy price, e.g. 50 -
                // 35 = 15.
                newOrderDetToFill.setProfit(item.getPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));

                newOrderDetToFill.saveToDb();
            }
        }
    }

}
