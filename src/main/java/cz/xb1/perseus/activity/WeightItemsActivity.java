/*
 * Shows a filterable, sortable list of order-detail rows from the local database and sends a
 * picked row or a scanned barcode to WeightItemsKeyboardActivity. onCreate builds a header from a
 * layout template and wires a filter drawer, a full-text box and list listeners. Every change in
 * the drawer, search box or scanner input ends in applyFulltextSearch or reloadAdapterSpinner,
 * which rebuild the SQL pieces held in filter and re-query into orderDets, the list the adapter
 * shows. Drawer choices are kept in the shared SystemConfig.filterConfig, and
 * fillFillterFromConfig turns them back into join, where and order-by pieces, so that config
 * carries the filter between calls. Barcodes arrive from hardware-scanner key events in
 * dispatchKeyEvent, from a Tab-then-Enter sequence that reads the clipboard, or from the camera
 * through ZXing in onActivityResult. A single matching row goes to runScannerAction, and any other
 * result becomes a full-text filter.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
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
import cz.xb1.perseus.adapters.OrderDetAdapter;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Key handling is done by overriding dispatchKeyEvent and onKeyUp, so hardware scanner input is
 * seen before the focused view gets it.
 */
public class WeightItemsActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    // Adapter & List
    OrderDetAdapter orderDetAdapter;
    /**
     * Index of the row last opened from the list or by a scan, or -1 for none; reloadAdapter
     * re-queries only when this is not -1, then sets it back to -1.
     */
    int itemClickedPosition = -1;
    View navHeader;
    /**
     * Holds the rows of the last query. reloadAdapterSpinner gives it a new list and passes that
     * list to the adapter, and the clipboard scan path and the count label read its size.
     */
    OrderDets orderDets;
    Activity mActivity;
    Context mContext;
    Menu menu;
    RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * Set by a Tab key event; the next Enter is then taken as the end of a clipboard-based scan
     * instead of being passed on.
     */
    boolean scannerTabPressed = false;
    SwipeMenuListView listView;
    HeaderLayoutTemplate headerLayoutTemplate;
    /**
     * Collects the join, user where and order-by pieces that every list query in this class is
     * built from.
     */
    Filter filter;
    RelativeLayout progressLayout;
    RelativeLayout rlItems;

    // Action bar
    Toolbar toolbar;
    TextView tvActionBarTitle;
    TextView tvActionBarSecondTitle;
    FloatingActionButton miniHelp;

    // Header
    TextView tvItemID;
    TextView tvItemReference;
    TextView tvItemName;
    TextView tvItemMJ;
    TextView tvItemGroup;
    TextView tvItemType;
    TextView tvItemTypeAlt;
    TextView tvItemWeight;
    TextView tvItemPiecePack;
    TextView tvItemEan;
    TextView tvItemCount;
    TextView tvItemPriceFotUnit;
    TextView tvItemStock;
    TextView tvStockPosition;
    TextView tvOrderDriver;
    TextView tvCusCusID;
    TextView tvCusCompany;
    TextView tvCusPersonName;
    TextView tv_totalItemsCountValue;
    TextView tv_selectedFilter;

    // Honeywell scanning when HW extension
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    String honeywellScannedCode = "";

    // Honeywell scanning when Zebra extension
    boolean zebraRunning = false;

    //Drawer
    private DrawerLayout drawer;
    NavigationView navigationView;
    Button btDrawerOk;
    CheckBox checkBoxGroup;
    CheckBox checkBoxType;
    CheckBox checkBoxStock;
    CheckBox checkBoxUnchecked;
    CheckBox cbFulltext;
    SearchView svFulltext;
    RelativeLayout rlFulltext;
    RelativeLayout rlSelectedFilter;
    Spinner spinnerOrderGroup;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    /**
     * Index 0 is a placeholder label and the group values follow from index 1, so a selected
     * position of 0 means no group filter.
     */
    String[] spinnerOrderGroupValues;
    Spinner spinnerOrderType;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;
    String[] spinnerOrderTypeValues;
    Spinner spinnerSort;
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    /**
     * Parallel arrays: spinnerSortNames holds the labels shown and spinnerSortResourceNames the
     * template keys at the same positions, and onDrawerClosed reads the key at the spinner's
     * selected position.
     */
    String[] spinnerSortNames;
    String[] spinnerSortResourceNames;
    Switch switchSortBy;
    TextView tvSortByAsc;
    TextView tvSortByDesc;
    /**
     * False until the first onItemSelected call for each spinner, so the selection made while the
     * spinner is filled or restored does not tick the matching checkbox.
     */
    boolean spinnerOrderGroupSelected = false;
    boolean spinnerOrderTypeSelected = false;
    /**
     * Text shown above the list, built by fillFillterFromConfig from the filter label and the
     * label of each active condition.
     */
    String selectedFilter;

    // Others
    int listViewMargin = 40;

    //Online statusbar
    RelativeLayout rlOnlineStatusBar;
    TextView tvOnlineStatusBar;

    /**
     * Builds the whole screen: it finds the views, loads the header template, restores filter and
     * sort from SystemConfig.filterConfig, attaches listeners and runs the first query. Several
     * steps must run in order: fillSortSpinner fills spinnerSortResourceNames before
     * checkFilterFromConfig reads it, the adapter exists before reloadAdapterSpinner swaps items
     * into it, and the checkbox and spinner listeners are attached only after the saved state is
     * restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_det_nav);
        invalidateOptionsMenu();

        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        mActivity = this;
        mContext = this;
        tvActionBarTitle = (TextView) findViewById(R.id.tv_actionBar_orderDet_title);
        tvActionBarSecondTitle = (TextView) findViewById(R.id.tv_actionBar_orderDet_secondTitle);
        miniHelp = (FloatingActionButton) findViewById(R.id.fab_orderDet);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());
        tvActionBarTitle.setText(R.string.act_mainMenu_vahovePolozky);
        tvActionBarSecondTitle.setText("");

        this.rlOnlineStatusBar = (RelativeLayout) findViewById(R.id.rl_orderDet_online_status);
        this.tvOnlineStatusBar = (TextView) findViewById(R.id.tv_orderDet_online_status_text);

        drawer = findViewById(R.id.dl_filter_orderDet);
        drawer.clearAnimation();
        toolbar = findViewById(R.id.tb_filter_orderdet);
        setSupportActionBar(toolbar);
        // The toggle links drawer and toolbar so the toolbar's navigation button opens and closes
        // the filter drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.storno, R.string.storno);
        // The posted runnable runs after onCreate returns, so it comes after toggle.syncState
        // below and the filter icon takes the place of the toggle's own icon.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_orderDet);
        // The filter controls sit inside header view 0 of the NavigationView and are looked up on
        // navHeader, while the full-text box and list are in the activity layout.
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = (Button) navHeader.findViewById(R.id.bt_nav_orderDet_filter_ok);
        spinnerOrderGroup = (Spinner) navHeader.findViewById(R.id.sp_nav_orderDet_filter_group);
        spinnerOrderType = (Spinner) navHeader.findViewById(R.id.sp_nav_orderDet_filter_type);
        checkBoxGroup = (CheckBox) navHeader.findViewById(R.id.cb_nav_orderDet_filter_group);
        checkBoxType = (CheckBox) navHeader.findViewById(R.id.cb_nav_orderDet_filter_type);
        checkBoxStock = (CheckBox) navHeader.findViewById(R.id.cb_nav_orderDet_filter_stock);
        checkBoxUnchecked = (CheckBox) navHeader.findViewById(R.id.cb_nav_orderDet_filter_unchecked);
        cbFulltext = (CheckBox) findViewById(R.id.cb_orderDet_fulltext);
        svFulltext = (SearchView) findViewById(R.id.sv_orderDet_fulltext);
        rlFulltext = (RelativeLayout) findViewById(R.id.rl_orderDet_fulltext);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rl_orderDet_selectedFilter);
        spinnerSort = (Spinner) navHeader.findViewById(R.id.sp_nav_orderDet_filter_sort);
        switchSortBy = (Switch) navHeader.findViewById(R.id.sw_nav_orderDet_filter_sort);
        tvSortByAsc = (TextView) navHeader.findViewById(R.id.tv_nav_orderDet_filter_asc);
        tvSortByDesc = (TextView) navHeader.findViewById(R.id.tv_nav_orderDet_filter_desc);
        tv_totalItemsCountValue = (TextView) findViewById(R.id.tv_orderDets_itemsCountValue);
        tv_selectedFilter = (TextView) findViewById(R.id.tv_orderDet_selectedFilter);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_orderDet);
        // The progress overlay stays hidden until the drawer opens; the list's layout listener
        // hides it again.
        progressLayout.setVisibility(View.GONE);
        listView = (SwipeMenuListView) findViewById(R.id.lv_orderDets);

        // Nastaveni sablony adapteru - pokud neni v nastaveni, pouzije se programova
        orderDets = new OrderDets();
        headerLayoutTemplate = new HeaderLayoutTemplate();
        if (!SystemConfig.globalSettings.getTemplateOrderDet().equals("")) {
            headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrderDet());
        }
        if (headerLayoutTemplate.getID() == 0) {
            headerLayoutTemplate = new HeaderLayoutTemplate("order_det_adapter", "PROGRAM");
        }
        SystemFunctions.printComment("WeightItemsActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateOrderDet());
        SystemFunctions.printComment("WeightItemsActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());
        // The template's stored sort column and direction become the current sort in the shared
        // filter config.
        SystemConfig.filterConfig.orderDet_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.orderDet_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // Priprava LayoutParams - kvuli zarovnani ve Viewach
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();
        rlItems = (RelativeLayout) findViewById(R.id.rl_orderDet_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                headerLayoutTemplate.getFinalHeight());
        rlItems.setLayoutParams(adapterLayoutParams);

        // Each header cell takes the template's layout for the matching adapter column, a label
        // resource and the SQL column it stands for; fillFillterFromConfig later reads that column
        // through getDbName to build ORDER BY.
        tvItemID = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemID").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemID),
                        R.string.act_itemDet_ID, DBD.tbItems + ".itemID");
        tvItemReference = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemReference").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemReference),
                        R.string.act_itemDet_refCislo, DBD.tbItems + ".reference");
        tvItemName = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemName").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemName),
                        R.string.act_itemDet_nazev, DBD.tbItems + ".nameDiacr");
        tvItemMJ = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemMj").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemMj),
                        R.string.act_orderDet_mj, DBD.tbItems + ".mj");
        tvItemGroup = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemGroup").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemGroup),
                        R.string.act_orderDet_skupina, DBD.tbItems + ".grp");
        tvItemType = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemType").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemType),
                        R.string.act_orderDet_druh, DBD.tbItems + ".type");
        tvItemTypeAlt = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemTypeAlt").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemTypeAlt),
                        R.string.act_orderDet_druhAlt, DBD.tbItems + ".typeAlt");
        tvItemWeight = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemWeight").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemWeight),
                        R.string.act_orderDet_vaha, DBD.tbItems + ".weight");
        tvItemPiecePack = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemPiecePack").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemPiecePack),
                        R.string.act_orderDet_kusuVBaleni, DBD.tbItems + ".packageUnit");
        tvItemEan = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_itemEan").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_itemEan),
                        R.string.act_orderDet_ean, DBD.tbItems + ".ean");
        tvItemEan = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderedQty").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_orderedQty),
                        R.string.act_orderDet_pocetObjednano, DBD.tbOrderDets + ".itemQty");
        tvItemEan = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderedOriginQty").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_orderedOriginQty),
                        R.string.act_orderDet_pocetZadano, DBD.tbOrderDets + ".deliveredQty");
        tvStockPosition = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_stockPosition").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_stockPosition),
                        R.string.act_orderDet_skladovaPozice, DBD.tbStock + ".placePosition");
        tvOrderDriver = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_orderDriver").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_orderDriver),
                        R.string.act_orderDet_ridic, DBD.tbOrders + ".driverID");
        tvCusCusID = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusCusID").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_cusCusID),
                        R.string.act_orderDet_cisloFirmy, DBD.tbCustomers + ".cusID");
        tvCusCompany = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusCompany").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_cusCompany),
                        R.string.act_orderDet_nazevFirmy, DBD.tbCustomers + ".company");
        tvCusPersonName = (TextView) headerLayoutTemplate.headerLayoutParams.get("tv_orderDetAdapter_cusPerson").
                setAllToHeader((TextView) findViewById(R.id.tv_orderDetHeader_cusPersonName),
                        R.string.act_orderDet_osoba, DBD.tbCustomers + ".personName");

        // Filtr a bloky razeni a skupin ***********************************************************
        // Inicializace filtru
        filter = new Filter();
        SystemConfig.filterConfig.initOrderDetFilter();
        filter.resetUserFilter();
        SystemConfig.filterConfig.orderDet_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.orderDet_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // Definovani reakci na polozky v listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                final OrderDet orderDet = (OrderDet) adapter.getItemAtPosition(position);
                itemClickedPosition = position;
                SystemFunctions.printComment("WeightItemsActivity > onCreate(): Nastavuju itemClickedPosition " +
                        "na " + itemClickedPosition);

                if (orderDet.getChecked() == 1) {
                    SystemFunctions.getInstance().showDialog(mContext, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_orderDet_polozkaVyrizena),
                            true, "", getResources().getString(R.string.ok), "",
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    actionShowKeyboard(orderDet);
                                }
                            }, null);
                } else {
                    actionShowKeyboard(orderDet);
                }
            }
        });

        // Definovani reakci na polozky v listView na dlouhy klik
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                OrderDet orderDet = (OrderDet) parent.getItemAtPosition(position);
                Item item = new Item(orderDet.getItemItemID());

                Intent intent = new Intent(getBaseContext(), ItemDetailActivity.class);
                intent.putExtra("EXTRA-ORDER-DET-ID", Integer.toString(orderDet.getID()));
                intent.putExtra("EXTRA-ITEM-ID", Integer.toString(item.getID()));
                SystemFunctions.printComment("WeightItemsActivity > onCreate() > listView.onItemLongClickListener(): EXTRA-ORDER-DET-ID " + Integer.toString(item.getID()));
                startActivity(intent);
                return true;
            }
        });
        // cbFulltext is ticked here before its listener exists, so no search runs yet, and
        // fillFillterFromConfig then builds the first join, order-by and where pieces from the
        // config.
        fillSortSpinner();
        cbFulltext.setChecked(true);
        fillFillterFromConfig();

        // Blok skupin a druhu + nastaveni filtru a razeni
        fillOrderGroupSpinner();
        fillOrderTypeSpinner();
        checkFilterFromConfig();

        // Definovani adapteru a nastaveni
        orderDetAdapter = new OrderDetAdapter(this, R.layout.adapter_weight_item,
                new ArrayList<OrderDet>(), headerLayoutTemplate);
        listView.setAdapter(orderDetAdapter);

        //Listener end of listview loading
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        // Uvodni nacteni polozek pro adapter a statistik polozek
        reloadAdapterSpinner(filter.getWhereConditionNew());

        // Listener pro otevreni a zavreni draweru
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            public void onDrawerOpened(View view) {
                // While the drawer is open the overlay sits in front of the list and the soft
                // keyboard is hidden, so the drawer controls are not covered.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
                hideKeyboard(WeightItemsActivity.this);
            }

            @Override
            public void onDrawerClosed(View view) {
                // Ulozeni razeni zadaneho ve filtru
                SystemConfig.filterConfig.orderDet_sortAsc = switchSortBy.isChecked();
                SystemConfig.filterConfig.orderDet_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];
                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                SystemFunctions.printComment("WeightItemsActivity > onCreate() > onDrawerClosed(): Ukladam orderBy: " + spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                // cbFulltext is forced back on after each close, so the full-text condition is
                // always combined with the drawer filters in applyFulltextSearch.
                headerLayoutTemplate.saveToDb();

                // Pojistka proti vypnuti fulltextu vypnutim draweru
                cbFulltext.setChecked(true);

                // Ulozeni zaskrtnuti a vybrani spinneru ve filtru
                SystemConfig.filterConfig.orderDet_groupCkecked = checkBoxGroup.isChecked();
                SystemConfig.filterConfig.orderDet_typeChecked = checkBoxType.isChecked();
                SystemConfig.filterConfig.orderDet_stockChecked = checkBoxStock.isChecked();
                SystemConfig.filterConfig.orderDet_uncheckedChecked = checkBoxUnchecked.isChecked();
                SystemConfig.filterConfig.orderDet_spinnerGroupSelected = spinnerOrderGroup.getSelectedItemPosition();
                SystemConfig.filterConfig.orderDet_spinnerTypeSelected = spinnerOrderType.getSelectedItemPosition();
                // Runs the new query with the current search text, so closing the drawer applies
                // every change made in it at once.
                applyFulltextSearch(svFulltext.getQuery().toString());
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        // Udalosti sporazeni filtru
        spinnerOrderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // After the first callback any new group choice ticks the group checkbox, and
                // closing the drawer without animation hands the choice to onDrawerClosed when the
                // drawer was open; choosing index 0, the placeholder, unticks the box again.
                if (spinnerOrderGroupSelected) {
                    checkBoxGroup.setChecked(true);
                }
                spinnerOrderGroupSelected = true;
                drawer.closeDrawer(GravityCompat.START, false);
                // Runs after the checkbox was ticked above, so a placeholder choice always leaves
                // the box unticked.
                if (i == 0) {
                    checkBoxGroup.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same scheme as the group spinner: later choices tick the type checkbox, index 0
                // unticks it, and the drawer is closed to apply the choice.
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

        // Ticking the type box while the placeholder is selected opens the spinner's dropdown, so
        // a real type is picked to go with the tick.
        checkBoxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (spinnerOrderType.getSelectedItemPosition() == 0) {
                        spinnerOrderType.performClick();
                    }
                }
            }
        });

        // Same as the type box: ticking group with the placeholder selected opens the group
        // dropdown.
        checkBoxGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (spinnerOrderGroup.getSelectedItemPosition() == 0) {
                        spinnerOrderGroup.performClick();
                    }
                }
            }
        });

        // Listenery razeni
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            // The two labels beside the switch set it directly: the Asc label turns it off and the
            // Desc label turns it on; onDrawerClosed stores its state as orderDet_sortAsc.
            @Override
            public void onClick(View view) {
                switchSortBy.setChecked(false);
            }
        });

        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSortBy.setChecked(true);
            }
        });

        // Listener na policko fulltextu
        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting searches with the full query at once, whatever its length, unlike
            // onQueryTextChange, and then hides the soft keyboard through the search view's window
            // token.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Pokud je policko vyplneno, rovnou vyvolam filtr, aby byl zadan i pri stisknuti enter bez tlacitka
                SystemFunctions.printComment("WeightItemsActivity > svFulltext.queryTextListener");
                applyFulltextSearch(svFulltext.getQuery().toString());

                // Mitiga problem neskryvajici se klavesnice
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(
                            svFulltext.getWindowToken(), 0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing searches only from the third character, so "ab" leaves the list as it is
                // and "abc" queries it; clearing the box to length 0 drops the text condition, and
                // lengths 1 and 2 do nothing.
                if (newText.length() > 2) {
                    applyFulltextSearch(svFulltext.getQuery().toString());
                } else if (newText.length() == 0) {
                    applyFulltextSearch("");
                }
                return false;
            }
        });

        // Toggling the checkbox reruns the search, choosing in applyFulltextSearch whether the
        // drawer filters are rebuilt or only the text condition is replaced.
        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Aplikuju filtr
                applyFulltextSearch(svFulltext.getQuery().toString());
            }
        });

        // Aplikace dat po kliku na tlacitko v navDraweru
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            // The OK button only closes the drawer; saving and re-querying happen in
            // onDrawerClosed.
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

        SystemFunctions.printComment("WeightItemsActivity > onCreate(): Jsem na konci ************************************");

        // Definovani menu itemu u kazde polozky v seznamu
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Builds one swipe entry, 130 wide, with a drawable background and icon.
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(R.drawable.shape_button_menu);
                item1.setWidth(130);
                item1.setIcon(R.drawable.ic_prenos);

                menu.addMenuItem(item1);
            }
        };
        // Index 0 is the single entry made by the creator; the handler only logs the click.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        SystemFunctions.printComment("onMenuItemClick: clicked item " + index);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Intercepts key events to assemble hardware scanner input before normal dispatch. Prefix keys
     * start a scan, digits are gathered until 13 are read, and Tab followed by Enter reads a
     * scanned code from the clipboard. Tab and the Enter that follows it are consumed; every other
     * event still goes on to super.dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): dispatchKeyEvent KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() + "/" + event.getNumber());

        // Handling pro scanner Honeywell jako extension ******************************************
        if (honeywellRunning) {
            // The running check comes before the prefix checks below, so the prefix event itself
            // adds no character.
            SystemFunctions.printComment("WeightItemsActivity > honeyvellRunning true");
            // The flag flips on every event and a character is added only when it was false. Since
            // each key press dispatches a down and an up event, this passes one digit per press:
            // prefix up flips the flag to false, digit down adds its number, digit up flips it
            // back.
            if (!honeywellFirstChar) {
                SystemFunctions.printComment("WeightItemsActivity > NEprecten prvni znak");
                honeywellFirstChar = true;
                honeywellScannedCode = honeywellScannedCode + event.getNumber();
            } else {
                SystemFunctions.printComment("WeightItemsActivity > precten prvni znak");
                honeywellFirstChar = false;
            }
            SystemFunctions.printComment("WeightItemsActivity > scannedCode: " + honeywellScannedCode);
            // After exactly 13 characters the scan ends and both flags are cleared before the
            // lookup, so later events are not added to this code.
            if (honeywellScannedCode.length() == 13) {
                SystemFunctions.printComment("WeightItemsActivity > precteno 13 znaku");
                honeywellFirstChar = false;
                honeywellRunning = false;
                String eanHW = honeywellScannedCode;
                // When fetchWeightEan returns a map, its first key is searched for in place of the
                // raw scan; a null result means the raw 13 digits are searched.
                HashMap<String, Float> barcodeWeightHW = SystemFunctions.getInstance().fetchWeightEan(honeywellScannedCode);
                if (barcodeWeightHW != null) {
                    eanHW = (String) barcodeWeightHW.keySet().toArray()[0];
                }

                OrderDets scannedOrderDets = new OrderDets();
                // Doubling apostrophes keeps the code from ending the quoted LIKE pattern, e.g.
                // a'b becomes a''b.
                String escapedEanHW = eanHW.replace("'", "''");
                String weighCondition = "nameDiacr LIKE '%" + escapedEanHW + "%' OR " +
                        DBD.tbItems + ".itemID LIKE '%" + escapedEanHW + "%' OR " +
                        DBD.tbItems + ".ean LIKE '%" + escapedEanHW + "%' OR " + DBD.tbEanAlt + ".EAN LIKE '%" + escapedEanHW + "%'";

                // With no join set the query runs on the order-detail table alone; otherwise the
                // join text is passed first so the item and alternate-EAN columns named in the
                // condition can be reached.
                if (filter.getJoinConditionArray().equals("")) {
                    scannedOrderDets.getOrderDets("(" + weighCondition + ")", null, DBD.tbOrderDets + ".ID",
                            null, filter.getOrderByConditionArray(), null);
                } else {
                    scannedOrderDets.getOrderDets(filter.getJoinConditionArray(), "(" + weighCondition + ")",
                            null, DBD.tbOrderDets + ".ID",
                            null, filter.getOrderByConditionArray(), null);
                }

                // Only a single match is acted on directly. With a weight result the keyboard
                // screen opens with the raw scan in EXTRA-WEIGHT_EAN; without one,
                // runScannerAction decides what happens.
                if (scannedOrderDets.orderDets.size() == 1) {
                    OrderDet orderDet = scannedOrderDets.orderDets.get(0);
                    itemClickedPosition = 0;
                    if (barcodeWeightHW != null) {
                        Intent showKeyboardIntent = new Intent(getBaseContext(), WeightItemsKeyboardActivity.class);
                        showKeyboardIntent.putExtra("EXTRA-ORDER-DET-ID", Integer.toString(orderDet.getID()));
                        showKeyboardIntent.putExtra("EXTRA-LISTVIEW-POSITION", listView.getFirstVisiblePosition());
                        showKeyboardIntent.putExtra("EXTRA-WEIGHT_EAN", honeywellScannedCode);
                        startActivity(showKeyboardIntent);
                    } else {
                        runScannerAction(orderDet, honeywellScannedCode);
                    }
                    honeywellScannedCode = "";
                } else {
                    // No match or several matches put the raw scan into the full-text filter, so
                    // the user sees the candidates, and the buffer is cleared for the next scan.
                    applyFulltextSearch(honeywellScannedCode);
                    honeywellScannedCode = "";
                }
            }
        }
        // Key code 32 is taken as the Honeywell prefix: it starts a new scan with an empty buffer,
        // also when one was already running.
        if (event.getKeyCode() == 32) {
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        // Handling pro scanner Zebra jako extension *********************************************
        if (event.getKeyCode() == 10036 || event.getKeyCode() == 103 || event.getKeyCode() == 102) {
            // These three key codes are taken as a Zebra prefix and start the same key-by-key scan
            // as the Honeywell prefix.
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): precten prefix ZEBRA");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        // Odeslani vysledku scanneru do appky
        if (event.getKeyCode() == 66) {
            // An Enter that follows a Tab is consumed here; when scanner type 2 is configured, the
            // scanned code is read from the clipboard.
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): zmacknuto ENTER");
            if (scannerTabPressed) {
                SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): zmacknuto predtim TAB");
                if (SystemConfig.globalSettings.getScannerType() == 2) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String scannedCode = null;
                    // The text of the first clip item, converted with coerceToText, becomes the
                    // scanned code; an empty clipboard leaves it null and nothing is done.
                    if (clipboard.hasPrimaryClip()) {
                        ClipData primaryClip = clipboard.getPrimaryClip();
                        if (primaryClip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            ClipData.Item item = primaryClip.getItemAt(0);
                            scannedCode = item.getText().toString();
                        }
                        scannedCode = primaryClip.getItemAt(0).coerceToText(this).toString();
                    }
                    // For a non-empty code: if the current list holds exactly one row, that row
                    // goes to runScannerAction; otherwise the code becomes the full-text filter.
                    // The clipboard is then replaced by empty plain text so the same code is not
                    // read again on the next Tab and Enter.
                    if (!TextUtils.isEmpty(scannedCode)) {
                        SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent(): Clipboard: " + scannedCode);
                        if (orderDets.orderDets.size() == 1) {
                            listView.getItemAtPosition(0);
                            OrderDet orderDet = orderDets.orderDets.get(0);
                            itemClickedPosition = 0;
                            runScannerAction(orderDet, scannedCode);
                            // Akce
                        } else {
                            applyFulltextSearch(scannedCode);
                        }
                        // Smazani schranky po pouziti
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                    }
                    // scannerTabPressed is cleared only on this scanner-type-2 path.
                    scannerTabPressed = false;
                }
                return true;
            }
        }
        // Tab only sets the flag for the following Enter, and its event is consumed.
        if (event.getKeyCode() == 61) {
            scannerTabPressed = true;
            SystemFunctions.printComment("WeightItemsActivity > dispatchKeyEvent: zmacknuto TAB");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Funkce aplikuje fulltextovy filtr
     */
    public void applyFulltextSearch(String fulltext) {
        // Rebuilds the where pieces and re-queries with a text condition matching name, item ID,
        // EAN, reference and alternate EAN. With cbFulltext unticked only the user where pieces
        // are reset, so the drawer's conditions are dropped and the text stands alone; with it
        // ticked the filter is rebuilt from the config first, so the text is added to the drawer
        // conditions. An empty string adds no text condition and leaves only what the chosen
        // branch keeps.
        String weighCondition;
        // Apostrofy se zdvojuji, aby text nerozbil SQL podminku
        String escapedFulltext = fulltext.replace("'", "''");
        SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch(): " + fulltext);

        if (!cbFulltext.isChecked()) {
            SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch1 : " + fulltext);
            filter.resetWhereConditionUserArray();
            SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch2 : " + fulltext);

            if (!fulltext.equals("")) {
                SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch3 : " + fulltext);
                weighCondition = "nameDiacr LIKE '%" + escapedFulltext + "%' OR " +
                        DBD.tbItems + ".itemID LIKE '%" + escapedFulltext + "%' OR " +
                        DBD.tbItems + ".ean LIKE '%" + escapedFulltext + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedFulltext + "%' OR " + DBD.tbEanAlt + ".EAN LIKE '%" + escapedFulltext + "%'";
                filter.addWhereConditionUserArray(weighCondition);
                SystemFunctions.printComment("WeightItemsActivity > applyFulltextSearch(): Pridana podminka pro ean> " + fulltext);
            }
        } else {
            // fillFillterFromConfig calls resetUserFilter and then adds the join, order-by and
            // config conditions again, so the text condition is added to a fresh set and earlier
            // text conditions do not pile up.
            fillFillterFromConfig();
            SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch4 : " + fulltext);
            if (!fulltext.equals("")) {
                SystemFunctions.printComment("WeightItemsActivity > ApplyFulltextSearch5 : " + fulltext);
                weighCondition = "nameDiacr LIKE '%" + escapedFulltext + "%' OR " +
                        DBD.tbItems + ".itemID LIKE '%" + escapedFulltext + "%' OR " +
                        DBD.tbItems + ".ean LIKE '%" + escapedFulltext + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedFulltext + "%' OR " + DBD.tbEanAlt + ".EAN LIKE '%" + escapedFulltext + "%'";
                filter.addWhereConditionUserArray(weighCondition);
                SystemFunctions.printComment("WeightItemsActivity > Pridana podminka pro ean> " + fulltext);
            }
        }
        SystemFunctions.printComment("WeightItemsActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        // The log and the reload both read the same combined where condition.
        reloadAdapterSpinner(filter.getWhereConditionNew());
    }


    @Override
    public void onDestroy() {
        SystemFunctions.printComment("WeightItemsActivity > onDestroy(): spusteno");
        super.onDestroy();
    }

    /**
     * Enter released outside the scanner paths closes the filter drawer without animation and is
     * consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                drawer.closeDrawer(GravityCompat.START, false);
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_det, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Starts a ZXing camera scan limited to EAN-13, with the orientation locked, a beep on
            // success and camera 0; the result comes back in onActivityResult.
            case R.id.mnu_orderDet_scannerCamera:
                List<String> formats = list("EAN_13");
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(formats);
                integrator.setOrientationLocked(true);
                integrator.setBeepEnabled(true);
                integrator.setPrompt(getResources().getString(R.string.act_orderDet_naskenujKod));
                integrator.setCameraId(0);  // Use a specific camera of the device
                // Passed through as an extra to the scan intent.
                integrator.addExtra("RESULT_ORIENTATION", 90);
                integrator.initiateScan();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the varargs in an unmodifiable list for setDesiredBarcodeFormats.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    /**
     * Handles the ZXing result: a scan with no contents does nothing; otherwise rows matching
     * name, item ID or EAN are looked up, a single match goes to runScannerAction, and any other
     * count becomes a full-text filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        String cameraScannerResult = result.getContents();

        if (result != null) {
            if (result.getContents() == null) {
                // Nic neudelame - nic sme nenaskenovali
            } else {
                OrderDets scannedOrderDets = new OrderDets();
                String escapedContents = result.getContents().replace("'", "''");
                // Apostrophes are doubled, as in the other conditions, before the scan is put into
                // the LIKE patterns.
                String weighCondition = "nameDiacr LIKE '%" + escapedContents + "%' OR " +
                        DBD.tbItems + ".itemID LIKE '%" + escapedContents + "%' OR " +
                        DBD.tbItems + ".ean LIKE '%" + escapedContents + "%'";
                if (filter.getJoinConditionArray().equals("")) {
                    scannedOrderDets.getOrderDets("(" + weighCondition + ")", null,
                            null, null, filter.getOrderByConditionArray(), null);
                } else {
                    scannedOrderDets.getOrderDets(filter.getJoinConditionArray(), "(" + weighCondition + ")",
                            null, null, null, filter.getOrderByConditionArray(), null);
                }

                // itemClickedPosition is set so that reloadAdapter re-queries when this activity
                // resumes after a screen opened by the scanner action.
                if (scannedOrderDets.orderDets.size() == 1) {
                    OrderDet orderDet = (OrderDet) scannedOrderDets.orderDets.get(0);
                    itemClickedPosition = 0;
                    runScannerAction(orderDet, cameraScannerResult);
                } else {
                    SystemFunctions.printComment("WeightItemsActivity > onActivityResult: nalezeno vice polozek pri skenovani");
                    applyFulltextSearch(result.getContents());
                }
            }
        }
    }

    /**
     * Returning from the keyboard or detail screen refreshes the list; after the first onCreate
     * itemClickedPosition is still -1, so this only notifies the adapter and does not run a second
     * query.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadAdapter();
    }

    /**
     * Back first closes an open drawer; otherwise it opens WeightItemsMenuActivity and finishes
     * this one.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            startActivity(new Intent(this, WeightItemsMenuActivity.class));
            this.finish();
        }
    }


    /**
     * Nastaveni podrizeneho view
     */
    private void setLayoutParamsListView(int margin) {
        // Porovnam, zda nastavuju stejnou velikost a pokud ne, tak s nastavim vlastnost a ulozim ji
        SystemFunctions.printComment("WeightItemsActivity > setLayoutParamsListView(): Porovnavam marginy: " + listViewMargin + " " + margin);

        // The new params are built only when the requested margin differs from the cached one;
        // since the cache starts at 40, a first call with 40 changes nothing.
        if (listViewMargin != margin) {
            SystemFunctions.printComment("WeightItemsActivity > setLayoutParamsListView(): nerovnaji se");
            ViewGroup.MarginLayoutParams lpv = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
            // The list is placed below the header wrapper and keeps its old left, top and right
            // margins, while the bottom margin is converted from dp to pixels, e.g. 40 dp on a
            // 2.0-density screen becomes 80 px.
            RelativeLayout.LayoutParams layoutParamsListView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsListView.addRule(RelativeLayout.BELOW, R.id.rl_orderDet_header_wrap);
            //bottom margin
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
            layoutParamsListView.setMargins(lpv.leftMargin, lpv.topMargin, lpv.rightMargin, pixels);
            listView.setLayoutParams(layoutParamsListView);
            listViewMargin = margin;
        }
    }

    /**
     * Nastaveni spodniho marginu listView
     */
    public void countLayoutParamsListView() {
        // Resets the list's bottom margin to the default of 40 dp.
        setLayoutParamsListView(40);
    }

    /**
     * Obnova adaptoru
     */
    public void reloadAdapter() {
        // Re-queries only when a row was opened since the last reload, because that screen may
        // have changed it; in every case it notifies the adapter and updates the row count label.
        SystemFunctions.printComment("WeightItemsActivity > reloadAdapter(): Spoustim reloadAdapter");

        SystemFunctions.printComment("WeightItemsActivity > reloadAdapter(): reloadadapter s itemClickedPosition " + itemClickedPosition + " a poctem polozek " + orderDets.orderDets.size());
        if (itemClickedPosition != -1) {
            itemClickedPosition = -1;
            reloadAdapterSpinner(filter.getWhereConditionNew());
        }
        orderDetAdapter.notifyDataSetChanged();
        tv_totalItemsCountValue.setText(String.valueOf(orderDets.orderDets.size()));
        SystemFunctions.printComment("WeightItemsActivity > reloadAdapter(): koncim reloadAdapter");
    }

    /**
     * Obnova adaptoru podle zadane podminky
     */
    public synchronized void reloadAdapterSpinner(final String condition) {
        // Runs the query on the calling thread and swaps the result into the adapter;
        // synchronized, so two calls cannot interleave their replace-and-fill of
        // orderDets.orderDets. With a join set, the join text goes first and the order-detail ID
        // column is passed as an extra argument, as in the Honeywell scan query.
        SystemFunctions.printComment("WeightItemsActivity > reloadAdapterSpinner(): Vlakno nebezi");
        if (filter.getJoinConditionArray().equals("")) {
            orderDets.orderDets = new ArrayList<>();
            orderDets.getOrderDets(condition, null, null,
                    null, filter.getOrderByConditionArray(), null);
        } else {
            // A new list is assigned before getOrderDets fills it, so the adapter never receives
            // rows from the previous query mixed in.
            orderDets.orderDets = new ArrayList<>();
            SystemFunctions.printComment("pocet vulv1 " + orderDets.orderDets.size());
            orderDets.getOrderDets(filter.getJoinConditionArray(), condition,
                    null, DBD.tbOrderDets + ".ID", null, filter.getOrderByConditionArray(), null);
            SystemFunctions.printComment("pocet vulv2 " + orderDets.orderDets.size());
        }

        // An empty result also hides the progress overlay and shows the empty-element view, since
        // no list layout change may follow to hide it.
        if (orderDets.orderDets != null) {
            if (orderDets.orderDets.size() != 0) {
                // Vysledek je vetsi nez 0, nastavim resultSet do adapteru
                orderDetAdapter.swapItems(orderDets.orderDets);
            } else {
                progressLayout.setVisibility(View.GONE);
                orderDetAdapter.swapItems(orderDets.orderDets);
                listView.setEmptyView(findViewById(R.id.ord_emptyElement));
            }
        } else {
            progressLayout.setVisibility(View.GONE);
            orderDetAdapter.swapItems(orderDets.orderDets);
            listView.setEmptyView(findViewById(R.id.ord_emptyElement));
        }
        // The count shows the number of rows fetched, e.g. 0 when nothing matched.
        tv_totalItemsCountValue.setText(String.valueOf(orderDets.orderDets.size()));
    }

    /**
     * Fills the group spinner from an item query using the "grp" and "grpDiacr" arguments, with or
     * without the program where condition depending on whether a join is set. The array is one
     * longer than the result, e.g. 3 groups give 4 entries with the placeholder label at index 0.
     */
    public void fillOrderGroupSpinner() {
        ArrayList<Item> itemArrayList;
        if (filter.getJoinConditionArray().equals("")) {
            itemArrayList = new Items().getItems(null, null, "grp", null, "grpDiacr", null);
        } else {
            itemArrayList = new Items().getItems("", filter.getWhereConditionProgram(), null, "grp", null, "grpDiacr", null);
        }

        spinnerOrderGroupValues = new String[itemArrayList.size() + 1];
        int i = 1;
        spinnerOrderGroupValues[0] = getResources().getString(R.string.item_filter_skupina);
        for (Item it : itemArrayList) {
            spinnerOrderGroupValues[i] = it.getGroup();
            i++;
        }
        spinnerOrderGroupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerOrderGroupValues);
        spinnerOrderGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderGroup.setAdapter(spinnerOrderGroupAdapter);
    }

    /**
     * Same as fillOrderGroupSpinner for the type column: the placeholder goes at index 0 and the
     * type values follow from index 1.
     */
    public void fillOrderTypeSpinner() {
        ArrayList<Item> itemArrayList;

        if (filter.getJoinConditionArray().equals("")) {
            itemArrayList = new Items().getItems(null, null, "type", null, "typeDiacr", null);
        } else {
            itemArrayList = new Items().getItems("", filter.getWhereConditionProgram(), null, "type", null, "typeDiacr", null);
        }

        spinnerOrderTypeValues = new String[itemArrayList.size() + 1];
        int i = 1;
        spinnerOrderTypeValues[0] = getResources().getString(R.string.item_filter_druh);
        for (Item it : itemArrayList) {
            spinnerOrderTypeValues[i] = it.getType();
            i++;
        }
        spinnerOrderTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerOrderTypeValues);
        spinnerOrderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderType.setAdapter(spinnerOrderTypeAdapter);
    }

    /**
     * Naplneni filtru z configu pri startu aktivity - po cteceme filtr - podminka
     */
    private void fillFillterFromConfig() {
        // Turns the shared filter config back into query pieces and the label above the list: it
        // resets the user filter, adds the fixed joins, the order-by from the stored sort key and
        // one where condition per active option. The label grows by ", label" for each option,
        // e.g. a filter label followed by ", " and the in-stock label.
        selectedFilter = (getResources().getString(R.string.filter) + " ");

        // Everything added below is rebuilt from scratch on each call, so calling this again never
        // duplicates a condition.
        filter.resetUserFilter();

        // Nastaveni podminek joinu
        filter.addJoinConditionArray("  LEFT   OUTER   JOIN  " + DBD.tbItems + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID " +
                "  LEFT   OUTER   JOIN  " + DBD.tbOrders + " ON " + DBD.tbOrders + ".ID = " + DBD.tbOrderDets + ".orderID " +
                "  LEFT   OUTER   JOIN  " + DBD.tbCustomers + " ON " + DBD.tbCustomers + ".cusID = " + DBD.tbOrders + ".cusID " +
                "  LEFT   OUTER   JOIN  " + DBD.tbStock + " ON " + DBD.tbStock + ".itemID = " + DBD.tbOrderDets + ".itemID " +
                "  LEFT   OUTER   JOIN  " + DBD.tbEanAlt + " ON " + DBD.tbEanAlt + ".OIDCENKTGM01 = " + DBD.tbItems + ".OID ");

        SystemFunctions.printComment("WeightItemsActivity > fillFilterFromConfig(): KKKK: " + SystemConfig.filterConfig.orderDet_orderBy);
        // The stored sort key must be a key of headerLayoutParams, because getDbName is called on
        // the lookup result; the direction becomes COLLATE LOCALIZED ASC or DESC.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.orderDet_orderBy).getDbName()
                + " " + (SystemConfig.filterConfig.orderDet_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        // Nastaveni textoveho filtru - podmienek
        if (SystemConfig.filterConfig.orderDet_stockChecked) {
            // Each ticked option adds its own condition, and Filter joins the conditions into the
            // where clause the reloads read.
            SystemFunctions.printComment("WeightItemsActivity > fillFilterFromConfig(): Zaskrtnuty produkty na skladu");
            selectedFilter += (", " + getResources().getString(R.string.item_filter_produktyNaSkladu));
            filter.addWhereConditionUserArray(DBD.tbStock + ".itemQty > 0");
        }

        if (SystemConfig.filterConfig.orderDet_uncheckedChecked) {
            SystemFunctions.printComment("WeightItemsActivity > fillFilterFromConfig(): Zaskrtnuty nevyrizene polozky");
            selectedFilter += (", " + getResources().getString(R.string.act_orderDet_nevyrizenePolozkyCheckbox));
            filter.addWhereConditionUserArray(DBD.tbOrderDets + ".checked = 0");
        }

        if (SystemConfig.filterConfig.orderDet_groupCkecked) {
            // Group and type need both the ticked box and a non-placeholder position; the stored
            // position indexes the spinner's value array, and apostrophes in the value are doubled
            // for the quoted comparison.
            if (SystemConfig.filterConfig.orderDet_spinnerGroupSelected != 0) {
                selectedFilter += (", " + getResources().getString(R.string.item_filter_skupina) + ": " + spinnerOrderGroupValues[SystemConfig.filterConfig.orderDet_spinnerGroupSelected]);
                filter.addWhereConditionUserArray(DBD.tbItems + ".grp = '" + spinnerOrderGroupValues[SystemConfig.filterConfig.orderDet_spinnerGroupSelected].replace("'", "''") + "'");
            }
        }

        if (SystemConfig.filterConfig.orderDet_typeChecked) {
            if (SystemConfig.filterConfig.orderDet_spinnerTypeSelected != 0) {
                selectedFilter += (", " + getResources().getString(R.string.item_filter_druh) + ": " + spinnerOrderTypeValues[SystemConfig.filterConfig.orderDet_spinnerTypeSelected]);
                filter.addWhereConditionUserArray(DBD.tbItems + ".type = '" + spinnerOrderTypeValues[SystemConfig.filterConfig.orderDet_spinnerTypeSelected].replace("'", "''") + "'");
            }
        }
        SystemFunctions.printComment("StockActivitz > fillFilterFromConfig: Podminka:::" + filter.getWhereConditionNew());
        tv_selectedFilter.setText(selectedFilter);
    }

    /**
     * Nastaveni zaskrtleho filtru a razeni pri inicializaci aplikace
     */
    private void checkFilterFromConfig() {
        // Nastaveni razeni
        switchSortBy.setChecked(SystemConfig.filterConfig.orderDet_sortAsc);
        // Looks for the stored sort key from index 1 onward and selects the first match. Every
        // miss before that sets position 0, so a key not in the list, including the placeholder
        // key at index 0, leaves the placeholder selected; with only the placeholder the loop does
        // not run.
        for (int i = 1, j = spinnerSortResourceNames.length; i < j; i++) {
            SystemFunctions.printComment("WeightItemsActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.orderDet_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.orderDet_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        // Nastaveni zaskrtnuti a vybrani spinneru ve filtru
        checkBoxGroup.setChecked(SystemConfig.filterConfig.orderDet_groupCkecked);
        // The same config fields that onDrawerClosed writes are pushed back into the views; during
        // onCreate this runs before their listeners are attached, so it starts no dropdown and no
        // search.
        checkBoxType.setChecked(SystemConfig.filterConfig.orderDet_typeChecked);
        checkBoxStock.setChecked(SystemConfig.filterConfig.orderDet_stockChecked);
        checkBoxUnchecked.setChecked(SystemConfig.filterConfig.orderDet_uncheckedChecked);
        spinnerOrderGroup.setSelection(SystemConfig.filterConfig.orderDet_spinnerGroupSelected);
        spinnerOrderType.setSelection(SystemConfig.filterConfig.orderDet_spinnerTypeSelected);
    }

    /**
     * Naplnim spinner pro razeni
     */
    public void fillSortSpinner() {
        // Builds the sort choices from the template columns that are both visible and orderable,
        // keyed by resource name in a temporary map. The entries follow HashMap iteration order,
        // not template order, and index 0 is the "sort by" label with the key
        // tv_orderDetAdapter_name.
        HeaderLayoutTemplate tmpHeaderLayoutTemplate = new HeaderLayoutTemplate();
        tmpHeaderLayoutTemplate.headerLayoutParams = new HashMap<>();
        int i = 0;
        int headerParamsCount = 0;
        for (HeaderTextViewParams headerTVParam : headerLayoutTemplate.headerLayoutParams.values()) {
            if (headerTVParam.getVisible() && headerTVParam.getOrderable()) {
                headerParamsCount++;
                tmpHeaderLayoutTemplate.headerLayoutParams.put(headerTVParam.getResourceIdName(), headerTVParam);
            }
        }
        // Arrays are sized from the count of matching columns plus one for the placeholder, e.g. 5
        // sortable columns give arrays of 6.
        spinnerSortNames = new String[headerParamsCount + 1];
        spinnerSortResourceNames = new String[headerParamsCount + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);
        spinnerSortResourceNames[0] = "tv_orderDetAdapter_name";
        for (HeaderTextViewParams headerTVParam : tmpHeaderLayoutTemplate.headerLayoutParams.values()) {
            if (headerTVParam.getVisible()) {
                SystemFunctions.printComment("WeightItemsActivity > fillSortSpinner(): Resource: " + headerTVParam.getResourceIdName() + " / " + headerTVParam.getShowName());
                spinnerSortNames[i + 1] = getResources().getString(headerTVParam.getShowName());
                spinnerSortResourceNames[i + 1] = headerTVParam.getResourceIdName();
                i++;
            }
        }
        spinnerSortAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerSortNames);
        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Metoda pro sprvane skryti dropdown listu spinneru
     */
    public static void hideSpinnerDropDown(Spinner spinner) {
        // Calls the spinner's onDetachedFromWindow through reflection, which dismisses an open
        // dropdown; if the method cannot be reached, the exception is only printed and the
        // dropdown stays.
        try {
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Metoda pro skryti klavesnice
     */
    public void hideKeyboard(Activity activity) {
        // Hides the soft keyboard for whichever view has focus.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        // With nothing focused, a new view is used so there is still a view to ask for a window
        // token.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard screen for one row, passing its ID as a string and the list's first
     * visible position as an int.
     */
    public void actionShowKeyboard(OrderDet orderDet) {
        Intent showKeyboardIntent = new Intent(getBaseContext(), WeightItemsKeyboardActivity.class);
        showKeyboardIntent.putExtra("EXTRA-ORDER-DET-ID", Integer.toString(orderDet.getID()));
        SystemFunctions.printComment("WeightItemsActivity > actionShowKeyboard(): EXTRA-ORDER-DET-ID " + Integer.toString(orderDet.getID()));
        showKeyboardIntent.putExtra("EXTRA-LISTVIEW-POSITION", listView.getFirstVisiblePosition());
        startActivity(showKeyboardIntent);
    }

    /**
     * Applies the configured scanner action to a single matched row: 0 only filters by the scanned
     * code, 1 opens the keyboard screen for the row and also filters, and 2 clears the drawer
     * filters. Any other value does nothing.
     */
    public void runScannerAction(OrderDet orderDett, String scannedCode) {
        SystemFunctions.printComment("WeightItemsActivity > runScannerAction()");
        int scannerAction = SystemConfig.globalSettings.getScannerAction();
        switch (scannerAction) {
            // The list is narrowed to the scanned code and no screen is opened.
            case 0:
                SystemFunctions.printComment("WeightItemsActivity > runScannerAction(): Zadna akce");
                applyFulltextSearch(scannedCode);
                break;
            // The keyboard screen is started first, and the filter is applied to this list behind
            // it.
            case 1:
                SystemFunctions.printComment("WeightItemsActivity > runScannerAction(): Akce keyboard");
                actionShowKeyboard(orderDett);
                applyFulltextSearch(scannedCode);
                break;
            // The stock, group and type options are switched off in the shared config; the
            // unchecked-rows option is left as it was.
            case 2:
                SystemFunctions.printComment("WeightItemsActivity > runScannerAction(): Akce plus");

                // Set Filters
                SystemConfig.filterConfig.orderDet_stockChecked = false;
                // This is the group flag; its name is spelled this way in the config.
                SystemConfig.filterConfig.orderDet_groupCkecked = false;
                SystemConfig.filterConfig.orderDet_typeChecked = false;

                // Reset Filters
                fillFillterFromConfig();
                // The views are set to match the changed config. The boxes are only being
                // unticked, so the group and type listeners open no dropdown.
                checkFilterFromConfig();

                // Refresh list
                reloadAdapterSpinner(filter.getWhereConditionNew());
                // reloadAdapter re-queries a second time, because itemClickedPosition was set to 0
                // by the scan caller.
                reloadAdapter();
                break;
        }
    }

    /**
     * Turns off the exit transition animation whenever the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Turns off OrderDet's cache once this activity is finishing.
     */
    @Override
    public void finish() {
        super.finish();
        OrderDet.setUseCache(false);
    }

    /**
     * Metoda pro aktualizaci listview po zapisu hodnot. Pri uspechu aplikuju filtr, naplnim adapter
     * a zobrazim stav OK. Pokud jde o chybu, pouze vypisu message.
     */
    public void updateListView(int status, String message) {
        // Reports the result of a data transfer: status 1 swaps the current rows into the adapter,
        // re-queries and shows the green OK bar; any other status leaves the list as it is and
        // shows the red bar with the message inserted into the error string.
        if (status == 1) {
            orderDetAdapter.swapItems(orderDets.orderDets);
            reloadAdapterSpinner(filter.getWhereConditionNew());

            // Online status OK
            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_orderDet_prenosVPoradku));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);
        } else {
            SystemFunctions.printComment("WeightItemsActivity > updateListView(): Status error - " + message);
            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_orderDet_nastalaChyba, message));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);
        }

        // The bar is hidden 5 seconds after this call; the 1-second ticks do nothing.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                rlOnlineStatusBar.setVisibility(View.GONE);
            }
        }.start();
    }

}
