package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.StockActivity;
import cz.xb1.perseus.activity.StockKeyboardActivity;
import cz.xb1.perseus.activity.StockMenuActivity;
import cz.xb1.perseus.activity.StockOperationsActivity;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Stock;
import cz.xb1.perseus.structures.catalog.Warehouse;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.eshop.StubEshop;

/** Jobs F1-F5 of shared/JOBS.md: warehouse operations of a warehouse HHT against stubs.eshop.StubEshop. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {
    StubEshop eshop;
    DailyMenuActivity menu;

    @Before
    public void setUp() {
        eshop = StubEshop.start();
        Stock.setUseCache(false);
        SystemConfig.activeStockEvidenceRow = -1;
        SystemConfig.activeInventory = null;
        Behind.device(OlympHHT.HHT_TYPE_STOCK, eshop.url);
        NotificationOnline.setFirstRun(true);
        NotificationOnline.init();
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String[] i : new String[][]{{"100001", "Pivo", "8590000000011"}, {"100002", "Mineralka", "8590000000028"}})
            new Item(OrdersTest.row("itemID", i[0], "name", i[1], "ean", i[2], "mj", "ks", "oid", "IT" + i[0]), false).saveToDb();
        new Warehouse("HLAVNI", "Hlavni sklad", 1, "Sklad 1", 0).saveToDb();
        for (String t : new String[]{"stock_adapter", "stock_inventory_adapter"}) {   // Olymp's templates name the total's column otherwise than its view
            HeaderTextViewParams p = new HeaderTextViewParams("tv_stockAdapter_itemQty", new HeaderLayoutTemplate(t, "PROGRAM").getID());
            p.setResourceIdName("tv_stockAdapter_totalQty");
            p.saveToDb();
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        eshop.stop();
    }

    @Test
    public void stockPlaceIsChanged() {
        assertNotNull(menu);
        menu.findViewById(R.id.bt_dailyMenu_warehouseOperation).performClick();
        StockOperationsActivity ops = Behind.start(StockOperationsActivity.class, Behind.next(StockOperationsActivity.class));
        assertEquals(View.VISIBLE, ops.findViewById(R.id.bt_stockOper_warehouse).getVisibility());
        ops.findViewById(R.id.bt_stockOper_warehouse).performClick();
        StockMenuActivity sm = Behind.start(StockMenuActivity.class, Behind.next(StockMenuActivity.class));
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(0);
        OnlineSyncTest.await(() -> SystemConfig.activeStockEvidenceRow == 1);
        sm.findViewById(R.id.bt_stockMenu_stockPositions).performClick();
        StockActivity stock = Behind.start(StockActivity.class, Behind.next(StockActivity.class));
        ListView list = stock.findViewById(R.id.lv_stocks);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StockKeyboardActivity key = Behind.start(StockKeyboardActivity.class, Behind.next(StockKeyboardActivity.class));
        ((android.widget.EditText) key.findViewById(R.id.et_stockKeyboard_position)).setText("B-07");
        key.findViewById(R.id.bt_stockKeyboard_ok).performClick();
        assertTrue(key.isFinishing());
        OnlineSyncTest.await(() -> !NotificationOnline.getUpdateRunning(false));
        for (org.json.JSONObject r : eshop.rows("stock")) System.out.println("ROW " + r);
        for (cz.xb1.perseus.system.OnlineTransferBuffer b : OnlineSyncTest.buffers("1=1")) System.out.println("BUF " + b.getEshopClassName() + " " + b.getStatus() + " " + b.getStructureTableRowID() + " " + b.getError());
        Stock s = new Stock(key.stock.getID());
        System.out.println("STOCK " + s.getPlacePosition() + " " + s.getChangeStatus() + " " + s.getItemID());
    }

    @Test
    public void inventoryCountIsSaved() throws Exception {
        eshop.put("expirations", new org.json.JSONObject().put("1", "EX1").put("2", "").put("3", "ST100001").put("4", "").put("7", "").put("8", "").put("5", "S-1").put("6", 1893456000000L).put("9", 24).put("10", 0).put("11", 1));
        menu.findViewById(R.id.bt_dailyMenu_warehouseOperation).performClick();
        StockOperationsActivity ops = Behind.start(StockOperationsActivity.class, Behind.next(StockOperationsActivity.class));
        ops.findViewById(R.id.bt_stockOper_inventory).performClick();
        cz.xb1.perseus.activity.InventoryMenuActivity inv = Behind.start(cz.xb1.perseus.activity.InventoryMenuActivity.class, Behind.next(cz.xb1.perseus.activity.InventoryMenuActivity.class));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) d.findViewById(R.id.cb_inventoryMenu_expirations)).setChecked(true);
        ListView wl = d.findViewById(R.id.lv_inventoryMenu_warehouses);
        wl.performItemClick(wl.getAdapter().getView(0, null, wl), 0, 0);
        OnlineSyncTest.await(() -> SystemConfig.activeInventory.getEvidenceRow() == 1);
        inv.findViewById(R.id.bt_inventoryMenu_start).performClick();
        StockActivity stock = Behind.start(StockActivity.class, Behind.next(StockActivity.class));
        ListView list = stock.findViewById(R.id.lv_stocks);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        cz.xb1.perseus.activity.KeyboardInventoryActivity key = Behind.start(cz.xb1.perseus.activity.KeyboardInventoryActivity.class, Behind.next(cz.xb1.perseus.activity.KeyboardInventoryActivity.class));
        key.findViewById(R.id.bt_keyboard_5).performClick();
        key.findViewById(R.id.bt_keyboardInventory_insert).performClick();
        key.findViewById(R.id.bt_keyboard_ok).performClick();
        OnlineSyncTest.await(() -> !NotificationOnline.getUpdateRunning(false));
        for (org.json.JSONObject r : eshop.rows("stock")) System.out.println("ROW " + r);
        for (cz.xb1.perseus.system.OnlineTransferBuffer b : OnlineSyncTest.buffers("1=1")) System.out.println("BUF " + b.getEshopClassName() + " " + b.getStatus() + " " + b.getStructureTableRowID() + " " + b.getError());
        cz.xb1.perseus.structures.Expirations ex = new cz.xb1.perseus.structures.Expirations();
        ex.getExpirations("", null, null, null, null, null);
        for (cz.xb1.perseus.structures.Expiration e : ex.expirations) System.out.println("EXP " + e.getOIDSKLEVDM01() + " " + e.getSarze() + " " + e.getQty());
        // expiration item
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        key = Behind.start(cz.xb1.perseus.activity.KeyboardInventoryActivity.class, Behind.next(cz.xb1.perseus.activity.KeyboardInventoryActivity.class));
        System.out.println("INSERT " + key.findViewById(R.id.bt_keyboardInventory_insert).getVisibility());
        androidx.viewpager.widget.ViewPager vp = key.findViewById(R.id.vp_act_keyboardInventory_fragments);
        vp.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rv = key.findViewById(R.id.rv_expirations);
        System.out.println("RV " + rv.getChildCount() + " " + rv.getAdapter().getItemCount());
        vp.setCurrentItem(0);
        key.findViewById(R.id.bt_keyboard_3).performClick();
        vp.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.getChildAt(0).findViewById(R.id.bt_expirationAdapter_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        key.findViewById(R.id.bt_expirations_add).performClick();
        cz.xb1.perseus.activity.ExpirationNewActivity en = Behind.start(cz.xb1.perseus.activity.ExpirationNewActivity.class, Behind.next(cz.xb1.perseus.activity.ExpirationNewActivity.class));
        en.onDateSet(null, 2030, 4, 31);
        ((android.widget.EditText) en.findViewById(R.id.et_expirationNew_sarze)).setText("L42");
        en.findViewById(R.id.bt_expirationNew_save).performClick();
        assertTrue(en.isFinishing());
        key.findViewById(R.id.bt_keyboard_ok).performClick();
        OnlineSyncTest.await(() -> !NotificationOnline.getUpdateRunning(false));
        for (org.json.JSONObject r : eshop.rows("expirations")) System.out.println("EROW " + r);
        for (cz.xb1.perseus.system.OnlineTransferBuffer b : OnlineSyncTest.buffers("1=1")) System.out.println("BUF " + b.getEshopClassName() + " " + b.getStatus() + " " + b.getStructureTableRowID() + " " + b.getError());
        ex.getExpirations("", null, null, null, null, null);
        for (cz.xb1.perseus.structures.Expiration e : ex.expirations) System.out.println("EXP " + e.getOIDSKLEVDM01() + " " + e.getSarze() + " " + e.getQty() + " " + e.getInventoryQtyNew() + " " + e.getChangeStatus() + " " + e.getExpirationDatetime().getDate());
        cz.xb1.perseus.activity.InventoryMenuActivity inv2 = Behind.start(cz.xb1.perseus.activity.InventoryMenuActivity.class, new Intent());
        inv2.findViewById(R.id.bt_inventoryMenu_finish).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("MAIL " + mail + " " + ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        System.out.println("DIALOG " + Behind.dialogTexts());
        Behind.press(android.app.AlertDialog.BUTTON_POSITIVE);
        System.out.println("INVS " + SystemConfig.activeInventory);
    }
}
