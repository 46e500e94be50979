/*
 * Shows the item list for a goods-receipt document and lets the user build it. In working mode
 * (orderIDFromHistory is 0) it edits the order held in SystemConfig.visitOrder; in history mode it
 * shows a stored order read-only, with print, mail, edit and storno actions. Filter state lives in
 * SystemConfig.filterConfig: the drawer widgets, the fulltext box, the buttons and the scanners
 * write it, fillFillterFromConfig turns it into SQL pieces in filter, and reloadAdapterSpinner
 * loads itms from those pieces and passes them to the adapter. In working mode, unless orderType
 * is 7, each load schedules the vlakno Runnable on a background HandlerThread to fill prices and
 * order lines, coordinated through the active, threadRunning and threadFinished flags. Quitting or
 * sending polls every 100 ms until that pass reports finished, then clears the visit state in
 * SystemConfig and leaves.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.zxing.integration.android.IntentIntegrator;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ItemGoodsReceiptAdapter;
import cz.xb1.perseus.adapters.ItemHistoryAdapter;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Among the fields, itms, active, threadRunning and threadFinished are also read or written by
 * vlakno on the background HandlerThread, so any change to them has to keep that pass in mind. The
 * screen mode never changes while the activity lives, because orderIDFromHistory is assigned only
 * once.
 */
public class OrderGoodsReceiptActivity extends MotherActivityAppCompat implements KeyEvent.Callback {
    private DrawerLayout drawer;
    NavigationView navigationView;
    Button btDrawerOk;
    View navHeader;
    /**
     * Holds the SQL pieces for the item query: program conditions (such as deleted = 0 in working
     * mode), a user condition list rebuilt by fillFillterFromConfig and applyFulltextSearch, a
     * join list used for the document view, and the order-by list. getWhereConditionNew is the
     * where string handed to reloadAdapterSpinner.
     */
    Filter filter;
    /**
     * The displayed item list, refilled by reloadAdapterSpinner, indexed through
     * itemClickedPosition by reloadAdapter, and walked item by item by vlakno on the background
     * thread.
     */
    Items itms;
    ItemGoodsReceiptAdapter itemAdapter;
    ItemHistoryAdapter adapterHistory;
    TextView tvItemID, tvItemReference, tvItemNote, tvItemName, tvItemPiecePack,  tvItemWeight,  tvItemTax, tvItemGroup,
             tvItemType,  tvItemVendor, tvItemMJ, tvItemBuyPrice,  tvItemPrice, tvItemPriceFotUnit, tvItemFinalPrice,  tvItemLinePrice,
             tvItemCount, tvItemStock, tvItemTypeAlt, tvItemObBj, tvItemObMj, tvItemObName, tvExpiration, tvSarze;
    TextView tv_totalPriceValue, tv_totalPriceVatValue, tv_totalMarginValue, tv_totalItemsCountValue, tv_totalMargin;
    TextView tv_selectedFilter, tvActionBarTitle, tvActionBarSecondTitle;
    LinearLayout ll_marginLine;
    SwipeMenuListView listView;
    RadioGroup radioGroup;
    CheckBox checkBoxGroup, checkBoxType;
    CheckBox cbFulltext;
    RelativeLayout rlFulltext;
    RelativeLayout rlSelectedFilter;
    SearchView svFulltext;
    TextView tvFilterAll, tvFilterDocument;
    Spinner spinnerSort, spinnerOrderGroup, spinnerOrderType;
    SwitchCompat switchSortBy;
    TextView tvSortByAsc, tvSortByDesc;
    Button btItems, btOrderdets;
    RelativeLayout rlItems;

    RelativeLayout.LayoutParams adapterLayoutParams;

    RelativeLayout rlOnlineStatusBar;
    TextView tvOnlineStatusBar;

    RelativeLayout progressLayout;

    /**
     * Parallel arrays built by fillSortSpinner: a label and a template key share each index. Index
     * 0 holds the placeholder label and maps to tv_itemAdapterGR_name.
     */
    String[] spinnerSortNames;
    String[] spinnerSortResourceNames;
    String selectedFilter;

    ArrayAdapter<CharSequence> spinnerSortAdapter;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;
    /**
     * Spinner contents with a placeholder at index 0, so position k > 0 stands for values[k]. A
     * stored spinner position of 0 therefore always means no group or type condition in
     * fillFillterFromConfig.
     */
    String[] spinnerOrderGroupValues;
    String[] spinnerOrderTypeValues;
    Handler handler;
    HandlerThread handlerThread;
    Context mContext;
    Activity mActivity;
    /**
     * active is cleared by new searches, by opening the drawer, by the quit and send dialogs and
     * by reloadAdapterSpinner, and vlakno stops at its next item once it sees false. threadRunning
     * is true while vlakno loops. threadFinished turns true when a pass ends, or straight away
     * when orderType 7 skips the pass.
     */
    boolean active;
    boolean threadRunning;
    boolean threadFinished;

    Menu menu;

    HeaderLayoutTemplate headerLayoutTemplate;

    FloatingActionButton miniHelp;

    //****POMOCNA FUNKCE PRO SKENOVANI ZBOZI*********************************************
    int itemClickedPosition = -1;
    //nastaveni pro skenovani
    boolean scannerTabPressed = false;
    /**
     * State for a prefix-started scan read in dispatchKeyEvent. Key code 32 starts capture,
     * honeywellFirstChar flips on every event so only every second event adds a character, and
     * honeywellScannedCode collects characters until it holds 13.
     */
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    String honeywellScannedCode = "";
    /**
     * Order ID that fillFillterFromConfig uses for the document join in place of
     * SystemConfig.visitOrder. It is set only during onCreate, from the history or edit extra, and
     * reset to 0 once the first filter and widgets are built, so every later rebuild filters by
     * the visit order.
     */
    int filterOrderID;
    //****KONEC POMOCNA FUNKCE PRO SKENOVANI ZBOZI*********************************************

    boolean spinnerOrderGroupSelected = false;
    /**
     * Each flag stays false until its spinner's first onItemSelected. The selection the spinner
     * reports on its first setup therefore does not tick the matching checkbox, while every later
     * selection does.
     */
    boolean spinnerOrderTypeSelected = false;

    /**
     * Makes the cleanup in reloadAdapterSpinner, which deletes lines of a copied order whose items
     * are not in the loaded list, run on the first load only and not on every reload.
     */
    boolean notAllowedOrderDetsAlreadyDeleted = false;

    /**
     * 0 selects working mode on SystemConfig.visitOrder; any other value is the ID of a stored
     * order shown read-only. It is read by many methods to pick their branch.
     */
    int orderIDFromHistory;
    int positionOrderHistory;
    /**
     * The history ID opens read-only mode. The edit ID marks a working-mode session on an existing
     * order: the first filter shows that order's lines and the back key refuses to leave.
     */
    public static final String EXTRA_ORD_HISTORY_ID = "EXTRA-ORD-HISTORY-ID";
    public static final String EXTRA_ORD_HISTORY_EDIT_ID = "EXTRA-ORD-HISTORY-EDIT-ID";
    public static final String EXTRA_ORD_HISTORY_POSITION = "EXTRA_ORD_HISTORY_POSITION";

    Toolbar toolbar;

    /**
     * Bottom margin of the list in dp, as last applied by setLayoutParamsListView. Because it
     * starts at 40, a font size whose margin works out to 40 leaves the layout's own params
     * untouched.
     */
    int listViewMargin = 40;

    /**
     * Builds the screen in a fixed order: views, the mode from the intent, the order-line cache,
     * the header template and sort config, the filter and its widgets, the background thread, the
     * adapter, the first load, and then the listeners. The checkbox listeners are attached after
     * the widgets are restored, so the restore opens no spinner popup; the spinners still report
     * their first selection later, and the *Selected flags absorb it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_receipt_nav);

        invalidateOptionsMenu();

        //zabranim zhasnuti displeje
        SystemFunctions.getInstance().keepScreenOn(this);

        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        this.mActivity = this;
        this.mContext = this;

        tvActionBarTitle = findViewById(R.id.tv_actionBar_orderGR_title);
        tvActionBarSecondTitle = findViewById(R.id.tv_actionBar_orderGR_secondTitle);

        miniHelp = findViewById(R.id.fab_orderGR);

        SystemFunctions.addFabMiniHelp(miniHelp, getClass().getSimpleName());

        // Only orderType 7 gets the receipt title, and it also clears the second title; every
        // other type shows the document title and keeps the layout's second title.
        if (SystemConfig.orderType == 7) {
            tvActionBarTitle.setText(R.string.act_ord_titlePrijemka);
            tvActionBarSecondTitle.setText("");
        } else {
            tvActionBarTitle.setText(R.string.act_ordHead_doklad);
        }

        rlOnlineStatusBar = findViewById(R.id.rl_orderGR_online_status);
        tvOnlineStatusBar = findViewById(R.id.tv_orderGR_online_status_text);


        drawer = findViewById(R.id.dl_filter_order_goods_receipt);
        drawer.clearAnimation();
        toolbar = findViewById(R.id.tb_filter_orderGR);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.storno,
                R.string.storno
        );

        // Posted so that it runs after this onCreate pass, including toggle.syncState below, which
        // sets the toggle's own icon; the filter icon then replaces that icon. History mode posts
        // a second runnable further down that runs after this one and removes the icon again.
        toolbar.post(new Runnable() {
                         @Override
                         public void run() {
                             Drawable navigationIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                             toolbar.setNavigationIcon(navigationIcon);
                         }
                     });


        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nv_filter_orderGR);
        // Most filter widgets sit inside the navigation header view, so they are looked up on
        // navHeader and not on the activity.
        navHeader = navigationView.getHeaderView(0);

        btDrawerOk = navHeader.findViewById(R.id.bt_nav_orderGR_filter_ok);

        spinnerOrderGroup = navHeader.findViewById(R.id.sp_nav_orderGR_filter_group);
        spinnerOrderType = navHeader.findViewById(R.id.sp_nav_orderGR_filter_type);

        radioGroup  = navHeader.findViewById(R.id.rg_nav_orderGR_filter_main);
        checkBoxGroup = navHeader.findViewById(R.id.cb_nav_orderGR_filter_group);
        checkBoxType = navHeader.findViewById(R.id.cb_nav_orderGR_filter_type);

        cbFulltext = findViewById(R.id.cb_orderGR_fulltext);
        svFulltext = findViewById(R.id.sv_orderGR_fulltext);
        rlFulltext = findViewById(R.id.rl_orderGR_fulltext);

        rlSelectedFilter = findViewById(R.id.rl_orderGR_selectedFilter);

        spinnerSort = navHeader.findViewById(R.id.sp_nav_orderGR_filter_sort);
        switchSortBy = navHeader.findViewById(R.id.sw_nav_orderGR_filter_sort);

        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_orderGR_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_orderGR_filter_desc);

        tvFilterAll = navHeader.findViewById(R.id.tv_nav_orderGR_filter_all);
        tvFilterDocument = navHeader.findViewById(R.id.tv_nav_orderGR_filter_document);

        btItems = findViewById(R.id.bt_orderGR_items);
        btOrderdets = findViewById(R.id.bt_orderGR_orderdets);


        // No background pass has run yet. While threadFinished is false, finishMyActivity and
        // finishMyActivitySend keep waiting until a pass or the orderType 7 shortcut in
        // reloadAdapterSpinner sets it.
        active = true;
        threadRunning = false;
        threadFinished = false;

        tv_totalMargin =  findViewById(R.id.tv_itemsGR_totalMargin);
        tv_totalPriceValue = findViewById(R.id.tv_itemsGR_totalPriceValue);
        tv_totalPriceVatValue = findViewById(R.id.tv_itemsGR_totalPriceVatValue);
        tv_totalMarginValue = findViewById(R.id.tv_itemsGR_totalMarginValue);
        tv_totalItemsCountValue = findViewById(R.id.tv_itemsGR_itemsCountValue);
        ll_marginLine = findViewById(R.id.ll_itemsGR_footer_marginLine);

        tv_selectedFilter = findViewById(R.id.tv_orderGR_selectedFilter);

        progressLayout = findViewById(R.id.rl_progress_orderGR);

        progressLayout.setVisibility(View.GONE);

        listView = findViewById(R.id.lv_itemsGR);

        itms = new Items();

        SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate(): EXTRA_ORD_HISTORY_POSITION " + getIntent().getIntExtra(EXTRA_ORD_HISTORY_POSITION, -1));
        // A missing history extra gives 0, which selects working mode; a missing position gives
        // -1.
        orderIDFromHistory = getIntent().getIntExtra(EXTRA_ORD_HISTORY_ID, 0);
        positionOrderHistory = getIntent().getIntExtra(EXTRA_ORD_HISTORY_POSITION, -1);

        // Turns on the order-line and stock caches for this screen; finish() turns the order-line
        // cache off again.
        OrderDet.setUseCache(true);
        Stock.setUseCache(true);

        // Preloads order lines into the cache. A running visit order takes precedence over a
        // history ID, and only the visit-order case marks SystemConfig.orderRunning.
        if (SystemConfig.visitOrder != null) {
            OrderDet.insertAllToCache(SystemConfig.visitOrder.getOrderDets());
            SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate(): orderRunning = true");
            SystemConfig.orderRunning = true;
        } else if (orderIDFromHistory != 0) {
            OrderDet.insertAllToCache(new Order(orderIDFromHistory).getOrderDets());
        }

        //nastaveni zobrazeni polozek podle sablony

        headerLayoutTemplate = new HeaderLayoutTemplate();

        // Working mode reads the goods-receipt template name and history mode the history-detail
        // one. An empty name, or a load that leaves ID 0, falls back to the program template
        // item_goods_receipt_adapter.
        if (orderIDFromHistory == 0) {
            if (!SystemConfig.globalSettings.getTemplateOrderGoodsReceipt().isEmpty() ) {
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrderGoodsReceipt());
            }

            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate = new HeaderLayoutTemplate("item_goods_receipt_adapter", "PROGRAM");
            }
        } else {
            if (!SystemConfig.globalSettings.getTemplateOrderHistoryDet().equals("")) {
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrderHistoryDet());
            }

            if (headerLayoutTemplate.getID() == 0) {
                headerLayoutTemplate = new HeaderLayoutTemplate("item_goods_receipt_adapter", "PROGRAM");
            }
        }

        SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate(): Nacitam sablonu podle: " + SystemConfig.globalSettings.getTemplateOrder());
        SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate(): Nastavuju orderBy: " + headerLayoutTemplate.getOrderByResourceName());


        // Seeds the sort column and direction from the template. The same two assignments are
        // repeated after initOrderGRFilter below, so the first query uses the template's sort
        // whatever that call sets.
        SystemConfig.filterConfig.orderGR_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.orderGR_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // Both template calls run before getFinalHeight sizes the header row and before
        // headerLayoutParams is read for the header views.
        headerLayoutTemplate.getHeaderLayoutParams();

        headerLayoutTemplate.calcHeaderLayoutParams();

        rlItems = findViewById(R.id.rl_orderGR_header);

        RelativeLayout.LayoutParams rlParamsItems = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());

        adapterLayoutParams = rlParamsItems;

        rlItems.setLayoutParams(rlParamsItems);

        // Binds each header TextView to its template entry by adapter key, passing a label
        // resource and a database column. Columns passed as empty strings are computed values such
        // as vendor, prices, counts and stock. Every key looked up here has to exist in
        // headerLayoutParams.
        tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemID").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_itemID), R.string.act_itemDet_ID, DBD.tbItems + ".itemID");
        tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_reference").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_reference), R.string.act_itemDet_refCislo, DBD.tbItems + ".reference");
        tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_note").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_note), R.string.act_itemDet_nazevAlt, DBD.tbItems + ".note");
        tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_name").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_name), R.string.act_itemDet_nazev, DBD.tbItems + ".nameDiacr");
        tvItemPiecePack = Objects.requireNonNull(headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_piecePack")).setAllToHeader(findViewById(R.id.tv_itemHeaderGR_piecePack), R.string.act_itemDet_ksBal, DBD.tbItems + ".packageUnit");
        tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_weight").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_weight), R.string.act_itemDet_hmotnost, DBD.tbItems + ".weight");
        tvItemTax = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_tax").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_tax), R.string.act_itemDet_dph, DBD.tbItems + ".tax");
        tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_group").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_group), R.string.act_itemDet_skupina, DBD.tbItems + ".grp");
        tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_type").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_type), R.string.act_itemDet_druh, DBD.tbItems + ".type");
        tvItemVendor = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_vendor").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_vendor), R.string.act_itemDet_dodavatel, "");
        tvItemMJ = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_mj").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_mj), R.string.act_itemDet_mj, DBD.tbItems + ".mj");
        tvItemBuyPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_buyPrice").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_buyPrice), R.string.act_itemDet_nakupniCena, "");
        tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_price").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_price), R.string.act_itemDet_cena, "");
        tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemCount").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_itemCount), R.string.act_itemDet_pocet, "");
        tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_itemStock").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_itemStock), R.string.act_itemDet_skladem, "");
        tvItemTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_typeAlt").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_typeAlt), R.string.act_itemDet_druhAlt, "");
        tvItemPriceFotUnit = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_priceForUnit").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_priceForUnit), R.string.act_itemDet_prodejniCenaBezDPHZaJednotku, "");
        tvItemFinalPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_finalPrice").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_finalPrice), R.string.act_itemDet_cenaFinalni, "");
        tvItemLinePrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_linePrice").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_linePrice), R.string.act_itemDet_cenaFinalniCelkem, "");
        tvItemObMj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obMj").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_obMj), R.string.act_itemDet_obMj, DBD.tbItems + ".OBMJ");
        tvItemObBj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obBj").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_obBj), R.string.act_itemDet_obBj, DBD.tbItems + ".OBBJ");
        tvItemObName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_obName").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_obName), R.string.act_itemDet_obNazev, DBD.tbItems + ".OBName");
        tvExpiration = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_expiration").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_expiration), R.string.act_itemDet_expirace, "");
        tvSarze = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapterGR_sarze").setAllToHeader(findViewById(R.id.tv_itemHeaderGR_sarze), R.string.act_itemDet_sarze, "");

        //nastaveni pocatecni filtru
        filter = new Filter();

        // Starts from a fresh config and user filter, then writes the template's sort again so
        // that it is the sort the first query uses.
        SystemConfig.filterConfig.initOrderGRFilter();

        filter.resetUserFilter();

        SystemConfig.filterConfig.orderGR_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.orderGR_sortAsc = headerLayoutTemplate.getOrderByAsc();

        if (orderIDFromHistory == 0) {
            // Working mode hides deleted items through a program condition, which stays in force
            // for every later query, including scanner lookups.
            filter.whereConditionProgram.add(DBD.tbItems + ".deleted = 0");
            // Editing an existing order starts in document view for that order, because
            // filterOrderID feeds the first fillFillterFromConfig call.
            if (getIntent().getIntExtra(EXTRA_ORD_HISTORY_EDIT_ID, 0) != 0) {
                filterOrderID = getIntent().getIntExtra(EXTRA_ORD_HISTORY_EDIT_ID, 0);
                SystemConfig.filterConfig.orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_document;
            }

            // Remembers the row, so that reloadAdapter in onResume can refresh or drop it when the
            // keyboard activity returns, then opens that activity for the item.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Item selectedItem = (Item) parent.getItemAtPosition(position);
                    SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > listView.onClick: vybrana polozka " + selectedItem.getItemID() + " " + selectedItem.getName(), 1);
                    itemClickedPosition = position;
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate(): Nastavuju itemClickedPosition na " + itemClickedPosition);
                    actionShowKeyboard(selectedItem);
                }
            });

            // Opens item detail, passing the item's getID (not getItemID) as a string. Returning
            // true consumes the long press, so the normal click does not fire as well.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Item clickedItem = (Item) parent.getItemAtPosition(position);

                    SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > listView.onLongClick: vybrana polozka " + clickedItem.getItemID() + " " + clickedItem.getName(), 1);

                    Intent intentItemDet = new Intent(view.getContext(), ItemDetailActivity.class);
                    intentItemDet.putExtra("EXTRA-ITEM-ID", Integer.toString(clickedItem.getID()));
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate() > listView.onItemLongClickListener(): EXTRA-ITEM-ID " + clickedItem.getID());
                    startActivity(intentItemDet);

                    return true;
                }
            });

        } else {
            // History mode is read-only: the navigation icon is removed, the drawer is locked
            // shut, and the filter and fulltext rows are hidden, so the list stays on the stored
            // order's lines.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    toolbar.setNavigationIcon(null);
                }
            });

            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            filterOrderID  = orderIDFromHistory;
            SystemConfig.filterConfig.orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_document;
            rlSelectedFilter.setVisibility(View.GONE);

            svFulltext.clearFocus();
            rlSelectedFilter.requestFocus();

            rlFulltext.setVisibility(View.GONE);

            hideKeyboard(this);
        }

        // fillSortSpinner has to run before checkFilterFromConfig, which looks up the sort key in
        // spinnerSortResourceNames. fillFillterFromConfig builds the first conditions before the
        // group and type spinners are filled, and those spinners are filled only in working mode.
        fillSortSpinner();

        cbFulltext.setChecked(true);

        fillFillterFromConfig();

        if (orderIDFromHistory == 0) {
            fillOrderGroupSpinner();
            fillOrderTypeSpinner();
        }

        checkFilterFromConfig();

        // From here on, document-view rebuilds filter by SystemConfig.visitOrder.
        filterOrderID  = 0;


        // Background looper that runs vlakno. quitSafely in finishMyActivity and
        // finishMyActivitySend ends it.
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);

        if (orderIDFromHistory == 0) {
            itemAdapter = new ItemGoodsReceiptAdapter(this, R.layout.adapter_item_2, new ArrayList<Item>(), headerLayoutTemplate);
            listView.setAdapter(itemAdapter);
        }  else {
            itemAdapter = new ItemGoodsReceiptAdapter(this, R.layout.adapter_item_2, new ArrayList<Item>(), headerLayoutTemplate);
            listView.setAdapter(itemAdapter);
        }

        // A relayout of the list, such as after new data is swapped in, hides the progress
        // overlay. While the drawer is open the overlay stays, since onDrawerOpened shows it for
        // that time.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        // First load with the conditions built above. In working mode it also schedules the first
        // vlakno pass.
        reloadAdapterSpinner(filter.getWhereConditionNew());

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View v, float x) {
            }

            @Override
            public void onDrawerOpened(View v) {
                // Opening the drawer covers the list with the progress overlay and clears active,
                // so a running background pass stops before the filter changes.
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
                active = false;
                hideKeyboard(OrderGoodsReceiptActivity.this);
            }

            // Closing the drawer copies the sort choice into filterConfig and into the template,
            // and saves the template so the choice is stored. The other drawer widgets are also
            // copied into the config. In document view the search text is cleared first, so the
            // list shows all lines of the document.
            @Override
            public void onDrawerClosed(View v) {
                SystemConfig.filterConfig.orderGR_sortAsc = switchSortBy.isChecked();
                SystemConfig.filterConfig.orderGR_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];
                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);

                SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreate() > onDrawerClosed(): Ukladam orderBy: " + spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);

                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                headerLayoutTemplate.saveToDb();

                // Ticks the combined mode, so that applyFulltextSearch rebuilds the filter from
                // the config saved here.
                cbFulltext.setChecked(true);

                SystemConfig.filterConfig.orderGR_radioGroupMainChecked = radioGroup.getCheckedRadioButtonId();
                SystemConfig.filterConfig.orderGR_groupCkecked = checkBoxGroup.isChecked();
                SystemConfig.filterConfig.orderGR_typeChecked = checkBoxType.isChecked();
                SystemConfig.filterConfig.orderGR_spinnerGroupSelected = spinnerOrderGroup.getSelectedItemPosition();
                SystemConfig.filterConfig.orderGR_spinnerTypeSelected = spinnerOrderType.getSelectedItemPosition();

                if (SystemConfig.filterConfig.orderGR_radioGroupMainChecked == R.id.rb_nav_orderGR_filter_document) {
                    svFulltext.setQuery("", false);
                }

                applyFulltextSearch(svFulltext.getQuery().toString());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // After the first selection, any selection ticks the group box and closes the drawer, and
        // closing the drawer applies the filter through onDrawerClosed. Position 0 is the
        // placeholder and unticks the box. Example: choosing index 3 ticks the box, and the query
        // gets grp = values[3].
        spinnerOrderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerOrderGroupSelected) {
                    checkBoxGroup.setChecked(true);
                }
                spinnerOrderGroupSelected = true;

                drawer.closeDrawer(GravityCompat.START, false);
                if (position == 0) {
                    checkBoxGroup.setChecked(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same rules as the group spinner, applied to the type spinner and checkBoxType.
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerOrderTypeSelected) {
                    checkBoxType.setChecked(true);
                }
                spinnerOrderTypeSelected = true;

                drawer.closeDrawer(GravityCompat.START, false);
                if (position == 0) {
                    checkBoxType.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Ticking the box while the spinner still shows the placeholder opens the spinner so that
        // a value gets picked; unticking never touches the spinner.
        checkBoxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && spinnerOrderType.getSelectedItemPosition() == 0) {
                    spinnerOrderType.performClick();
                }
            }
        } );

        checkBoxGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && spinnerOrderGroup.getSelectedItemPosition() == 0) {
                    spinnerOrderGroup.performClick();
                }
            }
        } );

        // The text labels beside the sort switch and the radio buttons act as larger tap targets
        // for the same widgets.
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
                radioGroup.check(R.id.rb_nav_orderGR_filter_all);
            }
        });

        tvFilterDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioGroup.check(R.id.rb_nav_orderGR_filter_document);
             }
        });

        // Submitting applies the search and hides the soft keyboard. The drawer config is not
        // copied here; the search is applied with the config as it stands.
        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                active = false;
                applyFulltextSearch(svFulltext.getQuery().toString());
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(svFulltext.getWindowToken(), 0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searching starts at three characters, clearing the box reloads without a text
                // condition, and one or two characters change nothing. Typing a search while in
                // document view switches to all items: for example, typing "abc" there shows
                // matching items from the whole list.
                if (newText.length() > 2 ) {
                    active = false;
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_orderGR_filter_document) {
                        SystemConfig.filterConfig.orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_all;
                        radioGroup.check(SystemConfig.filterConfig.orderGR_radioGroupMainChecked);
                    }
                    applyFulltextSearch(svFulltext.getQuery().toString());
                } else if (newText.length() == 0) {
                    active = false;
                    applyFulltextSearch("");
                }
                return false;
            }
        });

        // Toggling the checkbox switches between searching inside the current view and searching
        // all items, then reloads.
        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                active = false;
                applyFulltextSearch(svFulltext.getQuery().toString());
            }
        });

        // The OK button only closes the drawer; applying the filter is left to onDrawerClosed.
        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

        // Switches the config to all items without moving the drawer's radio button. The next
        // drawer close reads the radio button back into the config.
        btItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfig.filterConfig.orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_all;
                applyFulltextSearch(svFulltext.getQuery().toString());
            }
        });

        // Unlike btItems, this also moves the radio button and ticks the combined mode, so the
        // document join is rebuilt from the config.
        btOrderdets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfig.filterConfig.orderGR_radioGroupMainChecked = R.id.rb_nav_orderGR_filter_document;
                radioGroup.check(SystemConfig.filterConfig.orderGR_radioGroupMainChecked);
                cbFulltext.setChecked(true);
                applyFulltextSearch(svFulltext.getQuery().toString());

            }
        });

        // kontextove menu

         SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Only the stock-update item is added to the menu, so it arrives as index 0 in the
            // swipe click listener.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        mContext);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0x00, 0x66,
                        0xFF)));
                // set item width
                openItem.setWidth(170);
                // set item title
                openItem.setTitle("Open");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);

                // create online stock update item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(R.drawable.shape_button_menu);
                // set item width
                deleteItem.setWidth( 130);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_prenos);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };

        // set creator
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(7)) {
            // The swipe menu exists only when add-ons 5 and 7 are both allowed, in working mode,
            // and for order types other than 5 and 6.
            if (orderIDFromHistory == 0 && (SystemConfig.orderType != 6 && SystemConfig.orderType != 5)) {
                listView.setMenuCreator(creator);
            }
        }

        // set swipe menu listener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is stock update. Without internet only an info dialog appears. Otherwise
                // the status bar turns busy, and a GetStavSkladem transfer record for the item's
                // Stock row is saved and started with this activity passed in. The visible bar
                // also blocks the back key until updateListView hides it.
                switch (index) {
                    case 0:
                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > listView.onMenuItemClick: Kliknuto na online aktualizaci skladu ", 1);
                        boolean internetExists = SystemFunctions.checkInternetConnection(mContext);

                        if (!internetExists) {
                            SystemFunctions.getInstance().showDialog(mContext,SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.neniInternet), true, "",
                                    getResources().getString(R.string.ok), "", null,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {

                                        }
                                    }, null);
                        } else {
                            rlOnlineStatusBar.setVisibility(View.VISIBLE);
                            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_nacitamData));
                            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

                            Item item = itemAdapter.getItem(position);

                            SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > listView.onMenuItemClick: spustena online aktualizaci skladu pro polozku " + item.getItemID() + " " + item.getName(), 1);

                            Stock actualStock = new Stock(item.getItemID(), SystemFunctions.getInstance().getStockTypeByOrderType());



                            OnlineTransferBuffer bufferStock = new OnlineTransferBuffer(new Date().getTime(), 0L, "Stock", actualStock.getID(), 0, "", "GetStavSkladem", "", 0, 0L, 0, 0, 0, "", 2, 0, 0);
                            bufferStock.saveToDb();

                            //spustim prenos v prubehu aplikace
                            NotificationOnline.runOnlineTransfer(mActivity, "STOCK_UPDATE", bufferStock, true);

                        }


                        break;
                }
                return false;
            }
        });
        // With EXTRA_SEND_MAIL the mail is prepared straight away, after the screen and filter are
        // fully set up.
        if (getIntent().getBooleanExtra("EXTRA_SEND_MAIL", false)) {
            sendMail();
        }

    } // onCreate()

    //zachycovani klavesnice skeneru
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Looks at each key event before normal dispatch. A prefix event (key code 32) starts a
        // digit capture. A TAB (61) followed by ENTER (66) reads the clipboard for scanner type 2.
        // Every other key goes to super. A TAB, and an ENTER that follows a TAB, are consumed here
        // and never reach views or onKeyUp.
        SystemFunctions.printComment("OrderGoodsReceiptActivity > dispatchKeyEvent(): dispatchKeyEvent KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() +  "/" + event.getNumber());

        // Counting from the most recent prefix event, odd events are skipped and even events
        // append getNumber(), so the 13 characters take 26 events. A prefix event during capture
        // starts it over, because the prefix check runs after this block.
        if (honeywellRunning) {
            if (honeywellFirstChar) {
                honeywellFirstChar = false;
            } else {
                honeywellFirstChar = true;
                honeywellScannedCode += event.getNumber();
            }

            // At 13 characters capture ends. The code is matched as a substring of name, itemID or
            // ean inside the program conditions, with apostrophes doubled for the SQL literal.
            if (honeywellScannedCode.length() == 13) {
                honeywellFirstChar = false;
                honeywellRunning = false;
                //zkontroluju, zda sedi EAN s nejakou polozkou v DB
                Items itemsTemp = new Items();

                String escapedCode = honeywellScannedCode.replace("'", "''");
                String whereCondition = "nameDiacr LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCode + "%'";

                // The join variant is used when the document join is set, passing the item table's
                // ID column as its extra argument.
                if (filter.getJoinConditionArray().equals("")) {
                    itemsTemp.getItems(filter.getWhereConditionProgram() + " AND (" + whereCondition + ")", null, null, null, filter.getOrderByConditionArray(), null);
                } else {
                    itemsTemp.getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram() + " AND (" + whereCondition + ")", null, DBD.tbItems + ".ID", null, filter.getOrderByConditionArray(), null);
                }

                // Exactly one hit runs the scanner action on it, with itemClickedPosition set from
                // its place in the displayed list. No hit, or several hits, turn the code into a
                // fulltext search. The buffer is emptied in both cases.
                if (itemsTemp.items.size() == 1) {
                    Item item = itemsTemp.items.get(0);
                    itemClickedPosition = OrderGoodsReceiptActivity.this.itms.indexOf(item.getItemID());
                    runScannerAction(item, honeywellScannedCode);
                    honeywellScannedCode = "";
                    //vyluxnu se, protoze nasla jednu polozku
                } else {
                    applyFulltextSearch(honeywellScannedCode);
                    honeywellScannedCode = "";
                }
            }
        }

        // Each prefix event resets the buffer and restarts the alternation.
        if (event.getKeyCode() == 32) { //HONEYWELL
            SystemFunctions.printComment("OrderGoodsReceiptActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning =  true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        if (event.getKeyCode() == 66) { //ENTER
            SystemFunctions.printComment("OrderGoodsReceiptActivity > dispatchKeyEvent(): zmacknuto ENTER");

            if (scannerTabPressed) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > dispatchKeyEvent(): zmacknuto predtim TAB");

                // Only scanner type 2 reads the clipboard and resets scannerTabPressed.
                if (SystemConfig.globalSettings.getScannerType() == 2) {

                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                    String text = null;

                    // coerceToText gives the first clip item as text whatever its type. With no
                    // primary clip, text stays null and nothing is applied.
                    if (clipboard.hasPrimaryClip()) {
                        ClipData clip = clipboard.getPrimaryClip();
                        if (clip.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            clip.getItemAt(0).getText().toString();
                        }
                        text = clip.getItemAt(0).coerceToText(this).toString();
                    }

                    // If the current text value isn't empty
                    if (!TextUtils.isEmpty(text)) {
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > dispatchKeyEvent(): Clipboard: " + text);
                        // With a single row on screen the code is applied to that row, with a
                        // fresh OrderDet; runScannerAction then calls setOrderDet and loads the
                        // line by itemID and visit order. Otherwise the code becomes the search
                        // text.
                        if (itms.items.size() == 1) { // kdyz je jedna polozka v listu, odscanuju ji
                            listView.getItemAtPosition(0);
                            Item item =  itms.items.get(0);
                            itemClickedPosition = 0;
                            item.orderDet = new OrderDet();
                            runScannerAction(item, text);
                        } else { // jinak dam to co je na clipboardu do fullteext searchu
                            applyFulltextSearch(text);
                        }


                        //removes the block from the clipboard
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                    }

                    scannerTabPressed = false;
                }
                return true;
            }
        }

        // TAB only arms the flag for the next ENTER and is consumed.
        if (event.getKeyCode() == 61) { //predchazi ENTER
            scannerTabPressed = true;
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Rebuilds the user part of the filter and reloads the list. The text matches name (with
     * diacritics removed), itemID, ean or reference anywhere in the value. Apostrophes are
     * doubled, so O'Neil becomes O''Neil inside the quoted LIKE pattern. An empty string adds no
     * text condition, so the list shows everything the other conditions allow.
     */
    public void applyFulltextSearch(String searchedText) {
        SystemFunctions.printComment("OrderGoodsReceiptActivity > ApplyFulltextSearch(): " + searchedText);

        // text vkladany do SQL podminky, apostrofy zdvojene
        String escapedText = searchedText.replace("'", "''");

        // The button for the view now shown is disabled: in document view with the box ticked only
        // btItems works, and in all-items view, or with the box clear, only btOrderdets works.
        if (SystemConfig.filterConfig.orderGR_radioGroupMainChecked == R.id.rb_nav_orderGR_filter_document && cbFulltext.isChecked()) {
                btOrderdets.setEnabled(false);
                btItems.setEnabled(true);
         } else if (SystemConfig.filterConfig.orderGR_radioGroupMainChecked == R.id.rb_nav_orderGR_filter_all || !cbFulltext.isChecked()) {
                btOrderdets.setEnabled(true);
                btItems.setEnabled(false);
        }

        // With the box clear the search ignores the drawer: the join and the user conditions are
        // dropped, so only the text condition plus the program conditions remain, and the search
        // covers all items.
        if (!cbFulltext.isChecked()) {
            filter.resetWhereConditionUserArray();
            filter.resetJoinConditionArray();

            if (!searchedText.equals("")) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > ApplyFulltextSearch3 : " + searchedText);
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(escapedText) + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedText + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedText + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedText + "%'");
                SystemFunctions.printComment("OrderGoodsReceiptActivity > applyFulltextSearch(): Pridana podminka pro ean> " + searchedText);
             }
        } else {
            // With the box ticked, the config filter (sort, document join, group, type) is rebuilt
            // first and the text condition is added on top, so the search stays inside the current
            // view.
            fillFillterFromConfig();

            SystemFunctions.printComment("OrderGoodsReceiptActivity > ApplyFulltextSearch4 : " + searchedText);
            if (!searchedText.equals("")) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > ApplyFulltextSearch5 : " + searchedText);
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(escapedText) + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedText + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedText + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escapedText + "%'");
                SystemFunctions.printComment("OrderGoodsReceiptActivity > Pridana podminka pro ean: " + searchedText);
            }
        }

        SystemFunctions.printComment("OrderGoodsReceiptActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        reloadAdapterSpinner(filter.getWhereConditionNew());

    }

    @Override
    public void onDestroy() {
        SystemFunctions.printComment("OrderGoodsReceiptActivity > onDestroy(): spusteno");
        super.onDestroy();

    }

    /**
     * Releasing ENTER closes the drawer without animation, which applies the filter when the
     * drawer was open, and the event is consumed. Other keys get default handling.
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

    /**
     * History mode hides sending, group filtering and camera scanning, and shows storno and edit
     * only when the stored order allows them. Working mode hides print, storno, edit and mail, and
     * shows the camera only to an authorized user with scanner type 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_goods_receipt, menu);

        if (orderIDFromHistory != 0) {
            menu.findItem(R.id.mnu_ordGR_send).setVisible(false);
            menu.findItem(R.id.mnu_ordGR_filterGroup).setVisible(false);
            menu.findItem(R.id.mnu_ordGR_scannerCamera).setVisible(false);

            Order order = new Order();
            order.loadPerID(orderIDFromHistory);

            if (!order.canBeStorno()) {
                menu.findItem(R.id.mnu_ordGR_storno).setVisible(false);
            }

            // Edit stays visible only for state 1, or for state 9 when add-on 8 is allowed.
            // Example: state 9 without the add-on, or state 3, hides it. A storno status of 1, or
            // an inspected order, hides edit as well, and inspection also hides storno.
            if (order.getOrdState() != 1 &&
                    (order.getOrdState() != 9 || order.getOrdState() == 9 && !SystemConfig.globalSettings.isAddOnAllowed(8))) {
                menu.findItem(R.id.mnu_ordGR_edit).setVisible(false);
                SystemFunctions.printComment("OrderGoodsReceiptActivity > onCreateOptionsMenu(): editace zakazana 1");
            }

            if (order.getStornoStatus() == 1) {
                menu.findItem(R.id.mnu_ordGR_edit).setVisible(false);
            }

            if (order.isInspected()) {
                menu.findItem(R.id.mnu_ordGR_edit).setVisible(false);
                menu.findItem(R.id.mnu_ordGR_storno).setVisible(false);
            }

        } else {
            menu.findItem(R.id.mnu_ordGR_print).setVisible(false);
            menu.findItem(R.id.mnu_ordGR_storno).setVisible(false);
            menu.findItem(R.id.mnu_ordGR_edit).setVisible(false);
            menu.findItem(R.id.mnu_ordGR_mail).setVisible(false);

            if (!Authorization.isGrantedM(R.id.mnu_ordGR_scannerCamera) || SystemConfig.globalSettings.getScannerType() != 1)  {
                menu.findItem(R.id.mnu_ordGR_scannerCamera).setVisible(false);
            }
        }

        // Kept so that showDialogStorno can hide storno and edit after it makes a storno copy.
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every case falls through to super.onOptionsItemSelected, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnu_ordGR_edit:
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Editaci objednavky.", 1);
                new Order(orderIDFromHistory);

                Intent intentEdit = new Intent(this, OrderGoodsReceiptActivity.class);
                editOrder(intentEdit);

                break;
            // Opens the drawer on the group spinner, with type filtering unticked and all items
            // selected. Picking a group closes the drawer, and onDrawerClosed then applies the
            // filter.
            case R.id.mnu_ordGR_filterGroup:
                checkBoxType.setChecked(false);
                radioGroup.check(R.id.rb_nav_orderGR_filter_all);

                drawer.openDrawer(GravityCompat.START, false);
                spinnerOrderGroup.performClick();

                break;

            case R.id.mnu_ordGR_header:
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni hlavicky.", 1);
                Order orderHeader = new Order(orderIDFromHistory);

                SystemFunctions.printComment("OrderGoodsReceiptActivity > onOptionsItemSelected: orderIDFromHistory: " + orderIDFromHistory + " state: " + orderHeader.getOrdState());

                Intent intentHeader = null;
                if (orderHeader.getOrdState() == 1 || orderHeader.getOrdState() == 0) {
                    intentHeader = new Intent(mContext, OrderHeaderGRReadonlyActivity.class);
                } else {
                    intentHeader = new Intent(mContext, OrderHeaderGRReadonlyActivity.class);
                }

                // History mode sends orderHistory together with the order ID; working mode sends
                // systemConfig and no ID.
                if (orderIDFromHistory != 0) {
                    // otviram z historie, predavam ID dokladu
                    intentHeader.putExtra("EXTRA-ORDER-FROM", "orderHistory");
                    intentHeader.putExtra("EXTRA_ORDER_ID", orderIDFromHistory);
                } else {
                    // otviram z rozpracovaneho dokladu v configu
                    intentHeader.putExtra("EXTRA-ORDER-FROM", "systemConfig");
                }

                startActivity(intentHeader);

                break;

            // Builds HTML from the document template for the order loaded by orderIDFromHistory,
            // passing true in history mode, and prints it through Print.doWebViewPrint.
            case R.id.mnu_ordGR_print:
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Tisk objednavky.", 1);

                PrintTemplate template = new PrintTemplate(this);

                Order orderTmp = new Order(orderIDFromHistory);

                template.setTemplateName(SystemConfig.templateDocumentName);

                String htmlDocument = null;

                if (orderIDFromHistory != 0) {
                    htmlDocument = template.createHtmlStringOrder(orderTmp,true);
                } else {
                    htmlDocument = template.createHtmlStringOrder(orderTmp, false);
                }

                Print printVisitGR = new Print(mContext, mActivity);
                printVisitGR.setPrintContent(htmlDocument);

                printVisitGR.doWebViewPrint();

                break;

            // Starts a ZXing camera scan limited to EAN_13, with orientation locked, beep, prompt
            // and camera 0. The result comes back in onActivityResult.
            case R.id.mnu_ordGR_scannerCamera:
                List<String> zxingFormats = list("EAN_13");

                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(zxingFormats);
                integrator.setOrientationLocked(true);
                integrator.setBeepEnabled(true);
                integrator.setPrompt(getResources().getString(R.string.act_ord_naskenujKod));
                integrator.setCameraId(0);
                integrator.addExtra("RESULT_ORIENTATION",90);
                integrator.initiateScan();

                break;

            case R.id.mnu_ordGR_mail:
                sendMail();
                break;

            case R.id.mnu_ordGR_send:
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Odeslat objednavku.", 1);

                // Sending needs at least one line; without one, only an info dialog appears.
                if (!SystemConfig.visitOrder.orderDetsExists()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_ord_nevybranyZadnePolozky), true, null);
                } else {
                    // When every line is zero the order is offered for storno instead of being
                    // sent. The state is set first: 1 when the ID exceeds 2000000000 and a numeric
                    // document number exists, otherwise 9. The dialog then returns to the main
                    // page. Example: ID 2000000005 with number 12 gets 1, and ID 15 gets 9.
                    if (SystemConfig.visitOrder.allOrderDetsZero()) {
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > onOptionsItemSelected(): vsechny polozky objednavky jsou nulove");

                            if (SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0 ) {
                                SystemConfig.visitOrder.setOrdState(1);
                            } else {
                                SystemConfig.visitOrder.setOrdState(9);
                            }

                            showDialogStorno(R.string.act_ord_chceteStornovatDokladNulovePolozky,  null, mContext, true, SystemConfig.visitOrder.getID());

                    } else {
                        // Otherwise the order is saved, and on confirmation finishMyActivitySend
                        // completes it and opens StockOperationsActivity.
                        SystemConfig.visitOrder.saveToDb();
                        Intent intentOut = new Intent(this, StockOperationsActivity.class);
                        showDialogSend(R.string.act_ord_opravduOdeslatDoklad, intentOut);
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > onOptionsItemSelected(): Ukoncuju objednavku");

                    }
                }
                break;

            // Cancels the stored order and then opens OrderHistoryActivity with CLEAR_TOP, so a
            // history screen already in the task is reused and the screens above it are closed.
            case R.id.mnu_ordGR_storno:
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Storno objednavky.", 1);
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showDialogStorno(R.string.act_ord_chceteStornovatDoklad, intent, this, false, orderIDFromHistory);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a read-only List over the given values, used here for the ZXing format list.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    /**
     * Handles the camera scan like a prefix scan: the code is matched as a substring of name,
     * itemID or ean within the program conditions only, ignoring the user filter. One hit runs the
     * scanner action; no hit or several hits search for the code instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        String scanContent = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent).getContents();
        // A cancelled scan gives null contents and changes nothing.
        if (scanContent != null) {

            //zkontroluju, zda sedi EAN s nejakou polozkou v DB
            Items itemsTemp = new Items();

            // text vkladany do SQL podminky, apostrofy zdvojene
            String escapedContent = scanContent.replace("'", "''");

            String whereCondition =  "nameDiacr LIKE '%" + escapedContent + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedContent + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedContent + "%'";

            if (filter.getJoinConditionArray().equals("")) {
                itemsTemp.getItems(filter.getWhereConditionProgram() + " AND (" + whereCondition + ")", null, null, null, filter.getOrderByConditionArray(), null);
            } else {
                itemsTemp.getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram() + " AND (" + whereCondition + ")", null, DBD.tbItems + ".ID", null, filter.getOrderByConditionArray(), null);
            }

            if (itemsTemp.items.size() == 1) {
                Item item = itemsTemp.items.get(0);
                itemClickedPosition = OrderGoodsReceiptActivity.this.itms.indexOf(item.getItemID());
                runScannerAction(item, scanContent);
                //vyluxnu se, protoze nasla jednu polozku
            } else {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > onActivityResult: nalezeno vice polozek pri skenovani");
                applyFulltextSearch(scanContent);
            }
        }

    }

    /**
     * Also runs on first start, after onCreate's load. On return from the keyboard activity,
     * reloadAdapter refreshes the clicked row and the totals. Working mode moves focus to the
     * fulltext row, away from the search field.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (orderIDFromHistory == 0) {
            rlFulltext.requestFocus();
        }
        reloadAdapter();
    }

    /**
     * The first back press closes an open drawer. A visible stock-update bar refuses to leave.
     * Working mode refuses for an edited order and asks before discarding a new one. History mode
     * returns EXTRA-ORD-HISTORY-BACKPRESSED = 1 with RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(getClass().getSimpleName() + " > onBackPressed()", 1);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else if (rlOnlineStatusBar.getVisibility() == View.VISIBLE) {
            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                    getResources().getString(R.string.act_ord_aktualizaceSkladuNelzeUkoncit), true, null);
        } else {
            if (orderIDFromHistory == 0) {
                Intent intent = new Intent(this, StockOperationsActivity.class);

                // An order reopened for editing cannot be left with back; it has to be sent.
                if (getIntent().getIntExtra(EXTRA_ORD_HISTORY_EDIT_ID, 0) != 0) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_ord_nelzeUkoncitEditovanyDoklad), true, null);
                } else {
                    showDialogQuit(R.string.act_ord_ukoncitDoklad, intent);
                }
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("EXTRA-ORD-HISTORY-BACKPRESSED", 1);
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        }
    }

    /**
     * On yes, clears active so that the background pass stops, then finishMyActivity discards the
     * working order and opens intent. No only logs.
     */
    public void showDialogQuit(int messageResource, Intent intent) {
        SystemFunctions.getInstance().showDialog(this,SystemFunctions.DIALOG_QUESTION,
                getResources().getString(messageResource), true, getResources().getString(R.string.yes),
                "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogQuit(): Kliknuto na ANO.", 1);
                        active = false;
                        finishMyActivity(intent);
                    }
                }, null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogQuit(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Waits for the background pass by re-posting itself on the main looper every 100 ms until
     * threadFinished is set. Then it deletes the whole working order from the database, clears the
     * visit state in SystemConfig, stops the handler thread and opens intent. Leaving this way
     * therefore throws the document away.
     */
    public void finishMyActivity(Intent intent) {
        if (threadFinished)  {
            new Order(SystemConfig.visitOrder.getID()).deleteFromDbComplet();
            SystemConfig.visitOrder = null;
            SystemConfig.visitCustomer = null;
            SystemConfig.orderType = 0;
            SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivity(): orderRunning = false");
            SystemConfig.orderRunning = false;
            SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivity(): Spustil jsem odlozenou naplanovanou ulohu");
            handlerThread.quitSafely();
            startActivity(intent);
            finish();
        } else {
            Handler handlerAction = new Handler(Looper.getMainLooper());
            handlerAction.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishMyActivity(intent);
                }
            }, 100);
        }
    }

    /**
     * On yes, clears active, then finishMyActivitySend completes and queues the order. No only
     * logs.
     */
    public void showDialogSend(int messageResource, Intent intent) {
        SystemFunctions.getInstance().showDialog(this,SystemFunctions.DIALOG_QUESTION,
                getResources().getString(messageResource), true, getResources().getString(R.string.yes),
                "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogSend(): Kliknuto na ANO.", 1);
                        active = false;
                        finishMyActivitySend(intent);
                    }
                }, null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogSend(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * On yes, runs editOrder with intent; no does nothing.
     */
    public void showDialogEdit(int messageResource, Intent intent) {
        SystemFunctions.getInstance().showDialog(this,SystemFunctions.DIALOG_QUESTION,
                getResources().getString(messageResource), true, getResources().getString(R.string.yes),
                "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        editOrder(intent);
                    }
                }, null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }
                });
    }

    /**
     * Reopens a stored order for editing in working mode, and refuses with an info dialog when
     * canBeEditedOnline is false. Otherwise the order becomes SystemConfig.visitOrder, with its
     * customer, today's visit date, orderType 7 and state 0. This activity then restarts with
     * EXTRA_ORD_HISTORY_EDIT_ID, so back is refused until the order is sent.
     */
    public void editOrder(Intent intent) {

        Order order = new Order(orderIDFromHistory);

        if (!order.canBeEditedOnline()) {
            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO,
                    mContext.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
            return;
        }


        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogEdit() > ANO: edituju objednavku z historie ID: " + orderIDFromHistory + " cislo: " + order.getDocNum());

        // The visit customer and visit date are reused when present and created otherwise, so
        // either way they end up matching this order and today.
        if (SystemConfig.visitCustomer == null) {
            SystemConfig.visitCustomer = new Customer(order.getCusID());
        } else {
            SystemConfig.visitCustomer.loadPerCusID(order.getCusID());
        }

        if (SystemConfig.visitDate == null) {
            SystemConfig.visitDate = new DateTimeFormat();
            SystemConfig.visitDate.setNowDate();
        } else {
            SystemConfig.visitDate.setNowDate();
        }

        SystemConfig.orderType = 7;

        order.setOrdState(0);


        order.saveToDb();
        SystemConfig.visitOrder = order;

        // An order that already has an oid gets its prices recalculated and is marked blocked:
        // Order_<ID> (for example Order_57) goes into the blocked items, and its change status
        // becomes CHANGE_STATUS_BLOCKED before a second save.
        if (!order.getOid().equals("")) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > dialogEdit > OK: prepocitam ceny");
                order.recalculateAllOrderDetsPricesGR(true, false);

                //vlozeni ID objednavky do blokovanych items
                Structure.insertIntoBlockedItems("Order_" + order.getID());
                SystemFunctions.printComment("OrderGoodsReceiptActivity > dialogEdit > vkladam objednavku do blokovanych");

                order.setChangeStatus(Structure.CHANGE_STATUS_BLOCKED);
                order.saveToDb();
        }

        intent.putExtra(EXTRA_ORD_HISTORY_EDIT_ID, SystemConfig.visitOrder.getID());
        startActivity(intent);
        finish();
    }

    /**
     * Asks for confirmation, then cancels the order with the given ID, loading it fresh from the
     * database. goToMainPage decides whether intent is opened or the order is closed through
     * finishOrder, and context is where the refusal dialog and the toast appear.
     */
    public void showDialogStorno(int messageResource, Intent intent, Context context, boolean goToMainPage, int orderID) {
        SystemFunctions.getInstance().showDialog(this,SystemFunctions.DIALOG_QUESTION,
                getResources().getString(messageResource), true, getResources().getString(R.string.yes),
                "", getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > showDialogStorno(): kliknuto na ano");
                        Order order = new Order();
                        order.loadPerID(orderID);

                        // An order that cannot be edited online is left untouched, and the dialog
                        // only explains why.
                        if (!order.canBeEditedOnline()) {
                            SystemFunctions.getInstance().showDialogNeutral(context, SystemFunctions.DIALOG_INFO,
                                    context.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
                            return;
                        }

                        order.setStornoStatus(1);

                        // State 1 becomes state 3 with change status OK. For any other state
                        // except 13, and only when add-ons 5 and 8 are allowed, a SaveOrder
                        // transfer record with saveOrderOnline, the HHT ID and the document number
                        // is saved and started, and the change status becomes EDIT.
                        if (order.getOrdState() == 1) {
                            order.setOrdState(3);
                            order.setChangeStatus(Structure.CHANGE_STATUS_OK);
                        } else if (order.getOrdState() != 13 && SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(8)) {
                            OnlineTransferBuffer onlineTransferBufferOrder = new OnlineTransferBuffer(new Date().getTime(), 0L, "Order", order.getID(), 0, "", "SaveOrder", "", 0,
                                    0L, 0, 0, 1, "", 3, 0, 0);

                            onlineTransferBufferOrder.addParameter("saveOrderOnline", order.getSaveOrderOnline() ? "1" : "0");
                            onlineTransferBufferOrder.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                            onlineTransferBufferOrder.addParameter("docNum", order.getDocNum());
                            onlineTransferBufferOrder.saveToDb();

                            order.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                            order.saveToDb();

                            NotificationOnline.runOnlineTransfer(null, "", onlineTransferBufferOrder, false);
                        }

                        order.saveToDb();

                        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogStorno() > ANO: stornovan doklad ID " + order.getID() + " cislo: " + order.getDocNum());

                        // For document types other than O and N, copyThisOrderForStorno runs
                        // first. The same order object is then set to state 3 and storno status 2,
                        // updateStock(2) runs and the order is saved. Finally storno and edit are
                        // hidden through the menu kept from onCreateOptionsMenu.
                        if (!order.getDocNumType().equals("O") && !order.getDocNumType().equals("N")) {
                            order.copyThisOrderForStorno();

                            order.setOrdState(3);
                            order.setStornoStatus(2);
                            order.updateStock(2);
                            order.saveToDb();

                            SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > showDialogStorno() > ANO: vytvoreno storno dokladu ID " + order.getID() + " cislo: " + order.getDocNum());

                            //skryji menu storno a edit
                            menu.findItem(R.id.mnu_ordGR_storno).setVisible(false);
                            menu.findItem(R.id.mnu_ordGR_edit).setVisible(false);
                        }

                        Toast.makeText(context, getResources().getString(R.string.act_ord_dokladStornovany), Toast.LENGTH_LONG).show();


                        // Without goToMainPage this screen is replaced by intent; with it,
                        // finishOrder ends the order and leaves.
                        if (!goToMainPage) {
                            startActivity(intent);
                            finish();
                        } else {
                            //skonceni objednavky a navrat do hlavniho menu
                            SystemFunctions.getInstance().finishOrder(mActivity,context);
                        }
                    }
                }, null, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                    }
                });
    }

    /**
     * Completes the working order once the background pass has finished, polling every 100 ms like
     * finishMyActivity. It sets change status NEW, a document number and oid where missing, the
     * final state, and oids and positions for new lines. It then saves everything, queues a
     * SaveOrderGoodsReceipt transfer, clears the visit state and opens intent.
     */
    public void finishMyActivitySend(Intent intent) {
        SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivitySend(): Ukoncuji aktivitu.");

        if (threadFinished) {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivitySend(): threadFinished");

            SystemConfig.visitOrder.setChangeStatus(Structure.CHANGE_STATUS_NEW);

            // A number is assigned only to an order that has neither a numeric document number nor
            // an oid.
            if (SystemConfig.visitOrder.getDocNumNum() == 0 && SystemConfig.visitOrder.getOid().equals("")) {
                SystemConfig.visitOrder.assignDocNumber();
            }

            // A new order (no oid) gets an oid and state 1. An existing order gets 1 when its ID
            // exceeds 2000000000 and it has a numeric document number, otherwise 9. Example: ID
            // 2000000010 with number 5 gives 1, and ID 300 gives 9.
            if (SystemConfig.visitOrder.getOid().equals("")) {
                SystemConfig.visitOrder.setOid(SystemFunctions.getInstance().genOID());
                SystemConfig.visitOrder.setOrdState(1);
            } else {
                if (SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0 ) {
                    SystemConfig.visitOrder.setOrdState(1);
                } else {
                    SystemConfig.visitOrder.setOrdState(9);
                }
            }

            OrderDets orderDets = SystemConfig.visitOrder.getOrderDets();
            SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivitySend(): pocet polozek na objednavce: " + orderDets.orderDets.size());
            // Lines without an oid get one, plus itemOrder equal to their index + 1 among all
            // lines; lines that already have an oid keep their stored position. Example: of three
            // lines where only the third is new, that line gets itemOrder 3.
            for (int i = 0; i < orderDets.orderDets.size(); i++) {
                if (orderDets.orderDets.get(i).getOid().isEmpty()) {
                    orderDets.orderDets.get(i).setOid(SystemFunctions.getInstance().genOID());
                    orderDets.orderDets.get(i).setItemOrder(i + 1);
                    orderDets.orderDets.get(i).saveToDb();
                }
            }


            SystemConfig.visitOrder.saveToDb();
            handlerThread.quitSafely();

            String bufferLabelMainText = getResources().getString(R.string.act_onlineStatusDetail_prijemkaC, SystemConfig.visitOrder.getDocNum());

            // The record carries a label built with the document number, the delay from
            // getOnlineDataSendDelay, and the HHT ID and document number as parameters.
            OnlineTransferBuffer transferOrder = new OnlineTransferBuffer(new Date().getTime(), 0L, "Order", SystemConfig.visitOrder.getID(), 0, "", "SaveOrderGoodsReceipt", "", 0, 0L, 0, 4, 1, bufferLabelMainText, 3, SystemConfig.activeOlympHHT.getOnlineDataSendDelay(), 1);
            transferOrder.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
            transferOrder.addParameter("docNum", SystemConfig.visitOrder.getDocNum());
            transferOrder.saveToDb();

            // With a delay of 0 the transfer starts now. Otherwise NotificationOnline's timer is
            // reset and the transfer is not started here.
            if (SystemConfig.activeOlympHHT.getOnlineDataSendDelay() == 0) {
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > finishMyActivitySend(): neni nastaveno posunuti odeslani online zaznamu, odesle se hned", 1);
                NotificationOnline.runOnlineTransfer(null, "", transferOrder, false);
            } else {
                SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > finishMyActivitySend(): nastaveno posunuti odeslani zaznamu na " + SystemConfig.activeOlympHHT.getOnlineDataSendDelay() + " minut, resetuju casovac.", 1);
                NotificationOnline.resetTimer();
            }

            // The visit state is cleared only after the record and its label are built, because
            // both read SystemConfig.visitOrder.
            SystemConfig.visitOrder = null;
            SystemConfig.orderType = 0;
            SystemConfig.orderRunning = false;
            SystemConfig.visitCustomer = null;

            SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > finishMyActivitySend(): Jdu odeslat nova cisla dokumentu na Olymp.", 1);
            // sendDocNumbers runs before the screen is left, after the order has its final number.
            new TransferFromValidationServer(this).sendDocNumbers();

            startActivity(intent);
            finish();
        } else {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > finishMyActivitySend(): thread not finished.");

            Handler handlerAction = new Handler(Looper.getMainLooper());
            handlerAction.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishMyActivitySend(intent);
                }
            }, 100);
        }
    }

    /**
     * Sets the list's bottom margin to changedMargin dp, keeps the other margins and places the
     * list below the header wrapper. Nothing happens when the value equals the last one applied.
     * Example: 52 dp on a screen with density 2 gives a bottom margin of 104 px.
     */
    private void setLayoutParamsListView(int changedMargin) {


        SystemFunctions.printComment("OrderGoodsReceiptActivity > setLayoutParamsListView(): Porovnavam marginy: " + listViewMargin + " " + changedMargin);

        if (listViewMargin != changedMargin) {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > setLayoutParamsListView(): nerovnaji se");
            ViewGroup.MarginLayoutParams oldLayoutParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_orderGR_header_wrap);

            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, changedMargin, getResources().getDisplayMetrics());

            layoutParams.setMargins(oldLayoutParams.leftMargin, oldLayoutParams.topMargin, oldLayoutParams.rightMargin, bottomMargin);

            listView.setLayoutParams(layoutParams);

            listViewMargin = changedMargin;
        }
    }

    /**
     * The margin scales with the font size: 40 dp at 1.0, and round(1.3 × 40) = 52 dp at 1.3.
     */
    public void  countLayoutParamsListView() {
        setLayoutParamsListView((Math.round(SystemConfig.globalSettings.getFontSize() * 40)));
    }

    /**
     * Refreshes rows and footer totals after a row was edited or scanned. Working mode first
     * rereads the clicked row's line from the database and takes its totals from
     * SystemConfig.visitOrder; history mode shows the stored order's figures.
     */
    public void reloadAdapter() {
        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): Spoustim reloadAdapter");

        if (orderIDFromHistory == 0) {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): reloadadapter s itemClickedPosition " + itemClickedPosition + " a poctem polozek " + itms.items.size());

            if (itemClickedPosition != -1) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): item clicked position neni -1");
                SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): " + radioGroup.getCheckedRadioButtonId() + " == " + R.id.rb_nav_orderGR_filter_document + " && " + cbFulltext.isChecked());

                // In document view, a row whose quantity is now 0 is removed, since the order no
                // longer holds it; this happens only while the position is still inside the list.
                // In other views the row only rereads its line. The position is then reset to -1,
                // so the next reload touches no row.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_orderGR_filter_document && cbFulltext.isChecked()) {
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): zaskrtnut filtr polozek na dokladu");
                    if (itms.items.size() > itemClickedPosition) {

                        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): kliknuto naitem " + itms.items.get(itemClickedPosition).getItemID());
                        itms.items.get(itemClickedPosition).setOrderDet();
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): visitOrder: " + SystemConfig.visitOrder.getID());

                        itms.items.get(itemClickedPosition).orderDet.loadPerID(itms.items.get(itemClickedPosition).orderDet.getID());
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): kliknuto na " + itms.items.get(itemClickedPosition).orderDet.getItemItemID() + " pocet: " + itms.items.get(itemClickedPosition).orderDet.getItemQty());

                        if (itms.items.get(itemClickedPosition).orderDet.getItemQty() == 0) {
                            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): Mazu polozku z listu");
                            itms.items.remove(itemClickedPosition);
                            itemAdapter.swapItems(itms.items);
                        }
                    }
                } else {
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): jdu nacist znovu polozku");
                    itms.items.get(itemClickedPosition).orderDet.loadPerID(itms.items.get(itemClickedPosition).orderDet.getID());
                }

                itemClickedPosition = -1;
            }

            itemAdapter.notifyDataSetChanged();

            // The footer shows the totals without and with VAT, plus the item and piece counts of
            // the whole visit order, not only the rows on screen.
            tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(SystemConfig.visitOrder.countTotalOrderPrice()));
            tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(SystemConfig.visitOrder.countTotalOrderPriceVat()));


            countLayoutParamsListView();

            tv_totalItemsCountValue.setText(getResources().getString(R.string.item_footer_pocetProduktuJednotek, SystemFunctions.getFormat(SystemConfig.visitOrder.countTotalItemsCount()), SystemFunctions.getFormat(SystemConfig.visitOrder.countTotalPieceCount())));
        } else {
            itemAdapter.notifyDataSetChanged();
            Order order = new Order();
            order.loadPerID(orderIDFromHistory);

            // A stored total is shown when it is not zero; a zero stored value falls back to
            // summing the lines. Example: a stored price without VAT of 0 shows
            // countTotalOrderPrice instead.
            if (order.getPriceWithoutVat() == 0){
                tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPrice()));
            } else {
                tv_totalPriceValue.setText(SystemFunctions.getFormatCurrency(order.getPriceWithoutVat()));
            }

            if (order.getPrice() == 0) {
                tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(order.countTotalOrderPriceVat()));
            } else {
                tv_totalPriceVatValue.setText(SystemFunctions.getFormatCurrency(order.getPrice()));
            }

            tv_totalItemsCountValue.setText(getResources().getString(R.string.item_footer_pocetProduktuJednotek, SystemFunctions.getFormat(order.countTotalItemsCount()), SystemFunctions.getFormat(order.countTotalPieceCount())));

            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): Celk pocet kusu na obj: " + SystemFunctions.getFormatCurrency(order.countTotalItemsCount()));
            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): Celk pocet kusu v adapteru: " + itemAdapter.getCount());

            countLayoutParamsListView();
        }
        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapter(): koncim reloadAdapter");

    }

    /**
     * Loads itms for the given where string and shows it; the join and order-by come from filter
     * directly. synchronized only serializes callers. While a pass is running, this call clears
     * active and re-posts itself every 100 ms instead of blocking, until threadRunning is false.
     */
    synchronized public void reloadAdapterSpinner(String whereCondition) {
        if(!threadRunning) {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): Vlakno nebezi");
            String whereNotTypeStravenky = "";

            // Outside history mode, and for orderType other than 6, the item whose itemID equals
            // SystemConfig.articleStravenky is left out of the list.
            if (orderIDFromHistory == 0 && SystemConfig.orderType != 6) {
                whereNotTypeStravenky = " AND " + DBD.tbItems + ".itemID != '" + SystemConfig.articleStravenky +"'";
            }

            if (threadFinished) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): handlerThread je nenull");
            }
                // Without a join, each item gets setOrderDet here on the main thread. With the
                // document join, getItemsGoodsReceipt is used instead and this loop is skipped.
                if (filter.getJoinConditionArray().equals("")) {
                    itms.getItems(whereCondition + whereNotTypeStravenky, null, null, null, filter.getOrderByConditionArray(), null);
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): nacteno polozek bez join" + itms.items.size());

                    //nacitam aktualni nastaveni objednavek, je treba je propsat do polozek v seznamu
                    for (Item item : itms.items) {
                        item.setOrderDet();
                    }

                } else {
                    itms.getItemsGoodsReceipt(filter.getJoinConditionArray(), whereCondition + whereNotTypeStravenky, null, null, null, filter.getOrderByConditionArray(), null);
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): nacteno polozek s join " + itms.items.size());
                }

                if (orderIDFromHistory == 0) {

                    // Only for an order copied from history (EXTRA-ORD-HISTORY-NEW-ID not 0), and
                    // only once: the visit order's lines are loaded, and deleteNotAllowedOrderDets
                    // gets the freshly loaded item list.
                    if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0) != 0 && !notAllowedOrderDetsAlreadyDeleted) { //objednavka byla zkopirovana z historie
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdaperSpinner(): Objednavka zkopirovana z historicke podle " + SystemConfig.visitOrder.getID());
                        OrderDets orderDetsGR = new OrderDets();
                        orderDetsGR.getOrderDetsByOrder(SystemConfig.visitOrder.getID());

                        SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): Pocet polozek orderDets na OrderActivitgy" + orderDetsGR.orderDets.size());

                        orderDetsGR.deleteNotAllowedOrderDets(itms);
                        notAllowedOrderDetsAlreadyDeleted = true;

                    }
                } else {
                    // History mode also calls getItemsOrderDets on itms for the order lines whose
                    // itemID has no row in the items table, joined back to items.
                    itms.getItemsOrderDets("  LEFT   OUTER   JOIN  " + DBD.tbItems + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID ",
                            whereCondition + " AND " + DBD.tbOrderDets + ".itemID NOT IN ( SELECT " + DBD.tbItems + ".itemID FROM " + DBD.tbItems + ")", null, DBD.tbItems + ".name", null, filter.getOrderByConditionArray(), null);
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): nacteno polozek2 " + itms.items.size());
                }

                // An empty result also hides the progress overlay directly and sets the
                // empty-state view; both branches swap the same list into the adapter.
                if (itms.items.size() == 0) {
                    progressLayout.setVisibility(View.GONE);

                    if (orderIDFromHistory == 0) {
                        itemAdapter.swapItems(itms.items);
                    } else {
                        itemAdapter.swapItems(itms.items);
                    }

                    listView.setEmptyView(findViewById(R.id.ord_emptyElement));
                } else {
                    if (orderIDFromHistory == 0) {
                        itemAdapter.swapItems(itms.items);
                    } else {
                        itemAdapter.swapItems(itms.items);
                    }
                }

                // orderType 7 skips the background pass and marks it finished at once, so quitting
                // and sending do not wait. Other types start vlakno 100 ms later, first removing
                // any pass that is queued but not yet started.
                if (orderIDFromHistory == 0) {
                    if (SystemConfig.orderType != 7) {
                        handler.removeCallbacks(vlakno);
                        handler.postDelayed(vlakno, 100);
                    } else {
                        active = false;
                        threadFinished = true;
                    }
                }

        } else {
            // A pass is still looping: clearing active makes it stop at its next item, and this
            // call is retried on the main thread after 100 ms.
            active = false;
            SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner(): Davam active false");
            Handler handlerAction = new Handler(Looper.getMainLooper());
            handlerAction.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > reloadAdapterSpinner: Spoustim reloadSpinner v metode run()");
                    reloadAdapterSpinner(whereCondition);
                }
            }, 100);
        }
    }

    /**
     * Fills the group spinner through a local Items object, so the displayed itms stays untouched.
     * grp and grpDiacr go in the argument slots that other calls here use for grouping and
     * ordering, and with the document join active the join and program conditions are added. n
     * groups give an array of n + 1, with the placeholder at 0.
     */
    public void fillOrderGroupSpinner() {
        ArrayList<Item> itemsGroup;

        if (filter.getJoinConditionArray().equals("")) {
            Items itms = new Items();
            itemsGroup = itms.getItems(null, null, "grp", null, "grpDiacr", null);
        } else {
            Items itms = new Items();
            itemsGroup = itms.getItems(filter.getJoinConditionArray(),  filter.getWhereConditionProgram(), null, "grp", null, "grpDiacr", null);
        }

        spinnerOrderGroupValues = new String[itemsGroup.size() + 1];

        spinnerOrderGroupValues[0] =  getResources().getString(R.string.item_filter_skupinaVelky);

        int i = 1;
        for (Item item : itemsGroup) {
            spinnerOrderGroupValues[i] = item.getGroup();
            i++;
        }

        spinnerOrderGroupAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, spinnerOrderGroupValues);
        spinnerOrderGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderGroup.setAdapter(spinnerOrderGroupAdapter);
    }

    /**
     * Same layout as the group spinner, built from the type and typeDiacr columns, with its own
     * placeholder at index 0.
     */
    public void fillOrderTypeSpinner() {
        ArrayList<Item> itemsType;
        if (filter.getJoinConditionArray().equals("")) {
            Items itms = new Items();
            itemsType = itms.getItems(null, null, "type", null, "typeDiacr", null);
        } else {
            Items itms = new Items();
            itemsType = itms.getItems(filter.getJoinConditionArray(),  filter.getWhereConditionProgram(), null, "type", null, "typeDiacr",null);
        }

        spinnerOrderTypeValues = new String[itemsType.size() + 1];

        spinnerOrderTypeValues[0] =  getResources().getString(R.string.item_filter_druhVelky);

        int i = 1;
        for (Item item : itemsType) {
            spinnerOrderTypeValues[i] = item.getType();
            i++;
        }

        spinnerOrderTypeAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, spinnerOrderTypeValues);
        spinnerOrderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOrderType.setAdapter(spinnerOrderTypeAdapter);
    }

    /**
     * Rebuilds the user filter and the filter label from filterConfig. It resets the user filter
     * first, so any text condition has to be added after this call, as applyFulltextSearch does.
     */
    private void fillFillterFromConfig() {
        selectedFilter = getResources().getString(R.string.filter) + " ";
        filter.resetUserFilter();

        SystemFunctions.printComment("OrderGoodsReceiptActivity > fillFilterFromConfig(): KKKK: " + SystemConfig.filterConfig.orderGR_orderBy);
        // The template entry for the stored sort key supplies getDbName, followed by COLLATE
        // LOCALIZED and then ASC or DESC from orderGR_sortAsc. The key has to exist in
        // headerLayoutParams.
        filter.addOrderByConditionArray(headerLayoutTemplate.headerLayoutParams.get(SystemConfig.filterConfig.orderGR_orderBy).getDbName() + " " + (SystemConfig.filterConfig.orderGR_sortAsc ? " COLLATE LOCALIZED  ASC " : " COLLATE LOCALIZED  DESC "));

        switch (SystemConfig.filterConfig.orderGR_radioGroupMainChecked) {
            case R.id.rb_nav_orderGR_filter_all:
                selectedFilter +=  getResources().getString(R.string.item_filter_vsechnyProdukty);
                filter.resetJoinConditionArray();
                break;
            // Document view joins the order lines on itemID and limits them to one order. That is
            // filterOrderID when it is set, which only happens during onCreate, and the visit
            // order otherwise.
            case R.id.rb_nav_orderGR_filter_document:
                SystemFunctions.printComment("OrderGoodsReceiptActivity > fillFilterFromConfig(): PRodukty na dokladu");

                selectedFilter += getResources().getString(R.string.item_filter_produktyNaDokladu);
                filter.addJoinConditionArray("  LEFT   OUTER   JOIN  " + DBD.tbOrderDets + " ON " + DBD.tbItems + ".itemID = " + DBD.tbOrderDets + ".itemID ");

                if (filterOrderID == 0) {
                    filter.addWhereConditionUserArray(DBD.tbOrderDets + ".orderID = " + SystemConfig.visitOrder.getID());
                } else {
                    filter.addWhereConditionUserArray(DBD.tbOrderDets + ".orderID = " + filterOrderID);
                }
                break;
        }

        // A group condition is added only when the box is ticked and a real entry (position above
        // 0) is chosen. Its value has apostrophes doubled, and the type condition below follows
        // the same rule.
        if (SystemConfig.filterConfig.orderGR_groupCkecked) {
            if  (SystemConfig.filterConfig.orderGR_spinnerGroupSelected != 0) {
                selectedFilter +=  ", " + getResources().getString(R.string.item_filter_skupina) + ": " + spinnerOrderGroupValues[SystemConfig.filterConfig.orderGR_spinnerGroupSelected];
                filter.addWhereConditionUserArray(DBD.tbItems + ".grp = '" + spinnerOrderGroupValues[SystemConfig.filterConfig.orderGR_spinnerGroupSelected].replace("'", "''") + "'");
            }
        }

        if (SystemConfig.filterConfig.orderGR_typeChecked ) {
            if  (SystemConfig.filterConfig.orderGR_spinnerTypeSelected != 0) {
                selectedFilter +=  ", " + getResources().getString(R.string.item_filter_druh) + ": " + spinnerOrderTypeValues[SystemConfig.filterConfig.orderGR_spinnerTypeSelected];
                filter.addWhereConditionUserArray(DBD.tbItems + ".type = '" + spinnerOrderTypeValues[SystemConfig.filterConfig.orderGR_spinnerTypeSelected].replace("'", "''") + "'");
            }
        }

        SystemFunctions.printComment("OrderGoodsReceiptActivity > fillFilterFromConfig: Podminka:::" + filter.getWhereConditionNew());

        // The label begins with the filter string, then the view name, then any group and type,
        // separated by commas.
        this.tv_selectedFilter.setText(selectedFilter);
    }

    /**
     * Copies filterConfig back into the drawer widgets. When this runs after onCreate, it fires
     * the checkbox and spinner listeners attached there.
     */
    private void checkFilterFromConfig() {
        switchSortBy.setChecked(SystemConfig.filterConfig.orderGR_sortAsc);

        int numberOfResources = spinnerSortResourceNames.length;

        // Searches from index 1 for the stored sort key, selecting 0 after each miss and stopping
        // at the match, so an unknown key leaves the placeholder selected. Example: with keys
        // [default, A, B] and B stored, the selection goes to 0 and then to 2.
        for (int i = 1; i < numberOfResources; i++) {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > checkFilterFromConfig(): porovnavam: " + spinnerSortResourceNames[i] + " a " + SystemConfig.filterConfig.orderGR_orderBy + " pro pozici " + i);
            if (spinnerSortResourceNames[i].equals(SystemConfig.filterConfig.orderGR_orderBy)) {
                spinnerSort.setSelection(i);
                break;
            } else {
                spinnerSort.setSelection(0);
            }
        }

        radioGroup.check(SystemConfig.filterConfig.orderGR_radioGroupMainChecked);

        checkBoxGroup.setChecked(SystemConfig.filterConfig.orderGR_groupCkecked);
        checkBoxType.setChecked(SystemConfig.filterConfig.orderGR_typeChecked);

        spinnerOrderGroup.setSelection(SystemConfig.filterConfig.orderGR_spinnerGroupSelected);
        spinnerOrderType.setSelection(SystemConfig.filterConfig.orderGR_spinnerTypeSelected);
    }

    /**
     * Builds the sort spinner from the template entries that are both visible and orderable. The
     * entries are copied into a HashMap and read back from it, so the spinner order follows that
     * map's iteration and not the header order. n sortable columns give arrays of length n + 1,
     * with the placeholder filtrRaditPodle at 0 mapped to tv_itemAdapterGR_name.
     */
    public void fillSortSpinner() {
        HeaderLayoutTemplate temp = new HeaderLayoutTemplate();
        temp.headerLayoutParams = new HashMap<>();

        int numberOfOrderedResources = 0;

        for(HeaderTextViewParams headerParams : headerLayoutTemplate.headerLayoutParams.values()) {
            if (headerParams.getVisible() && headerParams.getOrderable()) {
                numberOfOrderedResources++;
                temp.headerLayoutParams.put(headerParams.getResourceIdName(), headerParams);
            }
        }

        spinnerSortNames = new String[numberOfOrderedResources + 1];
        spinnerSortNames[0] = getResources().getString(R.string.filtrRaditPodle);

        spinnerSortResourceNames = new String[numberOfOrderedResources + 1];
        spinnerSortResourceNames[0] = "tv_itemAdapterGR_name";

        int i = 1;
        for(HeaderTextViewParams headerParams : temp.headerLayoutParams.values()) {
            if (headerParams.getVisible()) {
                SystemFunctions.printComment("OrderGoodsReceiptActivity > fillSortSpinner(): Resource: " + headerParams.getResourceIdName() + " / " + headerParams.getShowName());
                spinnerSortNames[i] = getResources().getString(headerParams.getShowName());
                spinnerSortResourceNames[i] = headerParams.getResourceIdName();
                i++;
            }
        }

        spinnerSortAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, spinnerSortNames);

        spinnerSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerSortAdapter);
    }

    /**
     * Calls the onDetachedFromWindow declared by Spinner itself through reflection;
     * getDeclaredMethod looks only at the Spinner class. Any reflection failure is printed and
     * otherwise ignored.
     */
    public static void hideSpinnerDropDown(Spinner spinner) {
        try {
            Method method = Spinner.class.getDeclaredMethod("onDetachedFromWindow");
            method.setAccessible(true);
            method.invoke(spinner);


        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view, or of a new View when
     * nothing has focus.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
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

    /**
     * Opens KeyboardGoodsReceiptActivity with the line's ID and the item's getID, both as strings.
     * item.orderDet has to be set; an ID of 0 means the item has no line yet, which is how
     * actionAddIncrement treats it too.
     */
    public void actionShowKeyboard(Item item) {
        Intent intentKeyboard = new Intent(this, KeyboardGoodsReceiptActivity.class);
        intentKeyboard.putExtra("EXTRA_ITEM_ORDERDET_ID", Integer.toString(item.orderDet.getID()));
        intentKeyboard.putExtra("EXTRA-ITEM-ID", Integer.toString(item.getID()));
        SystemFunctions.printComment("OrderGoodsReceiptActivity > actionShowKeyboard(): EXTRA-ITEM-ID " + Integer.toString(item.getID()));
        SystemFunctions.printComment("OrderGoodsReceiptActivity > actionShowKeyboard(): EXTRA_ITEM_ORDERDET_ID " + Integer.toString(item.orderDet.getID()));

        startActivity(intentKeyboard);
    }





    /**
     * Adds one unit of the item to the visit order. An existing line (ID not 0) just goes up by 1,
     * for example from 4 to 5, and is saved. A new line starts at recountUnitPieceSave(1) and
     * takes its prices from item.price, which is looked up first if missing. Line totals come from
     * calcLinePrice for that quantity and tax, and profit is the final price minus the reference
     * buy price. The order, item and unit fields are filled before saving.
     */
    public void actionAddIncrement(Item item) {

        if (item.orderDet.getID() != 0) { //polozka uz na doklad pridana
            SystemFunctions.printComment("OrderGoodsReceiptActivity > actionAddIncrement: polozka uz byla pridana na doklad.");
            item.orderDet.setItemQty(item.orderDet.getItemQty() + 1);
            item.orderDet.saveToDb();

        } else {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > actionAddIncrement: polozka jeste nebyla pridana na doklad.");

            item.orderDet.setItemQty(item.recountUnitPieceSave(1));


            if (item.price == null) {
                item.setPriceIfNeeded();
                item.price.seekPrice();
            }
            item.orderDet.setItemPrice(item.price.getFinalPrice());
            item.orderDet.setActionPrice(item.price.getFinalTyp() == 1);

            // calcLinePrice returns ContentValues with linePrice, lineVat and linePriceVat, read
            // out below by those keys.
            ContentValues prices = item.price.calcLinePrice(item.getTax(), item.orderDet.getItemQty());

            SystemFunctions.printComment("OrderGoodsReceiptActivity > actionAddIncrement: linePrice: " + prices.getAsFloat("linePrice"));

            item.orderDet.setItemPriceWithoutDiscount(item.price.getFinalPriceWithoutDiscount());
            item.orderDet.setLinePrice(prices.getAsFloat("linePrice"));
            item.orderDet.setLineVat(prices.getAsFloat("lineVat"));
            item.orderDet.setLinePriceVat(prices.getAsFloat("linePriceVat"));
            item.orderDet.setTrnCode(item.price.getOrderTransaction());
            item.orderDet.setVendorID(item.price.getOrderVendorID());
            item.orderDet.setProfit(item.price.getFinalPrice() - item.price.sell.getReferenceBuyPrice(SystemConfig.activeOlympHHT.isUseIncreaseWhenCountMargin()));

            // Sell-type orders also record the starting quantity as delivered.
            if (SystemFunctions.isOrderTypeSell()) {
                item.orderDet.setDeliveredQty(item.orderDet.getItemQty());
            }

            item.orderDet.setOrdID(SystemConfig.visitOrder.getID());
            item.orderDet.setItemItemID(String.valueOf(item.getItemID()));
            item.orderDet.setTax(item.getTax());
            item.orderDet.setName(item.getName());
            item.orderDet.setOIDCENKTGM01(item.getOid());
            item.orderDet.setNote(item.getNote());
            item.orderDet.setMj(item.getUnit());
            item.setArticleGroup();
            item.orderDet.setExcludeMarginIncrease(item.isExcludedMarginIncrease());

            item.orderDet.saveToDb();
        }
    }

    /**
     * Loads the item's existing line on the visit order by itemID, then runs the scanner action
     * from global settings. 0 searches for the code, 1 opens the keyboard activity, 2 adds one
     * unit and refreshes; any other value does nothing.
     */
    public void runScannerAction(Item item, String code) {
        item.setOrderDet();
        item.orderDet.loadPerItemItemIDAndOrdID(item.getItemID(), SystemConfig.visitOrder.getID());

        int scannerAction = SystemConfig.globalSettings.getScannerAction();

        switch (scannerAction) {
            case 0: //Zadna akce
                SystemFunctions.printComment("OrderGoodsReceiptActivity > runScannerAction(): Zadna akce");
                applyFulltextSearch(code);
                break;
            case 1: //Zobrazovat KeyboardActivity
                SystemFunctions.printComment("OrderGoodsReceiptActivity > runScannerAction(): Akce keyboard");
                actionShowKeyboard(item);

                break;
            // After adding, the order_ fields of filterConfig are set to the document view with no
            // stock, group, type or action limits. The orderGR filter is then rebuilt from config,
            // the widgets are refreshed, and the list and totals are reloaded.
            case 2: //Akce +
                SystemFunctions.printComment("OrderGoodsReceiptActivity > runScannerAction(): Akce plus");
                actionAddIncrement(item);

                SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_document;
                SystemConfig.filterConfig.order_stockChecked = false;
                SystemConfig.filterConfig.order_groupCkecked = false;
                SystemConfig.filterConfig.order_typeChecked = false;
                SystemConfig.filterConfig.order_actionChecked = false;

                fillFillterFromConfig();
                checkFilterFromConfig();
                reloadAdapterSpinner(filter.getWhereConditionNew());
                reloadAdapter();
                break;
        }
    }

    /**
     * Background pass that runs on handlerThread after each working-mode load. For each listed
     * item it builds a Price when none is loaded and calls setOrderDet. It stops early when active
     * is cleared or the list size changes, and always ends by setting threadFinished and clearing
     * threadRunning, which reloadAdapterSpinner and both exit paths wait on.
     */
    Runnable vlakno = new Runnable() {

        @Override
        public void run() {
            active = true;
            threadRunning = true;
            threadFinished = false;

            SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: Zacinam postDelayd");
            int seznam = itms.items.size();
            Item item = new Item();
            int i = 0;
            // The size check ends the pass if the list is refilled with a different count.
            // Example: a pass over 50 items stops at the next check once a search leaves 12.
            while (seznam == itms.items.size() && i < itms.items.size()) {
                try {
                    item = itms.items.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: pocet na zacatku " + itms.items.size());
                if (active == false) {
                    SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: Uz neni aktivni, spoustim break");
                    break;
                }


                    // Items loaded without a price get one built by Price(true, itemID).
                    if (item.price == null) {
                    //pokud jsem polozku nacetl bez cenoveho udaje
                        SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: New price");
                        item.price = new Price(true, item.getItemID());
                    }

                    item.setOrderDet();
                    Order order = SystemConfig.visitOrder;

                i++;
                SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: pocet na konci " + itms.items.size());

            }
            threadFinished = true;
            threadRunning = false;

            SystemFunctions.printComment("OrderGoodsReceiptActivity > vlakno: Koncim PostDelayed s poctem " + i);
        }
    };

    /**
     * Runs on every pause, so no transition animation plays when another screen opens over this
     * one or this one closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Every exit path that calls finish() turns the order-line cache off, undoing the setting from
     * onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        OrderDet.setUseCache(false);
    }

    /**
     * Shows the outcome of an online transfer. Status 1 redraws and reloads the list and shows the
     * OK bar; any other status shows the error bar with the response text. Either way the bar is
     * hidden 5 seconds later, which also lets the back key leave again.
     */
    public void updateListView(int responseStatus, String responseText) {

        if (responseStatus  == 1) {

            //prekreslim cely list
            itemAdapter.swapItems(itms.items);
            reloadAdapterSpinner(filter.getWhereConditionNew());
            //po 5 vterinach skryju tento pruh
            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_prenosVPoradku));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

        } else {
            SystemFunctions.printComment("OrderGoodsReceiptActivity > updateListView(): Status error - " + responseText);

            rlOnlineStatusBar.setVisibility(View.VISIBLE);
            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_nastalaChyba, responseText));
            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);
        }

        // The ticks do nothing; only onFinish, after 5000 ms, matters.
        new CountDownTimer(5 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {


            }

            public void onFinish() {
                rlOnlineStatusBar.setVisibility(View.GONE);
            }
        }.start();

    }

    /**
     * Renders a PDF and opens an email with it attached. orderType 6 renders the listing template
     * for the visit customer. Otherwise the order loaded by orderIDFromHistory uses the offer
     * template for document type N, or the document template for other types, with the order text
     * for type O. Vendor 0 supplies the name used in the subject or text.
     */
    public void sendMail() {
        SystemFunctions.printCommentSys("OrderGoodsReceiptActivity > onOptionsItemSelected(): Kliknuto na Odeslani objednavky mailem.", 1);

        Configuration configuration = getResources().getConfiguration();
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost mcontext: " + this.mContext.getResources().getConfiguration().fontScale);

        Context tempContext;

        // When the user font size differs from the first entry of userSettingsFontSizes, rendering
        // uses a context with that first scale, so the PDF is laid out at that scale and not at
        // the user's.
        if (SystemConfig.globalSettings.getFontSize() != Float.parseFloat(SystemConfig.userSettingsFontSizes[0])) {
            configuration.fontScale = Float.parseFloat(SystemConfig.userSettingsFontSizes[0]);
            SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: menim velikost pisma pro novy android");
            tempContext = mContext.createConfigurationContext(configuration);
        } else {
            tempContext = this;
        }


        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene mcontext: " + this.mContext.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene tempContext: " + tempContext.getResources().getConfiguration().fontScale);

        PrintTemplate template = new PrintTemplate(tempContext);

        String mailText;
        String subjectText;
        String attachmentFileName;
        String printedHtml;

        Vendor vendor = new Vendor();

        vendor.loadPerVenID(0);

        if (SystemConfig.orderType == 6) {
            template.setTemplateName(SystemConfig.templateListing);

            printedHtml = template.createHtmlStringListing(SystemConfig.visitCustomer);

            subjectText = mContext.getResources().getString(R.string.mail_listing_subject);
            mailText = mContext.getResources().getString(R.string.mail_listing_text, vendor.getName());
            attachmentFileName = mContext.getResources().getString(R.string.mail_listing_attachment);
        } else {
            Order orderMain = new Order(orderIDFromHistory);

            if (orderMain.getDocNumType().equals("N")) {
                template.setTemplateName(SystemConfig.templateOffer);

                subjectText = mContext.getResources().getString(R.string.mail_offer_subject) + " " + vendor.getName();
                mailText = mContext.getResources().getString(R.string.mail_offer_text);
                attachmentFileName = mContext.getResources().getString(R.string.mail_offer_attachment);
                printedHtml = template.createHtmlStringOffer(orderMain);
            } else {
                template.setTemplateName(SystemConfig.templateDocumentName);

                subjectText = mContext.getResources().getString(R.string.mail_document_subject) + " " + vendor.getName();
                switch (orderMain.getDocNumType()) {
                    case "O":
                        mailText = mContext.getResources().getString(R.string.mail_order_text);
                        break;
                    default:
                        mailText = mContext.getResources().getString(R.string.mail_document_text);
                        break;
                }
                attachmentFileName = mContext.getResources().getString(R.string.mail_document_attachment);

                if (orderIDFromHistory != 0) {
                    printedHtml = template.createHtmlStringOrder(orderMain, true);
                } else {
                    printedHtml = template.createHtmlStringOrder(orderMain, false);
                }

            }
        }

        Print print = new Print(tempContext);
        print.setOutputFileName(attachmentFileName + ".pdf");
        print.setPrintContent(printedHtml);
        print.doPdfPrint();

        // The attachment path is built from mainStorage, folderMain, folderPdf and the same
        // attachment name given to setOutputFileName.
        SystemFunctions.getInstance().sendEmail(this,"",subjectText, mailText, SystemConfig.mainStorage(SystemFunctions.getInstance().getContext()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderPdf +  File.separator + attachmentFileName + ".pdf");


        // Afterwards fontScale is set back to the global font size, and mContext is replaced by a
        // context made from that configuration.
        if (SystemConfig.globalSettings.getFontSize() != Float.parseFloat(SystemConfig.userSettingsFontSizes[0])) {
            configuration.fontScale = SystemConfig.globalSettings.getFontSize();
            SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: menim velikost pisma zpet pro novy android na: " + SystemConfig.globalSettings.getFontSize());
            mContext = mContext.createConfigurationContext(configuration);
        }

        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene2 this: " + this.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene2 mcontext: " + this.mContext.getResources().getConfiguration().fontScale);
        SystemFunctions.printComment("OrderGoodsReceiptActivity > sendMail: aktualni velikost po prvni zmene2 tempContext: " + tempContext.getResources().getConfiguration().fontScale);
    }

}
