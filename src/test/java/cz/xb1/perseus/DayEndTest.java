/*
 * Drives the daily-menu money screens of the app under Robolectric: the cash total, the day end
 * and daily shipping. Each test logs in as a driver HHT, saves documents straight to the database
 * through order(), opens the screen by pressing its daily-menu button or by starting it with an
 * intent, and then checks the totals on screen and the rows the screen wrote. The HtmlWebView
 * shadow stores the last HTML loaded into any WebView, so the day end's rendered template can be
 * compared as text. The shared helpers login, press and order are also used by DiaryTasksTest.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cz.xb1.perseus.activity.CashActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DailyShippingActivity;
import cz.xb1.perseus.activity.DataTransferOnlineActivity;
import cz.xb1.perseus.activity.DayEndActivity;
import cz.xb1.perseus.activity.OrderHistoryActivity;
import cz.xb1.perseus.structures.DayEnd;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

/** Cash total, day end, daily shipping. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DayEndTest.HtmlWebView.class)
public class DayEndTest {

    /** Keeps the HTML last handed to a WebView (what Print prints). */
    @Implements(WebView.class)
    public static class HtmlWebView extends ShadowWebView {
        /**
         * Static, so it keeps the last page of any WebView in the run, including one from an
         * earlier test; read it only right after the screen that loads it.
         */
        static String html;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The page is stored before the real shadow handles the call, so the text is kept even
            // if that call fails.
            html = data;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Never reset, so document numbers keep rising across every test in one run and each order()
     * call gets a number no other document has.
     */
    static int docNum = 1;

    @After
    public void settleOnlineWork() throws InterruptedException {
        // Reuses the settling that DiaryTasksTest defines, so both classes end their tests the
        // same way.
        new DiaryTasksTest().settleOnlineWork();
    }

    /** Logs in behind the check as an HHT of the type with the eshop address ("-": none) and without the HHT's fiscal add-on 4 (it hides the day end). */
    static DailyMenuActivity login(int type, String eshopUrl) {
        // The device and HHT records are written before the login screen is built, so the login
        // finds them.
        Behind.device(type, eshopUrl);
        OlympHHT hht = Behind.hht(Behind.HHT, type, true, eshopUrl);
        // Written and saved before the login so the login sees these add-ons rather than the ones
        // Behind.hht set.
        hht.setAddOns("1111011111111111111111111111111111111111");
        hht.saveToDb();
        return Behind.login(Behind.loginScreen(), Behind.DRIVER);
    }

    /** Presses a button of the screen, which must show. */
    static void press(android.app.Activity screen, int id) {
        // performClick fires the listener even on a hidden view, so visibility is checked first; a
        // button the screen hides fails the test instead of being clicked.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(id).getVisibility());
        screen.findViewById(id).performClick();
    }

    /** Saves a document of the type, transaction code, state and price, created at the time. */
    static Order order(String type, String trnCode, int state, float price, long created) {
        Order o = new Order();
        o.setDocNumType(type);
        o.setDocNumHht(Behind.HHT);
        o.setDocNumNum(docNum++);
        o.setTrnCode(trnCode);
        o.setOrdState(state);
        o.setPrice(price);
        o.setDatetimeCreate(created);
        // Saved with no dayEndID of its own, so every document made here counts as open to a day
        // end until a closing stamps it.
        o.saveToDb();
        return o;
    }

    /** The cash screen from the daily menu sums the cash documents (on opening today's, as the checked filter says); the date filter limits them. */
    @Test
    public void cashSumsTheDaysCashDocuments() {
        DailyMenuActivity menu = login(OlympHHT.HHT_TYPE_DRIVER, "-");
        long now = System.currentTimeMillis();
        // Only today's cash documents that are finished or sent count: 100 + 20 = 120.
        order("I", "HHC01", Order.ORD_STATE_FINISHED, 100f, now);
        order("I", "HHC01", Order.ORD_STATE_SENT, 20f, now);
        // Three days old, so the default today filter leaves out this 7 until From is moved back.
        order("I", "HHC01", Order.ORD_STATE_FINISHED, 7f, now - 3L * 24 * 3600 * 1000);
        // A storno of 1000 and a type "2" HHC02 document of 1000 both stay out of the cash sum; if
        // either counted, the total would be far above 120.
        order("I", "HHC01", Order.ORD_STATE_STORNO, 1000f, now);
        order("2", "HHC02", Order.ORD_STATE_FINISHED, 1000f, now);

        press(menu, R.id.bt_dailyMenu_cash);
        // The screen is built from the intent the button press produced, so its extras are the
        // ones the menu really passed.
        CashActivity cash = Behind.start(CashActivity.class, Behind.next(CashActivity.class));
        EditText money = cash.findViewById(R.id.et_cash_money);
        assertEquals(SystemFunctions.getFormatCurrency(120f), money.getText().toString());

        // Switching to the from/to filter alone keeps 120, because From and To still cover today
        // only.
        cash.findViewById(R.id.rb_cash_filterDates_fromTo).performClick();
        assertEquals(SystemFunctions.getFormatCurrency(120f), money.getText().toString());
        // From set four days back takes in the three-day-old 7: 120 + 7 = 127.
        pickFrom(cash, -4);
        assertEquals(SystemFunctions.getFormatCurrency(127f), money.getText().toString());
        String from = ((EditText) cash.findViewById(R.id.et_cash_filterFrom)).getText().toString();
        pickFrom(cash, 1);   // after To: refused, the filter stays
        assertTrue(Behind.dialogTexts().contains(cash.getString(R.string.act_ordHist_datumOdJeVetsi)));
        assertEquals(from, ((EditText) cash.findViewById(R.id.et_cash_filterFrom)).getText().toString());
        // Back on today, the old document drops out again and the sum returns to 120.
        cash.findViewById(R.id.rb_cash_filterDates_today).performClick();
        assertEquals(SystemFunctions.getFormatCurrency(120f), money.getText().toString());
    }

    /** Taps the From field of the cash screen and picks the day that many days from today. */
    static void pickFrom(CashActivity cash, int days) {
        cash.findViewById(R.id.et_cash_filterFrom).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The click above opened a DatePickerDialog; its stored listener is called directly, as if
        // the user had set that date.
        ShadowDatePickerDialog picker = shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog());
        // Calendar months run 0 to 11, the same as the listener's month argument, so the value
        // goes across without adding 1.
        picker.getOnDateSetListenerCallback().onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** A day end over two documents writes DayEnd and DayEndDet rows, stamps them and renders the "uzaverka" template. */
    @Test
    public void dayEndOverTwoDocuments() throws Exception {
        DailyMenuActivity menu = login(OlympHHT.HHT_TYPE_DRIVER, "-");
        // The day end reads its template from perseus/htmlTemplates under the main storage, so the
        // folder is created before any document exists.
        File templates = new File(SystemConfig.mainStorage(menu) + "/perseus/htmlTemplates");
        templates.mkdirs();
        // Each {$...} placeholder must be replaced by the day end; the expected text at the end
        // shows the value for each one.
        Files.write(new File(templates, "uzaverka.dat").toPath(),
                "Uzaverka {$poradi}: {$documentsCount} dokladu, {$totalPriceVat}, hotove {$documentsCountCashCash}, prevodem {$documentsCountPrevodem}"
                        .getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        Order cashDoc = order("I", "HHC01", Order.ORD_STATE_FINISHED, 100f, now);
        Order transfer = order("2", "HHC02", Order.ORD_STATE_SENT, 50f, now);
        // Type "O" is not closed by a day end, so this 9 must stay out of both the count and the
        // total.
        Order open = order("O", "HHC01", Order.ORD_STATE_FINISHED, 9f, now);

        press(menu, R.id.bt_dailyMenu_dayEnd);
        Behind.start(DayEndActivity.class, Behind.next(DayEndActivity.class));

        DayEnd dayEnd = new DayEnd();
        // The first closing gets ID 1 and order 1; it takes 2 documents worth 100 + 50 = 150.
        assertTrue(dayEnd.loadPerID(1));
        assertEquals(1, dayEnd.getOrder());
        assertEquals(2, dayEnd.getDocCount());
        assertEquals(150f, dayEnd.getTotalPriceVat(), 0.001);
        // Three detail rows are written for this one closing; the count is taken with COUNT(ID) on
        // dayEndID = 1.
        assertEquals(3, DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[]{"COUNT(ID) AS n"}, "dayEndID = 1").getAsInteger("n").intValue());
        // Both closed documents are stamped with the closing's ID, and the "O" document keeps 0,
        // which marks it as still open.
        assertEquals(1, new Order(cashDoc.getID()).getDayEndID());
        assertEquals(1, new Order(transfer.getID()).getDayEndID());
        assertEquals(0, new Order(open.getID()).getDayEndID());
        // The rendered page gives order 1, 2 documents, the 150 total, one cash document and one
        // by transfer; trim() drops whitespace added around the template text.
        assertEquals("Uzaverka 1: 2 dokladu, " + SystemFunctions.getFormatCurrency(150f) + ", hotove 1, prevodem 1", HtmlWebView.html.trim());
    }

    /** The daily shipping button lists the documents to deliver; its menu download queues the type-5 receive of today's delivery notes for the driver. */
    @Test
    public void dailyShippingListAndDownload() {
        DailyMenuActivity menu = login(OlympHHT.HHT_TYPE_DRIVER, DiaryTasksTest.ESHOP);
        long now = System.currentTimeMillis();
        // Both "P" documents, the one in shipping and the one already shipped, must be listed, and
        // the finished invoice must not: 2 rows.
        order("P", "HHC02", Order.ORD_STATE_SHIPPING, 10f, now);
        order("P", "HHC02", Order.ORD_STATE_SHIPPING_FINISHED, 20f, now);
        order("I", "HHC01", Order.ORD_STATE_FINISHED, 30f, now);

        press(menu, R.id.bt_dailyMenu_dailyShipping);
        OrderHistoryActivity hist = Behind.start(OrderHistoryActivity.class, Behind.next(OrderHistoryActivity.class));
        assertEquals(2, ((ListView) hist.findViewById(R.id.lv_ordHists)).getAdapter().getCount());

        // Wifi on and a success time of now are set before the menu item is clicked, so the
        // download request is made at once.
        Behind.wifi(true);
        SystemConfig.lastSuccessOnlineCheck = System.currentTimeMillis();
        shadowOf(hist).clickMenuItem(R.id.mnu_ord_history_downloadShippingOrders);
        Intent download = Behind.next(DataTransferOnlineActivity.class);
        // The download intent must carry transfer type 5.
        assertEquals(5, download.getIntExtra("EXTRA-TRANSFER-TYPE", 0));
        Behind.start(DataTransferOnlineActivity.class, download);
        OnlineTransferBuffers queued = new OnlineTransferBuffers();
        // Starting the transfer screen queues one GetDodaciListyHistoricke buffer, and its
        // parameters must hold driverID and the logged-in driver.
        queued.getOnlineTransferBuffers("eshopClassName = 'GetDodaciListyHistoricke'", null, null, null, null, null);
        assertEquals(1, queued.buffers.size());
        assertTrue(queued.buffers.get(0).getParameters().contains("driverID"));
        assertTrue(queued.buffers.get(0).getParameters().contains(Behind.DRIVER));
    }

    /** Shipping a delivery note with no invoice sets it delivered and queues SaveDeliveryNote. */
    @Test
    public void deliveryNoteShipped() {
        login(OlympHHT.HHT_TYPE_DRIVER, DiaryTasksTest.ESHOP);
        Order note = order("D", "HHC02", Order.ORD_STATE_SHIPPING, 10f, System.currentTimeMillis());

        // The screen is opened straight on the note by its ID, not through the list.
        DailyShippingActivity ship = Behind.start(DailyShippingActivity.class, new Intent().putExtra(DailyShippingActivity.EXTRA_ORD_ID, note.getID()));
        assertTrue(ship.findViewById(R.id.bt_fiskal_ship).isEnabled());
        ship.findViewById(R.id.bt_fiskal_ship).performClick();

        Order shipped = new Order(note.getID());
        assertEquals(Order.ORD_STATE_SHIPPING_FINISHED, shipped.getOrdState());
        // A zero date would mean no shipment time was written.
        assertTrue(shipped.getDatetimeShippment().getDate() > 0);
        OnlineTransferBuffers queued = new OnlineTransferBuffers();
        queued.getOnlineTransferBuffers("eshopClassName = 'SaveDeliveryNote' AND rowID = " + note.getID(), null, null, null, null, null);
        assertEquals(1, queued.buffers.size());
        assertTrue(Behind.dialogTexts().contains(ship.getString(R.string.act_fiskal_dokladZavezen)));
        // Opened again on the now delivered note, the ship button is disabled, so one note cannot
        // be shipped twice.
        assertTrue(!Behind.start(DailyShippingActivity.class, new Intent().putExtra(DailyShippingActivity.EXTRA_ORD_ID, note.getID()))
                .findViewById(R.id.bt_fiskal_ship).isEnabled());
    }

    /** Rules: with no open documents the day end only says so; a second closing the same day is numbered 2, takes only the new documents and counts a storno. */
    @Test
    public void dayEndRules() {
        login(OlympHHT.HHT_TYPE_DRIVER, "-");
        // With no documents at all, the day end only shows the "no documents" message and writes
        // no DayEnd row, so the count stays 0.
        DayEndActivity none = Behind.start(DayEndActivity.class, new Intent());
        assertTrue(Behind.dialogTexts().contains(none.getString(R.string.act_dayEnd_zadneDoklady)));
        assertEquals(0, count(DBD.tbDayEnd));

        long now = System.currentTimeMillis();
        order("I", "HHC01", Order.ORD_STATE_FINISHED, 100f, now);
        // The first closing takes the 100 invoice and becomes DayEnd 1.
        Behind.start(DayEndActivity.class, new Intent());
        Order storno = order("I", "HHC01", Order.ORD_STATE_STORNO, 40f, now);
        // order() has already saved the storno once; the storno status is changed on the saved row
        // and saved again.
        storno.setStornoStatus(2);
        storno.saveToDb();
        // Only the storno is open now, so the second closing, DayEnd 2 with order 2, counts 1
        // document.
        Behind.start(DayEndActivity.class, new Intent());

        DayEnd second = new DayEnd();
        assertTrue(second.loadPerID(2));
        assertEquals(2, second.getOrder());
        assertEquals(1, second.getDocCount());
        // The storno gets its own detail row, with trnCode 'STORNO', count 1 and total 40.
        ContentValues cv = DatabaseHelper.getInstance().getSelectSimple(DBD.tbDayEndDet, new String[]{"docCount", "totalPriceVat"}, "dayEndID = 2 AND trnCode = 'STORNO'");
        assertEquals(1, cv.getAsInteger("docCount").intValue());
        assertEquals(40f, cv.getAsFloat("totalPriceVat"), 0.001);
    }

    static int count(String table) {
        // No where clause, so every row in the table is counted, whatever closing or test it came
        // from.
        return DatabaseHelper.getInstance().getSelectSimple(table, new String[]{"COUNT(ID) AS n"}, null).getAsInteger("n");
    }
}
