/*
 * Tests the app's printing, PDF mailing, Bluetooth label printing and template selection under
 * Robolectric, with two shadows standing in for the real output. Renderer records the HTML that
 * the app loads into a WebView, finishes the page load so the app's page-finished code runs, and
 * hands back a Page adapter that carries that HTML. Spooler records every adapter passed to
 * PrintManager.print. The tests drive real screens through the Behind and OrdersTest helpers, then
 * check the captured HTML, the spooled jobs, the written files, the started intents and the bytes
 * written to the Bluetooth socket. setUp clears the spooler and copies the HTML templates before
 * each test.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.WeightItemsKeyboardActivity;
import cz.xb1.perseus.structures.Customer;
import cz.xb1.perseus.structures.DayEnd;
import cz.xb1.perseus.structures.DayEndDet;
import cz.xb1.perseus.structures.ItemListing;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Orders;
import cz.xb1.perseus.system.BluetoothPrint2;
import cz.xb1.perseus.system.PrintTemplate;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.SystemFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Print templates, system print and PDF, Bluetooth labels, mail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintMailTest.Renderer.class, PrintMailTest.Spooler.class})
public class PrintMailTest {

    /** The WebView as far as printing goes here: the page load finishes, and its print adapter carries the HTML; no renderer draws it, so a PDF comes out empty. */
    @Implements(WebView.class)
    public static class Renderer extends ShadowWebView {
        /**
         * Holds the HTML from the most recent load in any WebView. It is static and setUp never
         * resets it, so a test sees fresh HTML only if a load happens during that test.
         */
        static String html;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The HTML is stored before the load callbacks fire, so a print adapter created in the
            // page-finished callback already carries the new page.
            html = data;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // The adapter keeps the HTML it was given at creation, so a later load does not change
            // a job already handed to the Spooler.
            return new Page(name, html);
        }
    }

    // A one-page document whose onWrite writes nothing to the output descriptor and reports the
    // requested pages as written.
    static class Page extends PrintDocumentAdapter {
        final String name, html;

        Page(String name, String html) { this.name = name; this.html = html; }

        @Override
        public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
            // The true argument reports the layout as changed, so the framework goes on to call
            // onWrite.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal cancel, WriteResultCallback callback) {
            callback.onWriteFinished(pages);
        }
    }

    /** The print service: keeps the jobs it is given. */
    @Implements(PrintManager.class)
    public static class Spooler {
        /**
         * Static, so it outlives a single test; setUp clears it.
         */
        static final List<Page> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            // The cast holds only while every adapter comes from Renderer; any other adapter type
            // throws ClassCastException.
            jobs.add((Page) adapter);
            // No PrintJob is returned, so the code under test gets null from print().
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The shared setup from OrdersTest runs first, before the job list is cleared and the
        // templates are copied.
        OrdersTest.behind();
        Spooler.jobs.clear();
        // PrintTemplate reads templates from local template storage, so the five test resources
        // are copied there. REPLACE_EXISTING overwrites copies left by earlier tests, and a
        // missing resource gives a null stream that makes Files.copy throw.
        File dir = new File(SystemConfig.localTemplatesStorage(RuntimeEnvironment.getApplication()));
        dir.mkdirs();
        for (String t : new String[]{"document", "document-eet", "offer", "listing", "uzaverka"}) {
            try (InputStream in = getClass().getResourceAsStream("/olymp/htmlTemplates/" + t + ".dat")) {
                Files.copy(in, new File(dir, t + ".dat").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A finished document of customer 100 in the state and type, with 3 x 1001 and 2 x 1002 (12 % VAT). */
    static Order order(String type, int state) {
        // The total 100.8 matches the two lines: 3 × 10 + 2 × 30 = 90 without VAT, and 90 × 1.12 =
        // 100.8.
        Order o = DayEndTest.order(type, "HHC02", state, 100.8f, System.currentTimeMillis());
        o.setCusID("100");
        // The order is saved before its lines so that getID returns the key that the lines store
        // as OrdID.
        o.saveToDb();
        line(o, "1001", 1, 3, 10f);
        line(o, "1002", 2, 2, 30f);
        return o;
    }

    static void line(Order o, String item, int row, float qty, float price) {
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID());
        d.setItemItemID(item);
        d.setItemOrder(row);
        d.setItemQty(qty);
        d.setItemPrice(price);
        // For the line of 3 at 10, this gives a line price of 30, 33.6 with VAT and 3.6 of VAT.
        d.setLinePrice(qty * price);
        d.setLinePriceVat(qty * price * 1.12f);
        d.setLineVat(qty * price * 0.12f);
        d.setTax(12);
        d.saveToDb();
    }

    /** Printing a two-line order from its screen renders the document template with its lines, parties and total, and hands that HTML to the print service. */
    @Test
    public void orderPrintsItsLinesAndTotal() {
        Order o = order("2", Order.ORD_STATE_FINISHED);
        // Opens the saved order in history mode by its ID, the mode from which the print and mail
        // menu items are used here.
        OrderActivity screen = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        OrdersTest.menu(screen, R.id.mnu_ord_print);
        String html = Renderer.html;
        // For type "2", the template heading is "Dodací list" followed by the document number.
        assertTrue(html.contains("Dodací list " + o.getDocNum()));
        assertTrue(html.contains("Rohlik") && html.contains("Chleba") && html.contains("Pekarna"));
        // The total is compared in the app's own currency format, so the check does not depend on
        // locale.
        assertTrue(html.contains(SystemFunctions.getFormatCurrency(100.8f)));
        assertEquals(1, Spooler.jobs.size());
        // The spooled job carries exactly the HTML that was rendered, which shows that the printed
        // page is the rendered one.
        assertEquals(html, Spooler.jobs.get(0).html);
    }

    /** Mailing an offer from its screen writes nabidka.pdf into perseus/pdf and offers it to a mail app through the FileProvider. */
    @Test
    public void offerGoesOutAsMailWithPdf() {
        Order o = order("N", 13);
        OrderActivity screen = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        OrdersTest.menu(screen, R.id.mnu_ord_mail);
        // The PDF written through the Page adapter has no content; only its existence at this
        // fixed path is checked.
        File pdf = new File(SystemConfig.mainStorage(screen) + "/perseus/pdf/nabidka.pdf");
        assertTrue(pdf.isFile());
        // The chooser is started on the application, so it is read from the application's queue of
        // started activities.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the FileProvider authority of the app package, with the path
        // under the provider's root.
        assertEquals("content://cz.xb1.perseus.fileprovider/perseus/pdf/nabidka.pdf", String.valueOf(uri));
        assertTrue(Renderer.html.contains("Cenová nabídka"));
    }

    /** After weighing, "print labels" lists the paired printers; the chosen one gets the label over its RFCOMM socket. */
    @Test
    public void weighedItemLabelGoesToPairedPrinter() throws Exception {
        // The permission is granted so that reading bonded devices and opening sockets do not fail
        // the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Etiketovac");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Only one paired device, so the printer list must show it at index 0.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        Order o = order("O", Order.ORD_STATE_FINISHED);
        // The driver ID is set because it is printed on the label.
        o.setDriverID(Behind.DRIVER);
        o.saveToDb();
        OrderDet det = o.getOrderDets().orderDets.get(0);
        det.setOrderedOriginQty(2);
        det.saveToDb();

        WeightItemsKeyboardActivity scale = Behind.start(WeightItemsKeyboardActivity.class, new Intent().putExtra("EXTRA-ORDER-DET-ID", String.valueOf(det.getID())));
        for (int b : new int[]{R.id.bt_weightItemsKeyboard_2, R.id.bt_weightItemsKeyboard_insert, R.id.bt_weightItemsKeyboard_ok}) scale.findViewById(b).performClick();
        Behind.press(AlertDialog.BUTTON_NEGATIVE);          // "Ano": print the labels
        android.app.AlertDialog printers = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Etiketovac", printers.getListView().getAdapter().getItem(0));
        shadowOf(printers).clickOnItem(0);

        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());   // the one socket the shadow hands out
        // The label bytes are decoded as ISO-8859-2, the charset the test expects the printer
        // output to use.
        String sent = new String(shadowOf(socket).getOutputStreamSink().readAllBytes(), "ISO-8859-2");
        // The expected label is the driver ID, the order ID and the customer name, separated by
        // groups of newlines.
        assertEquals("\n\n\n" + Behind.DRIVER + "\n\n\n" + o.getID() + "Pekarna\n\n\n\n", sent);
        // After the label is sent, the weighing screen closes.
        assertTrue(scale.isFinishing());
    }

    /** No printer chosen refuses to connect; a switched-off adapter is asked to be switched on. */
    @Test
    public void bluetoothNeedsPrinterAndAdapter() {
        BluetoothPrint2 bt = new BluetoothPrint2();
        try {
            // With no device chosen, openBT throws an IOException carrying this message instead of
            // connecting.
            bt.openBT();
            fail();
        } catch (IOException e) {
            assertEquals("Neni vybrana tiskarna", e.getMessage());
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        OrderActivity screen = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", order("O", 1).getID()));
        // With the adapter off, findBT returns no devices and asks the screen to start
        // ACTION_REQUEST_ENABLE for a result.
        assertTrue(bt.findBT(screen).isEmpty());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /** The EET template is chosen for an invoice with EET codes while EET is on, and prints them; offers and other documents get theirs. */
    @Test
    public void templateFollowsDocumentAndEet() {
        Order invoice = order("I", Order.ORD_STATE_FINISHED);
        invoice.setBkp("BKP-1");
        invoice.setFik("FIK-1");
        SystemConfig.globalSettings.setEetStatus(1);
        // Three conditions must all hold to pick document-eet: an invoice, a non-empty BKP, and
        // EET switched on. The lines below drop the BKP, then switch EET off, and each change
        // falls back to "document".
        assertEquals("document-eet", SystemFunctions.getDocumentTemplateName(invoice));
        PrintTemplate pt = new PrintTemplate(RuntimeEnvironment.getApplication());
        pt.setTemplateName(SystemFunctions.getDocumentTemplateName(invoice));
        String html = pt.createHtmlStringOrder(invoice, false);
        // The EET template prints the FIK and BKP codes in table rows beside their labels.
        assertTrue(html.contains("FIK:</td><td>FIK-1") && html.contains("BKP:</td><td>BKP-1") && html.contains("Rohlik"));
        // An order of type "N" always gets the offer template, whatever its EET codes.
        assertEquals("offer", SystemFunctions.getDocumentTemplateName(order("N", 13)));
        invoice.setBkp("");
        assertEquals("document", SystemFunctions.getDocumentTemplateName(invoice));
        SystemConfig.globalSettings.setEetStatus(0);
        invoice.setBkp("BKP-1");
        assertEquals("document", SystemFunctions.getDocumentTemplateName(invoice));
    }

    /** A customer's listing prints its undeleted rows; a day end prints its documents and the totals per payment. */
    @Test
    public void listingAndDayEndFillTheirTemplates() {
        Customer c = new Customer("100");
        c.setListing("L1");
        ItemListing row = new ItemListing();
        row.setListID("L1");
        row.setItemID("1002");
        row.setPrice(25f);
        row.saveToDb();
        PrintTemplate pt = new PrintTemplate(RuntimeEnvironment.getApplication());
        pt.setTemplateName(SystemConfig.templateListing);
        String listing = pt.createHtmlStringListing(c);
        // The row price of 25 for item 1002 shows as 28, which is 25 × 1.12. Only item 1002 is on
        // the listing, so Chleba appears and Rohlik does not.
        assertTrue(listing.contains("Individuální ceník") && listing.contains("Chleba") && listing.contains(SystemFunctions.getFormatCurrency(28f)));
        assertTrue(!listing.contains("Rohlik"));

        // A finished invoice of 100 paid as HHC01, which is listed in the day end.
        Order cash = DayEndTest.order("I", "HHC01", Order.ORD_STATE_FINISHED, 100f, System.currentTimeMillis());
        DayEnd day = new DayEnd();
        day.setDateTime(System.currentTimeMillis());
        day.setOrder(4);
        day.setDocCount(1);
        day.setTotalPriceVat(100f);
        day.saveToDb();
        new DayEndDet(day.getID(), "HHC01", 1, 89.29f, 100f, 0).saveToDb();
        Orders orders = new Orders();
        // Limits the listed documents to the single cash invoice.
        orders.getOrders("ID = " + cash.getID(), null, null, null, null, null);
        pt.setTemplateName(SystemConfig.templateDayEnd);
        String dayEnd = pt.createHtmlStringDayEnd(day, orders);
        // The day-end number set with setOrder(4) appears in the heading.
        assertTrue(dayEnd.contains("Denní uzávěrka 4") && dayEnd.contains(cash.getDocNum()));
        assertTrue(dayEnd.contains("<td>Hotovost</td><td class=\"count\">1</td><td class=\"price\">" + SystemFunctions.getFormatCurrency(100f)));
    }
}
