package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import cz.xb1.perseus.adapters.ItemAdapter;
import cz.xb1.perseus.adapters.ItemHistoryAdapter;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.Items;
import cz.xb1.perseus.system.Filter;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import java.util.ArrayList;
import java.util.HashMap;
import static cz.xb1.perseus.system.DBD.tbItemListing;
import static cz.xb1.perseus.system.DBD.tbItems;
import static cz.xb1.perseus.system.DBD.tbStock;
import static cz.xb1.perseus.system.SystemFunctions.DIALOG_INFO;
import static cz.xb1.perseus.system.SystemFunctions.DIALOG_QUESTION;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.res.ResourcesCompat;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import cz.xb1.perseus.R;
import cz.xb1.perseus.structures.ArticleGroup;
import cz.xb1.perseus.structures.ArticleGroups;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import java.util.Date;
import java.util.Objects;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.text.TextUtils;
import cz.xb1.perseus.structures.Customers;
import cz.xb1.perseus.structures.ItemListings;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.DBD;
import java.util.Calendar;
import android.view.MenuItem;
import androidx.core.view.GravityCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.system.Print;
import cz.xb1.perseus.system.PrintTemplate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import android.widget.Toast;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.Visit;
import android.util.TypedValue;
import android.view.ViewGroup;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.SellPlace;
import android.database.DatabaseUtils;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.system.HeaderTextViewParams;
import java.lang.reflect.Method;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.CountDownTimer;
import cz.xb1.perseus.system.DatabaseHelper;
import java.io.File;

public class OrderActivity extends MotherActivityAppCompat implements KeyEvent.Callback {
    private DrawerLayout drawer;
    NavigationView navigationView;
    View navHeader;
    Toolbar toolbar;
    TextView tvActionBarTitle;
    RelativeLayout rlFulltext;
    RelativeLayout rlOnlineStatusBar;
    TextView tvOnlineStatusBar;
    LinearLayout ll_stravenkyLine;
    LinearLayout ll_marginLine;
    Menu menu;

    /*values and labels of checkboxes for user filter set by drawer menu*/
    // provazeni ynikatniho cisla s jednotliv;ym checkBoxem
    int[] checkBoxesPriceFlagValues;
    String[] checkBoxesPriceFlagLabels;
    int[] checkBoxesNewsFlagValues;
    String[] checkBoxesNewsFlagLabels;

    /*spinner for order sort*/
    // hlavni tridir podle spinneru
    Spinner spinnerSort;
    /**
     * Parallel to spinnerSortNames: the same index holds the display text there and the resource
     * id name here.
     */
    String[] spinnerSortResourceNames;
    // Pole hodnot pro spinnery
    String[] spinnerSortNames;
    // Adaptery
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    /*order type spinner*/
    // druh polzoek
    Spinner spinnerOrderType;
    String[] spinnerOrderTypeValues;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;
    /*order group spinner*/
    /**
     * spinnery a adaptery dole
     */
    // skupina polozek
    Spinner spinnerOrderGroup;
    String[] spinnerOrderGroupValues;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    /*sort button*/
    Button btDrawerOk;
    /*id of actual clicked item for OrderDet*/
    /**
     * -1 until a row has been clicked.
     */
    /**
     * -1 means no row has been picked yet.
     */
    /**
     * Minus one means no list position has been chosen yet. A single scan match sets it to 0.
     */
    int itemClickedPosition = -1;
    /**
     * Honeywell control keys
     */
    boolean scannerTabPressed = false;
    // scanner Honeywell
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    /**
     * Digits collected since the last prefix; cleared at each prefix and after each 13-character
     * code.
     */
    String honeywellScannedCode = "";

    RelativeLayout rlSelectedFilter;
    // Text Vieww zobrazujici stav aktualniho filtru
    TextView tv_selectedFilter;
    // uzivatelsky filter
    String selectedFilter;
    // prepinac
    SwitchCompat switchSortBy;
    TextView tvSortByAsc, tvSortByDesc;
    SearchView svFulltext;
    TextView tvFilterLastDays;
    TextView tvFilterDocument;
    TextView tvFilterNotOrderedDays;
    TextView tvFilterAll;
    SwipeMenuListView listView;

    TextView tvActionBarSecondTitle;
    TextView tvDeliveredCovered;


    CheckBox cbFulltext;
    //checkboxes
    CheckBox checkBoxAction;
    CheckBox checkBoxStock;
    CheckBox checkBoxType;
    /**
     * checkboxy tridiru
     */
    CheckBox checkBoxGroup;
    CheckBox checkBoxListing;
    /**
     * True only when the visiting customer has strict listing on a live document.
     */
    // je povoleno tridit podle zoznamu?
    boolean strictListing;

    Activity mActivity;
    Context mContext;
    /**
     * celkovy seznam produktu filtrovany podminkou, nacitat sem ale jednotlivě
     */
    //this collection contains actual loaded items from DB
    Items itms;
    ItemHistoryAdapter adapterHistory;
    ItemAdapter itemAdapter;
    RelativeLayout.LayoutParams adapterLayoutParams;
    /**
     * filter
     */
    HeaderLayoutTemplate headerLayoutTemplate;
    Handler handler;
    /**
     * The discard and offer-saving exits quit this thread before leaving.
     */
    HandlerThread handlerThread;
    /**
     * Cleared when the drawer opens and before each search-driven reload.
     */
    boolean active;
    boolean threadRunning;
    // Promenna rikajici, ze naplanovana uloha dobehla
    boolean threadFinished;
    // datova casta:
    // reference pro query builder
    Filter filter;

    FloatingActionButton miniHelp;

    TextView tvItemID,
            tvItemName,
            tvItemNote,
            tvItemMJ,
            tvItemVendor,
            tvItemStock,
            tvItemType,
            tvItemTypeAlt,
            tvItemPiecePack,
            tvItemPrice,
            tvItemMargin,
            tvItemLinePrice,
            tvItemWeight,
            tvItemBuyPrice,
            tvItemTax,
            tvItemDelivered,
            tvItemPriceType,
            tvItemLastOrderedDays,
            tvItemCount,
            tvItemGroup,
            tvItemReference,
            tvItemPriceListPrice,
            tvItemPriceFotUnit,
            tvItemObName,
            tvItemObMj,
            tvItemObBj;

    RelativeLayout rlItems;
    ArrayList<CheckBox> newsFlagsCheckboxes;
    // pole checkboxu
    ArrayList<CheckBox> priceFlagsCheckboxes;
    /**
     * hlavni filtry
     */
    RadioGroup radioGroup;
    LinearLayout llNewsFlags;
    LinearLayout llPriceFlags;

    /**
     * additional UI elements for new finalPrice element
     *
     * @see ItemAdapter
     */
    TextView tvItemFinalPrice;
    TextView tvItemPriceFlag;
    TextView tvItemBlockQuantDisc;
    TextView tvItemBlockeDisc;
    TextView tvItemBlocked;
    TextView tvDiscountPercent;


    /**
     * UI Elements for orderdet edit
     */
    TextView tv_totalItemsCountValue;
    TextView tv_totalPriceValue;
    TextView tv_totalPriceVatValue;// položky v košíku - currency
    TextView tv_totalStravenkyValue;
    TextView tv_totalStravenkyVatValue;// položky v košíku - currency
    TextView tv_totalMarginValue; // položky v košíku - currency


    RelativeLayout progressLayout;   // pocrovani pro kruh


    ContentValues marginIncrease;    //výdélex

    /**
     * Both flags stay false until the spinner's first onItemSelected call. That call comes from
     * setup, not the user, and is skipped.
     */
    boolean spinnerOrderGroupSelected = false;
    /**
     * See spinnerOrderGroupSelected; the same rule applies to the type spinner.
     */
    boolean spinnerOrderTypeSelected = false;

    /**
     * filtr pro zobrazeni polozek z jednoho vybraneho objednavky
     */
    int filterOrderID;
    /**
     * Zero means a new document built in SystemConfig.visitOrder. A nonzero value is the ID of an
     * existing document opened from history, and print, edit, header and back handling branch on
     * it.
     */
    /**
     * Stays 0 unless set. The copy, ship and edit dialogs all load their order from this ID.
     */
    int orderIDFromHistory;
    int positionOrderHistory;
    /*tracking if not allowed OrderDets are already deleted*/
    boolean notAllowedOrderDetsAlreadyDeleted = false;

    //Aby se defaultni padly na 40. Nasledne se meni pozdeji vypoctena hodnota jen v pripade, kdy je rozdilna
    int listViewMargin = 40;

    TextView tv_totalMargin;

    Button btAddAllToOffer;

    /**
     * HashMap to store actual order last order days
     */
    /**
     * The same map object is passed to ItemAdapter. getOrderedDays() is only called for a live
     * document.
     */
    HashMap<String, Integer> lastOrderedDays = new HashMap<String, Integer>();


    /**
     * Walks every loaded item once and prepares its price, order detail, stock and discount. It
     * logs how many items it handled. The flags below let other code see whether a pass is running
     * or done.
     */
    Runnable vlakno =  new Runnable() {
        public void run() {
                // The state is reset here on every start, so the same runnable can be posted again
                // after a finished pass.
                active = true;
                threadRunning = true;
                threadFinished = false;

                SystemFunctions.printComment("OrderActivity > vlakno: "+"Zacinam postDelayd");
                int count = itms.items.size();
                int numberOfChecked = 0;
                Item v = new Item();
                // The loop stops as soon as the list size differs from the size captured at the
                // start. If items are added or removed during a pass, the rest is skipped rather
                // than read at shifted positions. An empty list runs no pass and goes straight to
                // finished.
                for (int i=0;count == itms.items.size() && i<itms.items.size(); i++) {

                    try{
                        // If this read throws, v still holds the item from the previous pass, or
                        // the blank Item on the first pass, and the steps below run on it.
                        v = itms.items.get(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    SystemFunctions.printComment("OrderActivity > vlakno: "+"pocet na zacatku "+itms.items.size());

                        // Clearing active from outside stops the loop before the next item.
                        // Because run() sets active to true on entry, clearing it before the
                        // runnable starts does not stop it.
                        if (!active) {
                            SystemFunctions.printComment("OrderActivity > vlakno: "+"Uz neni aktivni, spoustim break");
                            break;
                        }

                            v.setPriceIfNeeded();
                            v.setOrderDet();
                    if(SystemConfig.visitOrder!=null) {
                            // The order detail is loaded for the current visit order only when one
                            // exists. Otherwise the detail from setOrderDet() is left as it is.
                            v.orderDet.loadPerItemItemIDAndOrdID(v.getItemID(), SystemConfig.visitOrder.getID());
                    }
                                                        /*
                                                        * stock, price and discount are computed only
                                                        * for items whose price is in state 0
                                                        */

                            if(v.price.getState(0)){
                                v.setStockQtyByType(SystemFunctions.getInstance().getStockTypeByOrderType());
                                v.price.seekPrice();
                                v.price.initDiscountTable("0");
                                v.price.calcDiscount();
                            }

                            // This count is lower than the starting size when the loop ended early
                            // through active or a size change.
                            numberOfChecked++;
                        SystemFunctions.printComment("OrderActivity > vlakno: "+"pocet na konci "+itms.items.size());
                }

                // threadFinished is set before threadRunning is cleared. A reader between the two
                // lines sees both true.
                threadFinished = true;
                threadRunning = false;


             SystemFunctions.printComment("OrderActivity > vlakno: "+"Koncim PostDelayed s poctem "+numberOfChecked);
        }
    };

/**
 * Item list for the current document. orderType selects the title, filters and swipe actions. A
 * non-zero EXTRA-ORD-HISTORY-ID opens a past order read-only instead.
 */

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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): dispatchKeyEvent KLiknuto na  " + event.getKeyCode() + "/" + event.getUnicodeChar() + "/" + event.getNumber());

        // Honeywell scanner
        if (honeywellRunning) {
            // The flag flips on every dispatched event, so only every second event adds a
            // character. Android sends a down and an up event per key, so this takes one digit per
            // key press. The up event of the prefix key restarts capture below, so digits end up
            // taken from the up events.
            if (honeywellFirstChar) {
                honeywellFirstChar = false;
            } else {
                honeywellFirstChar = true;
                honeywellScannedCode += event.getNumber();
            }

            // Capture ends at exactly 13 characters, the length of an EAN-13 code. A single match
            // runs the scanner action, and anything else falls back to the full-text search. The
            // buffer is emptied on both paths.
            if (honeywellScannedCode.length() == 13) {
                honeywellFirstChar = false;
                honeywellRunning = false;

                Items itms = new Items();

                // single quotes are doubled so the text stays inside the SQL literal
                String escapedCode = honeywellScannedCode.replace("'", "''");
                String where = "nameDiacr LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escapedCode + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escapedCode + "%'";
                if (filter.getJoinConditionArray().equals("")) {
                    // The scan condition is wrapped in parentheses and ANDed, so its OR terms
                    // cannot widen the program filter.
                    itms.getItems(filter.getWhereConditionProgram() + " AND (" + where + ")", null, null, null, filter.getOrderByConditionArray(), null);
                } else {
                    itms.getItems(filter.getJoinConditionArray(), filter.getWhereConditionProgram() + " AND (" + where + ")", null, DBD.tbItems + ".ID", null, filter.getOrderByConditionArray(), null);
                }

                if (itms.items.size() == 1) {
                    Item item = itms.items.get(0);
                    itemClickedPosition = OrderActivity.this.itms.indexOf(item.getItemID());
                    runScannerAction(item, honeywellScannedCode);
                    honeywellScannedCode = "";
                } else {
                    applyFulltextSearch(honeywellScannedCode);
                    honeywellScannedCode = "";
                }
            }
        }

        // Key code 32 is read as the Honeywell prefix. It is checked after the capture block, so a
        // 32 arriving during a scan restarts it with an empty buffer. The event is not consumed
        // and still reaches super.
        if (event.getKeyCode() == 32) {
            SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): precten prefix HONEYWELL");
            honeywellRunning = true;
            honeywellFirstChar = true;
            honeywellScannedCode = "";
        }

        // zpracovani ostatnich scaneru
        if (event.getKeyCode() == 66) {
            SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): zmacknuto ENTER");

            // Enter only ends a scan when Tab came right before it. For scanner type 2 the code is
            // read from the clipboard. For other types the flag stays set, so later Enters are
            // consumed here as well.
            if (scannerTabPressed) {
                SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): zmacknuto predtim TAB");
                if (SystemConfig.globalSettings.getScannerType() == 2) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String pasteData = null;
                    if (clipboard.hasPrimaryClip()) {
                        ClipData data = clipboard.getPrimaryClip();
                        ClipDescription clipDescription = data.getDescription();

                        if (clipDescription.hasMimeType("text/plain")) {
                            pasteData = data.getItemAt(0).getText().toString();
                        }
                        pasteData = data.getItemAt(0).coerceToText(this).toString();
                    }

                    // A missing or empty clip does nothing except clear the Tab flag.
                    if (!TextUtils.isEmpty(pasteData)) {
                        SystemFunctions.printComment("OrderActivity > dispatchKeyEvent(): Clipboard: " + pasteData);

                        if (itms.items.size() == 1) {
                            listView.getItemAtPosition(0);
                            Item item = itms.items.get(0);
                            itemClickedPosition = 0;
                            // A fresh OrderDet is attached on this path before the scanner action.
                            item.orderDet = new OrderDet();
                            runScannerAction(item, pasteData);
                        } else {
                            applyFulltextSearch(pasteData);
                        }
                        // The clipboard is emptied so the next Tab and Enter pair does not read
                        // the same code again.
                        ClipData clip = ClipData.newPlainText("", "");
                        clipboard.setPrimaryClip(clip);
                    }

                    scannerTabPressed = false;
                }
                return true;
            }

        }

        // Tab is always consumed here and never reaches the views. It only arms the Enter check.
        if (event.getKeyCode() == 61) // TAB
        {
            scannerTabPressed = true;
            return true;
        }

        return super.dispatchKeyEvent(event);

    }

    /**
     * Rebuilds the user part of the filter from the typed or scanned text and reloads the list.
     * With the check box off only the user conditions are reset. With it on the filter is refilled
     * from config first. Empty text adds no condition, so the list shows whatever the filter still
     * holds.
     */
    public void applyFulltextSearch(String fulltext) {
        SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch(): " + fulltext);
        if (!cbFulltext.isChecked()) {
            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch1 : " + fulltext);
            filter.resetWhereConditionUserArray();
            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch2 : " + fulltext);
            if (!fulltext.equals("")) {
                SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch3 : " + fulltext);
                // single quotes are doubled so the text stays inside the SQL literal
                String escaped = fulltext.replace("'", "''");
                // nameDiacr is matched against the text with diacritics removed, while the other
                // columns get the raw text. Quotes are doubled in both, so O'Neil becomes O''Neil.
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(fulltext).replace("'", "''") + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escaped + "%'");
                SystemFunctions.printComment("OrderActivity > applyFulltextSearch(): Pridana podminka pro ean> " + fulltext);
            }
        } else {
            fillFillterFromConfig();

            SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch4 : " + fulltext);
            if (!fulltext.equals("")) {
                SystemFunctions.printComment("OrderActivity > ApplyFulltextSearch5 : " + fulltext);
                // single quotes are doubled so the text stays inside the SQL literal
                String escaped = fulltext.replace("'", "''");
                filter.addWhereConditionUserArray("nameDiacr LIKE '%" + SystemFunctions.removeDiacritics(fulltext).replace("'", "''") + "%' OR " + DBD.tbItems + ".itemID LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".ean LIKE '%" + escaped + "%' OR " + DBD.tbItems + ".reference LIKE '%" + escaped + "%'");
                SystemFunctions.printComment("OrderActivity > Pridana podminka pro ean: " + fulltext);
            }

        }
        SystemFunctions.printComment("OrderActivity > applyFulltextSearch: " + filter.getWhereConditionNew());
        reloadAdapterSpinner(filter.getWhereConditionNew());
    }

    @Override
    public void onDestroy() {
        SystemFunctions.printComment("OrderActivity > onDestroy(): spusteno");

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter closes the drawer at once, without animation, and is reported as handled.
            case 66: {  // enter for scanner
                drawer.closeDrawer(Gravity.START, false);
                break;
            }

            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order, menu);
        // A non-zero orderIDFromHistory means an existing order is shown, so list, send, filter,
        // camera and add-all actions are hidden.
        if (orderIDFromHistory != 0) {
            menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
            menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
            menu.findItem(R.id.mnu_ord_send).setVisible(false);
            menu.findItem(R.id.mnu_ord_filterGroup).setVisible(false);
            menu.findItem(R.id.mnu_ord_filterLastDays).setVisible(false);
            menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
            menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(false);

            if (SystemConfig.visitCustomer == null) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
            }

            // The order is loaded from the database each time the menu is created.
            Order ord = new Order();
            ord.loadPerID(orderIDFromHistory);
            if (!ord.canBeStorno()) {
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
            }
            // Edit stays visible only for state 1, state 13, or state 9 with add-on 8 allowed, and
            // only while getDayEndID() is 0.
            if (!((ord.getOrdState() == 1) || (ord.getOrdState() == 13) || ((ord.getOrdState() == 9) && (ord.getOrdState() != 9 || SystemConfig.globalSettings.isAddOnAllowed(8)))) || ord.getDayEndID() != 0) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 1");

            }
            if (!(ord.getDocNumType().equals("O") || ord.getDocNumType().equals("N"))) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 2");
            }
            if (ord.getStornoStatus() == 1) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
            }

            // Today at 00:00:00.000 in the device time zone, so any order dated earlier today
            // still counts as today.
            Calendar dateToday = Calendar.getInstance();
            dateToday.set(Calendar.HOUR_OF_DAY, 0);
            dateToday.set(Calendar.MINUTE, 0);
            dateToday.set(Calendar.SECOND, 0);
            dateToday.set(Calendar.MILLISECOND, 0);
            SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): datum dnes: " + dateToday.get(Calendar.DAY_OF_MONTH) + "." + dateToday.get(Calendar.MONTH) + "." + dateToday.get(Calendar.YEAR) + " " + dateToday.get(Calendar.HOUR_OF_DAY) + ":" + dateToday.get(Calendar.MINUTE));
            SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): " + ord.getDateTimeByOrderDateFillType().getSimpleDateTime());
            SystemFunctions.printComment("OrderActivitz > onCreateOptionsMenu(): uuu: " + ord.isInspected() + " " + SystemConfig.activeOlympHHT.getEvdRowEditableLevel(ord.getEvdRow(), ord.getEvdSubRow()) + " " + (ord.getDateTimeByOrderDateFillType().getDate() < dateToday.getTimeInMillis()));
            SystemFunctions.printComment("OrderActivitz > onCreateOptionsMenu(): bbb: " + ord.getDateTimeByOrderDateFillType().getDate() + "  < " + dateToday.getTimeInMillis());

            // Edit and storno are hidden when add-on 8 is allowed and the order is inspected or
            // its evd row level is 0. They are also hidden whenever the order date is before
            // today's midnight.
            if ((SystemConfig.globalSettings.isAddOnAllowed(8) && (ord.isInspected() || SystemConfig.activeOlympHHT.getEvdRowEditableLevel(ord.getEvdRow(), ord.getEvdSubRow()) == 0)) || ord.getDateTimeByOrderDateFillType().getDate() < dateToday.getTimeInMillis()  // pokud ma doklad datum z minulosti
            ) {
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                SystemFunctions.printComment("OrderActivity > onCreateOptionsMenu(): editace zakazana 3");
            }

            // Ship is offered only for states 10 and 11, which in turn hide print and mail.
            if (!((ord.getOrdState() == 10) || (ord.getOrdState() == 11))) {
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
            }

            if ((ord.getOrdState() == 10) || (ord.getOrdState() == 11)) {
                menu.findItem(R.id.mnu_ord_print).setVisible(false);
                menu.findItem(R.id.mnu_ord_mail).setVisible(false);
            }

            // This runs after the past-date and inspection rules, so a state 13 order shows storno
            // even when those rules hid it.
            if (ord.getOrdState() == 13) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(true);
            }

            if (ord.getDocNumType().equals("N")) {

                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
            }

        } else {
            if (SystemConfig.orderType == 6) {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
                menu.findItem(R.id.mnu_ord_header).setVisible(false);
                menu.findItem(R.id.mnu_ord_send).setVisible(false);

                if (!Authorization.isGrantedM(R.id.mnu_ord_scannerCamera) || SystemConfig.globalSettings.getScannerType() != 1) {
                    menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
                }

                if (SystemConfig.visitCustomer.getListing().equals("")) {
                    menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
                    menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                    menu.findItem(R.id.mnu_ord_print).setVisible(false);
                    menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                } else {
                    Customers custs = new Customers();
                    custs.getCustomersLight("listing = '" + SystemConfig.visitCustomer.getListing().replace("'", "''") + "'", null, null, null, "personName", null);

                    // When more than one customer shares the listing, the Red variant is shown;
                    // otherwise the plain one is.
                    if (custs.customers.size() > 1) {
                        menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                    } else {
                        menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);
                    }

                    ItemListings itms = new ItemListings();
                    itms.getItemListings("", "listID = '" + SystemConfig.visitCustomer.getListing().replace("'", "''") + "' AND deleted = 0", null, null, null, null, null);
                    // A listing with no undeleted rows, or a null result, hides print and mail.
                    if (itms.itemListings == null || itms.itemListings.size() == 0) {
                        menu.findItem(R.id.mnu_ord_print).setVisible(false);
                        menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                    }
                }
            } else {
                menu.findItem(R.id.mnu_ord_copy).setVisible(false);
                menu.findItem(R.id.mnu_ord_print).setVisible(false);
                menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                menu.findItem(R.id.mnu_ord_mail).setVisible(false);
                menu.findItem(R.id.mnu_ord_ship).setVisible(false);
                menu.findItem(R.id.mnu_ord_listingCustomers).setVisible(false);
                menu.findItem(R.id.mnu_ord_listingCustomersRed).setVisible(false);

                if (!Authorization.isGrantedM(R.id.mnu_ord_scannerCamera) || SystemConfig.globalSettings.getScannerType() != 1) {
                    menu.findItem(R.id.mnu_ord_scannerCamera).setVisible(false);
                }

                // Only order type 5 shows add-all-to-offer and hides header and filters.
                if (SystemConfig.orderType == 5) {
                    menu.findItem(R.id.mnu_ord_header).setVisible(false);
                    menu.findItem(R.id.mnu_ord_filterGroup).setVisible(false);
                    menu.findItem(R.id.mnu_ord_filterLastDays).setVisible(false);
                    menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(true);
                } else {
                    menu.findItem(R.id.mnu_ord_addAllToOffer).setVisible(false);
                }
            }
        }
        // The menu is kept so items can be changed after creation.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

/**
 * Order screen: lists items for the current document, takes barcode scans and runs the order menu
 * actions (print, send, ship, edit, cancel, copy, mail, filters). Many branches read and change
 * shared state in SystemConfig, especially visitOrder and orderType.
 */

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            /*MENU PRO OBJEDNAVKA*/
            case R.id.mnu_ord_scannerCamera:
                SystemFunctions.printCommentSys(
                        "OrderActivity > onOptionsItemSelected(): Kliknuto na Skenovani kamerou",
                        1);

                // Only EAN-13 codes are offered to the scanner, so other symbologies are not read
                // from the camera.
                List<String> barcodeFormat = list("EAN_13");

                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setDesiredBarcodeFormats(barcodeFormat);
                integrator.setOrientationLocked(true);
                integrator.setBeepEnabled(true);
                integrator.setPrompt(getResources().getString(R.string.act_ord_naskenujKod));   //Skenuj kod
                integrator.setCameraId(0);  // Use a specific camera of the device
                integrator.addExtra("RESULT_ORIENTATION", 90);
                integrator.initiateScan();
                break;
            case R.id.mnu_ord_print: {
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Tisk objednavky.", 1);
                //objednavka
                PrintTemplate printTemplate = new PrintTemplate(mContext);
                String printString;
                // Order type 6 prints the listing for the visit customer and never loads an Order.
                // Every other type loads the order with ID orderIDFromHistory.
                if (SystemConfig.orderType == 6) {
                    printTemplate.setTemplateName(SystemConfig.templateListing);
                    printString = printTemplate.createHtmlStringListing(SystemConfig.visitCustomer);
                } else {
                    Order order = new Order(orderIDFromHistory);
                    // Documents of type "N" use the offer template. All other types use the
                    // document template.
                    if(order.getDocNumType().equals("N")) {
                        printTemplate.setTemplateName(SystemConfig.templateOffer);
                        printString = printTemplate.createHtmlStringOffer(order);
                    } else {
                        printTemplate.setTemplateName(SystemConfig.templateDocumentName);
                        // The flag is true only when an existing document from history is printed.
                        // A new one (ID 0) gets false.
                        if (orderIDFromHistory != 0) {  //editace objednavky
                            printString = printTemplate.createHtmlStringOrder(order, true);
                        } else {   //nova objednavka
                            printString = printTemplate.createHtmlStringOrder(order, false);
                        }
                    }
                }
                Print print = new Print(mContext, mActivity);
                print.setPrintContent(printString);
                print.doWebViewPrint();
                break;
            }
            case R.id.mnu_ord_send:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Odeslat objednavku.", 1);
                //je vybrana objednavka?
                if (!SystemConfig.visitOrder.orderDetsExists()) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_ord_nevybranyZadnePolozky), true, null);
                } else {
                    //vsechny polozky objednavky jsou nulove
                    if (SystemConfig.visitOrder.allOrderDetsZero()) {
                        SystemFunctions.printComment("OrderActivity > onOptionsItemSelected(): vsechny polozky objednavky jsou nulove");
                        // A zero-value document gets state 1 only when its ID is above
                        // 2,000,000,000 and it already has a document number above 0. Otherwise it
                        // gets state 9. The state is set before the cancel dialog is shown, so it
                        // is already changed whatever the user answers.
                        if(SystemConfig.visitOrder.getID() > 2000000000 && SystemConfig.visitOrder.getDocNumNum() > 0) {
                            SystemConfig.visitOrder.setOrdState(1);
                        } else {
                            SystemConfig.visitOrder.setOrdState(9);
                        }
                        showDialogStorno(R.string.act_ord_chceteStornovatDokladNulovePolozky, null, this, true, SystemConfig.visitOrder.getID());
                    } else {
                        if (!RoundingCriteria.isInTransactionLimit(SystemConfig.visitOrder.getTrnCode(), SystemConfig.visitOrder.getPrice())) {
                            SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                                    getResources().getString(R.string.act_ord_prekrocenLimit, RoundingCriteria.getTransactionLimit(SystemConfig.visitOrder.getTrnCode()), getResources().getString(R.string.mena)), true, null);
                        } else {
                            // The margin or increase check is skipped for transaction codes HHC04
                            // and HHC05 and for offers. The values are unboxed from ContentValues,
                            // so the "show", "count" and "value" keys must be present.
                            if (marginIncrease.getAsBoolean("show") && !SystemConfig.visitOrder.getTrnCode().equals("HHC04") && !SystemConfig.visitOrder.getTrnCode().equals("HHC05") && !SystemFunctions.isOrderTypeOffer()) {
                                // The test is written as !(value >= minimum), so a NaN value also
                                // counts as too low and blocks sending. The check applies only
                                // when "count" is true. Example: minimum 12.0, value 11.5 blocks;
                                // value 12.0 passes.
                                if (marginIncrease.getAsString("type").compareTo("margin") == 0 && (marginIncrease.getAsBoolean("count") && !(marginIncrease.getAsFloat("value") >= SystemConfig.activeHHT.getMinMargin()))) {
                                    showDialogNeutralLowMargin(getResources().getString(R.string.frag_keyboardPrice_marze), SystemConfig.activeHHT.getMinMargin());
                                    // This break leaves the whole switch. Only the warning is
                                    // shown, and neither the offer path nor the order path runs.
                                    break;
                                } else if (marginIncrease.getAsString("type").compareTo("increase") == 0 && (marginIncrease.getAsBoolean("count") && !(marginIncrease.getAsFloat("value") >= SystemConfig.activeHHT.getMinIncrease()))) {
                                    showDialogNeutralLowMargin(getResources().getString(R.string.frag_keyboardPrice_navyseni), SystemConfig.activeHHT.getMinIncrease());
                                    break;
                                }
                            }
                            // An offer is not saved here. The confirmation gets an intent that
                            // reopens this activity for the same ID with EXTRA-NEW-OFFER set,
                            // which later changes what back does.
                            if (SystemFunctions.isOrderTypeOffer()) {
                                SystemFunctions.printComment("OrderActivity > onOptionsItemSelected (): bude se ukladat nabidka");
                                Intent intent = new Intent(mContext, OrderActivity.class);
                                intent.putExtra("EXTRA-ORD-HISTORY-ID", SystemConfig.visitOrder.getID());
                                intent.putExtra("EXTRA-NEW-OFFER", true);
                                //zobraz dialog ano/ne
                                showDialogSendOffer2(R.string.act_ord_opravduOdeslatNabidku, intent);
                            } else {    //bude se ukladat objednavka;

                                // The order is written to the database before the confirmation
                                // dialog. It stays saved even if the user does not confirm
                                // sending.
                                SystemConfig.visitOrder.saveToDb();
                                Intent intent = new Intent(mContext, OrderFinishActivity.class);
                                //ked je doklad editovany
                                if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0) {
                                    intent.putExtra("EXTRA-ORD-HISTORY-EDIT-ID", getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0));
                                }
                                showDialogSend(R.string.act_ord_opravduOdeslatDoklad, intent);
                            }
                            SystemFunctions.printComment("OrderActivity > onOptionsItemSelected(): Ukoncuju objednavku");
                        }
                    }
                }
                break;

            case R.id.mnu_ord_ship:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Vyridit objednavku k zavozu.", 1);
                //zda budu objednavky k zavozu vyhledavany automaticky nebo manualne
                if (SystemConfig.activeOlympHHT.getDailyShippingType() != 1) {
                    showDialogShip(R.string.act_ord_chceteZaveztObjednavku, new Intent(this, OrderActivity.class));
                } else {
                    Intent intentMain = new Intent(this, DailyShippingActivity.class);
                    intentMain.putExtra("EXTRA_ORDER_ID", orderIDFromHistory);
                    startActivity(intentMain);
                    finish();
                }
                break;
            case R.id.mnu_ord_edit:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Editaci objednavky.", 1);
                Order order = new Order(orderIDFromHistory);
                // Editing is refused once the order price is outside the transaction limit for its
                // code.
                if (RoundingCriteria.isInTransactionLimit(order.getTrnCode(), order.getPrice())) {
                    // With add-on 8 enabled, the edit mode depends on the row's editable level: 1
                    // edits the header only, 2 allows full editing, and anything else is refused.
                    // Without the add-on, full editing always opens with clear-top, new-task and
                    // single-top flags.
                    if (SystemConfig.globalSettings.isAddOnAllowed(8)) {
                        switch (SystemConfig.activeOlympHHT.getEvdRowEditableLevel(order.getEvdRow(), order.getEvdSubRow())) {
                            case 1:
                                Intent simpleEdit = new Intent(this, OrderHeaderSimpleEditActivity.class);
                                simpleEdit.putExtra("EXTRA_ORDER_ID", order.getID());
                                startActivity(simpleEdit);
                                break;
                            case 2:
                                editOrder(new Intent(this, OrderActivity.class));
                                break;
                            default:
                                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                                        getResources().getString(R.string.act_ord_nelzeEditovatObjednavku), true, null);
                                break;
                        }
                    } else {
                        Intent in = new Intent(this, OrderActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        editOrder(in);
                    }
                } else {  //prekrocen limit transakce
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                            getResources().getString(R.string.act_ord_prekrocenLimitEditace, String.format("%.2f", RoundingCriteria.getTransactionLimit(order.getTrnCode())), getResources().getString(R.string.mena)), true, null);
                }
                break;
            case R.id.mnu_ord_storno:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Storno objednavky.", 1);
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                /*strornovani objednavky zobrazeni dialogu*/
                showDialogStorno(R.string.act_ord_chceteStornovatDoklad, intent, this, false, orderIDFromHistory);
                break;
            case R.id.mnu_ord_header:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni hlavicky.", 1);
                Intent intent2 = new Intent(mContext, OrderHeaderActivity.class);
                Intent intent3;
                Order order2 = new Order(orderIDFromHistory);
                SystemFunctions.printComment("OrderActivity > onOptionsItemSelected: orderIDFromHistory: " + orderIDFromHistory + " state: " + order2.getOrdState());
                // Only states 0 and 1 open the editable header. Every other state gets the
                // read-only header.
                if ((order2.getOrdState() == 1) || (order2.getOrdState() == 0)) {
                    intent3 = new Intent(mContext, OrderHeaderActivity.class); //zobrazeni zakladniho modulu
                } else {
                    intent3 = new Intent(mContext, OrderHeaderReadonlyActivity.class); //zobrazeni readonly modulu
                }
                // ID 0 tells the header screen to read the document from SystemConfig instead of
                // from history.
                if (orderIDFromHistory != 0) {

                    intent3.putExtra("EXTRA-ORDER-FROM", "orderHistory");
                    intent3.putExtra("EXTRA-ORDER-ID", orderIDFromHistory);
                } else {
                    intent3.putExtra("EXTRA-ORDER-FROM", "systemConfig");
                }
                startActivity(intent3);
                break;
            case R.id.mnu_ord_copy: //kopirovat objednavku
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Kopirovani objednavky.", 1);
                if (checkCustomer()) {
                    Order origOrder = new Order(orderIDFromHistory);
                    // Document types "2" and "I" cannot be copied when the license type is
                    // nonzero. The customer check runs first, and no dialog opens if it fails.
                    if((origOrder.getDocNumType().equals("2") || origOrder.getDocNumType().equals("I")) && SystemConfig.activeOlympHHT.getType() != 0) {
                        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, "V teto licenci nelze kopirovat prodejni doklad", true, null);
                    } else {
                        Intent intentCopyOrder = new Intent(this, OrderActivity.class);
                        showDialogCopy(R.string.act_ord_chceteZkopirovatDoklad, intentCopyOrder);
                    }
                }
                break;
            case R.id.mnu_ord_mail:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Odeslani mailem.", 1);
                sendMail();
                break;
            case R.id.mnu_ord_addAllToOffer:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Pridat do nabidkz.", 1);
                SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(R.string.act_ord_pridatDoNabidkyOtazka),
                        false, getResources().getString(R.string.yes), null, getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All items currently loaded in the list are added, then the list
                                // is reloaded to show the change.
                                addToOffer(itms.items);
                                reloadAdapter();
                            }
                        }, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                );
                break;
            case R.id.mnu_ord_listingCustomers:
            case R.id.mnu_ord_listingCustomersRed:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni zakazniku se stejnym listingem.", 1);
                Intent intentListingCustomers = new Intent(this, ListingCustomersActivity.class);
                startActivity(intentListingCustomers);
                break;
            case R.id.mnu_ord_filterLastDays:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni poslednich 90 dni.", 1);
                // The same menu item toggles between the last-days filter and all items. The
                // choice is stored in filterConfig so it persists, and the current query is
                // searched again.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_nav_order_filter_lastDays)
                    radioGroup.check(R.id.rb_nav_order_filter_all);
                else
                    radioGroup.check(R.id.rb_nav_order_filter_lastDays);
                SystemConfig.filterConfig.order_radioGroupMainChecked = radioGroup.getCheckedRadioButtonId();
                applyFulltextSearch(svFulltext.getQuery().toString());
                break;
            case R.id.mnu_ord_filterGroup:
                SystemFunctions.printCommentSys("OrderActivity > onOptionsItemSelected(): Kliknuto na Zobrazeni filtru skupina.", 1);
                // Type, stock and date filters are cleared before the group spinner opens, so the
                // group filter applies on its own.
                checkBoxType.setChecked(false);
                checkBoxStock.setChecked(false);
                radioGroup.check(R.id.rb_nav_order_filter_all);
                drawer.openDrawer(GravityCompat.START, false);
                spinnerOrderGroup.performClick();

                break;
        }
        // Every branch falls through to the superclass, and its result is returned even for
        // handled items.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a read-only list. Adding or removing elements throws.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String barcodeResult = scanResult.getContents();
        if (barcodeResult != null) {
            Items items = new Items();
            // apostrofy v naskenovanem kodu se zdvoji, aby nenarusily SQL podminku
            String escapedResult = barcodeResult.replace("'", "''");
            // The SQL text uses the escaped code. The code passed on to runScannerAction and
            // applyFulltextSearch is the raw scan.
            String searchCondition = "nameDiacr LIKE '%" + escapedResult + "%' OR " +
                    DBD.tbItems + ".itemID LIKE '%" + escapedResult + "%' OR " +
                    DBD.tbItems + ".ean LIKE '%" + escapedResult + "%'";
            // An empty join string selects the call without a join. The join call also passes the
            // items table ID column as an extra argument.
            if (filter.getJoinConditionArray().equals(""))//bez joinu
                items.getItems(filter.getWhereConditionProgram() + " AND (" +
                                searchCondition + ")",
                        null,
                        null,
                        null,
                        filter.getOrderByConditionArray(),
                        null);
            else//s joinem
                items.getItems(filter.getJoinConditionArray(),
                        filter.getWhereConditionProgram() + " AND (" +
                                searchCondition + ")",
                        null,
                        DBD.tbItems + ".ID",
                        null,
                        filter.getOrderByConditionArray(),
                        null);

            // Exactly one match runs the scan action directly on position 0. Zero or several
            // matches fall back to a fulltext search for the code, so the user sees the list.
            if (items.items.size() == 1) {//je jen 1 zaznam
                Item item = items.items.get(0);
                itemClickedPosition = OrderActivity.this.itms.indexOf(item.getItemID());
                runScannerAction(item, barcodeResult);
            } else {
                SystemFunctions.printComment("OrderActivity > onActivityResult: nalezeno vice polozek pri skenovani");
                applyFulltextSearch(barcodeResult);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a new document moves focus to the fulltext area. The adapter reloads on every
        // resume, so changes made on other screens appear.
        if (orderIDFromHistory == 0) {
            rlFulltext.requestFocus();
        }
        reloadAdapter();
    }

    /**
     * Aplikace reloaduje nebo ukonci aktualni aktivitu. Je-li zobrazeno Drawer menu, tak drawer zavre. Je-li zobrazen Online status bar, tak se neukonci
     */
    @Override
    public void onBackPressed() {
        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > onBackPressed()", 1);
        // Back is handled in a fixed order: an open drawer closes first, then a visible online
        // status bar blocks leaving, and only then does the order type decide.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
        } else {
            if (rlOnlineStatusBar.getVisibility() == View.VISIBLE)
                SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_ord_aktualizaceSkladuNelzeUkoncit), true, null);
            else {
                /*reaguj podle stavu aktivity*/
                if (SystemConfig.orderType == 6) {
                    Intent intent = new Intent(this, VisitActivity.class);
                    // The listing flag is cleared when leaving listing mode, so the next order
                    // does not open filtered by listing.
                    SystemConfig.filterConfig.order_listingChecked = false;
                    finishMyActivity(intent);
                } else if (orderIDFromHistory == 0) {
                    Intent intent;
                    if (SystemConfig.orderType == 7) {
                        intent = new Intent(this, StockOperationsActivity.class);
                    } else {
                        intent = new Intent(this, VisitActivity.class);
                    }
                    // An edited offer with no items may be left after confirmation. Any other
                    // edited document cannot be left with back.
                    if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0 && SystemConfig.visitOrder.getDocNumType().equals("N") && SystemConfig.visitOrder.getOrderDets().orderDets.size() == 0) {
                        showDialogQuit(R.string.act_ord_ukoncitRozpracovanouNabidku, intent);

                    } else if (getIntent().getIntExtra("EXTRA-ORD-HISTORY-EDIT-ID", 0) != 0) { //snazim se odejit z editovaneho dokladu
                        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                                getResources().getString(R.string.act_ord_nelzeUkoncitEditovanyDoklad), true, null);
                    } else {//normalni objednavka
                        showDialogQuit(R.string.act_ord_ukoncitDoklad, intent);
                    }
                }
                else {
                    // A freshly saved offer returns straight to the visit screen. A document
                    // opened from history returns RESULT_OK with EXTRA-ORD-HISTORY-BACKPRESSED set
                    // to 1, so the caller reloads.
                    if (getIntent().getBooleanExtra("EXTRA-NEW-OFFER", false)) {

                        Intent intent = new Intent(this, VisitActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA-ORD-HISTORY-BACKPRESSED", 1);  //reload aktivity
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

/**
 * Order dialogs working on the shared order state in SystemConfig (visitOrder, visitVendor,
 * orderType, orderRunning). Confirmed actions start the given intent and finish this activity.
 */

    public void showDialogQuit(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogQuit(): Kliknuto na ANO.", 1);

                        // active is cleared as soon as the user confirms, while the actual finish
                        // may be delayed by the 100 ms polling in finishMyActivity.
                        active = false;

                        finishMyActivity(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogQuit(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Discards the current order and resets the shared order state, but only once threadFinished
     * is true. Until then it re-posts itself every 100 ms on the main looper, so it keeps polling
     * for as long as the flag stays false. SystemConfig.visitOrder must still be set when the flag
     * turns true.
     */
    public void finishMyActivity(final Intent intent)
    {
        // Kontroluju, jestli uz naplanovana uloha dobehla
        // Pokud ne, tak kontrola probehne znovu za 100 ms
        if (threadFinished)
        {
            // Discardnu objednavku z DB
            Order order = new Order(SystemConfig.visitOrder.getID());
            // The delete runs before visitOrder is nulled, because the ID comes from visitOrder.
            order.deleteFromDbComplet();

            // Smazu objednavku
            SystemConfig.visitOrder = null;

            // Vyresetuju ordertype
            SystemConfig.orderType = 0;

            // Vyresetuju prodanou nabidku
            SystemConfig.visitOrderToShip = null;

            SystemFunctions.printComment("OrderActivity > finishMyActivity(): orderRunning = false");
            SystemConfig.orderRunning = false;
            SystemFunctions.printComment("OrderActivity > finishMyActivity(): Spustil jsem odlozenou naplanovanou ulohu");

            // Zrusim HandlerThread
            handlerThread.quitSafely();

            // Startnu activitu a ukoncim bezici aktivitu
            startActivity(intent);

            finish();
        }
        else
        {
            // The retry goes to the main looper, so startActivity and finish are always called on
            // the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Funkce se zavolá až po timeoutu zpoždění
                    finishMyActivity(intent);
                }
            }, 100);
        }
    }

    public void showDialogSend(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSend(): Kliknuto na ANO.", 1);

                        active = false;

                        finishMyActivitySend(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSend(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Saves the running order as an offer (state 13) instead of discarding it, then clears the
     * shared order, vendor and orderType.
     */
    public void showDialogSendOffer(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer(): Kliknuto na ANO pro nabidku c. " + SystemConfig.visitOrder.getDocNum()+
                                " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        // A document number of 0 means none is assigned yet. A number is assigned
                        // before saveToDb, and an existing one is kept.
                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        // Unlike finishMyActivity, this also clears visitVendor and keeps the
                        // order in the DB.
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer(): Kliknuto na NE.", 1);
                    }
                });
    }

    /**
     * Three buttons: the first only logs, the second saves the offer, and the third saves it and
     * also sets EXTRA_SEND_MAIL on the intent.
     */
    public void showDialogSendOffer2(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.no), getResources().getString(R.string.act_ord_ulozitNabidku),
                getResources().getString(R.string.act_ord_ulozitAOdeslatNabidku), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na NE.", 1);
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na ANO pro nabidku c. " +
                                SystemConfig.visitOrder.getDocNum() + " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer2(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        startActivity(intent);

                        finish();
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogSendOffer2(): Kliknuto na ANO pro nabidku c. " +
                                SystemConfig.visitOrder.getDocNum() + " ID: " + SystemConfig.visitOrder.getID(), 1);

                        active = false;

                        // Zrusim HandlerThread
                        handlerThread.quitSafely();

                        // Ulozim nabidku
                        SystemConfig.visitOrder.setOrdState(13);

                        if (SystemConfig.visitOrder.getDocNumNum() == 0)
                        {
                            SystemConfig.visitOrder.assignDocNumber();
                        }

                        SystemConfig.visitOrder.saveToDb();

                        // Vyresetuju ordertype
                        SystemConfig.orderType = 0;

                        // Vyresetuju order a vendora
                        SystemConfig.visitOrder = null;
                        SystemConfig.visitVendor = null;

                        SystemFunctions.printComment("OrderActivity > showDialogSendOffer2(): orderRunning = false");
                        SystemConfig.orderRunning = false;

                        // The extra must be added before startActivity to reach the started
                        // activity.
                        intent.putExtra("EXTRA_SEND_MAIL", true);
                        startActivity(intent);

                        finish();
                    }
                });
    }

    /**
     * Copies the history order into a new document. Doc types I, S and 2 use orderType 4 and all
     * others use 2. The rounding criterion is then checked against the customer's allowed ones.
     */
    public void showDialogCopy(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Order order = new Order(orderIDFromHistory);
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): Kliknuto na ANO pro objednavku " + order.getDocNum() + " ID: " + order.getID(), 1);

                        if (order.getDocNumType().equals("I") || order.getDocNumType().equals("S") || order.getDocNumType().equals("2"))
                        {
                            SystemConfig.orderType = 4;
                        }
                        else
                        {
                            SystemConfig.orderType = 2;
                        }

                        // Setnu transaction
                        SystemFunctions.getInstance().setTransaction(SystemConfig.orderType);

                        // The transaction is set before copying. From here on order is the new
                        // copy: its ID differs from orderIDFromHistory, as the log below shows.
                        order.copyThisOrder();

                        Customer customer = new Customer(order.getCusID());

                        RoundingCriteria roundingCriteria = new RoundingCriteria();
                        int[] roundingCritsCodes = customer.getTrnCodes(order.getVendorID());

                        // The order stores a rounding criterion ID, but the allowed list holds
                        // numbers. The ID is loaded here to get its number, and the fix below goes
                        // the other way, from number to ID.
                        RoundingCriteria criteriaFromOrder = new RoundingCriteria(order.getTrnCode());
                        int trnCriteriaIsAllowed = 0;   // 0 - not allowed, 1 - allowed
                        // The flag is set if the order's number appears anywhere in the list;
                        // duplicates make no difference. An empty list leaves the flag at 0.
                        for (int aRoundingCritsCode : roundingCritsCodes)
                        {
                            if (aRoundingCritsCode == criteriaFromOrder.getTrnNum())
                            {
                                // Krit. zaokrouhleni v ORD je povolene, nic delat nemusim
                                SystemFunctions.printComment("OrderActivity > showDialogCopy(): OUO je povolene, nic se nemeni");
                                trnCriteriaIsAllowed = 1;
                            }
                        }

                        if (trnCriteriaIsAllowed == 0)
                        {
                            // Takes the first allowed code for this vendor. At least one code is
                            // required, or index 0 throws.
                            roundingCriteria.loadPerTrnNum(customer.getTrnCodes(order.getVendorID())[0]);
                            SystemFunctions.printComment(roundingCriteria.toString());
                            // Krit. zaokrouhleni v ORD neni povolene, priradim mu prvni z povolenych
                            order.setTrnCode(roundingCriteria.getTrnID());
                            // The corrected code is saved before the order becomes
                            // SystemConfig.visitOrder.
                            order.saveToDb();
                            SystemFunctions.printComment("OrderActivity > showDialogCopy(): OUO neni povolene, nastavuju ho na prvni v poradi z povolenych: " + roundingCriteria.getTrnID());
                        }

                        SystemConfig.visitOrder = order;
                        Vendor vendor = new Vendor();
                        vendor.loadPerVenID(order.getVendorID());
                        SystemConfig.visitVendor = vendor;
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): ANO: kopiruju doklad c. " + orderIDFromHistory + ". Vytvarim novy ID: " + order.getID() + " cislo: " + order.getDocNum());

                        // The receiving activity gets the new copy's ID under
                        // EXTRA-ORD-HISTORY-NEW-ID.
                        intent.putExtra("EXTRA-ORD-HISTORY-NEW-ID", SystemConfig.visitOrder.getID());
                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SystemFunctions.printCommentSys("OrderActivity > showDialogCopy(): Kliknuto na NE.", 1);
                    }
                });
    }

    public void showDialogShip(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Order order = new Order(orderIDFromHistory);

                        SystemFunctions.getInstance().startOrderToShip(order);

                        SystemFunctions.printCommentSys("OrderActivity > showDialogShip() > ANO: zavazim objednavku z historie ID: " +
                                orderIDFromHistory + ". Vytvarim novy doklad ID: " + order.getID() + " cislo: " + order.getDocNum());

                        // The ID comes from SystemConfig.visitOrder, not from order, so
                        // startOrderToShip has to leave the new document there.
                        intent.putExtra("EXTRA-ORD-HISTORY-NEW-ID", SystemConfig.visitOrder.getID());
                        startActivity(intent);

                        finish();
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    public void showDialogEdit(final int messageID, final Intent intent)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        editOrder(intent);
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    /**
     * Reopens a history order for editing, unless canBeEditedOnline refuses it. With no running
     * visit, a visit is built from the order and editOrderFromMain is set. orderType becomes 3 for
     * I, S and 2, 5 for N, and 1 otherwise.
     */
    public void editOrder(final Intent intent)
    {
        Order order = new Order(orderIDFromHistory);
        // Kontroluju, jestli je mozne doklad editovat
        if (!order.canBeEditedOnline())
        {
            SystemFunctions.getInstance().showDialogNeutral(mContext, SystemFunctions.DIALOG_INFO,
                    mContext.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
            return;
        }
        SystemFunctions.printCommentSys("OrderActivity > editOrder(): edituju objednavku z historie ID: " + orderIDFromHistory + " cislo: " + order.getDocNum());

        // Pokud byl editovan doklad z hlavni obrazovky (tzn. nemam visitu)
        if (SystemConfig.visit == null)
        {
            SystemConfig.editOrderFromMain = true;

            SystemConfig.visitCustomer = new Customer(order.getCusID());
            // The visit date is taken from the order's creation time, not the current time.
            SystemConfig.visitDate = order.datetimeCreate;

            SystemConfig.visit = new Visit();
            SystemConfig.visit.setCusID(SystemConfig.visitCustomer.getCusID());
            SystemConfig.visit.setDateTime(SystemConfig.visitDate.getDate());
            SystemConfig.visit.setHhtID(SystemConfig.activeHHT.getHhtID());
            SystemConfig.visit.setVisitState(0);
        }

        if (order.getDocNumType().equals("I") || order.getDocNumType().equals("S") || order.getDocNumType().equals("2"))
        {
            SystemConfig.orderType = 3;
        }
        else if (order.getDocNumType().equals("N"))
        {
            SystemConfig.orderType = 5;
        }
        else
        {
            SystemConfig.orderType = 1;
        }
        // State 0 is saved right away, before the transaction is set and the vendor is loaded.
        order.setOrdState(0);
        order.saveToDb();

        order.removeStravenky();

        // Setnu transaction
        SystemFunctions.getInstance().setTransaction(SystemConfig.orderType);

        SystemConfig.visitOrder = order;
        SystemConfig.visitVendor = new Vendor();
        SystemConfig.visitVendor.loadPerVenID(order.getVendorID());

        // Only orders with a non-empty oid are repriced, marked as blocked and given change status
        // 3. The others keep their stored prices.
        if (!order.getOid().equals(""))
        {
            SystemFunctions.printComment("OrderActivity > editOrder() > OK: prepocitam ceny");
            order.recalculateAllOrderDetsPrices(true, false);

            // Poznacim si do blokovanych, ze je blokovana
            Structure.insertIntoBlockedItems("Order_" + order.getID());
            // The blocked key is "Order_" plus the ID, e.g. "Order_42" for ID 42.
            SystemFunctions.printComment("OrderActivity > editOrder() > vkladam objednavku do blokovanych");
            // Updatuju synchronizacni status
            order.setChangeStatus(Structure.CHANGE_STATUS_BLOCKED);

            // This second save persists the recalculated prices and the change status.
            order.saveToDb();
        }

        intent.putExtra("EXTRA-ORD-HISTORY-EDIT-ID", SystemConfig.visitOrder.getID());
        startActivity(intent);

        SystemFunctions.printComment("OrderActivity > editOrder(): spoustim finish");
        finish();
    }

    /**
     * Cancels the order orderID, unless canBeEditedOnline refuses it. State 1 goes to 3 with
     * change status 0. Other non-offer states (not 13) are sent online when add-ons 5 and 8 are
     * both allowed.
     */
    public void showDialogStorno(final int messageID, final Intent intent, final Context context, final boolean finishOrder,
                                 final int orderID)
    {
        SystemFunctions.getInstance().showDialog(this, SystemFunctions.DIALOG_QUESTION, getResources().getString(messageID), true,
                getResources().getString(R.string.yes), "", getResources().getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Storno
                        SystemFunctions.printComment("OrderActivity > showDialogStorno(): kliknuto na ano");
                        Order order = new Order();
                        order.loadPerID(orderID);

                        // Kontroluju, jestli je mozne doklad editovat
                        if (!order.canBeEditedOnline())
                        {
                            SystemFunctions.getInstance().showDialogNeutral(context, SystemFunctions.DIALOG_INFO,
                                    mContext.getResources().getString(R.string.act_ord_nelzeEditovatOdesilani), true, null);
                            return;
                        }

                        // Updatuju storno status
                        order.setStornoStatus(1);

                        // Zmenim synchronizacni status a orderState
                        if (order.getOrdState() == 1)
                        {
                            order.setOrdState(3);
                            order.setChangeStatus(Structure.CHANGE_STATUS_OK);
                        }
                        else if (order.getOrdState() != 13 &&
                                SystemConfig.globalSettings.isAddOnAllowed(5) &&
                                SystemConfig.globalSettings.isAddOnAllowed(8))
                        {
                            // The buffer entry is stamped with the current time and names entity
                            // "Order", this order's ID and action "SaveOrder".
                            OnlineTransferBuffer otb = new OnlineTransferBuffer(new Date().getTime(), 0L,
                                    "Order", order.getID(), 0, "",
                                    "SaveOrder", "", 0, 0L, 0,
                                    0, 1,
                                    "", 3, 0, 0);

                            // The flag goes into the buffer as the string "1" or "0".
                            otb.addParameter("saveOrderOnline", order.getSaveOrderOnline() ? "1" : "0");
                            otb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
                            otb.addParameter("docNum", order.getDocNum());

                            // The buffer entry is written to the DB before runOnlineTransfer is
                            // handed it.
                            otb.saveToDb();

                            order.setChangeStatus(Structure.CHANGE_STATUS_EDIT);
                            order.saveToDb();

                            // Spustim online prenos v NotificationOnline
                            NotificationOnline.runOnlineTransfer(null, "", otb, false);
                        }

                        // This save runs in every branch, including state 1, which saves nothing
                        // earlier.
                        order.saveToDb();
                        SystemFunctions.printCommentSys("OrderActivity > showDialogStorno() > ANO: stornovan doklad ID " + order.getID() + " cislo: " + order.getDocNum());
                        // Pokud to neni doklad typu O nebo N, tak vytvorim a ulozim do DB storno doklad
                        if (!(order.getDocNumType().equals("O") || order.getDocNumType().equals("N")))
                        {
                            // After this call order is the storno copy. State 3 and storno status
                            // 2 apply to the copy; the original was saved with status 1 above.
                            order.copyThisOrderForStorno();
                            order.setOrdState(3);
                            order.setStornoStatus(2);

                            order.updateStock(2);
                            order.saveToDb();

                            SystemFunctions.printCommentSys("OrderActivity > showDialogStorno() > ANO: vytvoreno storno dokladu ID " + order.getID() + " cislo: " + order.getDocNum());
                            // menu must already be set. The storno and edit items are hidden only
                            // when a storno copy was created.
                            menu.findItem(R.id.mnu_ord_storno).setVisible(false);
                            menu.findItem(R.id.mnu_ord_edit).setVisible(false);
                        }
                        Toast.makeText(context, getResources().getString(R.string.act_ord_dokladStornovany), Toast.LENGTH_LONG).show();

                        // With finishOrder false, the given intent is started; otherwise
                        // SystemFunctions.finishOrder handles the exit using mActivity.
                        if (!finishOrder)
                        {
                            startActivity(intent);

                            finish();
                        }
                        else
                        {
                            SystemFunctions.getInstance().finishOrder(mActivity, context);
                        }
                    }
                }, null, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });
    }

    /**
     * The text is the message, a fixed phrase, medziarzovyKoeficient formatted as PERCENT, and an
     * instruction, joined by spaces.
     */
    public void showDialogNeutralLowMargin(String message, float medziarzovyKoeficient)
    {
        SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO,
                message + " " + getResources().getString(R.string.act_ord_nedosahujePozadovaneVyse) +
                        " " + SystemFunctions.getFormat("PERCENT", medziarzovyKoeficient) + ". " +
                        getResources().getString(R.string.act_ord_upravtePolozkyDokladu), true, null);
    }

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
            SystemFunctions.getInstance().showDialogNeutral(OrderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_visit_zakazanaNavsteva), true, null);
            return false;
        } else if (SystemFunctions.isOrderTypeSell()) {
            return true;
        } else if (place.getID() != 0){
            if(place.getDistributionSun() || place.getDistributionMon() || place.getDistributionTue() || place.getDistributionWed() || place.getDistributionThu() || place.getDistributionFri() || place.getDistributionSat()){
                return true;
            }else{
                SystemFunctions.getInstance().showDialogNeutral(OrderActivity.this, SystemFunctions.DIALOG_INFO, getResources().getString(R.string.act_visit_zadneDnyZavozu), true, null);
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

/*
 * Třída bude nosná třída komponenty pro objednávací režim.
 *
 * Activity implementuje interface KeyEvent.Callback.
 */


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
