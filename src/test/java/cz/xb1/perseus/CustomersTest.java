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

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.SystemConfig;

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
}
