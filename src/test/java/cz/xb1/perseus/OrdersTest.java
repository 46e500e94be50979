package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.OrderFinishActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.Price;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;

import olymp.OlympServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs E1-E16, L1-L2, M1-M2 of shared/JOBS.md: orders, offers, invoices, goods receipts. */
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
        new Customer(row("cusID", "100", "company", "Pekarna", "paymentType", 1, "billingType", 1, "vendorID", 0), false).saveToDb();
        item("1001", "Rohlik", "8590000000015", 10, 6);
        item("1002", "Chleba", "8590000000022", 30, 20);
    }

    static void item(String id, String name, String ean, float price, float buy) {
        new Item(row("itemID", id, "name", name, "ean", ean, "tax", 12, "mj", "ks", "packageUnit", 1, "discountAllow", 1,
                "discountQuantAllow", 1, "deleted", 0, "blocking", 0, "group", "PEC", "type", "B"), false).saveToDb();
        new ItemParPrice(row("itemID", id, "priceSell", price, "priceBuyBasic", buy, "priceBuyAverage", buy, "priceBuyLast", buy), false).saveToDb();
        for (int type : new int[]{Stock.STOCK_TYPE_MAIN, Stock.STOCK_TYPE_CAR})
            new Stock(row("itemID", id, "itemQty", 50, "stockType", type), false).saveToDb();
    }

    @Before
    public void setUp() {
        // a fresh database per test, but the app's static caches live on in this JVM: empty them
        Stock.setUseCache(false);
        SystemConfig.printComment = true; //DEBUG
        OrderDet.setUseCache(false);
        Price.resetVendorsSpecialPrice();
        Price.resetRoundingCriteriaAll();
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        OlympHHT hht = Behind.hht(Behind.HHT, OlympHHT.HHT_TYPE_DRIVER, true, "-");
        hht.setTrnDisable(Behind.ALL_ON);   // every operation allowed, as Olymp's HHT block gives it
        hht.saveToDb();
        assertNotNull(Behind.login(Behind.loginScreen(), Behind.DRIVER));
        seed();
        // Olymp's item list templates also carry these two columns (no view of the item list holds them)
        for (String t : new String[]{"item_adapter_2", "item_history_adapter_2", "item_offer_adapter"}) {
            int id = new HeaderLayoutTemplate(t, "PROGRAM").getID();
            for (String n : new String[]{"tv_itemAdapter_itemDelivered", "tv_itemAdapter_deliveredCovered"})
                new HeaderTextViewParams(n, id, "000000", 12, false, 1, 90, 0, 10, 10, true, true).saveToDb();
        }
    }

    /** The running OrderActivity's controller (pause/resume it as the keyboard screen does). */
    static ActivityController<OrderActivity> controller;

    /** Starts a visit of customer 100 as CustomersActivity does and presses the document button. */
    static OrderActivity document(int button) {
        SystemConfig.visitCustomer = new Customer("100");
        SystemConfig.visitDate = new DateTimeFormat();
        SystemConfig.visitDate.setNowDate();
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

    /** E2: a quantity typed on the keyboard becomes an OrderDet row with the item's price and line totals. */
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

    /** Runs the main looper for about a second of posted and delayed work (the screens poll their background pass every 100 ms). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Add-on 5 on with an eshop address on a closed loopback port and a send delay: the online saves are only queued. */
    static void eshopQueueOnly() {
        SystemConfig.activeOlympHHT.setEshopUrl(CLOSED);
        SystemConfig.activeOlympHHT.setEshopUrlTest(CLOSED);
        SystemConfig.activeOlympHHT.setOnlineDataSendDelay(5);
        NotificationOnline.scheduleTimer(null);   // as DailyMenuActivity does with add-on 5 on; next run in 8 minutes
        NotificationOnline.resetTimer();
    }

    static final String CLOSED = "http://127.0.0.1:9/";

    /** Presses a menu item of the activity and runs what it posts. */
    static void menu(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        settle();
    }

    /** E3, E4: an order of two items is sent and finished: document number O101000001, OID, state 1, OrderDet rows, SaveOrder/SaveOrderDet queued, back to the visit. */
    @Test
    public void orderOfTwoItemsIsFinished() throws Exception {
        eshopQueueOnly();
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

    /** E10, E3: an offer of one item is saved in state 13 with its N number, back on the visit. */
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

    /** E4, L1, E12: a sale to a cash customer becomes invoice I101000001 with offline EET codes, takes the stock off the van and is printed. */
    @Test
    public void invoiceTakesStockGetsEetCodesAndPrints() {
        SystemConfig.globalSettings.setEetStatus(1);
        sell();
        assertTrue(Behind.dialogTexts().toString().contains("platební bráně"));
        Behind.press(AlertDialog.BUTTON_POSITIVE);      // EET notice, then the print question
        Behind.press(AlertDialog.BUTTON_POSITIVE);      // "Ano": print
        Order o = new Order();
        o.loadPerDocNum("I101000001");
        assertEquals(1, o.getOrdState());
        assertEquals(44, o.getBkp().length());
        assertEquals(47f, new Stock("1001", Stock.STOCK_TYPE_CAR).getItemQty(), 0);
        assertEquals(50f, new Stock("1001", Stock.STOCK_TYPE_MAIN).getItemQty(), 0);
        assertTrue(Behind.dialogTexts().toString().contains("tiskárnu"));
    }

    /** E7: a storno of a finished invoice from its history screen marks it (state 3) and adds a storno copy that returns the stock. */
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

    /** E3: above the operation's transaction limit, or below the HHT's minimal margin, the order is not sent. */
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

    /** E1: a simple order lists the items with their prices. */
    @Test
    public void orderListsItems() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        ListView list = order.findViewById(R.id.lv_items);
        assertEquals(2, list.getCount());
        assertEquals(1, SystemConfig.orderType);
        assertEquals("O", SystemConfig.visitOrder.getDocNumType());
    }
}
