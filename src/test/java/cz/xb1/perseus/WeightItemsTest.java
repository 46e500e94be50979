/*
 * Drives the weight-items work of a warehouse HHT through Robolectric, from the daily menu down to
 * the weighing keypad. setUp starts the eshop, logs in as HHT 101 and loads the eshop with one
 * driver, one order and one line, which must agree with the item and customer saved locally.
 * keyboard() walks the filter, the weight-items menu and the list, waiting on each background
 * fetch, and returns the keypad of that line. The tests key in weights, then check the OrderDet
 * row, the SaveOrderDetWeight buffer, the row the eshop received and the label bytes written to a
 * bonded Bluetooth printer.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferActivity;
import cz.xb1.perseus.activity.WeightItemsActivity;
import cz.xb1.perseus.activity.WeightItemsFilterActivity;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.activity.WeightItemsMenuActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.OrderDet;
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
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.UUID;

import stubs.eshop.StubEshop;

/** Weight items of a warehouse HHT (type 2) against stubs.eshop.StubEshop, labels on Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class WeightItemsTest {
    /**
     * Started anew in each setUp and stopped in tearDown; tests load it with put and read what the
     * app sent with rows.
     */
    StubEshop eshop;
    DailyMenuActivity menu;

    /** Behind the check as warehouse HHT 101, online at the eshop stand-in, which has driver 7's order 5001 with 2,5 kg of ham to weigh. */
    @Before
    public void setUp() throws Exception {
        eshop = StubEshop.start();
        // Cleared so that keyboard() can wait for the filter's fetch to set it again; a date left
        // over from an earlier test would end that wait at once.
        SystemConfig.activeWIDate = null;
        Behind.device(OlympHHT.HHT_TYPE_STOCK, eshop.url);
        NotificationOnline.setFirstRun(true);     // no background timer
        NotificationOnline.init();
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        // The connectivity check is pointed at the eshop and its last success time is zeroed, so
        // no earlier success counts and the check that follows runs against this server.
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        Behind.wifi(true);
        new HeaderTextViewParams().deleteFromDb("tv_orderDetAdapter_cusPersonName");   // Olymp's template names that column tv_orderDetAdapter_cusPerson, as the screen reads it
        new Item(OrdersTest.row("itemID", "300001", "name", "Sunka", "mj", "kg", "oid", "IT300001"), false).saveToDb();
        new Customer(OrdersTest.row("cusID", "1001", "company", "Restaurace U Lipy"), false).saveToDb();
        // The three rows line up: driver "7" matches the order's ridic, the order's cf 1001 is the
        // customer saved above, and the line's kint 300001 is the ham item; poc 2.5 is the ordered
        // weight the keypad tests compare against.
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

    /** From the daily menu through the filter (drivers, then orders fetched) and the list to the weighing keyboard of the one line. */
    WeightItemsKeyboardActivity keyboard() {
        menu.findViewById(R.id.bt_dailyMenu_weightItems).performClick();
        StockTest.next(WeightItemsMenuActivity.class);
        WeightItemsFilterActivity filter = StockTest.next(WeightItemsFilterActivity.class);    // no filter chosen yet
        filter.findViewById(R.id.bt_wiFilter_loadDrivers).performClick();
        // Loading drivers runs in the background, so the spinner is polled until it holds the
        // single driver 7.
        OnlineSyncTest.await(() -> ((Spinner) filter.findViewById(R.id.sp_wiFilter_driver)).getCount() == 1);
        filter.findViewById(R.id.bt_wiFilter_ok).performClick();
        // OK fetches the orders; activeWIDate being set marks that fetch as done, and the driver
        // number must then be the 7 from weightDrivers.
        OnlineSyncTest.await(() -> SystemConfig.activeWIDate != null);
        assertEquals(7, SystemConfig.activeWIDriverNum);
        StockTest.next(WeightItemsMenuActivity.class).findViewById(R.id.bt_wiMenu_weightItems).performClick();
        ListView list = StockTest.next(WeightItemsActivity.class).findViewById(R.id.lv_orderDets);
        assertEquals(1, list.getCount());
        // A row view built from the adapter is passed as the clicked view, and position 0 is the
        // one order line.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return StockTest.next(WeightItemsKeyboardActivity.class);
    }

    /** 2,5 kg weighed on the keypad is the ordered weight: the line is checked, SaveOrderDetWeight sends it, and its label goes to the chosen printer. */
    @Test
    public void weightIsEnteredAndItsLabelSent() throws Exception {
        WeightItemsKeyboardActivity key = keyboard();
        // Keys 2, comma, 5 and then insert; the comma key gives a decimal point, so the sum field
        // reads 2.5.
        StockTest.keys(key, R.id.bt_weightItemsKeyboard_2, R.id.bt_weightItemsKeyboard_carka, R.id.bt_weightItemsKeyboard_5, R.id.bt_weightItemsKeyboard_insert);
        assertEquals("2.5", StockTest.text(key, R.id.et_weightItemsKeyboard_sumValue));
        StockTest.keys(key, R.id.bt_weightItemsKeyboard_ok);
        StockTest.sent();
        OrderDet det = new OrderDet(key.orderDet.getID());
        assertEquals(2.5f, det.getItemQty(), 0.001f);
        assertEquals(1, det.getChecked());
        assertEquals(OnlineTransferBuffer.STATUS_OK, StockTest.buffers("SaveOrderDetWeight").get(0).getStatus());
        // The line is looked up among the eshop's received orderDets by column 6 equal to its oid
        // OD5001; column 3 carries the weight and SG_KONTROLOVAL carries the HHT number 101.
        JSONObject sent = OnlineSyncTest.row(eshop.rows("orderDets"), "6", "OD5001");
        assertEquals(2.5, sent.optDouble("3"), 0.001);
        assertEquals("101", sent.optString("SG_KONTROLOVAL"));

        // Grants the connect permission and sets up a single bonded device named Etiketovac, so
        // the printer chooser shows it at position 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Etiketovac");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        Behind.press(AlertDialog.BUTTON_NEGATIVE);          // "Ano": print the labels
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The label is read back from the socket's output sink in ISO-8859-2; it must carry driver
        // 7 on its own line and the order id followed directly by the company.
        String label = new String(shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink().readAllBytes(), "ISO-8859-2");
        assertTrue(label, label.contains("\n7\n") && label.contains(det.getOrdID() + "Restaurace U Lipy\n"));
        assertTrue(key.isFinishing());
    }

    /** No weight is refused; a weight other than the ordered one is saved only when confirmed. */
    @Test
    public void weightIsCheckedBeforeSaving() {
        WeightItemsKeyboardActivity key = keyboard();
        // OK with nothing entered only shows the missing-quantity notice.
        StockTest.keys(key, R.id.bt_weightItemsKeyboard_ok);
        assertTrue(Behind.dialogTexts().contains(key.getString(R.string.act_weightItemsKeyboard_nezadanoMnozstvi)));
        StockTest.keys(key, R.id.bt_weightItemsKeyboard_3, R.id.bt_weightItemsKeyboard_insert, R.id.bt_weightItemsKeyboard_ok);
        // A weight of 3 against the ordered 2.5 brings up the mismatch dialog with both values,
        // shown as "2.5" and "3.0", and no buffer exists until the save is confirmed.
        assertTrue(Behind.dialogTexts().contains(key.getString(R.string.act_weightItemsKeyboard_nestejneMnozstvi, "2.5", "3.0")));
        assertTrue(StockTest.buffers("SaveOrderDetWeight").isEmpty());
        Behind.press(AlertDialog.BUTTON_POSITIVE);          // "Uložit"
        // After confirming, 3 kg is stored and exactly one SaveOrderDetWeight buffer is queued.
        assertEquals(3f, new OrderDet(key.orderDet.getID()).getItemQty(), 0.001f);
        assertEquals(1, StockTest.buffers("SaveOrderDetWeight").size());
    }

    /** The weight-item file transfers stay hidden: Authorization has no rule for them. */
    @Test
    public void weightItemTransfersStayHidden() {
        // Started straight from an empty intent, the activity must stay open with both weight-item
        // buttons gone.
        DataTransferActivity transfer = Behind.start(DataTransferActivity.class, new Intent());
        assertEquals(View.GONE, transfer.findViewById(R.id.bt_transfer_recieveWeightItems).getVisibility());
        assertEquals(View.GONE, transfer.findViewById(R.id.bt_transfer_sendWeightItems).getVisibility());
        assertFalse(transfer.isFinishing());
    }
}
