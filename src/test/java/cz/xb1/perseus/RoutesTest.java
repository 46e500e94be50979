package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.RouteDetailActivity;
import cz.xb1.perseus.activity.RoutesActivity;
import cz.xb1.perseus.activity.RoutesBackupActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.structures.RouteCustomer;
import cz.xb1.perseus.structures.RouteCustomers;
import cz.xb1.perseus.structures.Routes;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The user's routes, their stops, and the routes backup. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @After
    public void quiet() throws InterruptedException {
        new VisitsTest().quiet();
    }

    /** Behind the check as a rep with custom routes and the eshop add-on, three customers; returns the routes screen from the daily menu. */
    static RoutesActivity routes() {
        DailyMenuActivity menu = VisitsTest.login(OlympHHT.HHT_TYPE_ORDER, VisitsTest.ESHOP);
        SystemConfig.activeOlympHHT.setUseRouteTypeCustom(true);
        SystemConfig.activeOlympHHT.saveToDb();
        SystemConfig.olympFtpServer = "127.0.0.1";          // the routes FTP: nothing listens here
        for (String[] c : new String[][]{{"100", "Alfa"}, {"200", "Beta"}, {"300", "Gama"}}) VisitsTest.customer(c[0], c[1]);
        menu = Behind.start(DailyMenuActivity.class, new Intent());
        menu.findViewById(R.id.bt_dailyMenu_routes).performClick();
        return Behind.start(RoutesActivity.class, Behind.next(RoutesActivity.class));
    }

    /** Swipes the row at the position from right to left and presses the menu item of the index. */
    static void swipe(ListView lv, int position, int index) {
        shadowOf(Looper.getMainLooper()).idle();                   // the list lays out its rows
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - 200, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(((Customer) lv.getAdapter().getItem(i)).getCompany());
        return out;
    }

    /** The route's stops as cusID:order, in order. */
    static List<String> stops(int routeID) {
        List<String> out = new ArrayList<>();
        for (RouteCustomer rc : new RouteCustomers().getRouteCustomers("routeID = " + routeID, null, null, null, "order1", null))
            out.add(rc.getCusCusID() + ":" + rc.getOrder());
        return out;
    }

    /** The first EditText under the view. */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Types the name into the latest dialog's field and presses its positive button. */
    static void name(String name) {
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(name);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** A route with stops at the customers, in order; returns its ID. */
    static int route(String name, int... cusIDs) {
        Route r = new Route();
        r.setName(name);
        r.saveToDb();
        for (int i = 0; i < cusIDs.length; i++) {
            RouteCustomer rc = new RouteCustomer();
            rc.setRouteID(r.getID());
            rc.setCusCusID(cusIDs[i]);
            rc.setOrder(i);
            rc.saveToDb();
        }
        return r.getID();
    }

    /** Taps the route's row in the routes screen and starts the CustomersActivity in route mode it opens. */
    static CustomersActivity open(RoutesActivity r, int row) {
        ListView routes = r.findViewById(R.id.lv_routes);
        routes.performItemClick(routes.getChildAt(row), row, row);
        Intent in = Behind.next(CustomersActivity.class);
        assertEquals(((Route) routes.getAdapter().getItem(row)).getID(), in.getIntExtra(CustomersActivity.EXTRA_ROUTE_ID, 0));
        assertEquals(CustomersActivity.FROM_ROUTES, in.getStringExtra(CustomersActivity.EXTRA_FROM));
        return Behind.start(CustomersActivity.class, in);
    }

    /** A new route from the menu; in its customer list two stops are added, the second moved up, the first removed. */
    @Test
    public void routeWithStopsAddedMovedAndRemoved() {
        RoutesActivity r = routes();
        shadowOf(r).clickMenuItem(R.id.mnu_routes_new);
        name("Pondeli");
        ListView routes = r.findViewById(R.id.lv_routes);
        Route route = (Route) routes.getAdapter().getItem(0);
        assertEquals("Pondeli", route.getName());

        CustomersActivity c = open(r, 0);
        ListView lv = c.findViewById(R.id.lv_customers);
        assertEquals(List.of(), rows(lv));                          // the route's stops only
        shadowOf(c).clickMenuItem(R.id.mnu_cus_addToRoutePlus);     // every customer, to add from
        assertEquals(List.of("Alfa", "Beta", "Gama"), rows(lv));
        swipe(lv, 0, 0);
        swipe(lv, 2, 0);
        assertEquals(List.of("100:0", "300:1"), stops(route.getID()));
        assertTrue(SystemConfig.userRoutesChanged);

        shadowOf(c).clickMenuItem(R.id.mnu_cus_addToRouteOk);
        assertEquals(List.of("Alfa", "Gama"), rows(lv));
        swipe(lv, 1, 0);                                            // Gama up
        assertEquals(List.of("300:0", "100:1"), stops(route.getID()));
        assertEquals(List.of("Gama", "Alfa"), rows(lv));
        swipe(lv, 0, 2);                                            // Gama removed, Alfa renumbered
        assertEquals(List.of("100:0"), stops(route.getID()));
    }

    /** Rule: the last stop of a route does not move down, however long another route is. */
    @Test
    public void lastStopStaysLastBesideALongerRoute() {
        RoutesActivity r = routes();
        int first = route("A", 100, 200);
        route("B", 100, 200, 300);
        r = Behind.start(RoutesActivity.class, new Intent());
        CustomersActivity c = open(r, 0);
        ListView lv = c.findViewById(R.id.lv_customers);
        shadowOf(c).clickMenuItem(R.id.mnu_cus_addToRoutePlus);
        swipe(lv, 1, 1);                                            // Beta, the last stop of A, down
        assertEquals(List.of("100:0", "200:1"), stops(first));
        assertEquals(5, new RouteCustomers().getRouteCustomers("", null, null, null, null, null).size());
    }

    /** A long tap opens the route's detail: renamed there, then deleted with its stops. */
    @Test
    public void routeDetailRenamesAndDeletes() {
        RoutesActivity r = routes();
        int id = route("Pondeli", 100, 200);
        r = Behind.start(RoutesActivity.class, new Intent());
        ListView routes = r.findViewById(R.id.lv_routes);
        routes.getOnItemLongClickListener().onItemLongClick(routes, routes.getChildAt(0), 0, 0);
        Intent in = Behind.next(RouteDetailActivity.class);
        RouteDetailActivity d = Behind.start(RouteDetailActivity.class, in);
        d.findViewById(R.id.bt_routeDet_edit).performClick();
        name("Utery");
        assertEquals("Utery", new Route(id).getName());
        assertTrue(d.isFinishing());

        d = Behind.start(RouteDetailActivity.class, in);
        d.findViewById(R.id.bt_routeDet_delete).performClick();
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, new Routes().getRoutes("", null, null, null, null, null).size());
        assertEquals(List.of(), stops(id));
    }

    /** Leaving changed routes writes the backup text file to Downloads; after the route is lost, RoutesBackupActivity loads it back with its two stops. */
    @Test
    public void routeWithTwoStopsSavedAndReloaded() {
        RoutesActivity r = routes();
        int id = route("Pondeli", 300, 100);
        SystemConfig.userRoutesChanged = true;
        File downloads = new File(SystemConfig.routesBackupFilePath());
        downloads.mkdirs();                                         // as on a device
        r.onBackPressed();
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        String[] backups = downloads.list();
        assertEquals(1, backups.length);
        assertTrue(backups[0], backups[0].startsWith("perseus_routes_") && backups[0].endsWith(".txt"));

        new Route(id).deleteFromDbAll();
        r = Behind.start(RoutesActivity.class, new Intent());
        shadowOf(r).clickMenuItem(R.id.mnu_routes_load);
        RoutesBackupActivity b = Behind.start(RoutesBackupActivity.class, Behind.next(RoutesBackupActivity.class));
        ListView lv = b.findViewById(R.id.lv_routesBackup);
        assertEquals(backups[0], lv.getAdapter().getItem(0));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Pondeli", new Route(id).getName());
        assertEquals(List.of("300:0", "100:1"), stops(id));
    }
}
