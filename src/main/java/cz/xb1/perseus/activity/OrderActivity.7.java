package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/*
 * Třída bude nosná třída komponenty pro objednávací režim.
 *
 * Activity implementuje interface KeyEvent.Callback.
 */

public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback{

    // datova casta:
    // reference pro query builder
    Filter filter;
    // hlavni tridir podle spinneru
    Spinner spinnerSort;

    /**
     * spinnery a adaptery dole
     */
    // skupina polozek
    Spinner spinnerOrderGroup;
    // druh polzoek
    Spinner spinnerOrderType;
    // Text Vieww zobrazujici stav aktualniho filtru
    TextView tv_selectedFilter;
    // prepinac
    SwitchCompat switchSortBy;
    // Adaptery
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;

    // Pole hodnot pro spinnery
    String[] spinnerSortNames;
    /**
     * Parallel to spinnerSortNames: the same index holds the display text there and the resource
     * id name here.
     */
    String[] spinnerSortResourceNames;
    String[] spinnerOrderGroupValues;
    String[] spinnerOrderTypeValues;

    /**
     * hlavni filtry
     */
    RadioGroup radioGroup;

    /**
     * checkboxy tridiru
     */
    CheckBox checkBoxGroup;
    CheckBox checkBoxType;
    CheckBox checkBoxStock;
    CheckBox checkBoxAction;
    CheckBox checkBoxListing;

    /**
     * filter
     */
    HeaderLayoutTemplate headerLayoutTemplate;
    // pole checkboxu
    ArrayList<CheckBox> priceFlagsCheckboxes;
    ArrayList<CheckBox> newsFlagsCheckboxes;
    // provazeni ynikatniho cisla s jednotliv;ym checkBoxem
    int[] checkBoxesPriceFlagValues;
    int[] checkBoxesNewsFlagValues;
    // uzivatelsky filter
    String selectedFilter;
    // je povoleno tridit podle zoznamu?
    boolean strictListing;

    /**
     * filtr pro zobrazeni polozek z jednoho vybraneho objednavky
     */
    int filterOrderID;

    /**
     * celkovy seznam produktu filtrovany podminkou, nacitat sem ale jednotlivě
     */
    Items itms;


    /**
     * Naplní spinner pro volbu druhu pridanych polozek
     */
    public void fillOrderTypeSpinner()
    {
        ArrayList<Item> itms;

        // Join conditions are passed on, together with the program where condition, only when the
        // filter already holds some. Otherwise the overload without join and where arguments is
        // used.
        if (filter.getJoinConditionArray().equals(""))
        {
            itms = new Items().getItems(null,null,"type",null,"typeDiacr",null);
        }
        else
        {
            itms = new Items().getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram(), null,"type",null,"typeDiacr",null);
        }

        //pocet skupin +1
        spinnerOrderTypeValues = new String[itms.size()+1];
        // Slot 0 is a placeholder label, so real types start at 1 and a selected index of 0 means
        // no type filter.
        spinnerOrderTypeValues[0] = getResources().getString(R.string.item_filter_druhVelky);
        int i = 1;
        for (Item itm: itms) {
            spinnerOrderTypeValues[i] = itm.getType();
            i++;
        }

        spinnerOrderTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerOrderTypeValues);
        spinnerOrderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderType.setAdapter(spinnerOrderTypeAdapter);

    }

    /**
     * Metoda pro naplneni query builderu podle nactene konfigurace
     */
    private void fillFillterFromConfig ()
    {
        selectedFilter = getResources().getString(R.string.filter)+" ";
        filter.resetUserFilter();

        // vzdy naplnit pro sklad
        filter.addJoinConditionArray("  LEFT   OUTER   JOIN  "+DBD.tbStock + " ON " +DBD.tbItems +".itemID = "+DBD.tbStock+".itemID ");

        //pro vzdy pro sortovaci tabulku
        SystemFunctions.printComment("OrderActivity > fillFilterFromConfig(): KKKK: "+SystemConfig.filterConfig.order_orderBy);

        // order_orderBy must be a key of headerLayoutParams; a missing key makes get return null
        // and this line throws. COLLATE LOCALIZED is the Android SQLite collation that sorts by
        // the current locale.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.order_orderBy).getDbName() + " " + (SystemConfig.filterConfig.order_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC " ));


        // vzdy naplnit pro listing v pripade silneho tazeni nebo zaskrtnuteho checkboxu
        if (strictListing || SystemConfig.filterConfig.order_listingChecked)
        {
            // The listing conditions added further down read tbItemListing. This join is present
            // whenever order_listingChecked is set.
            filter.addJoinConditionArray("  LEFT   OUTER   JOIN  "+DBD.tbItemListing + " ON " +DBD.tbItems +".itemID = "+DBD.tbItemListing+".itemID ");
        }


        // RadioGroup
        switch (SystemConfig.filterConfig.order_radioGroupMainChecked)
        {

            // Only one case runs, so this switch adds the tbOrderDets and tbOrders joins at most
            // once.
            case R.id.rb_nav_order_filter_all:
                selectedFilter = selectedFilter + getResources().getString(R.string.item_filter_vsechnyProdukty);
                break;
            case R.id.rb_nav_order_filter_document:
                SystemFunctions.printComment("OrderActivity > fillFilterFromConfig(): PRodukty na dokladu");
                selectedFilter = selectedFilter + getResources().getString(R.string.item_filter_produktyNaDokladu);
                filter.addJoinConditionArray("  LEFT   OUTER   JOIN  "+DBD.tbOrderDets + " ON " +DBD.tbItems +".itemID = "+DBD.tbOrderDets+".itemID ");

                // A filterOrderID of 0 means no order was picked, so the current visit order is
                // used.
                if (filterOrderID == 0) {
                    filter.addWhereConditionUserArray(DBD.tbOrderDets + ".orderID = " + SystemConfig.visitOrder.getID());
                }
                else
                {
                    filter.addWhereConditionUserArray(DBD.tbOrderDets + ".orderID = " + filterOrderID);
                }

                break;

            case R.id.rb_nav_order_filter_lastDays:
                selectedFilter = selectedFilter + getResources().getString(R.string.item_filter_poslednich90dni);
                Calendar calendar = Calendar.getInstance();
                // vzdy o tolik dni vytahnout zpatky anejnizsi datum pro filtr
                calendar.setTime(new Date());
                // datetimeCreate is compared with epoch milliseconds. Adding -90 to DAY_OF_MONTH
                // keeps the local time of day, so the bound is 90 calendar days back. That is
                // about 90 × 86 400 000 = 7 776 000 000 ms, give or take a daylight saving hour.
                calendar.add(Calendar.DAY_OF_MONTH, -90);
                filter.addJoinConditionArray("  LEFT   OUTER   JOIN  "+DBD.tbOrderDets + " ON " +DBD.tbItems +".itemID = "+DBD.tbOrderDets+".itemID  "+" LEFT   OUTER   JOIN  "+DBD.tbOrders +" ON "+DBD.tbOrderDets+".orderID = "+DBD.tbOrders+".ID");
                filter.addWhereConditionUserArray(DBD.tbOrders+".datetimeCreate > "+calendar.getTimeInMillis()+" AND "+DBD.tbOrders+".cusID = "+sqlText(SystemConfig.visitCustomer.getCusID())+" AND "+DBD.tbOrders+".state > 1");
                break;

            case R.id.rb_nav_order_filter_notOrderedDays:

                selectedFilter = selectedFilter + getResources().getString(R.string.item_filter_neobjednanoDni);
                Calendar calendar30 = Calendar.getInstance();
                // vzdy o tolik dni vytahnout zpatky anejnizsi datum pro filtr
                calendar30.setTime(new Date());
                calendar30.add(Calendar.DAY_OF_MONTH, -30);

                //test ze byl aspon pozmu objnaeny
                filter.addJoinConditionArray("  LEFT   JOIN  "+
                        "( SELECT  MAX (datetimeCreate) nejnovensi, itemID FROM " +DBD.tbOrderDets + " DET " +
                        "  LEFT   JOIN  " +DBD.tbOrders +" ORD "+
                        " ON " +
                        " (DET.orderID = ORD.ID) "+
                        " WHERE " +
                        " ORD.cusID = "+sqlText(SystemConfig.visitCustomer.getCusID()) + " "+
                        " AND " +
                        " ORD.docNumType = 'O' " +
                        " GROUP BY " +
                        " DET.itemID HAVING " +
                        " nejnovensi <= " + calendar30.getTimeInMillis()+") VYSLEDEK " +
                        " ON "+
                        DBD.tbItems+".itemID = VYSLEDEK.itemID" );
                // The subquery yields, per item, the newest creation time among this customer's
                // orders with docNumType 'O'. HAVING keeps only items whose newest such order is
                // at least 30 days old. Through the LEFT JOIN every other item gets NULL here.
                // This condition therefore keeps items the customer ordered before but not within
                // the last 30 days, and items never ordered drop out.
                filter.addWhereConditionUserArray(" VYSLEDEK.itemID " +
                                "NOT NULL "
                );
                break;

            default:
                break;
        }


        // checkboxy do property filtr
        if  (SystemConfig.filterConfig.order_stockChecked)
        {
            SystemFunctions.printComment("OrderActivity > fillFilterFromConfig(): Zaskrtnuty produkty na skladu");
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_produktyNaSkladu);
            // Available quantity is itemQty minus orderedQty, so 10 − 10 = 0 is filtered out.
            // Items without a stock row give NULL, which is not greater than 0, so they drop out
            // too.
            filter.addWhereConditionUserArray("("+DBD.tbStock + ".itemQty - " + DBD.tbStock+".orderedQty) > 0");
        }

        // Index 0 of the spinner arrays is the placeholder label, so 0 means no group filter. The
        // stored index is read straight from spinnerOrderGroupValues and must be within the
        // current array.
        if  (SystemConfig.filterConfig.order_groupCkecked && SystemConfig.filterConfig.order_spinnerGroupSelected !=0)
        {
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_skupina)+": " + spinnerOrderGroupValues[SystemConfig.filterConfig.order_spinnerGroupSelected];

            filter.addWhereConditionUserArray(DBD.tbItems+".grp = "+sqlText(spinnerOrderGroupValues[SystemConfig.filterConfig.order_spinnerGroupSelected]));
        }

        // The type array is rebuilt by fillOrderTypeSpinner, so that must have run, and
        // order_spinnerTypeSelected must fit its current length.
        if  (SystemConfig.filterConfig.order_typeChecked && SystemConfig.filterConfig.order_spinnerTypeSelected !=0)
        {
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_druh)+": " + spinnerOrderTypeValues[SystemConfig.filterConfig.order_spinnerTypeSelected];

            filter.addWhereConditionUserArray(DBD.tbItems+".type = "+sqlText(spinnerOrderTypeValues[SystemConfig.filterConfig.order_spinnerTypeSelected]));
        }

        if  (SystemConfig.filterConfig.order_actionChecked)
        {
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_akcniCena);
            filter.addWhereConditionUserArray(DBD.tbItems+".action = 1");
        }

        if  (SystemConfig.filterConfig.order_listingChecked)
        {
            SystemFunctions.printComment("OrderActivity > fillFilterFromConfig: zaskrtnut listing");
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_listing);
            filter.addWhereConditionUserArray(DBD.tbItemListing+".listID = "+ sqlText(SystemConfig.visitCustomer.getListing()));
            filter.addWhereConditionUserArray(DBD.tbItemListing+".deleted = 0");
        }


        String whereStringPriceFlag = "";
        String whereStringNewsFlag = "";
        if (checkBoxesPriceFlagValues != null) {
            for (int i = 0; i < checkBoxesPriceFlagValues.length; i++) {
                if (SystemConfig.filterConfig.order_checkboxPriceFlagSelected.contains(checkBoxesPriceFlagValues[i])) {
                    if (whereStringPriceFlag.equals("") ) {
                        // Builds one parenthesised OR group. For example, values {1, 2, 3} with 1
                        // and 3 selected give " (…priceFlag = 1 OR …priceFlag = 3 ) ". The
                        // parentheses keep the alternatives as one term beside the other where
                        // conditions.
                        whereStringPriceFlag = whereStringPriceFlag.concat(" (" + DBD.tbItems+".priceFlag = " + checkBoxesPriceFlagValues[i]);
                    }
                    else {
                        whereStringPriceFlag = whereStringPriceFlag.concat(" OR " + DBD.tbItems+".priceFlag = " + checkBoxesPriceFlagValues[i]);
                    }
                }
                // The bracket closes on the last index, and only when one was opened. With no
                // selection the string stays empty and no condition is added.
                if ( i == checkBoxesPriceFlagValues.length-1 && !whereStringPriceFlag.equals("")) {
                    whereStringPriceFlag = whereStringPriceFlag.concat(" ) ");
                }
            }
        }
        if (!whereStringPriceFlag.equals("")) {
            SystemFunctions.printComment("OrderActivity > fillFilterFromConfig: vkladam whereStringPriceFlag: "+whereStringPriceFlag);
            filter.addWhereConditionUserArray(whereStringPriceFlag);
            selectedFilter = selectedFilter + ", příznak cen" + ": ";

        }


        if (checkBoxesNewsFlagValues != null) {
            for (int i = 0; i < checkBoxesNewsFlagValues.length; i++) {
                if (SystemConfig.filterConfig.order_checkboxNewsFlagSelected.contains(checkBoxesNewsFlagValues[i])) {
                    if (whereStringNewsFlag.equals("") ) {
                        // Same grouping as for the price flags, built from newsFlag.
                        whereStringNewsFlag = whereStringNewsFlag.concat(" (" + DBD.tbItems+".newsFlag = " + checkBoxesNewsFlagValues[i]);
                    }
                    else {
                        whereStringNewsFlag = whereStringNewsFlag.concat(" OR " + DBD.tbItems+".newsFlag = " + checkBoxesNewsFlagValues[i]);
                    }
                }
                if ( i == checkBoxesNewsFlagValues.length-1 && !whereStringNewsFlag.equals("")) {
                    whereStringNewsFlag = whereStringNewsFlag.concat(" ) ");
                }
            }
        }
        if (!whereStringNewsFlag.equals("")) {
            SystemFunctions.printComment("OrderActivity > fillFilterFromConfig: vkladam whereStringNewsFlag: "+whereStringNewsFlag);
            filter.addWhereConditionUserArray(whereStringNewsFlag);
            selectedFilter = selectedFilter + ", "+getResources().getString(R.string.item_filter_novinka);
        }


        SystemFunctions.printComment("OrderActivity > fillFilterFromConfig: Podminka:::" + filter.getWhereConditionNew());
        //naplnit textviewspis nazvu zvoleneho filtru (kombinace)
        tv_selectedFilter.setText(selectedFilter);

    }


    /**
     * Vrati hodnotu jako textovy literal SQL v apostrofech
     */
    private static String sqlText(Object value)
    {
        // sqlEscapeString wraps the text in single quotes and doubles any inner quotes, so it's
        // becomes 'it''s'. A null value becomes the quoted text 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Metoda pro naplneni gui podle nactene konfigurace
     */
    private void checkFilterFromConfig ()
    {
        // vlozit stav prepinace
        switchSortBy.setChecked(SystemConfig.filterConfig.order_sortAsc);

        // vlozit zvoleny sort
        for (int i = 1;i< spinnerSortResourceNames.length;i++)
        {

            SystemFunctions.printComment("OrderActivity > checkFilterFromConfig(): porovnavam: "+ spinnerSortResourceNames[i] +" a "+SystemConfig.filterConfig.order_orderBy+ " pro pozici " + i);

            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.order_orderBy))
            {
                spinnerSort.setSelection(i);
                break;
            }
            else
            {
                spinnerSort.setSelection(0);
            }
        }

        // vlozit zvolene radiogroup
        radioGroup.check(SystemConfig.filterConfig.order_radioGroupMainChecked);

        // nastavit checkboxy
        checkBoxGroup.setChecked(SystemConfig.filterConfig.order_groupCkecked);
        checkBoxType.setChecked(SystemConfig.filterConfig.order_typeChecked);
        checkBoxStock.setChecked(SystemConfig.filterConfig.order_stockChecked);
        checkBoxAction.setChecked(SystemConfig.filterConfig.order_actionChecked);
        checkBoxListing.setChecked(SystemConfig.filterConfig.order_listingChecked);

        // vybrat skupinu a druh
        spinnerOrderGroup.setSelection(SystemConfig.filterConfig.order_spinnerGroupSelected);
        spinnerOrderType.setSelection(SystemConfig.filterConfig.order_spinnerTypeSelected);

        if (checkBoxesPriceFlagValues != null) {
            SystemFunctions.printComment("OrderActivity > checkFilterConfig: pocet ckeckboxu priznak akcni cena"+ checkBoxesPriceFlagValues.length);
            for (int i = 0;i<checkBoxesPriceFlagValues.length; i++ ) {
                // priceFlagsCheckboxes is paired by index with checkBoxesPriceFlagValues and must
                // be at least as long.
                priceFlagsCheckboxes.get(i).setChecked(SystemConfig.filterConfig.order_checkboxPriceFlagSelected.contains(checkBoxesPriceFlagValues[i]));
            }
        }

        if (checkBoxesNewsFlagValues != null) {
            SystemFunctions.printComment("OrderActivity > checkFilterConfig: pocet ckeckboxu priznaku novinka "+ checkBoxesNewsFlagValues.length);
            for (int i = 0;i< checkBoxesNewsFlagValues.length; i++ ) {
                // newsFlagsCheckboxes is paired by index with checkBoxesNewsFlagValues and must be
                // at least as long.
                newsFlagsCheckboxes.get(i).setChecked(SystemConfig.filterConfig.order_checkboxNewsFlagSelected.contains(checkBoxesNewsFlagValues[i]));
            }
        }
    }



    /**
     * Metoda vyplni spinner tridiciho pravku podle dostupnych tridicich podminek
     */
    public void fillSortSpinner()
    {
        //udela si obdobu headerParams, hodi je do noveho header layout z tech vsech ktere jsou orderbale a pak se z nich vyplni sort spinner
        HeaderLayoutTemplate  orderableHeader = new HeaderLayoutTemplate();
        orderableHeader.headerLayoutParams = new HashMap<String, HeaderTextViewParams>();
        //vytahne ze bazove parametry kazde polozky co je true for orderable and visible
        int i = 0; //+1 kvuli default naming polowce
        // HashMap iteration order is unspecified, so the order of sort entries does not follow the
        // header layout.
        for (HeaderTextViewParams arg : headerLayoutTemplate.headerLayoutParams.values())
        {

            if (arg.getVisible() && arg.getOrderable()) {
                i++;
                // i counts the matches to size the arrays, so each resource id name is expected to
                // occur once. A repeated name would replace the map entry but still be counted.
                orderableHeader.headerLayoutParams.put(arg.getResourceIdName(), arg);
            }
        }

        //pole pro spinner podle poctu nalezenych polozek
        spinnerSortNames = new String[i+1];
        // prvni
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        //resources
        spinnerSortResourceNames = new String[i+1];
        // Slot 0 pairs the placeholder text with the item name column, the entry
        // checkFilterFromConfig falls back to.
        spinnerSortResourceNames[0] = "tv_itemAdapter_name";

        // Slot 0 is taken, so filling starts at 1. Every entry in orderableHeader has already
        // passed the visibility test.
        i = 1;

        //kontroluje vybrany header layout, pokud nalezne polozku viditelnou tak si ji zabere do paramethers pro sort spinner
        for (HeaderTextViewParams arg : orderableHeader.headerLayoutParams.values()) {

            //vypise popup podle resource jmena
            if (arg.getVisible()) {
                SystemFunctions.printComment("OrderActivity > fillSortSpinner(): Resource: "+ arg.getResourceIdName() + " / " + arg.getShowName() );
                spinnerSortNames[i] = getResources().getString(arg.getShowName());
                spinnerSortResourceNames[i] = arg.getResourceIdName();
                i++;
            }

        }

        spinnerSortAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }






    /**
     * Metoda rekalkuluje a slouci duplicitni polozky objednavky
     */
    public void recountDuplicities(Order order) {
        OrderDets orderDetsInput = new OrderDets();

        orderDetsInput.getOrderDetsByOrder(order.getID());

        RoundingCriteria roundingCriteria = new RoundingCriteria(order.getTrnCode());

        for (Item item: itms.items) {

            boolean foundFirst = false;
            int foundFirstId = 0;

            for (OrderDet det : orderDetsInput.orderDets) {

                // Only the first detail of each item in itms is kept. Every later detail of the
                // same item is folded into it and deleted. Details whose item is not in itms are
                // left as they are.
                if (item.getItemID().equals(det.getItemItemID())) {
                    if (foundFirst) {
                        OrderDet recountDet = new OrderDet();
                        // The kept row is reloaded from the database on every merge. A third
                        // duplicate therefore adds to the totals saved by the previous merge, not
                        // to the first row's original values.
                        recountDet.loadPerID(foundFirstId);

                        recountDet.setItemQty(det.getItemQty() + recountDet.getItemQty());
                        recountDet.setDeliveredQty(det.getDeliveredQty() + recountDet.getDeliveredQty());

                        // itemPrice
                        float roundItemPrice = roundingCriteria.lineRound.round((det.getLinePrice() + recountDet.getLinePrice()) / recountDet.getItemQty());
                        SystemFunctions.printComment("OrderActivity > recountDuplicitise(): pred zaokr: "+   (det.getLinePrice() + recountDet.getLinePrice()) / recountDet.getItemQty()   +", po zaokr: "+roundItemPrice   );
                        recountDet.setItemPrice(
                                roundItemPrice
                        );

                        Item item1 = new Item(det.getItemItemID());

                        // pricing block
                        item1.price = new Price(true);
                        // zalozit pricing zakaznuka
                        item1.price.setTransaction(order.getVendorID(), order.getTrnCode());

                        // Line totals are recomputed from the rounded unit price, not summed. They
                        // can differ from the sum of the merged lines: 53.33 × 3 = 159.99 against
                        // 160.
                        ContentValues contentValues = item1.price.calcLinePriceCustom(
                                item.getTax(),
                                recountDet.getItemQty(),
                                roundItemPrice
                        );

                        recountDet.setLinePrice(contentValues.getAsFloat("linePrice"));
                        recountDet.setLineVat(contentValues.getAsFloat("lineVat"));
                        recountDet.setLinePriceVat(contentValues.getAsFloat("linePriceVat"));


                        // The merged line keeps no separate undiscounted price; both fields hold
                        // the merged unit price.
                        recountDet.setItemPriceWithoutDiscount(recountDet.getItemPrice());

                        //ulozit
                        det.deleteFromDb();
                        recountDet.saveToDb();
                        SystemFunctions.printCommentSys("OrderActivity > recountDuplicities(): mazu duplicitni polozku " + det.getItemItemID(),1);
                    } else {
                        foundFirst = true;
                        foundFirstId = det.getID();
                    }
                }
            }
        }
    }




    /**
     * Metoda vrací schova spinner dropdown widnow, volejte tady
     * @param spinner - objekt Spinner, u ktereho sechci window schovat
     */
    public static void hideSpinnerDropDown(Spinner spinner) {
        try {
            // getDeclaredMethod finds only a method declared on Spinner itself. If lookup or
            // invocation fails, the exception is only printed and the dropdown stays as it was.
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Metoda vrací schova klavesnici pro zobrazeni celeho vyhledavaciho prostoru
     * @param activity - Activity, obvykle bude this
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    }
