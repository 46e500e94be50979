package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.ExpirationNewActivity;
import cz.xb1.perseus.activity.InventoryMenuActivity;
import cz.xb1.perseus.activity.KeyboardInventoryActivity;
import cz.xb1.perseus.activity.StockActivity;
import cz.xb1.perseus.activity.StockKeyboardActivity;
import cz.xb1.perseus.activity.StockMenuActivity;
import cz.xb1.perseus.activity.StockOperationsActivity;
import cz.xb1.perseus.structures.Expiration;
import cz.xb1.perseus.structures.Expirations;
import cz.xb1.perseus.structures.Inventory;
import cz.xb1.perseus.structures.Inventorys;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.Structure;
import cz.xb1.perseus.structures.catalog.Warehouse;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.eshop.StubEshop;

/** The warehouse operations of a warehouse HHT (type 2), against stubs.eshop.StubEshop. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    StubEshop eshop;
    DailyMenuActivity menu;

    /** Rows of the stock list, sorted by name. */
    static final int MINERALKA = 0, PIVO = 1;

    /** Behind the check as warehouse HHT 101 with every add-on, its eshop at the stand-in, online; the items and the warehouse loaded. */
    @Before
    public void setUp() {
        eshop = StubEshop.start();
        Stock.setUseCache(false);
        SystemConfig.activeStockEvidenceRow = -1;
        SystemConfig.activeInventory = null;
        Behind.device(OlympHHT.HHT_TYPE_STOCK, eshop.url);
        NotificationOnline.setFirstRun(true);     // no background timer
        NotificationOnline.init();
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        Behind.wifi(true);
        for (String[] i : new String[][]{{"100001", "Pivo", "8590000000011"}, {"100002", "Mineralka", "8590000000028"}})
            new Item(OrdersTest.row("itemID", i[0], "name", i[1], "ean", i[2], "mj", "ks", "oid", "IT" + i[0]), false).saveToDb();
        new Warehouse("HLAVNI", "Hlavni sklad", 1, "Sklad 1", 0).saveToDb();
        // Olymp's stock templates name their columns as the screen reads them, not after the header views: the total is
        // tv_stockAdapter_totalQty, and the item's columns go by the row's names (tv_stockAdapter_itemMj, not _mj)
        for (String t : new String[]{"stock_adapter", "stock_inventory_adapter"}) {
            HeaderTextViewParams p = new HeaderTextViewParams("tv_stockAdapter_itemQty", new HeaderLayoutTemplate(t, "PROGRAM").getID());
            p.setResourceIdName("tv_stockAdapter_totalQty");
            p.saveToDb();
        }
        for (String header : new String[]{"mj", "group", "type", "typeAlt", "weight", "piecePack", "ean"})
            new HeaderTextViewParams().deleteFromDb("tv_stockAdapter_" + header);
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(1200);     // DailyMenuActivity's timer posts its last update here, not into the next test
        shadowOf(Looper.getMainLooper()).idle();
        eshop.stop();
    }

    static <T extends Activity> T next(Class<T> cls) {
        Intent i = Behind.next(cls);
        assertNotNull(cls.getSimpleName(), i);
        return Behind.start(cls, i);
    }

    static void sent() {
        OnlineSyncTest.settle();
    }

    static List<OnlineTransferBuffer> buffers(String eshopClass) {
        return OnlineSyncTest.buffers("eshopClassName = '" + eshopClass + "'");
    }

    static JSONObject row(List<JSONObject> rows, String key, String value) {
        return OnlineSyncTest.row(rows, key, value);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    StockOperationsActivity operations() {
        menu.findViewById(R.id.bt_dailyMenu_warehouseOperation).performClick();
        return next(StockOperationsActivity.class);
    }

    /** The warehouse menu with warehouse 1 picked in its dialog; its stock cards fetched (or not) when it returns. */
    StockMenuActivity stockMenu() {
        operations().findViewById(R.id.bt_stockOper_warehouse).performClick();
        StockMenuActivity m = next(StockMenuActivity.class);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        sent();
        return m;
    }

    StockActivity stockList() {
        stockMenu().findViewById(R.id.bt_stockMenu_stockPositions).performClick();
        return next(StockActivity.class);
    }

    static <T extends Activity> T tap(StockActivity stock, int row, Class<T> keyboard) {
        ListView list = stock.findViewById(R.id.lv_stocks);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(keyboard);
    }

    /** The inventory menu with warehouse 1 picked (expirations tracked or not); stock cards and expirations fetched. */
    InventoryMenuActivity inventory(boolean expirations) {
        operations().findViewById(R.id.bt_stockOper_inventory).performClick();
        InventoryMenuActivity m = next(InventoryMenuActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.cb_inventoryMenu_expirations)).setChecked(expirations);
        ListView warehouses = d.findViewById(R.id.lv_inventoryMenu_warehouses);
        warehouses.performItemClick(warehouses.getAdapter().getView(0, null, warehouses), 0, 0);
        OnlineSyncTest.await(() -> SystemConfig.activeInventory.getEvidenceRow() == 1);
        return m;
    }

    KeyboardInventoryActivity count(int row, boolean expirations) {
        inventory(expirations).findViewById(R.id.bt_inventoryMenu_start).performClick();
        return tap(next(StockActivity.class), row, KeyboardInventoryActivity.class);
    }

    static void keys(Activity a, int... ids) {
        keys(a.getWindow().getDecorView(), ids);
    }

    static void keys(View v, int... ids) {
        for (int id : ids) v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The warehouse operations show their three buttons; Inventory opens an open inventory and its menu. */
    @Test
    public void warehouseOperationsOpenAnInventory() {
        StockOperationsActivity ops = operations();
        for (int id : new int[]{R.id.bt_stockOper_warehouse, R.id.bt_stockOper_inventory, R.id.bt_stockOper_goodsReceipt})
            assertEquals(View.VISIBLE, ops.findViewById(id).getVisibility());
        ops.findViewById(R.id.bt_stockOper_inventory).performClick();
        assertNotNull(Behind.next(InventoryMenuActivity.class));
        Inventorys all = new Inventorys();
        all.getInventorys("", null, null, null, null, null);
        assertEquals(1, all.inventorys.size());
        assertEquals(0, all.inventorys.get(0).getState());
        assertEquals(all.inventorys.get(0).getID(), SystemConfig.activeInventory.getID());
    }

    /** A button shows only when the HHT's addOnsStock has its position (1 places, 0 inventory, 3 goods receipt). */
    @Test
    public void operationButtonsFollowAddOnsStock() {
        SystemConfig.activeOlympHHT.setAddOnsStock("1010");
        StockOperationsActivity ops = operations();
        assertEquals(View.GONE, ops.findViewById(R.id.bt_stockOper_warehouse).getVisibility());
        assertEquals(View.VISIBLE, ops.findViewById(R.id.bt_stockOper_inventory).getVisibility());
        assertEquals(View.GONE, ops.findViewById(R.id.bt_stockOper_goodsReceipt).getVisibility());
    }

    /** Without loaded warehouses the stock places only tell so. */
    @Test
    public void stockPlacesNeedTheWarehouses() {
        DatabaseHelper.getInstance().deleteTableData(DBD.tbCatWarehouse);
        operations().findViewById(R.id.bt_stockOper_warehouse).performClick();
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.act_stockOper_neniNactenSklad)));
        assertNull(Behind.next(StockMenuActivity.class));
    }

    /** A closed inventory is kept beside a new open one, and an open one is taken up again rather than doubled. */
    @Test
    public void closedInventoryIsKeptAndAnOpenOneReused() {
        Inventory closed = new Inventory();
        closed.setState(1);
        closed.saveToDb();
        operations().findViewById(R.id.bt_stockOper_inventory).performClick();
        int open = SystemConfig.activeInventory.getID();
        SystemConfig.activeInventory = null;          // the app started again
        operations().findViewById(R.id.bt_stockOper_inventory).performClick();
        assertEquals(open, SystemConfig.activeInventory.getID());
        Inventorys all = new Inventorys();
        all.getInventorys("", null, null, null, null, null);
        assertEquals(2, all.inventorys.size());
    }

    /** A warehouse's stock cards are fetched, a stock place is changed on the keyboard and SaveSklMistoMobile takes it to the eshop; an unchanged place queues nothing. */
    @Test
    public void stockPlaceIsChanged() {
        StockActivity stock = stockList();
        assertEquals(1, SystemConfig.activeStockEvidenceRow);
        assertEquals(OnlineTransferBuffer.STATUS_OK, buffers("GetSkladoveKarty").get(0).getStatus());
        assertEquals(2, ((ListView) stock.findViewById(R.id.lv_stocks)).getCount());
        StockKeyboardActivity key = tap(stock, MINERALKA, StockKeyboardActivity.class);
        assertEquals("A-02", text(key, R.id.et_stockKeyboard_position));
        keys(key, R.id.bt_stockKeyboard_ok);
        assertTrue(key.isFinishing());
        assertTrue(buffers("SaveSklMistoMobile").isEmpty());
        key = tap(stock, MINERALKA, StockKeyboardActivity.class);
        ((EditText) key.findViewById(R.id.et_stockKeyboard_position)).setText("B-07");
        keys(key, R.id.bt_stockKeyboard_ok);
        assertTrue(key.isFinishing());
        sent();
        assertEquals(OnlineTransferBuffer.STATUS_OK, buffers("SaveSklMistoMobile").get(0).getStatus());
        assertEquals("B-07", row(eshop.rows("stock"), "oid", "ST100002").optString("mist"));
        Stock s = new Stock(key.stock.getID());
        assertEquals("B-07", s.getPlacePosition());
        assertEquals(0, s.getChangeStatus());
    }

    /** With places kept on the items the item's place changes and goes as SaveSklMistoArtiklMobile. */
    @Test
    public void placeOnTheItemIsSavedAsItemPlace() {
        SystemConfig.globalSettings.setPlacePositionDefinition(1);
        StockKeyboardActivity key = tap(stockList(), PIVO, StockKeyboardActivity.class);
        ((EditText) key.findViewById(R.id.et_stockKeyboard_position)).setText("C-01");
        keys(key, R.id.bt_stockKeyboard_ok);
        sent();
        Item pivo = new Item("100001");
        assertEquals("C-01", pivo.getPlacePosition());
        assertEquals(1, buffers("SaveSklMistoArtiklMobile").size());
        assertTrue(buffers("SaveSklMistoMobile").isEmpty());
    }

    /** A fetch that fails leaves no warehouse chosen, says so, and the stock places stay closed. */
    @Test
    public void failedFetchLeavesNoWarehouse() {
        eshop.stop();
        StockMenuActivity m = stockMenu();
        assertEquals(-1, SystemConfig.activeStockEvidenceRow);
        assertEquals(m.getString(R.string.act_stockMenu_nepodariloSeNahradSklad), text(m, R.id.tv_stockMenu_status_text));
        m.findViewById(R.id.bt_stockMenu_stockPositions).performClick();
        assertNull(Behind.next(StockActivity.class));
    }

    /** Unsent stock changes keep another warehouse from being fetched over them. */
    @Test
    public void unsentChangesBlockTheWarehouseChoice() {
        new Stock(OrdersTest.row("itemID", "100001", "itemQty", 5, "stockType", 1, "changeStatus", 1), false).saveToDb();
        operations().findViewById(R.id.bt_stockOper_warehouse).performClick();
        next(StockMenuActivity.class);
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.act_stockMenu_existujiNeodeslaneZaznamy)));
        assertTrue(buffers("GetSkladoveKarty").isEmpty());
    }

    /** 2,5 counted on the keypad is saved to the stock row and sent as SaveSklInventura; finishing closes the inventory without a mail. */
    @Test
    public void inventoryCountIsSaved() {
        KeyboardInventoryActivity key = count(MINERALKA, false);
        keys(key, R.id.bt_keyboard_2, R.id.bt_keyboard_carkaMinus, R.id.bt_keyboard_5, R.id.bt_keyboardInventory_insert);
        assertEquals("2.5", text(key, R.id.tv_keyboardInventory_inventoryQty));
        keys(key, R.id.bt_keyboard_ok);
        assertTrue(key.isFinishing());
        sent();
        assertEquals(OnlineTransferBuffer.STATUS_OK, buffers("SaveSklInventura").get(0).getStatus());
        assertEquals(2.5, row(eshop.rows("stock"), "oid", "ST100002").optDouble("sinv"), 0.001);
        assertEquals(2.5f, new Stock(key.stock.getID()).getInventoryQty(), 0.001f);     // as the eshop confirms it

        Inventory inventory = SystemConfig.activeInventory;
        InventoryMenuActivity m = Behind.start(InventoryMenuActivity.class, new Intent());
        m.findViewById(R.id.bt_inventoryMenu_finish).performClick();
        assertNotNull(Behind.next(StockOperationsActivity.class));
        assertNull(SystemConfig.activeInventory);
        assertEquals(1, new Inventory(inventory.getID()).getState());
    }

    /** A count that would take the stock below zero is refused and nothing is saved. */
    @Test
    public void countBelowZeroIsRefused() {
        KeyboardInventoryActivity key = count(MINERALKA, false);
        keys(key, R.id.cb_keyboardInventory_minus, R.id.bt_keyboard_5, R.id.bt_keyboardInventory_insert);
        assertTrue(Behind.dialogTexts().contains(key.getString(R.string.act_invKeyboard_maleMnozstvi)));
        assertEquals(0f, new Stock(key.stock.getID()).getInventoryQtyNew(), 0);
    }

    /** A DataWedge scan of the item's own EAN counts one more; another EAN only warns. */
    @Test
    public void scanInTheCountAddsOrWarns() {
        KeyboardInventoryActivity key = count(PIVO, false);
        for (String ean : new String[]{"8590000000011", "8590000000028"})
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SystemConfig.ZEBRA_SCANNER_INTENT_ACTION).putExtra("com.symbol.datawedge.data_string", ean));
        assertTrue(Behind.dialogTexts().contains(key.getString(R.string.act_invKeyboard_jinyEan)));
        assertEquals(1f, new Stock(key.stock.getID()).getInventoryQtyNew(), 0);
    }

    /** A batch of the fetched expirations is counted (SaveExpirace), a new expiration is added, and finishing mails it before the inventory closes. */
    @Test
    public void expirationIsAdded() throws Exception {
        eshop.put("expirations", new JSONObject().put("1", "EX1").put("2", "").put("3", "ST100001").put("4", "").put("5", "S-1")
                .put("6", 1893456000000L).put("7", "").put("8", "").put("9", 24).put("10", 0).put("11", 1));
        KeyboardInventoryActivity key = count(PIVO, true);
        assertEquals(View.GONE, key.findViewById(R.id.bt_keyboardInventory_insert).getVisibility());   // counted per batch only
        keys(key, R.id.bt_keyboard_3);
        ((ViewPager) key.findViewById(R.id.vp_act_keyboardInventory_fragments)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView batches = key.findViewById(R.id.rv_expirations);
        keys(batches.getChildAt(0), R.id.bt_expirationAdapter_save);

        key.findViewById(R.id.bt_expirations_add).performClick();
        ExpirationNewActivity add = next(ExpirationNewActivity.class);
        add.findViewById(R.id.et_expirationNew_expiration).performClick();     // the date picker opens on the field
        add.getFragmentManager().executePendingTransactions();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) add.getFragmentManager().findFragmentByTag("DatePickerDialog");
        assertTrue(picker.isAdded());
        add.onDateSet(picker, 2030, 4, 31);    // as the picker answers a chosen day
        ((EditText) add.findViewById(R.id.et_expirationNew_sarze)).setText("L42");
        keys(add, R.id.bt_expirationNew_save);
        assertTrue(add.isFinishing());
        keys(key, R.id.bt_keyboard_ok);
        sent();
        assertEquals(OnlineTransferBuffer.STATUS_OK, buffers("SaveExpirace").get(0).getStatus());
        assertEquals(3, row(eshop.rows("expirations"), "1", "EX1").optDouble("10"), 0.001);
        Expirations added = new Expirations();
        added.getExpirations("changeStatus = 2", null, null, null, null, null);
        assertEquals("L42", added.expirations.get(0).getSarze());
        assertEquals("ST100001", added.expirations.get(0).getOIDSKLEVDM01());

        Behind.start(InventoryMenuActivity.class, new Intent()).findViewById(R.id.bt_inventoryMenu_finish).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String mail = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mail, mail.contains("100001 - Pivo") && mail.contains("31.05.2030"));
        Behind.press(AlertDialog.BUTTON_POSITIVE);     // "sent the mail? finish?" - yes
        assertNull(SystemConfig.activeInventory);
        assertEquals(0, new Expiration(added.expirations.get(0).getID()).getChangeStatus());
    }

    /** An expiration with neither date nor batch is refused. */
    @Test
    public void expirationNeedsDateOrBatch() {
        KeyboardInventoryActivity key = count(PIVO, true);
        ((ViewPager) key.findViewById(R.id.vp_act_keyboardInventory_fragments)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        key.findViewById(R.id.bt_expirations_add).performClick();
        ExpirationNewActivity add = next(ExpirationNewActivity.class);
        keys(add, R.id.bt_expirationNew_save);
        assertFalse(add.isFinishing());
        assertTrue(Behind.dialogTexts().contains(add.getString(R.string.act_newExpiration_neniVyplneno)));
        Expirations all = new Expirations();
        all.getExpirations("", null, null, null, null, null);
        assertTrue(all.expirations.isEmpty());
    }

    /** A fetched expiration leaves one counted on the device and not yet sent as it is. */
    @Test
    public void fetchedExpirationKeepsTheUnsentCount() {
        new Expiration("EX1", "", "ST100001", "", "S-1", 0, "", "", 24, 3, 0, false, Structure.CHANGE_STATUS_EDIT).saveToDb();
        ContentValues fetched = new ContentValues();
        fetched.put("OID", "EX1");
        fetched.put("inventoryQty", 0f);
        assertEquals(3f, new Expiration(fetched, false).getInventoryQty(), 0);
    }

    /** A DataWedge scan filters the stock list to its item; a camera scan (scanner action 1) opens that item's keyboard. */
    @Test
    public void scanningFindsTheStockRow() {
        StockActivity stock = stockList();
        SystemConfig.globalSettings.setScannerAction(0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SystemConfig.ZEBRA_SCANNER_INTENT_ACTION).putExtra("com.symbol.datawedge.data_string", "8590000000011"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = stock.findViewById(R.id.lv_stocks);
        assertEquals(1, list.getCount());
        assertEquals("100001", ((Stock) list.getItemAtPosition(0)).getItemID());

        SystemConfig.globalSettings.setScannerAction(1);
        shadowOf(stock).clickMenuItem(R.id.mnu_stock_scannerCamera);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("EAN_13", scan.getStringExtra("SCAN_FORMATS"));
        shadowOf(stock).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8590000000028"));
        StockKeyboardActivity key = next(StockKeyboardActivity.class);
        assertEquals("100002", key.stock.getItemID());
    }

    /** Swiping a row and pressing its button fetches that item's stock card again (GetSkladoveKarty with its item and expirations). */
    @Test
    public void swipeRefreshesTheStockCard() {
        StockActivity stock = stockList();
        ListView list = stock.findViewById(R.id.lv_stocks);
        View first = list.getChildAt(MINERALKA);
        float x = list.getWidth() * 0.8f, y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -150}, {MotionEvent.ACTION_UP, -150}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], x + e[1], y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        sent();
        OnlineTransferBuffer refresh = buffers("GetSkladoveKarty").get(1);
        assertTrue(refresh.getParameters(), refresh.getParameters().contains("'ktgInterni'='100002'"));
        assertEquals(OnlineTransferBuffer.STATUS_OK, refresh.getStatus());
        assertEquals(stock.getString(R.string.act_ord_prenosVPoradku), text(stock, R.id.tv_stock_online_status_text));
    }
}
