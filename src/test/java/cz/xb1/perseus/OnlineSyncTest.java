package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferOnlineActivity;
import cz.xb1.perseus.activity.OnlineStatusActivity;
import cz.xb1.perseus.activity.OnlineStatusDetailActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDets;
import cz.xb1.perseus.structures.catalog.CommissionCode;
import cz.xb1.perseus.structures.catalog.CustomerType;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;
import cz.xb1.perseus.transfer.eshop.TransferFromEshop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.eshop.StubEshop;

/** Online synchronisation with the eshop, against stubs.eshop.StubEshop. */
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
        SystemConfig.runTransaction = false;
        Behind.login(Behind.loginScreen(), Behind.DRIVER);
        online(true);
    }

    /** Lets the screens' own threads and timers (DataTransferOnlineActivity, DailyMenuActivity) post their last updates here, not into the next test. */
    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        eshop.stop();
    }

    void online(boolean on) {
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        SystemConfig.lastSuccessOnlineCheck = 0;
        Behind.wifi(on);
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 30 s. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(30); } catch (InterruptedException e) { break; }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts DataTransferOnlineActivity with the intent, as its buttons do after the right check, and waits for its OK panel. */
    static DataTransferOnlineActivity transfer(Intent intent) {
        DataTransferOnlineActivity a = Behind.start(DataTransferOnlineActivity.class, intent);
        await(() -> a.findViewById(R.id.rl_act_DTO_ok).getVisibility() == View.VISIBLE && !NotificationOnline.getUpdateRunning(false));
        return a;
    }

    static DataTransferOnlineActivity transfer(int type) {
        return transfer(new Intent().putExtra("EXTRA-TRANSFER-TYPE", type));
    }

    static List<OnlineTransferBuffer> buffers(String where) {
        OnlineTransferBuffers b = new OnlineTransferBuffers();
        b.getOnlineTransferBuffers(where, null, null, null, null, null);
        return b.buffers;
    }

    /** Waits until the run started by runOnlineTransfer is over and the buffers have a status. */
    static void settle(OnlineTransferBuffer... sent) {
        await(() -> !NotificationOnline.getUpdateRunning(false) && !importing()
                && java.util.Arrays.stream(sent).allMatch(b -> new OnlineTransferBuffer(b.getID()).getStatus() != OnlineTransferBuffer.STATUS_NEW));
    }

    /** Whether an answer's rows are still being stored: fetchResponse marks the buffer OK while runVlakno's thread stores them. */
    static boolean importing() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith(TransferFromEshop.class.getName() + "$"));
    }

    static Customer customer(String cusID) {
        Customer c = new Customer();
        return c.loadPerCusID(cusID) ? c : null;
    }

    /** Changes the street of customer 1001 on the device as CustomerEditActivity does and queues its save; returns the buffer. */
    static OnlineTransferBuffer editCustomer1001(String street) {
        Customer c = new Customer();
        c.setCusID("1001");
        c.setCompany("Restaurace U Lípy s.r.o.");
        c.setStreet(street);
        c.setChangeStatus(1);
        c.saveToDb();
        OnlineTransferBuffer b = new OnlineTransferBuffer(new Date().getTime(), 0, "Customer", c.getID(), 0, "", "SavePartneraMobile", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
        b.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
        b.saveToDb();
        return b;
    }

    static JSONObject row(List<JSONObject> rows, String key, String value) {
        for (JSONObject r : rows) if (r.optString(key).equals(value)) return r;
        return null;
    }

    /** A full receive asks for every Get, fills customers, items and prices, and leaves the repeating downloads. */
    @Test
    public void fullReceiveFillsCustomersItemsAndPrices() {
        DataTransferOnlineActivity a = transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        assertEquals(a.getString(R.string.act_DTO_vseVPoradku), ((TextView) a.findViewById(R.id.bt_act_DTO_result)).getText().toString());
        assertTrue(buffers("type = 0 AND status <> 1").isEmpty());
        assertEquals("Bistro Na Rohu", customer("1002").getCompany());
        Item item = new Item();
        assertTrue(item.loadPerItemID("200001"));
        assertEquals("Rohlík 43 g", item.getName());
        ItemParPrice price = new ItemParPrice();
        assertTrue(price.loadPerItemID("200001"));
        assertEquals(2.9f, price.getPriceSell(), 0.001f);
        assertEquals(1, buffers("type = 1 AND eshopClassName = 'GetAdresar'").size());
        String[][] catalogues = {{DBD.tbCatTypeAlt, "name"}, {DBD.tbCatCommissionCode, "code"}, {DBD.tbCatMJ, "name"}, {DBD.tbCatWorker, "name"},
                {DBD.tbCatStatus, "name"}, {DBD.tbCatWorkType, "name"}, {DBD.tbCatElAddressType, "type"}, {DBD.tbCatCustomerType, "center"}};
        for (String[] t : catalogues)     // the seed's two rows each, key and description filled
            assertEquals(t[0], 2, DatabaseHelper.getInstance().getSelectSimple(t[0], new String[]{"COUNT(ID) AS n"}, t[1] + " NOT IN ('', 0) AND description <> ''").getAsInteger("n").intValue());
        assertTrue(new CustomerType().loadPerType(customer("1001").getType()) && new CommissionCode().loadPerCommissionCode(customer("1001").getCommissionCode()));
    }

    /** The sync after a full receive asks only for what changed since; every table keeps the server's rows once, also the rows the device sent in between. */
    @Test
    public void incrementalSyncLoadsOnlyRowsChangedSinceTheLastDownload() throws JSONException {
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        Customer local = customer("1003");
        local.setCompany("Upraveno v zařízení");
        local.saveToDb();
        ItemListing listing = new ItemListing("L1", "100001", 17f, false, false, 0, 0, 2);     // made on the device and sent, as their screens do
        listing.saveToDb();
        CustomerContact contact = new CustomerContact();
        contact.setOID(SystemFunctions.getInstance().genOID());
        contact.setCusCusID("1001");
        contact.saveToDb();
        ElAddress mail = new ElAddress(SystemFunctions.getInstance().genOID(), contact.getOID(), "2", 0, "jan@lipa.cz", "", 0, 0, "", false, 2);
        mail.saveToDb();
        OnlineTransferBuffers saves = new OnlineTransferBuffers();
        saves.buffers = new ArrayList<>(List.of(new OnlineTransferBuffer(new Date().getTime(), 0, "ItemListing", listing.getID(), 0, "", "SaveListingMobile", "", 0, 0, 0, 0, 1, "", 2, 0, 0),
                new OnlineTransferBuffer(new Date().getTime(), 0, "CustomerContact", contact.getID(), 0, "", "SaveKontaktZakaznika", "", 0, 0, 0, 0, 1, "", 3, 0, 0),
                new OnlineTransferBuffer(new Date().getTime(), 0, "ElAddress", mail.getID(), 0, "", "SaveElAdresuKontaktuZakaznika", "", 0, 0, 0, 0, 1, "", 1, 0, 0)));
        for (OnlineTransferBuffer b : saves.buffers) b.saveToDb();
        NotificationOnline.runOnlineTransfer(null, "", saves, false);
        settle(saves.buffers.toArray(new OnlineTransferBuffer[0]));
        eshop.put("customers", new JSONObject().put("cf", "1004").put("fa", "Kavárna Nová").put("oid", "CU1004"));
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD);
        assertEquals("Kavárna Nová", customer("1004").getCompany());
        assertEquals("Upraveno v zařízení", customer("1003").getCompany());       // unchanged on the server: not sent again
        String[][] tables = {{DBD.tbVendor, "vendors"}, {DBD.tbArtGrp, "articleGroups"}, {DBD.tbCatWarehouse, "warehouses"}, {DBD.tbNSR, "nsReasons"},
                {DBD.tbEanAlt, "eans"}, {DBD.tbSpecialPrice, "specialPrices"}, {DBD.tbDiscSystem, "systemDiscounts"}, {DBD.tbCustomers, "customers"},
                {DBD.tbItemListing, "listings"}, {DBD.tbCustomerContact, "contacts"}, {DBD.tbElAddress, "elAddresses"}};
        for (String[] t : tables) assertEquals(t[0], eshop.rows(t[1]).size(), DayEndTest.count(t[0]));
    }

    /** Online: an item deleted from the visit's listing in the keyboard's popup stays deleted after the next full receive. */
    @Test
    public void listingItemDeletedStaysDeletedAfterTheNextReceive() throws JSONException {
        eshop.put("roundingCriterias", eshop.rows("roundingCriterias").get(0).put("id", "HHC01"));   // the operation of 1002's visit
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        SystemConfig.activeOlympHHT.setTrnDisable(Behind.ALL_ON);   // every accounting case allowed, as Olymp's trnDisable
        VisitsTest.visit("1002").findViewById(R.id.bt_visit_listing).performClick();
        String[][] steps = {{"100001", "new"}, {"200001", "new"}, {"100001", "delete"}};
        for (String[] step : steps) {
            PopupMenu popup = CustomersTest.listingPopup(step[0]);
            int menuItem = step[1].equals("new") ? R.id.mnu_keyboard_listing_new : R.id.mnu_keyboard_listing_delete;
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuItem));
            settle();
        }
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_SEND);   // what waited while another save ran
        String code = new Customer("1002").getListing();
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_FULL);
        assertEquals(0, new ItemListing(code, "100001").getID());
        assertEquals("200001", new ItemListing(code, "200001").getItemID());
    }

    /** A save that failed offline stays pending and goes with "send" once the device is online. */
    @Test
    public void pendingSaveIsSentWhenOnline() {
        online(false);
        OnlineTransferBuffer b = editCustomer1001("Nová 1");
        NotificationOnline.runOnlineTransfer(null, "ONETIME", b, false);
        settle(b);
        b.loadPerID(b.getID());
        assertEquals(OnlineTransferBuffer.STATUS_ERROR, b.getStatus());
        assertEquals("Náměstí 12", row(eshop.rows("customers"), "cf", "1001").optString("ul"));

        online(true);
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_SEND);
        b.loadPerID(b.getID());
        assertEquals(OnlineTransferBuffer.STATUS_OK, b.getStatus());
        assertEquals("Nová 1", row(eshop.rows("customers"), "cf", "1001").optString("ul"));
        assertEquals(0, customer("1001").getChangeStatus());
    }

    /** A save that fails as the first request of the process (an eshop address typed without http://) is marked failed and the run ends. */
    @Test
    public void firstRequestThatFailsEndsTheRun() {
        SystemConfig.onlineDataTransferTotals = null;     // a fresh process: no screen made the counters yet
        SystemConfig.onlineDataTransferActual = null;
        SystemConfig.activeOlympHHT.setEshopUrl("127.0.0.1:9/eshop");     // typed without http://
        SystemConfig.activeOlympHHT.setEshopUrlTest("127.0.0.1:9/eshop");
        OnlineTransferBuffer b = editCustomer1001("Nová 1");
        NotificationOnline.runOnlineTransfer(null, "ONETIME", b, false);
        settle(b);
        b.loadPerID(b.getID());
        assertEquals(OnlineTransferBuffer.STATUS_ERROR, b.getStatus());
    }

    /** A refresh runs the pending buffers and the repeating downloads that are due, and no others. */
    @Test
    public void refreshRunsOnlyDueDownloads() {
        SystemFunctions.getInstance().initOnlineDownloads();
        for (OnlineTransferBuffer b : buffers("type = 1 AND eshopClassName <> 'GetArtikly'")) {
            b.setDateTimeLastSuccessfullUpdate(new Date().getTime());
            b.setStatus(OnlineTransferBuffer.STATUS_OK);
            b.saveToDb();
        }
        OnlineStatusActivity status = Behind.start(OnlineStatusActivity.class, new Intent());
        shadowOf(status).clickMenuItem(R.id.mnu_onlineStatus_refresh);
        transfer(Behind.next(DataTransferOnlineActivity.class));
        assertTrue(new Item().loadPerItemID("100001"));
        assertEquals(null, customer("1001"));
    }

    /** The daily-shipping receive brings today's delivery notes of the driver as orders. */
    @Test
    public void dailyShippingReceivesTodaysNotesOfTheDriver() throws JSONException {
        eshop.put("deliveryNotes", new JSONObject().put("1", "5000002").put("2", new Date().getTime()).put("3", "1002")
                .put("4", "HHC02").put("6", Behind.DRIVER).put("7", 99.5).put("8", "DL5000002").put("16", "DL"));
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING);
        Order note = new Order();
        assertTrue(note.loadPerOID("DL5000002"));
        assertEquals("1002", note.getCusID());
        assertFalse(new Order().loadPerOID("DL5000001"));   // an older note
    }

    /** The lines of a received delivery note keep the unit price the eshop sends. */
    @Test
    public void dailyShippingLinesKeepTheirUnitPrice() throws JSONException {
        eshop.put("deliveryNotes", new JSONObject().put("1", "5000002").put("2", new Date().getTime()).put("3", "1002")
                .put("4", "HHC02").put("6", Behind.DRIVER).put("7", 30).put("8", "DL5000002").put("16", "DL")
                .put("13", new JSONArray().put(new JSONObject().put("2", "100001").put("3", 3).put("4", 10).put("6", "DLD1"))));
        transfer(DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DAILY_SHIPPING);
        OrderDets lines = new OrderDets();
        lines.getOrderDets("OID = 'DLD1'", null, null, null, null, null);
        assertEquals(10f, lines.orderDets.get(0).getItemPrice(), 0.001f);
    }

    /** A save the server refuses (wrong password) is listed with its error, and its detail shows the server's text. */
    @Test
    public void refusedSaveIsListedWithTheServersError() {
        SystemConfig.activeOlympHHT.setEshopUserPassword("spatne");
        OnlineTransferBuffer b = editCustomer1001("Nová 1");
        NotificationOnline.runOnlineTransfer(null, "ONETIME", b, false);
        settle(b);
        OnlineStatusActivity status = Behind.start(OnlineStatusActivity.class, new Intent());
        assertEquals("1", ((TextView) status.findViewById(R.id.tv_onlineStatus_totalValue)).getText().toString());
        RecyclerView list = status.findViewById(R.id.lv_onlineStatus_records);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        OnlineStatusDetailActivity detail = Behind.start(OnlineStatusDetailActivity.class, Behind.next(OnlineStatusDetailActivity.class));
        assertEquals("Chyba", ((TextView) detail.findViewById(R.id.tv_onlineStatusDetail_statusValue)).getText().toString());
        assertEquals("Chybné jméno nebo heslo.", ((TextView) detail.findViewById(R.id.tv_onlineStatusDetail_errorValue)).getText().toString());
        assertEquals("Náměstí 12", row(eshop.rows("customers"), "cf", "1001").optString("ul"));
    }

    /** The background timer sends nothing inside the forbidden window, and sends the pending save and updates the notification outside it. */
    @Test
    public void forbiddenWindowHoldsTheTimer() throws InterruptedException {
        OnlineTransferBuffer b = editCustomer1001("Nová 1");
        SystemConfig.activeOlympHHT.setForbiddenOnlineAllFrom("00:00");
        SystemConfig.activeOlympHHT.setForbiddenOnlineAllTo("23:59");
        NotificationOnline.setFirstRun(false);
        Behind.start(DailyMenuActivity.class, new Intent());     // schedules the timer: first run after 1 s
        Thread.sleep(2500);
        b.loadPerID(b.getID());
        assertEquals(OnlineTransferBuffer.STATUS_NEW, b.getStatus());

        SystemConfig.activeOlympHHT.setForbiddenOnlineAllTo("");
        NotificationOnline.setFirstRun(false);
        Behind.start(DailyMenuActivity.class, new Intent());
        await(() -> row(eshop.rows("customers"), "cf", "1001").optString("ul").equals("Nová 1") && !NotificationOnline.getUpdateRunning(false));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notifikace_zadneCekajici),
                shadowOf(nm).getNotification(5).extras.getCharSequence("android.text").toString());
    }

    /** A new customer and an order saved on the device go at once; the customer comes back with the server's number, the order as sent, with the OID from the fetched nest. */
    @Test
    public void newCustomerAndOrderSavedOnTheDeviceArriveAndComeBack() {
        SystemFunctions.getInstance().initOnlineDownloads();
        assertTrue(SystemFunctions.isOidFetched());           // waiting counts as fetched
        OnlineTransferBuffer oid = buffers("eshopClassName = 'GetOid'").get(0);
        NotificationOnline.runOnlineTransfer(null, "ONETIME", oid, false);
        settle(oid);
        assertEquals("77", new OlympHHT(SystemConfig.activeOlympHHT.getID()).getOidHigh());

        Customer c = new Customer();
        c.setCusID(SystemConfig.NEW_CUSTOMER_PREFIX + "01");
        c.setCompany("Kavárna U Mlýna");
        c.setStreet("Mlýnská 4");
        c.setChangeStatus(1);
        c.saveToDb();
        OnlineTransferBuffer cb = new OnlineTransferBuffer(new Date().getTime(), 0, "Customer", c.getID(), 0, "", "SavePartneraMobile", "", 0, 0, 0, 0, 1, "", 2, 0, 0);
        cb.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
        cb.saveToDb();
        Order o = new Order();
        o.setCusID("1001");
        o.setTrnCode("HHC02");
        o.setDatetimeCreate(new Date().getTime());
        o.setOrdState(Order.ORD_STATE_FINISHED);
        o.setOid(SystemFunctions.getInstance().genOID());
        o.saveToDb();
        OnlineTransferBuffer ob = new OnlineTransferBuffer(new Date().getTime(), 0, "Order", o.getID(), 0, "", "SaveOrder", "", 0, 0, 0, 4, 1, "", 3, 0, 0);
        ob.addParameter("hht", String.valueOf(SystemConfig.activeOlympHHT.getHhtID()));
        ob.saveToDb();
        OnlineTransferBuffers saves = new OnlineTransferBuffers();
        saves.buffers = new ArrayList<>(List.of(cb, ob));
        NotificationOnline.runOnlineTransfer(null, "", saves, false);
        settle(cb, ob);

        JSONObject stored = row(eshop.rows("customers"), "fa", "Kavárna U Mlýna");
        assertEquals("1004", stored.optString("cf"));
        assertEquals("Mlýnská 4", customer("1004").getStreet());
        assertEquals(null, customer("NEW01"));
        assertTrue(o.getOid().startsWith("577"));              // eshop 5, nest 77
        assertEquals("1001", row(eshop.rows("orders"), "8", o.getOid()).optString("3"));
        o.loadPerID(o.getID());
        assertEquals(Order.ORD_STATE_SENT, o.getOrdState());
    }

    /** The rules the runs rest on: status texts, the parameters of a load, the record check, the status counts, the window format. */
    @Test
    public void bufferAndWindowRules() {
        long now = new Date().getTime();
        OnlineTransferBuffer load = new OnlineTransferBuffer(now, 0, "Item", 0, OnlineTransferBuffer.STATUS_OK, "pozdě", "GetArtikly", "'a'='1';'b'='x y'", 1, 123L, 15, 0, 0, "", 2, 0, 0);
        assertEquals("Pozor", load.getStatusText());            // OK with an error text
        ContentValues p = load.getContentValuesParameters();
        assertEquals("x y", p.getAsString("b"));
        assertEquals(Long.valueOf(123L), p.getAsLong("DATUM_OPRAVENO"));
        assertFalse(p.containsKey("NACITAT_NOVE"));
        SystemConfig.runTransaction = true;
        assertEquals("TRUE", load.getContentValuesParameters().getAsString("NACITAT_NOVE"));
        SystemConfig.runTransaction = false;
        OnlineTransferBuffer save = editCustomer1001("Nová 1");
        assertFalse(save.getContentValuesParameters().containsKey("DATUM_OPRAVENO"));

        assertFalse(OnlineTransferBuffer.isRecordStatusOK("Customer", save.getStructureTableRowID()));
        load.saveToDb();                                           // a repeating load, due (last success long ago)
        ContentValues counts = NotificationOnline.getOnlineStatus();
        assertEquals(Integer.valueOf(1), counts.getAsInteger("new"));
        assertEquals(Integer.valueOf(1), counts.getAsInteger("repeat"));
        save.setStatus(OnlineTransferBuffer.STATUS_OK);
        save.saveToDb();
        assertTrue(OnlineTransferBuffer.isRecordStatusOK("Customer", save.getStructureTableRowID()));

        OlympHHT hht = SystemConfig.activeOlympHHT;
        hht.setForbiddenOnlineAllFrom("0:00");                   // not HH:MM
        hht.setForbiddenOnlineAllTo("23:59");
        assertFalse(NotificationOnline.isOnlineSyncForbidden(NotificationOnline.ONLINE_FORBIDDEN_ALL, false));
        hht.setForbiddenOnlineAllAlways(true);
        assertTrue(NotificationOnline.isOnlineSyncForbidden(NotificationOnline.ONLINE_FORBIDDEN_RECIEVE, false));
        assertFalse(SystemFunctions.canComunicateOnline(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
