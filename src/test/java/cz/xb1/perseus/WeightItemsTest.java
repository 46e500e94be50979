package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.WeightItemsActivity;
import cz.xb1.perseus.activity.WeightItemsFilterActivity;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.activity.WeightItemsMenuActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.SystemConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import stubs.eshop.StubEshop;

/** Job F6 of shared/JOBS.md: weight items of a warehouse HHT against stubs.eshop.StubEshop, labels on Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class WeightItemsTest {
    StubEshop eshop;
    DailyMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        eshop = StubEshop.start();
        SystemConfig.activeWIDate = null;
        Behind.device(OlympHHT.HHT_TYPE_STOCK, eshop.url);
        NotificationOnline.setFirstRun(true);
        NotificationOnline.init();
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new Item(OrdersTest.row("itemID", "300001", "name", "Sunka", "ean", "2300001000000", "mj", "kg", "oid", "IT300001"), false).saveToDb();
        new Customer(OrdersTest.row("cusID", "1001", "company", "Restaurace U Lipy"), false).saveToDb();
        eshop.put("weightDrivers", new JSONObject().put("ridic", "7"));
        eshop.put("weightOrders", new JSONObject().put("obj", "5001").put("datpor", System.currentTimeMillis()).put("cf", "1001").put("ridic", "7"));
        eshop.put("weightOrderDets", new JSONObject().put("obj", 5001).put("kint", "300001").put("poc", 2.5).put("cen", 200).put("oid", "OD5001").put("kon", 0));
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(1200);     // DailyMenuActivity's timer posts its last update here, not into the next test
        shadowOf(Looper.getMainLooper()).idle();
        eshop.stop();
    }

    @Test
    public void weightIsEnteredAndItsLabelSent() throws Exception {
        menu.findViewById(R.id.bt_dailyMenu_weightItems).performClick();
        WeightItemsMenuActivity wm = Behind.start(WeightItemsMenuActivity.class, Behind.next(WeightItemsMenuActivity.class));
        WeightItemsFilterActivity f = Behind.start(WeightItemsFilterActivity.class, Behind.next(WeightItemsFilterActivity.class));
        f.findViewById(R.id.bt_wiFilter_loadDrivers).performClick();
        OnlineSyncTest.await(() -> ((android.widget.Spinner) f.findViewById(R.id.sp_wiFilter_driver)).getCount() == 1);
        f.findViewById(R.id.bt_wiFilter_ok).performClick();
        OnlineSyncTest.await(() -> SystemConfig.activeWIDate != null);
        wm = Behind.start(WeightItemsMenuActivity.class, Behind.next(WeightItemsMenuActivity.class));
        wm.findViewById(R.id.bt_wiMenu_weightItems).performClick();
        WeightItemsActivity wi = Behind.start(WeightItemsActivity.class, Behind.next(WeightItemsActivity.class));
        ListView list = wi.findViewById(R.id.lv_orderDets);
        System.out.println("COUNT " + list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        WeightItemsKeyboardActivity key = Behind.start(WeightItemsKeyboardActivity.class, Behind.next(WeightItemsKeyboardActivity.class));
        key.findViewById(R.id.bt_weightItemsKeyboard_2).performClick();
        key.findViewById(R.id.bt_weightItemsKeyboard_carka).performClick();
        key.findViewById(R.id.bt_weightItemsKeyboard_5).performClick();
        key.findViewById(R.id.bt_weightItemsKeyboard_insert).performClick();
        key.findViewById(R.id.bt_weightItemsKeyboard_ok).performClick();
        OnlineSyncTest.await(() -> !NotificationOnline.getUpdateRunning(false));
        for (JSONObject r : eshop.rows("orderDets")) System.out.println("ROW " + r);
        for (cz.xb1.perseus.system.OnlineTransferBuffer b : OnlineSyncTest.buffers("1=1")) System.out.println("BUF " + b.getEshopClassName() + " " + b.getStatus() + " " + b.getStructureTableRowID() + " " + b.getError());
        System.out.println("DIALOG " + Behind.dialogTexts());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        Behind.press(android.app.AlertDialog.BUTTON_NEGATIVE);
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(0);
        byte[] buf = new byte[200];
        int n = sink.read(buf);
        System.out.println("LABEL " + new String(buf, 0, n, "ISO-8859-2"));
    }
}
