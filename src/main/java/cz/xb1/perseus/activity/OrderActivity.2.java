package cz.xb1.perseus.activity;

import static cz.xb1.perseus.system.DBD.tbItemListing;
import static cz.xb1.perseus.system.DBD.tbItems;
import static cz.xb1.perseus.system.DBD.tbStock;
import static cz.xb1.perseus.system.SystemFunctions.DIALOG_INFO;
import static cz.xb1.perseus.system.SystemFunctions.DIALOG_QUESTION;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.ItemAdapter;
import cz.xb1.perseus.adapters.ItemHistoryAdapter;
import cz.xb1.perseus.structures.ArticleGroup;
import cz.xb1.perseus.structures.ArticleGroups;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Item list for the current document. orderType selects the title, filters and swipe actions. A
 * non-zero EXTRA-ORD-HISTORY-ID opens a past order read-only instead.
 */
public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback {

    SwipeMenuListView listView;

    Items itms;
    boolean threadRunning;
    boolean threadFinished;
    /**
     * Cleared when the drawer opens and before each search-driven reload.
     */
    boolean active;
    int filterOrderID;
    int orderIDFromHistory;
    /**
     * The same map object is passed to ItemAdapter. getOrderedDays() is only called for a live
     * document.
     */
    HashMap<String, Integer> lastOrderedDays = new HashMap<>();

    ItemAdapter itemAdapter;
    ItemHistoryAdapter adapterHistory;

    Context mContext;
    Activity mActivity;

    TextView tvActionBarTitle, tvActionBarSecondTitle;
    Menu menu;

    Handler handler;
    HandlerThread handlerThread;


    private DrawerLayout drawer;
    
    NavigationView navigationView;
    View navHeader;
    Filter filter;

    ArrayList<CheckBox> priceFlagsCheckboxes;
    ArrayList<CheckBox> newsFlagsCheckboxes;
    TextView tvSortByAsc, tvSortByDesc, tvFilterAll, tvFilterDocument, tvFilterLastDays, tvFilterNotOrderedDays;
    CheckBox cbFulltext;
    SearchView svFulltext;
    Button btDrawerOk;
    RadioGroup radioGroup;
    CheckBox checkBoxGroup, checkBoxType, checkBoxStock, checkBoxAction, checkBoxListing;
    RelativeLayout rlFulltext, rlSelectedFilter;
    Spinner spinnerSort;
    String[] spinnerSortResourceNames;
    SwitchCompat switchSortBy;
    Button btAddAllToOffer;
    Spinner spinnerOrderGroup;
    Spinner spinnerOrderType;
    /**
     * Both flags stay false until the spinner's first onItemSelected call. That call comes from
     * setup, not the user, and is skipped.
     */
    boolean spinnerOrderGroupSelected = false;
    /**
     * See spinnerOrderGroupSelected; the same rule applies to the type spinner.
     */
    boolean spinnerOrderTypeSelected = false;
    RelativeLayout.LayoutParams adapterLayoutParams;
    Toolbar toolbar;
    FloatingActionButton miniHelp;
    int positionOrderHistory;
    /**
     * -1 until a row has been clicked.
     */
    int itemClickedPosition = -1;
    RelativeLayout progressLayout, rlItems;

    TextView tvItemID;
    TextView tvItemReference;
    TextView tvItemNote;
    TextView tvItemName;
    TextView tvItemPiecePack;
    TextView tvItemWeight;
    TextView tvItemTax;
    TextView tvItemGroup;
    TextView tvItemType;
    TextView tvItemVendor;
    TextView tvItemMJ;
    TextView tvItemBuyPrice;
    TextView tvItemPriceListPrice;
    TextView tvItemBlocked;
    TextView tvItemBlockeDisc;
    TextView tvItemBlockQuantDisc;
    TextView tvItemPriceType;
    TextView tvItemPriceFlag;
    TextView tvItemPrice;
    TextView tvItemCount;
    TextView tvItemStock;
    TextView tvItemObMj;
    TextView tvItemObBj;
    TextView tvItemObName;
    TextView tvItemTypeAlt;
    TextView tvItemPriceFotUnit;
    TextView tvItemFinalPrice;
    TextView tvItemMargin;
    TextView tvItemLinePrice;
    TextView tvItemDelivered;
    TextView tvItemLastOrderedDays;
    TextView tvDiscountPercent,tvDeliveredCovered;

    TextView tv_totalMargin;
    TextView tv_totalPriceValue;
    TextView tv_totalPriceVatValue;
    TextView tv_totalMarginValue;
    TextView tv_totalItemsCountValue;

    LinearLayout ll_marginLine;

    LinearLayout ll_stravenkyLine;
    TextView tv_totalStravenkyValue;
    TextView tv_totalStravenkyVatValue;

    HeaderLayoutTemplate headerLayoutTemplate;

    LinearLayout llPriceFlags;
    int[] checkBoxesPriceFlagValues;
    LinearLayout llNewsFlags;
    int[] checkBoxesNewsFlagValues;

    RelativeLayout rlOnlineStatusBar;
    TextView tvOnlineStatusBar;

    TextView tv_selectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_nav);
        invalidateOptionsMenu();
        SystemFunctions.getInstance().keepScreenOn(this);
        SystemFunctions.getInstance().setColorNavigation(this);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onCreate(): Spustena aktivita.", 1);

        mActivity = this;

        mContext = this;

        tvActionBarTitle = findViewById(R.id.tv_actionBar_order_title);
        tvActionBarSecondTitle = findViewById(R.id.tv_actionBar_order_secondTitle);
        miniHelp = findViewById(R.id.fab_order);
        SystemFunctions.addFabMiniHelp(miniHelp, this.getClass().getSimpleName());

        // orderType picks the title pair. Types 5, 6 and 7 have no second title, and any other
        // value falls back to a generic document title.
        if (SystemConfig.orderType == 1) {
            tvActionBarTitle.setText(R.string.act_ord_titleObjednavka);
            tvActionBarSecondTitle.setText(R.string.act_ord_titleJednoduchy);
        } else if (SystemConfig.orderType == 2) {
            tvActionBarTitle.setText(R.string.act_ord_titleObjednavka);
            tvActionBarSecondTitle.setText(R.string.act_ord_titleRozpad);
        } else if (SystemConfig.orderType == 3) {
            tvActionBarTitle.setText(R.string.act_ord_titleProdej);
            tvActionBarSecondTitle.setText(R.string.act_ord_titleJednoduchy);
        } else if (SystemConfig.orderType == 4) {
            tvActionBarTitle.setText(R.string.act_ord_titleProdej);
            tvActionBarSecondTitle.setText(R.string.act_ord_titleRozpad);
        } else if (SystemConfig.orderType == 5) {
            tvActionBarTitle.setText(R.string.act_ord_titleNabidka);
            tvActionBarSecondTitle.setText("");
        } else if (SystemConfig.orderType == 6) {
            tvActionBarTitle.setText(R.string.act_ord_titleListing);
            tvActionBarSecondTitle.setText("");
        } else if (SystemConfig.orderType == 7) {
            tvActionBarTitle.setText(R.string.act_ord_titlePrijemka);
            tvActionBarSecondTitle.setText("");
        } else {
            tvActionBarTitle.setText(R.string.act_ordHead_doklad);
        }

        rlOnlineStatusBar = findViewById(R.id.rl_order_online_status);
        tvOnlineStatusBar = findViewById(R.id.tv_order_online_status_text);

        drawer = findViewById(R.id.dl_filter_order);
        drawer.clearAnimation();

        toolbar = findViewById(R.id.tb_filter_order);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.storno, R.string.storno);

        // Posted runnables run only after onCreate returns, so this runs after toggle.syncState()
        // and replaces the drawer toggle's icon with the filter icon. In history mode a second
        // post further down runs after this one and clears the icon again.
        toolbar.post(new Runnable() {
            public void run() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filtr, null);
                toolbar.setNavigationIcon(drawable);
            }
        });

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nv_filter_order);
        navHeader = navigationView.getHeaderView(0);
        btDrawerOk = navHeader.findViewById(R.id.bt_nav_order_filter_ok);
        spinnerOrderGroup = navHeader.findViewById(R.id.sp_nav_order_filter_group);
        spinnerOrderType = navHeader.findViewById(R.id.sp_nav_order_filter_type);
        radioGroup = navHeader.findViewById(R.id.rg_nav_order_filter_main);
        checkBoxGroup = navHeader.findViewById(R.id.cb_nav_order_filter_group);
        checkBoxType = navHeader.findViewById(R.id.cb_nav_order_filter_type);
        checkBoxStock = navHeader.findViewById(R.id.cb_nav_order_filter_stock);
        checkBoxAction = navHeader.findViewById(R.id.cb_nav_order_filter_action);
        checkBoxListing = navHeader.findViewById(R.id.cb_nav_order_filter_listing);
        cbFulltext = findViewById(R.id.cb_order_fulltext);
        svFulltext = findViewById(R.id.sv_order_fulltext);
        rlFulltext = findViewById(R.id.rl_order_fulltext);
        rlSelectedFilter = findViewById(R.id.rl_order_selectedFilter);
        spinnerSort = navHeader.findViewById(R.id.sp_nav_order_filter_sort);
        switchSortBy = navHeader.findViewById(R.id.sw_nav_order_filter_sort);
        tvSortByAsc = navHeader.findViewById(R.id.tv_nav_order_filter_asc);
        tvSortByDesc = navHeader.findViewById(R.id.tv_nav_order_filter_desc);
        tvFilterAll = navHeader.findViewById(R.id.tv_nav_order_filter_all);
        tvFilterDocument = navHeader.findViewById(R.id.tv_nav_order_filter_document);
        tvFilterLastDays = navHeader.findViewById(R.id.tv_nav_order_filter_lastDays);
        tvFilterNotOrderedDays = navHeader.findViewById(R.id.tv_nav_order_filter_notOrderedDays);
        llPriceFlags = navHeader.findViewById(R.id.ll_nav_order_filter_priceFlag);
        llNewsFlags = navHeader.findViewById(R.id.ll_nav_order_filter_newsFlag);
        btAddAllToOffer = navHeader.findViewById(R.id.bt_nav_order_filter_addAllToOffer);

        // The add-all button is only offered for orderType 5.
        if (SystemConfig.orderType != 5) {
            btAddAllToOffer.setVisibility(View.GONE);
        }

        // Each index hides one drawer control per global settings. Indices 0 to 12 and 14 are used
        // here; 13 is not.
        if(!SystemConfig.globalSettings.isFilterItemAllowed(0)){
            navHeader.findViewById(R.id.tv_nav_order_filter_priceFlag).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(1)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_normal).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(2)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_action).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(3)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_sale).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(4)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_liquidation).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(5)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_damaged).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(6)){
            navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_news).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(7)){
            navHeader.findViewById(R.id.tv_nav_order_filter_action).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(8)){
            navHeader.findViewById(R.id.cb_nav_order_filter_action).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(9)){
            navHeader.findViewById(R.id.tv_nav_order_filter_news).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(10)){
            navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_normal).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(11)){
            navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_news).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(12)){
            navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_bazar).setVisibility(View.GONE);
        }
        if(!SystemConfig.globalSettings.isFilterItemAllowed(14)){
            navHeader.findViewById(R.id.cb_nav_order_filter_listing).setVisibility(View.GONE);
        }

        // A non-empty configured name replaces the layout's default label. An empty one keeps it.
        if(!SystemConfig.globalSettings.getFilterItemName(0).equals("")){
            TextView tv = navHeader.findViewById(R.id.tv_nav_order_filter_priceFlag);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(0)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(1).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_normal);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(1)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(2).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_action);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(2)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(3).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_sale);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(3)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(4).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_liquidation);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(4)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(5).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_damaged);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(5)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(6).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_priceFlag_news);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(6)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(7).equals("")){
            TextView tv = navHeader.findViewById(R.id.tv_nav_order_filter_action);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(7)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(8).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_action);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(8)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(9).equals("")){
            TextView tv = navHeader.findViewById(R.id.tv_nav_order_filter_news);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(9)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(10).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_normal);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(10)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(11).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_news);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(11)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(12).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_newsFlag_bazar);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(12)));
        }
        if(!SystemConfig.globalSettings.getFilterItemName(14).equals("")){
            TextView tv = navHeader.findViewById(R.id.cb_nav_order_filter_listing);
            tv.setText(String.valueOf(SystemConfig.globalSettings.getFilterItemName(14)));
        }

        // The list is created before setCheckBoxesPriceFlag() runs. onDrawerClosed reads it
        // together with checkBoxesPriceFlagValues by the same index.
        priceFlagsCheckboxes = new ArrayList<>();
        setCheckBoxesPriceFlag();

        newsFlagsCheckboxes = new ArrayList<>();
        setCheckBoxesNewsFlag();

        active = true;


        threadRunning = false;
        threadFinished = false;

        tv_totalMargin = findViewById(R.id.tv_items_totalMargin);
        tv_totalPriceValue = findViewById(R.id.tv_items_totalPriceValue);
        tv_totalPriceVatValue = findViewById(R.id.tv_items_totalPriceVatValue);
        tv_totalMarginValue = findViewById(R.id.tv_items_totalMarginValue);
        tv_totalItemsCountValue = findViewById(R.id.tv_items_itemsCountValue);
        ll_marginLine = findViewById(R.id.ll_items_footer_marginLine);
        ll_stravenkyLine = findViewById(R.id.ll_items_footer_stravenky_line);
        tv_totalStravenkyValue = findViewById(R.id.tv_items_marginStravenkyWithoutVatValue);
        tv_totalStravenkyVatValue = findViewById(R.id.tv_items_marginStravenkyWithVatValue);

        tv_selectedFilter = findViewById(R.id.tv_order_selectedFilter);

        progressLayout = findViewById(R.id.rl_progress_order);
        progressLayout.setVisibility(View.GONE);

        listView = findViewById(R.id.lv_items);

        itms = new Items();

        SystemFunctions.printComment("OrderActivity > onCreate(): EXTRA-ORD-HISTORY-POSITION " + getIntent().getIntExtra("EXTRA-ORD-HISTORY-POSITION", -1));

        // History ID 0 means a live document, and any other value opens that order read-only.
        // Position defaults to -1 when absent.
        orderIDFromHistory = getIntent().getIntExtra("EXTRA-ORD-HISTORY-ID", 0);
        positionOrderHistory = getIntent().getIntExtra("EXTRA-ORD-HISTORY-POSITION", -1);

        // Both caches are switched on before any list loads. The cache is preloaded with the
        // running visit order's lines, or else with the history order's lines. orderRunning is set
        // only when a visit order exists.
        OrderDet.setUseCache(true);
        Stock.setUseCache(true);
        if (SystemConfig.visitOrder != null) {
            OrderDet.insertAllToCache(SystemConfig.visitOrder.getOrderDets());
            SystemFunctions.printComment("OrderActivity > onCreate(): orderRunning = true");
            SystemConfig.orderRunning = true;
        } else if (orderIDFromHistory != 0) {
            OrderDet.insertAllToCache((new Order(orderIDFromHistory)).getOrderDets());
        }


//////////////////        ADAPTER        //////////////////
        headerLayoutTemplate = new HeaderLayoutTemplate();
        // Template choice: offer type 5 first, then a live document (history ID 0), then history.
        // Each falls back to a built-in PROGRAM template when no name is configured or the name
        // loads nothing (ID 0).
        if (SystemConfig.orderType == 5) {
            if(!SystemConfig.globalSettings.getTemplateOffer().equals("")){
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOffer());
            }
            if(headerLayoutTemplate.getID()==0){
                headerLayoutTemplate = new HeaderLayoutTemplate("item_offer_adapter","PROGRAM");
            }
        } else if (orderIDFromHistory == 0) {
            if(!SystemConfig.globalSettings.getTemplateOrder().equals("")){
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrder());
            }
            if(headerLayoutTemplate.getID()==0){
                headerLayoutTemplate = new HeaderLayoutTemplate("item_adapter_2","PROGRAM");
            }
        } else {
            if(!SystemConfig.globalSettings.getTemplateOrderHistoryDet().equals("")){
                headerLayoutTemplate.loadPerTemplateName(SystemConfig.globalSettings.getTemplateOrderHistoryDet());
            }
            if(headerLayoutTemplate.getID()==0){
                headerLayoutTemplate = new HeaderLayoutTemplate("item_history_adapter_2","PROGRAM");
            }
        }

        SystemFunctions.printComment("OrderActivity > onCreate(): Nacitam sablonu podle: "+SystemConfig.globalSettings.getTemplateOrder());
        SystemFunctions.printComment("OrderActivity > onCreate(): Nastavuju orderBy: "+headerLayoutTemplate.getOrderByResourceName());
        SystemConfig.filterConfig.order_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.order_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // The header parameters must be calculated before getFinalHeight() sizes the header row
        // below.
        headerLayoutTemplate.getHeaderLayoutParams();
        headerLayoutTemplate.calcHeaderLayoutParams();

        rlItems = findViewById(R.id.rl_order_header);
        adapterLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerLayoutTemplate.getFinalHeight());
        rlItems.setLayoutParams(adapterLayoutParams);
        // Every key below must yield a value from headerLayoutParams. If one yields null, the
        // chained setAllToHeader call throws NullPointerException.
        tvItemID = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemID").setAllToHeader(findViewById(R.id.tv_itemHeader_itemID), R.string.act_itemDet_ID, tbItems + ".itemID");
        tvItemReference = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_reference").setAllToHeader(findViewById(R.id.tv_itemHeader_reference), R.string.act_itemDet_refCislo, tbItems + ".reference");
        tvItemNote = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_note").setAllToHeader(findViewById(R.id.tv_itemHeader_note), R.string.act_itemDet_nazevAlt, tbItems + ".note");
        tvItemName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_name").setAllToHeader(findViewById(R.id.tv_itemHeader_name), R.string.act_itemDet_nazev, tbItems + ".nameDiacr");
        tvItemPiecePack = Objects.requireNonNull(headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_piecePack")).setAllToHeader(findViewById(R.id.tv_itemHeader_piecePack), R.string.act_itemDet_ksBal, tbItems + ".packageUnit");
        tvItemWeight = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_weight").setAllToHeader(findViewById(R.id.tv_itemHeader_weight), R.string.act_itemDet_hmotnost, tbItems + ".weight");
        tvItemTax = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_tax").setAllToHeader(findViewById(R.id.tv_itemHeader_tax), R.string.act_itemDet_dph, tbItems + ".tax");
        tvItemGroup = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_group").setAllToHeader(findViewById(R.id.tv_itemHeader_group), R.string.act_itemDet_skupina, tbItems + ".grp");
        tvItemType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_type").setAllToHeader(findViewById(R.id.tv_itemHeader_type), R.string.act_itemDet_druh, tbItems + ".type");
        tvItemVendor = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_vendor").setAllToHeader(findViewById(R.id.tv_itemHeader_vendor), R.string.act_itemDet_dodavatel, "");
        tvItemMJ = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_mj").setAllToHeader(findViewById(R.id.tv_itemHeader_mj), R.string.act_itemDet_mj, tbItems + ".mj");
        tvItemBuyPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_buyPrice").setAllToHeader(findViewById(R.id.tv_itemHeader_buyPrice), R.string.act_itemDet_nakupniCena, "");
        tvItemPriceListPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_pricelistPrice").setAllToHeader(findViewById(R.id.tv_itemHeader_pricelistPrice), R.string.act_itemDet_cenikovaCena, "");
        tvItemBlocked = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blocked").setAllToHeader(findViewById(R.id.tv_itemHeader_blocked), R.string.act_itemDet_blokovany, tbItems + ".blocking");
        tvItemBlockeDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockeDisc").setAllToHeader(findViewById(R.id.tv_itemHeader_blockeDisc), R.string.act_itemDet_blokSlev, tbItems + ".discountAllow");
        tvItemBlockQuantDisc = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_blockQuantDisc").setAllToHeader(findViewById(R.id.tv_itemHeader_blockQuantDisc), R.string.act_itemDet_blokMnSlev, tbItems + ".discountQuantAllow");
        tvItemPriceType = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceType").setAllToHeader(findViewById(R.id.tv_itemHeader_priceType), R.string.act_itemDet_typCeny, "");
        tvItemPriceFlag = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceFlag").setAllToHeader(findViewById(R.id.tv_itemHeader_priceFlag), R.string.act_itemDet_priznakCeny, tbItems + ".priceFlag");
        tvItemPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_price").setAllToHeader(findViewById(R.id.tv_itemHeader_price), R.string.act_itemDet_cena, "");
        tvItemCount = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemCount").setAllToHeader(findViewById(R.id.tv_itemHeader_itemCount), R.string.act_itemDet_pocet, "");
        tvItemStock = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemStock").setAllToHeader(findViewById(R.id.tv_itemHeader_itemStock), R.string.act_itemDet_skladem, "");
        tvItemTypeAlt = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_typeAlt").setAllToHeader(findViewById(R.id.tv_itemHeader_typeAlt), R.string.act_itemDet_druhAlt, "");
        tvItemPriceFotUnit = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_priceForUnit").setAllToHeader(findViewById(R.id.tv_itemHeader_priceForUnit), R.string.act_itemDet_prodejniCenaBezDPHZaJednotku, "");
        tvItemFinalPrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_finalPrice").setAllToHeader(findViewById(R.id.tv_itemHeader_finalPrice), R.string.act_itemDet_cenaFinalni, "");
        tvItemMargin = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_margin").setAllToHeader(findViewById(R.id.tv_itemHeader_margin), R.string.act_itemDet_marze, "");
        tvItemLinePrice = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_linePrice").setAllToHeader(findViewById(R.id.tv_itemHeader_linePrice), R.string.act_itemDet_cenaFinalniCelkem, "");
        tvItemDelivered = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_itemDelivered").setAllToHeader(findViewById(R.id.tv_itemHeader_itemDelivered), R.string.act_itemDet_dodano, "");
        tvItemLastOrderedDays = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_lastOrderedDays").setAllToHeader(findViewById(R.id.tv_itemHeader_lastOrderedDays), R.string.act_itemDet_objednanoNaposledyPred, "");
        tvItemObMj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obMj").setAllToHeader(findViewById(R.id.tv_itemHeader_obMj), R.string.act_itemDet_obMj, tbItems + ".OBMJ");
        tvItemObBj = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obBj").setAllToHeader(findViewById(R.id.tv_itemHeader_obBj), R.string.act_itemDet_obBj, tbItems + ".OBBJ");
        tvItemObName = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_obName").setAllToHeader(findViewById(R.id.tv_itemHeader_obName), R.string.act_itemDet_obNazev, tbItems + ".OBName");
        tvDiscountPercent = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_discountPercent").setAllToHeader(findViewById(R.id.tv_itemHeader_discountPercent), R.string.act_itemDet_slevaProcent, "");
        tvDeliveredCovered = headerLayoutTemplate.headerLayoutParams.get("tv_itemAdapter_deliveredCovered").setAllToHeader(findViewById(R.id.tv_itemHeader_deliveredCovered), R.string.act_itemDet_nedodaneNevykryte, "");

//////////////////        FILTR        //////////////////
        filter = new Filter();
        SystemConfig.filterConfig.initOrderFilter();
        filter.resetUserFilter();

        // Listing mode locks the listing filter on, disables the fulltext checkbox and hides the
        // totals footer.
        if (SystemConfig.orderType == 6) {
            SystemConfig.filterConfig.order_listingChecked = true;
            checkBoxListing.setEnabled(false);
            cbFulltext.setEnabled(false);
            findViewById(R.id.ll_items_footer).setVisibility(View.GONE);
        }

        // Set again after initOrderFilter(), so whatever it wrote to these two fields is
        // overwritten by the template's sort.
        SystemConfig.filterConfig.order_orderBy = headerLayoutTemplate.getOrderByResourceName();
        SystemConfig.filterConfig.order_sortAsc = headerLayoutTemplate.getOrderByAsc();

        // Live document only: program conditions are added to whereConditionProgram on top of the
        // user filter that was just reset.
        if (orderIDFromHistory == 0) {
            getOrderedDays();

            // Strict listing limits the list to the customer's listing ID. History mode sets the
            // flag back to false.
            if (SystemConfig.visitCustomer.isStrictListing()) {
                strictListing = true;
                SystemFunctions.printCommentSys("OrderActivity > onCreate(): Zakaznik ma VYHRADNI listing: " + SystemConfig.visitCustomer.getListing(), 1);
                filter.whereConditionProgram.add(tbItemListing + ".listID = '" + SystemConfig.visitCustomer.getListing() + "'");
            }

            if (SystemFunctions.isOrderTypeSimple()) {
                if ((SystemConfig.visitOrder.getVendorID() > 0 && SystemConfig.visitOrder.getVendorID() < 99) ||
                        (SystemConfig.visitCustomer.getVendorID() > 0 && SystemConfig.visitCustomer.getVendorID() < 99)
                ) {
                    filter.whereConditionProgram.add(tbItems + ".supplierID == " + SystemConfig.visitOrder.getVendorID());
                }
            }

            // Sell types see only stockType 2. Order and offer types exclude it. Other types get
            // no stock condition.
            if (SystemFunctions.isOrderTypeSell()) {
                SystemConfig.filterConfig.order_stockChecked = true;
                filter.whereConditionProgram.add(tbStock + ".stockType = " + 2);
            } else if (SystemFunctions.isOrderTypeOrder() || SystemFunctions.isOrderTypeOffer()) {
                filter.whereConditionProgram.add(tbStock + ".stockType <> " + 2);
            }

            filter.whereConditionProgram.add(tbItems + ".deleted = 0");

            // For this transaction code, only items in groups marked divide = 1 are listed. For
            // groups A and B the condition reads "(<items>.grp = 'A' OR <items>.grp = 'B')".
            // filterCount only marks whether an " OR " is needed. With no such groups no condition
            // is added, but the dialog is still shown.
            if (SystemConfig.visitOrder.getTrnCode().equals("HHC10")) {
                ArticleGroups groups = new ArticleGroups();
                groups.getArticleGroups("divide = 1", null, null, null, null, null);
                if (groups.articleGroups.size() > 0) {
                    int filterCount = 0;
                    StringBuilder filterText = new StringBuilder("(");
                    for (ArticleGroup group : groups.articleGroups) {
                        if (filterCount != 0) {
                            filterText.append(" OR ");
                        }
                        filterText.append(tbItems + ".grp")
                                .append(" = '")
                                .append(group.getName())
                                .append("'");
                        filterCount = 1;
                    }
                    filterText.append(")");
                    filter.whereConditionProgram.add(filterText.toString());
                }
                SystemFunctions.getInstance().showDialogNeutral(
                        this,
                        DIALOG_INFO, getResources().getString(R.string.act_ord_editacePromoObjednavky),
                        true,
                        null
                );
            }

            // A PDP-only order lists only items with taxObligation = 1.
            if (SystemConfig.visitOrder.isOnlyPDP()) {
                filter.whereConditionProgram.add(tbItems + ".taxObligation = 1");
                SystemFunctions.getInstance().showDialogNeutral(
                        this,
                        DIALOG_INFO, getResources().getString(R.string.act_ord_editacePDPObjednavky),
                        true,
                        null
                );
            }

            // When an existing order (non-empty oid) is edited for a customer with a vendor, only
            // items of the order's vendor are listed. Several of these info dialogs can appear
            // together.
            if (!SystemConfig.visitOrder.getOid().equals("") && SystemConfig.visitCustomer.getVendorID() > 0) {
                filter.whereConditionProgram.add(tbItems + ".supplierID = " + SystemConfig.visitOrder.getVendorID());
                SystemFunctions.getInstance().showDialogNeutral(
                        this,
                        DIALOG_INFO, getResources().getString(R.string.act_ord_editaceVendorObjednavky),
                        true,
                        null
                );
            }

            filter.whereConditionProgram.add(tbItems + ".deleted = 0");

            if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0) != 0) {
                filterOrderID = getIntent().getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0);
                SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_document;
            }
            // Checked after NEW-ID, so when both extras are present the EDIT-ID value wins. Either
            // one switches the main filter to items on the document.
            if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0) {
                filterOrderID = getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0);
                SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_document;
            }

            // A new document (empty oid) or a HHC10 one opens the quantity keyboard at once. When
            // editing any other existing order, items whose group is a divide = 1 group are
            // refused with an info dialog and the keyboard is not opened.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Item lastItem = (Item) parent.getItemAtPosition(position);
                    SystemFunctions.printCommentSys("OrderActivity > listView.onClick: vybrana polozka " + lastItem.getItemID()+" "+lastItem.getName(), 1);
                    itemClickedPosition = position;
                    SystemFunctions.printComment("OrderActivity > onCreate(): Nastavuju itemClickedPosition na " + itemClickedPosition);

                    if (SystemConfig.visitOrder.getOid().equals("") || SystemConfig.visitOrder.getTrnCode().equals("HHC10")) {
                        actionShowKeyboard(lastItem);
                    } else {
                        SystemFunctions.printComment("OrderActivity > onCreate(): editace objednavky a neni promo");
                        ArticleGroups groups = new ArticleGroups();
                        groups.getArticleGroups("divide = 1", null, null, null, null, null);

                        if (groups.articleGroups.size() > 0) { // nalezeny skupiny
                            SystemFunctions.printComment("OrderActivity > onCreate(): nalezeny nejake skupiny pro oddeleni");
                            for (ArticleGroup group : groups.articleGroups) {
                                SystemFunctions.printComment("OrderActivity > onCreate(): porovnavam skupiny " + group.getName() + " a " + lastItem.getGroup());
                                if (group.getName().equals(lastItem.getGroup())) {
                                    SystemFunctions.printComment("OrderActivity > onCreat je tam");
                                    SystemFunctions.printComment("OrderActivity > onCreat je tam 2");
                                    SystemFunctions.getInstance().showDialogNeutral(
                                            mContext,
                                            DIALOG_INFO, getResources().getString(R.string.act_ord_editaceUpozorneniPromo),
                                            true,
                                            null
                                    );
                                    // Leaves the listener without calling actionShowKeyboard for a
                                    // matching group.
                                    return;
                                }
                            }
                        }
                        SystemFunctions.printComment("OrderActivity > onCreat neni tam ");
                        actionShowKeyboard(lastItem);
                    }
                }
            });

            // Returning true consumes the long press, so the item click listener does not also
            // fire. The item ID travels as a string extra.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                    Item lastItem = (Item) adapterView.getItemAtPosition(position);
                    SystemFunctions.printCommentSys("OrderActivity > listView.onLongClick: vybrana polozka " + lastItem.getItemID()+" "+lastItem.getName(), 1);

                    Intent singleItemActivityIntent = new Intent(view.getContext(), ItemDetailActivity.class);
                    singleItemActivityIntent.putExtra("EXTRA-ITEM-ID", Integer.toString(lastItem.getID()));

                    SystemFunctions.printComment("OrderActivity > onCreate() > listView.onItemLongClickListener(): EXTRA-ITEM-ID " + lastItem.getID());

                    startActivity(singleItemActivityIntent);

                    return true;
                }
            });

        } else { // historie
            // Runs after the filter icon post above because both are queued on the same view in
            // order, so a history screen ends with no navigation icon.
            toolbar.post(new Runnable() {
                public void run() {
                    toolbar.setNavigationIcon(null);
                }
            });

            strictListing = false;

            // History mode: the filter drawer stays locked closed and fulltext is hidden, so only
            // the document's own lines are shown.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            filterOrderID = orderIDFromHistory;
            SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_document;

            rlSelectedFilter.setVisibility(View.GONE);

            svFulltext.clearFocus();
            rlSelectedFilter.requestFocus();
            rlFulltext.setVisibility(View.GONE);

            ll_stravenkyLine.setVisibility(View.GONE);
            hideKeyboard(this);
        }

        fillSortSpinner();

        // Checked before the cbFulltext listener is attached further down, so this does not start
        // a search during setup.
        cbFulltext.setChecked(true);

        fillFillterFromConfig();

        // Group and type spinners are filled only for a live document; history mode locks the
        // drawer.
        if (orderIDFromHistory == 0) {
            fillOrderGroupSpinner();
            fillOrderTypeSpinner();
        }

        checkFilterFromConfig();
        filterOrderID = 0;

//////////////////        THREAD        //////////////////
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();

        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);

        // The adapter starts empty and is filled by reloadAdapterSpinner(). History uses its own
        // adapter bound to the history order ID.
        if (orderIDFromHistory == 0) {
            boolean isListing = false;
            if (SystemConfig.orderType == 6) {
                isListing = true;
            }
            itemAdapter = new ItemAdapter(this, R.layout.adapter_item_2, new ArrayList<>(), headerLayoutTemplate, isListing, lastOrderedDays);
            listView.setAdapter(itemAdapter);
        } else {
            adapterHistory = new ItemHistoryAdapter(this, R.layout.adapter_item_history, new ArrayList<>(), orderIDFromHistory, headerLayoutTemplate);
            listView.setAdapter(adapterHistory);
        }

        // Any relayout of the list hides the progress overlay unless the filter drawer is open.
        // This pairs with onDrawerOpened, which shows it.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                if (!drawer.isDrawerOpen(navigationView)) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        reloadAdapterSpinner(filter.getWhereConditionNew());

        // The recount message appears only for a non-null, non-empty text. OK clears it so it is
        // not shown again.
        if (SystemConfig.visitOrderToShip != null) {
            if (SystemConfig.orderShippingStockRecount != null) {
                if (!SystemConfig.orderShippingStockRecount.equals("")) {

                    SystemFunctions.getInstance()
                            .showDialog(
                                    this, DIALOG_QUESTION,
                                    Html.fromHtml(getResources().getString(R.string.act_ord_prepocitanyPoctyKusu) + SystemConfig.orderShippingStockRecount),
                                    false,
                                    null,
                                    getResources().getString(R.string.ok),
                                    null,
                                    null,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            SystemConfig.orderShippingStockRecount = "";
                                        }
                                    },
                                    null
                            );
                }
            }
        }

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            // The overlay covers the list while filters are edited. active is cleared before the
            // reload that follows closing.
            @Override
            public void onDrawerOpened(View view) {
                SystemFunctions.printCommentSys("OrderActivity > drawer.onDrawerOpened(): Otevren filtr.", 1);
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.bringToFront();
                active = false;
                hideKeyboard(OrderActivity.this);
            }

            // Copies every drawer widget into filterConfig and writes the chosen sort back into
            // the template with saveToDb(), so the sort is kept for the next opening. The list is
            // then reloaded through applyFulltextSearch().
            @Override
            public void onDrawerClosed(View view) {
                SystemFunctions.printCommentSys("OrderActivity > drawer.onDrawerOpened(): Zavren filtr.", 1);
                SystemConfig.filterConfig.order_sortAsc = switchSortBy.isChecked();
                // spinnerSortResourceNames is indexed by spinner position, so it must list exactly
                // the spinner's entries in the same order.
                SystemConfig.filterConfig.order_orderBy = spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()];

                headerLayoutTemplate.setOrderByResourceName(spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                SystemFunctions.printComment("OrderActivity > onCreate() > onDrawerClosed(): Ukladam orderBy: "+spinnerSortResourceNames[spinnerSort.getSelectedItemPosition()]);
                headerLayoutTemplate.setOrderByAsc(switchSortBy.isChecked());
                headerLayoutTemplate.saveToDb();

                cbFulltext.setChecked(true);
                SystemConfig.filterConfig.order_radioGroupMainChecked = radioGroup.getCheckedRadioButtonId();
                SystemConfig.filterConfig.order_groupCkecked = checkBoxGroup.isChecked();
                SystemConfig.filterConfig.order_typeChecked = checkBoxType.isChecked();
                SystemConfig.filterConfig.order_stockChecked = checkBoxStock.isChecked();
                SystemConfig.filterConfig.order_actionChecked = checkBoxAction.isChecked();
                SystemConfig.filterConfig.order_listingChecked = checkBoxListing.isChecked();
                SystemConfig.filterConfig.order_spinnerGroupSelected = spinnerOrderGroup.getSelectedItemPosition();
                SystemConfig.filterConfig.order_spinnerTypeSelected = spinnerOrderType.getSelectedItemPosition();

                // Rebuilt from scratch on every close. priceFlagsCheckboxes.get(i) pairs with
                // checkBoxesPriceFlagValues[i], so both must keep the same length and order.
                SystemConfig.filterConfig.order_checkboxPriceFlagSelected.clear();
                if (priceFlagsCheckboxes != null) {
                    for (int i = 0; i < priceFlagsCheckboxes.size(); i++) {
                        if (priceFlagsCheckboxes.get(i).isChecked()) {
                            SystemConfig.filterConfig.order_checkboxPriceFlagSelected.add(checkBoxesPriceFlagValues[i]);
                        }
                    }
                }

                // Same index pairing as the price flags: newsFlagsCheckboxes.get(i) maps to
                // checkBoxesNewsFlagValues[i].
                SystemConfig.filterConfig.order_checkboxNewsFlagSelected.clear();
                if (newsFlagsCheckboxes != null) {
                    for (int i = 0; i < newsFlagsCheckboxes.size(); i++) {
                        if (newsFlagsCheckboxes.get(i).isChecked()) {
                            SystemConfig.filterConfig.order_checkboxNewsFlagSelected.add(checkBoxesNewsFlagValues[i]);
                        }
                    }
                }

                // With the document filter chosen, the query is cleared so fulltext does not
                // narrow the lines already on the document.
                if (SystemConfig.filterConfig.order_radioGroupMainChecked == R.id.rb_nav_order_filter_document) {
                    svFulltext.setQuery("", false);
                }

                applyFulltextSearch(svFulltext.getQuery().toString());
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        spinnerOrderGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // A spinner reports its initial selection once it is laid out. That first call
                // must not tick the group checkbox; only later user choices do.
                if (!spinnerOrderGroupSelected) { // prvne spusteno postupne v priprave drawerLayout, nechci aby se zaskrtnul CB
                } else {
                    checkBoxGroup.setChecked(true);
                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderGroup.setOnItemSelectedListener(): Zaskrtavam automaticky checkBox skupin.", 1);
                }
                spinnerOrderGroupSelected = true;

                // Closes without animation, which ends in onDrawerClosed and applies the filter.
                drawer.closeDrawer(Gravity.START, false);
                // Position 0 is the "no selection" entry, so the group checkbox is unticked.
                if (position == 0) {
                    checkBoxGroup.setChecked(false);
                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderGroup.setOnItemSelectedListener(): Vybrana prvni polozka seznamu skupin. Odskrtavam checkBox skupin.", 1);
                } else {

                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderGroup.setOnItemSelectedListener(): Vybrana polozka seznamu skupin.", 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                SystemFunctions.printCommentSys("OrderActivity > spinnerOrderGroup.onNothingSelected(): Zadna skupina nevybrana.", 1);
            }
        });

        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Same first-call guard as the group spinner: the setup-time selection leaves
                // checkBoxType alone.
                if (!spinnerOrderTypeSelected) { // prvne spusteno postupne v priprave drawerLayout
                } else {
                    checkBoxType.setChecked(true);
                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderType.setOnItemSelectedListener(): Zaskrtavam automaticky checkBox druhu.", 1);
                }
                spinnerOrderTypeSelected = true;

                drawer.closeDrawer(Gravity.START, false);
                // Position 0 means no type chosen, so the type checkbox is unticked.
                if (position == 0) {
                    checkBoxType.setChecked(false);
                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderType.setOnItemSelectedListener(): Vybrana prvni polozka seznamu druhu. Odskrtavam checkBox druhu.", 1);
                } else {
                    SystemFunctions.printCommentSys("OrderActivity > spinnerOrderType.setOnItemSelectedListener(): Vybrana polozka seznamu druhu.", 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                SystemFunctions.printCommentSys("OrderActivity > spinnerOrderGroup.onNothingSelected(): Zadny druh nevybran", 1);
            }
        });

        checkBoxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    SystemFunctions.printCommentSys("OrderActivity > checkBoxType.onCheckedChanged(): Zaskrtnut checkBox druhu", 1);
                    // Ticking the checkbox with no type chosen opens the spinner so the user picks
                    // one.
                    if (spinnerOrderType.getSelectedItemPosition() == 0) {
                        SystemFunctions.printCommentSys("OrderActivity > checkBoxType.onCheckedChanged(): Neni vybrana hodnota ve spinneru druhu, oteviram ho.", 1);
                        spinnerOrderType.performClick();
                    }
                } else {
                    SystemFunctions.printCommentSys("OrderActivity > checkBoxType.onCheckedChanged(): Odskrtnut checkBox druhu", 1);
                }
            }
        });

        checkBoxGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    SystemFunctions.printCommentSys("OrderActivity > checkBoxGroup.onCheckedChanged(): Zaskrtnut checkBox skupiny", 1);
                    // Opening is posted to run after the current check event is finished.
                    if (spinnerOrderGroup.getSelectedItemPosition() == 0) {
                        SystemFunctions.printCommentSys("OrderActivity > checkBoxGroup.onCheckedChanged(): Neni vybrana hodnota ve spinneru skupiny, oteviram ho.", 1);
                        spinnerOrderGroup.post(new Runnable() {
                            @Override
                            public void run() {
                                spinnerOrderGroup.performClick();
                            }
                        });

                    }
                } else {
                    SystemFunctions.printCommentSys("OrderActivity > checkBoxGroup.onCheckedChanged(): Odskrtnut checkBox skupiny", 1);
                }
            }
        });

        // The text labels forward taps to the switch and the radio group, acting as larger tap
        // targets.
        tvSortByAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvSortByAsc.onClick(): Klknuto na razeni vzestupne.", 1);
                switchSortBy.setChecked(false);
            }
        });
        tvSortByDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvSortByDesc.onClick(): Klknuto na razeni sestupne.", 1);
                switchSortBy.setChecked(true);
            }
        });
        tvFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvFilterAll.onClick(): Klknuto na filtr vsech dokladu", 1);
                radioGroup.check(R.id.rb_nav_order_filter_all);
            }
        });
        tvFilterDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvFilterDocument.onClick(): Klknuto na filtr polozek na dokladu", 1);
                radioGroup.check(R.id.rb_nav_order_filter_document);
            }
        });
        tvFilterLastDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvFilterLastDays.onClick(): Klknuto na filtr poslednich x dni", 1);
                radioGroup.check(R.id.rb_nav_order_filter_lastDays);
            }
        });

        tvFilterNotOrderedDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > tvFilterNotOrderedDays.onClick(): Klknuto na filtr neobjednanych vice nez x dni", 1);
                radioGroup.check(R.id.rb_nav_order_filter_notOrderedDays);
            }
        });

        svFulltext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {

                SystemFunctions.printCommentSys("OrderActivity > svFulltext.onQueryTextSubmit(): Kliknuto na odeslat fulltext: " + text, 1);
                active = false;

                applyFulltextSearch(svFulltext.getQuery().toString());

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(svFulltext.getWindowToken(), 0);
                }

                // Returning true marks the submit as handled after the keyboard is hidden.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // One or two characters do nothing. From the third character every change reloads,
                // so typing "abc" searches first at "c". An empty field reloads without text.
                if (newText.length() > 2) {
                    active = false;


                    // A typed search leaves the "items on document" filter for "all", so results
                    // are not limited to lines already ordered.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_order_filter_document) {
                        SystemConfig.filterConfig.order_radioGroupMainChecked = R.id.rb_nav_order_filter_all;
                        radioGroup.check(SystemConfig.filterConfig.order_radioGroupMainChecked);
                    }
                    applyFulltextSearch(svFulltext.getQuery().toString());


                } else if (newText.length() == 0) {
                    active = false;
                    applyFulltextSearch("");

                }
                // Returning false leaves SearchView's own handling of the change in place.
                return false;
            }
        });


        cbFulltext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SystemFunctions.printCommentSys("OrderActivity > cbFulltext.onCheckedChanged(): Kliknuto na checkBox fulltext, zakliknuto: " + isChecked, 1);
                active = false;

                applyFulltextSearch(svFulltext.getQuery().toString());
            }
        });

        btDrawerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > btDrawerOk.onClick(): Kliknuto na OK pro zavreni draweru s filtry", 1);
                drawer.closeDrawer(Gravity.START, false);
            }
        });

        // The menu holds one item, the icon button, which arrives as index 0 in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        mContext);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0, 102, 255)));
                // set item width
                openItem.setWidth(170);
                // set item title
                openItem.setTitle("Open");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(R.drawable.shape_button_menu);
                // set item width
                deleteItem.setWidth(130);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_prenos);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // Swipe actions exist only when add-ons 5 and 7 are both allowed, on a live document, and
        // not for offer (5) or listing (6).
        if (SystemConfig.globalSettings.isAddOnAllowed(5) && SystemConfig.globalSettings.isAddOnAllowed(7)) {
            if (orderIDFromHistory == 0) {
                // zobrazit nabidku jen v objednavce, nikoliv v nabidce nebo listingu
                if (SystemConfig.orderType != 6 && SystemConfig.orderType != 5) {
                    listView.setMenuCreator(creator);
                }
            }
        }

        // Index 0 asks for an online stock refresh of the swiped item. itemAdapter exists here
        // because the menu is only set in live mode.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        SystemFunctions.printCommentSys("OrderActivity > listView.onMenuItemClick: Kliknuto na online aktualizaci skladu ", 1);
                        if (!SystemFunctions.checkInternetConnection(mContext)) {

                            SystemFunctions.getInstance()
                                    .showDialog(
                                            mContext,
                                            DIALOG_INFO,
                                            getResources().getString(R.string.neniInternet),
                                            true,
                                            "",
                                            getResources().getString(R.string.ok),
                                            "",
                                            null,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            },
                                            null
                                    );
                        } else {
                            rlOnlineStatusBar.setVisibility(View.VISIBLE);
                            tvOnlineStatusBar.setText(getResources().getString(R.string.act_ord_nacitamData));
                            rlOnlineStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

                            // The stock record is chosen by the item's ID and the stock type that
                            // matches the order type.
                            Item item = itemAdapter.getItem(position);
                            SystemFunctions.printCommentSys("OrderActivity > listView.onMenuItemClick: spustena online aktualizaci skladu pro polozku " + item.getItemID()+" "+item.getName(), 1);
                            int stockType = SystemFunctions.getInstance().getStockTypeByOrderType();
                            Stock st = new Stock(item.getItemID(), stockType);

                            OnlineTransferBuffer onlineTransferBuffer = new OnlineTransferBuffer(new Date().getTime(), 0L, "Stock", st.getID(), 0, "", "GetStavSkladem", "", 0, 0L, 0, 0, 0, "", 2, 0, 0);
                            // The buffer row is stored before the transfer starts.
                            onlineTransferBuffer.saveToDb();
                            NotificationOnline.runOnlineTransfer(mActivity, "STOCK_UPDATE", onlineTransferBuffer, true);
                        }
                        break;
                }
                // Returning false lets the list close the swiped menu.
                return false;
            }
        });

        // Runs at the end of onCreate, after the adapter and filters are in place.
        if (getIntent().getBooleanExtra("EXTRA_SEND_MAIL", false)) {
            sendMail();
        }

        // Adds every item currently held in itms to the offer, then reloads the list.
        btAddAllToOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemFunctions.printCommentSys("OrderActivity > btAddAllToOffer.onClick(): Kliknuto na pridani polozek do nabidky", 1);
                drawer.closeDrawer(Gravity.START, false);
                addToOffer(itms.items);
                reloadAdapter();
            }
        });
    }

    /**
     * True only when the visiting customer has strict listing on a live document.
     */
    boolean strictListing;
}
