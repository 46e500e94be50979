package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import cz.xb1.perseus.activity.DataTransferOnlineActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.eshop.StubEshop;

/** Jobs I6-I13 of shared/JOBS.md: online synchronisation with the eshop, against stubs.eshop.StubEshop. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSyncTest {
    private StubEshop eshop;

    /** Behind the check with the eshop add-on on (the HHT's eshop URL at the stand-in), logged in, the device online. */
    @Before
    public void setUp() {
        eshop = StubEshop.start();
        Behind.device(OlympHHT.HHT_TYPE_DRIVER, eshop.url);
        NotificationOnline.setFirstRun(true);     // the background timer only where a test starts it
        NotificationOnline.init();
        SystemConfig.runTransaction = false; SystemConfig.printComment = true;
        Behind.login(Behind.loginScreen(), Behind.DRIVER);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        eshop.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 30 s. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(30); } catch (InterruptedException e) { break; }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts DataTransferOnlineActivity of the type, as its buttons do after the right check, and waits for its OK panel. */
    static DataTransferOnlineActivity transfer(int type) {
        DataTransferOnlineActivity a = Behind.start(DataTransferOnlineActivity.class, new Intent().putExtra("EXTRA-TRANSFER-TYPE", type));
        await(() -> a.findViewById(R.id.rl_act_DTO_ok).getVisibility() == View.VISIBLE && !NotificationOnline.getUpdateRunning(false));
        return a;
    }

    static int buffers(String where) {
        OnlineTransferBuffers b = new OnlineTransferBuffers();
        b.getOnlineTransferBuffers(where, null, null, null, null, null);
        return b.buffers.size();
    }

    /** I6: a full receive asks for every Get, fills customers, items and prices, and leaves the repeating downloads. */
    @Test
    public void fullReceiveFillsCustomersItemsAndPrices() {
        DataTransferOnlineActivity a = transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        assertEquals(a.getString(R.string.act_DTO_vseVPoradku), ((android.widget.TextView) a.findViewById(R.id.bt_act_DTO_result)).getText().toString());
        assertEquals(0, buffers("type = 0 AND status <> 1"));
        Customer c = new Customer();
        assertTrue(c.loadPerCusID("1002"));
        assertEquals("Bistro Na Rohu", c.getCompany());
        Item item = new Item();
        assertTrue(item.loadPerItemID("200001"));
        assertEquals("Rohlík 43 g", item.getName());
        ItemParPrice price = new ItemParPrice();
        assertTrue(price.loadPerItemID("200001"));
        assertEquals(2.9f, price.getPriceSell(), 0.001f);
        assertTrue(buffers("type = 1 AND eshopClassName = 'GetAdresar'") == 1);
    }
}
