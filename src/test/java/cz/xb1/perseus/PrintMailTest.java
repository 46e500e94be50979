package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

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

import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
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
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Jobs J1-J4 of shared/JOBS.md: print templates, system print and PDF, Bluetooth labels, mail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintMailTest.Renderer.class, PrintMailTest.Spooler.class})
public class PrintMailTest {

    /** The WebView as far as printing goes here: the page load finishes, and its print adapter carries the HTML; no renderer draws it, so a PDF comes out empty. */
    @Implements(WebView.class)
    public static class Renderer extends ShadowWebView {
        static String html;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            html = data;
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new Page(name, html);
        }
    }

    static class Page extends PrintDocumentAdapter {
        final String name, html;

        Page(String name, String html) { this.name = name; this.html = html; }

        @Override
        public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {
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
        static final List<Page> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add((Page) adapter);
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        OrdersTest.behind();
        Spooler.jobs.clear();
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
        Order o = DayEndTest.order(type, "HHC02", state, 100.8f, System.currentTimeMillis());
        o.setCusID("100");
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
        d.setLinePrice(qty * price);
        d.setLinePriceVat(qty * price * 1.12f);
        d.setLineVat(qty * price * 0.12f);
        d.setTax(12);
        d.saveToDb();
    }

    /** J1, J2: printing a two-line order from its screen renders the document template with its lines, parties and total, and hands that HTML to the print service. */
    @Test
    public void orderPrintsItsLinesAndTotal() {
        Order o = order("2", Order.ORD_STATE_FINISHED);
        OrderActivity screen = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        OrdersTest.menu(screen, R.id.mnu_ord_print);
        String html = Renderer.html;
        System.out.println(html);
        assertTrue(html.contains("Dodací list " + o.getDocNum()));
        assertTrue(html.contains("Rohlik") && html.contains("Chleba") && html.contains("Pekarna"));
        assertTrue(html.contains(SystemFunctions.getFormatCurrency(100.8f)));
        assertEquals(1, Spooler.jobs.size());
        assertEquals(html, Spooler.jobs.get(0).html);
    }

    /** J2, J4: mailing an offer from its screen writes nabidka.pdf into perseus/pdf and offers it to a mail app through the FileProvider. */
    @Test
    public void offerGoesOutAsMailWithPdf() {
        Order o = order("N", 13);
        OrderActivity screen = Behind.start(OrderActivity.class, new Intent().putExtra("EXTRA-ORD-HISTORY-ID", o.getID()));
        OrdersTest.menu(screen, R.id.mnu_ord_mail);
        File pdf = new File(SystemConfig.mainStorage(screen) + "/perseus/pdf/nabidka.pdf");
        assertTrue(pdf.isFile());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cz.xb1.perseus.fileprovider/perseus/pdf/nabidka.pdf", String.valueOf(uri));
        assertTrue(Renderer.html.contains("Cenová nabídka"));
    }
}
