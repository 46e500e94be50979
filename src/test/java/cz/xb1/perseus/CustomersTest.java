package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.GoodsReceiptTypeActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs C1-C11 of shared/JOBS.md: customers, contacts, el. addresses, listing, ARES, no-service reasons. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /** Behind the check as a rep (HHT type 1), with a price row, the template ordered by company, and the customers. */
    static DailyMenuActivity loginWithCustomers() {
        DailyMenuActivity menu = Behind.login(1);
        HeaderLayoutTemplate t = new HeaderLayoutTemplate();
        t.loadPerTemplateName("customer_adapter_2");
        t.setOrderByResourceName("tv_custAdapter_company");   // a column of the layout, as Olymp names it
        t.saveToDb();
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
        c.setOID("OID" + cusID);
        c.saveToDb();
        if (onRoute) {
            SellPlace s = new SellPlace();
            s.setSellPlaceID(cusID);
            s.setCusID(cusID);
            s.setName(company);
            s.setCity(city);
            for (String day : new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) set(s, "setOrder" + day, "11111");
            s.saveToDb();
        }
        return c;
    }

    static void set(Object o, String setter, String value) {
        try {
            o.getClass().getMethod(setter, String.class).invoke(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static CustomersActivity customers(DailyMenuActivity menu) {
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

    static DrawerLayout drawer(CustomersActivity a) {
        return a.findViewById(R.id.dl_filter_cust);
    }

    static View nav(CustomersActivity a, int id) {
        return ((com.google.android.material.navigation.NavigationView) a.findViewById(R.id.nv_filter_cust)).getHeaderView(0).findViewById(id);
    }

    /** C1: the list starts on today's route, fulltext narrows it, the drawer's city filter replaces the route day, and the filter saved is the one the next opening starts with. */
    @Test
    public void customerListFulltextDrawerFilterAndSavedFilter() {
        DailyMenuActivity menu = loginWithCustomers();
        CustomersActivity a = customers(menu);
        assertEquals(List.of("Alfa", "Beta"), rows(a));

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

    /** C2: tapping a customer starts its visit (GPS shown) with the customer set as the visited one. */
    @Test
    public void tapStartsVisit() {
        CustomersActivity a = customers(loginWithCustomers());
        assertEquals(List.of(), tap(a, "Beta"));
        Intent visit = Behind.next(VisitActivity.class);
        assertEquals("show", visit.getStringExtra("EXTRA-CUS-GPS"));
        assertEquals("200", SystemConfig.visitCustomer.getCusID());
    }

    /** C2 blocks: no OID batch fetched, a new customer, a deleted one; the restart after 4 days, the warning after 2 days whose "later" goes on to the debtor warning and the visit. */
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

    /** C2 from goods receipt: the supplier tapped gets a new goods-receipt order (state 0, series S, source 12) and the receipt type screen opens. */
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
}
