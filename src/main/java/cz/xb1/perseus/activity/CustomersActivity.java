/*
 * Shows a filterable, sortable list of either customers or sell places, with the mode fixed at
 * creation by getShowPmi(), and starts a visit or a goods receipt flow when an entry is tapped.
 * Filter state moves through SystemConfig.filterConfig in a loop. fillFilterConfig copies the
 * drawer widgets into it, and fillFilterFromConfig turns it into join, where and order-by
 * fragments on the Filter. reloadAdapter queries with those fragments and swaps the rows into the
 * adapter, while checkFilterFromConfig pushes the config back into the widgets. When opened with a
 * route ID, swipe menus and a position picker rewrite the order1 values of that route's
 * RouteCustomer rows.
 */
package cz.xb1.perseus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.wx.wheelview.widget.WheelViewDialog;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.CustomerAdapter;
import cz.xb1.perseus.adapters.SellPlaceAdapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.structures.RouteCustomer;
import cz.xb1.perseus.structures.RouteCustomers;
import cz.xb1.perseus.structures.Routes;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.SellPlaces;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.catalog.Dealer;
import cz.xb1.perseus.structures.catalog.Dealers;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Most state lives in static SystemConfig fields shared with other screens: the live filter
 * config, the saved filter config, the visit customer and date, and the remembered search text.
 * Whatever this activity writes there is what the next screen and the next instance of this
 * activity see.
 */
public class CustomersActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    /**
     * Intent extra key whose value decides three things: where back navigation goes, whether the
     * route swipe menu is installed, and whether a tap opens goods receipt instead of a visit. A
     * missing extra is stored as the empty string.
     */
    public static final String
            EXTRA_FROM = "EXTRA_FROM";
    /**
     * Recognised values of EXTRA_FROM. onBackPressed treats any other value, the empty string
     * included, as a return to the daily menu.
     */
    public static final String
            FROM_ROUTES = "ROUTES",
            FROM_GOODS_RECEIPT = "GOODS_RECEIPT";
    /**
     * Extra carrying the ID of the route being edited. A value of 0, which getIntExtra also
     * returns when the extra is absent, means no route: taps then start visits and reordering by
     * long press is not offered.
     */
    public static final String
            EXTRA_ROUTE_ID = "EXTRA_ROUTE_ID";

    /**
     * Kept from onCreateOptionsMenu so onResume and onOptionsItemSelected can toggle item
     * visibility. It is null until the options menu has been built, which is why onResume checks
     * it first.
     */
    Menu menu;
    /**
     * Records the getShowPmi() value that the views and adapters were built for. onResume compares
     * it with the current setting and restarts the activity when they differ, because only one
     * mode's adapter and header fields exist.
     */
    boolean sellPlaceActive;

    /**
     * Header column labels, each set up by setAllToHeader from the layout template. In sell place
     * mode only the ID, name, city, street and zip labels are assigned, so the customer-only
     * fields stay null in that mode.
     */
    TextView
            tvSellPlaceID,
            tvCustID, tvPersonName, tvCompany, tvCity, tvStreet, tvZip,
            tvIco, tvDic, tvPayTerm, tvDebtor, tvPaymentType, tvSegment, tvVip, tvReminder, tvNote;

    Spinner
            spinnerCities;
    /**
     * Holds the prompt text at index 0, followed by one entry per row from the city query. A
     * spinner position is an index into this array, and the text at that index is what
     * fillFilterConfig saves and findCityPosition searches for.
     */
    String[]
            spinnerCitiesValues;
    ArrayAdapter<CharSequence>
            spinnerCitiesAdapter;
    /**
     * Skips the first onItemSelected callback, which Spinner delivers for its initial selection
     * and not for a user choice. Only later callbacks select the cities radio button and close the
     * drawer.
     */
    boolean
            spinnerCitiesSelected = false;

    Spinner
            spinnerCircles;
    /**
     * Holds the prompt plus one circle per row, or an empty array when fillCirclesSpinner finds at
     * most one row. isSameFilterSaved treats the empty array as "circle unchanged", and
     * findCirclePosition returns 0 for it.
     */
    String[]
            spinnerCirclesValues;
    ArrayAdapter<CharSequence>
            spinnerCirclesAdapter;
    boolean
            spinnerCirclesSelected = false;

    Spinner
            spinnerFulltext;
    /**
     * Search mode labels. The selected position decides which columns findFulltextQuerry searches.
     * Customer mode has three modes and sell place mode has two, so position 2 can occur only for
     * customers.
     */
    String[]
            spinnerFulltextNames;
    ArrayAdapter<CharSequence>
            spinnerFulltextAdapter;
    boolean
            spinnerFulltextSelected = false;

    Spinner
            spinnerSort;
    /**
     * Parallel arrays: position i shows spinnerSortNames[i] and sorts by the header field named
     * spinnerSortResourceNames[i]. Index 0 holds the prompt text but maps to the name field of the
     * active mode, so leaving the prompt selected sorts by name.
     */
    String[]
            spinnerSortNames, spinnerSortResourceNames;
    ArrayAdapter<CharSequence>
            spinnerSortAdapter;

    Spinner
            spinnerUserRoutes;
    String[]
            spinnerUserRoutesNames;
    int[]
            spinnerUserRoutesValues;
    /**
     * Routes read from the database, with a placeholder Route of ID 0 inserted at index 0. The
     * selected item's getID() is what the filter config stores, and 0 means no route is chosen.
     */
    List<Route>
            spinnerUserRoutesList;
    ArrayAdapter<CharSequence>
            spinnerUserRoutesAdapter;
    ArrayAdapter<Route>
            spinnerUserRoutesAdapter2;
    /**
     * Swallows the first onItemSelected callback, like spinnerCitiesSelected. After that, choosing
     * any route ticks cbUserRoutes.
     */
    boolean
            spinnerUserRoutesSelected = false;
    /**
     * The labels beside the radio buttons and the sort switch are made clickable in onCreate, so
     * tapping the text acts on the control. tvSelectedFilter shows the summary text that
     * fillFilterFromConfig builds.
     */
    TextView
            tvSelectedFilter,
            tvSortByAsc,
            tvSortByDesc,
            tvFilterAll,
            tvFilterVisitAll,
            tvFilterVisitVisited,
            tvFilterVisitNonvisited;
    RadioGroup
            radioGroup,
            radioGroupVisit;
    Switch
            switchSortBy;
    LinearLayout
            routeDays;
    ArrayList<CheckBox>
            routeDaysCheckboxies;
    String[]
            checkBoxesRoutesLabels;
    /**
     * routeDaysCheckboxies, checkBoxesRoutesLabels and checkBoxesRoutesDatetimes share indexes:
     * checkbox i stands for the local midnight stored in checkBoxesRoutesDatetimes[i]. When
     * setCheckBoxesDays is not called, the timestamps array stays null and the route day code in
     * fillFilterFromConfig and checkFilterFromConfig is skipped.
     */
    Long[]
            checkBoxesRoutesDatetimes;
    /**
     * Dealer rows in the same order as the dealer spinner entries from index 1 onward.
     * findDealerID uses this list to turn a spinner position back into a dealer ID by matching the
     * name.
     */
    ArrayList<Dealer>
            dealers;
    CheckBox
            checkBoxDealer1, checkBoxDealer2, cbFulltext;
    SearchView
            svFulltext;
    SwitchCompat
            swReminder;
    Spinner
            spinnerDealer1, spinnerDealer2;
    ArrayAdapter<CharSequence>
            spinnerDealer1Adapter, spinnerDealer2Adapter;
    String[]
            spinnerDealer1Values, spinnerDealer2Values;
    /**
     * First-callback flags for the two dealer spinners, working the same way as
     * spinnerCitiesSelected.
     */
    boolean
            spinnerDelaer1Selected = false;
    boolean
            spinnerDelaer2Selected = false;
    boolean
            keyboardShown = false;
    CheckBox cbUserRoutes;
    Button btFilterSave;

    /**
     * Kept in a field so that onResume can attach it again when the activity comes back without a
     * route ID. onCreate attaches it only when routeID is 0.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Never null after onCreate or onResume, because a missing extra is replaced by the empty
     * string. The equals() comparisons against the FROM_ constants therefore never see null.
     */
    String cameFrom;
    /**
     * Restarted from the localized "filter" prefix on each fillFilterFromConfig call, then
     * extended with the name of each active criterion.
     */
    String selectedFilter;

    RelativeLayout.LayoutParams
            adapterLayoutParams;
    /**
     * Column layout for the list and its header. It supplies the header field parameters and the
     * default sort column and direction. fillFilterConfig saves the chosen sort back into it.
     */
    HeaderLayoutTemplate
            headerLayoutTemplate;
    RelativeLayout
            rlCustomer,
            progressLayout;

    InputMethodManager
            inputMethodManager;

    private DrawerLayout drawer;
    NavigationView
            navigationView;
    View
            navHeader;
    Button
            btDrawerOk;
    TextView
            tvHeadTopLeft,
            tvHeadTopRight, tvHeadBotLeft, tvHeadBotMiddle,
            tvHeadBotRight;
    Toolbar toolbar;
    FloatingActionButton
            miniHelp;

    Customers
            customers;
    /**
     * Only one of the pairs customers/customerAdapter and sellPlaces/sellPlaceAdapter is created,
     * according to getShowPmi(). The other pair stays null, so every use branches on that same
     * setting.
     */
    CustomerAdapter
            customerAdapter;
    SellPlaces
            sellPlaces;
    SellPlaceAdapter
            sellPlaceAdapter;
    SwipeMenuListView
            listView;

    /**
     * Collects the SQL fragments for the list query. whereConditionProgram gets the fixed category
     * and circle conditions once in onCreate, and resetFilter leaves it alone. The user where,
     * join and order-by arrays are cleared by resetFilter and refilled before each reload.
     */
    Filter
            filter;

    /**
     * ID of the route being edited, taken from EXTRA_ROUTE_ID. onResume reads it again from the
     * current intent, which onNewIntent may have replaced.
     */
    int
            routeID;

    /**
     * Metoda spousti pri vytvareni trid
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemFunctions.printComment("--------------------------- CUSTOMERS ON CREATE -----------------------------");
        super.onCreate(savedInstanceState);

        // Without the shared SystemFunctions instance nothing below can run. The activity
        // relaunches SplashActivity as a new task, clearing the old one, and returns before any
        // layout is inflated.
        if (SystemFunctions.getInstance() == null) {
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
            SystemFunctions.printCommentSys("ERROR CustomersActivity > onCreate(): Toto by nemelo nastat. SystemFunctions.getInstance() je null");
            return;
        }

        setContentView(R.layout.activity_customers_nav);

        this.setTitle(R.string.act_visit_vyberFirmu);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        routeID = getIntent().getIntExtra(EXTRA_ROUTE_ID, 0);
        if (getIntent().getStringExtra(EXTRA_FROM) != null) {
            cameFrom = getIntent().getStringExtra(EXTRA_FROM);
        } else {
            cameFrom = "";
        }

        miniHelp = findViewById(R.id.fab_customers);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());
        SystemFunctions.getInstance(this).setColorNavigation(this);

        // Used by hideKeyboard. The drawer callbacks check it for null before closing the soft
        // keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        headerLayoutTemplate = new HeaderLayoutTemplate();

        // The template depends on the mode. A configured template name is tried first; if getID()
        // is still 0, nothing was loaded and the default adapter layout resource for that mode is
        // used.
        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaceActive = true;
            if (!SystemConfig.globalSettings.getTemplateSellPlace().equals("")) {
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateSellPlace());
            }
            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate.loadPerLayoutResourceName("sell_place_adapter_2", "DEFAULT");
            }
        } else {
            sellPlaceActive = false;
            if (!SystemConfig.globalSettings.getTemplateCustomer().equals("")) {
                SystemFunctions.printComment("CustomersActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateCustomer());
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateCustomer());
            }
            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate.loadPerLayoutResourceName("customer_adapter_2", "DEFAULT");
            }
        }
        SystemFunctions.printComment("CustomersActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort column and direction become the starting sort. Filter config
        // values loaded later with loadBackup can replace them before the first query.
        SystemConfig.filterConfig.cust_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.cust_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // These calls prepare the per-field header parameters and the header height. Both are read
        // just below when sizing rlCustomer and setting up each header TextView.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        SystemFunctions.printDiagnostic("6");

        // ListView
        listView = findViewById(R.id.lv_customers);

        // Header fields differ by mode. Sell places use the tv_spAdapter_ keys with bare column
        // names, while customers use the tv_custAdapter_ keys with columns prefixed by the
        // customers table name plus a dot. The third argument of setAllToHeader names that column.
        if (SystemConfig.globalSettings.getShowPmi()) {
            // Header Params
            rlCustomer = findViewById(R.id.rl_customers_header);

            adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
            rlCustomer.setLayoutParams(adapterLayoutParams);

            // TextView Params
            // SELL PLACE ID
            tvSellPlaceID = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_spID").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_custID),
                    R.string.act_custDet_cisloFirmy,
                    "ID");

            // NAME
            tvPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_name").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_personName),
                    R.string.act_custDet_nazevFirmy,
                    "nameDiacr");

            // TEXTVIEW CITY
            tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_city").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_city),
                    R.string.act_custDet_mesto,
                    "cityDiacr");

            // TEXTVIEW STREET
            tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_street").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_street),
                    R.string.act_custDet_ulice,
                    "street");

            // TEXTVIEW ZIP
            tvZip = headerLayoutTemplate.headerLayoutParams.get("tv_spAdapter_zip").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_zip),
                    R.string.act_custDet_psc,
                    "zip");

        } else {

            // Header Params
            String DBName = DBD.tbCustomers + ".";

            rlCustomer = findViewById(R.id.rl_customers_header);

            adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
            rlCustomer.setLayoutParams(adapterLayoutParams);

            // TextView Params

            // CUSTOMER ID
            tvCustID = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_custID").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_custID),
                    R.string.act_custDet_cisloFirmy,
                    DBName + "cusID");

            // PERSONNAME
            tvPersonName = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_personName").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_personName),
                    R.string.act_custDet_jmenoOsoby,
                    DBName + "personNameDiacr");

            // COMPANY
            tvCompany = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_company").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_company),
                    R.string.act_custDet_nazevFirmy,
                    DBName + "companyDiacr");

            // TEXTVIEW CITY
            tvCity = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_city").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_city),
                    R.string.act_custDet_mesto,
                    DBName + "cityDiacr");

            // TEXTVIEW STREET
            tvStreet = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_street").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_street),
                    R.string.act_custDet_ulice,
                    DBName + "street");

            // TEXTVIEW ZIP
            tvZip = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_zip").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_zip),
                    R.string.act_custDet_psc,
                    DBName + "zip");


            // TEXTVIEW IČO
            tvIco = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_ico").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_ico),
                    R.string.act_custDet_ico,
                    DBName + "ico");

            // TEXTVIEW DIC
            tvDic = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_dic").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_dic),
                    R.string.act_custDet_dic,
                    DBName + "dic");

            // TEXTVIEW PAYTERM
            tvPayTerm = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_payTerm").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_payTerm),
                    R.string.act_custDet_splatnost,
                    DBName + "payTerm");

            // TEXTVIEW DEBTOR
            tvDebtor = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_debtor").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_debtor),
                    R.string.act_custDet_dluznik,
                    DBName + "debtor");

            // TEXTVIEW PAYMENT TYPE
            tvPaymentType = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_paymentType").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_paymentType),
                    R.string.act_custDet_typPlatby,
                    DBName + "paymentType");

            // TEXTVIEW SEGMENT
            tvSegment = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_segment").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_segment),
                    R.string.act_custDet_segment,
                    DBName + "segment");

            // TEXTVIEW VIP
            tvVip = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_vip").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_vip),
                    R.string.act_custDet_vip,
                    DBName + "vip");

            // Note
            tvNote = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_note").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_note),
                    R.string.act_custDet_poznamka,
                    DBName + "note");

            // TEXTVIEW REMINDER
            tvReminder = headerLayoutTemplate.headerLayoutParams.get("tv_custAdapter_reminder").setAllToHeader(
                    (TextView) findViewById(R.id.tv_custHeader_reminder),
                    R.string.act_custDet_upozorneniPrazdne,
                    "");
            // The reminder header passes an empty column and shows the ic_ring_small drawable at
            // its start instead of a sortable column.
            tvReminder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ring_small, 0, 0, 0);
        }

        tvSelectedFilter = (TextView) findViewById(R.id.tv_customer_selectedFilter);
        progressLayout = findViewById(R.id.rl_progress_cus);
        // The progress overlay starts hidden. onDrawerOpened shows it, and the list's layout
        // listener hides it again once the drawer is closed.
        progressLayout.setVisibility(View.GONE);

        drawer = findViewById(R.id.dl_filter_cust);
        drawer.clearAnimation();

        toolbar = findViewById(R.id.tb_filter_cust);
        setSupportActionBar(toolbar);
        toolbar.clearAnimation();

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.storno, R.string.storno);

        // The drawer toggle sets its own navigation icon during syncState. The filter icon is
        // therefore set in a posted Runnable, which runs after onCreate has returned and so after
        // syncState.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_cust);
        // The drawer controls live inside the navigation view's header view, so they are looked up
        // there rather than in the activity layout.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_cust_filter_ok);

        switchSortBy = navHeader.findViewById(R.id.sw_nav_cust_filter_sort);
        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_ordHist_filter_desc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_ordHist_filter_asc);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_cust_filter_sort);
        radioGroup = navHeader.findViewById(R.id.rg_nav_cust_filter_main);
        tvFilterAll = navHeader.findViewById(R.id.tv_nav_cust_filter_all);

        svFulltext = findViewById(R.id.sv_customer_fulltext);
        spinnerFulltext = findViewById(R.id.sp_customer_fulltext);
        cbFulltext = findViewById(R.id.cb_customer_fulltext);

        spinnerCities = navHeader.findViewById(R.id.sp_nav_cust_filter_cities);

        spinnerCircles = navHeader.findViewById(R.id.sp_nav_cust_filter_circles);

        tvFilterVisitAll = navHeader.findViewById(R.id.tv_nav_cust_filter_visitAll);
        tvFilterVisitVisited = navHeader.findViewById(R.id.tv_nav_cust_filter_visit_Visited);
        tvFilterVisitNonvisited = navHeader.findViewById(R.id.tv_nav_cust_filter_visit_nonVisited);

        radioGroupVisit = navHeader.findViewById(R.id.rg_nav_cust_filter_visit);

        spinnerDealer1 = navHeader.findViewById(R.id.sp_nav_cust_filter_dealer1);
        spinnerDealer2 = navHeader.findViewById(R.id.sp_nav_cust_filter_dealer2);

        checkBoxDealer1 = navHeader.findViewById(R.id.cb_nav_cust_filter_dealer1);
        checkBoxDealer2 = navHeader.findViewById(R.id.cb_nav_cust_filter_dealer2);

        swReminder = navHeader.findViewById(R.id.sw_nav_cust_filterr_reminder);

        cbUserRoutes = navHeader.findViewById(R.id.cb_nav_cust_filter_userRoutes);
        spinnerUserRoutes = navHeader.findViewById(R.id.sp_nav_cust_filter_userRoutes);

        btFilterSave = navHeader.findViewById(R.id.bt_nav_cust_filter_save);

        // Restores the last search text without submitting it, since the second argument is false.
        // The query listener is attached later in onCreate, so no search runs at this point.
        if (SystemConfig.globalSettings.getRememberFulltextCustomers()) {
            SystemFunctions.printComment("CustomersActivity > onCreate: pamatovani fultextu je zapnuto, vkladam hodnotu: "+SystemConfig.fulltextCustomers);
            svFulltext.setQuery(SystemConfig.fulltextCustomers, false);
        }

        // Each label below passes its tap on to the matching switch or radio button. The control's
        // own change listener then refreshes the save button.
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(false);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSortBy.setChecked(true);
            }
        });

        tvFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.rb_nav_cust_filter_all);
            }
        });

        tvFilterVisitAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupVisit.check(R.id.rb_nav_cust_filter_visit_all);
            }
        });

        tvFilterVisitVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupVisit.check(R.id.rb_nav_cust_filter_visit_visited);
            }
        });

        tvFilterVisitNonvisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroupVisit.check(R.id.rb_nav_cust_filter_visit_nonvisited);
            }
        });

        routeDays = navHeader.findViewById(R.id.ll_nav_cust_filter_route);
        routeDaysCheckboxies = new ArrayList<>();

        // There are two route systems. Without custom route types, the custom route row is hidden
        // and the day checkboxes are built when getShowRoute() is on. With custom route types, the
        // day list is hidden. fillUserRoutesSpinner2 runs in both cases, because
        // spinnerUserRoutesList is needed below and by fillFilterConfig and isSameFilterSaved.
        if (!SystemConfig.activeOlympHHT.isUseRouteTypeCustom()) {
            navHeader.findViewById(R.id.ll_nav_cust_filter_userRoutes1).setVisibility(View.GONE);
            fillUserRoutesSpinner2();

            if (SystemConfig.globalSettings.getShowRoute()) {
                setCheckBoxesDays();
            } else {
                routeDays.setVisibility(View.GONE);
            }
        } else {
            routeDays.setVisibility(View.GONE);
            fillUserRoutesSpinner2();
        }

        filter = new Filter();

        // In sell place mode the city list comes from sell places and the circle list from
        // customers, and only the standard and ID search modes exist. Customer mode also adds
        // fixed where conditions and an ICO search mode.
        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaces = new SellPlaces();

            fillSellPlaceSpinner();
            fillCirclesSpinner();

            //Plneni pole popisku spinnerFulltext
            spinnerFulltextNames = new String[]{getResources().getString(R.string.act_cust_filtrFulltextStandardni), getResources().getString(R.string.act_cust_filtrFulltextCPM)};
        } else {
            // Podminka pouze pro hledani zakazniku
            filter.whereConditionProgram.add("category == '2'");
            //Podminka pro okruhy
            StringBuilder sqlCircles = new StringBuilder();
            // The HHT's circles form a ';'-separated list, and each entry becomes one OR term
            // inside parentheses. For example, "A;B" gives (circle = 'A' OR circle = 'B').
            // Splitting an empty string yields one empty element, so the isEmpty() test is what
            // stops an empty list from adding circle = ''.
            String[] circles = SystemConfig.activeHHT.getCircles().split(";");
            if (!SystemConfig.activeHHT.getCircles().isEmpty() && circles.length > 0) {
                SystemFunctions.printComment("CustomersActivity > onCreate(): Okruhy: " + Arrays.toString(circles));
                SystemFunctions.printComment("CustomersActivity > onCreate(): active Hht : " + SystemConfig.activeHHT.getHhtID());

                sqlCircles.append("(");
                boolean addOr = false;
                for (String circle : circles) {
                    if (addOr) {
                        sqlCircles.append(" OR ");
                    }
                    sqlCircles.append("circle = '").append(circle).append("'");
                    addOr = true;
                }
                sqlCircles.append(")");

                filter.whereConditionProgram.add(sqlCircles.toString());
            }
            customers = new Customers();

            fillCustomerSpinner();
            fillCirclesSpinner();

            spinnerFulltextNames = new String[]{getResources().getString(R.string.act_cust_filtrFulltextStandardni), getResources().getString(R.string.act_cust_filtrFulltextCF), getResources().getString(R.string.act_cust_filtrFulltextICO)};

        }

        //Adapter for user

        if (SystemConfig.globalSettings.getShowPmi()) {
            // The adapter starts with an empty list. The first reloadAdapter call later in
            // onCreate fills it.
            sellPlaceAdapter = new SellPlaceAdapter(this, R.layout.adapter_sell_place, new ArrayList<>(), headerLayoutTemplate, routeID);
            listView.setAdapter(sellPlaceAdapter);
            listView.setEmptyView(findViewById(R.id.emptyElement));
        } else {
            customerAdapter = new CustomerAdapter(this, R.layout.adapter_customer, new ArrayList<>(), headerLayoutTemplate, routeID);
            listView.setAdapter(customerAdapter);
            listView.setEmptyView(findViewById(R.id.emptyElement));
        }

        // The HHT type controls which drawer sections are shown. Types other than 3 lose the
        // dealer section, and type 2 also loses the visit and route sections.
        if(SystemConfig.activeOlympHHT.getType() != 3) {
            navHeader.findViewById(R.id.ll_nav_cust_filter_dealer1).setVisibility(View.GONE);
            navHeader.findViewById(R.id.ll_nav_cust_filter_dealer2).setVisibility(View.GONE);
            navHeader.findViewById(R.id.tv_nav_cust_filter_md).setVisibility(View.GONE);
        }
        if(SystemConfig.activeOlympHHT.getType() == 2) {
            navHeader.findViewById(R.id.tv_nav_cust_filter_visit).setVisibility(View.GONE);
            navHeader.findViewById(R.id.ll_nav_cust_filter_visit).setVisibility(View.GONE);

            navHeader.findViewById(R.id.tv_nav_cust_filter_route).setVisibility(View.GONE);
            navHeader.findViewById(R.id.ll_nav_cust_filter_route).setVisibility(View.GONE);
            navHeader.findViewById(R.id.ll_nav_cust_filter_userRoutes1).setVisibility(View.GONE);
        }

        // These spinners must be filled before checkFilterFromConfig, which selects positions in
        // them. fillSortSpinner also needs headerLayoutTemplate to be loaded already.
        fillSortSpinner();
        fillFulltextSpinner();
        fillDealersSpinner();

        //Nastavuju trasu podle intentu, jakmile je routeID ruzne od nuly
        if (routeID > 0) {
            // When a route ID was passed and the route is in the list, the shared config is set to
            // that route with the route box ticked. fillFilterFromConfig then sorts by the route's
            // order1 column and, with custom route types, also joins and restricts to the route.
            // An unknown ID leaves the config as it was.
            for (int i = 0; i < spinnerUserRoutesList.size(); i++) {
                if (spinnerUserRoutesList.get(i).getID() == routeID) {
                    SystemConfig.filterConfig.cust_spinnerUserRoutesSelected = spinnerUserRoutesList.get(i).getID();
                    SystemConfig.filterConfig.cust_userRouteChecked = true;
                }
            }
        }

        // The live and the saved config are loaded under the same "cust_" prefix that btFilterSave
        // writes with saveBackup. filterConfigSaved is the reference that isSameFilterSaved
        // compares the widgets against.
        SystemConfig.filterConfig.loadBackup("cust_");
        SystemConfig.filterConfigSaved.loadBackup("cust_");

        // Ticked, the search text is combined with the drawer filter and sort; unticked, it is
        // applied alone (see applyFulltextSearch). This is set before the checkbox listener
        // exists, so no reload is triggered here.
        cbFulltext.setChecked(true);
        SystemFunctions.printComment("CustomersActivity > onCreate(): Hodnota FilterConfig: " + SystemConfig.filterConfig.cust_radioGroupChecked);
        // fillFilterFromConfig builds the SQL from the config here, and checkFilterFromConfig then
        // sets the widgets from the same config. Every widget listener is attached after these
        // calls, so setting the widgets fires no handlers and triggers no reload.
        fillFilterFromConfig();
        SystemFunctions.printComment("CustomersActivity > onCreate(): Hodnota Filter " + filter.getWhereConditionNew());

        // The flags are cleared just before checkFilterFromConfig sets the spinner selections. The
        // first onItemSelected callback that follows is therefore treated as initialization rather
        // than as a user choice.
        spinnerCitiesSelected = false;
        spinnerCirclesSelected = false;

        checkFilterFromConfig();

        // Hides the progress overlay once the list has laid out new rows. While the drawer is open
        // the overlay stays visible, as onDrawerOpened set it.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        reloadAdapter(filter.getWhereConditionNew());

        // Returning to this list drops the previously chosen visit customer. A tap creates or
        // reloads it again.
        if (SystemConfig.visitCustomer != null) {
            SystemConfig.visitCustomer = null;
        }

        // Opening the drawer shows the overlay, refreshes the save button and hides the keyboard.
        // Closing it applies the filter: widgets go into the config, the fragments are cleared,
        // the fragments are rebuilt from that config, and the list is queried again. This order is
        // required, because fillFilterFromConfig reads what fillFilterConfig has just written.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
                SystemFunctions.printComment("CustomersActivity > changeSaveButton1");
                changeSaveButton();

                if (inputMethodManager != null) {
                    hideKeyboard();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                fillFilterConfig();
                resetFilter();
                fillFilterFromConfig();

                reloadAdapter(filter.getWhereConditionNew());

                if (inputMethodManager != null) {
                    hideKeyboard();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SystemFunctions.printComment("CustomersActivity > onCreate(): Zaskrtnute ID: " + group.getCheckedRadioButtonId());
                if (checkedId == R.id.rb_nav_cust_filter_all) {
                    SystemFunctions.printComment("CustomersActivity> Zaviram drawer filterAll");
                    drawer.closeDrawer(GravityCompat.START, false);
                }

                if (checkedId == R.id.rb_nav_cust_filter_cities) {
                    if (spinnerCities.getSelectedItemPosition() == 0) {
                        spinnerCities.performClick();
                    }
                }
                if (checkedId == R.id.rb_nav_cust_filter_circles) {
                    if (spinnerCircles.getSelectedItemPosition() == 0) {
                        spinnerCircles.performClick();
                    }
                }
            }
        });

        // After the first callback, picking a city selects the cities radio button and closes the
        // drawer, and the drawer's close callback applies the filter. RadioButton.toggle() does
        // nothing on a button that is already checked, so a repeated choice only updates the
        // selection.
        spinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SystemFunctions.printComment("CustomerActivity > spinnerCities.onItemSelectedListener: Spusten OnItemSelected");
                if (spinnerCitiesSelected) {
                    ((RadioButton) findViewById(R.id.rb_nav_cust_filter_cities)).toggle();
                    SystemFunctions.printComment("CustomerActivity > spinnerCities.onItemSelectedListener: Spusten OnItemSelected a spinnerSelected true");
                    changeSaveButton();
                    drawer.closeDrawer(GravityCompat.START, false);
                }
                spinnerCitiesSelected = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Works like the city spinner listener, but for circles and the circles radio button.
        spinnerCircles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SystemFunctions.printComment("CustomerActivity > spinnerCircles.onItemSelectedListener: Spusten OnItemSelected");

                if (spinnerCirclesSelected) {
                    ((RadioButton) findViewById(R.id.rb_nav_cust_filter_circles)).toggle();
                    SystemFunctions.printComment("CustomerActivity > spinnerCities.onItemSelectedListener: Spusten OnItemSelected a spinnerSelected true");
                    changeSaveButton();
                    drawer.closeDrawer(GravityCompat.START, false);
                }
                spinnerCirclesSelected = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Ticking the dealer box while the spinner still shows the prompt at position 0 opens the
        // spinner, so the user picks a dealer.
        checkBoxDealer1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (spinnerDealer1.getSelectedItemPosition() == 0) {
                        spinnerDealer1.performClick();
                    }
                }
            }
        });

        // After the first callback, a real choice ticks the dealer box. Choosing the prompt at
        // position 0 unticks it again, so the box ends up ticked only together with a real dealer.
        // The drawer is closed in either case.
        spinnerDealer1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerDelaer1Selected) {
                    checkBoxDealer1.setChecked(true);
                }
                spinnerDelaer1Selected = true;
                drawer.closeDrawer(GravityCompat.START, false);

                if (position == 0) {
                    checkBoxDealer1.setChecked(false);
                }

                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same behaviour as the first dealer checkbox, for the second dealer spinner.
        checkBoxDealer2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (spinnerDealer2.getSelectedItemPosition() == 0) {
                        spinnerDealer2.performClick();
                    }
                }
            }
        });

        // Same behaviour as the first dealer spinner listener, applied to the second dealer box.
        spinnerDealer2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerDelaer2Selected) {
                    checkBoxDealer2.setChecked(true);
                }

                spinnerDelaer2Selected = true;
                drawer.closeDrawer(GravityCompat.START, false);

                if (position == 0) {
                    checkBoxDealer2.setChecked(false);
                }

                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // After the first callback, choosing a route ticks cbUserRoutes. The placeholder at index
        // 0 ticks it as well, and fillFilterFromConfig then ignores it because its ID is 0.
        spinnerUserRoutes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerUserRoutesSelected) {
                    cbUserRoutes.setChecked(true);
                }

                spinnerUserRoutesSelected = true;
                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Swipe actions exist only when the activity was opened from the routes screen. The row's
        // view type decides the menu. Type 1 has one add button at index 0. Type 2 has up, down
        // and remove at indexes 0, 1 and 2, matching the index received in onMenuItemClick.
        if (cameFrom.equals(FROM_ROUTES)) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {


                @Override
                public void create(SwipeMenu menu) {
                    switch (menu.getViewType()) {
                        case 1:
                            SystemFunctions.printComment("CustomersActivity > onCreate(): SwipeMenuType 1");
                            createMenu1(menu);
                            break;
                        case 2:
                            SystemFunctions.printComment("CustomersActivity > onCreate(): SwipeMenuType 2");
                            createMenu2(menu);
                            break;
                    }
                }

                private void createMenu1(SwipeMenu menu) {
                    SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                    item1.setWidth(130);
                    item1.setIcon(R.drawable.ic_plus_small);
                    menu.addMenuItem(item1);
                }

                private void createMenu2(SwipeMenu menu) {
                    SwipeMenuItem itemUp = new SwipeMenuItem(getApplicationContext());
                    itemUp.setWidth(130);
                    itemUp.setIcon(R.drawable.ic_arrow_up);
                    menu.addMenuItem(itemUp);

                    SwipeMenuItem itemDown = new SwipeMenuItem(getApplicationContext());
                    itemDown.setWidth(130);
                    itemDown.setIcon(R.drawable.ic_arrow_down);
                    menu.addMenuItem(itemDown);

                    SwipeMenuItem itemDelete = new SwipeMenuItem(getApplicationContext());
                    itemDelete.setWidth(130);
                    itemDelete.setIcon(R.drawable.ic_den_obj_storno_small);
                    menu.addMenuItem(itemDelete);
                }
            };

            // set creator
            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                    SystemFunctions.printComment("CustomersActivity > onMenuItemClick: clicked item index" + index);
                    SystemFunctions.printComment("CustomersActivity > onMenuItemClick: SwipeMenuType " + menu.getViewType());
                    SystemFunctions.printComment("CustomersActivity > onMenuItemClick: clicked item position " + position);

                    // posID is the sell place ID in sell place mode and the customer ID otherwise.
                    // Either one is stored as the route row's customer ID.
                    String posID;

                    if (SystemConfig.globalSettings.getShowPmi()) {
                        SellPlace sellPlace = (SellPlace) listView.getItemAtPosition(position);
                        posID = sellPlace.getSellPlaceID();
                    } else {
                        Customer customer = (Customer) listView.getItemAtPosition(position);
                        posID = customer.getCusID();
                    }

                    // Add appends the entry to the route only when posID is all digits, which
                    // Integer.parseInt needs, and no row for this route exists yet (getID() == 0).
                    // The new order is 0 for an empty route, otherwise the current maximum order1
                    // plus 1; for example, orders 0, 1 and 2 give 3.
                    if (menu.getViewType() == 1) {
                        if (index == 0 && posID.matches("\\d+")) {
                            RouteCustomer routeCustomer = new RouteCustomer();
                            routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(posID), routeID);

                            if (routeCustomer.getID() == 0) {
                                RouteCustomers routeCustomers = new RouteCustomers();
                                routeCustomers.getRouteCustomers("routeID = " + routeID, null, null, null, null, null);
                                int maxOrder = 0;
                                if (routeCustomers.routeCustomers != null && routeCustomers.routeCustomers.size() != 0) {
                                    maxOrder = DatabaseHelper.getInstance().getMaxOrdnumFromDb(DBD.tbRoutesCustomers, "order1", "routeID = " + routeID);
                                    SystemFunctions.printComment("CustomersActivity > new maxOrder trasy: " + maxOrder);
                                    maxOrder = maxOrder + 1;
                                }
                                routeCustomer.setRouteID(routeID);
                                routeCustomer.setCusCusID(Integer.parseInt(posID));
                                routeCustomer.setOrder(maxOrder);

                                routeCustomer.saveToDb();

                                SystemConfig.userRoutesChanged = true;
                            }
                        }
                    } else if (menu.getViewType() == 2) {
                        // Up swaps order1 values with the row one place earlier: the neighbour
                        // gets +1 and this row gets -1. For example, order 3 becomes 2 and the row
                        // at 2 becomes 3. The same swap is applied to the in-memory list, so the
                        // adapter shows it without a new query. An order of 0 is already first and
                        // is left alone.
                        if (index == 0) {
                            RouteCustomer routeCustomer = new RouteCustomer();
                            routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(posID), routeID);

                            if (routeCustomer.getOrder() == 0) {
                                SystemFunctions.printComment("CustomersActivity > onMenuItemClickListener(): posledni pozice, nelze posunout nahoru");
                            } else if (position > 0) {
                                RouteCustomer previousRouteCustomer = new RouteCustomer();
                                previousRouteCustomer.loadPerOrderAndRouteId(routeCustomer.getOrder() - 1, routeID);
                                previousRouteCustomer.setOrder(previousRouteCustomer.getOrder() + 1);
                                previousRouteCustomer.saveToDb();

                                routeCustomer.setOrder(routeCustomer.getOrder() - 1);
                                routeCustomer.saveToDb();

                                SystemConfig.userRoutesChanged = true;

                                if (SystemConfig.globalSettings.getShowPmi()) {
                                    Collections.swap(sellPlaces.sellPlaces, position, position - 1);
                                    sellPlaceAdapter.swapItems(sellPlaces.sellPlaces);
                                } else {
                                    Collections.swap(customers.customers, position, position - 1);
                                    customerAdapter.swapItems(customers.customers);
                                }
                            }
                        } else if (index == 1) {
                            // Down works like up in the other direction. It is bounded by the
                            // route's largest order1 and by the end of the loaded list. For
                            // example, with orders 0 to 4, the row at 2 becomes 3 and the row at 3
                            // becomes 2.
                            RouteCustomer routeCustomer = new RouteCustomer();
                            routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(posID), routeID);

                            int maxOrder = DatabaseHelper.getInstance().getMaxOrdnumFromDb(DBD.tbRoutesCustomers, "order1", "routeID = " + routeID);
                            SystemFunctions.printComment("CustomersActivity > onMenuItemClickListener(): maxOrder " + maxOrder);
                            if (routeCustomer.getOrder() == maxOrder) {
                                SystemFunctions.printComment("CustomersActivity > onMenuItemClickListener(): posledni pozice, nelze posunout nahoru");
                            } else if (position < (SystemConfig.globalSettings.getShowPmi() ? sellPlaces.sellPlaces.size() : customers.customers.size()) - 1) {
                                RouteCustomer nextRouteCustomer = new RouteCustomer();
                                nextRouteCustomer.loadPerOrderAndRouteId(routeCustomer.getOrder() + 1, routeID);
                                nextRouteCustomer.setOrder(nextRouteCustomer.getOrder() - 1);
                                nextRouteCustomer.saveToDb();

                                routeCustomer.setOrder(routeCustomer.getOrder() + 1);
                                routeCustomer.saveToDb();

                                SystemConfig.userRoutesChanged = true;

                                if (SystemConfig.globalSettings.getShowPmi()) {
                                    Collections.swap(sellPlaces.sellPlaces, position, position + 1);
                                    sellPlaceAdapter.swapItems(sellPlaces.sellPlaces);
                                } else {
                                    Collections.swap(customers.customers, position, position + 1);
                                    customerAdapter.swapItems(customers.customers);
                                }
                            }
                        } else if (index == 2) {
                            // Remove deletes this route row if it exists. It then renumbers the
                            // remaining rows of the route as 0, 1, 2 and so on, in ascending
                            // order1, so no gap is left. For example, removing order 1 from 0, 1,
                            // 2, 3 turns 2 and 3 into 1 and 2.
                            RouteCustomer routeCustomer = new RouteCustomer();
                            routeCustomer.loadPerCusIdAndRouteId(Integer.parseInt(posID), routeID);

                            if (routeCustomer.getID() > 0) {
                                routeCustomer.deleteFromDb();
                            }

                            RouteCustomers rc = new RouteCustomers();
                            rc.getRouteCustomers("routeID = " + routeID, null, null, null, "order1 COLLATE LOCALIZED  ASC ", null);

                            for (int i = 0; i < rc.routeCustomers.size(); i++) {
                                RouteCustomer rcItem = rc.routeCustomers.get(i);
                                rcItem.setOrder(i);
                                rcItem.saveToDb();

                                SystemConfig.userRoutesChanged = true;
                            }
                        }
                    }
                    if (SystemConfig.globalSettings.getShowPmi()) {
                        sellPlaceAdapter.notifyDataSetChanged();
                    } else {
                        customerAdapter.notifyDataSetChanged();
                    }
                    // false : close the menu; true : not close the menu
                    return false;
                }
            });
        }

        // A tap starts a visit only after several checks, in this order: an unassigned customer
        // (ID 0), no OID fetched, a new customer, a deleted customer, and a deleted sell place.
        // Each failed check shows an info dialog and returns. In sell place mode the customer is
        // loaded from the sell place's cusID.
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, final int position, long l) {
                Customer custItem = null;
                SellPlace sellPlace = null;

                if (SystemConfig.globalSettings.getShowPmi()) {
                    sellPlace = (SellPlace) a.getItemAtPosition(position);
                    custItem = new Customer();
                    custItem.loadPerCusID(sellPlace.getCusID());
                } else {
                    custItem = (Customer) a.getItemAtPosition(position);
                }


                SystemFunctions.printCommentSys("CustomersActivity > listView.onClick(): Kliknuto na zakaznika c. " + custItem.getCusID() + " (" + custItem.getCompany() + ")", 1);
                SystemFunctions.printComment("CustomersActivity changestatus : " + custItem.getChangeStatus());

                // KONTROLA KTERYCH MUZE ZAHAJIT NAVSTEVU
                // Neprirazeny
                if (custItem.getID() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + getResources().getString(R.string.act_visit_neprirazenyZakaznik),
                            true,
                            null);
                    return;
                }

                // Neni OID
                if (!SystemFunctions.isOidFetched()) {
                    SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + getResources().getString(R.string.act_visit_neniOid),
                            true,
                            null);
                    return;
                }

                // NOVI ZAKAZNICI - NELZE ZAHAJIT NAVSTEVU
                if (custItem.getChangeStatus() == Structure.CHANGE_STATUS_NEW || custItem.getCustomerFlag() == 2 && SystemConfig.activeOlympHHT.getNewCustomerUsage() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + getResources().getString(R.string.act_visit_novyZakaznik),
                            true,
                            null);
                    return;
                }

                // SMAZANYCH ZAKAZNICI CI PM - NELZE ZAHAJIT NAVSTEVU
                if (custItem.getDeleted()) {
                    SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + getResources().getString(R.string.act_visit_smazanyZakaznik),
                            true,
                            null);

                    return;
                } else if (sellPlace != null) {
                    if (sellPlace.getDeleted()) {
                        SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + getResources().getString(R.string.act_visit_smazaneProdejniMisto),
                                true,
                                null);
                        return;
                    }
                }
                // The goods receipt screen replaces the visit screen when the activity was opened
                // from goods receipt. Only the visit intent gets the EXTRA-CUS-GPS extra.
                Intent intentOrder;
                if (cameFrom.equals(FROM_GOODS_RECEIPT)) {
                    intentOrder = new Intent(getBaseContext(), GoodsReceiptTypeActivity.class);
                } else {
                    intentOrder = new Intent(getBaseContext(), VisitActivity.class);
                    intentOrder.putExtra("EXTRA-CUS-GPS", "show");
                }
                SystemConfig.gpsAutorised = false;
                SystemConfig.gpsShowAuthorisation = true;


                // The time since the stored start timestamp, in milliseconds, picks the path. At
                // or above RESTART_APP_HARD_TIME, only cancel or restart are offered and no visit
                // starts. Above RESTART_APP_WARNING_TIME, the "later" button continues into the
                // visit. Otherwise the visit starts at once.
                long startTimeDiff = System.currentTimeMillis() - SystemConfig.globalSettings.getStartTimestamp();
                SystemFunctions.printComment("CustomerActivity: Rozdil casu: "+System.currentTimeMillis()+" - "+SystemConfig.globalSettings.getStartTimestamp()+" / (1000*60*60*24) "+(System.currentTimeMillis() - SystemConfig.globalSettings.getStartTimestamp()));

                // hard restart
                if (startTimeDiff >= SystemConfig.RESTART_APP_HARD_TIME) {

                    SystemFunctions.getInstance().showDialog(CustomersActivity.this,
                            SystemFunctions.DIALOG_SYSTEM,
                            getResources().getString(R.string.act_visit_potrebaRestartovatNutne),
                            false,
                            getResources().getString(R.string.storno),
                            "",
                            getResources().getString(R.string.act_visit_restartovat),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemFunctions.printCommentSys(getClass().getSimpleName() + " > listview.OnClick(): kliknuto na STORNO", 1);
                                }
                            },
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemFunctions.printCommentSys(getClass().getSimpleName() + " > listview.OnClick(): kliknuto na Restartovat", 1);
                                    SystemFunctions.getInstance().restartApp(CustomersActivity.this, CustomersActivity.this);
                                }
                            });
                } else if (startTimeDiff > SystemConfig.RESTART_APP_WARNING_TIME) {
                    // custItem is assigned more than once in this method, so it is not effectively
                    // final. The anonymous dialog listener can only capture this final copy.
                    Customer finalCustItem = custItem;

                    SystemFunctions.getInstance().showDialog(CustomersActivity.this,
                            SystemFunctions.DIALOG_SYSTEM,
                            getResources().getString(R.string.act_visit_potrebaRestartovat),
                            false,
                            getResources().getString(R.string.act_visit_pozdeji),
                            "",
                            getResources().getString(R.string.act_visit_restartovat),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemFunctions.printCommentSys(getClass().getSimpleName() + " > listview.OnClick(): kliknuto na Pozdeji", 1);

                                    // Does the same setup as the direct path further below, and
                                    // also clears SystemConfig.visit first.
                                    SystemConfig.visit = null;
                                    if (SystemConfig.visitCustomer == null) {
                                        SystemConfig.visitCustomer = new Customer(finalCustItem.getCusID());
                                    } else {
                                        SystemConfig.visitCustomer.loadPerCusID(finalCustItem.getCusID());
                                    }
                                    if (SystemConfig.visitDate == null) {
                                        SystemConfig.visitDate = new DateTimeFormat();
                                        SystemConfig.visitDate.setNowDate();
                                    } else {
                                        SystemConfig.visitDate.setNowDate();
                                    }

                                    SystemConfig.visitCustomerPosition = position;

                                    if (cameFrom.equals(FROM_GOODS_RECEIPT)) {
                                        createOrderGoodsReceipt();
                                    }

                                    if (SystemConfig.visitCustomer.getDebtor()) {
                                        SystemFunctions.getInstance().showDialog(CustomersActivity.this,
                                                SystemFunctions.DIALOG_INFO,
                                                getResources().getString(R.string.act_visit_zakaznikJeDluznik),
                                                false,
                                                "",
                                                getResources().getString(R.string.ok),
                                                "",
                                                null,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        startActivity(intentOrder);
                                                    }
                                                },
                                                null);
                                    } else {
                                        startActivity(intentOrder);
                                    }
                                }
                            },
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SystemFunctions.printCommentSys(getClass().getSimpleName() + " > listview.OnClick(): kliknuto na Restartovat", 1);
                                    SystemFunctions.getInstance().restartApp(CustomersActivity.this, CustomersActivity.this);
                                }
                            });
                } else {

                    // Reuses the shared visitCustomer by reloading it when it exists, and creates
                    // it otherwise. visitDate is set to now in both cases. The tapped list
                    // position is kept so that reloadAdapter scrolls back to it when the user
                    // returns.
                    if (SystemConfig.visitCustomer == null) {
                        SystemConfig.visitCustomer = new Customer(custItem.getCusID());
                    } else {
                        SystemConfig.visitCustomer.loadPerCusID(custItem.getCusID());
                    }
                    if (SystemConfig.visitDate == null) {
                        SystemConfig.visitDate = new DateTimeFormat();
                        SystemConfig.visitDate.setNowDate();
                    } else {
                        SystemConfig.visitDate.setNowDate();
                    }

                    SystemConfig.visitCustomerPosition = position;

                    // The goods receipt order is created before the debtor dialog, since it reads
                    // the visitCustomer that was just set.
                    if (cameFrom.equals(FROM_GOODS_RECEIPT)) {
                        createOrderGoodsReceipt();
                    }

                    // For a debtor, an OK-only dialog is shown first, and the next screen starts
                    // only from its OK button.
                    if (SystemConfig.visitCustomer.getDebtor()) {
                        SystemFunctions.getInstance().showDialog(CustomersActivity.this,
                                SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_visit_zakaznikJeDluznik),
                                false,
                                "",
                                getResources().getString(R.string.ok),
                                "",
                                null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        startActivity(intentOrder);
                                    }
                                },
                                null);
                    } else {
                        startActivity(intentOrder);
                    }
                }


            }
        };

        // With a route ID, taps do nothing, and swipes and long presses handle route editing
        // instead.
        if (routeID == 0) {
            listView.setOnItemClickListener(onItemClickListener);
        }

        // In route mode, a long press on a row already on this route opens the position picker and
        // consumes the event. Every other long press opens the customer detail, unless the
        // customer is unassigned.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Customer custItem = null;
                SellPlace sellPlace = null;

                if (SystemConfig.globalSettings.getShowPmi()) {
                    sellPlace = (SellPlace) parent.getItemAtPosition(position);

                    custItem = new Customer();
                    custItem.loadPerCusID(sellPlace.getCusID());

                    SystemFunctions.printComment("CustomerActivity: custItem nastavn na : "+sellPlace.getCusID());
                } else {
                    custItem = (Customer) parent.getItemAtPosition(position);
                }

                SystemFunctions.printCommentSys(getClass().getSimpleName() + " > listView.onLongClick(): Kliknuto na zakaznika c. " + custItem.getCusID() + " (" + custItem.getCompany() + ")", 1);

                RouteCustomer rs = new RouteCustomer();
                // A new customer's cusID (prefix NEW) is not a number and is on no route.
                if (custItem.getCusID().matches("\\d+")) {
                    rs.loadPerCusIdAndRouteId(Integer.parseInt(custItem.getCusID()), routeID);
                }

                if (cameFrom.equals(FROM_ROUTES)) {
                    if (rs.getID() > 0) {
                        RouteCustomers rc = new RouteCustomers();
                        rc.getRouteCustomers("routeID = " + routeID, null, null, null, null, null);

                        ArrayList positions = new ArrayList();

                        // The choices are the labels "1" to "N", where N is the route's row count.
                        // showWheelView parses the chosen label and subtracts 1 to get the
                        // zero-based order1.
                        for (int i = 1; i <= rc.routeCustomers.size(); i++) {
                            positions.add(String.valueOf(i));
                        }
                        showWheelView(positions, position, rs);

                        return true;
                    }
                }


                // KONTROLA - FIRMY
                // Neprirazeny
                if (custItem.getID() == 0) {
                    SystemFunctions.getInstance().showDialogNeutral(CustomersActivity.this,
                            SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_visit_neprirazenyZakaznik) + " " + getResources().getString(R.string.act_visit_nelzeZobrazitPodrobnosti),
                            true,
                            null);
                    return true;
                }

                // Inicializace intentu
                Intent intent = new Intent(getBaseContext(), CustomerDetailActivity.class);
                SystemFunctions.printComment("CustomerActivity: posID: "+custItem.getCusID());
                intent.putExtra("EXTRA-CUST-ID", custItem.getCusID());

                startActivity(intent);
                return true;
            }
        });

        //Definice listeneru na checkboxy - trasy
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int countTrues = 0;
                for (int i = 0; i < routeDaysCheckboxies.size(); i++) {
                    if (routeDaysCheckboxies.get(i).isChecked()) {
                        countTrues++;
                    }
                }
                enableDisableSorting(countTrues);
            }
        };

        for (int i = 0; i < routeDaysCheckboxies.size(); i++) {
            routeDaysCheckboxies.get(i).setOnCheckedChangeListener(listener);
        }

        // Each change in the text queries the list again, and submitting also hides the keyboard.
        // Returning false from onQueryTextChange leaves SearchView's default handling in place.
        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                applyFulltextSearch();
                hideKeyboard();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                applyFulltextSearch();
                return false;
            }
        });

        // Ticking rebuilds the drawer filter together with the sort, and the search is included
        // because fillFilterFromConfig calls findFulltextQuerry when the box is ticked. Unticking
        // applies the search text alone, so only the fixed program conditions still apply.
        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    resetFilter();
                    fillFilterFromConfig();

                    reloadAdapter(filter.getWhereConditionNew());
                } else {
                    applyFulltextSearch();
                }
            }
        });

        // After the first callback, switching the search mode runs the current text again against
        // the newly chosen columns.
        spinnerFulltext.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerFulltextSelected) {
                    applyFulltextSearch();
                }
                spinnerFulltextSelected = true;
                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

        // Copies the widgets into the live config and stores it under the "cust_" prefix, the same
        // prefix onCreate loads both configs from. The button state is then re-evaluated.
        btFilterSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillFilterConfig();
                SystemConfig.filterConfig.saveBackup("cust_");
                SystemFunctions.printComment("CustomersActivity > changeSaveButton2");
                changeSaveButton();
            }
        });


        // drawer listeners
        RadioGroup.OnCheckedChangeListener changeSaveButtonListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SystemFunctions.printComment("CustomersActivity > changeSaveButton3");
                changeSaveButton();
            }
        };

        radioGroup.setOnCheckedChangeListener(changeSaveButtonListener);
        radioGroupVisit.setOnCheckedChangeListener(changeSaveButtonListener);

        CompoundButton.OnCheckedChangeListener changeSaveButtonListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SystemFunctions.printComment("CustomersActivity > changeSaveButton4");
                changeSaveButton();
            }
        };

        swReminder.setOnCheckedChangeListener(changeSaveButtonListener2);
        switchSortBy.setOnCheckedChangeListener(changeSaveButtonListener2);
        cbUserRoutes.setOnCheckedChangeListener(changeSaveButtonListener2);

        AdapterView.OnItemSelectedListener changeSaveSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SystemFunctions.printComment("CustomersActivity > changeSaveButton5");
                changeSaveButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        spinnerSort.setOnItemSelectedListener(changeSaveSelectedListener);
    }

    /**
     * Rebuilds the SQL from scratch and queries the list again. With cbFulltext ticked, the drawer
     * filter and sort are rebuilt before the search condition is added. Unticked, only the search
     * condition goes into the user arrays, so neither drawer criteria nor a sort from them apply.
     */
    public void applyFulltextSearch() {
        if (!cbFulltext.isChecked()) {
            resetFilter();
        } else {
            resetFilter();
            fillFilterFromConfig();
        }
        findFulltextQuerry();

        reloadAdapter(filter.getWhereConditionNew());
    }

    /**
     * Stores the raw text in SystemConfig.fulltextCustomers, which onCreate restores when
     * remembering is on. It then adds one condition for the chosen mode to the user where array.
     * Single quotes are doubled so the text stays inside the SQL literal; for example, O'Neil
     * becomes O''Neil. An empty text gives LIKE '%%', which matches any non-null value.
     */
    public void findFulltextQuerry() {
        CharSequence text = svFulltext.getQuery();
        SystemFunctions.printComment("CustomersActivity > findFulltextQuerry: nastavuju fulltext do filterConfig: "+text.toString());
        SystemConfig.fulltextCustomers = text.toString();
        // apostrofy se zdvojuji, aby nerozbily SQL retezec
        String escapedText = text.toString().replace("'", "''");
        switch (spinnerFulltext.getSelectedItemPosition()) {
            case 0:
                // Mode 0 searches the diacritic-free columns, so diacritics are removed from the
                // text first and quotes are doubled afterwards. The % on both sides matches the
                // text anywhere in the value. For example, "brn" matches a city stored as "brno".
                String fulltext = SystemFunctions.removeDiacritics(text.toString()).replace("'", "''");
                if (SystemConfig.globalSettings.getShowPmi()) {
                    String filterConditionSP = DBD.tbSellPlace + ".nameDiacr LIKE '%" + fulltext + "%' OR " +
                            DBD.tbSellPlace + ".cityDiacr LIKE '%" + fulltext + "%' OR " +
                            DBD.tbSellPlace + ".streetDiacr LIKE '%" + fulltext + "%'";
                    filter.addWhereConditionUserArray(filterConditionSP);
                } else {

                    String filterCondition =
                            DBD.tbCustomers + ".personNameDiacr LIKE '%" + fulltext + "%' OR " +
                                    DBD.tbCustomers + ".cityDiacr LIKE '%" + fulltext + "%' OR " +
                                    DBD.tbCustomers + ".companyDiacr LIKE '%" + fulltext + "%' OR " +
                                    DBD.tbCustomers + ".streetDiacr LIKE '%" + fulltext + "%'";
                    filter.addWhereConditionUserArray(filterCondition);
                }
                break;
            case 1:
                String filterCondition2;
                if (SystemConfig.globalSettings.getShowPmi()) {
                    filterCondition2 = DBD.tbSellPlace + ".spID LIKE '%" + escapedText + "%'";
                } else {
                    filterCondition2 = DBD.tbCustomers + ".cusID LIKE '%" + escapedText + "%'";
                }
                filter.addWhereConditionUserArray(filterCondition2);
                break;
            case 2:
                // Mode 2 is the ICO search, which only customer mode offers. In sell place mode no
                // condition is added.
                if (!SystemConfig.globalSettings.getShowPmi()) {
                    String filterCondition3 = DBD.tbCustomers + ".ico LIKE '%" + escapedText + "%'";
                    filter.addWhereConditionUserArray(filterCondition3);
                }
                break;
        }
    }

    /**
     * Exactly one ticked day disables the sort controls, and zero or several ticked days enable
     * them. This matches fillFilterFromConfig, which replaces the sort with the day's sequence
     * column only when exactly one day is ticked.
     */
    public void enableDisableSorting(int countTrues) {
        if (countTrues == 1) {
            spinnerSort.setEnabled(false);
            switchSortBy.setEnabled(false);

            tvSortByAsc.setEnabled(false);
            tvSortByDesc.setEnabled(false);
        } else {
            spinnerSort.setEnabled(true);
            switchSortBy.setEnabled(true);

            tvSortByAsc.setEnabled(true);
            tvSortByDesc.setEnabled(true);
        }
    }

    /**
     * From the routes screen only the OK item is hidden, which leaves the plus item visible.
     * Everywhere else both route items are hidden. onResume repeats this once the menu exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu inputMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_customers, inputMenu);
        SystemFunctions.printComment("CustomersActivity > onCreateOptionsMenu()");
        menu = inputMenu;
        if (cameFrom.equals(FROM_ROUTES)) {
            menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(false);
        } else {
            menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(false);
            menu.findItem(R.id.mnu_cus_addToRoutePlus).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Plus unticks cbFulltext, so the search runs without the drawer filter, and shows OK instead.
     * OK ticks the box again, which restores the drawer filter, and brings the plus back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnu_cus_addToRouteOk:
                SystemFunctions.printComment("CustomersActivity > onOptionsItemSelected(): potvrdit pridani do trasy");
                cbFulltext.setChecked(true);
                menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(false);
                menu.findItem(R.id.mnu_cus_addToRoutePlus).setVisible(true);
                break;
            case R.id.mnu_cus_addToRoutePlus:
                SystemFunctions.printComment("CustomersActivity > onOptionsItemSelected(): pridat do trasy");
                cbFulltext.setChecked(false);
                menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(true);
                menu.findItem(R.id.mnu_cus_addToRoutePlus).setVisible(false);

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Metoda obsluhuje tlacitko zpet
     * Odchod do menu
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            SystemFunctions.printComment("CustomersActivity > onBackPressed(): Drawer otevren");
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            Intent intent;

            if (cameFrom.equals(FROM_ROUTES)) {
                intent = new Intent(this, RoutesActivity.class);
            } else if (cameFrom.equals(FROM_GOODS_RECEIPT)) {
                intent = new Intent(this, StockOperationsActivity.class);
            } else {
                // odchod na dennyMenuAct
                intent = new Intent(this, DailyMenuActivity.class);
            }
            startActivity(intent);
            finish();

            SystemFunctions.printComment("CustomersActivity > onBackPressed(): Spoustim onDestroy()");
            SystemFunctions.printDiagnosticAllData("Customer");

        }
    }

    /**
     * Metoda spousti pri zmene nastaveni zarizeni
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the active mode's adapter exists, so the header recalculation branches on the same
        // setting used in onCreate.
        super.onConfigurationChanged(newConfig);

        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaceAdapter.recalcHeaderLayoutParams();
        } else {
            customerAdapter.recalcHeaderLayoutParams();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that onResume reads routeID and EXTRA_FROM from the new
        // one.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Metoda spousti pri obnoveni aktivity
     */
    @Override
    protected void onResume() {
        // Global flags can force a rebuild on return. A route settings change starts a new
        // instance. A font change or newly downloaded data calls recreate(). A changed sell place
        // setting restarts the activity. routeID and cameFrom are then read again from the current
        // intent.
        super.onResume();
        SystemFunctions.printComment("CustomersActivity onResume()");

        SystemFunctions.printComment("CustomersActivity onResume(): came from: " + cameFrom);

        if (menu != null) {
            if (cameFrom.equals(FROM_ROUTES)) {
                menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(false);
            } else {
                menu.findItem(R.id.mnu_cus_addToRouteOk).setVisible(false);
                menu.findItem(R.id.mnu_cus_addToRoutePlus).setVisible(false);
            }
        }

        if (SystemConfig.userSettingsRouteChanged) {
            SystemConfig.userSettingsRouteChanged = false;
            Intent intent = new Intent(this, CustomersActivity.class);
            startActivity(intent);
            this.finish();
        }

        routeID = getIntent().getIntExtra(EXTRA_ROUTE_ID, 0);

        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaceAdapter.setRouteID(routeID);
        } else {
            customerAdapter.setRouteID(routeID);
        }

        SystemFunctions.printComment("CustomersActivity onResume(): prijat intent s routeID: " + routeID);

        // Without a route, the swipe menu is removed and taps start visits again. With a route,
        // the menu and listeners set in onCreate stay as they are.
        if (routeID == 0) {
            listView.setMenuCreator(null);
            listView.setOnItemClickListener(onItemClickListener);
        }

        //Nastaveni from
        if (getIntent().getStringExtra(EXTRA_FROM) != null) {
            cameFrom = getIntent().getStringExtra(EXTRA_FROM);
        } else {
            cameFrom = "";
        }

        if (!SystemConfig.globalSettings.getMiniHelp()) {
            miniHelp.setVisibility(View.GONE);
        } else {
            miniHelp.setVisibility(View.VISIBLE);
        }

        if (SystemConfig.userSettingsFontChangedCustomers) {
            SystemConfig.userSettingsFontChangedCustomers = false;
            recreate();
        }

        //Jine nastaveni, je nutne znovu nastavit view!
        if (SystemConfig.newDataDownloaded) {
            SystemConfig.newDataDownloaded = false;
            recreate();
            return;
        }
        if (((SystemConfig.globalSettings.getShowPmi() && !sellPlaceActive) || (!SystemConfig.globalSettings.getShowPmi() && sellPlaceActive))) {
            Intent intent = new Intent(this, CustomersActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // In sell place mode the rows are only redrawn. In customer mode the route list is rebuilt
        // from the database, the configured route is reselected, and the list is queried again
        // with the current filter.
        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaceAdapter.notifyDataSetChanged();
        } else {
            fillUserRoutesSpinner2();
            reloadAdapter(filter.getWhereConditionNew());
        }


    }

    /**
     * Copies the visible and orderable header fields into a temporary map keyed by resource name,
     * then lists them after the prompt. For example, 4 such fields give arrays of length 5. Both
     * the temporary map and, in general, HashMap have no defined iteration order, so the spinner
     * order need not match the column order.
     */
    public void fillSortSpinner() {
        HeaderLayoutTemplate headerLayoutTemplateTemp = new HeaderLayoutTemplate();
        headerLayoutTemplateTemp.headerLayoutParams = new HashMap<String, HeaderTextViewParams>();
        int i = 0;
        for (HeaderTextViewParams headerparam : headerLayoutTemplate.headerLayoutParams.values()) {
            if (headerparam.getVisible() && headerparam.getOrderable()) {
                i += 1;
                headerLayoutTemplateTemp.headerLayoutParams.put(headerparam.getResourceIdName(), headerparam);
            }
        }
        spinnerSortNames = new String[i + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames = new String[i + 1];
        // The prompt at index 0 maps to the name field of the active mode, so an unchosen sort
        // still resolves to a real header field in fillFilterFromConfig.
        if(SystemConfig.globalSettings.getShowPmi()){
            spinnerSortResourceNames[0] = "tv_spAdapter_name";
        }else{
            spinnerSortResourceNames[0] = "tv_custAdapter_personName";
        }


        int j = 1;
        for (HeaderTextViewParams headerparam : headerLayoutTemplateTemp.headerLayoutParams.values()) {
            if (headerparam.getVisible()) {
                SystemFunctions.printComment("Resource: " + headerparam.getResourceIdName() + " / " + headerparam.getShowName());
                spinnerSortNames[j] = getResources().getString(headerparam.getShowName());
                spinnerSortResourceNames[j] = headerparam.getResourceIdName();
                j += 1;
            }
        }

        spinnerSortAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Builds the prompt plus one entry per row from a customer query restricted to category '2'.
     * For example, 3 rows give 4 entries. The local list shadows the customers field, which is
     * left untouched.
     */
    public void fillCustomerSpinner() {
        Customers c = new Customers();
        ArrayList<Customer> customers = c.getCustomers("", "category == '2'", null, "city", null, "cityDiacr", null);

        spinnerCitiesValues = new String[customers.size() + 1];
        spinnerCitiesValues[0] = getResources().getString(R.string.act_cust_filtrMesta);
        SystemFunctions.printComment("CustomersActivity > fillCustomerSpinner: " + getResources().getString(R.string.act_cust_filtrMesta));
        SystemFunctions.printComment("Z instance: " + SystemFunctions.getInstance().getContext().getResources().getString(R.string.act_cust_filtrMesta));

        int i = 1;
        for (Customer cust : customers) {
            spinnerCitiesValues[i] = cust.getCity();
            i++;
        }

        spinnerCitiesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerCitiesValues);
        spinnerCitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCities.setAdapter(spinnerCitiesAdapter);
    }

    /**
     * Same layout as fillCustomerSpinner, but the entries come from sell places. Only one of the
     * two fills spinnerCitiesValues, depending on the mode.
     */
    public void fillSellPlaceSpinner() {
        SellPlaces sellPlaces = new SellPlaces();
        ArrayList<SellPlace> sellPlaceList = sellPlaces.getSellPlaces("", null, null, "city", null, "cityDiacr", null);

        spinnerCitiesValues = new String[sellPlaceList.size() + 1];
        spinnerCitiesValues[0] = getResources().getString(R.string.act_cust_filtrMesta);

        int i = 1;
        for (SellPlace sp : sellPlaceList) {
            spinnerCitiesValues[i] = sp.getCity();
            i++;
        }

        spinnerCitiesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerCitiesValues);
        spinnerCitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCities.setAdapter(spinnerCitiesAdapter);
    }

    public void fillFulltextSpinner() {
        spinnerFulltextAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerFulltextNames);
        spinnerFulltextAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFulltext.setAdapter(spinnerFulltextAdapter);
    }

    /**
     * With more than one row, the spinner gets the prompt plus one entry per row. With one row or
     * none, the spinner and its radio button are hidden and spinnerCirclesValues becomes empty.
     * findCirclePosition, checkFilterFromConfig and isSameFilterSaved each handle that empty
     * array.
     */
    public void fillCirclesSpinner() {
        Customers c = new Customers();
        ArrayList<Customer> customers = c.getCustomers("", "category == '2'", null, "circle", null, "circle", null);

        if (customers.size() > 1) {
            spinnerCirclesValues = new String[customers.size() + 1];
            spinnerCirclesValues[0] = getResources().getString(R.string.act_cust_filtrOkruhy);

            int i = 1;
            for (Customer cust : customers) {
                spinnerCirclesValues[i] = cust.getCircle();
                i++;
            }

            spinnerCirclesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerCirclesValues);
            spinnerCirclesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCircles.setAdapter(spinnerCirclesAdapter);
        } else {
            spinnerCircles.setVisibility(View.GONE);
            spinnerCirclesValues = new String[]{};
            RadioButton rb = navHeader.findViewById(R.id.rb_nav_cust_filter_circles);
            rb.setVisibility(View.GONE);
        }
    }

    /**
     * Both dealer spinners get their own prompt and the same dealer names from index 1 onward.
     * Position p in either spinner therefore maps to dealers.get(p - 1).
     */
    public void fillDealersSpinner() {
        Dealers dealersC = new Dealers();
        dealers = dealersC.getDealers("", "", null, null, null, null, null);

        spinnerDealer1Values = new String[dealers.size() + 1];
        spinnerDealer2Values = new String[dealers.size() + 1];
        spinnerDealer1Values[0] = getResources().getString(R.string.act_cust_filtrDealer1);
        spinnerDealer2Values[0] = getResources().getString(R.string.act_cust_filtrDealer2);

        int i = 1;
        for (Dealer dealer : dealers) {
            spinnerDealer1Values[i] = dealer.getName();
            spinnerDealer2Values[i] = dealer.getName();
            i++;
        }

        spinnerDealer1Adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerDealer1Values);
        spinnerDealer1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDealer1.setAdapter(spinnerDealer1Adapter);

        spinnerDealer2Adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerDealer2Values);
        spinnerDealer2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDealer2.setAdapter(spinnerDealer2Adapter);
    }

    public void fillUserRoutesSpinner() {
        Routes Routes = new Routes();
        ArrayList<Route> routes = Routes.getRoutes("", null, null, null, "name", null);

        spinnerUserRoutesNames = new String[routes.size() + 1];
        spinnerUserRoutesValues = new int[routes.size() + 1];
        spinnerUserRoutesNames[0] = getResources().getString(R.string.act_routes_filterTrasy);
        spinnerUserRoutesValues[0] = 0;

        int i = 1;
        for (Route route : routes) {
            spinnerUserRoutesNames[i] = route.getName();
            spinnerUserRoutesValues[i] = route.getID();
            i++;
        }

        spinnerUserRoutesAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerUserRoutesNames);
        spinnerUserRoutesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUserRoutes.setAdapter(spinnerUserRoutesAdapter);
    }

    //nove - trasy v poli objektu z db
    public void fillUserRoutesSpinner2() {
        Routes Routes = new Routes();
        spinnerUserRoutesList = Routes.getRoutes("", null, null, null, "name", null);

        spinnerUserRoutesList.add(0, new Route(0, getResources().getString(R.string.act_routes_filterTrasy)));

        spinnerUserRoutesAdapter2 = new ArrayAdapter<Route>(this, android.R.layout.simple_spinner_item, spinnerUserRoutesList);
        spinnerUserRoutesAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUserRoutes.setAdapter(spinnerUserRoutesAdapter2);

        setSelectedUserRoute();
    }

    /**
     * Uses the name at that position in spinnerDealer1Values. That array holds the same names as
     * the second dealer spinner, so the method works for both. Duplicate names resolve to the
     * first matching dealer, and a name that is not found returns 0.
     */
    public int findDealerID(int position) {
        SystemFunctions.printComment("findDealerID: hledam pozici " + position);
        String name = spinnerDealer1Values[position];
        SystemFunctions.printComment("findDealerID: jmeno " + name);

        for (Dealer dealer : dealers) {
            if (dealer.getName().equals(name)) {
                SystemFunctions.printComment("findDealerID: nalezena pozice " + (dealer.getDealerID()));
                return dealer.getDealerID();
            }
        }
        return 0;
    }

    /**
     * Builds one checkbox per day from today minus FILTER_CUST_ROUTES_MINUS days to today plus
     * FILTER_CUST_ROUTES_PLUS days. Each box is tied to that day's local midnight in milliseconds.
     * For example, minus 2 and plus 3 give 6 boxes, with today at index 2. A saved timestamp
     * matches a box only while its date is inside this window.
     */
    public void setCheckBoxesDays() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting time of day to zero makes the stored timestamps equal for every call on the same
        // day, so the saved selections in the config can be matched by equality.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int daysMinus = SystemConfig.FILTER_CUST_ROUTES_MINUS;
        int daysPlus = SystemConfig.FILTER_CUST_ROUTES_PLUS;

        checkBoxesRoutesLabels = new String[daysMinus + daysPlus + 1];
        checkBoxesRoutesDatetimes = new Long[daysMinus + daysPlus + 1];

        DateTimeFormat dateTimeFormat = new DateTimeFormat();

        calendar.add(Calendar.DATE, -daysMinus);

        for (int i = 0; i < checkBoxesRoutesLabels.length; i++) {

            dateTimeFormat.setDate(calendar.getTimeInMillis());

            checkBoxesRoutesLabels[i] = convertDays(calendar.get(Calendar.DAY_OF_WEEK)) + " " + dateTimeFormat.getDateOwnFormat("dd. MM. yyyy");
            checkBoxesRoutesDatetimes[i] = calendar.getTimeInMillis();

            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(convertDays(calendar.get(Calendar.DAY_OF_WEEK)) + " " + dateTimeFormat.getDateOwnFormat("dd. MM. yyyy"));
            // The view ID equals the box's index in routeDaysCheckboxies.
            checkBox.setId(i);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            routeDaysCheckboxies.add(checkBox);

            routeDays.addView(checkBox);

            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to localized day
     * names. Any other value gives an empty string.
     */
    public String convertDays(int day) {
        String weekDay;
        switch (day) {
            case 1:
                weekDay = getResources().getString(R.string.den_nedele);
                break;
            case 2:
                weekDay = getResources().getString(R.string.den_pondeli);
                break;
            case 3:
                weekDay = getResources().getString(R.string.den_utery);
                break;
            case 4:
                weekDay = getResources().getString(R.string.den_streda);
                break;
            case 5:
                weekDay = getResources().getString(R.string.den_ctvrtek);
                break;
            case 6:
                weekDay = getResources().getString(R.string.den_patek);
                break;
            case 7:
                weekDay = getResources().getString(R.string.den_sobota);
                break;
            default:
                weekDay = "";
                break;
        }
        return weekDay;
    }

    /**
     * The parameter is the where string, while this.filter supplies the joins and the order. The
     * query runs on the calling thread, and its rows replace the adapter's content. An empty
     * result hides the overlay at once; otherwise the layout listener hides it. A saved visit
     * position is scrolled to once and then reset to -1, so later reloads do not jump.
     */
    public void reloadAdapter(String filter) {
        SystemFunctions.printComment("CustomersActivity > reloadAdapter: Spusten reloadAdapter");

        if (SystemConfig.globalSettings.getShowPmi()) {
            sellPlaces.getSellPlaces(this.filter.getJoinConditionArray(), filter, null, DBD.tbSellPlace + ".ID", null, this.filter.getOrderByConditionArray(), null);
            sellPlaceAdapter.swapItems(sellPlaces.sellPlaces);
            if (sellPlaces.sellPlaces == null || sellPlaces.sellPlaces.size() <= 0) {
                progressLayout.setVisibility(View.GONE);
            }
        } else {
            customers.getCustomers(this.filter.getJoinConditionArray(), filter, null, DBD.tbCustomers + ".ID", null, this.filter.getOrderByConditionArray(), null);
            SystemFunctions.printDiagnosticAllData("ReloadAdapter");
            SystemFunctions.printDiagnostic("ReloadAdapter===================== ");


            customerAdapter.swapItems(customers.customers);
            if (customers.customers == null || customers.customers.size() <= 0) {
                progressLayout.setVisibility(View.GONE);
            }
        }

        if (SystemConfig.visitCustomerPosition != -1) {
            listView.setSelection(SystemConfig.visitCustomerPosition);
            SystemConfig.visitCustomerPosition = -1;
        }

        SystemFunctions.printComment("CustomersActivity > reloadAdapter: Reload customerAdapter na konci");
    }

    /**
     * Only appends to the filter arrays, so callers must clear them with resetFilter first, or a
     * fresh Filter must be used as in onCreate. Otherwise repeated calls would stack duplicate
     * joins and conditions. It also rebuilds the summary text shown in tvSelectedFilter.
     */
    private void fillFilterFromConfig() {
        selectedFilter = getResources().getString(R.string.filter) + " ";

        SystemFunctions.printComment("CustomersActivity > fillFilterFromConfig: Spusten fillFilterFromConfig");

        // A ticked, non-zero user route sorts by the route order column. Otherwise the list sorts
        // by the configured header field's database name, followed by COLLATE LOCALIZED ASC or
        // DESC as stored in cust_sortAsc.
        if (SystemConfig.filterConfig.cust_userRouteChecked && SystemConfig.filterConfig.cust_spinnerUserRoutesSelected != 0) {
            filter.addOrderByConditionArray(DBD.tbRoutesCustomers + ".order1  COLLATE LOCALIZED  ASC ");
            SystemFunctions.printComment("razeniii 1: " + filter.getOrderByConditionArray());
        } else {
            filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.cust_orderBy).getDbName() + " " + (SystemConfig.filterConfig.cust_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));
            SystemFunctions.printComment("razeniii 2: " + filter.getOrderByConditionArray());
        }

        //Podle hlavni volby radioGroupu
        switch (SystemConfig.filterConfig.cust_radioGroupChecked) {
            case R.id.rb_nav_cust_filter_all:
                selectedFilter += getResources().getString(R.string.act_cust_filtrVsichni);
                break;
            case R.id.rb_nav_cust_filter_circles:
                // Both a non-zero saved position and a non-zero position found by the saved text
                // are required. Looking up by text means a circle whose place in the rebuilt list
                // has shifted still matches.
                int circlePosition = findCirclePosition();

                if (SystemConfig.filterConfig.cust_spinnerCircleSelected != 0) {
                    if (circlePosition != 0) {
                        if (SystemConfig.globalSettings.getShowPmi()) {
                            String filterCondition = DBD.tbCustomers + ".circle = '" + spinnerCirclesValues[circlePosition] + "'";
                            filter.addWhereConditionUserArray(filterCondition);
                        } else {
                            String filterCondition = DBD.tbCustomers + ".circle = '" + spinnerCirclesValues[circlePosition] + "'";
                            filter.addWhereConditionUserArray(filterCondition);
                        }

                        selectedFilter += spinnerCirclesValues[circlePosition];
                    }
                }
                break;
            case R.id.rb_nav_cust_filter_cities:
                // Cities follow the same rule as circles: the saved text must still be present in
                // the rebuilt list. The column comes from the sell place table or the customer
                // table depending on the mode.
                int cityPosition = findCityPosition();

                if (SystemConfig.filterConfig.cust_spinnerCitySelected != 0) {
                    if (cityPosition != 0) {
                        if (SystemConfig.globalSettings.getShowPmi()) {
                            String filterCondition = DBD.tbSellPlace + ".city = '" + spinnerCitiesValues[cityPosition] + "'";
                            filter.addWhereConditionUserArray(filterCondition);
                        } else {
                            String filterCondition = DBD.tbCustomers + ".city = '" + spinnerCitiesValues[cityPosition] + "'";
                            filter.addWhereConditionUserArray(filterCondition);
                        }
                        selectedFilter += spinnerCitiesValues[cityPosition];
                    }
                }
                break;
        }

        //Podle navstivenosti
        DateTimeFormat dateTimeFormat = new DateTimeFormat();
        dateTimeFormat.setNowDate();
        long startDay = dateTimeFormat.getDateStartDay();
        switch (SystemConfig.filterConfig.cust_radioGroupVisitChecked) {
            case R.id.rb_nav_cust_filter_visit_nonvisited:
                if (SystemConfig.globalSettings.getShowPmi()) {
                    String filterConditionVisited = " LEFT  JOIN " + DBD.tbVisits + " ON " + DBD.tbSellPlace + ".cusID = " + DBD.tbVisits + ".cusID AND " + DBD.tbVisits + ".dateTime > " + startDay;
                    filter.addJoinConditionArray(filterConditionVisited);
                } else {
                    String filterConditionVisited = " LEFT  JOIN " + DBD.tbVisits + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbVisits + ".cusID AND " + DBD.tbVisits + ".dateTime > " + startDay;
                    filter.addJoinConditionArray(filterConditionVisited);
                }

                String whereCondition = DBD.tbVisits + ".ID IS NULL ";
                filter.addWhereConditionUserArray(whereCondition);
                selectedFilter += ", " + getResources().getString(R.string.act_cust_filtrNenavstivene);
                break;
            case R.id.rb_nav_cust_filter_visit_visited:
                if (SystemConfig.globalSettings.getShowPmi()) {
                    String filterConditionVisited = " JOIN " + DBD.tbVisits + " ON " + DBD.tbSellPlace + ".cusID = " + DBD.tbVisits + ".cusID";
                    filter.addJoinConditionArray(filterConditionVisited);
                } else {
                    String filterConditionVisited = " JOIN " + DBD.tbVisits + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbVisits + ".cusID";
                    filter.addJoinConditionArray(filterConditionVisited);
                }

                String whereConditionVisitedToday = DBD.tbVisits + ".dateTime > " + startDay;
                filter.addWhereConditionUserArray(whereConditionVisitedToday);
                selectedFilter += ", " + getResources().getString(R.string.act_cust_filtrNavstivene);
                break;
        }

        //Podle route
        String filterConditionRouteOrder = "";
        String weeks = "";
        Calendar calendar = Calendar.getInstance();
        // For each ticked day in the window, customer mode first joins sell places once. The day
        // then picks its order column and adds its sequence column to the route sort. The day's
        // week of the month builds a LIKE pattern, where _ matches any one character. For example,
        // the 10th falls in week 2, which gives '_1___', meaning five characters with 1 in the
        // second place. Further days are appended after ' || '.
        if (checkBoxesRoutesDatetimes != null) {
            selectedFilter += ", dny: ";
            boolean joined = false;
            for (int i = 0; i < checkBoxesRoutesDatetimes.length; i++) {
                if (SystemConfig.filterConfig.cust_checkboxRouteSelected.contains(checkBoxesRoutesDatetimes[i])) {

                    calendar.setTimeInMillis(checkBoxesRoutesDatetimes[i]);

                    String routeColumn = "";


                    if (!joined) {
                        if (!SystemConfig.globalSettings.getShowPmi()) {
                            filter.addJoinConditionArray(" JOIN " + DBD.tbSellPlace +
                                    " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbSellPlace + ".cusID");
                            joined = true;
                        }
                    }

                    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                        case (Calendar.MONDAY):
                            routeColumn = DBD.tbSellPlace + ".orderMon";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceMon" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceMon");
                            selectedFilter += " " + getResources().getString(R.string.den_po);
                            break;
                        case (Calendar.TUESDAY):
                            routeColumn = DBD.tbSellPlace + ".orderTue";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceTue" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceTue");
                            selectedFilter += " " + getResources().getString(R.string.den_ut);
                            break;
                        case (Calendar.WEDNESDAY):
                            routeColumn = DBD.tbSellPlace + ".orderWed";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceWed" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceWed");
                            selectedFilter += " " + getResources().getString(R.string.den_st);
                            break;
                        case (Calendar.THURSDAY):
                            routeColumn = DBD.tbSellPlace + ".orderThu";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceThu" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceThu");
                            selectedFilter += " " + getResources().getString(R.string.den_ct);
                            break;
                        case (Calendar.FRIDAY):
                            routeColumn = DBD.tbSellPlace + ".orderFri";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceFri" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceFri");
                            selectedFilter += " " + getResources().getString(R.string.den_pa);
                            break;
                        case (Calendar.SATURDAY):
                            routeColumn = DBD.tbSellPlace + ".orderSat";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceSat" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceSat");
                            selectedFilter += " " + getResources().getString(R.string.den_so);
                            break;
                        case (Calendar.SUNDAY):
                            routeColumn = DBD.tbSellPlace + ".orderSun";
                            filterConditionRouteOrder = filterConditionRouteOrder.equals("") ? DBD.tbSellPlace + ".sequenceSun" : filterConditionRouteOrder.concat(", " + DBD.tbSellPlace + ".sequenceSun");
                            selectedFilter += " " + getResources().getString(R.string.den_ne);
                            break;
                    }

                    String weekFilter = "";

                    switch (calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)) {
                        case 1:
                            weekFilter = "'1____'";
                            break;
                        case 2:
                            weekFilter = "'_1___'";
                            break;
                        case 3:
                            weekFilter = "'__1__'";
                            break;
                        case 4:
                            weekFilter = "'___1_'";
                            break;
                        case 5:
                            weekFilter = "'____1'";
                            break;
                    }

                    if (weeks.equals("")) {
                        weeks = weeks.concat(" (" + routeColumn + " LIKE " + weekFilter + ") ");
                    } else {
                        weeks = weeks.concat(" || " + "(" + routeColumn + " LIKE " + weekFilter + ") ");
                    }
                }
            }
        }

        // Dealer conditions apply only in customer mode with a real dealer chosen. The dealer ID
        // is found by the dealer's name, and position 0, the prompt, is skipped.
        if (SystemConfig.filterConfig.cust_dealer1Checked) {
            if (SystemConfig.filterConfig.cust_spinnerDealer1Selected != 0) {
                if (!SystemConfig.globalSettings.getShowPmi()) {
                    selectedFilter += ", " + getResources().getString(R.string.act_cust_filtrDealer1) + ": " + spinnerDealer1Values[SystemConfig.filterConfig.cust_spinnerDealer1Selected];
                    String filterConditionTemp = DBD.tbCustomers + ".dealer = " + findDealerID(SystemConfig.filterConfig.cust_spinnerDealer1Selected);
                    filter.addWhereConditionUserArray(filterConditionTemp);
                }
            }
        }

        if (SystemConfig.filterConfig.cust_dealer2Checked) {
            String filterConditionTemp;
            if (!SystemConfig.globalSettings.getShowPmi()) {
                if (SystemConfig.filterConfig.cust_spinnerDealer2Selected != 0) {
                    selectedFilter += ", " + getResources().getString(R.string.act_cust_filtrDealer2) + ": " + spinnerDealer2Values[SystemConfig.filterConfig.cust_spinnerDealer2Selected];
                    filterConditionTemp = DBD.tbCustomers + ".dealer2 = " + findDealerID(SystemConfig.filterConfig.cust_spinnerDealer2Selected);
                    filter.addWhereConditionUserArray(filterConditionTemp);
                }
            }
        }

        // Adds the current search text, so a rebuilt drawer filter keeps the search while
        // cbFulltext is ticked.
        if (cbFulltext.isChecked()) {
            findFulltextQuerry();
        }

        // Exactly one ticked day, with no custom route types and no route open, replaces the whole
        // sort with that day's sequence column; for example, the Tuesday column alone. Several
        // ticked days keep the header sort chosen earlier.
        if (!SystemConfig.activeOlympHHT.isUseRouteTypeCustom()) {
            if (!SystemConfig.filterConfig.cust_checkboxRouteSelected.isEmpty()) {
                if (SystemConfig.filterConfig.cust_checkboxRouteSelected.size() <= 1) {
                    if (routeID == 0) {
                        filter.resetOrderByConditionArray();
                        filter.addOrderByConditionArray(filterConditionRouteOrder);
                        SystemFunctions.printComment("razeniii 3: " + filter.getOrderByConditionArray());
                    }
                }
            }
        }

        // Keeps only customers that have at least one reminder row. The left join is filtered on a
        // non-null reminder ID.
        if (SystemConfig.filterConfig.cust_reminderChecked) {
            String joinCondition = " LEFT  JOIN " + DBD.tbCustomerReminder + " ON " + DBD.tbCustomerReminder + ".cusCusID = " + DBD.tbCustomers + ".cusID";
            filter.addJoinConditionArray(joinCondition);

            String whereCondition = DBD.tbCustomerReminder + ".ID NOT NULL ";
            filter.addWhereConditionUserArray(whereCondition);
            selectedFilter += ", Upozornění";
        }

        // Applies only with custom route types. The join matches route rows by sell place ID in
        // sell place mode and by customer ID otherwise. The routeID condition is added when the
        // loaded Route has a positive ID.
        if (SystemConfig.filterConfig.cust_userRouteChecked && SystemConfig.activeOlympHHT.isUseRouteTypeCustom()) {
            if (SystemConfig.filterConfig.cust_spinnerUserRoutesSelected != 0) {
                Route route = new Route(SystemConfig.filterConfig.cust_spinnerUserRoutesSelected);
                selectedFilter += ", Trasa: " + route.getName();

                if (SystemConfig.globalSettings.getShowPmi()) {
                    String joinCondition = " JOIN " + DBD.tbRoutesCustomers + " ON " + DBD.tbRoutesCustomers + ".cusID = " + DBD.tbSellPlace + ".spID";
                    filter.addJoinConditionArray(joinCondition);

                    String whereCondition = DBD.tbRoutesCustomers + ".ID NOT NULL ";
                    filter.addWhereConditionUserArray(whereCondition);

                    if (route.getID() > 0) {
                        whereCondition = DBD.tbRoutesCustomers + ".routeID = " + SystemConfig.filterConfig.cust_spinnerUserRoutesSelected;
                        filter.addWhereConditionUserArray(whereCondition);
                    }
                } else {
                    String joinCondition = " JOIN " + DBD.tbRoutesCustomers + " ON " + DBD.tbRoutesCustomers + ".cusID = " + DBD.tbCustomers + ".cusID";
                    filter.addJoinConditionArray(joinCondition);

                    String whereCondition = DBD.tbRoutesCustomers + ".ID NOT NULL ";
                    filter.addWhereConditionUserArray(whereCondition);

                    if (route.getID() > 0) {
                        whereCondition = DBD.tbRoutesCustomers + ".routeID = " + SystemConfig.filterConfig.cust_spinnerUserRoutesSelected;
                        filter.addWhereConditionUserArray(whereCondition);
                    }
                }
            }
        }

        // The combined week patterns of the ticked days go in as a single condition, added last.
        if (!weeks.equals("")) {
            filter.addWhereConditionUserArray(weeks);
        }
        tvSelectedFilter.setText(selectedFilter);
    }

    /**
     * Copies the drawer widgets into SystemConfig.filterConfig and saves the sort column and
     * direction into the header template. For each radio group only the checked option's data is
     * copied; for example, with "all" checked, the stored city and circle keep their old values.
     * The route days are rebuilt from the midnight timestamps of the ticked boxes.
     */
    private void fillFilterConfig() {
        SystemConfig.filterConfig.cust_sortAsc = switchSortBy.isChecked();
        SystemConfig.filterConfig.cust_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];
        headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);

        SystemFunctions.printComment("CustomersActivity > onDrawerClosed(): Ukladam orderBy: " + spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);

        headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
        headerLayoutTemplate.saveToDb();

        SystemFunctions.printComment("CustomersActivity > onDrawerClosed(): Ulozenahodnota: " + headerLayoutTemplate.getOrderByResourceName());

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_nav_cust_filter_all:
                SystemConfig.filterConfig.cust_radioGroupChecked = R.id.rb_nav_cust_filter_all;
                break;
            case R.id.rb_nav_cust_filter_circles:
                SystemConfig.filterConfig.cust_radioGroupChecked = R.id.rb_nav_cust_filter_circles;
                SystemConfig.filterConfig.cust_spinnerCircleSelected = spinnerCircles.getSelectedItemPosition();
                SystemConfig.filterConfig.cust_spinnerCircleSelectedText = spinnerCirclesValues[spinnerCircles.getSelectedItemPosition()];
                break;
            case R.id.rb_nav_cust_filter_cities:
                SystemConfig.filterConfig.cust_radioGroupChecked = R.id.rb_nav_cust_filter_cities;
                SystemConfig.filterConfig.cust_spinnerCitySelected = spinnerCities.getSelectedItemPosition();
                SystemConfig.filterConfig.cust_spinnerCitySelectedText = spinnerCitiesValues[spinnerCities.getSelectedItemPosition()];
                break;
        }

        switch (radioGroupVisit.getCheckedRadioButtonId()) {
            case R.id.rb_nav_cust_filter_visit_all:
                SystemConfig.filterConfig.cust_radioGroupVisitChecked = R.id.rb_nav_cust_filter_visit_all;
                break;
            case R.id.rb_nav_cust_filter_visit_nonvisited:
                SystemConfig.filterConfig.cust_radioGroupVisitChecked = R.id.rb_nav_cust_filter_visit_nonvisited;
                break;
            case R.id.rb_nav_cust_filter_visit_visited:
                SystemConfig.filterConfig.cust_radioGroupVisitChecked = R.id.rb_nav_cust_filter_visit_visited;
                break;
        }

        SystemConfig.filterConfig.cust_checkboxRouteSelected.clear();
        if (routeDaysCheckboxies != null) {
            for (int i = 0; i < routeDaysCheckboxies.size(); i++) {
                if (routeDaysCheckboxies.get(i).isChecked()) {
                    SystemConfig.filterConfig.cust_checkboxRouteSelected.add(checkBoxesRoutesDatetimes[i]);
                }
            }
        }

        SystemConfig.filterConfig.cust_dealer1Checked = checkBoxDealer1.isChecked();
        SystemConfig.filterConfig.cust_dealer2Checked = checkBoxDealer2.isChecked();

        SystemConfig.filterConfig.cust_spinnerDealer1Selected = spinnerDealer1.getSelectedItemPosition();
        SystemConfig.filterConfig.cust_spinnerDealer2Selected = spinnerDealer2.getSelectedItemPosition();

        SystemConfig.filterConfig.cust_reminderChecked = swReminder.isChecked();

        SystemConfig.filterConfig.cust_userRouteChecked = cbUserRoutes.isChecked();
        // The spinner holds Route objects from fillUserRoutesSpinner2, so the cast works. The
        // placeholder item stores 0.
        SystemConfig.filterConfig.cust_spinnerUserRoutesSelected = ((Route) spinnerUserRoutes.getSelectedItem()).getID();
    }

    private void resetFilter() {
        // The fixed whereConditionProgram conditions from onCreate are not cleared here, so the
        // category and circle restrictions survive every rebuild.
        filter.resetWhereConditionUserArray();
        filter.resetJoinConditionArray();
        filter.resetOrderByConditionArray();
    }

    /**
     * Pushes the config into the widgets. The sort spinner scans positions from 1 and selects the
     * first resource name that matches, with position 0 as the fallback. The radio groups are
     * checked by their stored view IDs. Cities and circles are found by saved text. The ticked day
     * count sets whether sorting is enabled.
     */
    private void checkFilterFromConfig() {
        switchSortBy.setChecked(SystemConfig.filterConfig.cust_sortAsc);

        for (int i = 1; i < spinnerSortResourceNames.length; i++) {
            SystemFunctions.printComment("CustomersActivity > checkFilterFromConfig: porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.cust_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.cust_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        SystemFunctions.printComment("CustomersActivity > checkFilterFromConfig: porovnavam: Zaskrtavam filter from config: " + SystemConfig.filterConfig.cust_radioGroupChecked);
        radioGroup.check(SystemConfig.filterConfig.cust_radioGroupChecked);

        spinnerCities.setSelection(findCityPosition());

        int countOfTrue = 0;

        // With circles hidden, the spinner holds no adapter entries, so the selection is only set
        // when a real list exists.
        if (spinnerCircles.getCount() > 1) {
            spinnerCircles.setSelection(findCirclePosition());
        }

        radioGroupVisit.check(SystemConfig.filterConfig.cust_radioGroupVisitChecked);

        if (checkBoxesRoutesDatetimes != null) {
            for (int i = 0; i < checkBoxesRoutesDatetimes.length; i++) {
                if (SystemConfig.filterConfig.cust_checkboxRouteSelected.contains(checkBoxesRoutesDatetimes[i])) {
                    routeDaysCheckboxies.get(i).setChecked(true);
                    countOfTrue += 1;
                } else {
                    routeDaysCheckboxies.get(i).setChecked(false);
                }
            }
        }

        checkBoxDealer1.setChecked(SystemConfig.filterConfig.cust_dealer1Checked);
        spinnerDealer1.setSelection(SystemConfig.filterConfig.cust_spinnerDealer1Selected);

        checkBoxDealer2.setChecked(SystemConfig.filterConfig.cust_dealer2Checked);
        spinnerDealer2.setSelection(SystemConfig.filterConfig.cust_spinnerDealer2Selected);

        swReminder.setChecked(SystemConfig.filterConfig.cust_reminderChecked);

        cbUserRoutes.setChecked(SystemConfig.filterConfig.cust_userRouteChecked);

        //spinnerUserRoutes = nastaveni pozici
        setSelectedUserRoute();


        enableDisableSorting(countOfTrue);
    }

    /**
     * Selects the list entry whose route ID matches the config. A stored ID that is no longer in
     * the list leaves the selection unchanged. Zero or a negative ID selects the placeholder.
     */
    private void setSelectedUserRoute() {
        if (SystemConfig.filterConfig.cust_spinnerUserRoutesSelected > 0) {
            for (int i = 0; i < spinnerUserRoutesList.size(); i++) {
                SystemFunctions.printComment("CustomersActivity > checkFilterFromConfig(): porovnavam: " +
                        spinnerUserRoutesList.get(i).getID() + "-" +
                        spinnerUserRoutesList.get(i).getName() + " a " +
                        SystemConfig.filterConfig.cust_spinnerUserRoutesSelected + " pro pozici " + i);

                if (spinnerUserRoutesList.get(i).getID() == SystemConfig.filterConfig.cust_spinnerUserRoutesSelected) {
                    spinnerUserRoutes.setSelection(i);
                    SystemFunctions.printComment("CustomersActivity > checkFilterFromConfig: vybiram pozici: " + i);

                    break;
                }
            }
        } else {
            SystemFunctions.printComment("CustomersActivity > checkFilterFromConfig: nastavuju pozici 0");
            spinnerUserRoutes.setSelection(0);
        }
    }

    private void showKeyboard() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        keyboardShown = true;
    }

    /**
     * The soft keyboard can only be hidden through a focused view's window token, so nothing is
     * hidden when no view has focus. The flag is reset in either case.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        keyboardShown = false;
    }

    /**
     * Searches by the saved city text rather than the saved index, so a city keeps its selection
     * when rows before it appear or disappear. Text that is not found gives 0, the prompt.
     */
    private int findCityPosition() {
        int i = Arrays.asList(spinnerCitiesValues).indexOf(SystemConfig.filterConfig.cust_spinnerCitySelectedText);
        SystemFunctions.printComment("CustomersActivity > findCityPosition(): Nalezena pozice: " + i);
        if (i == -1) {
            return 0;
        } else {
            return i;
        }
    }

    /**
     * Same text lookup as findCityPosition. An empty circle array also gives 0.
     */
    private int findCirclePosition() {
        int i = Arrays.asList(spinnerCirclesValues).indexOf(SystemConfig.filterConfig.cust_spinnerCircleSelectedText);
        SystemFunctions.printComment("CustomersActivity > findCirclePosition(): Nalezena pozice: " + i);
        if (i == -1) {
            return 0;
        } else {
            return i;
        }
    }

    private int findRoutePosition() {
        int i = -1;
        for (int j = 0; j < spinnerUserRoutesValues.length; j++) {
            SystemFunctions.printComment("CustomersActivity > findRoutePosition(): porovnavam + " + spinnerUserRoutesValues[j] + " == " + SystemConfig.filterConfig.cust_spinnerUserRoutesSelected);
            if (spinnerUserRoutesValues[j] == SystemConfig.filterConfig.cust_spinnerUserRoutesSelected) {
                SystemFunctions.printComment("CustomersActivity > findRoutePosition(): Nalezena pozice: " + j);
                i = j;
            }
            SystemFunctions.printComment("CustomersActivity > findRoutePosition(): Prochazim pole: " + j + ": " + spinnerUserRoutesValues[j]);
        }

        SystemFunctions.printComment("CustomersActivity > findRoutePosition(): hledam " + SystemConfig.filterConfig.cust_spinnerUserRoutesSelected + ", v " + spinnerUserRoutesValues.toString());
        SystemFunctions.printComment("CustomersActivity > findRoutePosition(): Nalezena pozice: " + i);

        if (i == -1) {
            return 0;
        } else {
            return i;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SystemFunctions.printComment("--------------------------------------- CUSTOMERS ON PAUSE ----------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemFunctions.printComment("--------------------------- CUSTOMERS ON DESTROY --------------------");
    }

    private class SetCheckboxDays extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            setCheckBoxesDays();

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    private class ManageReloadAdapter extends AsyncTask<String, Void, String> {
        String where;
        Customers customers = new Customers();
        SellPlaces sellPlaces = new SellPlaces();

        public ManageReloadAdapter(String where) {
            this.where = where;
        }

        @Override
        protected String doInBackground(String... params) {
            SystemFunctions.printComment("CustomersActivity > ManageReloadAdapter: Spusten reloadAdapter");


            if (SystemConfig.globalSettings.getShowPmi()) {
                sellPlaceAdapter.swapItems(sellPlaces.sellPlaces);
            } else {
                customerAdapter.swapItems(customers.customers);
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            if (SystemConfig.visitCustomerPosition != -1) {
                listView.setSelection(SystemConfig.visitCustomerPosition);
                SystemConfig.visitCustomerPosition = -1;
            }

            SystemFunctions.printComment("CustomersActivity > ManageReloadAdapter: Reload customerAdapter na konci");
        }

        @Override
        protected void onPreExecute() {
            SystemFunctions.printComment("============================== WHEEL ON ========================");



            if (SystemConfig.globalSettings.getShowPmi()) {
                sellPlaces.getSellPlaces(filter.getJoinConditionArray(), where, null, DBD.tbSellPlace + ".ID", null, filter.getOrderByConditionArray(), null);

                SystemFunctions.printDiagnosticAllData("ReloadAdapter");
                SystemFunctions.printDiagnostic("ReloadAdapter===================== ");
            } else {

                customers.getCustomers(filter.getJoinConditionArray(), where, null, DBD.tbCustomers + ".ID", null, filter.getOrderByConditionArray(), null);

                SystemFunctions.printDiagnosticAllData("ReloadAdapter");
                SystemFunctions.printDiagnostic("ReloadAdapter===================== ");
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    private void setHeaderLayoutParams(){
    }
    /**
     * Shows a looping wheel of the labels "1" to "N", starting at the row's list position. On OK,
     * the chosen label minus 1 becomes the new order1 through addToPosition, and the list is
     * queried again to show the new order.
     */
    private void showWheelView(ArrayList<String> array, int position, RouteCustomer routeCustomer) {
        WheelViewDialog dialog = new WheelViewDialog(this);
        dialog.setTitle(getResources().getString(R.string.act_cust_routeVyberPoradi))
                .setItems(array)
                .setDialogStyle(Color.parseColor("#6699ff"))
                .setCount(3)
                .setLoop(true)
                .setButtonText("OK")
                .setSelection(position)
                .setOnDialogItemClickListener(new WheelViewDialog.OnDialogItemClickListener() {

                    @Override
                    public void onItemClick(final int id, String s) {
                        SystemFunctions.printComment("CustomersActivity > showWheelView(): You Click on " + s + " Value");

                        addToPosition(routeCustomer, Integer.parseInt(s) - 1);


                        if (SystemConfig.globalSettings.getShowPmi()) {
                            sellPlaceAdapter.notifyDataSetChanged();
                        } else {
                            customerAdapter.notifyDataSetChanged();
                        }

                        reloadAdapter(filter.getWhereConditionNew());
                    }
                }).show();
    }

    private void showWheelView2(ArrayList<String> array, int position, RouteCustomer routeCustomer, View anchorView) {
        // Nahrani layoutu popupu
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_number_picker, null);
        // Nalezeni prvku v popupu
        NumberPicker np = popupView.findViewById(R.id.numberPicker);
        np.setMinValue(1);
        np.setMaxValue(array.size());
        np.setValue(position);
        // Vytvoreni popupu
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Zobrazeni okna u View
        popupWindow.showAsDropDown(anchorView);
        // Nastaveni listeneru cisla
        np.setOnValueChangedListener((picker, oldVal, newVal) -> {
            SystemFunctions.printComment("CustomersActivity > showWheelView(): You Click on " + oldVal + " Value");

            addToPosition(routeCustomer, newVal - 1);

            if (SystemConfig.globalSettings.getShowPmi()) {
                sellPlaceAdapter.notifyDataSetChanged();
            } else {
                customerAdapter.notifyDataSetChanged();
            }

            reloadAdapter(filter.getWhereConditionNew());

            popupWindow.dismiss();
        });
    }

    /**
     * Moves one route row to newPosition and shifts the rows in between by one, so order1 stays a
     * gapless run. Moving from 1 to 3: the rows at 2 and 3 become 1 and 2, and this row becomes 3.
     * Moving from 3 to 1: the rows at 1 and 2 become 2 and 3, and this row becomes 1. When the
     * positions are equal, the row is only saved again.
     */
    public void addToPosition(RouteCustomer routeCustomer, int newPosition) {

        SystemFunctions.printComment("CustomersActivity > addToPosition(): zakaznik " + routeCustomer.getCusCusID() + ", trasa: " + routeCustomer.getRouteID() + ", stare poradi: " + routeCustomer.getOrder() + ", nove poradi: " + newPosition);

        RouteCustomers routeCustomers = new RouteCustomers();

        if (newPosition == routeCustomer.getOrder()) {
            SystemFunctions.printComment("CustomersActivity > addToPosition(): pozice jsou stejne, neni kam posouvat: " + newPosition);

        } else if (newPosition > routeCustomer.getOrder()) {
            SystemFunctions.printComment("CustomersActivity > addToPosition(): Nova pozice je vetsi, nez puvodni");
            routeCustomers.getRouteCustomers("order1 > " + routeCustomer.getOrder() + " AND order1 <= " + newPosition
                    + " AND routeID = " + routeCustomer.getRouteID(), null, null, null, null, null);

            for (RouteCustomer screw : routeCustomers.routeCustomers) {
                screw.setOrder(screw.getOrder() - 1);
                screw.saveToDb();
            }

        } else {
            SystemFunctions.printComment("CustomersActivity > addToPosition(): Nova pozice je mensi, nez puvodni");
            routeCustomers.getRouteCustomers("order1 >= " + newPosition + " AND order1 < " + routeCustomer.getOrder()
                    + " AND routeID = " + routeCustomer.getRouteID(), null, null, null, null, null);

            for (RouteCustomer screw : routeCustomers.routeCustomers) {
                screw.setOrder(screw.getOrder() + 1);
                screw.saveToDb();
            }
        }

        routeCustomer.setOrder(newPosition);
        routeCustomer.saveToDb();

        SystemConfig.userRoutesChanged = true;
    }

    /**
     * The save button is disabled and drawn with the inactive shape while the widgets match the
     * saved filter. Any difference enables it.
     */
    public void changeSaveButton() {
        if (isSameFilterSaved()) {
            SystemFunctions.printComment("CustomersActivitz > changeSaveButton(): Menim tlacitko - stejny filter");
            btFilterSave.setBackground(getResources().getDrawable(R.drawable.shape_button_menu_inactive));
            btFilterSave.setEnabled(false);
        } else {
            btFilterSave.setBackground(getResources().getDrawable(R.drawable.shape_button_menu));
            btFilterSave.setEnabled(true);
            SystemFunctions.printComment("CustomersActivitz > changeSaveButton(): Menim tlacitko - jiny filter");
        }
    }

    /**
     * Compares the drawer widgets with filterConfigSaved, field by field. Cities are compared by
     * position and by text, and so are circles, but an empty circle list counts as equal. Route
     * day boxes and the search text are not part of the comparison, so changing them alone leaves
     * the button as it is.
     */
    public boolean isSameFilterSaved() {
        SystemFunctions.printComment("CustomersActivity > isSameFilterSaved(): " + SystemConfig.filterConfigSaved.cust_spinnerCitySelectedText + " a " + spinnerCitiesValues[spinnerCities.getSelectedItemPosition()]);
        SystemFunctions.printComment("CustomersActivity > isSameFilterSaved(): " + SystemConfig.filterConfigSaved.cust_spinnerCircleSelected + " a " + spinnerCircles.getSelectedItemPosition());

        boolean isSameCircle = false;
        if (spinnerCirclesValues.length > 0) {
            isSameCircle = SystemConfig.filterConfigSaved.cust_spinnerCircleSelectedText.equals(spinnerCirclesValues[spinnerCircles.getSelectedItemPosition()]);
        } else {
            isSameCircle = true;
        }

        boolean isSameCirclePosition = false;
        if (spinnerCirclesValues.length > 0) {
            if (SystemConfig.filterConfigSaved.cust_spinnerCircleSelected == spinnerCircles.getSelectedItemPosition()) {
                isSameCirclePosition = true;
            }
        } else {
            isSameCirclePosition = true;
        }

        SystemFunctions.printComment("CustomersActivity > isSameFilterSaved(): " +
                (SystemConfig.filterConfigSaved.cust_sortAsc == switchSortBy.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.cust_orderBy.equals(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()])) + " " +
                (SystemConfig.filterConfigSaved.cust_radioGroupChecked == radioGroup.getCheckedRadioButtonId()) + " " +
                (SystemConfig.filterConfigSaved.cust_spinnerCitySelected == spinnerCities.getSelectedItemPosition()) + " " +
                (SystemConfig.filterConfigSaved.cust_spinnerCitySelectedText.equals(spinnerCitiesValues[spinnerCities.getSelectedItemPosition()])) + " " +
                isSameCirclePosition + " " + isSameCircle + " " +
                (SystemConfig.filterConfigSaved.cust_radioGroupVisitChecked == radioGroupVisit.getCheckedRadioButtonId()) + " " +
                (SystemConfig.filterConfigSaved.cust_dealer1Checked == checkBoxDealer1.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.cust_dealer2Checked == checkBoxDealer2.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.cust_spinnerDealer1Selected == spinnerDealer1.getSelectedItemPosition()) + " " +
                (SystemConfig.filterConfigSaved.cust_spinnerDealer2Selected == spinnerDealer2.getSelectedItemPosition()) + " " +
                (SystemConfig.filterConfigSaved.cust_reminderChecked == swReminder.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.cust_userRouteChecked == cbUserRoutes.isChecked()) + " " +
                (SystemConfig.filterConfigSaved.cust_spinnerUserRoutesSelected == ((Route) spinnerUserRoutes.getSelectedItem()).getID()));

        return (SystemConfig.filterConfigSaved.cust_sortAsc == switchSortBy.isChecked()
                && SystemConfig.filterConfigSaved.cust_orderBy.equals(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()])
                && SystemConfig.filterConfigSaved.cust_radioGroupChecked == radioGroup.getCheckedRadioButtonId()
                && SystemConfig.filterConfigSaved.cust_spinnerCitySelected == spinnerCities.getSelectedItemPosition()
                && SystemConfig.filterConfigSaved.cust_spinnerCitySelectedText.equals(spinnerCitiesValues[spinnerCities.getSelectedItemPosition()])
                && isSameCirclePosition
                && isSameCircle
                && SystemConfig.filterConfigSaved.cust_radioGroupVisitChecked == radioGroupVisit.getCheckedRadioButtonId()
                && SystemConfig.filterConfigSaved.cust_dealer1Checked == checkBoxDealer1.isChecked()
                && SystemConfig.filterConfigSaved.cust_dealer2Checked == checkBoxDealer2.isChecked()
                && SystemConfig.filterConfigSaved.cust_spinnerDealer1Selected == spinnerDealer1.getSelectedItemPosition()
                && SystemConfig.filterConfigSaved.cust_spinnerDealer2Selected == spinnerDealer2.getSelectedItemPosition()
                && SystemConfig.filterConfigSaved.cust_reminderChecked == swReminder.isChecked()
                && SystemConfig.filterConfigSaved.cust_userRouteChecked == cbUserRoutes.isChecked()
                && SystemConfig.filterConfigSaved.cust_spinnerUserRoutesSelected == ((Route) spinnerUserRoutes.getSelectedItem()).getID());
    }

    /**
     * Builds an order for the current visit customer, so it must run after visitCustomer is set.
     * The order is saved, then its two document source fields are set and it is saved again. It
     * becomes SystemConfig.visitOrder with orderType 7 for the next screen.
     */
    private void createOrderGoodsReceipt() {
        Order order = new Order();
        order.setCusID(SystemConfig.visitCustomer.getCusID());
        order.setDatetimeCreate(new Date().getTime());
        order.setOrdState(0);
        order.setDocNumType("S");
        order.setDocNumHht(SystemConfig.activeOlympHHT.getHhtID());
        order.saveToDb();

        order.setDocumentSource(12);
        order.setDocumentSourceOriginal(12);
        order.saveToDb();

        SystemConfig.visitOrder = order;
        SystemConfig.orderType = 7;
    }

}
