/*
 * Binds each Order in a list to a row of the adapter_orders layout, showing vendor, transaction
 * code text, delivery date, driver, totals and two margin or increase figures. getView reads
 * shared state from SystemConfig (visitCustomer, visitOrder, activeHHT, activeOlympHHT) and fills
 * a row only when a visit customer is set. isOrderFilled picks the row background from the order's
 * completeness and from the minimum margin or increase. countMarginIncrease draws one label/value
 * pair from the ContentValues that Order.countMarginIncrease returns. Each row's merge button
 * moves that order's items into the visit order and recalculates prices, and its edit button
 * reopens the order header screen.
 */
package cz.xb1.perseus.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.activity.OrderFinishActivity;
import cz.xb1.perseus.activity.OrderHeaderActivity;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Date;

/**
 * List adapter whose rows are recycled through ViewHolder; every bind re-reads the vendor,
 * rounding criteria and driver name, so row content follows the current database state.
 */
public class OrdersAdapter extends ArrayAdapter<Order> {

    /**
     * Kept as the concrete context so dialogs can be shown on it and so the merge handlers can
     * check whether it is an OrderFinishActivity and reload that screen.
     */
    private final Context mContext;

    /**
     * The same list object handed to super, so getItem and the merge-visibility check on
     * orders.size() read the data that getCount reports.
     */
    ArrayList<Order> orders;
    private final LayoutInflater inflater;

    /**
     * resourceID goes to the superclass only; getView always inflates R.layout.adapter_orders
     * itself.
     */
    public OrdersAdapter(Context context, int resourceID, ArrayList<Order> objects) {
        super(context, resourceID, objects);
        this.orders = objects;

        inflater = LayoutInflater.from(context);

        mContext = context;
    }

    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, which counts the same list stored in orders.
        return super.getCount();
    }

    @Override
    public Order getItem(int position) {
        // Reads directly from orders, so a position past the end throws IndexOutOfBoundsException,
        // as ArrayList.get does.
        return orders.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Final so the click listeners created below can capture this row's order.
        final Order order = getItem(position);

        SystemFunctions.printComment("OrdersAdapter.java: getView(): orderID: " + order.getID());


        // A new row is inflated only when the list offers no recycled view; the lookups below then
        // run once per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_orders, null);

            holder = new ViewHolder();

            holder.tvMarginIncrease = (TextView) view.findViewById(R.id.tv_ordFinish_marginIncrease);
            holder.tvMarginIncrease2 = (TextView) view.findViewById(R.id.tv_ordFinish_marginIncrease2);
            holder.tvVendorValue = (TextView) view.findViewById(R.id.tv_ordFinish_vendorValue);
            holder.tvOUOValue = (TextView) view.findViewById(R.id.tv_ordFinish_ouoValue);
            holder.tvTotalVatValue = (TextView) view.findViewById(R.id.tv_ordFinish_totalWithVatValue);
            holder.tvTotalWithoutVatValue = (TextView) view.findViewById(R.id.tv_ordFinish_totalWithoutVatValue);
            holder.tvMarginIncreaseValue = (TextView) view.findViewById(R.id.tv_ordFinish_marginIncreaseValue);
            holder.tvMarginIncreaseValue2 = (TextView) view.findViewById(R.id.tv_ordFinish_marginIncreaseValue2);
            holder.tvDriverValue = (TextView) view.findViewById(R.id.tv_ordFinish_driverValue);
            holder.btMerge = (Button) view.findViewById(R.id.bt_ordFinish_merge);
            holder.btEdit = (Button) view.findViewById(R.id.bt_ordFinish_edit);
            holder.tvEmptyOrder = (TextView) view.findViewById(R.id.tv_ordFinish_emptyOrder);
            holder.tvDateDeliveryValue = (TextView) view.findViewById(R.id.tv_ordFinish_dateDeliveryValue);

            // The holder is stored as the view tag so that later binds of a recycled view skip the
            // findViewById calls.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Without a visit customer the method returns before setting any text, listener or
        // visibility, so the row shows only what the layout or an earlier bind left in it.
        if (SystemConfig.visitCustomer == null) {
            return view;
        } else {
            //Kontrola, zda je objednavka u daneho zakaznika vyplnena
            if (!isOrderFilled(order))
                view.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent70));
            else
                view.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight40));

            //Slouceni objednavky do objednavky navstevy

            holder.btMerge.setOnClickListener(new View.OnClickListener() {
                // Items move into SystemConfig.visitOrder before any recalculation, so the
                // recalculation covers the merged items too.
                @Override
                public void onClick(View view) {

                    //presunu polozky do cilove objednavky
                    order.moveItemsToTargetOrder(SystemConfig.visitOrder.getID());

                    // When the order holds custom prices or discounts, the user chooses whether to
                    // keep them. Otherwise the visit order is recalculated at once with the
                    // default call.
                    if (order.areSomeCustomPricesAndDiscounts()){
                        // The dialog does not block, so the reload further down in this listener
                        // runs as soon as the dialog is shown. Each answer handler then reloads
                        // again once it has recalculated.
                        SystemFunctions.getInstance().showDialog(mContext
                                , SystemFunctions.DIALOG_QUESTION
                                , mContext.getResources().getString(R.string.act_ordHead_upozorneniZachovatRucniCeny)
                                , false
                                , mContext.getResources().getString(R.string.yes)
                                , ""
                                , mContext.getResources().getString(R.string.no)
                                //Odpoved YES
                                , new DialogInterface.OnClickListener() {
                            // YES answer: recalculates with the arguments false and true, the
                            // variant used when manual prices are to be kept, then refreshes the
                            // finish screen.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Works on the shared visit order, not on this row's order, whose
                                // items were already moved out.
                                SystemConfig.visitOrder.recalculateAllOrderDetsPrices(false, true);

                                //Pokud je aktivni activita OrderFinishActivity, zavolat znovunacteni
                                if (mContext instanceof OrderFinishActivity) {
                                    ((OrderFinishActivity) mContext).reloadAdapter();
                                }
                            }


                        }
                                , null
                                //Odpoved NO
                                , new DialogInterface.OnClickListener() {
                            // NO answer: uses the no-argument recalculation, the same call used
                            // when no custom prices exist.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same call as the no-dialog branch, so a NO answer ends the same
                                // way as an order without custom prices.
                                SystemConfig.visitOrder.recalculateAllOrderDetsPrices();

                                //Pokud je aktivni activita OrderFinishActivity, zavolat znovunacteni
                                if (mContext instanceof OrderFinishActivity) {
                                    ((OrderFinishActivity) mContext).reloadAdapter();
                                }
                            }
                        });
                    } else {
                        // No custom prices or discounts, so the visit order is recalculated
                        // straight away without asking.
                        SystemConfig.visitOrder.recalculateAllOrderDetsPrices();


                    }

                    //Pokud je aktivni activita OrderFinishActivity, zavolat znovunacteni
                    if (mContext instanceof OrderFinishActivity) {
                        ((OrderFinishActivity) mContext).reloadAdapter();
                    }

                }

            });

            // Listeners are set again on every bind because a recycled row may belong to a
            // different order than before.
            holder.btEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Otevrit OrderHeaderActivity pro editaci znovu

                    //Vytvori intent a preda puvod a ID objednavky pres extra
                    Intent intent = new Intent(getContext(), OrderHeaderActivity.class);
                    // The origin tag and the order ID let OrderHeaderActivity load this order and
                    // know it was opened from the finish screen.
                    intent.putExtra("EXTRA-ORDER-FROM", "orderFinish");
                    intent.putExtra("EXTRA-ORDER-ID", order.getID());

                    // Started from the adapter's context, which is the one passed to the
                    // constructor.
                    getContext().startActivity(intent);

                }
            });
        }



        //Slouceni jen u zakaznika dodavatele 99, pro objednavku s dodavatelem a pokud je objednavek vic
        if (SystemConfig.visitCustomer.getVendorID() != 99
                || order.getVendorID() == 0
                || orders.size() <= 1) {
            // Merge stays hidden unless all three hold: visit customer vendor ID is 99, the order
            // has a nonzero vendor ID, and the list has at least two orders. For example, a single
            // order in the list hides it whatever the vendor.
            holder.btMerge.setVisibility(View.GONE);
        } else {
            holder.btMerge.setVisibility(View.VISIBLE);
        }

        //Vendor
        Vendor vendor = new Vendor();
        // Loaded from storage on every bind, including for recycled rows.
        vendor.loadPerVenID(order.getVendorID());
        // Shown as "venID - name", using whatever the load left in the Vendor object.
        holder.tvVendorValue.setText(vendor.getVenID() + " - " + vendor.getName());
        RoundingCriteria roundingCriteria = new RoundingCriteria();
        // The rounding criteria row for the order's trnCode supplies the text shown next to the
        // code.
        roundingCriteria.loadPerTrnID(order.getTrnCode());

        if (SystemConfig.visitCustomer.getDebtor()) {
            // For a debtor customer the text is parsed as HTML so the debtor label after the code
            // renders in red.
            holder.tvOUOValue.setText(
                    Html.fromHtml(
                    order.getTrnCode() + " - " + roundingCriteria.getTrnText() + " <font color='#FF0000'>(DLUŽNÍK)</font> "
                    , Html.FROM_HTML_MODE_LEGACY
            ));
        } else {
            // Plain text variant with the same "code - text" layout and no debtor label.
            holder.tvOUOValue.setText(order.getTrnCode() + " - " + roundingCriteria.getTrnText());
        }

        //Datum Dodani
        DateTimeFormat dateTimeFormat = order.getDateTimeByOrderDateFillType();
        // The delivery date comes from the order's fill-type rule and is shown in day. month. year
        // form.
        holder.tvDateDeliveryValue.setText(dateTimeFormat.getDateOwnFormat("dd. MM. yyyy"));

        //Pokud je datum dodani zitra, bezna barva, jinak zvyraznit
        if (isTomorrow(dateTimeFormat.getDate())) {
            // Normal colour only when the delivery date falls inside tomorrow's day bounds; any
            // other date, past or later, is shown in magenta.
            holder.tvDateDeliveryValue.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryTextDark80));
        } else {
            holder.tvDateDeliveryValue.setTextColor(Color.MAGENTA);
        }

        //cena celkem s dph
        holder.tvTotalVatValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPriceVat()));
        //Cena celkem
        holder.tvTotalWithoutVatValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPrice()));

        //Nazev ridice
        if (order.getDriverID().compareTo("") != 0) {
            // Driver name comes from the tbHht table by driver ID. The lookup runs only for a
            // non-empty driver ID.
            ContentValues cvData = DatabaseHelper.getInstance().getSelectSimple(
                      DBD.tbHht
                    , new String[] {"driverName"}
                    , "driverID = '" + order.getDriverID() + "'");

            // Shows the driver ID, the separator string, a space and the looked-up name.
            holder.tvDriverValue.setText(order.getDriverID() + getContext().getResources().getString(R.string.act_ordHead_oddelovacRidice) + " " + cvData.getAsString("driverName"));
        } else {
            // Cleared so a recycled row never keeps the previous order's driver.
            holder.tvDriverValue.setText("");
        }

        // Computed once and used twice: for the first margin/increase pair and to choose which
        // kind the second pair shows.
        ContentValues cvResultMarginIncrease = order.countMarginIncrease();

        //pokud je pocet polzek 0, zobrazit hlasku
        if(order.countTotalItemsCount() > 0)
            holder.tvEmptyOrder.setVisibility(View.GONE);
        else
            holder.tvEmptyOrder.setVisibility(View.VISIBLE);

        // Fills the first label/value pair from the order's default kind of figure.
        countMarginIncrease(cvResultMarginIncrease, holder.tvMarginIncrease, holder.tvMarginIncreaseValue, order);

        //Vypocita a zobrazi i druhou hodnotu. Pokud je prioritne marze, spocitat prirazku, pokud je prioritne prirazka, spocitat marzi
        ContentValues cvResultMarginIncrease2 = order.countMarginIncrease( (!cvResultMarginIncrease.getAsString("type").equals("margin") && !cvResultMarginIncrease.getAsString("type").equals("margintotal")) ? "margin" : "increase" );
        // Same drawing rules as the first pair, written into the second pair of text views.
        countMarginIncrease(cvResultMarginIncrease2, holder.tvMarginIncrease2, holder.tvMarginIncreaseValue2, order);



        // The recycled or new row, fully bound to this order.
        return view;
    }

    /**
     * Spocita zda je objednavka vyplnena a vrati podle toho true/false
     * @return true (pokud je ok), false (pokud objednavka neni vyplenena)
     */
    public boolean isOrderFilled(Order tmpOrder) {
        // Starts as filled. The chain below stops at the first failing check, so one order logs at
        // most one reason.
        boolean filled = true;

        // An empty trnCode fails first, before the date, driver and margin checks are reached.
        if (tmpOrder.getTrnCode().compareTo("") == 0)   { //neni vyplneno ouo, neodesle
            SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): neni vyplneno OUO");
            filled = false;
        }
        else if (tmpOrder.getDateTimeByOrderDateFillType().getDate() == 0) {//neni vyplneno datum dodani, neodesle
            // A delivery date of 0 from the fill-type rule counts as unset.
            SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): neni vyplneno datum dodani");
            filled = false;
        }
        else if (tmpOrder.getDriverID().compareTo("") == 0) { //neni vyplneno cislo ridice, neodesle
            // A missing driver ID is checked only after the code and the date pass.
            SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): neni vyplneno cislo ridice");
            filled = false;
        }
        //Pokud je zakaznik "novy" (flag = 2), ma pouze hotovostni platby a neni zvolena platba hotovosti, neodesle. Plati jen pro HHT, ktere jsou na tento flag nastavene.
        else if (SystemConfig.visitCustomer.getCustomerFlag() == 2 && SystemConfig.activeOlympHHT.getNewCustomerUsage() == 1 && !tmpOrder.getTrnCode().equals("HHC01")) {
            // Reached only when the order passes the code, date and driver checks, so this reason
            // is logged only for otherwise complete orders.
            SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): zakaznik je novy, ma povoleny pouze hotovostni doklady a neni zvolena platba hotovosti.");
            // The margin check below is skipped for such an order.
            filled = false;
        } else {
            //Kontrola, zda je splnena podminka minimalni marze nebo navyseni;
            ContentValues cvResultMarginIncrease = tmpOrder.countMarginIncrease();
            // Both values are logged so the margin decision below can be traced.
            SystemFunctions.printComment("OrdersAdapter.java: isOrderFilled(): show: " + cvResultMarginIncrease.getAsBoolean("show") + " count: " + cvResultMarginIncrease.getAsBoolean("count") + " trncode: " + tmpOrder.getTrnCode());

            //HHC04 a HHC05 se nepocitaji jako zapornost
            if (cvResultMarginIncrease.getAsBoolean("show") &&
                    cvResultMarginIncrease.getAsBoolean("count") &&
                    !tmpOrder.getTrnCode().equals("HHC04") &&
                    !tmpOrder.getTrnCode().equals("HHC05") ) {

                // Only the types "margin" and "increase" are compared with a minimum, so any other
                // type, such as "margintotal", leaves the order filled.
                if (cvResultMarginIncrease.getAsString("type").equals("margin")) {
                    //Porovnam s minimalni marzi
                    if (cvResultMarginIncrease.getAsFloat("value") < SystemConfig.activeHHT.getMinMargin()) {
                        // The comparison is strict: with a minimum margin of 10, a value of 10
                        // passes here while countMarginIncrease still highlights it, because it
                        // uses <=.
                        SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): neni splnena podminka minimalni marze");
                        // An order failing the minimum margin gets the accent background in
                        // getView.
                        filled = false;
                    }
                } else if (cvResultMarginIncrease.getAsString("type").equals("increase")) {
                    //Porovnam s minimalni prirazkou
                    if (cvResultMarginIncrease.getAsFloat("value") < SystemConfig.activeHHT.getMinIncrease()) {
                        // Also strict; a value equal to the minimum increase passes.
                        SystemFunctions.printComment("OrdersAdapter > isOrderFilled(): neni splnena podminka minimalni prirazky");
                        // Same outcome as a margin failure: the row gets the accent background.
                        filled = false;
                    }
                }
            }

        }

        // true only if every check that ran passed.
        return filled;
    }


    /**
     * Metoda vykresli marzi nebo prirazku podle definice v cvResultMarginIncrease
     */
    public void countMarginIncrease(ContentValues cvResultMarginIncrease, TextView tvMIText, TextView tvMIValue, Order order) {
        // Logs the flags that steer the drawing below, together with the transaction code.
        SystemFunctions.printComment("OrdersAdapter.java: countMarginIncrease(): show: " + cvResultMarginIncrease.getAsBoolean("show") + " count: " + cvResultMarginIncrease.getAsBoolean("count") + " trncode: " + order.getTrnCode());

        // show false hides both views. show true makes them visible again, which a recycled row
        // needs after an earlier hide.
        if (cvResultMarginIncrease.getAsBoolean("show")) {
            tvMIText.setVisibility(View.VISIBLE);
            tvMIValue.setVisibility(View.VISIBLE);
            //Pokud je prioritne marze, zobrazuje marzi, jinak prirazku
            if (cvResultMarginIncrease.getAsString("type").compareTo("margin") == 0 || cvResultMarginIncrease.getAsString("type").compareTo("margintotal") == 0) {
                // Both "margin" and "margintotal" use the margin label. Every other type falls to
                // the increase branch.
                tvMIText.setText(R.string.item_footer_marze);

                // count false means no value was computed; the value view then shows the excluded
                // text and its background keeps its previous colour.
                if (cvResultMarginIncrease.getAsBoolean("count")) {
                    //View - vykresleni textu marze
                    tvMIValue.setText(SystemFunctions.getFormat("PERCENT", cvResultMarginIncrease.getAsFloat("value")));

                    // Logs the value and the minimum before the <= comparison below.
                    SystemFunctions.printComment("Porovnani marze: " + cvResultMarginIncrease.getAsFloat("value") + " <= " + SystemConfig.activeHHT.getMinMargin());

                    //Pokud je marze mensi nebo rovna minimalni a neni zvolen doklad HHC04 ani HHC05 (a nejde o celkovou marzi), zvyraznit
                    if (cvResultMarginIncrease.getAsFloat("value") <= SystemConfig.activeHHT.getMinMargin() &&
                            !order.getTrnCode().equals("HHC04") && !order.getTrnCode().equals("HHC05") && !cvResultMarginIncrease.getAsString("type").equals("margintotal")) {
                        // Highlighted only when the value is at or below the minimum margin, the
                        // code is neither "HHC04" nor "HHC05", and the type is not "margintotal".
                        // For example, 8 with a minimum of 10 under "HHC01" and type "margin" is
                        // highlighted.
                        tvMIValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
                    } else {
                        // Any value above the minimum, or an exempt code or type, resets the
                        // background, so recycled rows lose an old highlight.
                        tvMIValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight40));
                    }
                } else {
                    // Excluded text for a margin that was not computed.
                    tvMIValue.setText(R.string.item_footer_marzeVyloucena);
                }
            } else { //Pokud je priorita na prirazce, zobrazuje prirazku
                // Increase label for every type other than "margin" and "margintotal".
                tvMIText.setText(R.string.item_footer_navyseni);

                // As in the margin branch, count false shows the excluded text.
                if (cvResultMarginIncrease.getAsBoolean("count")) {
                    //View - vykresleni textu prirazky
                    tvMIValue.setText(SystemFunctions.getFormat("PERCENT", cvResultMarginIncrease.getAsFloat("value")));

                    //Pokud je prirazka mensi nebo rovna minimalni a neni zvolen doklad HHC04 ani HHC05, zvyraznit
                    if (cvResultMarginIncrease.getAsFloat("value") <= SystemConfig.activeHHT.getMinIncrease() &&
                            !order.getTrnCode().equals("HHC04") && !order.getTrnCode().equals("HHC05")) {
                        // A low increase uses colorPrimaryText as its background, unlike the
                        // accent used for a low margin.
                        tvMIValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryText));
                    } else {
                        // Same reset as for margin, so a recycled row drops an old highlight.
                        tvMIValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight40));
                    }
                } else {
                    // The increase branch shows the same excluded string as the margin branch.
                    tvMIValue.setText(R.string.item_footer_marzeVyloucena);
                }

            }
        } else { //nezobrazuje marzi
            // Both views hidden, so the row keeps no space for this pair.
            tvMIText.setVisibility(View.GONE);
            tvMIValue.setVisibility(View.GONE);
        }

    }


    /**
     * Starsi varianta vykresleni marze/prirazky do holderu.
     * cvResultMarginIncrease obsahuje:
     *  show - ma se aplikace vubec zabyvat marzi nebo prirazkou
     *  count - spocitala aplikace hodnotu marze/prirazky?
     *  value - hodnota marze/prirazky
     *  type - typ vypoctu
     */
    public void countMarginIncreaseOld(ContentValues cvResultMarginIncrease, ViewHolder holder, Order order) {
        //Marze/prirazka - testuji se pocitaji. Ma byt zapocitana hodnota?
        SystemFunctions.printComment("OrdersAdapter.java: countMarginIncrease(): show: " + cvResultMarginIncrease.getAsBoolean("show") + " count: " + cvResultMarginIncrease.getAsBoolean("count") + " trncode: " + order.getTrnCode());
        // Unlike countMarginIncrease, this variant always writes to the holder's first pair,
        // treats "margintotal" as an increase, and never sets the views back to VISIBLE.
        if (cvResultMarginIncrease.getAsBoolean("show")) {

            //Pokud je prioritne marze, zobrazuje marzi, jinak prirazku
            if (cvResultMarginIncrease.getAsString("type").compareTo("margin") == 0) {
                // Margin label only for the exact type "margin".
                holder.tvMarginIncrease.setText(R.string.item_footer_marze);

                // count decides between a formatted value and the excluded text.
                if (cvResultMarginIncrease.getAsBoolean("count")) {
                    //View - vykresleni textu marze
                    holder.tvMarginIncreaseValue.setText(SystemFunctions.getFormat("PERCENT", cvResultMarginIncrease.getAsFloat("value")));

                    // Logs the values compared below.
                    SystemFunctions.printComment("Porovnani marze: " + cvResultMarginIncrease.getAsFloat("value") + " <= " + SystemConfig.activeHHT.getMinMargin());

                    //Pokud je marze mensi nebo rovna minimalni a neni zvolen doklad HHC04 ani HHC05, zvyraznit
                    if (cvResultMarginIncrease.getAsFloat("value") <= SystemConfig.activeHHT.getMinMargin() &&
                            !order.getTrnCode().equals("HHC04") && !order.getTrnCode().equals("HHC05")) {
                        // Low margin under a non-exempt code gets the accent background. There is
                        // no "margintotal" exemption in this variant.
                        holder.tvMarginIncreaseValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
                    } else {
                        // Resets the background when no highlight applies.
                        holder.tvMarginIncreaseValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight40));
                    }
                } else {
                    // Excluded text when no margin was computed.
                    holder.tvMarginIncreaseValue.setText(R.string.item_footer_marzeVyloucena);
                }
            } else { //Pokud je priorita na prirazce, zobrazuje prirazku
                // Every type other than "margin" lands here, including "margintotal".
                holder.tvMarginIncrease.setText(R.string.item_footer_navyseni);

                // Same count test as in the margin branch.
                if (cvResultMarginIncrease.getAsBoolean("count")) {
                    //View - vykresleni textu prirazky
                    holder.tvMarginIncreaseValue.setText(SystemFunctions.getFormat("PERCENT", cvResultMarginIncrease.getAsFloat("value")));

                    //Pokud je prirazka mensi nebo rovna minimalni a neni zvolen doklad HHC04 ani HHC05, zvyraznit
                    if (cvResultMarginIncrease.getAsFloat("value") <= SystemConfig.activeHHT.getMinIncrease() &&
                            !order.getTrnCode().equals("HHC04") && !order.getTrnCode().equals("HHC05")) {
                        // Low increase gets the colorPrimaryText background.
                        holder.tvMarginIncreaseValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryText));
                    } else {
                        // Resets the background when no highlight applies.
                        holder.tvMarginIncreaseValue.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryBGLight40));
                    }
                } else {
                    // Same excluded string as for margin.
                    holder.tvMarginIncreaseValue.setText(R.string.item_footer_marzeVyloucena);
                }

            }
        } else { //nezobrazuje marzi
            // Hides the first pair; nothing in this method shows it again.
            holder.tvMarginIncrease.setVisibility(View.GONE);
            holder.tvMarginIncreaseValue.setVisibility(View.GONE);
        }
    }

    /**
     * Odstrani posledni znak pokud je 0, pripadne i koncovou tecku, a prida menu
     */
    public String formatPrice(String price){
        //smaznu posledni znak kdyz je to 0
        if (price.substring(price.length()-1).compareTo("0") == 0){
            // Only one trailing "0" is removed: "12.50" becomes "12.5", and "12.00" becomes
            // "12.0". The input must be non-empty, since substring(length - 1) on "" throws
            // StringIndexOutOfBoundsException.
            price = price.substring(0, price.length() - 1);
        }

        //Pokud je posledni znak ".", odmazu ho
        if (price.substring(price.length()-1).compareTo(".") == 0){
            // Runs after the zero removal, so "12.0" becomes "12." and then "12". A result of a
            // single "0" would turn into an empty string here, and the check on it would throw.
            price = price.substring(0, price.length() - 1);
        }

        // The currency string from resources follows a single space, for example "12.5 " plus the
        // currency text.
        price = price.concat(" " + getContext().getResources().getString(R.string.mena));

        // The trimmed price with the currency appended.
        return price;
    }

    //Zda datum spada do zitrejsiho dne
    private boolean isTomorrow(long dateTime) {
        // false unless the timestamp falls inside tomorrow's bounds.
        boolean isTomorrow = false;

        //Zitrejsi
        DateTimeFormat currentDTF = new DateTimeFormat();
        // 24*60*60*1000 is 86,400,000 ms, well within int range, added to the current time in
        // milliseconds; the day bounds below come from that shifted moment.
        currentDTF.setDate((new Date().getTime() + 24*60*60*1000)); //plus 24hodin

        //Pokud je datum mezi zacatkem a koncem zitrejsiho dne
        if (dateTime >= currentDTF.getDateStartDay() && dateTime <= currentDTF.getDateEndDay()) {
            // Both bounds are inclusive. For example, a delivery date at tomorrow's start-of-day
            // value counts as tomorrow.
            isTomorrow = true;
        }

        // Returns the flag as computed.
        return (isTomorrow) ? true : false;
    }

    /**
     * ViewHolder pro recyklaci view v seznamu
     */
    static class ViewHolder {
        /**
         * The fields come in two margin pairs: tvMarginIncrease with tvMarginIncreaseValue for the
         * order's default figure, and the fields ending in 2 for the other kind.
         */
        TextView tvMarginIncrease;
        TextView tvMarginIncrease2;
        TextView tvVendorValue;
        TextView tvOUOValue;
        TextView tvTotalVatValue;
        TextView tvTotalWithoutVatValue;
        TextView tvMarginIncreaseValue;
        TextView tvMarginIncreaseValue2;
        TextView tvDriverValue;
        /**
         * Visibility of this button is set on every full bind by the vendor and list-size rule in
         * getView.
         */
        Button btMerge;
        Button btEdit;
        /**
         * Shown only when the order counts zero items.
         */
        TextView tvEmptyOrder;
        /**
         * Its text colour marks whether the delivery falls tomorrow.
         */
        TextView tvDateDeliveryValue;
    }
}
