package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        SystemConfig.printComment = true;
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

    /** Starts a visit of customer 100 as CustomersActivity does and presses the document button. */
    static OrderActivity document(int button) {
        SystemConfig.visitCustomer = new Customer("100");
        SystemConfig.visitDate = new DateTimeFormat();
        SystemConfig.visitDate.setNowDate();
        VisitActivity visit = Behind.start(VisitActivity.class, new Intent().putExtra("EXTRA-CUS-GPS", "show"));
        visit.findViewById(button).performClick();
        Intent next = Behind.next(OrderActivity.class);
        assertNotNull(next);
        OrderActivity order = Behind.start(OrderActivity.class, next);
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
        return k;
    }

    static final int[] DIGITS = {R.id.bt_keyboard_0, R.id.bt_keyboard_1, R.id.bt_keyboard_2, R.id.bt_keyboard_3, R.id.bt_keyboard_4,
            R.id.bt_keyboard_5, R.id.bt_keyboard_6, R.id.bt_keyboard_7, R.id.bt_keyboard_8, R.id.bt_keyboard_9};

    /** E2: a quantity typed on the keyboard becomes an OrderDet row with the item's price and line totals. */
    @Test
    public void keyboardWritesOrderDet() {
        OrderActivity order = document(R.id.bt_visit_orderSimple);
        KeyboardActivity k = key(order, 0, 3);
        assertTrue(k.isFinishing());
        OrderDets dets = SystemConfig.visitOrder.getOrderDets();
        assertEquals(1, dets.orderDets.size());
        OrderDet det = dets.orderDets.get(0);
        assertEquals(3f, det.getItemQty(), 0);
        assertEquals(det.getItemItemID().equals("1001") ? 30f : 90f, det.getLinePrice(), 0.001);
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
