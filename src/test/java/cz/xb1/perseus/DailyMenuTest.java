package cz.xb1.perseus;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.activity.AboutActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferActivity;
import cz.xb1.perseus.activity.DataTransferOnlineActivity;
import cz.xb1.perseus.activity.DocumentNumbersActivity;
import cz.xb1.perseus.activity.HelpActivity;
import cz.xb1.perseus.activity.ModulesActivity;
import cz.xb1.perseus.activity.WebViewActivity;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.system.Authorization;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The daily menu hub, its drawer, the BI page and the context help. */
@RunWith(RobolectricTestRunner.class)
public class DailyMenuTest {

    static boolean shown(DailyMenuActivity menu, int id) {
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void drawer(DailyMenuActivity menu, int item) {
        ((NavigationView) menu.findViewById(R.id.nv_dailyMenu)).getMenu().performIdentifierAction(item, 0);
    }

    /** The daily menu as a screen that returns to it starts it again. */
    static DailyMenuActivity again() {
        return Behind.start(DailyMenuActivity.class, new Intent());
    }

    /** An order of the active HHT created at the time, with one item line. */
    static void order(int state, float priceWithoutVat, long created) {
        Order o = new Order();
        o.setDocNumType("O");
        o.setDocNumHht(Behind.HHT);
        o.setOrdState(state);
        o.setPriceWithoutVat(priceWithoutVat);
        o.setDatetimeCreate(created);
        o.saveToDb();
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID());
        d.setItemItemID("A1");
        d.setItemQty(1);
        d.saveToDb();
    }

    /** A seller's hub shows its buttons and today's orders of its HHT; the stock and service buttons stay hidden. */
    @Test
    public void hubShowsTheTypesButtonsAndTodaysOrders() {
        Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        long now = System.currentTimeMillis();
        order(Order.ORD_STATE_FINISHED, 100f, now);
        order(Order.ORD_STATE_SENT, 50f, now);
        order(Order.ORD_STATE_STORNO, 1000f, now);
        order(Order.ORD_STATE_FINISHED, 7f, now - 2L * 24 * 3600 * 1000);
        DailyMenuActivity menu = again();

        assertEquals("2", text(menu, R.id.tv_dailyMenu_infoBoxOrders_count_value));
        assertEquals(SystemFunctions.getFormatCurrency(150f), text(menu, R.id.tv_dailyMenu_infoBoxOrders_total_value));
        assertEquals(Behind.HHT + " - Test firm", text(menu, R.id.tv_dailyMenu_textInfoBox_text1_value));
        for (int id : new int[]{R.id.bt_dailyMenu_Visit, R.id.bt_dailyMenu_dailyShipping, R.id.bt_dailyMenu_cash, R.id.bt_dailyMenu_bi,
                R.id.bt_dailyMenu_zReport, R.id.bt_dailyMenu_fiskalManual}) {
            assertTrue(menu.getResources().getResourceEntryName(id), shown(menu, id));
        }
        // fiscal add-ons on: the day end gives way to the Z report; no online module (eshop "-"): no tasks, new customer, diary
        for (int id : new int[]{R.id.bt_dailyMenu_warehouseOperation, R.id.bt_dailyMenu_weightItems, R.id.bt_dailyMenu_dayEnd,
                R.id.bt_dailyMenu_mdWorks, R.id.bt_dailyMenu_tasks, R.id.bt_dailyMenu_newCustomer, R.id.bt_dailyMenu_fiskalMoneyInsert}) {
            assertFalse(menu.getResources().getResourceEntryName(id), shown(menu, id));
        }
        NavigationView nav = menu.findViewById(R.id.nv_dailyMenu);
        assertFalse(nav.getMenu().findItem(R.id.mnu_menu_daily_switchHHT).isVisible());
    }

    /** A warehouse HHT gets the stock buttons and no orders box. */
    @Test
    public void warehouseHubHasStockButtonsAndNoOrdersBox() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_STOCK);
        assertTrue(shown(menu, R.id.bt_dailyMenu_warehouseOperation));
        assertTrue(shown(menu, R.id.bt_dailyMenu_weightItems));
        assertTrue(shown(menu, R.id.bt_dailyMenu_documentsOverview));
        assertFalse(shown(menu, R.id.bt_dailyMenu_Visit));
        assertFalse(shown(menu, R.id.bt_dailyMenu_bi));
        assertFalse(shown(menu, R.id.ll_dailyMenu_infoBoxOrders));
    }

    /** Rebuilds the Authorization singleton from the add-on string, as a new start of the app does. */
    static Authorization rules(String addOns) throws Exception {
        SystemConfig.globalSettings.setAddOns(addOns);
        Field instance = Authorization.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field rules = Authorization.class.getDeclaredField("menuRules");
        rules.setAccessible(true);
        ((Map<?, ?>) rules.get(null)).clear();
        return Authorization.getInstance();
    }

    static boolean granted(int type, int id) {
        SystemConfig.activeOlympHHT.setType(type);
        return Authorization.isGrantedM(id);
    }

    /** Rules: each button by HHT type; add-on items only with their flag, the online-only ones only with the online module. */
    @Test
    public void authorizationFollowsTypeAndAddOns() throws Exception {
        Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        try {
            rules(Behind.ALL_ON);
            assertTrue(granted(0, R.id.bt_dailyMenu_dailyShipping) && granted(4, R.id.bt_dailyMenu_dailyShipping));
            assertFalse(granted(1, R.id.bt_dailyMenu_dailyShipping));
            assertTrue(granted(2, R.id.bt_dailyMenu_warehouseOperation) && !granted(0, R.id.bt_dailyMenu_warehouseOperation));
            assertTrue(granted(3, R.id.bt_dailyMenu_Visit) && !granted(4, R.id.bt_dailyMenu_Visit));
            assertTrue(granted(1, R.id.bt_dailyMenu_bi) && !granted(2, R.id.bt_dailyMenu_bi));
            assertTrue(granted(3, R.id.bt_dailyMenu_newCustomer) && granted(0, R.id.bt_dailyMenu_tasks));
            assertTrue(granted(4, R.id.bt_dailyMenu_quit));

            rules("0000010000000000");          // the online module alone
            assertTrue(granted(0, R.id.bt_dailyMenu_newCustomer));
            assertFalse(granted(0, R.id.bt_dailyMenu_bi) || granted(0, R.id.bt_dailyMenu_tasks) || granted(0, R.id.bt_sysMenu_zebraSettingsDownload));

            SystemConfig.globalSettings.setShowRoute(true);
            rules("0111001000000000");          // no online module: tasks and new customer go although tasks' flag is on
            assertFalse(granted(0, R.id.bt_dailyMenu_tasks) || granted(0, R.id.bt_dailyMenu_newCustomer));
            assertTrue(granted(0, R.id.bt_dailyMenu_bi));
            assertTrue(SystemConfig.globalSettings.getShowRoute());

            rules("0000000000000000");          // PMI off switches the routes off
            assertFalse(SystemConfig.globalSettings.getShowRoute());
        } finally {
            rules(Behind.ALL_ON);
        }
    }

    /** An unsent online record shows in the online box; its send button refuses offline and starts the online transfer (type 4) online. */
    @Test
    public void unsentOnlineCountAndItsSendButton() {
        Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        long now = System.currentTimeMillis();
        new OnlineTransferBuffer(now, now, "Order", 1, OnlineTransferBuffer.STATUS_NEW, "", "SaveObjednavka", "", OnlineTransferBuffer.TYPE_ONETIME,
                0, 0, OnlineTransferBuffer.DELETE_DATA_NONE, OnlineTransferBuffer.DIRECTION_SAVE, "", OnlineTransferBuffer.PRIORITY_MEDIUM, 0,
                OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS).saveToDb();
        DailyMenuActivity menu = again();
        assertEquals("1", text(menu, R.id.tv_dailyMenu_infoBoxOnline_count_value));
        assertTrue(shown(menu, R.id.bt_dailyMenu_infoBoxOnline_sendOrders));

        menu.findViewById(R.id.bt_dailyMenu_infoBoxOnline_sendOrders).performClick();
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.neniInternet)));

        Behind.wifi(true);
        SystemConfig.lastSuccessOnlineCheck = System.currentTimeMillis();      // the internet probe answered a moment ago
        menu.findViewById(R.id.bt_dailyMenu_infoBoxOnline_sendOrders).performClick();
        Intent online = Behind.next(DataTransferOnlineActivity.class);
        assertNotNull(online);
        assertEquals(4, online.getIntExtra("EXTRA-TRANSFER-TYPE", 0));
    }

    /** A visit without prices is refused with the "no data" dialog, whose transfer button opens the data transfer. */
    @Test
    public void visitWithoutDataOffersTheTransfer() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        menu.findViewById(R.id.bt_dailyMenu_Visit).performClick();
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.act_dailyMenu_nelzeZahajitNavstevu)));
        Behind.press(BUTTON_NEGATIVE);
        assertNotNull(Behind.next(DataTransferActivity.class));
        assertTrue(menu.isFinishing());
    }

    /** With the online module, a start without customers asks for a data transfer. */
    @Test
    public void onlineStartWithoutDataAsksForTransfer() {
        NotificationOnline.setFirstRun(false);
        Behind.device(OlympHHT.HHT_TYPE_ORDER, "http://127.0.0.1:9/");
        DailyMenuActivity menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        NotificationOnline.resetTimer();            // the next timer run a period away: nothing is sent during the test
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.act_dailyMenu_nejsouOnlineData)));
        Behind.press(BUTTON_NEGATIVE);
        assertNotNull(Behind.next(DataTransferActivity.class));
    }

    /** About shows the version and opens the news page in the web view. */
    @Test
    public void aboutShowsVersionAndOpensNews() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        drawer(menu, R.id.mnu_menu_daily_about);
        AboutActivity about = Behind.start(AboutActivity.class, Behind.next(AboutActivity.class));
        assertTrue(text(about, R.id.tv_about_version).contains(BuildConfig.VERSION_NAME));
        about.findViewById(R.id.tv_about_versionWeb).performClick();
        Intent web = Behind.next(WebViewActivity.class);
        assertEquals("https://news.vendor.example/all/", web.getStringExtra("EXTRA-URL"));
    }

    /** The document numbers screen shows the active HHT's counters. */
    @Test
    public void documentNumbersShowTheCounters() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        OlympDocNumber orders = new OlympDocNumber("O", Behind.HHT);
        orders.setDocNumNum(42);
        orders.saveToDb();
        OlympDocNumber offers = new OlympDocNumber("N", Behind.HHT);
        offers.setDocNumNum(7);
        offers.saveToDb();
        new OlympDocNumber("I", 999, 5).saveToDb();        // another HHT's counter
        drawer(menu, R.id.mnu_menu_daily_documentNumbers);
        DocumentNumbersActivity numbers = Behind.start(DocumentNumbersActivity.class, Behind.next(DocumentNumbersActivity.class));
        assertEquals("O" + Behind.HHT + "000042", text(numbers, R.id.tv_docNums_orderValue));
        assertEquals("N" + Behind.HHT + "000007", text(numbers, R.id.tv_docNums_offerValue));
        assertEquals("I" + Behind.HHT + "000000", text(numbers, R.id.tv_docNums_cashTaxDocumentValue));
    }

    /** Without the manual a dialog says so; with it a PDF viewer gets its content:// address from the FileProvider. */
    @Test
    public void manualOpensThroughTheFileProvider() throws Exception {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        drawer(menu, R.id.mnu_menu_daily_manual);
        assertTrue(Behind.dialogTexts().contains(menu.getString(R.string.act_dailyMenu_neniManual)));

        File manual = new File(SystemConfig.localManualStorage(menu) + SystemConfig.localManualName);
        manual.getParentFile().mkdirs();
        Files.write(manual.toPath(), "%PDF-1.4 manual".getBytes(StandardCharsets.US_ASCII));
        drawer(menu, R.id.mnu_menu_daily_manual);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://cz.xb1.perseus.fileprovider/perseus/manual/manual.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor c = menu.getContentResolver().query(view.getData(), null, null, null, null)) {      // the provider serves that file
            assertTrue(c.moveToFirst());
            assertEquals(manual.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** The modules screen shows the HHT type's section and which add-ons are on. */
    @Test
    public void modulesShowTypeAndAddOns() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_ORDER);
        SystemConfig.globalSettings.setAddOns("1110111111111111");      // BI (3) off
        SystemConfig.activeOlympHHT.setAddOns("101");                   // listing (1) off
        drawer(menu, R.id.mnu_menu_daily_modules);
        ModulesActivity modules = Behind.start(ModulesActivity.class, Behind.next(ModulesActivity.class));
        assertEquals(View.VISIBLE, modules.findViewById(R.id.ll_modules_license2).getVisibility());
        assertEquals(View.GONE, modules.findViewById(R.id.ll_modules_license1).getVisibility());
        assertEquals("ZAP", text(modules, R.id.tv_modules_lic1_offer_status));
        assertFalse("ZAP".equals(text(modules, R.id.tv_modules_lic1_bi_status)));
        assertEquals("ZAP", text(modules, R.id.tv_modules_lic1_newCustomer_status));
        assertFalse("ZAP".equals(text(modules, R.id.tv_modules_lic1_listing_status)));
    }

    /** The BI button opens the BI address from the settings in the web view. */
    @Test
    public void biOpensTheBiPage() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemConfig.globalSettings.setBiUrl("http://127.0.0.1:9/bi");
        menu.findViewById(R.id.bt_dailyMenu_bi).performClick();
        Intent intent = Behind.next(WebViewActivity.class);
        assertEquals("BI", intent.getStringExtra("EXTRA-TYPE"));
        WebViewActivity web = Behind.start(WebViewActivity.class, intent);
        assertEquals("http://127.0.0.1:9/bi", shadowOf((WebView) web.findViewById(R.id.wv_webView)).getLastLoadedUrl());
    }

    /** The help button of a screen opens that screen's rows of the help file. */
    @Test
    public void helpButtonShowsTheScreensHelp() {
        Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemConfig.globalSettings.setMiniHelp(true);      // the user setting
        DailyMenuActivity menu = again();
        View fab = menu.findViewById(R.id.fab_daily_menu);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent intent = Behind.next(HelpActivity.class);
        assertEquals("DailyMenuActivity", intent.getStringExtra("EXTRA-CLASS"));
        HelpActivity help = Behind.start(HelpActivity.class, intent);
        assertTrue(text(help, R.id.tv_help_mainText).startsWith("Denní nabídka"));
    }
}
