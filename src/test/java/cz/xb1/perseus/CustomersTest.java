package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.xb1.perseus.activity.CustomerContactDetailActivity;
import cz.xb1.perseus.activity.CustomerContactNewEditActivity;
import cz.xb1.perseus.activity.CustomerContacts2Activity;
import cz.xb1.perseus.activity.CustomerDetailActivity;
import cz.xb1.perseus.activity.CustomerEditActivity;
import cz.xb1.perseus.activity.ElAddressActivity;
import cz.xb1.perseus.activity.ElAddressDetailActivity;
import cz.xb1.perseus.activity.ElAddressEditFromVisitActivity;
import cz.xb1.perseus.activity.ElAddressNewEditActivity;
import cz.xb1.perseus.activity.CustomerNewActivity;
import cz.xb1.perseus.activity.CustomerNsReasonsActivity;
import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.GoodsReceiptTypeActivity;
import cz.xb1.perseus.activity.KeyboardActivity;
import cz.xb1.perseus.activity.ListingCustomersActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.CustomerContacts;
import cz.xb1.perseus.structures.ElAddress;
import cz.xb1.perseus.structures.ElAddresses;
import cz.xb1.perseus.structures.CustomerReminder;
import cz.xb1.perseus.structures.NsReason;
import cz.xb1.perseus.structures.catalog.ElAddressType;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Item;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.RoundingCriteria;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.structures.catalog.DivideKey;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.ares.AresServer;
import stubs.eshop.StubEshop;

import java.util.ArrayList;
import java.util.List;

/** Customers, contacts, el. addresses, listing, ARES, no-service reasons. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * The daily menu's one-second timer thread outlives its test; after an online run has ended it
     * posts a refresh of the unsent count to the main looper. Let it do so while this test's tables exist.
     */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 100 && NotificationOnline.getUpdateRunning(false); i++) {   // the run ends as its broadcasts arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Behind the check as a rep (HHT type 1) with an eshop address where nothing answers (add-on 5 on, online saves stay queued), a price row and the customers. */
    static DailyMenuActivity loginWithCustomers() {
        Behind.device(1, "http://127.0.0.1:9/");
        DailyMenuActivity menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        new ItemParPrice("A1").saveToDb();
        SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis());   // as the online start of today left it
        SystemConfig.globalSettings.saveToDb();
        SystemFunctions.getInstance().initOnlineDownloads();    // the repeating eshop downloads, GetOid among them
        customer("100", "Alfa", "Praha", true);
        customer("200", "Beta", "Brno", true);
        customer("300", "Gama", "Praha", false);
        return menu;
    }

    /** A customer (category 2, its own invoice address) as GetPartneri leaves it; onRoute gives it a sell place visited every week of every day. */
    static Customer customer(String cusID, String company, String city, boolean onRoute) {
        Customer c = new Customer();
        c.setCusID(cusID);
        c.setCusIDInvoiceAddr(cusID);
        c.setCompany(company);
        c.setPersonName("Jan " + company);
        c.setStreet("Hlavní " + cusID);
        c.setCity(city);
        c.setZip("11000");
        c.setIco("27" + cusID + "000");
        c.setCategory(2);
        c.setPaymentType(2);
        c.setOID("OID" + cusID);
        c.saveToDb();
        if (onRoute) {
            ContentValues place = OrdersTest.row("sellPlaceID", cusID, "cusID", cusID, "name", company, "city", city);
            for (String day : new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) {
                place.put("order" + day, "11111");
                place.put("distribution" + day, 1);
            }
            new SellPlace(place, false).saveToDb();
        }
        return c;
    }

    static CustomersActivity customers(DailyMenuActivity menu) {
        try {   // the daily menu takes no second click within a second, and the tests of a class share the JVM
            java.lang.reflect.Field last = SystemFunctions.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        menu.findViewById(R.id.bt_dailyMenu_Visit).performClick();
        return Behind.start(CustomersActivity.class, Behind.next(CustomersActivity.class));
    }

    /** The companies of the list's rows, in order. */
    static List<String> rows(CustomersActivity a) {
        ListView lv = a.findViewById(R.id.lv_customers);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(((Customer) lv.getAdapter().getItem(i)).getCompany());
        return out;
    }

    /** Taps the row of the company; returns the texts of the dialog it shows. */
    static List<String> tap(CustomersActivity a, String company) {
        ListView lv = a.findViewById(R.id.lv_customers);
        int i = rows(a).indexOf(company);
        lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
        return Behind.dialogTexts();
    }

    /** Unchecks the route days in the open drawer. */
    static void noRouteDays(CustomersActivity a) {
        ViewGroup days = (ViewGroup) nav(a, R.id.ll_nav_cust_filter_route);
        for (int i = 0; i < days.getChildCount(); i++) if (days.getChildAt(i) instanceof CheckBox) ((CheckBox) days.getChildAt(i)).setChecked(false);
    }

    static DrawerLayout drawer(CustomersActivity a) {
        return a.findViewById(R.id.dl_filter_cust);
    }

    static View nav(CustomersActivity a, int id) {
        return ((com.google.android.material.navigation.NavigationView) a.findViewById(R.id.nv_filter_cust)).getHeaderView(0).findViewById(id);
    }

    /** The list starts on today's route, fulltext narrows it, the drawer's city filter replaces the route day, and the filter saved is the one the next opening starts with. */
    @Test
    public void customerListFulltextDrawerFilterAndSavedFilter() {
        DailyMenuActivity menu = loginWithCustomers();
        Customer alfa = new Customer("100");
        alfa.setPayTerm(14);
        alfa.saveToDb();
        CustomersActivity a = customers(menu);
        assertEquals(List.of("Alfa", "Beta"), rows(a));
        ListView lv = a.findViewById(R.id.lv_customers);
        assertEquals("14", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_custAdapter_payTerm)).getText().toString());   // the row's payment-term column

        ((SearchView) a.findViewById(R.id.sv_customer_fulltext)).setQuery("brn", false);
        assertEquals(List.of("Beta"), rows(a));
        ((SearchView) a.findViewById(R.id.sv_customer_fulltext)).setQuery("", false);

        drawer(a).openDrawer(GravityCompat.START, false);
        ((Spinner) nav(a, R.id.sp_nav_cust_filter_cities)).setSelection(2);   // "Města", Brno, Praha: closes the drawer
        Behind.dialogTexts();
        assertEquals(List.of("Alfa"), rows(a));
        drawer(a).openDrawer(GravityCompat.START, false);
        nav(a, R.id.bt_nav_cust_filter_save).performClick();
        drawer(a).closeDrawer(GravityCompat.START, false);
        SystemConfig.filterConfig.firstInit();                  // as a new start of the app
        CustomersActivity again = Behind.start(CustomersActivity.class, new Intent());
        assertEquals(List.of("Alfa"), rows(again));              // city and today's route day come back from the saved filter
        assertTrue(StartTry.texts(again.findViewById(R.id.tv_customer_selectedFilter)).get(0).startsWith("Filtr: Praha, dny:  "));
    }

    /** Sort: the drawer's column and direction order the list, and the header template keeps them for the next opening. */
    @Test
    public void drawerSortIsKeptInHeaderTemplate() {
        CustomersActivity a = customers(loginWithCustomers());
        drawer(a).openDrawer(GravityCompat.START, false);
        noRouteDays(a);
        Spinner sort = (Spinner) nav(a, R.id.sp_nav_cust_filter_sort);
        for (int i = 0; i < sort.getCount(); i++) if (sort.getItemAtPosition(i).toString().equals(a.getString(R.string.act_custDet_ulice))) sort.setSelection(i);
        ((android.widget.CompoundButton) nav(a, R.id.sw_nav_cust_filter_sort)).setChecked(false);   // descending
        drawer(a).closeDrawer(GravityCompat.START, false);
        assertEquals(List.of("Gama", "Beta", "Alfa"), rows(a));   // Hlavní 300, 200, 100
        HeaderLayoutTemplate template = new HeaderLayoutTemplate();
        template.loadPerTemplateName("customer_adapter_2");
        assertEquals("tv_custAdapter_street", template.getOrderByResourceName());
        assertFalse(template.getOrderByAsc());
    }

    /** Tapping a customer starts its visit (GPS shown) with the customer set as the visited one. */
    @Test
    public void tapStartsVisit() {
        CustomersActivity a = customers(loginWithCustomers());
        tap(a, "Beta");
        Intent visit = Behind.next(VisitActivity.class);
        assertEquals("show", visit.getStringExtra("EXTRA-CUS-GPS"));
        assertEquals("200", SystemConfig.visitCustomer.getCusID());
    }

    /** Blocks: no OID batch fetched, a new customer, a deleted one; the restart after 4 days, the warning after 2 days whose "later" goes on to the debtor warning and the visit. */
    @Test
    public void visitBlocksAppAgeAndDebtorWarning() {
        DailyMenuActivity menu = loginWithCustomers();
        Customer fresh = customer("NEW01", "Nový", "Praha", true);
        fresh.setChangeStatus(2);
        fresh.saveToDb();
        Customer gone = customer("400", "Smazaný", "Praha", true);
        gone.setDeleted(true);
        gone.saveToDb();
        Customer debtor = new Customer("100");
        debtor.setDebtor(true);
        debtor.saveToDb();
        OnlineTransferBuffers oid = new OnlineTransferBuffers();
        oid.getOnlineTransferBuffers("eshopClassName = 'GetOid'", null, null, null, null, null);
        oid.buffers.forEach(OnlineTransferBuffer::deleteFromDb);
        CustomersActivity a = customers(menu);
        String cannot = a.getString(R.string.act_visit_nelzeZahajitNavstevu) + " ";
        assertTrue(tap(a, "Beta").contains(cannot + a.getString(R.string.act_visit_neniOid)));
        SystemFunctions.getInstance().initOnlineDownloads();
        assertTrue(tap(a, "Nový").contains(cannot + a.getString(R.string.act_visit_novyZakaznik)));
        assertTrue(tap(a, "Smazaný").contains(cannot + a.getString(R.string.act_visit_smazanyZakaznik)));

        SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis() - SystemConfig.RESTART_APP_HARD_TIME);
        assertTrue(tap(a, "Beta").contains(a.getString(R.string.act_visit_potrebaRestartovatNutne)));
        Behind.press(AlertDialog.BUTTON_POSITIVE);               // storno
        assertNull(Behind.next(VisitActivity.class));

        SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis() - SystemConfig.RESTART_APP_WARNING_TIME - 60000);
        assertTrue(tap(a, "Alfa").contains(a.getString(R.string.act_visit_potrebaRestartovat)));
        Behind.press(AlertDialog.BUTTON_POSITIVE);               // later
        assertTrue(Behind.dialogTexts().contains(a.getString(R.string.act_visit_zakaznikJeDluznik)));
        assertNull(Behind.next(VisitActivity.class));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        assertNotNull(Behind.next(VisitActivity.class));
        assertEquals("100", SystemConfig.visitCustomer.getCusID());
    }

    /** From goods receipt: the supplier tapped gets a new goods-receipt order (state 0, series S, source 12) and the receipt type screen opens. */
    @Test
    public void goodsReceiptSupplierPick() {
        loginWithCustomers();
        CustomersActivity a = Behind.start(CustomersActivity.class, new Intent().putExtra(CustomersActivity.EXTRA_FROM, CustomersActivity.FROM_GOODS_RECEIPT));
        tap(a, "Alfa");
        assertNotNull(Behind.next(GoodsReceiptTypeActivity.class));
        Order order = new Order(SystemConfig.visitOrder.getID());
        assertEquals("100", order.getCusID());
        assertEquals(0, order.getOrdState());
        assertEquals("S", order.getDocNumType());
        assertEquals(12, order.getDocumentSource());
        assertEquals(7, SystemConfig.orderType);
    }

    /** A long tap opens the customer's detail with its four tabs: the unpaid claims, the delivery data with turnover and el. addresses, the invoice address and the sell place. */
    @Test
    public void longTapShowsDetailTabs() {
        DailyMenuActivity menu = loginWithCustomers();
        Customer alfa = new Customer("100");
        alfa.setCusIDInvoiceAddr("200");
        alfa.setThisYear(1200);
        alfa.setElAddress1("alfa@example.com");
        alfa.saveToDb();
        Order claim = new Order();
        claim.setCusID("100");
        claim.setTrnCode("HHC01");
        claim.setOrdState(12);
        claim.setPrice(100);
        claim.setPricePaid(40);
        claim.saveToDb();
        CustomersActivity a = customers(menu);
        ListView lv = a.findViewById(R.id.lv_customers);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        Intent intent = Behind.next(CustomerDetailActivity.class);
        assertEquals("100", intent.getStringExtra("EXTRA-CUST-ID"));
        CustomerDetailActivity detail = Behind.start(CustomerDetailActivity.class, intent);
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.vp_act_cusDet_fragments);
        List<String> texts = new ArrayList<>();
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            Behind.dialogTexts();
            texts.addAll(StartTry.texts(pager));
        }
        assertEquals("Alfa", ((TextView) detail.findViewById(R.id.tv_act_cusDet_title)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_cusDetClaim_documents)).getCount());
        assertEquals("60,00 Kč", ((TextView) detail.findViewById(R.id.tv_cusDetClaim_totalToPayValue)).getText().toString());
        assertTrue(texts.containsAll(List.of("Jan Alfa", "1200.00 Kč", "alfa@example.com", "Jan Beta", "Hlavní 200", "Číslo prodejního místa")));
    }

    /** The new-customer form from the daily menu, with the vendor and divide key catalogues it needs. */
    static CustomerNewActivity newCustomerForm(DailyMenuActivity menu) {
        Vendor vendor = new Vendor();
        vendor.setVenID(5);
        vendor.setName("Dodavatel");
        vendor.saveToDb();
        new DivideKey(3, "Maloobchod", 0).saveToDb();
        menu.findViewById(R.id.bt_dailyMenu_newCustomer).performClick();
        return Behind.start(CustomerNewActivity.class, Behind.next(CustomerNewActivity.class));
    }

    /** Fills every field of the form (all are required: GlobalSettings.newCustomerRequiredFields is all ones), the company left out if null. */
    static void fill(CustomerNewActivity form, String ico, String company, String street) {
        int[] fields = {R.id.et_customerNew_ico, R.id.et_customerNew_dic, R.id.et_customerNew_company, R.id.et_customerNew_personName,
                R.id.et_customerNew_street, R.id.et_customerNew_city, R.id.et_customerNew_psc, R.id.et_customerNew_elAddress1,
                R.id.et_customerNew_elAddress2, R.id.et_customerNew_elAddress3, R.id.et_customerNew_elAddress4, R.id.et_customerNew_elAddress5};
        String[] values = {ico, "CZ" + ico, company, "Eva Nová", street, "Plzeň", "30100", "377 123 456", "777 123 456", "eva@example.com", "-", "www.example.com"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i] == null ? "" : values[i]);
        ((Spinner) form.findViewById(R.id.sp_customerNew_divideKey)).setSelection(1);   // past the "--------" of a required field
        ((Spinner) form.findViewById(R.id.sp_customerNew_vendor)).setSelection(1);
    }

    /** A new customer is saved with the NEW prefix, queued for the eshop as SavePartneraMobile, and shows in the list, where a visit is refused. */
    @Test
    public void newCustomerSavedWithNewPrefixAndQueued() {
        DailyMenuActivity menu = loginWithCustomers();
        CustomerNewActivity form = newCustomerForm(menu);
        fill(form, "12345678", "Nová Firma", "Jižní 5");
        form.findViewById(R.id.bt_customerNew_save).performClick();
        assertTrue(form.isFinishing());
        Customer saved = new Customer("NEW01");
        assertEquals("Nová Firma", saved.getCompany());
        assertEquals(2, saved.getCategory());
        assertEquals(2, saved.getChangeStatus());
        assertEquals(3, saved.getDivideKey());
        assertEquals(5, saved.getVendorID());
        assertEquals("eva@example.com", saved.getElAddress3());
        OnlineTransferBuffers queued = new OnlineTransferBuffers();
        queued.getOnlineTransferBuffers("eshopClassName = 'SavePartneraMobile'", null, null, null, null, null);
        assertEquals(1, queued.buffers.size());
        assertEquals(saved.getID(), queued.buffers.get(0).getStructureTableRowID());
        assertTrue(queued.buffers.get(0).getParameters().contains("hht"));

        CustomersActivity list = Behind.start(CustomersActivity.class, new Intent());
        drawer(list).openDrawer(GravityCompat.START, false);
        noRouteDays(list);
        drawer(list).closeDrawer(GravityCompat.START, false);
        assertTrue(rows(list).contains("Nová Firma"));
        assertTrue(tap(list, "Nová Firma").contains(list.getString(R.string.act_visit_nelzeZahajitNavstevu) + " " + list.getString(R.string.act_visit_novyZakaznik)));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        ListView lv = list.findViewById(R.id.lv_customers);
        int row = rows(list).indexOf("Nová Firma");
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, row);
        CustomerDetailActivity detail = Behind.start(CustomerDetailActivity.class, Behind.next(CustomerDetailActivity.class));
        assertEquals("Nová Firma", text(detail, R.id.tv_act_cusDet_title));
        ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.vp_act_cusDet_fragments)).setCurrentItem(3, false);
        Behind.dialogTexts();
    }

    /** Online: two new customers saved one after the other each get their own number from the back office, on the device and on the stand-in. */
    @Test
    public void twoNewCustomersSavedOnlineGetTwoNumbers() {
        StubEshop eshop = StubEshop.start();
        DailyMenuActivity menu = loginWithCustomers();
        SystemConfig.activeOlympHHT.setEshopUrl(eshop.url);
        SystemConfig.activeOlympHHT.setEshopUrlTest(eshop.url);
        SystemConfig.CHECK_INTERNET_URL = new String[]{eshop.url};
        Behind.wifi(true);
        String[][] saved = {{"1004", "Modrá Hvězda s.r.o.", "27074358"}, {"1005", "Zelenina Novák", "12345678"}};
        for (String[] c : saved) {
            CustomerNewActivity form = newCustomerForm(menu);
            fill(form, c[2], c[1], "Jižní 5");
            form.findViewById(R.id.bt_customerNew_save).performClick();
            OnlineSyncTest.await(() -> new Customer("NEW01").getID() == 0 && !NotificationOnline.getUpdateRunning(false));   // NEW01 has its number
        }
        for (String[] c : saved) {
            assertEquals(c[1], OnlineSyncTest.row(eshop.rows("customers"), "cf", c[0]).optString("fa"));
            assertEquals(c[1], new Customer(c[0]).getCompany());
        }
        eshop.stop();
    }

    /** Rules: an empty required field and a customer already kept (same IČO and street, category 2) are refused, and nothing is saved. */
    @Test
    public void newCustomerRefusesEmptyRequiredFieldAndDuplicate() {
        CustomerNewActivity form = newCustomerForm(loginWithCustomers());
        fill(form, "12345678", null, "Jižní 5");
        form.findViewById(R.id.bt_customerNew_save).performClick();
        List<String> dialog = Behind.dialogTexts();
        assertTrue(dialog.toString(), dialog.stream().anyMatch(t -> t.startsWith(form.getString(R.string.act_newCustomer_nejsouVyplnenyPovinneUdaje))
                && t.contains(form.getString(R.string.act_newCustomer_firma))));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);

        fill(form, "27100000", "Alfa", "Hlavní 100");
        form.findViewById(R.id.bt_customerNew_save).performClick();
        assertTrue(Behind.dialogTexts().contains(form.getString(R.string.act_newCustomer_duplicitniZakaznik)));
        assertFalse(form.isFinishing());
        assertEquals(0, new Customer("NEW01").getID());
    }

    /** ARES: the lookup by IČO fills the form from the register (REST JSON), an unknown IČO gets the register's not-found message; the XML form reads the same. */
    @Test
    public void aresLookupFillsFormOrReportsUnknownIco() throws Exception {
        try (AresServer ares = new AresServer()) {
            SystemConfig.ARES_URL2 = ares.restUrl();
            SystemConfig.ARES_URL = ares.xmlUrl();
            SystemConfig.ARES_GOV = ares.address();
            CustomerNewActivity form = newCustomerForm(loginWithCustomers());
            SystemConfig.CHECK_INTERNET_URL = new String[]{ares.address() + "/"};   // online from here on
            Behind.wifi(true);

            ((EditText) form.findViewById(R.id.et_customerNew_ico)).setText("27074358");
            form.findViewById(R.id.bt_customerNew_ares).performClick();
            OnlineSyncTest.await(() -> !text(form, R.id.et_customerNew_company).isEmpty());   // the reply comes on the request's thread
            assertEquals("Modrá Hvězda s.r.o.", text(form, R.id.et_customerNew_company));
            assertEquals("Vinohradská 1511/230", text(form, R.id.et_customerNew_street));
            assertEquals("Praha", text(form, R.id.et_customerNew_city));
            assertEquals("10000", text(form, R.id.et_customerNew_psc));
            assertEquals("CZ27074358", text(form, R.id.et_customerNew_dic));

            ((EditText) form.findViewById(R.id.et_customerNew_ico)).setText("12345679");
            form.findViewById(R.id.bt_customerNew_ares).performClick();
            OnlineSyncTest.await(() -> Behind.dialogTexts().contains(form.getString(R.string.act_newCustomer_ares_nenalezen)));

            ContentValues xml = SystemFunctions.getInstance().xmlReader(SystemConfig.ARES_URL + "ico=45274649");
            assertEquals("Pekárna U Mlýna a.s.", xml.getAsString("company"));
            assertEquals("12", xml.getAsString("houseNumber"));
            assertTrue(SystemFunctions.getInstance().xmlReader(SystemConfig.ARES_URL + "ico=12345679").getAsString("error").contains("nenalezeno"));
        }
    }

    /** ARES answering an error with no body (503) ends the lookup with the loading-error message and gives the button back. */
    @Test
    public void aresErrorWithoutBodyIsReported() throws Exception {
        com.sun.net.httpserver.HttpServer ares = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        ares.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        ares.start();
        try {
            SystemConfig.ARES_GOV = "http://127.0.0.1:" + ares.getAddress().getPort();
            SystemConfig.ARES_URL2 = SystemConfig.ARES_GOV + "/ekonomicke-subjekty/";
            CustomerNewActivity form = newCustomerForm(loginWithCustomers());
            SystemConfig.CHECK_INTERNET_URL = new String[]{SystemConfig.ARES_GOV + "/"};
            Behind.wifi(true);

            ((EditText) form.findViewById(R.id.et_customerNew_ico)).setText("27074358");
            form.findViewById(R.id.bt_customerNew_ares).performClick();
            OnlineSyncTest.await(() -> Behind.dialogTexts().contains(form.getString(R.string.act_newCustomer_ares_chybaNacitani)));
            assertEquals(View.VISIBLE, form.findViewById(R.id.bt_customerNew_ares).getVisibility());
        } finally {
            ares.stop(0);
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visit of the customer, started as a tap on its row starts it, after the data of the test is written. */
    static VisitActivity visit(String company, Runnable data) {
        DailyMenuActivity menu = loginWithCustomers();
        data.run();
        CustomersActivity a = customers(menu);
        tap(a, company);
        return Behind.start(VisitActivity.class, Behind.next(VisitActivity.class));
    }

    /** Presses a button of the screen and starts the screen it opens. */
    static <T extends android.app.Activity> T press(android.app.Activity from, int button, Class<T> next) {
        from.findViewById(button).performClick();
        return Behind.start(next, Behind.next(next));
    }

    /** Opens the keyboard of the item, as the visit's item list does, and its listing popup. */
    static PopupMenu listingPopup(String itemID) {
        KeyboardActivity keyboard = Behind.start(KeyboardActivity.class, new Intent()
                .putExtra("EXTRA-ITEM-ID", String.valueOf(new Item(itemID).getID())).putExtra("EXTRA-ITEM-ORDERDET-ID", "0"));
        keyboard.showPopup(keyboard.findViewById(R.id.bt_keyboard_listing));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static List<OnlineTransferBuffer> queued(String eshopClassName) {
        OnlineTransferBuffers buffers = new OnlineTransferBuffers();
        buffers.getOnlineTransferBuffers("eshopClassName = ?", new String[]{eshopClassName}, null, null, null, null);
        return buffers.buffers;
    }

    /** A contact person of the customer as GetKontaktyPartneru leaves it. */
    static CustomerContact contact(String cusID, String name, String surname, int order, boolean deleted) {
        CustomerContact c = new CustomerContact();
        c.setOID("C" + cusID + name);
        c.setOIDADRKTGM01("OID" + cusID);
        c.setCusCusID(cusID);
        c.setName(name);
        c.setSurname(surname);
        c.setUsername(name.toLowerCase());
        c.setOrder(order);
        c.setDeleted(deleted);
        c.saveToDb();
        return c;
    }

    /** The visited customer's el. addresses and divide key are edited, saved with change status 1 and queued as SavePartneraMobile. */
    @Test
    public void visitedCustomerEdited() {
        VisitActivity v = visit("Beta", () -> new DivideKey(3, "Maloobchod", 0).saveToDb());
        CustomerEditActivity edit = press(v, R.id.bt_visit_customerEdit, CustomerEditActivity.class);
        assertEquals("Beta", text(edit, R.id.tv_customerEdit_Name));
        ((EditText) edit.findViewById(R.id.et_customerEdit_elAddress2_value)).setText("777 000 111");
        ((Spinner) edit.findViewById(R.id.sp_customerEdit_divideKey_value)).setSelection(1);
        edit.findViewById(R.id.bt_customerEdit_save).performClick();
        assertTrue(edit.isFinishing());
        Customer beta = new Customer("200");
        assertEquals("777 000 111", beta.getElAddress2());
        assertEquals(3, beta.getDivideKey());
        assertEquals(1, beta.getChangeStatus());
        assertEquals(beta.getID(), queued("SavePartneraMobile").get(0).getStructureTableRowID());
    }

    /** The visited customer's contacts (not deleted, not another customer's) in their order; a tap opens the el. addresses, a long tap the detail, the menu a new contact. */
    @Test
    public void contactsOfVisitedCustomer() {
        CustomerContact[] petr = new CustomerContact[1];
        VisitActivity v = visit("Beta", () -> {
            petr[0] = contact("200", "Petr", "Malý", 2, false);
            contact("200", "Jana", "Velká", 1, false);
            contact("200", "Karel", "Starý", 3, true);
            contact("100", "Eva", "Jiná", 1, false);
        });
        CustomerContacts2Activity contacts = press(v, R.id.bt_visit_customerContacts, CustomerContacts2Activity.class);
        ListView lv = contacts.findViewById(R.id.lv_cusContacts);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) names.add(((CustomerContact) lv.getItemAtPosition(i)).getName());
        assertEquals(List.of("Petr", "Jana"), names);            // by surname, as the template orders them
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(petr[0].getID(), Behind.next(ElAddressActivity.class).getIntExtra("EXTRA_CUSTOMER_CONTACT_ID", 0));
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        assertEquals(petr[0].getID(), Behind.next(CustomerContactDetailActivity.class).getIntExtra("EXTRA-CONTACT-ID", 0));
        shadowOf(contacts).clickMenuItem(R.id.mnu_cusContacts_add);
        assertEquals("200", Behind.next(CustomerContactNewEditActivity.class).getStringExtra(CustomerContacts2Activity.EXTRA_CUSTOMER_CUSID));
    }

    /** A new contact gets its own OID, the customer's OID and the next order; the detail edits it and deletes it softly; each save is queued as SaveKontaktZakaznika and the list follows. */
    @Test
    public void contactNewEditAndSoftDelete() {
        VisitActivity v = visit("Beta", () -> contact("200", "Jana", "Velká", 1, false));
        CustomerContacts2Activity contacts = press(v, R.id.bt_visit_customerContacts, CustomerContacts2Activity.class);
        shadowOf(contacts).clickMenuItem(R.id.mnu_cusContacts_add);
        CustomerContactNewEditActivity form = Behind.start(CustomerContactNewEditActivity.class, Behind.next(CustomerContactNewEditActivity.class));
        assertEquals("Jan Beta", text(form, R.id.et_cusContactNew_surname));
        assertEquals("2", text(form, R.id.et_cusContactNew_order));
        ((EditText) form.findViewById(R.id.et_cusContactNew_name)).setText("Ota");
        ((EditText) form.findViewById(R.id.et_cusContactNew_email)).setText("ota@example.com");
        form.findViewById(R.id.bt_cusContactNew_save).performClick();
        assertTrue(form.isFinishing());
        CustomerContacts saved = new CustomerContacts();
        saved.getCustomerContacts("name = 'Ota'", null, null, null, null, null);
        CustomerContact ota = new CustomerContact(saved.contacts.get(0).getID());
        assertEquals("200", ota.getCusCusID());
        assertEquals("OID200", ota.getOIDADRKTGM01());
        assertEquals(18, ota.getOID().length());
        assertEquals(ota.getID(), queued("SaveKontaktZakaznika").get(0).getStructureTableRowID());

        CustomerContactDetailActivity detail = Behind.start(CustomerContactDetailActivity.class, new Intent().putExtra("EXTRA-CONTACT-ID", ota.getID()));
        CustomerContactNewEditActivity edit = press(detail, R.id.bt_cusContactDet_edit, CustomerContactNewEditActivity.class);
        assertEquals("Ota", text(edit, R.id.et_cusContactNew_name));
        ((EditText) edit.findViewById(R.id.et_cusContactNew_name)).setText("Otakar");
        edit.findViewById(R.id.bt_cusContactNew_save).performClick();
        assertEquals("Otakar", new CustomerContact(ota.getID()).getName());

        detail.findViewById(R.id.bt_cusContactDet_delete).performClick();
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new CustomerContact(ota.getID()).getDeleted());
        assertEquals(3, queued("SaveKontaktZakaznika").size());
        CustomerContacts2Activity again = Behind.start(CustomerContacts2Activity.class, new Intent().putExtra(CustomerContacts2Activity.EXTRA_CUSTOMER_CUSID, "200"));
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_cusContacts)).getCount());
    }

    /** Editing a contact's name keeps its stored password. */
    @Test
    public void contactEditKeepsPassword() {
        CustomerContact[] jana = new CustomerContact[1];
        visit("Beta", () -> {
            jana[0] = contact("200", "Jana", "Velká", 1, false);
            jana[0].setPassword("heslo1");
            jana[0].saveToDb();
        });
        CustomerContactNewEditActivity edit = Behind.start(CustomerContactNewEditActivity.class, new Intent().putExtra("EXTRA-CONTACT-ID", jana[0].getID()));
        ((EditText) edit.findViewById(R.id.et_cusContactNew_name)).setText("Janka");
        edit.findViewById(R.id.bt_cusContactNew_save).performClick();
        assertEquals("Janka", new CustomerContact(jana[0].getID()).getName());
        assertEquals("heslo1", new CustomerContact(jana[0].getID()).getPassword());
    }

    /** Rules: a contact with a user name already taken or a malformed e-mail is not saved. */
    @Test
    public void contactWithTakenUserNameOrBadEmailRefused() {
        VisitActivity v = visit("Beta", () -> contact("200", "Jana", "Velká", 1, false));
        CustomerContactNewEditActivity form = Behind.start(CustomerContactNewEditActivity.class, new Intent().putExtra(CustomerContacts2Activity.EXTRA_CUSTOMER_CUSID, "200"));
        ((EditText) form.findViewById(R.id.et_cusContactNew_username)).setText("jana");
        form.findViewById(R.id.bt_cusContactNew_save).performClick();
        assertTrue(Behind.dialogTexts().contains(form.getString(R.string.act_cusContactNew_nelzeZalozit)));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        ((EditText) form.findViewById(R.id.et_cusContactNew_username)).setText("ota");
        ((EditText) form.findViewById(R.id.et_cusContactNew_email)).setText("ota@");
        form.findViewById(R.id.bt_cusContactNew_save).performClick();
        assertTrue(Behind.dialogTexts().contains(form.getString(R.string.act_cusContactNew_nevalidniEmailDialog)));
        assertFalse(form.isFinishing());
        assertEquals(List.of(), queued("SaveKontaktZakaznika"));
    }

    /** An el. address of a contact as GetElAdresy leaves it. */
    static ElAddress elAddress(String contactOID, String type, String address, boolean deleted) {
        ElAddress e = new ElAddress("E" + address, contactOID, type, 0, address, "", 0, 1, "", deleted, 0);
        e.saveToDb();
        return e;
    }

    /** A contact's el. addresses (not deleted); a new one is saved under the contact, the detail edits it and deletes it softly; each save is queued as SaveElAdresuKontaktuZakaznika. */
    @Test
    public void elAddressesOfContactNewEditAndSoftDelete() {
        CustomerContact[] petr = new CustomerContact[1];
        visit("Beta", () -> {
            petr[0] = contact("200", "Petr", "Malý", 1, false);
            new ElAddressType("E-mail", "", 0).saveToDb();
            new ElAddressType("Telefon", "", 0).saveToDb();
            elAddress(petr[0].getOID(), "E-mail", "petr@example.com", false);
            elAddress(petr[0].getOID(), "E-mail", "stary@example.com", true);
            elAddress("C100Eva", "E-mail", "eva@example.com", false);
        });
        ElAddressActivity list = Behind.start(ElAddressActivity.class, new Intent().putExtra("EXTRA_CUSTOMER_CONTACT_ID", petr[0].getID()));
        assertEquals("Petr Malý", text(list, R.id.tv_actionBar_elAddr_secondTitle));
        ListView lv = list.findViewById(R.id.lv_elAddr);
        assertEquals(1, lv.getCount());

        shadowOf(list).clickMenuItem(R.id.mnu_elAddr_add);
        ElAddressNewEditActivity form = Behind.start(ElAddressNewEditActivity.class, Behind.next(ElAddressNewEditActivity.class));
        ((Spinner) form.findViewById(R.id.sp_eladdrNew_type)).setSelection(1);
        ((EditText) form.findViewById(R.id.et_eladdrNew_address)).setText("12 34");
        ((EditText) form.findViewById(R.id.et_eladdrNew_order)).setText("2");
        form.findViewById(R.id.bt_eladdrNew_save).performClick();
        assertTrue(Behind.dialogTexts().contains(form.getString(R.string.act_cusContactNew_nevalidniTelefonDialog)));
        Behind.press(AlertDialog.BUTTON_NEUTRAL);
        ((EditText) form.findViewById(R.id.et_eladdrNew_address)).setText("+420 777 123 456");
        form.findViewById(R.id.bt_eladdrNew_save).performClick();
        assertTrue(form.isFinishing());
        ElAddresses phones = new ElAddresses();
        phones.getElAddresses("type = 'Telefon'", null, null, null, null, null);
        ElAddress phone = phones.addresses.get(0);
        assertEquals(petr[0].getOID(), phone.getOIDADRKTGD01());
        assertEquals(phone.getID(), queued("SaveElAdresuKontaktuZakaznika").get(0).getStructureTableRowID());

        list = Behind.start(ElAddressActivity.class, new Intent().putExtra("EXTRA_CUSTOMER_CONTACT_ID", petr[0].getID()));
        lv = list.findViewById(R.id.lv_elAddr);
        assertEquals(2, lv.getCount());
        int row = ((ElAddress) lv.getItemAtPosition(0)).getID() == phone.getID() ? 0 : 1;
        lv.performItemClick(lv.getChildAt(row), row, row);
        ElAddressDetailActivity detail = Behind.start(ElAddressDetailActivity.class, Behind.next(ElAddressDetailActivity.class));
        assertEquals("Beta", text(detail, R.id.tv_elAddrDet_customer));
        assertEquals("+420 777 123 456", text(detail, R.id.tv_elAddrDet_addressValue));
        ElAddressNewEditActivity edit = press(detail, R.id.bt_elAddrDet_edit, ElAddressNewEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_eladdrNew_address)).setText("+420 777 999 999");
        edit.findViewById(R.id.bt_eladdrNew_save).performClick();
        assertEquals("+420 777 999 999", new ElAddress(phone.getID()).getAddress());
        detail.findViewById(R.id.bt_elAddrDet_delete).performClick();
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new ElAddress(phone.getID()).getDeleted());
        assertEquals(3, queued("SaveElAdresuKontaktuZakaznika").size());
    }

    /** The "Upravit" button of the contact's row in the visit's contact box. */
    static Button contactBoxButton(VisitActivity v) {
        ViewGroup box = v.findViewById(R.id.tl_visit_cusContactBox_inside);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof ViewGroup && ((ViewGroup) box.getChildAt(i)).getChildAt(1) instanceof Button) return (Button) ((ViewGroup) box.getChildAt(i)).getChildAt(1);
        }
        return null;
    }

    /** The visit's contact box edits a contact's name, e-mail and phone; new addresses are saved under the contact with their types, so the box finds them next time; all is queued. */
    @Test
    public void contactMailAndPhoneEditedFromVisit() {
        VisitActivity v = visit("Beta", () -> {
            SystemConfig.globalSettings.setVisitContactCount(3);
            contact("200", "Petr", "Malý", 1, false);
        });
        contactBoxButton(v).performClick();
        Intent intent = Behind.next(ElAddressEditFromVisitActivity.class);
        assertEquals("C200Petr", intent.getStringExtra("EXTRA_CONTACT_OID"));
        ElAddressEditFromVisitActivity edit = Behind.start(ElAddressEditFromVisitActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_eladdrVisitEdit_nameValue)).setText("Petra");
        ((EditText) edit.findViewById(R.id.et_eladdrVisitEdit_mailValue)).setText("petra@example.com");
        ((EditText) edit.findViewById(R.id.et_eladdrVisitEdit_telValue)).setText("+420 777 123 456");
        edit.findViewById(R.id.bt_eladdrVisitEdit_save).performClick();
        assertTrue(edit.isFinishing());
        CustomerContact petra = new CustomerContact();
        petra.loadPerOID("C200Petr");
        assertEquals("Petra", petra.getName());
        assertEquals(2, queued("SaveElAdresuKontaktuZakaznika").size());
        assertEquals(1, queued("SaveKontaktZakaznika").size());

        VisitActivity again = Behind.start(VisitActivity.class, new Intent());
        contactBoxButton(again).performClick();
        intent = Behind.next(ElAddressEditFromVisitActivity.class);
        assertEquals("petra@example.com", new ElAddress(intent.getIntExtra("EXTRA_ELADDR_MAIL_ID", 0)).getAddress());
        assertEquals("+420 777 123 456", new ElAddress(intent.getIntExtra("EXTRA_ELADDR_TEL_ID", 0)).getAddress());
    }

    /** The visit's reminder icon opens the no-service reasons; the reason chosen goes onto the visit, the reminder "other" with its text onto the customer, and "nothing" removes it again. */
    @Test
    public void noServiceReasonAndReminder() {
        VisitActivity v = visit("Beta", () -> {
            new NsReason(1, "Zavřeno").saveToDb();
            new NsReason(2, "Nemá zájem").saveToDb();
        });
        CustomerNsReasonsActivity reasons = press(v, R.id.tv_visit_iconInfoBox_reminder, CustomerNsReasonsActivity.class);
        ((RadioGroup) reasons.findViewById(R.id.rg_cusNsReason_reasons)).check(2);
        ((RadioGroup) reasons.findViewById(R.id.rg_cusNsReason_reminder)).check(R.id.rb_cusNsReason_other);
        ((EditText) reasons.findViewById(R.id.et_cusNsReason_otherText)).setText("zavolat v pátek");
        reasons.findViewById(R.id.bt_cusNsReason_save).performClick();
        assertEquals("2", SystemConfig.visit.getNoServiceReasonID());
        CustomerReminder reminder = new CustomerReminder();
        assertTrue(reminder.loadPerCusCusID("200"));
        assertEquals(3, reminder.getType());
        assertEquals("zavolat v pátek", reminder.getOtherText());

        reasons = press(v, R.id.tv_visit_iconInfoBox_reminder, CustomerNsReasonsActivity.class);
        assertEquals(R.id.rb_cusNsReason_other, ((RadioGroup) reasons.findViewById(R.id.rg_cusNsReason_reminder)).getCheckedRadioButtonId());
        ((RadioGroup) reasons.findViewById(R.id.rg_cusNsReason_reminder)).check(R.id.rb_cusNsReason_nothing);
        reasons.findViewById(R.id.bt_cusNsReason_save).performClick();
        assertFalse(new CustomerReminder().loadPerCusCusID("200"));
    }

    /** Saving the no-service reasons again without choosing a reason keeps the visit's reason. */
    @Test
    public void noServiceReasonKeptWhenNoneChosen() {
        VisitActivity v = visit("Beta", () -> new NsReason(2, "Nemá zájem").saveToDb());
        CustomerNsReasonsActivity reasons = press(v, R.id.tv_visit_iconInfoBox_reminder, CustomerNsReasonsActivity.class);
        ((RadioGroup) reasons.findViewById(R.id.rg_cusNsReason_reasons)).check(2);
        reasons.findViewById(R.id.bt_cusNsReason_save).performClick();
        press(v, R.id.tv_visit_iconInfoBox_reminder, CustomerNsReasonsActivity.class).findViewById(R.id.bt_cusNsReason_save).performClick();
        assertEquals("2", SystemConfig.visit.getNoServiceReasonID());
    }

    /** The HHT, the operations' rounding and item 1001 that the keyboard of the visit's listing needs. */
    static void listingData() {
        new HHT(OrdersTest.row("hhtID", Behind.HHT, "driverID", Behind.DRIVER, "driverName", "Novak"), false).saveToDb();
        SystemConfig.activeHHT.loadPerHhtID(Behind.HHT);
        SystemConfig.activeOlympHHT.setTrnDisable(Behind.ALL_ON);   // every accounting case allowed, as Olymp's trnDisable
        for (String trn : new String[]{"HHC01", "HHC02"}) new RoundingCriteria(0, trn, trn, "123456", OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2, OrdersTest.R2).saveToDb();
        OrdersTest.item("1001", "Rohlik", "8590000000015", 10, 6);
    }

    /** Listings 01 and 99 held: the new listing code takes 02, the lowest free number, and shares no other customer's listing. */
    @Test
    public void listingNewAfter99TakesAFreeNumber() {
        VisitActivity v = visit("Alfa", () -> {
            listingData();
            for (String no : new String[]{"01", "99"}) new ItemListing(SystemConfig.LISTING_ID_PREFIX + no, "1002", 25, false, false, 0, 0, 0).saveToDb();
        });
        v.findViewById(R.id.bt_visit_listing).performClick();
        PopupMenu popup = listingPopup("1001");
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.mnu_keyboard_listing_new));
        assertEquals(SystemConfig.LISTING_ID_PREFIX + "02", new Customer("100").getListing());
    }

    /** In the keyboard of the visit's listing, the popup's "new" gives the customer a new listing code (queued as SavePartneraMobile) and lists the item under it (SaveListingMobile); the customers of that code are listed. */
    @Test
    public void listingNewItemAndCustomersOfListing() {
        VisitActivity v = visit("Alfa", () -> {
            listingData();
            Customer beta = new Customer("200");                        // Beta's listing holds item 1002
            beta.setListing(SystemConfig.LISTING_ID_PREFIX + "01");
            beta.saveToDb();
            ItemListing held = new ItemListing();
            held.setListID(SystemConfig.LISTING_ID_PREFIX + "01");
            held.setItemID("1002");
            held.saveToDb();
        });
        v.findViewById(R.id.bt_visit_listing).performClick();
        assertEquals(6, SystemConfig.orderType);
        PopupMenu popup = listingPopup("1001");
        assertFalse(popup.getMenu().findItem(R.id.mnu_keyboard_listing_delete).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.mnu_keyboard_listing_new));
        String code = SystemConfig.LISTING_ID_PREFIX + "02";
        assertEquals(code, new Customer("100").getListing());
        assertEquals("1001", new ItemListing(code, "1001").getItemID());
        assertEquals("100", queued("SaveListingMobile").get(0).getContentValuesParameters().getAsString("cusID"));
        assertEquals(new Customer("100").getID(), queued("SavePartneraMobile").get(0).getStructureTableRowID());

        ListingCustomersActivity listing = Behind.start(ListingCustomersActivity.class, new Intent());
        assertEquals(List.of("100: Alfa"), StartTry.texts(listing.findViewById(R.id.tl_listCusts)));
    }
}
