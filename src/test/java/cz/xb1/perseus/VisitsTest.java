package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.GpsAuthorisationActivity;
import cz.xb1.perseus.activity.MdWorkReportActivity;
import cz.xb1.perseus.activity.NoteActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.PicturesActivity;
import cz.xb1.perseus.activity.VisitActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.CustomerContact;
import cz.xb1.perseus.structures.CustomerReminder;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.ItemParPrice;
import cz.xb1.perseus.structures.ManagementDiary;
import cz.xb1.perseus.structures.MdWork;
import cz.xb1.perseus.structures.NsReason;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.SellPlace;
import cz.xb1.perseus.structures.Vendor;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.DateTimeFormat;
import cz.xb1.perseus.system.GPS;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/** The visit, its documents, note, pictures, GPS authorisation and MD report. */
@RunWith(RobolectricTestRunner.class)
public class VisitsTest {

    /** An eshop address on loopback where nothing listens: add-on 5 is on, the queued buffers stay unsent. */
    static final String ESHOP = "http://127.0.0.1:9/";

    /** True while the test runs online (eshop on): the daily menu's timer, which outlives the test, posts a refresh once a sync ends. */
    static boolean online;

    /** After an online test: lets its sync end and the timer's refresh run while the test's database is there. */
    @After
    public void quiet() throws InterruptedException {
        if (!online) return;
        for (int i = 0; i < 100 && NotificationOnline.getUpdateRunning(false); i++) Thread.sleep(50);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        online = false;
    }

    /** Behind the check as an HHT of the type (eshop on or "-"), GPS use and saving allowed, then the data a day's work starts with. */
    static DailyMenuActivity login(int type, String eshop) {
        online = !"-".equals(eshop);
        GPS.mInstance = null;                     // LoginActivity makes the GPS of this test's device
        Behind.device(type, eshop);
        OlympHHT hht = Behind.hht(Behind.HHT, type, true, eshop);
        hht.setUseGps(true);
        hht.setSaveGps(true);
        hht.setTrnDisable(Behind.ALL_ON);          // every operation allowed, as Olymp's HHT block gives it
        hht.saveToDb();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DailyMenuActivity menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        long now = System.currentTimeMillis();
        new OnlineTransferBuffer(now, now, "OlympHHT", 0, OnlineTransferBuffer.STATUS_OK, "", "GetOid", "", OnlineTransferBuffer.TYPE_REPEAT,
                now, 0, 0, 1, "", 1, 0, 0).saveToDb();                   // today's OID fetched, as GetOid leaves it
        SystemConfig.globalSettings.setStartTimestamp(now);              // as a start with Olymp answering leaves it: no restart asked
        SystemConfig.globalSettings.saveToDb();
        new ItemParPrice("A1").saveToDb();                               // the visit button wants prices
        new Vendor(cv("venID", 0, "name", "Velkoobchod"), false).saveToDb();
        new HHT(cv("hhtID", Behind.HHT, "driverID", Behind.DRIVER, "driverName", "Novak"), false).saveToDb();   // the drivers' catalogue
        return menu;
    }

    /** A row of key/value pairs, the values as text (as the eshop's JSON gives them). */
    static ContentValues cv(Object... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) cv.put((String) kv[i], String.valueOf(kv[i + 1]));
        return cv;
    }

    /** A customer (payment type 1) with a sell place at 50.0 N 14.0 E on today's route. */
    static Customer customer(String cusID, String company) {
        Customer c = new Customer();
        c.setCusID(cusID);
        c.setCusIDInvoiceAddr(cusID);
        c.setCompany(company);
        c.setCity("Praha");
        c.setStreet("Hlavni " + cusID);
        c.setCategory(2);
        c.setPaymentType(1);
        c.setOID("OID" + cusID);
        c.saveToDb();
        SellPlace s = new SellPlace();
        s.setSellPlaceID(cusID);
        s.setCusID(cusID);
        s.setName(company);
        s.setGpsLatitude("50.0");
        s.setGpsLongitude("14.0");
        s.setDistributionMon(true);
        s.setOrderMon("11111"); s.setOrderTue("11111"); s.setOrderWed("11111"); s.setOrderThu("11111");
        s.setOrderFri("11111"); s.setOrderSat("11111"); s.setOrderSun("11111");
        s.saveToDb();
        return c;
    }

    /** Opens the customer list from the daily menu and taps the company's row; confirms a debtor notice; returns the VisitActivity started. */
    static VisitActivity visitFromList(DailyMenuActivity menu, String company) {
        menu.findViewById(R.id.bt_dailyMenu_Visit).performClick();
        CustomersActivity list = Behind.start(CustomersActivity.class, Behind.next(CustomersActivity.class));
        ListView lv = list.findViewById(R.id.lv_customers);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((Customer) lv.getAdapter().getItem(i)).getCompany().equals(company)) lv.performItemClick(lv.getChildAt(i), i, i);
        }
        if (SystemConfig.visitCustomer.getDebtor()) Behind.press(AlertDialog.BUTTON_NEUTRAL);
        Intent next = Behind.next(VisitActivity.class);
        assertNotNull(next);
        return Behind.start(VisitActivity.class, next);
    }

    /** Starts a visit of the customer as the customer list does. */
    static VisitActivity visit(String cusID) {
        SystemConfig.visit = null;
        SystemConfig.visitCustomer = new Customer(cusID);
        SystemConfig.visitDate = new DateTimeFormat();
        SystemConfig.visitDate.setNowDate();
        return Behind.start(VisitActivity.class, new Intent().putExtra("EXTRA-CUS-GPS", "show"));
    }

    static int count(String table, String where) {
        return DatabaseHelper.getInstance().getSelectAll(table, new String[]{"ID"}, where, null, null, null, null, null).getCount();
    }

    static ContentValues row(String table, String where) {
        return DatabaseHelper.getInstance().getSelectSimple(table, new String[]{}, where);
    }

    /** A visit started from the customer list shows its info boxes (debtor, blocked, reminder, contacts); finished with a no-service reason it writes its Visit row (state 1) and its SaveNavsteva buffer. */
    @Test
    public void visitStartedAndFinishedWritesVisitRow() {
        DailyMenuActivity menu = login(OlympHHT.HHT_TYPE_ORDER, ESHOP);
        Customer c = customer("100", "Alfa");
        c.setDebtor(true);
        c.setBlocking(1);
        c.saveToDb();
        new NsReason(3, "Zavreno").saveToDb();
        new CustomerReminder("100", 1, "").saveToDb();
        CustomerContact contact = new CustomerContact();
        contact.setCusCusID("100");
        contact.setName("Jana");
        contact.setSurname("Novakova");
        contact.saveToDb();
        SystemConfig.globalSettings.setUseNoServiceReasons(true);
        SystemConfig.globalSettings.setVisitContactCount(3);

        VisitActivity v = visitFromList(menu, "Alfa");
        assertEquals(v.getString(R.string.act_visit_upozorneniTelefonZkratka), ((TextView) v.findViewById(R.id.tv_visit_iconInfoBox_reminder)).getText().toString());
        assertTrue(StartTry.texts(v.findViewById(R.id.tl_visit_cusContactBox_inside)).contains("Jana Novakova"));
        int dark = v.getResources().getColor(R.color.colorPrimaryBGDark);
        assertEquals(dark, ((TextView) v.findViewById(R.id.tv_visit_iconInfoBox_debtor)).getCurrentTextColor());
        assertEquals(dark, ((TextView) v.findViewById(R.id.tv_visit_iconInfoBox_blocked)).getCurrentTextColor());
        assertEquals("Praha", ((TextView) v.findViewById(R.id.tv_visit_textInfoBox_text1_value)).getText().toString());

        v.findViewById(R.id.bt_visit_quitVisit).performClick();
        assertTrue(Behind.dialogTexts().toString(), Behind.dialogTexts().contains(v.getString(R.string.act_gps_prestoUkoncit)));
        Behind.press(AlertDialog.BUTTON_POSITIVE);                        // leave without GPS authorisation
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, reasons.getListView().getCount());                // the catalogue and "just looked"
        reasons.getListView().performItemClick(null, 0, 0);
        Behind.press(AlertDialog.BUTTON_POSITIVE);

        ContentValues visit = row(DBD.tbVisits, "cusID = '100'");
        assertEquals(1, (int) visit.getAsInteger("state"));
        assertEquals("3", visit.getAsString("noServiceReasonID"));
        assertEquals(1, count(DBD.tbOnlineTransferBuffer, "eshopClassName = 'SaveNavsteva' AND rowID = " + visit.getAsInteger("ID")));
        assertNull(SystemConfig.visit);
        assertNotNull(Behind.next(CustomersActivity.class));
    }

    /** Rules: "just looked" without a GPS status leaves no Visit row; offline (no add-on 5) no buffer is queued. */
    @Test
    public void justLookedLeavesNoVisitAndOfflineQueuesNothing() {
        login(OlympHHT.HHT_TYPE_ORDER, "-");
        customer("100", "Alfa");
        new NsReason(3, "Zavreno").saveToDb();
        SystemConfig.globalSettings.setUseNoServiceReasons(true);
        SystemConfig.gpsAutorised = true;                                 // no GPS question

        visit("100").onBackPressed();
        Behind.press(AlertDialog.BUTTON_POSITIVE);                        // the preselected "just looked"
        assertEquals(0, count(DBD.tbVisits, "cusID = '100'"));

        visit("100").onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, count(DBD.tbVisits, "cusID = '100' AND state = 1"));
        assertEquals(0, count(DBD.tbOnlineTransferBuffer, "eshopClassName = 'SaveNavsteva'"));
    }

    /** The document buttons follow the HHT type's rights and useSimpleOrder; listing and contacts need add-on 5. */
    @Test
    public void buttonsFollowAuthorizationAddOnsAndSimpleOrder() {
        login(OlympHHT.HHT_TYPE_ORDER, "-");
        customer("100", "Alfa");
        SystemConfig.globalSettings.setUseSimpleOrder(false);
        VisitActivity v = visit("100");
        assertEquals(View.GONE, v.findViewById(R.id.bt_visit_sellDivide).getVisibility());      // a rep does not sell
        assertEquals(View.VISIBLE, v.findViewById(R.id.bt_visit_orderDivide).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.bt_visit_orderSimple).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.bt_visit_listing).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.bt_visit_customerContacts).getVisibility());

        SystemConfig.globalSettings.setUseSimpleOrder(true);
        assertEquals(View.VISIBLE, visit("100").findViewById(R.id.bt_visit_orderSimple).getVisibility());
    }

    /** A divided sale started in the visit writes its Order row (type P, unfinished) and opens OrderActivity. */
    @Test
    public void documentStartedOpensOrderActivityWithItsOrderRow() {
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        customer("100", "Alfa");
        VisitActivity v = visit("100");
        v.findViewById(R.id.bt_visit_sellDivide).performClick();
        assertNotNull(Behind.next(OrderActivity.class));
        assertTrue(v.isFinishing());
        ContentValues order = row(DBD.tbOrders, "cusID = '100'");
        assertEquals("P", order.getAsString("docNumType"));
        assertEquals(0, (int) order.getAsInteger("state"));
        assertEquals(4, SystemConfig.orderType);
        assertEquals((int) order.getAsInteger("ID"), SystemConfig.visitOrder.getID());
    }

    /** Rules: payment type 0 blocks every document; a simple order of a customer with a vendor asks for the vendor and writes it on the order (type O). */
    @Test
    public void paymentTypeZeroBlocksAndVendorIsChosen() {
        login(OlympHHT.HHT_TYPE_ORDER, "-");
        Customer c = customer("100", "Alfa");
        c.setPaymentType(0);
        c.saveToDb();
        VisitActivity v = visit("100");
        v.findViewById(R.id.bt_visit_offer).performClick();
        assertTrue(Behind.dialogTexts().contains(v.getString(R.string.act_visit_zakazanaNavsteva)));
        assertEquals(0, count(DBD.tbOrders, "cusID = '100'"));
        assertNull(Behind.next(OrderActivity.class));

        c.setPaymentType(1);
        c.setVendorID(5);
        c.saveToDb();
        new Vendor(cv("venID", 5, "name", "Pivovar"), false).saveToDb();
        SystemConfig.globalSettings.setUseSimpleOrder(true);
        v = visit("100");
        v.findViewById(R.id.bt_visit_orderSimple).performClick();
        AlertDialog vendors = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pivovar", vendors.getListView().getAdapter().getItem(1).toString());
        vendors.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ContentValues order = row(DBD.tbOrders, "cusID = '100'");
        assertEquals("O", order.getAsString("docNumType"));
        assertEquals(5, (int) order.getAsInteger("vendorID"));
        assertNotNull(Behind.next(OrderActivity.class));
    }

    /** The camera's part: writes a small JPEG where the capture intent asks and answers RESULT_OK. */
    static void camera(Activity a) throws IOException {
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(SystemConfig.folderPicturesNewPath(a), out.getLastPathSegment());
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    /** The visit note: its text and a camera photo give a Note row and the picture file in the pictures folder. */
    @Test
    public void noteWithPhotoWritesNoteRowAndPicture() throws IOException {
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        customer("100", "Alfa");
        VisitActivity v = visit("100");
        v.findViewById(R.id.bt_visit_note).performClick();               // the button is hidden on the screen; its job still runs
        NoteActivity note = Behind.start(NoteActivity.class, Behind.next(NoteActivity.class));
        ((EditText) note.findViewById(R.id.et_note)).setText("Regal u vchodu");
        note.findViewById(R.id.bt_note_takePicture).performClick();
        camera(note);

        ContentValues n = row(DBD.tbNotes, "cusID = 100");
        assertEquals("Regal u vchodu", n.getAsString("text"));
        assertEquals("100.jpg", n.getAsString("picture"));
        File picture = new File(SystemConfig.folderPictures(note), "100.jpg");
        assertTrue(picture.getPath(), picture.length() > 0);
    }

    /** bt_visit_pictures opens the sell place's pictures; a photo taken there lands in pictures/new and shows before the camera tile. No sell place, no screen. */
    @Test
    public void picturesOfTheSellPlace() throws IOException {
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        customer("100", "Alfa");
        VisitActivity v = visit("100");
        v.findViewById(R.id.bt_visit_pictures).performClick();
        PicturesActivity p = Behind.start(PicturesActivity.class, Behind.next(PicturesActivity.class));
        GridView grid = p.findViewById(R.id.gv_pictures);
        assertEquals(1, grid.getAdapter().getCount());                    // the camera tile
        grid.performItemClick(null, 0, 0);
        camera(p);
        assertEquals(2, grid.getAdapter().getCount());
        String[] taken = new File(SystemConfig.folderPicturesNewPath(p)).list();
        assertTrue(taken[0], taken.length == 1 && taken[0].startsWith("100_"));

        Customer none = new Customer();
        none.setCusID("200");
        none.setCompany("Beta");
        none.saveToDb();
        v = visit("200");
        v.findViewById(R.id.bt_visit_pictures).performClick();
        assertTrue(Behind.dialogTexts().contains(v.getString(R.string.act_pic_neniPrirazenePMI)));
        assertNull(Behind.next(PicturesActivity.class));
    }

    /** A photo file that cannot be decoded (a broken shot) still gets its tile instead of stopping the pictures screen. */
    @Test
    public void undecodablePictureKeepsThePicturesScreen() throws IOException {
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // as the device's decoder: an unreadable file gives no bitmap
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        customer("100", "Alfa");
        VisitActivity v = visit("100");
        File folder = new File(SystemConfig.folderPicturesNewPath(v));
        folder.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(folder, "100_1.jpg"))) {
            os.write("not a picture".getBytes());
        }
        v.findViewById(R.id.bt_visit_pictures).performClick();
        PicturesActivity p = Behind.start(PicturesActivity.class, Behind.next(PicturesActivity.class));
        GridView grid = p.findViewById(R.id.gv_pictures);
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getView(0, null, grid));
    }

    /** Gives the GPS a fix at the point (accuracy 5 m, now) through the location manager, as the device would. */
    static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens GPS authorisation from the visit's menu and waits (up to 5 s) for the dialog its worker posts; returns its texts. */
    static String authorise(VisitActivity v) throws InterruptedException {
        shadowOf(v).clickMenuItem(R.id.mnu_visit_gpsStatus);
        Behind.start(GpsAuthorisationActivity.class, Behind.next(GpsAuthorisationActivity.class));
        for (int i = 0; i < 100 && Behind.dialogTexts().isEmpty(); i++) Thread.sleep(50);
        return Behind.dialogTexts().toString();
    }

    /** A fix 10 m from the sell place authorises the visit (status 1); one 200 m away offers to store the position on the sell place (status 2). */
    @Test
    public void gpsInsideAndOutsideTwentyMetres() throws InterruptedException {
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        customer("100", "Alfa");
        VisitActivity v = visit("100");
        fix(50.00009, 14.0);                                             // 10 m north
        assertTrue(authorise(v).contains(v.getString(R.string.act_gps_autorizaceUspesna)));
        assertTrue(SystemConfig.gpsAutorised);
        assertEquals(1, SystemConfig.visit.getGpsStatus());
        Behind.press(AlertDialog.BUTTON_NEUTRAL);

        SystemConfig.gpsAutorised = false;
        fix(50.0018, 14.0);                                              // 200 m north
        assertTrue(authorise(v).contains(v.getString(R.string.act_gps_ulozitPozici)));
        assertFalse(SystemConfig.gpsAutorised);
        Behind.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, SystemConfig.visit.getGpsStatus());
        assertTrue(SystemConfig.gpsAutorised);
        assertEquals(50.0018, new SellPlace("100").getGpsLatitude(), 1e-6);
    }

    /** The MD box of a service visit opens the monthly report; January 2021's row adds up that month's paid hours, and the report runs past 2021. */
    @Test
    public void mdWorkReportMonthlyTable() {
        login(OlympHHT.HHT_TYPE_SERVIS, ESHOP);
        Customer c = customer("100", "Alfa");
        c.setSource("2_1_0.5_1_1");
        c.setType("SERVIS_1M");
        c.saveToDb();
        Calendar jan = Calendar.getInstance();
        for (int year : new int[]{2021, 2022}) {
            jan.set(year, Calendar.JANUARY, 15, 10, 0, 0);
            ManagementDiary d = new ManagementDiary();
            d.setOID("MD" + year);
            d.setCusID("100");
            d.setWorkType("Servis");
            d.setDatetimeWork(jan.getTimeInMillis());
            d.saveToDb();
            for (float hours : year == 2021 ? new float[]{1.5f, 2f} : new float[]{2f}) {
                MdWork w = new MdWork();
                w.setOID("W" + year + hours);
                w.setOIDMGMKTGM01("MD" + year);
                w.setWork("Montaz");
                w.setMj("hod");
                w.setCount(hours);
                w.saveToDb();
            }
        }

        VisitActivity v = visit("100");
        v.findViewById(R.id.ll_visit_infoBoxMd).performClick();
        Intent report = Behind.next(MdWorkReportActivity.class);
        assertEquals("100", report.getStringExtra("EXTRA_POS_ID"));
        MdWorkReportActivity r = Behind.start(MdWorkReportActivity.class, report);
        TableLayout table = r.findViewById(R.id.tl_mdwReport_table);
        TableRow january = null, later = null;
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow tr = (TableRow) table.getChildAt(i);
            String month = ((TextView) tr.getChildAt(0)).getText().toString();
            if (month.equals("1 / 2021")) january = tr;
            if (month.equals("1 / 2022")) later = tr;
        }
        assertNotNull(january);
        assertEquals("3.5", ((TextView) january.getChildAt(4)).getText().toString());   // the paid column
        assertNotNull(later);
        assertEquals("2.0", ((TextView) later.getChildAt(4)).getText().toString());
    }
}
