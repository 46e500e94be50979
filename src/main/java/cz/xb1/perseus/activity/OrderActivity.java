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
    int[] checkBoxesPriceFlagValues;
    String[] checkBoxesPriceFlagLabels;
    int[] checkBoxesNewsFlagValues;
    String[] checkBoxesNewsFlagLabels;

    /*spinner for order sort*/
    Spinner spinnerSort;
    String[] spinnerSortResourceNames;
    String[] spinnerSortNames;
    ArrayAdapter<CharSequence> spinnerSortAdapter;
    /*order type spinner*/
    Spinner spinnerOrderType;
    String[] spinnerOrderTypeValues;
    ArrayAdapter<CharSequence> spinnerOrderTypeAdapter;
    /*order group spinner*/
    Spinner spinnerOrderGroup;
    String[] spinnerOrderGroupValues;
    ArrayAdapter<CharSequence> spinnerOrderGroupAdapter;
    /*sort button*/
    Button btDrawerOk;
    /*id of actual clicked item for OrderDet*/
    int itemClickedPosition = -1;
    /**
     * Honeywell control keys
     */
    boolean scannerTabPressed = false;
    boolean honeywellRunning = false;
    boolean honeywellFirstChar = false;
    String honeywellScannedCode = "";

    RelativeLayout rlSelectedFilter;
    TextView tv_selectedFilter;
    String selectedFilter;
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
    CheckBox checkBoxGroup;
    CheckBox checkBoxListing;
    boolean strictListing;

    Activity mActivity;
    Context mContext;
    Items itms;
    ItemHistoryAdapter adapterHistory;
    ItemAdapter itemAdapter;
    RelativeLayout.LayoutParams adapterLayoutParams;
    HeaderLayoutTemplate headerLayoutTemplate;
    Handler handler;
    HandlerThread handlerThread;
    boolean active;
    boolean threadRunning;
    boolean threadFinished;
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
    ArrayList<CheckBox> priceFlagsCheckboxes;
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

    boolean spinnerOrderGroupSelected = false;
    boolean spinnerOrderTypeSelected = false;

    int filterOrderID;
    int orderIDFromHistory;
    int positionOrderHistory;
    /*tracking if not allowed OrderDets are already deleted*/
    boolean notAllowedOrderDetsAlreadyDeleted = false;

    int listViewMargin = 40;

    TextView tv_totalMargin;

    Button btAddAllToOffer;

    /**
     * HashMap to store actual order last order days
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

}
