package cz.xb1.perseus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferOnlineActivity;
import cz.xb1.perseus.activity.FiskalisationActivity;
import cz.xb1.perseus.activity.ItemDetailActivity;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.OrderFinishActivity;
import cz.xb1.perseus.activity.OrderHeaderActivity;
import cz.xb1.perseus.activity.OrderHeaderSimpleEditActivity;
import cz.xb1.perseus.activity.OrderHistoryActivity;
import cz.xb1.perseus.activity.PaymentTypeActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.activity.WebViewActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerDiscount;
import cz.xb1.perseus.structures.DiscountSystem;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemDiscount;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.SpecialPrice;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import olymp.OlympServer;
import stubs.eshop.StubEshop;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Orders, offers, invoices, goods receipts. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** A ContentValues row of key/value pairs, every value as text (as the eshop's JSON gives it). */
    static ContentValues row(Object... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put((String) kv[i], String.valueOf(kv[i + 1]));
        return cv;
    }

    /** Rounding code: normal rounding to 2 decimal places. */
    static final String R2 = "0222";

    /** Vendor 0, the operations, customer 100 (transfer, so HHC02 first), items 1001/1002 with prices and stock. */
    static void seed() {
        new HHT(row("hhtID", Behind.HHT, "driverID", Behind.DRIVER, "driverName", "Novak"), false).saveToDb();
        SystemConfig.activeHHT.loadPerHhtID(Behind.HHT);    // as the next login finds it
        new Vendor(row("venID", 0, "name", "Velkoobchod", "specialPrice", 1), false).saveToDb();
        for (String trn : new String[]{"HHC01", "HHC02", "HHC05", "HHC06"})
            new RoundingCriteria(0, trn, trn, "123456", R2, R2, R2, R2, R2, R2, R2, R2, R2, R2).saveToDb();
        new Customer(row("cusID", "100", "cusIDInvoiceAddr", "100", "company", "Pekarna", "category", 2, "paymentType", 1, "billingType", 1, "vendorID", 0), false).saveToDb();
        ContentValues place = row("sellPlaceID", "100", "cusID", "100", "name", "Pekarna", "distributionMon", 1);   // delivered on Mondays, on every day's route
        for (String d : new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) place.put("order" + d, "11111");
        new SellPlace(place, false).saveToDb();
        item("1001", "Rohlik", "8590000000015", 10, 6);
        item("1002", "Chleba", "8590000000022", 30, 20);
    }

    static void item(String id, String name, String ean, float price, float buy) {
        new Item(row("itemID", id, "name", name, "ean", ean, "tax", 12, "mj", "ks", "packageUnit", 1, "discountAllow", 1,
                "discountQuantAllow", 1, "deleted", 0, "blocking", 0, "group", "PEC", "type", "B"), false).saveToDb();
        new ItemParPrice(row("itemID", id, "priceSell", price, "priceBuyBasic", buy, "priceBuyAverage", buy, "priceBuyLast", buy, "level10", buy), false).saveToDb();
        for (int type : new int[]{Stock.STOCK_TYPE_MAIN, Stock.STOCK_TYPE_CAR})
            new Stock(row("itemID", id, "itemQty", 50, "stockType", type), false).saveToDb();
    }

    @Before
    public void setUp() {
        behind();
    }

    /** Behind the licence check as a seller's HHT 101 logged in, with the eshop's data of seed(); the app's static caches emptied first. */
    static DailyMenuActivity behind() {
        // a fresh database per test, but the app's static caches live on in this JVM: empty them
        Stock.setUseCache(false);
        OrderDet.setUseCache(false);
        Price.resetVendorsSpecialPrice();
        Price.resetRoundingCriteriaAll();
        SystemConfig.visit = null;
        SystemConfig.visitOrder = SystemConfig.visitOrderToShip = null;
        SystemConfig.orderType = 0;
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        OlympHHT hht = Behind.hht(Behind.HHT, OlympHHT.HHT_TYPE_DRIVER, true, "-");
        hht.setTrnDisable(Behind.ALL_ON);   // every operation allowed, as Olymp's HHT block gives it
        hht.saveToDb();
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        assertNotNull(menu);
        eshopQueueOnly();
        SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis());   // started online today, as a validated device
        seed();
        // Olymp's list templates also carry these columns, named otherwise than the views that show them
        String[][] columns = {{"item_adapter_2", "tv_itemAdapter_itemDelivered", "tv_itemAdapter_deliveredCovered"},
                {"item_history_adapter_2", "tv_itemAdapter_itemDelivered", "tv_itemAdapter_deliveredCovered"},
                {"item_offer_adapter", "tv_itemAdapter_itemDelivered", "tv_itemAdapter_deliveredCovered"}};
        for (String[] t : columns) {
            int id = new HeaderLayoutTemplate(t[0], "PROGRAM").getID();
            for (int n = 1; n < t.length; n++)
                new HeaderTextViewParams(t[n], id, "000000", 12, false, 1, 90, 0, 10, 10, true, true).saveToDb();
        }
        int history = new HeaderLayoutTemplate("order_history_adapter_2", "PROGRAM").getID();
        for (String date : new String[]{"create", "deliver"}) {
            HeaderTextViewParams p = new HeaderTextViewParams("tv_ordHistAdapter_" + date + "DateTime", history);
            p.setResourceIdName("tv_ordHistAdapter_" + date + "DT");
            p.saveToDb();
        }
        return menu;
    }

    /** The running OrderActivity's controller (pause/resume it as the keyboard screen does). */
    static ActivityController<OrderActivity> controller;

    /** The visit of customer 100 as a tap on its row in CustomersActivity leaves it. */
    static void visitOf100() {
        SystemConfig.visitCustomer = new Customer("100");
        SystemConfig.visitDate = new DateTimeFormat();
        SystemConfig.visitDate.setNowDate();
    }

    /** Starts a visit of customer 100 as CustomersActivity does and presses the document button. */
    static OrderActivity document(int button) {
        visitOf100();
        VisitActivity visit = Behind.start(VisitActivity.class, new Intent().putExtra("EXTRA-CUS-GPS", "show"));
        visit.findViewById(button).performClick();
        Intent next = Behind.next(OrderActivity.class);
        assertNotNull(next);
        controller = Robolectric.buildActivity(OrderActivity.class, next.setClass(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup();
        OrderActivity order = controller.get();
        for (int i = 0; i < 40 && ((ListView) order.findViewById(R.id.lv_items)).getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return order;
    }

    /** Taps the list row of the item, types the quantity on KeyboardActivity's keypad and presses OK; returns the keyboard. */
    static KeyboardActivity key(OrderActivity order, int row, int... digits) {
        ListView list = order.findViewById(R.id.lv_items);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        KeyboardActivity k = Behind.start(KeyboardActivity.class, Behind.next(KeyboardActivity.class));
        for (int d : digits) k.findViewById(DIGITS[d]).performClick();
        k.findViewById(R.id.bt_keyboard_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (k.isFinishing()) controller.pause().resume();   // back on the item list
        return k;
    }

    /** List rows of the items, sorted by name. */
    static final int CHLEBA = 0, ROHLIK = 1;

    static final int[] DIGITS = {R.id.bt_keyboard_0, R.id.bt_keyboard_1, R.id.bt_keyboard_2, R.id.bt_keyboard_3, R.id.bt_keyboard_4,
            R.id.bt_keyboard_5, R.id.bt_keyboard_6, R.id.bt_keyboard_7, R.id.bt_keyboard_8, R.id.bt_keyboard_9};

    /** A quantity typed on the keyboard becomes an OrderDet row with the item's price and line totals. */
    @Test
    public void keyboardWritesOrderDet() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        KeyboardActivity k = key(order, CHLEBA, 3);
        assertTrue(k.isFinishing());
        OrderDets dets = SystemConfig.visitOrder.getOrderDets();
        assertEquals(1, dets.orderDets.size());
        OrderDet det = dets.orderDets.get(0);
        assertEquals(3f, det.getItemQty(), 0);
        assertEquals("1002", det.getItemItemID());
        assertEquals(90f, det.getLinePrice(), 0.001);
    }

    /** The price tab opened before the first key shows the line of the one piece that OK then writes. */
    @Test
    public void priceTabBeforeTheFirstKey() {
        ListView list = document(R.id.bt_visit_orderSimple).findViewById(R.id.lv_items);
        list.performItemClick(list.getAdapter().getView(CHLEBA, null, list), CHLEBA, CHLEBA);
        KeyboardActivity k = Behind.start(KeyboardActivity.class, Behind.next(KeyboardActivity.class));
        ((TabLayout) k.findViewById(R.id.tabLayout_act_keyboard_tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SystemFunctions.getFormatCurrency(30f), ((TextView) k.findViewById(R.id.tv_keyboardPrice_totalValue)).getText().toString());
        k.findViewById(R.id.bt_keyboard_ok).performClick();
        assertEquals(1f, SystemConfig.visitOrder.getOrderDets().orderDets.get(0).getItemQty(), 0);
    }

    /** An item counted in cartons of 12: 2 cartons stay 24 pieces after a look at the price tab. */
    @Test
    public void priceTabKeepsTheCountInPieces() {
        Item chleba = new Item("1002");
        chleba.setMjDefault(1);
        chleba.setCarton(12);
        chleba.setMj01("kar");
        chleba.saveToDb();
        ListView list = document(R.id.bt_visit_orderSimple).findViewById(R.id.lv_items);
        list.performItemClick(list.getAdapter().getView(CHLEBA, null, list), CHLEBA, CHLEBA);
        KeyboardActivity k = Behind.start(KeyboardActivity.class, Behind.next(KeyboardActivity.class));
        k.findViewById(DIGITS[2]).performClick();
        TabLayout tabs = k.findViewById(R.id.tabLayout_act_keyboard_tabs);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        k.findViewById(R.id.bt_keyboard_ok).performClick();
        OrderDet det = SystemConfig.visitOrder.getOrderDets().orderDets.get(0);
        assertEquals(24f, det.getItemQty(), 0);
        assertEquals(720f, det.getLinePrice(), 0.001);
    }

    /** Runs the main looper for about a second of posted and delayed work (the screens poll their background pass every 100 ms). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** The daily menu the login reached. */
    static DailyMenuActivity menu;

    /**
     * Add-on 5 on after the login (the menu's once-a-second online timers, which would outlive the test, stay off):
     * the eshop at a closed loopback port, online saves delayed by 5 minutes, and what the login sets up for it
     * (the online notification, the send timer). Nothing is sent within a test; the saves are only queued.
     */
    static void eshopQueueOnly() {
        SystemConfig.activeOlympHHT.setEshopUrl(CLOSED);
        SystemConfig.activeOlympHHT.setEshopUrlTest(CLOSED);
        SystemConfig.activeOlympHHT.setOnlineDataSendDelay(5);
        SystemConfig.notificationOnline = new NotificationOnline(RuntimeEnvironment.getApplication(), SystemConfig.NOTIFICATION_ONLINE_STATUS_ID);
        NotificationOnline.scheduleTimer(null);
        NotificationOnline.resetTimer();   // next run in 8 minutes
    }

    static final String CLOSED = "http://127.0.0.1:9/";

    /** Presses a menu item of the activity and runs what it posts. */
    static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        settle();
    }

    /** A sale cannot take more than the van holds: 60 of 50 warns, sets the count to the stock and writes no line. */
    @Test
    public void saleIsLimitedByVanStock() {
        OrderActivity order = document(R.id.bt_visit_sellSimple);
        KeyboardActivity k = key(order, ROHLIK, 6, 0);
        assertFalse(k.isFinishing());
        assertFalse(Behind.dialogTexts().isEmpty());
        assertEquals("50", ((EditText) k.findViewById(R.id.et_keyboard_itemCount)).getText().toString());
        assertEquals(0, SystemConfig.visitOrder.getOrderDets().orderDets.size());
    }

    /** An order of two items is sent and finished: document number O101000001, OID, state 1, OrderDet rows, SaveOrder/SaveOrderDet queued, back to the visit. */
    @Test
    public void orderOfTwoItemsIsFinished() throws Exception {
        try (OlympServer olymp = new OlympServer(null)) {
            SystemConfig.olympAddress = olymp.address();
            OrderActivity order = document(R.id.bt_visit_orderSimple);
            key(order, 0, 3);
            key(order, 1, 2);
            menu(order, R.id.mnu_ord_send);
            Behind.press(AlertDialog.BUTTON_POSITIVE);
            settle();
            OrderFinishActivity finish = Behind.start(OrderFinishActivity.class, Behind.next(OrderFinishActivity.class));
            menu(finish, R.id.mnu_ordFinish_finish);
            assertNotNull(Behind.next(VisitActivity.class));
        }
        Orders done = new Orders();
        done.getOrders("state = 1", null, null, null, null, null);
        assertEquals(1, done.orders.size());
        Order o = done.orders.get(0);
        assertEquals("O101000001", o.getDocNum());
        assertEquals(18, o.getOid().length());
        assertEquals(2, o.getOrderDets().orderDets.size());
        assertEquals(1, new OlympDocNumber("O", Behind.HHT).getDocNumNum());
        OnlineTransferBuffers q = new OnlineTransferBuffers();
        q.getOnlineTransferBuffers("eshopClassName IN ('SaveOrder', 'SaveOrderDet')", null, null, null, null, null);
        assertEquals(3, q.buffers.size());
        assertEquals(0, SystemConfig.orderType);
    }

    /** A divided order is split by the lines' vendor when it reaches the finish screen: two orders, two numbers. */
    @Test
    public void dividedOrderIsSplitByVendor() {
        new Vendor(row("venID", 5, "name", "Mlyn", "specialPrice", 0), false).saveToDb();
        new Customer(row("cusID", "100", "vendorID", 5), false).saveToDb();      // the customer buys by vendor
        new Item(row("itemID", "1002", "supplierID", 5), false).saveToDb();      // bread comes from vendor 5
        OrderActivity order = document(R.id.bt_visit_orderDivide);
        key(order, CHLEBA, 3);
        key(order, ROHLIK, 2);
        menu(order, R.id.mnu_ord_send);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        settle();
        OrderFinishActivity finish = Behind.start(OrderFinishActivity.class, Behind.next(OrderFinishActivity.class));
        assertEquals(2, ((ListView) finish.findViewById(R.id.lv_orderFinish_orders)).getCount());
        menu(finish, R.id.mnu_ordFinish_finish);
        Orders done = new Orders();
        done.getOrders("state = 1", null, null, null, "vendorID", null);
        assertEquals(2, done.orders.size());
        assertEquals("O101000001", done.orders.get(0).getDocNum());
        assertEquals("1001", done.orders.get(0).getOrderDets().orderDets.get(0).getItemItemID());
        assertEquals(5, done.orders.get(1).getVendorID());
        assertEquals("O101000002", done.orders.get(1).getDocNum());
        assertEquals("1002", done.orders.get(1).getOrderDets().orderDets.get(0).getItemItemID());
    }

    /** An offer of one item is saved in state 13 with its N number, back on the visit. */
    @Test
    public void offerGoesToState13() {
        OrderActivity offer = document(R.id.bt_visit_offer);
        key(offer, 0);                                  // an offer takes one piece, the keypad only sets the price
        menu(offer, R.id.mnu_ord_send);
        Behind.press(AlertDialog.BUTTON_NEUTRAL);       // "save the offer"
        Order o = new Order();
        o.loadPerDocNum("N101000001");
        assertEquals(13, o.getOrdState());
        assertEquals(1, o.getOrderDets().orderDets.size());
        assertTrue(offer.isFinishing());
        assertEquals(0, SystemConfig.orderType);
    }

    /** Sells three 1001 as a cash customer from the van stock, to the finish screen's menu. */
    static OrderFinishActivity sell() {
        new Customer(row("cusID", "100", "paymentType", 2, "billingType", 0), false).saveToDb();   // cash: HHC01, an invoice
        OrderActivity order = document(R.id.bt_visit_sellSimple);
        key(order, ROHLIK, 3);
        menu(order, R.id.mnu_ord_send);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        settle();
        OrderFinishActivity finish = Behind.start(OrderFinishActivity.class, Behind.next(OrderFinishActivity.class));
        menu(finish, R.id.mnu_ordFinish_finish);
        return finish;
    }

    /** A sale to a cash customer becomes invoice I101000001 with offline EET codes, takes the stock off the van and is printed. */
    @Test
    public void invoiceTakesStockGetsEetCodesAndPrints() {
        SystemConfig.globalSettings.setEetStatus(1);
        sell();
        assertTrue(Behind.dialogTexts().toString().contains("platební bráně"));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);       // EET notice, then the print question
        Behind.press(AlertDialog.BUTTON_POSITIVE);      // "Ano": print
        Order o = new Order();
        o.loadPerDocNum("I101000001");
        assertEquals(1, o.getOrdState());
        assertEquals(44, o.getBkp().length());
        assertEquals(47f, new Stock("1001", Stock.STOCK_TYPE_CAR).getItemQty(), 0);
        assertEquals(50f, new Stock("1001", Stock.STOCK_TYPE_MAIN).getItemQty(), 0);
        assertTrue(Behind.dialogTexts().toString().contains("tiskárnu"));
    }

    /** A storno of a finished invoice from its history screen marks it (state 3) and adds a storno copy that returns the stock. */
    @Test
    public void stornoOfInvoiceReturnsStock() {
        sell();
        Behind.press(AlertDialog.BUTTON_NEGATIVE);      // no print: back to the visit
        Order invoice = new Order();
        invoice.loadPerDocNum("I101000001");
        OrderActivity history = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", invoice.getID()));
        menu(history, R.id.mnu_ord_storno);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        invoice.loadPerID(invoice.getID());
        assertEquals(3, invoice.getOrdState());
        assertEquals(1, invoice.getStornoStatus());
        Orders stornos = new Orders();
        stornos.getOrders("stornoStatus = 2", null, null, null, null, null);
        assertEquals(1, stornos.orders.size());
        assertEquals(50f, new Stock("1001", Stock.STOCK_TYPE_CAR).getItemQty(), 0);
    }

    /** Above the operation's transaction limit, or below the HHT's minimal margin, the order is not sent. */
    @Test
    public void transactionLimitAndMinimalMarginStopSending() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        key(order, ROHLIK, 9);                           // 9 x 10 + 12 % VAT = 100.80
        SystemConfig.globalSettings.setTransactionLimits("HHC02:100");
        menu(order, R.id.mnu_ord_send);
        assertTrue(Behind.dialogTexts().toString().contains("100"));
        assertTrue(Behind.next(OrderFinishActivity.class) == null);
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        SystemConfig.globalSettings.setTransactionLimits("HHC02:100,80");   // the price may equal the limit
        SystemConfig.activeHHT.setRequireMinMargin(true);
        SystemConfig.activeHHT.setMinMargin(50);         // (90 - 54) / 90 = 40 %
        controller.pause().resume();
        menu(order, R.id.mnu_ord_send);
        assertTrue(Behind.dialogTexts().toString().contains("50"));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        SystemConfig.activeHHT.setMinMargin(40);
        controller.pause().resume();
        menu(order, R.id.mnu_ord_send);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        settle();
        assertNotNull(Behind.next(OrderFinishActivity.class));
    }

    /** A camera scan (zxing's intent, EAN-13) finds item 1001 by its EAN and opens its keyboard (scanner action 1). */
    @Test
    public void cameraScanFindsItemByEan() {
        SystemConfig.globalSettings.setScannerAction(1);
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        menu(order, R.id.mnu_ord_scannerCamera);
        Intent scan = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        assertEquals("EAN_13", scan.getStringExtra("SCAN_FORMATS"));
        shadowOf(order).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8590000000015"));
        assertEquals(String.valueOf(new Item("1001").getID()), Behind.next(KeyboardActivity.class).getStringExtra("EXTRA-ITEM-ID"));
    }

    /** A Honeywell key-wedge scan (prefix key, then the digits) adds one piece of item 1002 to the order (scanner action 2). */
    @Test
    public void keyWedgeScanAddsOnePiece() {
        SystemConfig.globalSettings.setScannerAction(2);
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        for (char c : " 8590000000022".toCharArray()) {
            int code = c == ' ' ? KeyEvent.KEYCODE_D : KeyEvent.KEYCODE_0 + (c - '0');   // keycode 32 is the scanner's prefix
            order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        OrderDets dets = SystemConfig.visitOrder.getOrderDets();
        assertEquals(1, dets.orderDets.size());
        assertEquals("1002", dets.orderDets.get(0).getItemItemID());
        assertEquals(1f, dets.orderDets.get(0).getItemQty(), 0);
        assertEquals(33.6f, dets.orderDets.get(0).getLinePriceVat(), 0.001);
    }

    /** The item's price as the list's background pass works it out (Item, Price: seekPrice, discount table, rounding). */
    static float price(String itemID) {
        Item item = new Item(itemID);
        item.setPriceIfNeeded();
        item.price.seekPrice();
        item.price.initDiscountTable("0");
        item.price.calcDiscount();
        return item.getPrice();
    }

    /** Price rules: the visit's operation, a customer discount rounded by the operation's criteria, an action price that takes no discount, a listing price. */
    @Test
    public void pricesDiscountsAndRounding() {
        visitOf100();
        SystemFunctions.getInstance().setTransaction(1);
        assertEquals("HHC02", SystemConfig.visitRoundingCriteria.getTrnID());   // transfer customer: operation 2 first
        assertEquals(0, SystemConfig.visitVendor.getVenID());

        assertEquals(10f, price("1001"), 0.001);
        new DiscountSystem("D1", 0, "", "", "", 0, 0, 33, "0").saveToDb();
        new CustomerDiscount("100", "D1").saveToDb();
        assertEquals(6.70f, price("1001"), 0.001);                  // 10 x 0.67, rounded to 2 places
        Item item = new Item("1001");
        item.setPriceIfNeeded();
        item.price.setFinalPrice(6.70f);
        ContentValues line = item.price.calcLinePrice(item.getTax(), 3);
        assertEquals(20.10f, line.getAsFloat("linePrice"), 0.001);
        assertEquals(2.41f, line.getAsFloat("lineVat"), 0.001);   // 12 % of 20.10 = 2.412

        long day = SystemConfig.visitDate.getDateStartDay();
        new SpecialPrice("1001", "CZ", "CZK", day - 86400000L, day + 86400000L, 7.5f, 0, 0, "", "0").saveToDb();
        assertEquals(7.5f, price("1001"), 0.001);                    // the action price takes no discount

        new Customer(row("cusID", "100", "listing", "L1"), false).saveToDb();
        SystemConfig.visitCustomer = new Customer("100");
        new ItemListing("L1", "1002", 25, false, false, 1, 0, 0).saveToDb();
        assertEquals(25f, price("1002"), 0.001);                     // listing price, discounts not allowed there
    }

    /** A customer discount in the sixth discount group (5) counts, and once only when the list builds the discount table again. */
    @Test
    public void discountInGroupFiveCountsOnce() {
        visitOf100();
        SystemFunctions.getInstance().setTransaction(1);
        new DiscountSystem("D5", 5, "", "", "", 0, 0, 33, "0").saveToDb();
        new CustomerDiscount("100", "D5").saveToDb();
        Item item = new Item("1001");
        item.setPriceIfNeeded();
        item.price.seekPrice();
        item.price.initDiscountTable("0");
        item.price.initDiscountTable("0");
        item.price.calcDiscount();
        assertEquals(6.70f, item.getPrice(), 0.001);
    }

    /** A lite price (no customer loaded, as the goods receipt makes it) builds its discount table from the item's discounts. */
    @Test
    public void litePriceBuildsDiscountTableWithoutCustomer() {
        visitOf100();
        new DiscountSystem("D1", 0, "", "", "", 0, 0, 33, "0").saveToDb();
        new ItemDiscount("1001", "D1").saveToDb();
        Price lite = new Price(true, "1001");
        lite.initDiscountTable("0");
        assertEquals(33f, lite.discountTableTotal[0], 0.001);
    }

    /** Document numbering: a counter per type and device, the 10-character number and its parts, the 18-character OID. */
    @Test
    public void documentNumbersAndOids() {
        String[] made = new String[3];
        String[] types = {"O", "O", "I"};
        for (int i = 0; i < 3; i++) {
            Order o = new Order();
            o.setDocNumType(types[i]);
            o.setDocNumHht(Behind.HHT);
            o.assignDocNumber();
            made[i] = o.getDocNum();
        }
        assertArrayEquals(new String[]{"O101000001", "O101000002", "I101000001"}, made);
        Order parsed = new Order();
        parsed.setDocNum("S101000042");
        assertEquals("S", parsed.getDocNumType());
        assertEquals(101, parsed.getDocNumHht());
        assertEquals(42, parsed.getDocNumNum());
        String first = SystemFunctions.getInstance().genOID(), second = SystemFunctions.getInstance().genOID();
        assertEquals(18, first.length());
        assertTrue(second.compareTo(first) > 0);
        OlympHHT stored = new OlympHHT();
        stored.loadPerHhcID(Behind.HHT);
        assertEquals(2, stored.getOidNumber());
    }

    /** A sent order of today as the eshop's history delivers it: O101000005 for customer 100, four 1001. */
    static Order sent() {
        Order o = new Order();
        o.setDocNum("O101000005");
        o.setCusID("100");
        o.setTrnCode("HHC02");
        o.setDriverID(Behind.DRIVER);
        o.setOrdState(1);
        o.setOid("000000000000000077");
        o.setDatetimeCreate(System.currentTimeMillis());
        o.setDatetimeDelivery(System.currentTimeMillis() + 86400000L);
        o.setPrice(44.8f);
        o.setPriceWithoutVat(40);
        o.saveToDb();
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID());
        d.setItemItemID("1001");
        d.setName("Rohlik");
        d.setItemQty(4);
        d.setItemPrice(10);
        d.setTax(12);
        d.setLinePrice(40);
        d.setLineVat(4.8f);
        d.setLinePriceVat(44.8f);
        d.setOid("000000000000000078");
        d.saveToDb();
        return o;
    }

    /** The documents overview lists today's order; a tap opens it on OrderActivity with its lines (a free one too), a long tap its header. */
    @Test
    public void historyOpensDocumentAndHeader() {
        Order o = sent();
        OrderDet gift = new OrderDet();     // a free line: its margin is 0 / 0
        gift.setOrdID(o.getID());
        gift.setItemItemID("1002");
        gift.setItemQty(1);
        gift.saveToDb();
        menu.findViewById(R.id.bt_dailyMenu_documentsOverview).performClick();
        OrderHistoryActivity history = Behind.start(OrderHistoryActivity.class, Behind.next(OrderHistoryActivity.class));
        ListView list = history.findViewById(R.id.lv_ordHists);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(o.getID(), open.getIntExtra("EXTRA-ORD-HISTORY-ID", 0));
        OrderActivity doc = Behind.start(OrderActivity.class, open);
        ListView lines = doc.findViewById(R.id.lv_items);
        assertEquals(2, lines.getCount());
        assertNotNull(lines.getAdapter().getView(0, null, lines));
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        Intent header = Behind.next(OrderHeaderActivity.class);
        assertEquals(o.getID(), header.getIntExtra("EXTRA-ORDER-ID", 0));
        assertNotNull(Behind.start(OrderHeaderActivity.class, header));
    }

    /** The eshop's order list of a day picked in the overview opens in WebViewActivity, logged in as the HHT. */
    @Test
    public void eshopOrderListOfPickedDay() {
        OrderHistoryActivity history = Behind.start(OrderHistoryActivity.class, new Intent());
        menu(history, R.id.mnu_ord_history_signysOrders);
        Behind.press(AlertDialog.BUTTON_POSITIVE);      // the date picker's OK: today
        String url = Behind.next(WebViewActivity.class).getStringExtra("EXTRA-URL");
        assertTrue(url, url.startsWith(CLOSED + "?ACTION=LOGIN_MOBILE&REDIRECT=LIST_ORDER&DATUMOBJEDNANOOD="));
        assertTrue(url, url.contains("&PORIDIL_PERSEUS=O101&") && url.contains("&UZIVATELSKE_JMENO=perseus&HESLO=perseus"));
    }

    /** Gives the sent document an evidence row that allows header edits only and opens its simple edit from the document's edit menu. */
    static OrderHeaderSimpleEditActivity simpleEdit(Order o) {
        o.setEvdRow(1);
        o.saveToDb();
        SystemConfig.activeOlympHHT.setEvdRowEditable("1-0:1");
        menu(Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID())), R.id.mnu_ord_edit);
        return Behind.start(OrderHeaderSimpleEditActivity.class, Behind.next(OrderHeaderSimpleEditActivity.class));
    }

    /** A sent document whose evidence row allows header edits only opens the simple edit; its saved note goes out as SaveOrder. */
    @Test
    public void simpleEditOfSentDocument() {
        Order o = sent();
        OrderHeaderSimpleEditActivity edit = simpleEdit(o);
        ((EditText) edit.findViewById(R.id.et_ordHeadSimpleEdit_note)).setText("Zvonit dvakrat");
        edit.findViewById(R.id.bt_ordHeadSimpleEdit_save).performClick();
        assertEquals("Zvonit dvakrat", new Order(o.getID()).getNote());
        OnlineTransferBuffers q = new OnlineTransferBuffers();
        q.getOnlineTransferBuffers("eshopClassName = 'SaveOrder' AND rowID = " + o.getID(), null, null, null, null, null);
        assertEquals(1, q.buffers.size());
    }

    /** A delivery day on which the customer's sell place is not served warns and saves nothing, so the date can be corrected. */
    @Test
    public void simpleEditKeepsAForbiddenDeliveryDayOpen() {
        Order o = sent();
        OrderHeaderSimpleEditActivity edit = simpleEdit(o);
        ((EditText) edit.findViewById(R.id.et_ordHeadSimpleEdit_delivery)).setText("05. 01. 2021");    // a Tuesday; customer 100 is served on Mondays
        edit.findViewById(R.id.bt_ordHeadSimpleEdit_save).performClick();
        assertTrue(Behind.dialogTexts().contains(edit.getString(R.string.act_ordHead_zakazanyDenDoruceni)));
        assertFalse(edit.isFinishing());
        OnlineTransferBuffers q = new OnlineTransferBuffers();
        q.getOnlineTransferBuffers("eshopClassName = 'SaveOrder' AND rowID = " + o.getID(), null, null, null, null, null);
        assertEquals(0, q.buffers.size());
    }

    /** Offers (state 13) are written to the backup files before an update and read back after it, with their lines and each line's vendor. */
    @Test
    public void offersBackedUpOverUpdate() {
        Order offer = sent();
        offer.setDocNum("N101000003");
        offer.setOrdState(13);
        offer.saveToDb();
        OrderDet d = offer.getOrderDets().orderDets.get(0);
        d.setVendorID(3);           // written in the backup's price code column
        d.saveToDb();
        Orders offers = new Orders();
        offers.getOrders("state = 13", null, null, null, null, null);
        offers.exportOffersToFile();
        offer.deleteFromDbComplet();
        new Orders().importOffersFromFile();
        Order back = new Order();
        back.loadPerDocNum("N101000003");
        assertEquals(13, back.getOrdState());
        assertEquals("100", back.getCusID());
        assertEquals(1, back.getOrderDets().orderDets.size());
        assertEquals(4f, back.getOrderDets().orderDets.get(0).getItemQty(), 0);
        assertEquals(3, back.getOrderDets().orderDets.get(0).getVendorID());
    }

    /** A copy of a sent order becomes a new running document (divided order) with the same lines. */
    @Test
    public void copyOfSentOrder() {
        Order o = sent();
        visitOf100();
        OrderActivity doc = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        menu(doc, R.id.mnu_ord_copy);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, SystemConfig.orderType);
        assertTrue(SystemConfig.visitOrder.getID() != o.getID());
        assertEquals(0, SystemConfig.visitOrder.getOrdState());
        assertEquals(4f, SystemConfig.visitOrder.getOrderDets().orderDets.get(0).getItemQty(), 0);
        assertEquals(SystemConfig.visitOrder.getID(), Behind.next(OrderActivity.class).getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0));
    }

    /** Mailing a document renders it to perseus/pdf and hands the mail app the subject and the PDF. */
    @Test
    public void mailOfDocument() {
        Order o = sent();
        OrderActivity doc = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        menu(doc, R.id.mnu_ord_mail);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Velkoobchod"));
    }

    /** Shipping an order from the history makes a sale copy (type P) of its lines; the order waits in visitOrderToShip. */
    @Test
    public void shippingAnOrderMakesASale() {
        Order o = sent();
        OrderActivity doc = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        menu(doc, R.id.mnu_ord_ship);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, SystemConfig.orderType);
        assertEquals(o.getID(), SystemConfig.visitOrderToShip.getID());
        assertEquals("P", SystemConfig.visitOrder.getDocNumType());
        assertTrue(SystemConfig.visitOrder.getID() != o.getID());
        assertEquals(4f, SystemConfig.visitOrder.getOrderDets().orderDets.get(0).getItemQty(), 0);
        assertEquals(SystemConfig.visitOrder.getID(), Behind.next(OrderActivity.class).getIntExtra("EXTRA-ORD-HISTORY-NEW-ID", 0));
    }

    /** A long tap on an item of the list opens its detail with its name and price. */
    @Test
    public void itemDetailShowsItem() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        ListView list = order.findViewById(R.id.lv_items);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(ROHLIK, null, list), ROHLIK, ROHLIK);
        ItemDetailActivity detail = Behind.start(ItemDetailActivity.class, Behind.next(ItemDetailActivity.class));
        String texts = StartTry.texts(detail.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Rohlik"));
        assertTrue(texts, texts.contains("10,00"));
    }

    /** The payment type screen hands cash (1) to the fiscal screen and passes its result back. */
    @Test
    public void paymentTypeCashGoesToFiscalisation() {
        Order o = sent();
        PaymentTypeActivity pay = Behind.start(PaymentTypeActivity.class, new Intent().putExtra("EXTRA_DELIVERY_NOTE", o).putExtra("EXTRA_AMOUNT", 44.8f));
        pay.findViewById(R.id.bt_paymentType_cash).performClick();
        Intent fiscal = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(FiskalisationActivity.class.getName(), fiscal.getComponent().getClassName());
        assertEquals(1, fiscal.getIntExtra("EXTRA_PAYMENT_TYPE", 0));
        assertEquals(o.getID(), ((Order) fiscal.getSerializableExtra("EXTRA_DELIVERY_NOTE")).getID());
        shadowOf(pay).receiveResult(fiscal, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT_FISKAL", true));
        assertTrue(pay.isFinishing());
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("EXTRA_RESULT_FISKAL", false));
    }

    /** A simple order lists the items with their prices. */
    @Test
    public void orderListsItems() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        ListView list = order.findViewById(R.id.lv_items);
        assertEquals(2, list.getCount());
        assertEquals(1, SystemConfig.orderType);
        assertEquals("O", SystemConfig.visitOrder.getDocNumType());
    }

    /** Right after a plain receive: the drivers and the operation come from the eshop's seed, and a document starts from a visit and prices its items. */
    @Test
    public void documentFromVisitRightAfterPlainReceive() {
        DatabaseHelper.getInstance().deleteTableData(DBD.tbHht);   // the drivers come from the receive only, as on a new device
        StubEshop eshop = StubEshop.start();
        SystemConfig.activeOlympHHT.setEshopUrl(eshop.url);
        SystemConfig.activeOlympHHT.setEshopUrlTest(eshop.url);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        Behind.wifi(true);
        OnlineSyncTest.transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        eshop.stop();
        document(R.id.bt_visit_orderSimple);
        assertEquals(Behind.DRIVER, SystemConfig.visitOrder.getDriverID());
        assertEquals(18.9f, price("100001"), 0.001);                // the seed's price, by the seed's operation HHC02
    }
}
