/*
 * Shows warehouse stock records in a swipeable list. It runs in one of two modes: a plain stock
 * view, or an inventory-taking view when the launching intent sets EXTRA_FROM to FROM_INVENTORY;
 * each mode has its own header template, title and target screens. onCreate builds the column
 * header from a HeaderLayoutTemplate, seeds the shared SystemConfig.filterConfig from it, fills
 * the sort, group and type spinners, and loads rows through reloadAdapterSpinner, which queries
 * Stocks with the Filter's join, where and order-by parts and swaps the result into StockAdapter.
 * The filter drawer, the full-text SearchView, camera scans and broadcast scans all lead into
 * applyFulltextSearch or runScannerAction, which rebuild the Filter and reload the list. Tapping a
 * row opens a keyboard screen, long-pressing opens item detail, and the swipe button queues an
 * online stock refresh; updateListView reloads the list and shows the result in a status bar.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.StockAdapter;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Stocks;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.catalog.Warehouse;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

//////////////////////////////////////////
//////////AKTIVITA S ZOBRAZENIM SKLADU////

public class StockActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    /**
     * Intent extra key that onCreate reads as an int; when the extra is missing the value is 0,
     * which selects plain stock mode.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    private DrawerLayout drawer;


    Activity mActivity;
    Context mContext;

    SwipeMenuListView listView;

    RelativeLayout rlItems;
    RelativeLayout.LayoutParams adapterLayoutParams;

    NavigationView navigationView;
    Stocks itms;

    /**
     * Holds -1 while no row has been opened. A row tap stores its position, and a single-match
     * scan stores 0. reloadAdapter treats any other value as a sign to requery on return and then
     * sets it back to -1.
     */
    int itemClickedPosition = -1;
    /**
     * Human-readable summary of the active filter conditions, built by fillFillterFromConfig and
     * shown in tv_selectedFilter.
     */
    String selectedFilter;

    /**
     * Value of the EXTRA_FROM extra that switches the screen into inventory mode; it is compared
     * with cameFrom throughout.
     */
    public static final int FROM_INVENTORY = 1;

    int cameFrom;

    StockAdapter stockAdapter;
    Filter filter;
    /**
     * Set by a TAB key event and checked by the ENTER that follows, which then reads the scanned
     * code from the clipboard.
     */
    boolean scannerTabPressed = false;

    /**
     * Capture state for key-by-key scanning: the running flag is set by a prefix key, the
     * first-char flag alternates so that only every second event adds a digit, and the code buffer
     * collects digits until it reaches 13 characters.
     */
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    String honeywellScannedCode = "";
    boolean zebraRunning = false;

    // ********************************************************************************************!
    // Menu
    // ********************************************************************************************!

    Menu menu;

    // ********************************************************************************************!
    // View
    // ********************************************************************************************!

    View navHeader;
    /**
     * The sort spinner lists only header columns that are both visible and orderable;
     * fillSortSpinner fills it.
     */
    Spinner spinnerSort;
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    /**
     * Parallel arrays: index i holds a spinner label and the header resource name it sorts by.
     * Index 0 is the placeholder entry.
     */
    String[] spinnerSortNames;
    String[] spinnerSortResourceNames;

    Button btDrawerOk;

    TextView tv_selectedFilter;

    TextView tvItemID;
    TextView tvItemReference;
    TextView tvItemName;
    TextView tvPiecePack;
    TextView tvEan;
    TextView tvItemQty;
    TextView tvExpiration;
    TextView tvWeight;
    TextView tvStockType;
    TextView tvGroup;
    TextView tvType;
    TextView tvTypeAlt;
    TextView tvMj;
    TextView tvOrderedQty;
    TextView tvAvailableQty;
    TextView tvPlacePosition;
    TextView tvEvidenceRow;
    TextView tvInventoryQty;
    TextView tvInventoryQtyNew;
    TextView tvReservedQty;

    TextView tv_totalItemsCountValue;

    RelativeLayout rlOnlineStatusBar;
    TextView tvOnlineStatusBar;

    Spinner spinnerOrderGroup;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    /**
     * Index 0 holds the placeholder label and the rest hold group values from the database. The
     * selected index is stored in filterConfig.stock_spinnerGroupSelected and is used again to
     * build the SQL condition.
     */
    String[] spinnerOrderGroupValues;
    /**
     * Stays false until the first onItemSelected callback, so the selection event fired during
     * setup does not tick the group checkbox.
     */
    boolean spinnerOrderGroupSelected = false;

    Spinner spinnerOrderType;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;
    String[] spinnerOrderTypeValues;
    /**
     * Same first-event guard as the group spinner, applied to the type checkbox.
     */
    boolean spinnerOrderTypeSelected = false;

    TextView tvActionBarTitle;
    TextView tvActionBarSecondTitle;
    RelativeLayout progressLayout;

    CheckBox checkBoxGroup;
    CheckBox checkBoxType;
    CheckBox checkBoxStock;
    CheckBox chechBoxDifferentInventory;
    CheckBox cbFulltext;
    SearchView svFulltext;
    RelativeLayout rlFulltext;
    RelativeLayout rlSelectedFilter;

    TextView tvSortByAsc;
    TextView tvSortByDesc;

    Switch switchSortBy;
    FloatingActionButton miniHelp;
    HeaderLayoutTemplate headerLayoutTemplate;

    /**
     * Last bottom margin in dp applied by setLayoutParamsListView; it starts at 40, so a call with
     * 40 changes nothing.
     */
    int listViewMargin = 40;
    Toolbar toolbar;

    // ********************************************************************************************!
    // Lifecycle methods
    // ********************************************************************************************!

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // lifecycle methods
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_stock_nav);
        this.invalidateOptionsMenu();
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);
        mActivity = this;
        mContext = this;

        // In development mode with test mode on, the whole drawer layout is tinted so the test
        // state is visible on screen.
        if ((SystemConfig.globalSettings.getDevelopmentMode()) && (SystemConfig.defaultUserSettings.getTestMode())) {
            DrawerLayout tempDrawer = findViewById(R.id.dl_filter_stock);
            tempDrawer.setBackgroundColor(getResources().getColor(R.color.colorDevelopementMode));
        }

        // ********************************************************************************************!
        // ActionBar > prvek
        // ********************************************************************************************!

        tvActionBarTitle = findViewById(R.id.tv_actionBar_stock_title);
        tvActionBarSecondTitle = findViewById(R.id.tv_actionBar_stock_secondTitle);

        // ********************************************************************************************!
        // FAB Mini help
        // ********************************************************************************************!

        miniHelp = findViewById(R.id.fab_stock);
        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        // ********************************************************************************************!
        // Zjistim, zda sem aktivita prisla z inventury nebo jen tak ze skladu
        // ********************************************************************************************!

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, so any launcher that does not pass
        // FROM_INVENTORY gets the stock view.
        cameFrom = intent.getIntExtra(EXTRA_FROM, 0);

        if (cameFrom == FROM_INVENTORY) {
            tvActionBarTitle.setText(R.string.act_stockMenu_inventura);
            // The second title shows the active inventory's evidence row number, followed by the
            // name Warehouse resolves for that number.
            tvActionBarSecondTitle.setText(getResources().getString(R.string.act_stockMenu_vybranSklad, SystemConfig.activeInventory.getEvidenceRow() + "", Warehouse.getEvidenceRowNameByNumber(SystemConfig.activeInventory.getEvidenceRow())));
        } else {
            tvActionBarTitle.setText(R.string.act_stockMenu_skladovaMista);
            tvActionBarSecondTitle.setText("");
        }

        // ********************************************************************************************!
        // Online status bar - prvek
        // ********************************************************************************************!

        rlOnlineStatusBar = findViewById(R.id.rl_stock_online_status);
        tvOnlineStatusBar = findViewById(R.id.tv_stock_online_status_text);

        // ********************************************************************************************!
        // NavBar > prvek
        // ********************************************************************************************!

        drawer = findViewById(R.id.dl_filter_stock);
        drawer.clearAnimation();
        toolbar = (Toolbar) findViewById(R.id.tb_filter_stock);
        setSupportActionBar(toolbar);

        // The toggle ties the toolbar's navigation button to opening the drawer; the same storno
        // string serves as both the open and close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.storno, R.string.storno);
        // The post runs after onCreate returns, and so after toggle.syncState below; the filter
        // icon therefore replaces the icon the toggle installs.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable buttonIconVector = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(buttonIconVector);
            }
        });

        //zaveseni udalosti do Drawer Layout
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nv_filter_stock);

        // The filter controls live in the navigation view's first header, so they are looked up on
        // navHeader rather than on the activity.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_stock_filter_ok);
        spinnerOrderGroup = navHeader.findViewById(R.id.sp_nav_stock_filter_group);
        spinnerOrderType = navHeader.findViewById(R.id.sp_nav_stock_filter_type);
        checkBoxGroup = navHeader.findViewById(R.id.cb_nav_stock_filter_group);
        checkBoxType = navHeader.findViewById(R.id.cb_nav_stock_filter_type);
        checkBoxStock = navHeader.findViewById(R.id.cb_nav_stock_filter_stock);
        chechBoxDifferentInventory = navHeader.findViewById(R.id.cb_nav_stock_filter_differentInventory);
        // The full-text checkbox, search view and selected-filter bar sit in the activity layout,
        // outside the drawer.
        cbFulltext = findViewById(R.id.cb_stock_fulltext);
        svFulltext = findViewById(R.id.sv_stock_fulltext);
        rlFulltext = findViewById(R.id.rl_stock_fulltext);
        rlSelectedFilter = findViewById(R.id.rl_stock_selectedFilter);

        spinnerSort = (Spinner) navHeader.findViewById(R.id.sp_nav_stock_filter_sort);
        switchSortBy = (Switch) navHeader.findViewById(R.id.sw_nav_stock_filter_sort);
        tvSortByAsc = (TextView) navHeader.findViewById(R.id.tv_nav_stock_filter_asc);
        tvSortByDesc = (TextView) navHeader.findViewById(R.id.tv_nav_stock_filter_desc);

        // ********************************************************************************************!
        // Ostatni prvky dole
        // ********************************************************************************************!

        tv_totalItemsCountValue = findViewById(R.id.tv_stocks_itemsCountValue);
        tv_selectedFilter = findViewById(R.id.tv_stock_selectedFilter);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_stock);
        // The progress overlay starts hidden; it is shown while the drawer is open and hidden
        // again when the list lays out with the drawer closed.
        progressLayout.setVisibility(View.GONE);

        // ********************************************************************************************!
        // Adapter pro listView
        // ********************************************************************************************!

        // prvek listView
        listView = (SwipeMenuListView) findViewById(R.id.lv_stocks);

        // nactu sadu ze skladu
        itms = new Stocks();

        // Turned on for the whole life of the screen; finish turns it off again, so the two must
        // stay paired.
        Stock.setUseCache(true);


        /// *****************************************************************************************
        // ZDE MUSIM NACIST SABLONU PODLE TOHO, ODKUD SEM PRISEL !!!!!!!!!!!!!!!!!!!!!!!!
        // pokud sem prisel z inventury, mela by se nacist template inventury a jinak nactu template
        // stavu skladu
        // ******************************************************************************************!

        headerLayoutTemplate = new HeaderLayoutTemplate();

        // A template named in the settings is tried first. An ID of 0 afterwards is treated as no
        // template loaded, and the built-in PROGRAM template for the mode is used instead.
        if (cameFrom == FROM_INVENTORY) {

            // mam nastavenou template z nastaveni ?
            if (!SystemConfig.globalSettings.getTemplateInventory().isEmpty()) {
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateInventory());
            }

            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate = new HeaderLayoutTemplate("stock_inventory_adapter", "PROGRAM");
            }

            // nactu template podle nastaveni skladu

            SystemFunctions.printComment("StockActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateInventory());

        } else {

            // mam nastavenou template z nastaveni ?
            if (!SystemConfig.globalSettings.getTemplateStock().isEmpty()) {
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateStock());
            }

            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate = new HeaderLayoutTemplate("stock_adapter", "PROGRAM");
            }

            // nactu template podle nastaveni skladu

            SystemFunctions.printComment("StockActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateStock());
        }

        // ulozim si podle ktereho zaznamu ma/neni radit
        SystemFunctions.printComment("StockActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());

        // Seeds the shared sort settings from the template, so the list opens with the column and
        // direction saved there.
        SystemConfig.filterConfig.stock_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.stock_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // The header parameters must be loaded and calculated before getFinalHeight gives the
        // header container's height.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlItems = findViewById(R.id.rl_stock_header);
        int totalHeight = headerLayoutTemplate.getFinalHeight();
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);

        rlItems.setLayoutParams(adapterLayoutParams);

        // inicializace prvku a nastaveni textu a orderBy pro DB

        tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemID").setAllToHeader(findViewById(R.id.tv_stockHeader_itemID), R.string.act_itemDet_ID, DBD.tbItems + ".itemID");
        tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemReference").setAllToHeader(findViewById(R.id.tv_stockHeader_itemReference), R.string.act_itemDet_refCislo, DBD.tbItems + ".reference");
        tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemName").setAllToHeader(findViewById(R.id.tv_stockHeader_itemName), R.string.act_itemDet_nazev, DBD.tbItems + ".nameDiacr");
        tvItemQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_totalQty").setAllToHeader(findViewById(R.id.tv_stockHeader_itemQty), R.string.act_itemDet_pocet, DBD.tbStock + ".itemQty");
        tvStockType = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_stockType").setAllToHeader(findViewById(R.id.tv_stockHeader_stockType), R.string.act_stock_stockType, DBD.tbStock + ".stockType");
        tvPlacePosition = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_placePosition").setAllToHeader(findViewById(R.id.tv_stockHeader_placePosition), R.string.act_stock_pozice, DBD.tbStock + ".placePosition");
        tvEvidenceRow = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_evidenceRow").setAllToHeader(findViewById(R.id.tv_stockHeader_evidenceRow), R.string.act_stock_evidencniRada, DBD.tbStock + ".evidenceRow");
        tvAvailableQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_availableQty").setAllToHeader(findViewById(R.id.tv_stockHeader_availableQty), R.string.act_stock_stavVolny, DBD.tbStock + ".availableQty");
        tvReservedQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_reservedQty").setAllToHeader(findViewById(R.id.tv_stockHeader_reservedQty), R.string.act_stock_stavRezervovano, DBD.tbStock + ".reservedQty");
        tvOrderedQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_orderedQty").setAllToHeader(findViewById(R.id.tv_stockHeader_orderedQty), R.string.act_stock_stavObjednano, DBD.tbStock + ".orderedQty");
        tvMj = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemMj").setAllToHeader(findViewById(R.id.tv_stockHeader_mj), R.string.act_stock_mj, DBD.tbItems + ".mj");
        tvGroup = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemGroup").setAllToHeader(findViewById(R.id.tv_stockHeader_group), R.string.act_stock_skupina, DBD.tbItems + ".grp");
        tvType = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemType").setAllToHeader(findViewById(R.id.tv_stockHeader_type), R.string.act_stock_druh, DBD.tbItems + ".type");
        tvTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemTypeAlt").setAllToHeader(findViewById(R.id.tv_stockHeader_typeAlt), R.string.act_stock_druhAlt, DBD.tbItems + ".typeAlt");
        tvWeight = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemWeight").setAllToHeader(findViewById(R.id.tv_stockHeader_weight), R.string.act_stock_vaha, DBD.tbItems + ".weight");
        tvPiecePack = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemPiecePack").setAllToHeader(findViewById(R.id.tv_stockHeader_piecePack), R.string.act_stock_kusuVBaleni, DBD.tbItems + ".packageUnit");
        tvEan = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_itemEan").setAllToHeader(findViewById(R.id.tv_stockHeader_ean), R.string.act_stock_ean, DBD.tbItems + ".ean");
        tvInventoryQty = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_inventoryQty").setAllToHeader(findViewById(R.id.tv_stockHeader_inventoryQty), R.string.act_stock_inventura, DBD.tbStock + ".inventoryQty");
        tvInventoryQtyNew = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_inventoryQtyNew").setAllToHeader(findViewById(R.id.tv_stockHeader_inventoryQtyNew), R.string.act_stock_inventuraNovy, DBD.tbStock + ".inventoryQtyNew");
        // The expiration column gets an empty database name, so choosing it as the sort key would
        // produce an ORDER BY without a column.
        tvExpiration = headerLayoutTemplate.headerLayoutParams.get("tv_stockAdapter_expiration").setAllToHeader(findViewById(R.id.tv_stockHeader_expiration), R.string.act_stock_expirace, "");

        // ********************************************************************************************!
        // Create filter instane and filter elements
        // ********************************************************************************************!

        filter = new Filter();
        // The filter config is initialised and the user filter cleared before the sort settings
        // are written again. This way the template's order-by and direction are what hold after
        // those two calls.
        SystemConfig.filterConfig.initStockFilter();
        filter.resetUserFilter();
        SystemConfig.filterConfig.stock_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.stock_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // ********************************************************************************************!
        // Registrace
        // ********************************************************************************************!

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, final View view,
                                                                    int position, long id) {

                                                // A short tap remembers the row position, so
                                                // reloadAdapter requeries on return, and opens the
                                                // keyboard screen without auto-increment.
                                                Stock i = (Stock) parent.getItemAtPosition(position);

                                                itemClickedPosition = position;

                                                SystemFunctions.printComment("StockActivity > onCreate(): Nastavuju itemClickedPosition na " + itemClickedPosition);

                                                actionShowKeyboard(i, false);
                                            }
                                        }
        );

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                @Override
                                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                                    Intent secondIntent;
                                                    Stock i = (Stock) parent.getItemAtPosition(position);

                                                    // A long press passes the item's ID, not the stock
                                                    // record's ID, to item detail, as a string extra.
                                                    Item itm = new Item(i.getItemID());

                                                    secondIntent = new Intent(getBaseContext(), ItemDetailActivity.class);
                                                    secondIntent.putExtra("EXTRA-ITEM-ID", Integer.toString(itm.getID()));
                                                    SystemFunctions.printComment("StockActivity > onCreate() > listView.onItemLongClickListener(): EXTRA-ITEM-ID " + Integer.toString(itm.getID()));
                                                    startActivity(secondIntent);
                                                    return true;
                                                }
                                            }
        );


        // Order matters here. checkFilterFromConfig reads spinnerSortResourceNames, so the sort
        // spinner must be filled first. The group and type spinner queries run after
        // fillFillterFromConfig, so they see the stock-to-items join it adds.
        fillSortSpinner();
        cbFulltext.setChecked(true);
        fillFillterFromConfig();
        fillOrderGroupSpinner();
        fillOrderTypeSpinner();
        checkFilterFromConfig();

        // The adapter starts with an empty list; reloadAdapterSpinner swaps in the query result.
        stockAdapter = new StockAdapter(this, R.layout.adapter_stock, new ArrayList<Stock>(), headerLayoutTemplate);

        // zaregistruju adapter do listview
        listView.setAdapter(stockAdapter);


        // Elements synchronized to Listview
        listView.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(
                            View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (!drawer.isDrawerOpen(navigationView)) {
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                });

        // First load of rows using the where condition built by fillFillterFromConfig.
        reloadAdapterSpinner(filter.getWhereConditionNew());

        // Drawer Filter
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // While the drawer is open, the overlay covers the list and the soft keyboard is
                // hidden.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
                hideKeyboard(StockActivity.this);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                // On close, the sort controls are copied into the shared config and the template.
                // saveToDb persists the template, so the chosen sort survives restarts.
                SystemConfig.filterConfig.stock_sortAsc = switchSortBy.isChecked();
                SystemConfig.filterConfig.stock_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);

                SystemFunctions.printComment("StockActivity > onCreate() > onDrawerClosed(): Ukladam orderBy: " + spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                headerLayoutTemplate.saveToDb();

                cbFulltext.setChecked(true);

                // The checkbox states and spinner indexes are copied into filterConfig.
                // applyFulltextSearch then rebuilds the filter from that config together with the
                // current search text and reloads.
                SystemConfig.filterConfig.stock_groupCkecked = checkBoxGroup.isChecked();
                SystemConfig.filterConfig.stock_typeChecked = checkBoxType.isChecked();
                SystemConfig.filterConfig.stock_stockChecked = checkBoxStock.isChecked();
                SystemConfig.filterConfig.stock_differentInventoryChecked = chechBoxDifferentInventory.isChecked();
                SystemConfig.filterConfig.stock_spinnerGroupSelected = spinnerOrderGroup.getSelectedItemPosition();
                SystemConfig.filterConfig.stock_spinnerTypeSelected = spinnerOrderType.getSelectedItemPosition();

                // podminky zkopiruju do nastaveni filtru

                applyFulltextSearch(svFulltext.getQuery().toString());
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        // Spinner Group action
        // nutno udelat tak komplikovane (kontrola aktivovaneho spineru a checkboxu) kvuli tomu, aby se nespoustela udalost ihned pri vytvoreni Avtivity
        spinnerOrderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback only arms the flag; later picks tick the group checkbox. Picking
            // index 0, the placeholder, unticks it. Closing the open drawer without animation runs
            // onDrawerClosed, which applies the choice at once.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (spinnerOrderGroupSelected) {
                    checkBoxGroup.setChecked(true);
                }
                spinnerOrderGroupSelected = true;
                drawer.closeDrawer(GravityCompat.START, false);

                if (i == 0) {
                    checkBoxGroup.setChecked(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Spinner Type action
        // nutno udelat tak komplikovane (kontrola aktivovaneho spineru a checkboxu) kvuli tomu, aby se nespoustela udalost ihned pri vytvoreni Avtivity
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same logic as the group spinner, applied to the type spinner and its checkbox.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (spinnerOrderTypeSelected) {
                    checkBoxType.setChecked(true);
                }
                spinnerOrderTypeSelected = true;
                drawer.closeDrawer(GravityCompat.START, false);

                if (i == 0) {
                    checkBoxType.setChecked(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // checkBox type action
        checkBoxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Ticking the type box while the placeholder is still selected opens the spinner
            // dropdown, so the user picks a real type.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    if (spinnerOrderType.getSelectedItemPosition() == 0) {
                        spinnerOrderType.performClick();
                    }
                }
            }
        });

        // checkBox group action
        checkBoxGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Ticking the group box while the placeholder is selected opens the group dropdown.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    if (spinnerOrderGroup.getSelectedItemPosition() == 0) {
                        spinnerOrderGroup.performClick();
                    }
                }
            }
        });


        // ASC / DESC Sort - ASC klik
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            // The label taps only move the switch; onDrawerClosed reads the switch state into
            // stock_sortAsc.
            @Override
            public void onClick(View view) {
                switchSortBy.setChecked(false);
            }
        });

        // ASC / DESC Sort - DESC klik
        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSortBy.setChecked(true);
            }
        });

        // listener fulltext hledani
        svFulltext.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            // Submitting searches with the full text and then hides the soft keyboard for the
            // search view's window.
            @Override
            public boolean onQueryTextSubmit(String query) {
                SystemFunctions.printComment("StockActivity > svFulltext.queryTextListener");
                applyFulltextSearch(svFulltext.getQuery().toString());
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(svFulltext.getWindowToken(), 0);
                }
                return true;
            }

            // Searching starts at three characters and an empty box clears the text condition. For
            // example, "ab" leaves the list as it is, "abc" reloads it, and deleting everything
            // reloads without the text condition. Returning false keeps the SearchView's default
            // handling.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() > 2) {
                    applyFulltextSearch(svFulltext.getQuery().toString());
                } else {
                    if (newText.length() == 0) {
                        applyFulltextSearch("");
                    }
                }
                return false;
            }
        });

        // checBox fulltext action
        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                applyFulltextSearch(svFulltext.getQuery().toString());
            }
        });

        // tlacidlo OK v navigacnim menu
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });


        SystemFunctions.printComment("StockActivity > onCreate(): Jsem na konci ************************************");

        // ********************************************************************************************!
        // Custom list view menu
        // ********************************************************************************************!

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(R.drawable.shape_button_menu);
                // set item width
                openItem.setWidth(130);
                // set item icon

                openItem.setIcon(R.drawable.ic_prenos);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };

        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        SystemFunctions.printCommentSys("StockActivity > listView.onMenuItemClick: Kliknuto na online aktualizaci skladu ", 1);
                        // Without a connection only an info dialog is shown and nothing is queued.
                        if (SystemFunctions.checkInternetConnection(getBaseContext()) == false) {
                            SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.neniInternet), true, "", getResources().getString(R.string.ok), "", null,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }, null);
                        } else {
                            Stock st = stockAdapter.getItem(position);

                            // Loads this stock record's expiration rows with changeStatus 1. The
                            // refresh goes ahead only if the record is not in edit status and no
                            // such rows exist; otherwise an info dialog refuses the update.
                            Expirations exps = new Expirations();
                            exps.getExpirations(DBD.tbExpiration + ".OIDSKLEVDM01 = '" + st.getOid() + "' AND " + DBD.tbExpiration + ".changeStatus = 1", null, null, null, null, null);

                            if ((st.getChangeStatus() != Structure.CHANGE_STATUS_EDIT) && (exps.expirations.isEmpty())) {

                                // The status bar switches to its busy look while the transfer
                                // runs; updateListView later replaces it with an OK or error
                                // state.
                                rlOnlineStatusBar.setVisibility(View.VISIBLE);
                                tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_nacitamData));
                                rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

                                SystemFunctions.printCommentSys("StockActivity > listView.onMenuItemClick: spustena online aktualizaci skladu pro polozku " + st.getItemID(), 1);
                                // Builds a transfer request stamped with the current time, tied to
                                // this stock record's ID and the GetSkladoveKarty call. The
                                // expiration flag and item ID are added as parameters, and the
                                // request is saved to the database before the transfer starts.
                                OnlineTransferBuffer onl = new OnlineTransferBuffer(new Date().getTime(), 0, "Stock", st.getID(), 0, "", "GetSkladoveKarty", "", 0, 0, 0, 0, 0, "", 2, 0, 0);
                                onl.addParameter("expirace", "1");
                                onl.addParameter("ktgInterni", st.getItemID());
                                onl.saveToDb();

                                NotificationOnline.runOnlineTransfer(mActivity, "STOCK_UPDATE", onl, true);

                            } else {
                                // chyba aktualizace
                                SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_INFO, "Nejsou ulozeny vsechny infomace tykajici se teto polozky do Signzsu. Nelze aktualizovat.", true, "", getResources().getString(R.string.ok), "", null,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        }, null);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Decodes a scanner that types its code as key events. A prefix key starts capture. After it,
     * the first event is skipped and every second event adds its number, so 26 events give a
     * 13-character code. At 13 characters, the code is looked up by name, item ID and EAN; one
     * match goes to runScannerAction and anything else becomes a full-text search. The search box
     * is filled with the code either way.
     */
    public boolean dispatchKeyEvent_Nepouzivat(KeyEvent event) {
        SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): dispatchKeyEvent KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() + "/" + event.getNumber());

        if (honeywellRunning) {
            SystemFunctions.printComment("StockActivity > honeyvellRunning true");
            // precten store prefix
            if (honeywellFirstChar) {
                SystemFunctions.printComment("StockActivity > precten prvni znak");
                honeywellFirstChar = false;
            } else {
                SystemFunctions.printComment("StockActivity > NEprecten prvni znak");
                honeywellFirstChar = true;
                honeywellScannedCode = honeywellScannedCode + event.getNumber();
            }

            SystemFunctions.printComment("StockActivity > scannedCode: " + honeywellScannedCode);

            // Capture ends at exactly 13 characters, and the flags are cleared before the lookup
            // so later keys start fresh.
            if (honeywellScannedCode.length() == 13) {
                SystemFunctions.printComment("StockActivity > precteno 13 znaku");
                honeywellFirstChar = false;
                honeywellRunning = false;

                // vyfiltruju skuzebn tu konretni polozku

                Stocks it = new Stocks();
                // The code is quote-escaped before being put into the LIKE patterns. % and _ still
                // act as LIKE wildcards.
                String escapedCode = escapeSql(honeywellScannedCode);
                String filterCond = "nameDiacr LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCode + "%'";

                // Uses the join-aware getStocks overload only when the filter holds a join,
                // matching the query shape used in reloadAdapterSpinner.
                if (filter.getJoinConditionArray().equals("")) {
                    it.getStocks("(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
                } else {
                    it.getStocks(filter.getJoinConditionArray(), "(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
                }

                svFulltext.setQuery(honeywellScannedCode, false);

                if (it.stocks.size() == 1) {

                    Stock i = it.stocks.get(0);
                    itemClickedPosition = 0;
                    runScannerAction(i, honeywellScannedCode);
                    honeywellScannedCode = "";
                } else {
                    SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): honeywellScannedCode: " + honeywellScannedCode);
                    applyFulltextSearch(honeywellScannedCode);
                    honeywellScannedCode = "";

                }
            }
        }

        // detekce zacatku PREFIX HONEYWELL
        if (event.getKeyCode() == 32) {
            SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        // detekce zacatku PREFIX ZEBRA
        if ((event.getKeyCode() == 10036) || (event.getKeyCode() == 103) || (event.getKeyCode() == 102)) {
            SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): precten prefix ZEBRA");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }


        // ********************************************************************************************!
        // Detekce ENTERU = pouze pouzywajici TAB a ENTER
        // ********************************************************************************************!

        if (event.getKeyCode() == 66) {
            SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): zmacknuto ENTER");
            if (scannerTabPressed) {
                SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): zmacknuto predtim TAB");
                if (SystemConfig.globalSettings.getScannerType() == 2) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    String clipText = null;

                    if (clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();

                        if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            clipText = clip.getItemAt(0).getText().toString();
                        }

                        clipText = clip.getItemAt(0).coerceToText(this).toString();
                    }

                    if (!TextUtils.isEmpty(clipText)) {
                        SystemFunctions.printComment("StockActivity > dispatchKeyEvent(): Clipboard: " + clipText);
                        if (itms.stocks.size() == 1) {

                            // back na skladove klavesnici

                            listView.getItemAtPosition(0);
                            Stock st = itms.stocks.get(0);
                            itemClickedPosition = 0;

                            runScannerAction(st, clipText);
                        } else {
                            applyFulltextSearch(clipText);
                        }

                        ClipData clear = ClipData.newPlainText("", "");
                        clipboard.setPrimaryClip(clear);
                    }
                    scannerTabPressed = false;
                }
                return true;
            }
        }

        // detekce klavesy TAB
        if (event.getKeyCode() == 61) {
            scannerTabPressed = true;
            SystemFunctions.printComment("StockActivity > dispatchKeyEvent: zmacknuto TAB");

            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    // ********************************************************************************************!
    // Metody
    // ********************************************************************************************!

    // zdvoji apostrofy, aby hodnota nerozbila SQL retezec
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Rebuilds the where condition and reloads in one of two modes. With the full-text box
     * unchecked, only the user where conditions are dropped, so the join and order-by already in
     * the filter stay and only the text condition applies. With it checked, fillFillterFromConfig
     * rebuilds everything first and the text is added on top. filterCond must not be null, since
     * equals is called on it.
     */
    public void applyFulltextSearch(String filterCond) {
        SystemFunctions.printComment("StockActivity > ApplyFulltextSearch(): " + filterCond);

        String escapedCond = escapeSql(filterCond);

        // pokud nema zaphnut cb fulltext, tak je vypnuty, tak pouzivam podminky z filteru

        if (!cbFulltext.isChecked()) {

            SystemFunctions.printComment("StockActivity > ApplyFulltextSearch1 : " + filterCond);

            filter.resetWhereConditionUserArray();

            SystemFunctions.printComment("StockActivity > ApplyFulltextSearch2 : " + filterCond);
            // An empty string adds no text condition, which is how clearing the search returns the
            // unfiltered or config-filtered list.
            if (!filterCond.equals("")) {
                SystemFunctions.printComment("StockActivity > ApplyFulltextSearch3 : " + filterCond);
                // Matches the text anywhere in the name, item ID, EAN or reference.
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedCond + "%'");
                SystemFunctions.printComment("StockActivity > applyFulltextSearch(): Pridana podminka pro ean> " + filterCond);
            }
        } else {

            // pouziju podminky z filtru

            fillFillterFromConfig();
            SystemFunctions.printComment("StockActivity > ApplyFulltextSearch4 : " + filterCond);
            if (!filterCond.equals("")) {
                SystemFunctions.printComment("StockActivity > ApplyFulltextSearch5 : " + filterCond);
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCond + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedCond + "%'");
                SystemFunctions.printComment("StockActivity > Pridana podminka pro ean> " + filterCond);
            }
        }

        SystemFunctions.printComment("StockActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        reloadAdapterSpinner(filter.getWhereConditionNew());
    }

    @Override
    public void onDestroy() {
        SystemFunctions.printComment("StockActivity > onDestroy(): spusteno");
        super.onDestroy();
    }

    /**
     * ENTER released anywhere closes the drawer without animation, which applies the filter
     * through onDrawerClosed, and the key is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // odenterovani
                drawer.closeDrawer(GravityCompat.START, false);
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    // ********************************************************************************************!
    // akce s menu
    // ********************************************************************************************!

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_stock, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts the camera scanner limited to EAN-13 codes, with orientation locked and a beep.
        // The scanned value comes back in onActivityResult.
        if (id == R.id.mnu_stock_scannerCamera) {
            List<String> formats = list("EAN_13");
            IntentIntegrator intentIntegrator = new IntentIntegrator(StockActivity.this);
            intentIntegrator.setDesiredBarcodeFormats(formats);
            intentIntegrator.setOrientationLocked(true);
            intentIntegrator.setBeepEnabled(true);
            intentIntegrator.setPrompt(getResources().getString(R.string.act_stock_naskenujKod));
            intentIntegrator.setCameraId(0);
            intentIntegrator.addExtra("RESULT_ORIENTATION", 90);
            intentIntegrator.initiateScan();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns an unmodifiable list view of the given values, in the form setDesiredBarcodeFormats
     * takes.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    // akce pri navratu z ActivityResult pro skenovani fotakem

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null for requests that are not scan requests, and a
        // cancelled scan has null contents; both cases do nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if ((result != null) && (result.getContents() != null)) {
            String value = result.getContents();
            String escapedValue = escapeSql(value);

            // vyfiltruju a pokud najde jen 1, tak otevru klavesnici

            Stocks it = new Stocks();
            String filterCond = "nameDiacr LIKE '%" + escapedValue + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedValue + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedValue + "%'";

            if (filter.getJoinConditionArray().equals("")) {
                it.getStocks("(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
            } else {
                it.getStocks(filter.getJoinConditionArray(), "(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
            }

            // A single hit is handed to the configured scanner action. Several hits or none fall
            // back to a full-text search on the raw value. This path does not put the value into
            // the search box.
            if (it.stocks.size() == 1) {

                Stock i = it.stocks.get(0);
                itemClickedPosition = 0;
                runScannerAction(i, value);

            } else {
                SystemFunctions.printComment("StockActivity > onActivityResult: nalezeno vice polozek pri skenovani");
                applyFulltextSearch(value);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemFunctions.printComment("StockActivity > onResume(): spusteno");

        // The receiver is registered here and unregistered in onPause, so it only receives scans
        // while the screen is in front. reloadAdapter then refreshes rows that the keyboard screen
        // may have changed.
        SystemFunctions.registerBarcodeReceiver(mContext, barcodeBroadcastReceiver);

        reloadAdapter();
    }

    private final BroadcastReceiver barcodeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scannedCode = null;

            // Only the scanner-output action is handled, and the code is taken from the intent's
            // string extra; a missing extra is only logged.
            if ("cz.xb1.perseus.ACTION_SCANNER_OUTPUT".equals(intent.getAction())) {
                scannedCode = intent.getStringExtra("com.symbol.datawedge.data_string");

                if (scannedCode != null) {

                    SystemFunctions.printComment("StockActivity > barcodeBroadcastReceiver: onReceive() naskenovany kod: " + scannedCode);

                    Stocks it = new Stocks();
                    String escapedCode = escapeSql(scannedCode);
                    String filterCond = "nameDiacr LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCode + "%'";
                    if (filter.getJoinConditionArray().equals("")) {
                        it.getStocks("(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
                    } else {
                        it.getStocks(filter.getJoinConditionArray(), "(" + filterCond + ")", null, null, null, filter.getOrderByConditionArray(), null, 1);
                    }
                    // setQuery with submit false fills the box without firing onQueryTextSubmit.
                    // The text change still reaches onQueryTextChange, so a code of three or more
                    // characters also searches there.
                    svFulltext.setQuery(scannedCode, false);
                    if (it.stocks.size() == 1) {
                        Stock st = it.stocks.get(0);
                        itemClickedPosition = 0;
                        runScannerAction(st, scannedCode);
                    } else {
                        SystemFunctions.printComment("StockActivity > barcodeBroadcastReceiver: onReceive(): naskenovany EAN" + scannedCode);
                        applyFulltextSearch(scannedCode);
                    }
                } else {
                    SystemFunctions.printCommentSys("StockActivity > barcodeBroadcastReceiver: onReceive(): Nepodarilo se naskenovat kod.", 1);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it opens the menu screen that matches the
        // mode and finishes, which also turns the Stock cache off.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {

            SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);
            Intent intent;
            if (cameFrom == FROM_INVENTORY) {
                intent = new Intent(this, InventoryMenuActivity.class);
            } else {
                intent = new Intent(this, StockMenuActivity.class);
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * Changes layout only when the requested value differs from the last one applied. The value is
     * converted from dp to pixels and set as the bottom margin, while the current left, top and
     * right margins are kept and the list stays below the header wrapper. For example, at density
     * 2.0 a value of 50 gives 100 px.
     */
    private void setLayoutParamsListView(int topMargin) {

        SystemFunctions.printComment("StockActivity > setLayoutParamsListView(): Porovnavam marginy: " + listViewMargin + " " + topMargin);

        if (listViewMargin != topMargin) {

            SystemFunctions.printComment("StockActivity > setLayoutParamsListView(): nerovnaji se");

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();

            RelativeLayout.LayoutParams layoutParamsListView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParamsListView.addRule(RelativeLayout.BELOW, R.id.rl_stock_header_wrap);

            int marginPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, getResources().getDisplayMetrics());
            layoutParamsListView.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginPixel);

            listView.setLayoutParams(layoutParamsListView);
            listViewMargin = topMargin;
        }
    }

    /**
     * Always requests 40 dp, which matches the starting listViewMargin, so it only changes layout
     * after a different value was set.
     */
    public void countLayoutParamsListView() {
        setLayoutParamsListView(40);
    }

    /**
     * Requeries only when a row or scan has set itemClickedPosition, as when coming back from a
     * keyboard screen, and resets it to -1. Otherwise it just redraws the current rows and
     * refreshes the count.
     */
    public void reloadAdapter() {

        SystemFunctions.printComment("StockActivity > reloadAdapter(): Spoustim reloadAdapter");
        SystemFunctions.printComment("StockActivity > reloadAdapter(): reloadadapter s itemClickedPosition " + itemClickedPosition + " a poctem polozek " + itms.stocks.size());

        if (itemClickedPosition != -1) {
            itemClickedPosition = -1;
            reloadAdapterSpinner(filter.getWhereConditionNew());
        }

        stockAdapter.notifyDataSetChanged();
        tv_totalItemsCountValue.setText(String.valueOf(itms.stocks.size()));
        SystemFunctions.printComment("StockActivity > reloadAdapter(): koncim reloadAdapter");
    }

    /**
     * Runs the query on the calling thread and is synchronized on the activity, so two reloads do
     * not interleave on the shared itms. The join-aware overload is used only when the filter
     * holds a join.
     */
    public synchronized void reloadAdapterSpinner(final String itemWhere) {

        SystemFunctions.printComment("StockActivity > reloadAdapterSpinner(): Vlakno nebezi");
        if (filter.getJoinConditionArray().equals("")) {
            itms.getStocks(itemWhere, null, null, null, filter.getOrderByConditionArray(), null, 1);
        } else {
            itms.getStocks(filter.getJoinConditionArray(), itemWhere, null, null, null, filter.getOrderByConditionArray(), null, 1);
        }

        // An empty result still swaps in the empty list so old rows disappear. It also hides the
        // overlay and shows the empty-state view.
        if ((itms.stocks == null) || (itms.stocks.size() == 0)) {
            progressLayout.setVisibility(View.GONE);
            stockAdapter.swapItems(itms.stocks);
            listView.setEmptyView(findViewById(R.id.ord_emptyElement));
        } else {
            stockAdapter.swapItems(itms.stocks);
        }
        tv_totalItemsCountValue.setText(String.valueOf(itms.stocks.size()));
    }

    /**
     * Fills spinner list with availa group values from database
     * for quick selection of item group.
     */
    public void fillOrderGroupSpinner() {
        ArrayList<Item> gp;

        if (filter.getJoinConditionArray().equals("")) {
            gp = new Items().getItems(null, null, "grp", null, "grpDiacr", null);
        } else {
            gp = new Items().getItems("", filter.getWhereConditionProgram(), null, "grp", null, "grpDiacr", null);
        }
        spinnerOrderGroupValues = new String[gp.size() + 1];

        spinnerOrderGroupValues[0] = getResources().getString(R.string.item_filter_skupina);
        int i = 1;

        for (Item or : gp) {
            spinnerOrderGroupValues[i] = or.getGroup();
            i++;
        }

        spinnerOrderGroupAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerOrderGroupValues);
        spinnerOrderGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderGroup.setAdapter(spinnerOrderGroupAdapter);
    }

    /**
     * Fills spinner list with all possible values from database
     * of item type.
     */
    public void fillOrderTypeSpinner() {
        ArrayList<Item> tp;

        if (filter.getJoinConditionArray().equals("")) {
            tp = new Items().getItems(null, null, "type", null, "typeDiacr", null);
        } else {
            tp = new Items().getItems("", filter.getWhereConditionProgram(), null, "type", null, "typeDiacr", null);
        }
        spinnerOrderTypeValues = new String[tp.size() + 1];

        spinnerOrderTypeValues[0] = getResources().getString(R.string.item_filter_druh);
        int i = 1;

        for (Item or : tp) {
            spinnerOrderTypeValues[i] = or.getType();
            i++;
        }

        spinnerOrderTypeAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerOrderTypeValues);
        spinnerOrderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderType.setAdapter(spinnerOrderTypeAdapter);
    }



    /**
     * Rebuilds the whole user filter from filterConfig: it resets, joins items onto stock by
     * itemID, and orders by the database column of the header entry named by stock_orderBy, using
     * localized collation. stock_orderBy must be a key of headerLayoutParams.
     */
    private void fillFillterFromConfig() {
        selectedFilter = getResources().getString(R.string.filter) + " ";
        filter.resetUserFilter();

        filter.addJoinConditionArray("  LEFT   OUTER   JOIN  " + DBD.tbItems + " ON " + DBD.tbItems + ".itemID = " + DBD.tbStock + ".itemID ");

        // prida podle ktereho se ma radit

        SystemFunctions.printComment("StockActivity > fillFilterFromConfig(): KKKK: " + SystemConfig.filterConfig.stock_orderBy);
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.stock_orderBy).getDbName() + " " +
                (SystemConfig.filterConfig.stock_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        // produkty skladem

        if (SystemConfig.filterConfig.stock_stockChecked) {
            SystemFunctions.printComment("StockActivity > fillFilterFromConfig(): Zaskrtnuty produkty na skladu");
            selectedFilter += ", " + getResources().getString(R.string.item_filter_produktyNaSkladu);
            filter.addWhereConditionUserArray(DBD.tbStock + ".itemQty > 0");
        }

        // zavolam nastaveni grupy

        if ((SystemConfig.filterConfig.stock_groupCkecked) && (SystemConfig.filterConfig.stock_spinnerGroupSelected != 0)) {
            selectedFilter += ", " + getResources().getString(R.string.item_filter_skupina) + ": " + spinnerOrderGroupValues[SystemConfig.filterConfig.stock_spinnerGroupSelected];
            filter.addWhereConditionUserArray(DBD.tbItems + ".grp = '" + escapeSql(spinnerOrderGroupValues[SystemConfig.filterConfig.stock_spinnerGroupSelected]) + "'");
        }

        // zavolam nastaveni typu
        if ((SystemConfig.filterConfig.stock_typeChecked) && (SystemConfig.filterConfig.stock_spinnerTypeSelected != 0)) {
            selectedFilter += ", " + getResources().getString(R.string.item_filter_druh) + ": " + spinnerOrderTypeValues[SystemConfig.filterConfig.stock_spinnerTypeSelected];
            filter.addWhereConditionUserArray(DBD.tbItems + ".type = '" + escapeSql(spinnerOrderTypeValues[SystemConfig.filterConfig.stock_spinnerTypeSelected]) + "'");
        }

        // filtr rozdilne polozky
        if (SystemConfig.filterConfig.stock_differentInventoryChecked) {
            selectedFilter += ", " + getResources().getString(R.string.iteM_filter_rozdilnePolozky);
            filter.addJoinConditionArray("  LEFT   JOIN  ( SELECT " + DBD.tbExpiration + ".OIDSKLEVDM01, SUM(" + DBD.tbExpiration + ".inventoryQty) AS sumaInventura, " +
                    "SUM(" + DBD.tbExpiration + ".inventoryQtyNew) AS sumaInventuraNew FROM " + DBD.tbExpiration + " GROUP BY " +
                    DBD.tbExpiration + ".OIDSKLEVDM01) e ON " + DBD.tbStock + ".oid = e.OIDSKLEVDM01"
            );

            filter.addWhereConditionUserArray("(IFNULL(e.sumaInventura, 0) + IFNULL(e.sumaInventuraNew, 0) + " + DBD.tbStock + ".inventoryQty + " + DBD.tbStock + ".inventoryQtyNew ) <> " + DBD.tbStock + ".itemQty");
        }

        SystemFunctions.printComment("StockActivitz > fillFilterFromConfig: Podminka:::" + filter.getWhereConditionNew());
        tv_selectedFilter.setText(selectedFilter);

    }

    /**
     * Pushes filterConfig back into the drawer controls. The sort loop starts at 1, so the
     * placeholder is never matched. Each miss resets the selection to 0, and a match stops the
     * loop, so the result is the matching index or 0.
     */
    private void checkFilterFromConfig() {

        switchSortBy.setChecked(SystemConfig.filterConfig.stock_sortAsc);

        // zkontroluju checkboxy
        for (int i = 1, length = spinnerSortResourceNames.length; i < length; i++) {

            SystemFunctions.printComment("StockActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.stock_orderBy + " pro pozici " + i);

            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.stock_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        // Setting these checkboxes and spinner selections fires their listeners, the same as user
        // changes.
        checkBoxGroup.setChecked(SystemConfig.filterConfig.stock_groupCkecked);
        checkBoxType.setChecked(SystemConfig.filterConfig.stock_typeChecked);
        checkBoxStock.setChecked(SystemConfig.filterConfig.stock_stockChecked);
        chechBoxDifferentInventory.setChecked(SystemConfig.filterConfig.stock_differentInventoryChecked);
        spinnerOrderGroup.setSelection(SystemConfig.filterConfig.stock_spinnerGroupSelected);
        spinnerOrderType.setSelection(SystemConfig.filterConfig.stock_spinnerTypeSelected);
    }

    /**
     * The first pass keeps header entries that are visible and orderable, keyed by resource name.
     * The second pass fills the parallel label and resource arrays from that map. Every kept entry
     * is visible, so all of them are listed; for example, 5 qualifying columns give arrays of 6.
     * HashMap iteration decides the order of the entries after the placeholder.
     */
    public void fillSortSpinner() {

        HeaderLayoutTemplate headerLayoutTemplateTemp = new HeaderLayoutTemplate();
        headerLayoutTemplateTemp.headerLayoutParams = new HashMap<>();
        int countItems = 0;

        // jdu a pocitam, kolik je TextView, ktera ma v adapteru priznak visible = 1 a da se podle nich radit
        for (HeaderTextViewParams headerTextViewParams : headerLayoutTemplate.headerLayoutParams.values()) {
            if ((headerTextViewParams.getVisible()) && (headerTextViewParams.getOrderable())) {
                countItems += 1;
                headerLayoutTemplateTemp.headerLayoutParams.put(headerTextViewParams.getResourceIdName(),headerTextViewParams);
            }
        }

        int i = 1;
        spinnerSortNames = new String[countItems + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames = new String[countItems + 1];
        spinnerSortResourceNames[0] = "tv_stockAdapter_name";

        // jdu a opet volim jednotlive itemy, tentokrat ale v hash mape pro zobrazeni ve spinneru a zobrazim jen ty, ktere maji priznak visible = 1
        for (HeaderTextViewParams headerTextViewParams : headerLayoutTemplateTemp.headerLayoutParams.values()) {

            if (headerTextViewParams.getVisible()) {
                SystemFunctions.printComment("StockActivity > fillSortSpinner(): Resource: " + headerTextViewParams.getResourceIdName() + " / " + headerTextViewParams.getShowName());
                spinnerSortNames[i] = getResources().getString(headerTextViewParams.getShowName());
                spinnerSortResourceNames[i] = headerTextViewParams.getResourceIdName();
                i++;
            }
        }

        spinnerSortAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Disable drop down menu in spinner.
     */
    public static void hideSpinnerDropDown(Spinner spinner) {
        try {
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard.
     *
     * @param activity parent activity
     */

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the current focused widget
        View view = activity.getCurrentFocus();
        // If there is none, use a new view to get a window token
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // fce pro invetarizaci
    public void actionShowKeyboard(Stock stk, boolean incrementQty) {
        Intent secondIntent;

        if (cameFrom == FROM_INVENTORY) {
            secondIntent = new Intent(getBaseContext(), KeyboardInventoryActivity.class);
            if (incrementQty) {
                secondIntent.putExtra("EXTRA_ADD_INCREMENT", true);
            }
        } else {
            secondIntent = new Intent(getBaseContext(), StockKeyboardActivity.class);
        }

        secondIntent.putExtra("EXTRA-ITEM-ID", Integer.toString(stk.getID()));
        SystemFunctions.printComment("StockActivity > actionShowKeyboard(): EXTRA-ITEM-ID " + Integer.toString(stk.getID()));
        secondIntent.putExtra("EXTRA-LISTVIEW-POSITION", listView.getFirstVisiblePosition());

        startActivity(secondIntent);
    }

    // fce pro zpracovani naskenovaneho kodu v ramci nastaveni

    public void runScannerAction(Stock stk, String value) {
        SystemFunctions.printComment("StockActivity > runScannerAction()");

        switch (SystemConfig.globalSettings.getScannerAction()) {
            case 0:
                SystemFunctions.printComment("StockActivity > runScannerAction(): Zadna akce");
                applyFulltextSearch(value);
                break;
            case 1:
                SystemFunctions.printComment("StockActivity > runScannerAction(): Akce keyboard");
                actionShowKeyboard(stk, false);
                applyFulltextSearch(value);
                break;
            case 2:
                SystemFunctions.printComment("StockActivity > runScannerAction(): Akce plus");

                if (cameFrom == FROM_INVENTORY) {
                    actionShowKeyboard(stk, true);
                    applyFulltextSearch(value);
                } else {

                    // vypnu checkboxy u filtru a ulozim je do nastaveni
                    SystemConfig.filterConfig.stock_stockChecked = false;
                    SystemConfig.filterConfig.stock_groupCkecked = false;
                    SystemConfig.filterConfig.stock_typeChecked = false;
                    SystemConfig.filterConfig.stock_differentInventoryChecked = false;

                    // zkopiruju hodnoty z konfigu do filtru
                    fillFillterFromConfig();

                    // nastavim filtrovaci podminky z config do checboxu
                    checkFilterFromConfig();

                    reloadAdapterSpinner(filter.getWhereConditionNew());

                    // Callers set itemClickedPosition to 0 before this, so reloadAdapter requeries
                    // once more and resets it to -1.
                    reloadAdapter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations removes the transition when the screen pauses.
        overridePendingTransition(0, 0);
        SystemFunctions.printComment("StockActivity > onPause(): spusteno");

        // zrusim registracni broadcast pro cteni ze skeneru
        unregisterReceiver(barcodeBroadcastReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // The cache is switched off only after the screen is finishing, undoing the
        // setUseCache(true) from onCreate.
        Stock.setUseCache(false);
    }

    /**
     * Status 1 counts as success: the list is requeried and the bar turns to its OK look. Any
     * other status shows the bar in its error state with the given message. In both cases the bar
     * is hidden again after five seconds.
     */
    public void updateListView(int status, String errorMessage) {

        if (status == 1) {
            // status 1 - OK
            stockAdapter.swapItems(itms.stocks);

            reloadAdapterSpinner(filter.getWhereConditionNew());

            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_prenosVPoradku));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

        } else {
            // jinak nastala chyba
            SystemFunctions.printComment("StockActivity > updateListView(): Status error - " + errorMessage);
            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_nastalaChyba, errorMessage));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);
        }

        // The one-second ticks do nothing; only onFinish after five seconds matters.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                rlOnlineStatusBar.setVisibility(View.GONE);
            }
        }.start();

    }
}
