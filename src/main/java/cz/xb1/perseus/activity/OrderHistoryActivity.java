/*
 * Shows the list of stored orders and documents, with a filter drawer that narrows the list and a
 * footer of totals. onCreate builds the column header from a layout template and reads the saved
 * filter from SystemConfig.filterConfig into the drawer controls. Closing the drawer copies the
 * controls back into that config and rebuilds the Filter's user conditions from it, then calls
 * reloadAdapter. onResume decides between recreate(), a plain reload and a full re-read of the
 * saved filter. It does this by comparing the visit customer and the shipping mode captured at
 * creation with the current SystemConfig. Every control change re-runs changeSaveButton, which
 * compares the controls with SystemConfig.filterConfigSaved.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.OrderHistoryAdapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.MultiSelectionSpinner;
import cz.xb1.perseus.system.MultiSelectionSpinnerItem;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Most fields are views bound once in onCreate; the rest is screen state that the lifecycle
 * methods and the filter helpers below read and change.
 */
public class OrderHistoryActivity extends MotherActivityAppCompat {
    Context mContext;
    Activity mActivity;

    Button btFilterLoad;
    Button btFilterReset;
    Button btFilterSave;
    private DrawerLayout drawer;
    TextView tvMainFilter;
    /**
     * Holds two kinds of condition: the program conditions added once in onCreate (state range,
     * visit customer), and the user where, join and order-by lists that resetFilter clears and
     * fillFillterFromConfig rebuilds on every apply.
     */
    Filter filter;
    FloatingActionButton miniHelp;

    TextView tvDocType;
    TextView tvOrdNum;
    TextView tvOrdDocNum;
    TextView tvCustomer;
    TextView tvDriver;
    TextView tvVendor;
    TextView tvNote;
    TextView tvPrice;
    TextView tvCreateDateTime;
    TextView tvDeliverDateTime;
    TextView tvStreet;
    TextView tvCity;
    TextView tvDocument;
    TextView tvInspection;
    TextView tvFisModuleFlag;
    TextView tvDeliveredCovered;
    TextView tvOuo;
    TextView tvEvdRow;

    TextView tvFooterItemCount;
    TextView tvFooterOrderCount;
    TextView tvFooterTotalPriceVat;
    TextView tvFooterTotalPriceWithoutVat;
    TextView tvFooterTotalMargin;

    ListView listView;
    OrderHistoryAdapter orderHistoryAdapter;
    /**
     * The last result of orders.getOrders; it is replaced on each reloadAdapter and then handed to
     * the adapter.
     */
    ArrayList<Order> ordersList;
    Orders orders;

    Toolbar toolbar;
    NavigationView navigationView;
    View navHeader;
    EditText etFilterFrom;
    EditText etFilterTo;
    DatePickerDialog datePickerDialog;
    Spinner spinnerDateType;
    ArrayAdapter<CharSequence> spinnerDateTypeAdapter;
    /**
     * Display texts of the date-type spinner; index 0 is the creation date and index 1 the planned
     * delivery date, matching the position checks in the date pickers and in the from-to filter.
     */
    String[] spinnerDateTypeValues;
    /**
     * Lets the date-type listener ignore its first selection callback, which Android fires when
     * the adapter is attached, so that only a real user choice switches the date radio group to
     * the from-to range.
     */
    boolean spinnerDateTypeSelected = false;

    Spinner spinnerSort;
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    String[] spinnerSortNames;
    /**
     * Runs parallel to spinnerSortNames: the same index gives the header resource name stored as
     * ordHist_orderBy, and fillFillterFromConfig looks that name up in the template.
     */
    String[] spinnerSortResourceNames;
    RadioGroup radioGroupMain;
    RadioGroup radioGroupDates;
    SwitchCompat swNotSent;
    SwitchCompat swMyOrders;
    SwitchCompat swArchived;
    SwitchCompat switchSortBy;
    SwitchCompat swNotDelivered;
    SwitchCompat swNotCovered;
    CheckBox cbCircle;
    MultiSelectionSpinner spinnerCircle;
    ArrayAdapter<CharSequence> spinnerCircleAdapter;
    boolean spinnerCircleSelected = false;
    String[] spinnerCircleValues;
    LinearLayout llFilterMain;
    TextView tvStav;


    TextView tvSelectedFilter;
    /**
     * Rebuilt from scratch by each fillFillterFromConfig; it is the human-readable summary shown
     * above the list, one phrase per active condition, separated by commas.
     */
    String selectedFilter;
    RelativeLayout progressLayout;
    Button btDrawerOk;
    TextView tvSortByAsc;
    TextView tvSortByDesc;

    TextView tvFilterAll;
    TextView tvFilterCommercial;
    TextView tvFilterClaim;
    TextView tvFilterDeliveryNotes;
    TextView tvFilterStock;
    TextView tvFilterOffer;
    TextView tvFilterOrderHistory;

    TextView tvFilterDatesAll;
    TextView tvFilterDatesToday;
    TextView tvFilterDatesNextWorkDay;

    /**
     * The visit customer captured when this instance was created; onResume compares it with
     * SystemConfig.visitCustomer to detect that the visit started, ended or switched to another
     * customer.
     */
    Customer customer;
    /**
     * Set by onActivityResult when the order screen opened from a list click returns RESULT_OK;
     * onResume consumes it once and then skips the full filter re-read.
     */
    boolean backPressed;
    /**
     * Snapshot of SystemConfig.orderHistoryShipping taken in onCreate; onResume recreates the
     * activity when the global flag no longer matches this copy.
     */
    boolean orderHistoryShipping;

    RelativeLayout.LayoutParams adapterLayoutParams;
    HeaderLayoutTemplate headerLayoutTemplate;
    RelativeLayout rlOrderHistory;

    public static final String EXTRA_DAILY_SHIPPING = "EXTRA_ORD_SHIPPING";


    /**
     * Builds the screen in a fixed order. The header template comes first because the sort
     * spinner, the order-by config and the adapter all read it. The views and the drawer follow,
     * then the mode-specific hiding and the program filter, then the saved filter loaded into the
     * controls. Only after that are the listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printDiagnostic("1");
        super.onCreate(savedInstanceState);

        //pokud z nekteho duvodu SystemFunctions neni, vratim se do splashscreen
        if (SystemFunctions.getInstance() == null) {
            // Without the SystemFunctions singleton nothing below can run, so the task is cleared
            // and restarted at the splash screen. The early return skips the rest of onCreate
            // after finish().
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            SystemFunctions.printCommentSys("OrderHistoryActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance je null.");
            return;
        }
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        mContext = this;
        mActivity = this;


        SystemFunctions.printDiagnostic("2");
        setContentView(R.layout.activity_order_history_nav);
        miniHelp = findViewById(R.id.fab_orderHistory);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());
        // Read once here; the whole layout and the program filter depend on this value, so a later
        // change in SystemConfig is handled in onResume by recreating the activity.
        orderHistoryShipping = SystemConfig.orderHistoryShipping;


        SystemFunctions.printDiagnostic("3");
        // Chooses the title from the mode and from the active device type; type 4 in shipping mode
        // gets its own title string.
        if (orderHistoryShipping) {
            //rozvozova verze
            if (SystemConfig.activeOlympHHT.getType() == 4) {
                //musim nastavit nazev podle CZ fiskalizace
                this.setTitle(R.string.act_ordHist_dokladyFiskalizace);

            } else {
                //standardni rozvoz
                this.setTitle(R.string.act_ordHist_objednavkyZavoz);
            }
        } else {
            //standarni prehled objednavek
            this.setTitle(R.string.act_ordHist_prehledDokladu);
        }

        // Called before the header template is loaded.
        SystemFunctions.getInstance().setColorNavigation(this);


        //Nacteni sablony pro header a adapter
        headerLayoutTemplate = new HeaderLayoutTemplate();
        SystemFunctions.printDiagnostic("4");

        //nacitani sablony podle nastaveni, pokud neexistuje nacitam default
        if(!SystemConfig.globalSettings.getTemplateOrderHistory().equals("")){
            // The template name in global settings is used only when it is non-empty; if loading
            // by that name leaves the ID at 0, the default "order_history_adapter_2" template is
            // used instead.
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrderHistory());
        }

        if(headerLayoutTemplate.getID() == 0){
            headerLayoutTemplate = new HeaderLayoutTemplate("order_history_adapter_2", "DEFAULT");
        }
        SystemFunctions.printComment("OrderHistoryActivity > onCreate(): " +
                "Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateOrderHistory());

        SystemFunctions.printComment("OrderHistoryActivity > onCreate(): " +
                "Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());

        // The template's own sort column and direction overwrite the shared filter config here. A
        // sort the user stored in the template via fillFilterConfig therefore becomes the starting
        // sort on each creation, until loadBackup below replaces it.
        SystemConfig.filterConfig.ordHist_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.ordHist_sortAsc = headerLayoutTemplate.getOrderByAsc();


        // Both calls are needed before getFinalHeight, which sizes the header row so that it
        // matches the adapter rows built from the same template.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        // nastavim vysku adapteru podle spravneho sloupce
        SystemFunctions.printDiagnostic("5");
        rlOrderHistory = findViewById(R.id.rl_ordHist_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlOrderHistory.setLayoutParams(adapterLayoutParams);

        // Each header cell is bound through its template entry. setAllToHeader receives the view,
        // a caption string and the SQL column that the cell sorts by, and it returns the view
        // stored in the field. The keys must match the adapter's resource names, because the same
        // map drives fillSortSpinner.
        tvDocType = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_docType").setAllToHeader(findViewById(R.id.tv_ordHistHeader_docType), R.string.act_ordHist_typDokladu, DBD.tbOrders + ".docNumType");
        tvOrdDocNum = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ordDocNum").setAllToHeader(findViewById(R.id.tv_ordHistHeader_ordDocNum), R.string.act_ordHist_cisloDokladu, DBD.tbOrders + ".docNumNum");
        tvOrdNum = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ordNum").setAllToHeader(findViewById(R.id.tv_ordHistHeader_ordNum), R.string.act_ordHist_cisloObjednavky, DBD.tbOrders + ".ordNum");
        tvOuo = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_ouo").setAllToHeader(findViewById(R.id.tv_ordHistHeader_ouo), R.string.act_ordHist_ouo, DBD.tbOrders + ".trnCode");
        tvCustomer = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_customer").setAllToHeader(findViewById(R.id.tv_ordHistHeader_customer), R.string.act_ordHist_zakaznik, DBD.tbOrders + ".cusID");
        tvDriver = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_driver").setAllToHeader(findViewById(R.id.tv_ordHistHeader_driver), R.string.act_ordHist_ridic, DBD.tbOrders + ".driverID");
        tvVendor = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_vendor").setAllToHeader(findViewById(R.id.tv_ordHistHeader_vendor), R.string.act_ordHist_dodavatel, DBD.tbOrders + ".vendorID");
        tvNote = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_note").setAllToHeader(findViewById(R.id.tv_ordHistHeader_note), R.string.act_ordHist_poznamka, DBD.tbOrders + ".note");
        tvPrice = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_price").setAllToHeader(findViewById(R.id.tv_ordHistHeader_price), R.string.act_ordHist_cena, DBD.tbOrders + ".price");
        tvCreateDateTime = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_createDT").setAllToHeader(findViewById(R.id.tv_ordHistHeader_createDT), R.string.act_ordHist_vystaveno, DBD.tbOrders + ".datetimeCreate");
        tvDeliverDateTime = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_deliverDT").setAllToHeader(findViewById(R.id.tv_ordHistHeader_deliverDT), R.string.act_ordHist_dodano, DBD.tbOrders + ".datetimeDelivery");
        tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_street").setAllToHeader(findViewById(R.id.tv_ordHistHeader_street), R.string.act_ordHist_ulice, DBD.tbOrders + ".street");
        tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_city").setAllToHeader(findViewById(R.id.tv_ordHistHeader_city), R.string.act_ordHist_mesto, DBD.tbOrders + ".city");
        tvEvdRow = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_evdRow").setAllToHeader(findViewById(R.id.tv_ordHistHeader_evdRow), R.string.act_ordHist_evidence, DBD.tbOrders + ".evdRow");
        tvDocument = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_document").setAllToHeader(findViewById(R.id.tv_ordHistHeader_document), R.string.act_ordHist_doklad, DBD.tbOrders + ".document");
        tvInspection = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_inspection").setAllToHeader(findViewById(R.id.tv_ordHistHeader_inspection), R.string.act_ordHist_kontrola, DBD.tbOrders + ".datetimeInspection");
        tvFisModuleFlag = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_fisModuleFlag").setAllToHeader(findViewById(R.id.tv_ordHistHeader_fisModuleFlag), R.string.act_ordHist_fiskalizace, DBD.tbOrders + ".fisModule");
        // This column is given an empty database name.
        tvDeliveredCovered = headerLayoutTemplate.headerLayoutParams.get("tv_ordHistAdapter_deliveredCovered").setAllToHeader(findViewById(R.id.tv_ordHistHeader_deliveredCovered), R.string.act_ordHist_nedodaneNevykryte, "");


        drawer = findViewById(R.id.dl_filter_orderHistory);
        toolbar = findViewById(R.id.tb_filter_orderHistory);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.storno, R.string.storno);

        //nastaveni ikony menu -> filtr
        toolbar.post(new Runnable() {
            @Override
            public void run() {

                Drawable d = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(d);
            }
        });


        SystemFunctions.printDiagnostic("6");

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //get the navigation and the header
        navigationView = findViewById(R.id.nv_filter_orderHistory);
        // The whole filter form lives in the navigation view's first header view, so every drawer
        // control is looked up on navHeader, not on the activity.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_orderHistory_filter_ok);

        btFilterSave = navHeader.findViewById(R.id.bt_nav_orderHIstory_filter_save);

        orders = new Orders();
        tvFooterItemCount = findViewById(R.id.tv_ordHist_itemCountValue);
        tvFooterOrderCount = findViewById(R.id.tv_ordHist_orderCountValue);
        tvFooterTotalPriceVat = findViewById(R.id.tv_ordHist_totalPriceVatValue);
        tvFooterTotalPriceWithoutVat = findViewById(R.id.tv_ordHist_totalPriceWithoutVatValue);
        tvFooterTotalMargin = findViewById(R.id.tv_ordHist_totalMarginValue);

        listView = findViewById(R.id.lv_ordHists);
        progressLayout = findViewById(R.id.rl_progress_ordHist);
        // Starts hidden; the drawer listener shows it when the drawer opens, and the list layout
        // listener hides it again once the list is laid out with the drawer closed.
        progressLayout.setVisibility(View.GONE);

        etFilterFrom = navHeader.findViewById(R.id.et_nav_ordHistory_filterFrom);
        etFilterTo = navHeader.findViewById(R.id.et_nav_ordHistory_filterTo);

        spinnerDateType = navHeader.findViewById(R.id.sp_nav_ordHistory_filter_dateType);
        radioGroupMain = navHeader.findViewById(R.id.rg_nav_orderHistory_filter_main);
        radioGroupDates = navHeader.findViewById(R.id.rg_nav_orderHistory_filter_dates);

        swNotSent = navHeader.findViewById(R.id.sw_nav_orderHistory_filter_notSend);
        swNotDelivered = navHeader.findViewById(R.id.sw_nav_orderHistory_filter_notDelivered);
        swNotCovered = navHeader.findViewById(R.id.sw_nav_orderHistory_filter_notCovered);
        swMyOrders = navHeader.findViewById(R.id.sw_nav_orderHistory_filter_myOrders);
        swArchived = navHeader.findViewById(R.id.sw_nav_orderHistory_filter_archived);
        switchSortBy = navHeader.findViewById(R.id.sw_nav_ordHist_filter_sort);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_ordHist_filter_sort);
        llFilterMain = navHeader.findViewById(R.id.ll_nav_orderHistory_filter_main);
        tvStav = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_notSent);
        tvMainFilter = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_main);


        spinnerCircle = navHeader.findViewById(R.id.sp_nav_orderHistory_filter_circle);
        cbCircle = navHeader.findViewById(R.id.cb_nav_orderHistory_filter_circle);


        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_ordHist_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_ordHist_filter_desc);

        tvFilterAll = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_all);
        tvFilterCommercial = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_commercial);
        tvFilterClaim = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_claims);
        tvFilterDeliveryNotes = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_deliveryNotes);
        tvFilterStock = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_stock);
        tvFilterOffer = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_offer);
        tvFilterOrderHistory = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_orderHistory);

        tvFilterDatesAll = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_dates_all);
        tvFilterDatesToday = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_dates_today);
        tvFilterDatesNextWorkDay = navHeader.findViewById(R.id.tv_nav_orderHistory_filter_dates_nextWorkDay);



        //disable soft keyboard
        etFilterFrom.setShowSoftInputOnFocus(false);
        // The date fields are filled only through the date picker dialogs opened by their click
        // listeners, so neither the soft keyboard nor the cursor is shown.
        etFilterFrom.setCursorVisible(false);

        etFilterTo.setShowSoftInputOnFocus(false);
        etFilterTo.setCursorVisible(false);

        SystemFunctions.printDiagnostic("7");
        //navigace
        filter = new Filter();


        // spravkovani zobrazeni podle typu
        if (SystemConfig.orderHistoryShipping) {
            //rozvozova verze
            tvMainFilter.setVisibility(View.GONE);
            // In shipping mode the document-type choice, the state switches and the other date
            // options are hidden. The matching config flags are also cleared, so a filter saved in
            // standard mode cannot silently narrow the shipping list through controls the user can
            // no longer see.
            llFilterMain.setVisibility(View.GONE);

            tvStav.setVisibility(View.GONE);
            swNotDelivered.setVisibility(View.GONE);
            swNotCovered.setVisibility(View.GONE);
            swNotSent.setVisibility(View.GONE);
            swMyOrders.setVisibility(View.GONE);
            swArchived.setVisibility(View.GONE);
            tvFilterDatesNextWorkDay.setVisibility(View.GONE);
            navHeader.findViewById(R.id.rb_nav_orderHistory_filter_dates_nextWorkDay).setVisibility(View.GONE);
            navHeader.findViewById(R.id.rb_nav_orderHistory_filter_dates_fromTo).setVisibility(View.GONE);
            navHeader.findViewById(R.id.rg_nav_orderHistory_filter_dateType).setVisibility(View.GONE);
            navHeader.findViewById(R.id.ll_nav_ordHistory_dateType).setVisibility(View.GONE);
            navHeader.findViewById(R.id.rl_nav_orderHistory_filter_dates_fromTo).setVisibility(View.GONE);

            SystemConfig.filterConfig.ordHistNotDelivered = false;
            SystemConfig.filterConfig.ordHistNotCovered = false;
            SystemConfig.filterConfig.ordHistNotSentChecked = false;

            SystemConfig.filterConfig.ordHist_radioGroupMainChecked = R.id.rb_nav_orderHistory_filterMain_all;

            //Pokud filter existoval musim ho zrusit
            swNotSent.setChecked(false);
            swMyOrders.setChecked(false);
            swArchived.setChecked(false);
            swNotDelivered.setChecked(false);
            swNotCovered.setChecked(false);
            radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_all);


        }


        SystemFunctions.printComment("OrderHistoryActivity > onCreate(): prvni vyskyt " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());
        // init filter

        if (orderHistoryShipping) {
            //rozvozova verze
            filter.whereConditionProgram.add("(state = 10 OR state = 11)");
        } else {
            //standardni verze
            filter.whereConditionProgram.add("state <> 0 AND state <> 10 AND state <> 11");
        }


        //nastavim menu podle nastaveni dostupnych modulu
        if (!SystemConfig.globalSettings.isAddOnAllowed(0)) {
            // Without add-on 0 the offer radio button is removed from the group outright, so
            // radioGroupMain.check on its ID finds nothing to select; its caption is only hidden.
            radioGroupMain.removeView(radioGroupMain.findViewById(R.id.rb_nav_orderHistory_filterMain_offer));
            navHeader.findViewById(R.id.tv_nav_orderHistory_filter_offer).setVisibility(View.GONE);
        }

        //skladove doklady jen pro typ HHT 0 a 2
        if (SystemConfig.activeOlympHHT.getType() != 0 && SystemConfig.activeOlympHHT.getType() != 2) {
            // Stock documents are offered only for device types 0 and 2; here the radio button is
            // hidden rather than removed.
            tvFilterStock.setVisibility(View.GONE);
            navHeader.findViewById(R.id.rb_nav_orderHistory_filterMain_stock).setVisibility(View.GONE);
        }


        tvSelectedFilter = findViewById(R.id.tv_ordHist_selectedFilter);
        CharSequence[] menuItems;
        // Pokud nastavena navsteva
        if (SystemConfig.visitCustomer != null) {
            // With a visit active, the list is limited to that customer by a program condition.
            // The filter is loaded from and saved to backups under the "_visit_" key, so the visit
            // filter and the general filter are kept apart.
            customer = SystemConfig.visitCustomer;
            filter.whereConditionProgram.add(DBD.tbOrders + ".cusID = " + SystemConfig.visitCustomer.getCusID());
            menuItems = new CharSequence[]{"Zobrazit", "Nová objednávka", "Tisk"};
            // Both the working config and the saved reference are loaded from the same backup. The
            // save button therefore starts disabled until a control differs.
            SystemConfig.filterConfig.loadBackup("ordHist", "_visit_");
            SystemConfig.filterConfigSaved.loadBackup("ordHist", "_visit_");
        } else {
            customer = null;
            menuItems = new CharSequence[]{"Zobrazit"};
            SystemConfig.filterConfig.loadBackup("ordHist");
            SystemConfig.filterConfigSaved.loadBackup("ordHist");
        }

        backPressed = false;



        //dle filtru v sezeni nactu obsah filtru
        fillSortSpinner();
        fillDateTypeSpinner();
        fillCirclesSpinner();

        // The filter is built from config before checkFilterFromConfig copies the config into the
        // widgets. The from-to date branch reads the date type from the spinner widget, so at this
        // point it sees the spinner's initial position rather than the saved one.
        fillFillterFromConfig();
        checkFilterFromConfig();

        SystemFunctions.printComment("OrderHistoryActivity > onCreate(): druhy vyskyt " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());
        SystemFunctions.printDiagnostic("8");
        //inicializace adapteru pro listview
        orderHistoryAdapter = new OrderHistoryAdapter(this, R.layout.adapter_order_history, new ArrayList<>(), headerLayoutTemplate);
        listView.setAdapter(orderHistoryAdapter);

        listView.setEmptyView(findViewById(R.id.emptyElementOrderHistory));

        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // After a reload the list relayouts; the overlay is hidden only when the drawer is
                // closed. While the drawer is open it keeps covering the list.
                if (!drawer.isDrawerOpen(navigationView)) {
                    //ak sa schova progress layout
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        SystemFunctions.printDiagnostic("9");
        /** odposlouchavani zmen v draweru - potreba kvuli progress layout */
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                SystemFunctions.printComment("Filtr: onDrawerSlide");

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemFunctions.printComment("Filtr: onDrawerOpened");

                //zobrazim prograssLayout
                progressLayout.setVisibility(View.VISIBLE);
                // bringToFront keeps the overlay above the list and the header inside its
                // RelativeLayout parent.
                progressLayout.bringToFront();

                //prepinam tlacitko ulozeni
                changeSaveButton();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Closing the drawer is the moment the filter is applied. The controls are copied
                // into config, the Filter conditions are rebuilt from that config, and the list is
                // queried again. The order matters because fillFillterFromConfig reads only the
                // config.
                fillFilterConfig();            //naplnimeni filteru podle zmen
                fillFillterFromConfig();
                reloadAdapter(filter.getWhereConditionNew());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                SystemFunctions.printComment("Filtr: onDrawerStateChanged " + newState);

            }
        });


        //spracovanie kliku v editeText pre Datum od
        etFilterFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default locale is set from the current configuration so that the picker and
                // the "dd. MM. yyyy" parser below use the app's language.
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));

                final Calendar c = Calendar.getInstance();
                final Calendar cMax = Calendar.getInstance();
                // The upper limit is today for the creation date. For the planned delivery date,
                // position 1, it moves 30 days ahead, because deliveries can lie in the future.
                if (spinnerDateType.getSelectedItemPosition() == 1) {
                    //Plánované dodání
                    cMax.add(Calendar.DAY_OF_MONTH, 30);
                }


                int year;
                int month;
                int day;

                if (etFilterFrom.getText().toString().trim().length() == 0) {
                    // Adding 0 days leaves c at the current moment, so an empty field opens the
                    // picker on today. A text that fails to parse only prints the stack trace, and
                    // the picker likewise opens on today.
                    c.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    // Fields are written as day, month and year without zero padding, for example
                    // "5. 3. " followed by the year. SimpleDateFormat still parses them with this
                    // padded pattern, because for numeric fields the letter count does not fix the
                    // width when parsing.
                    DateFormat format = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

                    try {
                        c.setTime(format.parse(etFilterFrom.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(OrderHistoryActivity.this, AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                datePickerFunction(true, dayOfMonth, monthOfYear, year, R.string.act_ordHist_datumOdJeVetsi);
                            }
                        }, year, month, day);
                // setMaxDate prevents picking beyond cMax; with the creation date type this is the
                // end of today.
                datePickerDialog.getDatePicker().setMaxDate(cMax.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        //spracovanie kliku v editeText pre Datum Do
        etFilterTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));

                final Calendar c = Calendar.getInstance();
                final Calendar cMax = Calendar.getInstance();
                // Unlike the From picker, the To limit for the creation date is tomorrow rather
                // than today. Delivery dates still get 30 days ahead.
                if (spinnerDateType.getSelectedItemPosition() == 1) {
                    //Plánované dodání
                    cMax.add(Calendar.DAY_OF_MONTH, 30);
                } else {
                    //Datum vystavení
                    cMax.add(Calendar.DAY_OF_MONTH, 1);
                }


                int year;
                int month;
                int day;

                if (etFilterTo.getText().toString().trim().length() == 0) {
                    c.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    DateFormat format = new SimpleDateFormat("dd. MM. yyyy", Locale.getDefault());

                    try {
                        c.setTime(format.parse(etFilterTo.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(OrderHistoryActivity.this, AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The last argument is a message string resource.
                                // datePickerFunction does not use it; it corrects the other field
                                // itself when the range is inverted.
                                datePickerFunction(false, dayOfMonth, monthOfYear, year, R.string.act_ordHist_datumDoJeMensi);

                            }
                        }, year, month, day);
                datePickerDialog.getDatePicker().setMaxDate(cMax.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        //zpracovani kliknuti na polozku v seznamu
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Stock documents with docNumType "S" open the goods-receipt screen; every other
                // type opens the order screen. Both receive the order ID, and request code 1 links
                // the result to onActivityResult.
                final Order order = (Order) parent.getItemAtPosition(position);
                Intent intent;
                SystemFunctions.printCommentSys("OrderHistoryActivity > listview.onItemClick(): Vybran doklad " + order.getDocNum() + " ID: " + order.getID(), 1);

                if(order.getDocNumType().equals("S")){
                    intent = new Intent(OrderHistoryActivity.this, OrderGoodsReceiptActivity.class);
                } else {
                    intent = new Intent(OrderHistoryActivity.this, OrderActivity.class);
                }

                intent.putExtra("EXTRA-ORD-HISTORY-ID", order.getID());
                // Stored globally so that the next reloadAdapter scrolls the list back to this row
                // when the user returns; reloadAdapter resets it to -1 after use.
                SystemConfig.orderHistoryPosition = position;
                startActivityForResult(intent, 1);

                // The action list differs by mode. With a visit it has view, new order from this
                // one and print; otherwise only view. The case numbers match the positions in
                // menuItems.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderHistoryActivity.this);
                builder.setTitle(R.string.act_ordHead_doklad);


                builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //ZOBRAZIT
                                Intent intent = new Intent(OrderHistoryActivity.this, OrderActivity.class);

                                intent.putExtra("EXTRA-ORD-HISTORY-ID", order.getID());
                                startActivity(intent);
                                break;
                            case 1:
                                //NOVA OBJEDNAVKA
                                order.copyThisOrder();
                                SystemConfig.orderType = 1;
                                SystemFunctions.getInstance().setTransaction(SystemConfig.orderType);
                                SystemConfig.visitOrder = order;

                                intent = new Intent(OrderHistoryActivity.this, OrderActivity.class);
                                intent.putExtra("EXTRA-ORD-HISTORY-NEW-ID", order.getID());
                                startActivity(intent);

                                break;
                            case 2:
                                //tisk dokladu
                                PrintTemplate printTemplate = new PrintTemplate(OrderHistoryActivity.this);
                                // The document is rendered to HTML with the configured template
                                // name and printed through a WebView.
                                printTemplate.setTemplateName(SystemConfig.templateDocumentName);
                                String documentText = printTemplate.createHtmlStringOrder(order, true);


                                Print print = new Print(OrderHistoryActivity.this);
                                print.setPrintContent(documentText);
                                print.doWebViewPrint();

                                break;
                        }
                    }
                });
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press opens the order header: the editable screen only for state 1, the
                // read-only screen for every other state. Both are told that the call comes from
                // order history.
                final Order order = (Order) parent.getItemAtPosition(position);
                SystemFunctions.printCommentSys("OrderHistoryActivity > listview.onItemLongClick(): Vybran doklad " + order.getDocNum() + " ID: " + order.getID(), 1);

                Intent intent;

                // pro libovolnou objednavku krome stavu 1
                if (order.getOrdState() != 1) {
                    intent = new Intent(OrderHistoryActivity.this, OrderHeaderReadonlyActivity.class);
                } else {
                    // pro objednavku ve stavu 1
                    intent = new Intent(OrderHistoryActivity.this, OrderHeaderActivity.class);
                }

                intent.putExtra("EXTRA-ORDER-FROM", "orderHistory");
                intent.putExtra("EXTRA-ORDER-ID", order.getID());
                startActivity(intent);

                // Returning true consumes the long press, so the short-click handler above does
                // not also run for the same touch.
                return true;
            }
        });


        //pridavam listenery na prepinace a checkboxy
        swNotDelivered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The not-delivered and not-covered states belong to the order-history document
                // type, so switching either of them on also selects that radio button.
                if (isChecked) {
                    radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_history);
                }
                changeSaveButton();
            }
        });

        swNotCovered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_history);
                }
                changeSaveButton();
            }
        });


        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text captions beside the sort switch and the radio buttons act as larger
                // touch targets: a click on the caption sets the related switch or radio button.
                switchSortBy.setChecked(true);
            }
        });
        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSortBy.setChecked(false);
            }
        });

        tvFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_all);
            }
        });
        tvFilterCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_commercial);
            }
        });
        tvFilterClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_claims);
            }
        });
        tvFilterStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_stock);
            }
        });
        tvFilterOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_offer);
            }
        });
        tvFilterOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_history);
            }
        });
        tvFilterDeliveryNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_deliveryNotes);
            }
        });


        tvFilterDatesAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupDates.check(R.id.rb_nav_orderHistory_filter_dates_all);
            }
        });
        tvFilterDatesToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupDates.check(R.id.rb_nav_orderHistory_filter_dates_today);
            }
        });
        tvFilterDatesNextWorkDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioGroupDates.check(R.id.rb_nav_orderHistory_filter_dates_nextWorkDay);
            }
        });


        //ak sa stlacil ok drawer sa zatvori
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without animation fires onDrawerClosed, which applies the filter; the
                // button needs no code of its own for that.
                drawer.closeDrawer(Gravity.START, false);
            }
        });

        btFilterSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controls are first copied into config, and that config is then written as a
                // backup under the visit key or the general key. The same key is read in onCreate
                // and onResume, so the saved filter returns on the next visit to this screen.
                fillFilterConfig();
                if(SystemConfig.visitCustomer != null){
                    SystemConfig.filterConfig.saveBackup("ordHist", "_visit_");
                }else{
                    SystemConfig.filterConfig.saveBackup("ordHist");
                }

                changeSaveButton();
            }
        });

        spinnerDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // The first callback, fired when the adapter is attached, only sets the flag.
                // Later selections switch to the from-to range, since the date type only matters
                // there.
                if (spinnerDateTypeSelected) {
                    radioGroupDates.check(R.id.rb_nav_orderHistory_filter_dates_fromTo);
                }

                spinnerDateTypeSelected = true;
                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // One shared listener for all three spinners re-evaluates whether the current controls
        // differ from the saved filter.
        AdapterView.OnItemSelectedListener isListener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };

        spinnerSort.setOnItemSelectedListener(isListener);
        spinnerDateType.setOnItemSelectedListener(isListener);
        spinnerCircle.setOnItemSelectedListener(isListener);


        // Every switch and the circle checkbox refresh the save button state on each change,
        // including changes made in code by checkFilterFromConfig.
        CompoundButton.OnCheckedChangeListener isCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeSaveButton();
            }
        };

        swNotSent.setOnCheckedChangeListener(isCheckedChangeListener);
        swArchived.setOnCheckedChangeListener(isCheckedChangeListener);
        swMyOrders.setOnCheckedChangeListener(isCheckedChangeListener);
        switchSortBy.setOnCheckedChangeListener(isCheckedChangeListener);
        swNotDelivered.setOnCheckedChangeListener(isCheckedChangeListener);
        swNotCovered.setOnCheckedChangeListener(isCheckedChangeListener);
        cbCircle.setOnCheckedChangeListener(isCheckedChangeListener);


        RadioGroup.OnCheckedChangeListener isCheckedRadioListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeSaveButton();

            }
        };

        radioGroupMain.setOnCheckedChangeListener(isCheckedRadioListener);
        radioGroupDates.setOnCheckedChangeListener(isCheckedRadioListener);

        // onTextChanged also fires when datePickerFunction or checkFilterFromConfig sets the text,
        // so programmatic date changes update the save button too.
        TextWatcher txtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSaveButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etFilterTo.addTextChangedListener(txtWatcher);
        etFilterFrom.addTextChangedListener(txtWatcher);


        SystemFunctions.printComment("OrderHistoryActivity > onCreate(): Jsem na konci ************************************");
    }


    /**
     * The activity handles this configuration change itself, so the adapter recalculates its
     * header-based column layout instead of waiting for a rebuild.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orderHistoryAdapter.recalcHeaderLayoutParams();

    }


    /**
     * Request code 1 comes only from the list item click; RESULT_OK marks a return from the order
     * screen, which onResume uses to skip re-reading the saved filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                backPressed = true;
            }
        }

    }

    /**
     * Runs after onCreate and after each return to this screen. It decides between recreate(), a
     * quick reload when returning from an order, and a full re-read of the saved filter followed
     * by a reload.
     */
    @Override
    protected void onResume() {
        super.onResume();




        SystemFunctions.printComment("OrderHistoryActivity > onResume(): treti vyskyt 1 " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());

        // Rozvozova vterze
        if (SystemConfig.orderHistoryShipping) {
            // In shipping mode, config flags hidden from the user are cleared on every resume, not
            // only in onCreate. A backup loaded elsewhere therefore cannot bring them back into
            // the shipping list.
            SystemConfig.filterConfig.ordHistNotDelivered = false;
            SystemConfig.filterConfig.ordHistNotCovered = false;
            SystemConfig.filterConfig.ordHistNotSentChecked = false;
            SystemConfig.filterConfig.ordHistMyOrdersChecked = false;
            SystemConfig.filterConfig.ordHistArchivedChecked = false;
            SystemConfig.filterConfig.ordHist_radioGroupMainChecked = R.id.rb_nav_orderHistory_filterMain_all;

            //Pokud filter existoval musim ho zrusit
            swNotSent.setChecked(false);
            swNotDelivered.setChecked(false);
            swNotCovered.setChecked(false);
            swMyOrders.setChecked(false);
            swArchived.setChecked(false);
            radioGroupMain.check(R.id.rb_nav_orderHistory_filterMain_all);
        }


        // v pripade zmeny velkosti pisma musim aktivitu znova vytvorit
        if (SystemConfig.userSettingsFontChangedOrdHist) {
            // The flag is cleared before recreate(); otherwise the new instance would see it still
            // set and recreate again in its own onResume.
            SystemConfig.userSettingsFontChangedOrdHist = false;
            recreate();
        }


        SystemFunctions.printComment("OrderHistoryActivity > onResume(): porovnani shipping  " +
                "" + SystemConfig.orderHistoryShipping + " a " + orderHistoryShipping);

        //pokud je nastavena navsteva a zaroven se meni a navstevu prestane byt nastavena, nebo pokud se nastavi a customer se jeste nemel nastaven
        if (SystemConfig.visitCustomer != null && (customer == null || customer.getID() != SystemConfig.visitCustomer.getID())) {
            //update okna
            SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== recreate");
            recreate();
        } else if (SystemConfig.visitCustomer == null && customer != null) {
            //update okna
            SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== recreate");
            recreate();
        } else {
            // After a RESULT_OK return the saved filter is not re-read. In shipping mode the list
            // is reloaded with the current conditions; in standard mode the existing rows stay.
            if (backPressed) {
                backPressed = false;

                //v rozvozovem rezimu znovu nactu adapter
                if (orderHistoryShipping) {
                    reloadAdapter(filter.getWhereConditionNew());

                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== itemAdapter.notifyDataSetChanged");

                }

                SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== itemAdapter.backPressed");
            } else {
                // zmenil se rezim zobrazeni (rozvoz / standard) -> recreate()
                if (orderHistoryShipping != SystemConfig.orderHistoryShipping) {
                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== recreate kvuli zobrazeni jinych dokladu " + orderHistoryShipping);
                    orderHistoryShipping = SystemConfig.orderHistoryShipping;
                    recreate();
                } else {
                    //nacitani filtru
                    if (SystemConfig.visitCustomer != null) {
                        SystemConfig.filterConfig.loadBackup("ordHist", "_visit_");
                        SystemConfig.filterConfigSaved.loadBackup("ordHist", "_visit_");
                    } else {
                        SystemConfig.filterConfig.loadBackup("ordHist");
                        SystemConfig.filterConfigSaved.loadBackup("ordHist");
                    }


                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): ===================== else");
                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): treti vyskyt 2 " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());
                    // fillFillterFromConfig runs before checkFilterFromConfig, as in onCreate, and
                    // reloadAdapter follows, so the list reflects the config and not the state of
                    // the widgets.
                    fillFillterFromConfig();
                    checkFilterFromConfig();
                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): treti vyskyt 3 " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());
                    reloadAdapter(filter.getWhereConditionNew());
                    SystemFunctions.printComment("OrderHistoryActivity > onResume(): treti vyskyt 4 " + SystemConfig.filterConfig.ordHistNotSentChecked + " a " + swNotSent.isChecked());
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // A back press with the drawer open only closes it. That triggers onDrawerClosed and so
        // applies the filter.
        if (drawer.isDrawerOpen(Gravity.START)) {
            SystemFunctions.printComment("OrderHistoryActivity > onBackPressed(): Draver otevren");
            drawer.closeDrawer(Gravity.START, false);
        } else {
            SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);

            Intent intent;
            if (SystemConfig.visitCustomer != null) {
                intent = new Intent(this, VisitActivity.class);
            } else {
                intent = new Intent(this, DailyMenuActivity.class);
            }

            // super.onBackPressed() is not called: back opens the visit or daily menu screen and
            // finishes this one.
            startActivity(intent);
            finish();

            SystemFunctions.printComment("OrderHistoryActivity > onBackPressed(): Spoustim onDestroy()");

            SystemFunctions.printDiagnosticAllData("Customer");

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflast menu
        getMenuInflater().inflate(R.menu.menu_order_history, menu);

        // The signys orders entry needs add-on 5 and is hidden in shipping mode. The shipping
        // download entry needs add-on 5 and shipping mode, so at most one of the two is visible.
        if(!SystemConfig.globalSettings.isAddOnAllowed(5) || orderHistoryShipping){
            menu.findItem(R.id.mnu_ord_history_signysOrders).setVisible(false);
        }

        if(SystemConfig.globalSettings.isAddOnAllowed(5) && orderHistoryShipping){
            menu.findItem(R.id.mnu_ord_history_downloadShippingOrders).setVisible(true);
        }else{
            menu.findItem(R.id.mnu_ord_history_downloadShippingOrders).setVisible(false);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The picker opens on today. The chosen day is sent as both the start and the end
            // date, so the web view lists orders of that single day.
            case R.id.mnu_ord_history_signysOrders:
                Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
                SystemFunctions.printCommentSys("OrderHistoryActivity > onOptionsItemSelected(): kliknuto na signysOrders.", 1);

                //vygenerovat date
                final Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());


                // date picker dialog
                DatePickerDialog dialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Calendar months are 0-based, hence the +1. For example,
                                // dayOfMonth 5 with monthOfYear 2 gives "5.3." followed by the
                                // year.
                                String dateSelected = dayOfMonth + "." + (monthOfYear + 1) + "." + year;
                                SystemFunctions.printCommentSys("OrderHistoryActivity > onOptionsItemSelected(): signysOrders - vybrano datum " + dateSelected, 1);



                                Intent intent = new Intent(OrderHistoryActivity.this.getApplicationContext(), WebViewActivity.class);

                                String address = SystemConfig.activeOlympHHT.getEshopUrlFinal() + "?ACTION=LOGIN_MOBILE&REDIRECT=LIST_ORDER" +
                                        "&DATUMOBJEDNANOOD=" + dateSelected +
                                        "&DATUMOBJEDNANODO=" + dateSelected + "&PORIDIL_PERSEUS=O" + SystemConfig.activeOlympHHT.getHhtID() +
                                        "&MOBILE=TRUE&UZIVATELSKE_JMENO=" + SystemConfig.activeOlympHHT.getEshopUserName() +
                                        "&HESLO=" + SystemConfig.activeOlympHHT.getEshopUserPassword()
                                        + "&DATUM_OBJEDNANI_BEZ_NULL=TRUE&STORNOVANE=1&SMAZANE=1";

                                intent.putExtra("EXTRA-URL",address);
                                intent.putExtra("EXTRA-TYPE", "SIGNYS_ORDER");

                                // heslo se do logu nevypisuje
                                SystemFunctions.printComment("OrderHIstoryActivity > onOptionsItemSelected: adresa " + address.substring(0, address.indexOf("&HESLO=")) + "&HESLO=*****");

                                startActivity(intent);

                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));


                dialog.show();

                break;
            case R.id.mnu_ord_history_downloadShippingOrders:
                SystemFunctions.printCommentSys("OrderHistoryActivity > mnu_ord_history_downloadShippingOrders: Kliknuto na prijem dokladu k rozvozu");
                // canComunicateOnline returns an empty string when online transfer is possible,
                // and otherwise a message that is shown to the user instead.
                String canItTransfer = SystemFunctions.canComunicateOnline(this);
                if(!canItTransfer.equals("")){
                    //online prenos neni mozny
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, canItTransfer, true, null);
                }else{
                    OnlineTransferBuffers onlineTransferBuffers = new OnlineTransferBuffers();
                    // Outgoing buffers with status 0, 4 or 2 count as still waiting. While any
                    // exist the download is refused with an info dialog, so new shipping documents
                    // are not fetched before pending data has gone out.
                    onlineTransferBuffers.getOnlineTransferBuffers("direction = 1 AND (status = 0 OR status = 4 OR status = 2)", null, null, null, null, null);

                    SystemFunctions.printComment("OrderHistoryActivity > mnu_ord_history_downloadShippingOrders: " +
                            "pocet cekajicich zaznamu: " + onlineTransferBuffers.buffers.size());

                    if (onlineTransferBuffers.buffers.size() > 0) {
                        SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_ordHist_neodeslanaData), true, null);
                    } else {
                        Intent intent = new Intent(mContext, DataTransferOnlineActivity.class);
                        intent.putExtra("EXTRA-TRANSFER-TYPE", DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING);
                        startActivity(intent);
                    }
                }

                break;
        }

        // Both handled cases fall through to the superclass with break, so the menu item is still
        // passed on after handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * RELOAD ADAPTERU PODLE FILTRU
     */
    //vola se vzdy pri update okna aktivity, a pri zavreni filteru
    public void reloadAdapter(String wherePartFilter) {
        // Queries the orders with the given where clause, the filter's order-by and join lists,
        // and a row limit from SystemConfig.orderHistoryListCount passed as a string. It then
        // refills the adapter and footer and restores the remembered scroll position.
        SystemFunctions.printComment("OrderHistoryActivity > reloadAdapter(): " + "Reloaduju adapter: " + filter.getOrderByConditionArray());

        ordersList = orders.getOrders(wherePartFilter, null, null, null, filter.getOrderByConditionArray(), String.valueOf(SystemConfig.orderHistoryListCount), filter.getJoinConditionArray());

        // For an empty result the overlay is hidden here directly. The layout listener is relied
        // on only when there are rows to show.
        if (ordersList.size() == 0) {
            orderHistoryAdapter.swapItems(ordersList);
            progressLayout.setVisibility(View.GONE);
        } else {
            SystemFunctions.printDiagnosticAllData("ReloadAdapter");
            SystemFunctions.printDiagnostic("ReloadAdapter===================== ");
            orderHistoryAdapter.swapItems(ordersList);
        }

        // nastavim statistiky v tabulce
        ContentValues cv = orders.getOrdersSumary(filter);

        tvFooterItemCount.setText(String.valueOf(SystemFunctions.getFormat(cv.getAsFloat("itemCount"))));
        tvFooterTotalPriceVat.setText(String.valueOf(SystemFunctions.getFormatCurrency(cv.getAsFloat("ordersPrice"))));
        tvFooterTotalPriceWithoutVat.setText(String.valueOf(SystemFunctions.getFormatCurrency(cv.getAsFloat("ordersPriceWithoutVat"))));
        tvFooterOrderCount.setText(String.valueOf(SystemFunctions.getFormat(cv.getAsFloat("ordersCount"))));

        float totalPriceWithoutVat = cv.getAsFloat("ordersItemsPrices");
        float totalDiscPriceWithoutVat = cv.getAsFloat("ordersItemsBuyPrices");

        // The margin is the share of the sale price that exceeds the buy price. Sales of 200 and
        // purchases of 150 give (200 - 150) / 200 * 100 = 25 percent. When the sale total is 0 or
        // less the division is skipped and the field keeps its previous text.
        if (totalPriceWithoutVat > 0) {
            tvFooterTotalMargin.setText(String.valueOf(SystemFunctions.getFormat("PERCENT", (totalPriceWithoutVat - totalDiscPriceWithoutVat) / totalPriceWithoutVat * 100)));
        }

        //nastaveni pozice
        if (SystemConfig.orderHistoryPosition != -1) {
            // The position was stored by the item click; it is used once and reset to -1 so that
            // later reloads do not jump back to it.
            listView.setSelection(SystemConfig.orderHistoryPosition);
            SystemConfig.orderHistoryPosition = -1;
        }
    }


    /**
     * Writes a picked date into the From field (setFrom true) or the To field. If the new range
     * would be inverted, the other field is first set to the same day, so From never ends up after
     * To. Picking From on day 12 while To holds day 10 sets both fields to day 12.
     */
    private void datePickerFunction(boolean setFrom, int dayOfMonth, int monthOfYear, int year, int warnText) {

        DateTimeFormat dtfFrom = new DateTimeFormat();
        DateTimeFormat dtfTo = new DateTimeFormat();
        if (setFrom) {
            // The date text is built with the 1-based month and no padding, the same form that is
            // written to the edit fields and parsed back with "dd. MM. yyyy".
            dtfFrom.setDate(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year, "dd. MM. yyyy");
            dtfTo.setDate(etFilterTo.getText().toString(), "dd. MM. yyyy");
        } else {
            dtfFrom.setDate(etFilterFrom.getText().toString(), "dd. MM. yyyy");
            dtfTo.setDate(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year, "dd. MM. yyyy");
        }

        if (dtfFrom.getDate() > dtfTo.getDate()) {
            if (setFrom) {
                etFilterTo.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
            } else {
                etFilterFrom.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
            }
        }

        // Picking any date selects the from-to range option, since the dates only apply to that
        // option; the text changes below then update the save button.
        radioGroupDates.check(R.id.rb_nav_orderHistory_filter_dates_fromTo);

        if (setFrom) {
            etFilterFrom.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
        } else {
            etFilterTo.setText(dayOfMonth + ". " + (monthOfYear + 1) + ". " + year);
        }
    }


    //Set dodavatel transakce podle dodavatele zakaznika
    public void setTransaction(int type) {
        // The transaction vendor is reset first. Type 1 with a visit customer that has a vendor
        // loads rounding criteria for the "HHC02" transaction, creating the object if needed.
        // Every other case uses default vendor 0 and its rounding criteria. The visit customer is
        // read only when type is 1, so a null visit is reached only on that path.
        SystemFunctions.getInstance().setTransactionVendor0();
        if (type == 1 && SystemConfig.visitCustomer.getVendorID() != 0) {


            if (SystemConfig.visitRoundingCriteria == null) {
                SystemConfig.visitRoundingCriteria = new RoundingCriteria();
            }

            SystemConfig.visitRoundingCriteria.loadPerTrnID("HHC02");


        } else {
            SystemFunctions.getInstance().setDefaultVendor(0);

            SystemConfig.visitRoundingCriteria = SystemConfig.visitRoundingCriteriaVen0;


        }


    }

    /***
     * FILTER
     * */

    private void fillFillterFromConfig() {
        // Rebuilds all user conditions of the filter from SystemConfig.filterConfig and composes
        // the summary text at the same time. It starts from resetFilter so that no condition from
        // the previous apply survives.
        selectedFilter = getResources().getString(R.string.filter) + " ";

        resetFilter();

        //nastavim razeni
        SystemFunctions.printCommentSys("OrderHistoryActivity > fillFillterFromConfig(): v SystemConfig nastaveno razeni dle: " + SystemConfig.filterConfig.ordHist_orderBy);
        // ordHist_orderBy must be a key of the template's header map; get returns the column entry
        // whose database name is used, and a missing key returns null there. COLLATE LOCALIZED
        // sorts text by the device locale in SQLite on Android.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.ordHist_orderBy).getDbName() + " " +
                (SystemConfig.filterConfig.ordHist_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        SystemFunctions.printComment("OrderHistoryActivity > fillFillterFromConfig(): pridana podminka orderby: " + filter.getOrderByConditionArray());

        // The cases compare against radio button IDs, so the stored ordHist_radioGroupMainChecked
        // must be one of these IDs; any other value adds no document-type condition and no summary
        // text.
        switch (SystemConfig.filterConfig.ordHist_radioGroupMainChecked) {
            case R.id.rb_nav_orderHistory_filterMain_all: {
                //do nothing
                selectedFilter += getResources().getString(R.string.act_ordHist_filterVsechnyDoklady);
                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_deliveryNotes: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterDodaciListy);
                filter.addWhereConditionUserArray("docNumType = 'D'");
                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_commercial: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterProdejni);
                filter.addWhereConditionUserArray("docNumType = '2' " + " OR docNumType = 'I' ");
                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_claims: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterProdejniNeuhrazene);

                String trnCodeCodition = DBD.tbOrders + ".trnCode != 'HHC01'  AND "
                        + DBD.tbOrders + ".trnCode != 'HHC04'  AND "
                        + DBD.tbOrders + ".trnCode != 'HHC08' ";

                filter.addWhereConditionUserArray("price > pricePaid");
                filter.addWhereConditionUserArray("(state = 12 OR ( state = 9 AND evidence = 'DLV' ) )");
                filter.addWhereConditionUserArray(trnCodeCodition);
                filter.addWhereConditionUserArray("docNumType = '2' " + " OR docNumType = 'I' " + " OR docNumType = 'D' ");



                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_stock: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterSkladove);
                filter.addWhereConditionUserArray("docNumType = 'S'");
                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_offer: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterNabidky);
                filter.addWhereConditionUserArray("state = 13");
                break;
            }
            case R.id.rb_nav_orderHistory_filterMain_history: {
                selectedFilter += getResources().getString(R.string.act_ordHist_filterHistorieObjednavek);
                filter.addWhereConditionUserArray("docNumType = 'O'");
                break;
            }
        }

        if (SystemConfig.filterConfig.ordHistNotSentChecked) {
            // Each enabled switch adds its own condition and appends its caption after a comma, so
            // the summary lists the active conditions in this fixed order.
            filter.addWhereConditionUserArray("state = 1");
            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterNeodeslaneDoklady);
        }

        if (SystemConfig.filterConfig.ordHistNotDelivered) {
            filter.addWhereConditionUserArray("delivered = 0");
            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterNedodaneObjednavky);
        }

        if (SystemConfig.filterConfig.ordHistNotCovered) {
            filter.addWhereConditionUserArray("covered = 0");
            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterNevykryteObjednavky);
        }


        if (SystemConfig.filterConfig.ordHistMyOrdersChecked) {
            filter.addWhereConditionUserArray("(" +
                    "docNumHht = " + SystemConfig.activeOlympHHT.getHhtID() +
                    " OR document LIKE 'O" + SystemConfig.activeOlympHHT.getHhtID() + "%' " +
                    " OR document LIKE '2" + SystemConfig.activeOlympHHT.getHhtID() + "%' " +
                    " OR document LIKE 'S" + SystemConfig.activeOlympHHT.getHhtID() + "%' " +
                    " OR document LIKE 'I" + SystemConfig.activeOlympHHT.getHhtID() + "%' " +
                    ")");

            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterMojeDoklady);
        }

        if (SystemConfig.filterConfig.ordHistArchivedChecked) {
            // One of the two historyTemp conditions is always added, so archived rows and current
            // rows are never shown together.
            filter.addWhereConditionUserArray("historyTemp = 1");

            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterArchivovane);
        } else {
            filter.addWhereConditionUserArray("historyTemp = 0");
        }

        DateTimeFormat dtfFrom;
        DateTimeFormat dtfTo;
        switch (SystemConfig.filterConfig.ordHist_radioGroupDatesChecked) {
            case R.id.rb_nav_orderHistory_filter_dates_all: {
                break;
            }
            case R.id.rb_nav_orderHistory_filter_dates_today: {
                DateTimeFormat dtf = new DateTimeFormat();
                dtf.setNowDate();

                // Today's range runs from the start to the end of the current day, both inclusive,
                // and applies to the creation timestamp only.
                filter.addWhereConditionUserArray("datetimeCreate >= " + dtf.getDateStartDay() + " AND datetimeCreate <= " + dtf.getDateEndDay());

                selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterDnesniDoklady);
                break;
            }
            case R.id.rb_nav_orderHistory_filter_dates_nextWorkDay: {
                DateTimeFormat dtf = new DateTimeFormat();
                // The next working day is computed from now and applied to the delivery timestamp,
                // not to the creation timestamp.
                dtf.setDate(DateTimeFormat.getNextWorkDay(new Date()).getTime());
                SystemFunctions.printComment("OrderHistoryActivity > fillFilterFromConfig(): nasledjici prac den> " + dtf.getSimpleDateTime());
                filter.addWhereConditionUserArray("datetimeDelivery >= " + dtf.getDateStartDay() + " AND datetimeDelivery <= " + dtf.getDateEndDay());

                selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterNasledujiciPracovniDen);
                break;
            }
            case R.id.rb_nav_orderHistory_filter_dates_fromTo: {
                dtfFrom = new DateTimeFormat();
                dtfTo = new DateTimeFormat();
                dtfFrom.setDate(SystemConfig.filterConfig.ordHist_editTextDateFrom, "dd. MM. yyyy");
                dtfTo.setDate(SystemConfig.filterConfig.ordHist_editTextDateTo, "dd. MM. yyyy");

                String where;
                // The column comes from the spinner widget's current position rather than from
                // ordHist_spinnerDateTypeSelected in config, so this depends on the widgets having
                // been set beforehand.
                if(spinnerDateType.getSelectedItemPosition() == 1){
                    //Plánované dodání
                    where = "datetimeDelivery";
                }else{
                    //Datum vystavení
                    where = "datetimeCreate";
                }

                // The lower bound is the start of the From day minus 1 ms with a strict
                // greater-than, so the start itself is included. The upper bound is the start of
                // the To day plus 86 400 000 ms, one day, with a strict less-than, so the whole To
                // day is included. The constant product fits easily in an int.
                filter.addWhereConditionUserArray(where + " > " + (dtfFrom.getDateStartDay() - 1) + " AND " + where + " < " + (dtfTo.getDateStartDay() + 1000 * 60 * 60 * 24));

                selectedFilter += ", " + spinnerDateTypeValues[spinnerDateType.getSelectedItemPosition()] + " " + dtfFrom.getDateOwnFormat("dd.MM.yyyy") + " - " + dtfTo.getDateOwnFormat("dd.MM.yyyy");
                break;
            }
        }

        // The circle filter needs the checkbox and at least one selected item. It joins the
        // customers table on cusID and matches any selected circle name with OR inside one
        // parenthesised group.
        if (SystemConfig.filterConfig.ordHistCircleChecked && SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems != null && SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems.size() > 0) {
            filter.addJoinConditionArray(" JOIN " + DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbOrders + ".cusID");


            StringBuilder sb = new StringBuilder();
            sb.append("(");
            StringBuilder sbFilter = new StringBuilder();

            int counter = 0;

            for (MultiSelectionSpinnerItem item : SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems) {
                // counter only marks that the first item has been written, so " OR " and ", " go
                // before every item except the first.
                if (counter != 0) {
                    sb.append(" OR ");
                    sbFilter.append(", ");
                }

                // apostrofy v nazvu okruhu zdvojim, aby nerozbily SQL
                String circleName = item.getName() == null ? null : item.getName().replace("'", "''");
                sb.append(DBD.tbCustomers).append(".circle = '").append(circleName).append("'");

                // The summary shows the raw names, while the SQL above uses the copy with doubled
                // apostrophes; a circle named A'B becomes 'A''B' in the condition.
                sbFilter.append(item.getName());
                counter = 1;
            }

            sb.append(")");

            filter.addWhereConditionUserArray(sb.toString());

            selectedFilter += ", " + getResources().getString(R.string.act_ordHist_filterOkruh) + ": " + sbFilter.toString();
        }


        SystemFunctions.printComment("OrderHistoryActivity > fillFillterFromConfig(): Podminka:::" + filter.getWhereConditionNew());


        tvSelectedFilter.setText(selectedFilter);

    }


    //naplnim filter hodnotama ze vstupnich prvku
    public void fillFilterConfig() {

        // Copies every drawer control into SystemConfig.filterConfig; it does not build
        // conditions. The chosen sort column and direction are also written into the header
        // template and saved to the database, so they become the template's default sort at the
        // next onCreate.
        SystemConfig.filterConfig.ordHist_sortAsc = switchSortBy.isChecked();
        // The selected spinner position indexes the parallel resource array, so position 0, the
        // placeholder caption, stores the default document-number column.
        SystemConfig.filterConfig.ordHist_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

        //ukladam zmeny v nastaveni sloupecku
        headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
        headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
        headerLayoutTemplate.saveToDb();

        // getCheckedRadioButtonId returns -1 when nothing is checked; that value then matches no
        // case in fillFillterFromConfig.
        SystemConfig.filterConfig.ordHist_radioGroupMainChecked = radioGroupMain.getCheckedRadioButtonId();
        SystemConfig.filterConfig.ordHist_radioGroupDatesChecked = radioGroupDates.getCheckedRadioButtonId();
        SystemConfig.filterConfig.ordHistNotSentChecked = swNotSent.isChecked();
        SystemConfig.filterConfig.ordHistMyOrdersChecked = swMyOrders.isChecked();
        SystemConfig.filterConfig.ordHistArchivedChecked = swArchived.isChecked();
        SystemConfig.filterConfig.ordHistNotDelivered = swNotDelivered.isChecked();
        SystemConfig.filterConfig.ordHistNotCovered = swNotCovered.isChecked();
        SystemConfig.filterConfig.ordHist_editTextDateFrom = etFilterFrom.getText().toString();
        SystemConfig.filterConfig.ordHist_editTextDateTo = etFilterTo.getText().toString();
        SystemConfig.filterConfig.ordHist_spinnerDateTypeSelected = spinnerDateType.getSelectedItemPosition();


        // The circle selection is stored as the list returned by the spinner, and the checkbox
        // separately; both must be set for the circle condition to be built.
        SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems = spinnerCircle.getSelectedItems();
        SystemConfig.filterConfig.ordHistCircleChecked = cbCircle.isChecked();


    }


    //Reset podminek filtru, tabulku nereloaduju
    private void resetFilter() {
        // Only the user lists and the order-by list are cleared. The program conditions from
        // onCreate, the state range and the visit customer, stay in place for the whole life of
        // the activity.
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();

    }

    //nastavim prvky filtru podle konfigurace
    private void checkFilterFromConfig() {
        // The reverse of fillFilterConfig: it sets every drawer control from
        // SystemConfig.filterConfig. Each setter fires its listener, so the save button state is
        // refreshed along the way.
        switchSortBy.setChecked(SystemConfig.filterConfig.ordHist_sortAsc);

        //od 1 kvuli nulte polozce
        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("OrderHistoryActivity > checkFilterFromConfig(): " +
                    "porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.ordHist_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.ordHist_orderBy)) {
                //nasel jsem stejnou hodnotu nastavim pozici ve spinneru
                spinnerSort.setSelection(i);
                break;
            }
            spinnerSort.setSelection(0);
        }

        etFilterFrom.setText(SystemConfig.filterConfig.ordHist_editTextDateFrom);
        etFilterTo.setText(SystemConfig.filterConfig.ordHist_editTextDateTo);

        // The stored value is used directly as a spinner position, so it must be 0 or 1, the two
        // entries created by fillDateTypeSpinner.
        spinnerDateType.setSelection(SystemConfig.filterConfig.ordHist_spinnerDateTypeSelected);

        swNotSent.setChecked(SystemConfig.filterConfig.ordHistNotSentChecked);
        swNotDelivered.setChecked(SystemConfig.filterConfig.ordHistNotDelivered);
        swNotCovered.setChecked(SystemConfig.filterConfig.ordHistNotCovered);
        swMyOrders.setChecked(SystemConfig.filterConfig.ordHistMyOrdersChecked);
        swArchived.setChecked(SystemConfig.filterConfig.ordHistArchivedChecked);


        cbCircle.setChecked(SystemConfig.filterConfig.ordHistCircleChecked);

        spinnerCircle.setSelection(SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems);

        // Unlike getMultiSpinnerString, this logging reads size() and iterates the list, so it
        // needs ordHist_multiSpinnerSelectedItems to be non-null here.
        SystemFunctions.printComment("OrderHistoryActivity > checkFilterFromConfig(): " +
                "" + SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems.size());

        for (MultiSelectionSpinnerItem item : SystemConfig.filterConfig.ordHist_multiSpinnerSelectedItems) {
            SystemFunctions.printComment("OrderHistoryActivity > checkFilterFromConfig(): " +
                    "zaskrtnuta polozka: " + item.getName() + " value " + item.getValue());
        }

        // The radio groups are set last. checking the main group here can undo a change made
        // earlier in this method: turning on the not-delivered or not-covered switch selects the
        // history option through its listener, and this call then sets the stored option again.
        radioGroupMain.check(SystemConfig.filterConfig.ordHist_radioGroupMainChecked);
        radioGroupDates.check(SystemConfig.filterConfig.ordHist_radioGroupDatesChecked);

    }


    // nastavim spinner pro razeni
    public void fillSortSpinner() {

        // zjistim kolik sloupcu muze byt pouzito ve sorteni
        int count = 0;
        // Counts the orderable template columns so that both arrays can be sized to that count
        // plus one for the placeholder at index 0. Five orderable columns give six entries.
        for (HeaderTextViewParams httvp : headerLayoutTemplate.headerLayoutParams.values()) {
            if (httvp.getOrderable()) {
                count++;
            }
        }

        //o jednu polozku vic kvuli uvodni polozce
        spinnerSortNames = new String[count + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames = new String[count + 1];
        // The placeholder row maps to the document-number column, so choosing "sort by" without a
        // column still sorts by document number.
        spinnerSortResourceNames[0] = "tv_ordHistAdapter_ordDocNum"; //defaultni razeni - cislo dokladu


        count = 1;
        //naplnim same parametry
        for (HeaderTextViewParams httvp : headerLayoutTemplate.headerLayoutParams.values()) {
            if (httvp.getOrderable()) {
                SystemFunctions.printComment("OrderHistoryActivity > fillSortSpinner(): " +
                        "Resource: " + httvp.getResourceIdName() + " / " + httvp.getShowName());
                spinnerSortNames[count] = getResources().getString(httvp.getShowName());
                spinnerSortResourceNames[count] = httvp.getResourceIdName();
                count++;

            }
        }

        spinnerSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerSort.setAdapter(spinnerSortAdapter);
    }


    //naplni spinner pro rozliseni datumu
    public void fillDateTypeSpinner() {
        // The order of the two entries fixes the meaning of positions 0 and 1 that the date
        // pickers and the from-to condition test.
        spinnerDateTypeValues = new String[2];
        spinnerDateTypeValues[0] = getResources().getString(R.string.act_ordHist_filterDatumVytvoreni);
        spinnerDateTypeValues[1] = getResources().getString(R.string.act_ordHist_filterDatumDodani);

        spinnerDateTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerDateTypeValues);
        spinnerDateTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerDateType.setAdapter(spinnerDateTypeAdapter);
    }


    //naplni spinner okruhy
    public void fillCirclesSpinner() {
        ArrayList<MultiSelectionSpinnerItem> circleItems = new ArrayList<>();


        Customers customers = new Customers();
        // Builds the circle choices from a customer query with the condition category == '2',
        // using "circle" in two of the argument positions. Each returned row adds one unchecked
        // item named after its circle.
        ArrayList<Customer> customersList = customers.getCustomers("", "category == '2'", null, "circle", null, "circle", null);

        for (Customer customer : customersList) {
            MultiSelectionSpinnerItem item = new MultiSelectionSpinnerItem();

            item.setName(customer.getCircle());
            item.setValue(false);

            circleItems.add(item);
        }

        spinnerCircle.setDescription(getResources().getString(R.string.act_ordHist_filterOkruh));
        // The checkbox is handed to the spinner, which links the two controls; the checkbox's own
        // state is stored separately in fillFilterConfig.
        spinnerCircle.setCbSpinner(cbCircle);
        spinnerCircle.setItems(circleItems);

    }

    //porovna aktualne nastaveny filtr s ulozenym filtrem
    public boolean isSameFilterSaved(){
        // Returns true only when every drawer control equals its counterpart in
        // SystemConfig.filterConfigSaved. The fields compared are the radio groups, the date texts
        // and type, the switches, the sort column and direction, the circle checkbox and the
        // circle selection.
        SystemFunctions.printComment("OrderHistoryActivity > isSameFilterSaved(): " +
                "" + (SystemConfig.filterConfigSaved.ordHist_radioGroupMainChecked == radioGroupMain.getCheckedRadioButtonId()) + " " +
                (SystemConfig.filterConfigSaved.ordHist_radioGroupDatesChecked == radioGroupDates.getCheckedRadioButtonId()) + " " +
                (SystemConfig.filterConfigSaved.ordHist_editTextDateFrom.equals(etFilterFrom.getText().toString())) + " " +
                (SystemConfig.filterConfigSaved.ordHist_editTextDateTo.equals(etFilterTo.getText().toString())) + " " +
                (SystemConfig.filterConfigSaved.ordHistNotSentChecked == swNotSent.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHist_orderBy.equals(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()])) + " " +
                (SystemConfig.filterConfigSaved.ordHist_sortAsc == switchSortBy.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHistNotDelivered == swNotDelivered.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHistNotCovered == swNotCovered.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHistMyOrdersChecked == swMyOrders.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHistArchivedChecked == swArchived.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.ordHist_spinnerDateTypeSelected == spinnerDateType.getSelectedItemPosition()) + " " +
                (SystemConfig.filterConfigSaved.ordHistCircleChecked == cbCircle.isChecked()) + " " +
                (getMultiSpinnerString(SystemConfig.filterConfigSaved.ordHist_multiSpinnerSelectedItems).equals(getMultiSpinnerString(spinnerCircle.getSelectedItems()))))
        ;
        // The sort column is compared through the parallel resource array, so the stored
        // ordHist_orderBy and the spinner agree when the spinner shows the same column. The circle
        // lists are compared as concatenated names, so the order of the items matters.
        return     (SystemConfig.filterConfigSaved.ordHist_radioGroupMainChecked == radioGroupMain.getCheckedRadioButtonId()
                && SystemConfig.filterConfigSaved.ordHist_radioGroupDatesChecked == radioGroupDates.getCheckedRadioButtonId()
                && SystemConfig.filterConfigSaved.ordHist_editTextDateFrom.equals(etFilterFrom.getText().toString())
                && SystemConfig.filterConfigSaved.ordHist_editTextDateTo.equals(etFilterTo.getText().toString())
                && SystemConfig.filterConfigSaved.ordHistNotSentChecked == swNotSent.isChecked()
                && SystemConfig.filterConfigSaved.ordHist_orderBy.equals(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()])
                && SystemConfig.filterConfigSaved.ordHist_sortAsc == switchSortBy.isChecked()
                && SystemConfig.filterConfigSaved.ordHistNotDelivered == swNotDelivered.isChecked()
                && SystemConfig.filterConfigSaved.ordHistNotCovered == swNotCovered.isChecked()
                && SystemConfig.filterConfigSaved.ordHistMyOrdersChecked == swMyOrders.isChecked()
                && SystemConfig.filterConfigSaved.ordHistArchivedChecked == swArchived.isChecked()
                && SystemConfig.filterConfigSaved.ordHist_spinnerDateTypeSelected == spinnerDateType.getSelectedItemPosition()
                && SystemConfig.filterConfigSaved.ordHistCircleChecked == cbCircle.isChecked()
                && getMultiSpinnerString(SystemConfig.filterConfigSaved.ordHist_multiSpinnerSelectedItems).equals(getMultiSpinnerString(spinnerCircle.getSelectedItems())));

    }
    //pro porovnani string z multispinnru
    public String getMultiSpinnerString(ArrayList<MultiSelectionSpinnerItem> items){
        // A null list gives an empty string, so a missing selection and an empty selection compare
        // as equal. Otherwise the names are joined in list order with no separator.
        if(items == null){
            return "";
        }else{
            StringBuilder item = new StringBuilder();
            for(int i=0; i<items.size(); i++){
                item.append(items.get(i).getName());
            }

            return item.toString();
        }
    }

    //zmena barvy a povoleni tlacitka podle toho zda je stejny filter ulozeny nebo jiny
    public void changeSaveButton(){
        // Runs after every control change and when the drawer opens. The save button is enabled,
        // with the active background, only while the controls differ from the saved filter, so
        // saving an identical filter is not offered.
        if(isSameFilterSaved()){
            //je ulozen filtr
            SystemFunctions.printComment("Menim tlacitko - stejny filter");
            btFilterSave.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_inactive));
            btFilterSave.setEnabled(false);
        }else{
            //prave vybrany filtr se lisi
            btFilterSave.setBackground(getResources().getDrawable(R.drawable.shape_button_menu));
            btFilterSave.setEnabled(true);
            SystemFunctions.printComment("Menim tlacitko - jiny filter");
        }

    }




    /**
     * Only calls the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
