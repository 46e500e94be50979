/*
 * Runs the app's data-transfer screens against a real embedded FTP server and a local HTTP server,
 * then checks the files, database rows and counters the screens leave behind. setUp builds the FTP
 * server on its first call, with two write-enabled users whose homes are temp folders. Before
 * every test it empties those folders, logs the driver in and points SystemConfig at both servers.
 * The static fields keep the servers alive across tests, and stop shuts them down after the class.
 * press opens the transfer screen and waits for the dialog a button brings up, transfer continues
 * through the offline allowance's dialog into the next screen, and waitFor polls a condition while
 * draining the main looper.
 */
package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DataTransferActivity;
import cz.xb1.perseus.activity.DataTransferRecieveActivity;
import cz.xb1.perseus.activity.DataTransferRecievePicturesActivity;
import cz.xb1.perseus.activity.DataTransferSendActivity;
import cz.xb1.perseus.activity.DataTransferSendPicturesActivity;
import cz.xb1.perseus.activity.ExitClassActivity;
import cz.xb1.perseus.activity.LoginActivity;
import cz.xb1.perseus.activity.RoutesActivity;
import cz.xb1.perseus.activity.SystemMenuActivity;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.OrderWeight;
import cz.xb1.perseus.structures.OrderWeightDet;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.structures.Routes;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.FTPClass;
import cz.xb1.perseus.system.SystemConfig;

import olymp.OlympServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Data transfer over FTP against a real Apache FtpServer on 127.0.0.1:21
 * (FTPClass always connects to port 21, so the test binds it: it needs root or the right to bind
 * low ports). The data FTP user's home is the server root; the routes backup FTP is a second user.
 * Olymp is the refusing stand-in, or a closed port ("silent"), whose offline allowance lets the
 * transfer screens start as the app allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpTransferTest {
    /**
     * Olymp address used by most tests; setUp assigns it, and receive swaps it in only after the
     * real server's file addresses have been read.
     */
    static final String SILENT = "http://127.0.0.1:9/";
    /**
     * Built by the first setUp and kept in static fields, so every test of the class shares the
     * same servers until stop closes them.
     */
    static FtpServer ftp;
    static OlympServer olymp;
    /**
     * root is the data user's FTP home and routesRoot the routes user's; olympFiles is what the
     * Olymp server serves. Only the first two are emptied before each test.
     */
    static File root, routesRoot, olympFiles;

    @Before
    public void setUp() throws Exception {
        // ftp stays set between tests, so the folders, the Olymp server and the FTP server are
        // created only on the first call.
        if (ftp == null) {
            root = Files.createTempDirectory("ftp").toFile();
            routesRoot = Files.createTempDirectory("ftproutes").toFile();
            olympFiles = Files.createTempDirectory("olymp").toFile();
            olymp = new OlympServer(olympFiles);
            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(21);
            factory.addListener("default", listener.createListener());
            user(factory, "perseus", "ftp-pwd", root);
            user(factory, "olymp", "olymp-pwd", routesRoot);
            ftp = factory.createServer();
            for (int i = 0; ; i++) {    // another test JVM may hold the port for a while
                // Up to 61 attempts one second apart: the start that fails with i at 60 rethrows
                // its exception, so the test fails after about a minute.
                try { ftp.start(); break; } catch (Exception e) { if (i == 60) throw e; Thread.sleep(1000); }
            }
        }
        // The folders are emptied rather than recreated, so the users' home paths stay valid;
        // leftovers from an earlier test would break only()'s exactly-one checks.
        clear(root);
        clear(routesRoot);
        Behind.device(0);
        LoginActivity login = Behind.loginScreen();
        DatabaseHelper.getInstance().onLogin();     // the HHT's tables, then its own record as the back office's data brings it
        HHT hht = new HHT();
        // Its id is Behind.HHT, the same number under which the sends' HHC2PC folders are looked
        // up below.
        hht.setHhtID(String.valueOf(Behind.HHT));
        hht.saveToDb();
        Behind.login(login, Behind.DRIVER);
        // These static settings are reset for every test; the wrong-password test and receive
        // change them afterwards.
        SystemConfig.ftpPwd = "ftp-pwd";
        SystemConfig.olympFtpServer = "127.0.0.1";
        SystemConfig.olympFtpUsername = "olymp";
        SystemConfig.olympFtpPassword = "olymp-pwd";
        // The internet check goes to the running Olymp server, while olympAddress itself stays
        // SILENT, so Olymp's own calls get no answer.
        SystemConfig.CHECK_INTERNET_URL = new String[]{olymp.address() + "status/"};
        SystemConfig.olympAddress = SILENT;
        Behind.wifi(true);
    }

    @AfterClass
    public static void stop() {
        // The null checks cover a run in which setUp failed before creating a server.
        if (ftp != null) ftp.stop();
        if (olymp != null) olymp.close();
    }

    /**
     * Registers a user with write permission whose FTP root is home; both setups call it before
     * createServer builds the server from the factory.
     */
    static void user(FtpServerFactory factory, String name, String password, File home) throws Exception {
        BaseUser u = new BaseUser();
        u.setName(name);
        u.setPassword(password);
        u.setHomeDirectory(home.getAbsolutePath());
        u.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(u);
    }

    /**
     * Deletes depth first, because File.delete does not remove a non-empty folder; dir itself is
     * kept. dir must exist, since listFiles returns null otherwise and the loop would throw.
     */
    static void clear(File dir) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) clear(f);
            f.delete();
        }
    }

    /**
     * Polls up to 200 times 50 ms apart (about 10 s), running queued main-looper tasks each round
     * so that UI updates posted by worker threads take effect. An interrupt ends the wait early;
     * the final idle and the assert fail the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Starts DataTransferActivity, presses the button and waits for the dialog that follows; returns its texts. */
    static List<String> press(int button) {
        // Captured before the screen starts, so the wait below only accepts a different dialog
        // even if an older one is still showing.
        Dialog before = ShadowDialog.getLatestDialog();
        DataTransferActivity screen = Behind.start(DataTransferActivity.class, new Intent());
        try { Thread.sleep(1000); } catch (InterruptedException ignored) { }   // the app's double-click guard
        screen.findViewById(button).performClick();
        // Requires both a new dialog object and that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return Behind.dialogTexts();
    }

    /** Presses the button with Olymp silent: the offline allowance's dialog, OK, and the screen it starts. */
    static <T extends Activity> T transfer(int button, Class<T> cls) {
        // Fails unless the dialog carries the offline-allowance message. NEUTRAL is its OK button,
        // after which the screen the app asked for is started from the intent Behind.next found.
        List<String> texts = press(button);
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_neniKomunikaceOlymp, 11, 12)));
        Behind.press(DialogInterface.BUTTON_NEUTRAL);
        Intent next = Behind.next(cls);
        assertNotNull(next);
        return Behind.start(cls, next);
    }

    /** A send's last step: the document numbers go to Olymp (silent here), which a toast reports. */
    static boolean docNumbersSent() {
        // String.valueOf turns a missing toast into "null", so the check returns false instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Čísla dokumentů");
    }

    /**
     * Asserts that exactly one entry of dir matches the whole-name regex, and returns it; for a
     * missing dir listFiles gives null, which the first assert reports with the dir and the
     * pattern.
     */
    static File only(File dir, String regex) {
        File[] f = dir.listFiles((d, n) -> n.matches(regex));
        assertNotNull(dir + " " + regex, f);
        assertEquals(dir + " " + regex, 1, f.length);
        return f[0];
    }

    /**
     * The charset is chosen per file: the order and weight headers are read as windows-1250, the
     * rest as UTF-8.
     */
    static List<String> lines(File f, String charset) throws Exception {
        return Files.readAllLines(f.toPath(), Charset.forName(charset));
    }

    /**
     * Names are sorted, so the asserts do not depend on the order in which the app wrote the
     * entries.
     */
    static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) names.add(e.getName());
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Every entry gets the same text. Parent folders are created so a path under a freshly cleared
     * FTP root or under Olymp's folder can be written.
     */
    static void zip(File zip, String text, String... entries) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(text.getBytes("UTF-8"));
            }
        }
    }

    // ---- The right check ----

    @Test
    public void refusedRightEndsTheApp() {
        // Only here does the live Olymp server answer; its refusal leads to the exit screen, and
        // the offline counter stays at 0.
        SystemConfig.olympAddress = olymp.address();
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_main_neniAktivniLicence)));
        Behind.press(DialogInterface.BUTTON_NEUTRAL);
        assertNotNull(Behind.next(ExitClassActivity.class));
        assertEquals(0, SystemConfig.globalSettings.getOfflineCounter());
    }

    @Test
    public void offlineAllowanceUsedUpAsksForThePassword() {
        // The counter is set to the maximum and saved to the database, so the dialog reports the
        // limit and no receive screen follows.
        SystemConfig.globalSettings.setOfflineCounter(SystemConfig.maxOfflineCount);
        SystemConfig.globalSettings.saveToDb();
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString(), texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_dosazenoMaximum, 12)));
        assertNull(Behind.next(DataTransferRecieveActivity.class));
    }

    @Test
    public void failedFtpProbeStopsBeforeTheRightCheck() {
        // With a wrong FTP password the probe fails first, so the offline counter stays at 0.
        SystemConfig.ftpPwd = "wrong";
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString(), texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_nepodariloSePripojitDatovyServer)));
        assertEquals(0, SystemConfig.globalSettings.getOfflineCounter());
    }

    /** An FTPS data server whose certificate no authority signed fails the probe, though the certificate names the server. */
    @Test
    public void ftpsServerNoAuthoritySignedFailsTheProbe() throws Exception {
        File keys = new File(Files.createTempDirectory("ftps").toFile(), "keys.p12");
        // keytool runs to completion before the factory reads the store. The self-signed key names
        // the second loopback address in both CN and SAN, so only the missing authority can make
        // the check fail.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=127.0.0.2",
                "-ext", "san=ip:127.0.0.2", "-keystore", keys.getPath(), "-storepass", "ftps-pwd").inheritIO().start().waitFor();
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(keys);
        ssl.setKeystorePassword("ftps-pwd");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.2");     // FTPClass always uses port 21, which the plain server holds on 127.0.0.1
        listener.setPort(21);
        listener.setSslConfiguration(ssl.createSslConfiguration());
        factory.addListener("default", listener.createListener());
        // Same data user and home as the plain server, so the login itself would succeed and only
        // the certificate is at issue.
        user(factory, "perseus", "ftp-pwd", root);
        FtpServer ftps = factory.createServer();
        ftps.start();
        try {
            // Server and FTPS type are saved to the database before the press, so the screen's
            // probe uses them.
            SystemConfig.globalSettings.setFtpServer("127.0.0.2");
            SystemConfig.globalSettings.setFtpType(FTPClass.FTP_TYPE_FTPS);
            SystemConfig.globalSettings.saveToDb();
            List<String> texts = press(R.id.bt_transfer_recieve);
            assertTrue(texts.toString(), texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_nepodariloSePripojitDatovyServer)));
        } finally {
            // Stopped in finally so that a failing assert does not leave the second listener bound
            // for later tests.
            ftps.stop();
        }
    }

    // ---- Send ----

    @Test
    public void sendUploadsTheFixedWidthFilesArchiveAndDayEnds() throws Exception {
        Calendar c = Calendar.getInstance();
        // Seconds are set to 0, but milliseconds keep the clock's value. The text files use only
        // date and hour-minute, while the day-end PDF is named by the full millisecond value.
        c.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        Order o = new Order();
        o.setDocNumType("O"); o.setDocNumHht(Behind.HHT); o.setDocNumNum(12); o.setCusID("C100"); o.setTrnCode("OBJ");
        o.setDriverID("7"); o.setVendorID(3); o.setNote("Dodat ráno"); o.setOrdState(Order.ORD_STATE_FINISHED);
        o.setDatetimeCreate(c.getTimeInMillis()); o.setDatetimeDelivery(c.getTimeInMillis()); o.setDatetimeRequired(c.getTimeInMillis());
        o.saveToDb();
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID()); d.setItemItemID("ITEM1"); d.setItemQty(2); d.setItemPriceWithoutDiscount(12.5f); d.setVendorID(3);   // the vendor goes in the price code column
        d.saveToDb();
        Visit v = new Visit();
        v.setOrderNum(1234); v.setCusID("C100"); v.setDateTime(c.getTimeInMillis()); v.setHhtID(String.valueOf(Behind.HHT)); v.setNote("ok"); v.setVisitState(1);
        v.saveToDb();
        // The day-end PDF is named by its time in milliseconds; the send uploads it under uzaverky
        // with a year-month-day-hour-minute name, checked below.
        File ded = new File(SystemConfig.mainStorage(RuntimeEnvironment.getApplication()) + "/perseus/" + SystemConfig.folderPdfSecret);
        ded.mkdirs();
        Files.write(new File(ded, c.getTimeInMillis() + ".pdf").toPath(), "%PDF".getBytes());

        transfer(R.id.bt_transfer_send, DataTransferSendActivity.class);
        // The document-number toast is the send's last step, so all the files checked below are
        // already on the server.
        waitFor(FtpTransferTest::docNumbersSent);
        // The send has moved the visit from state 1 to 2.
        assertEquals(1, new Visits().getVisits("state = 2", null, null, null, null, null).size());
        assertEquals(1, SystemConfig.globalSettings.getOfflineCounter());

        File hht = new File(root, "perseus/HHC2PC/" + Behind.HHT);
        // The upload folder under the HHT number has a twelve-digit name; only() also proves
        // exactly one was created.
        File minute = only(hht, "\\d{12}");
        // Each column is left-justified and padded to its width by %-Ns, so every line has a fixed
        // length. The doc number fills ten characters ending in the zero-padded number 12, and
        // each time value is split into a date column and an hour-minute column.
        assertEquals(Collections.singletonList(String.format("%-10s%-5s%s%s%-10s%s%-2s%-5s%-200s%-20s%-20s%-200s",
                "O101000012", "OBJ", "20240305", "1430", "C100", "20240305", "7", "3", "Dodat ráno", "", "", "")), lines(new File(minute, "ORDER.TXT"), "windows-1250"));
        // Quantity 2 and price 12.5 are written with two decimals, as 2.00 and 12.50; the trailing
        // block is compared as it stands.
        assertEquals(Collections.singletonList(String.format("%-10s%-8s%-15s%-6s%-5s%-8s%s", "O101000012", "1", "ITEM1", "2.00", "0", "12.50", " 3 0 1 0 2")),
                lines(new File(minute, "ORDERDET.TXT"), "UTF-8"));
        // The %-3s column holds 234 from order number 1234, and the note ok is padded to 160
        // characters.
        assertEquals(Collections.singletonList(String.format("%-3s%-10s%s%s%-8s%-3s%-10s%-10s%-10s%-10s%-1s%-3s%-160s",
                "234", "C100", "20240305", "1430", "0", "-1", "0.0", "0.0", "", "", "0", "101", "ok")), lines(new File(minute, "VISIT.TXT"), "UTF-8"));
        // CONFIRM.TXT holds a single space.
        assertEquals(" ", new String(Files.readAllBytes(new File(minute, "CONFIRM.TXT").toPath())));
        // The archive lies in a folder with a fourteen-digit name under archive.
        File archive = only(only(new File(hht, "archive"), "\\d{14}"), "archive.zip");
        // Five entries, including the invoice files even though no invoice rows were made.
        assertEquals(java.util.Arrays.asList("INVDETAIL.TXT", "INVOICE.TXT", "ORDER.TXT", "ORDERDET.TXT", "VISIT.TXT"), entries(archive));
        assertEquals("%PDF", new String(Files.readAllBytes(new File(hht, "uzaverky/2024-03-05-14-30.pdf").toPath())));
        // The order is reloaded by its id, and its state is now sent.
        assertEquals(Order.ORD_STATE_SENT, new Order(o.getID()).getOrdState());
        assertEquals(1, SystemConfig.globalSettings.getOfflineCounter());   // the silent Olymp used one offline start
    }

    /** A day-end file whose name is no time stamp stops the send: the screen still shows its OK button. */
    @Test
    public void sendStoppedByABadDayEndNameShowsOk() throws Exception {
        File ded = new File(SystemConfig.mainStorage(RuntimeEnvironment.getApplication()) + "/perseus/" + SystemConfig.folderPdfSecret);
        ded.mkdirs();
        // A day-end name that is not a millisecond time stamp.
        Files.write(new File(ded, "uzaverka.pdf").toPath(), "%PDF".getBytes());
        Visit v = new Visit();
        v.setCusID("C100"); v.setDateTime(System.currentTimeMillis()); v.setHhtID(String.valueOf(Behind.HHT)); v.setVisitState(1);
        v.saveToDb();

        DataTransferSendActivity send = transfer(R.id.bt_transfer_send, DataTransferSendActivity.class);
        // The wait passing shows the screen stopped the send and still shows its OK button.
        waitFor(() -> send.findViewById(R.id.bt_DTSA_ok).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sendWeightItemsUploadsTheWeightFiles() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 6, 8, 0, 0);
        new OrderWeight("V", Behind.HHT, 7, "OID-OBJ-1", "C200", c.getTimeInMillis(), "7", "Vážit", "K1", 1).saveToDb();
        new OrderWeightDet(0, "OID-OBJ-1", "OID-POL-1", "ITEM2", 3.5f).saveToDb();
        transfer(R.id.bt_transfer_sendWeightItems, DataTransferSendActivity.class);
        waitFor(FtpTransferTest::docNumbersSent);
        File hht = new File(root, "perseus/HHC2PC/" + Behind.HHT);
        File minute = only(hht, "\\d{12}");
        // The header is read as windows-1250 because of the accented note; the detail row has
        // weight 3.5 written as 3.50.
        assertEquals(Collections.singletonList(String.format("%-10s%-18s%-10s%s%-40s%-100s%-20s", "V101000007", "OID-OBJ-1", "C200", "20240306", "7", "Vážit", "K1")),
                lines(new File(minute, "ORDERVAHA.TXT"), "windows-1250"));
        assertEquals(Collections.singletonList(String.format("%-18s%-18s%-10s", "OID-OBJ-1", "OID-POL-1", "3.50")), lines(new File(minute, "ORDERVAHADET.TXT"), "UTF-8"));
    }

    // ---- Receive (templates and manual from Olymp) ----

    static DataTransferRecieveActivity receiving;

    /** Olymp serves a templates zip with the entries; the receive screen (kept in receiving) asks for it and the manual, and the test does what DownloadManager would: fetch, store, announce. */
    static List<String> receive(String... entries) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setOlympTemplatesFolder and the manual path take the live server's address here; SILENT
        // is restored afterwards so the start still goes through the offline allowance.
        SystemConfig.olympAddress = olymp.address();     // the file addresses a validation leaves
        SystemConfig.setOlympTemplatesFolder();
        SystemConfig.olympManualComplete = olymp.address() + SystemConfig.olympManualFolder + SystemConfig.olympManuLName;
        SystemConfig.olympAddress = SILENT;
        // The zip is written where the templates address points inside the folder the Olymp server
        // serves.
        zip(new File(olympFiles, SystemConfig.olympTemplatesFolder + SystemConfig.olympTemplatesZipName), "<p>{$doc}</p>", entries);

        receiving = transfer(R.id.bt_transfer_recieve, DataTransferRecieveActivity.class);
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        List<String> uris = new ArrayList<>();
        // Request ids 0 to 4 are probed. Ids with no request are skipped, and a URL the server
        // cannot serve (IOException) gets no completion broadcast.
        for (long id = 0; id < 5; id++) {
            DownloadManager.Request r = downloads.getRequest(id);
            if (r == null) continue;
            uris.add(shadowOf(r).getUri().toString());
            try (InputStream in = new URL(shadowOf(r).getUri().toString()).openStream()) {
                Files.copy(in, new File(shadowOf(r).getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (java.io.IOException notServed) { continue; }
            // The completion broadcast carrying the request id is what the screen waits for.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Runs the receivers of the queued broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
        return uris;
    }

    @Test
    public void receiveUnpacksTheTemplatesAndAsksForTheManual() throws Exception {
        List<String> uris = receive("faktura.html");
        // Exactly two requests, in this order: the templates zip, then the manual.
        assertEquals(java.util.Arrays.asList(SystemConfig.olympTemplatesComplete + SystemConfig.olympTemplatesZipName, SystemConfig.olympManualComplete), uris);
        File template = new File(SystemConfig.localTemplatesStorage(RuntimeEnvironment.getApplication()), "faktura.html");
        // The entry's text has been unpacked into the local templates folder.
        assertEquals("<p>{$doc}</p>", new String(Files.readAllBytes(template.toPath()), "UTF-8"));
        assertEquals("OK", ((TextView) receiving.findViewById(R.id.tv_act_DTRA_downloadTemplateValue)).getText().toString());
        assertEquals(View.VISIBLE, receiving.findViewById(R.id.bt_dt_ok).getVisibility());
        receiving.findViewById(R.id.bt_dt_ok).performClick();
        assertTrue(receiving.isFinishing());
    }

    @Test
    public void receiveRefusesATemplatesZipThatLeavesItsFolder() throws Exception {
        receive("dodak.html", "../escaped.html");     // the whole archive is refused, not only its bad entry
        File folder = new File(SystemConfig.localTemplatesStorage(RuntimeEnvironment.getApplication()));
        assertFalse(new File(folder, "dodak.html").exists());
        assertFalse(new File(folder.getParentFile(), "escaped.html").exists());
        // The downloaded zip itself remains in the templates temp folder.
        assertTrue(new File(SystemConfig.localTemplatesTemp(RuntimeEnvironment.getApplication()), SystemConfig.olympTemplatesZipName).isFile());
    }

    // ---- Pictures ----

    @Test
    public void receivePicturesUnzipsPicturesZip() throws Exception {
        // pictures.zip is placed in the data user's PC2HHC/pictures folder.
        zip(new File(root, "perseus/PC2HHC/pictures/pictures.zip"), "JPEG1", "p1.jpg");
        transfer(R.id.bt_transfer_recievePictures, DataTransferRecievePicturesActivity.class);
        // Waits until the static receiveResult flag turns true.
        waitFor(() -> SystemConfig.receiveResult);
        assertEquals("JPEG1", new String(Files.readAllBytes(new File(SystemConfig.folderPicturesOldPath(RuntimeEnvironment.getApplication()), "p1.jpg").toPath())));
    }

    /** With no pictures.zip on the server the receive fails, and the screen's progress thread ends with it, though old pictures stay. */
    @Test
    public void receivePicturesWithoutAnArchiveEndsItsProgressThread() throws Exception {
        File old = new File(SystemConfig.folderPicturesOldPath(RuntimeEnvironment.getApplication()));
        old.mkdirs();
        Files.write(new File(old, "p0.jpg").toPath(), "JPEG0".getBytes());
        DataTransferRecievePicturesActivity screen = transfer(R.id.bt_transfer_recievePictures, DataTransferRecievePicturesActivity.class);
        waitFor(() -> screen.findViewById(R.id.bt_dt_ok).getVisibility() == View.VISIBLE);
        String threads = DataTransferRecievePicturesActivity.class.getName() + "$";
        // Threads are matched by class-name prefix, so any nested Thread subclass of the screen
        // counts; waitFor fails if one is still alive after about 10 s.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(threads)));
    }

    /** A receive that found no archive leaves an empty pictures.zip in temp; the next receive still ends with the end message at 100 %. */
    @Test
    public void receivePicturesAfterAFailedOneShowsTheEnd() throws Exception {
        DataTransferRecievePicturesActivity failed = transfer(R.id.bt_transfer_recievePictures, DataTransferRecievePicturesActivity.class);
        waitFor(() -> failed.findViewById(R.id.bt_dt_ok).getVisibility() == View.VISIBLE);
        failed.findViewById(R.id.bt_dt_ok).performClick();
        // The archive appears only after the first receive has failed and its screen has been
        // closed with OK.
        zip(new File(root, "perseus/PC2HHC/pictures/pictures.zip"), "JPEG1", "p1.jpg");
        press(R.id.bt_transfer_recievePictures);     // the second offline start
        Behind.press(DialogInterface.BUTTON_NEUTRAL);
        // The dialog's OK was pressed above, and the screen is started by hand from the intent the
        // app asked for.
        DataTransferRecievePicturesActivity screen = Behind.start(DataTransferRecievePicturesActivity.class, Behind.next(DataTransferRecievePicturesActivity.class));
        String end = screen.getString(R.string.act_datTra_prijemDatDokoncen);
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_dt_recieve)).getText().toString().endsWith(end));
        // The progress bar reaches 100 at the end message.
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_download_files)).getProgress());
    }

    @Test
    public void sendPicturesUploadsAndMovesThem() throws Exception {
        File fresh = new File(SystemConfig.folderPicturesNewPath(RuntimeEnvironment.getApplication()));
        fresh.mkdirs();
        Files.write(new File(fresh, "n1.jpg").toPath(), "JPEG2".getBytes());
        transfer(R.id.bt_transfer_sendPictures, DataTransferSendPicturesActivity.class);
        // The folder empties once the picture has been moved away after its upload.
        waitFor(() -> fresh.list().length == 0);
        assertEquals("JPEG2", new String(Files.readAllBytes(new File(root, "perseus/HHC2PC/pictures/n1.jpg").toPath())));
        assertTrue(new File(SystemConfig.folderPicturesOldPath(RuntimeEnvironment.getApplication()), "n1.jpg").isFile());
    }

    // ---- Send logs ----

    @Test
    public void sendLogsUploadsTheLogZip() throws Exception {
        SystemMenuActivity menu = Behind.start(SystemMenuActivity.class, new Intent());
        menu.findViewById(R.id.bt_sysMenu_sendLog).performClick();
        String sent = menu.getString(R.string.act_sysMenu_logUspesneOdeslan);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // The log zip is named logs_ plus twelve digits and holds at least one log with a
        // twelve-digit name.
        List<String> logs = entries(only(new File(root, "perseus/HHC2PC/" + Behind.HHT), "logs_\\d{12}\\.zip"));
        assertTrue(logs.toString(), logs.stream().anyMatch(n -> n.matches("\\d{12}\\.log")));
    }

    // ---- Routes backup to the routes FTP, restored after an update ----

    @Test
    public void routesBackupGoesToTheRoutesFtpAndComesBackAfterAnUpdate() throws Exception {
        new Route("Trasa sever", 0).saveToDb();
        RoutesActivity routes = Behind.start(RoutesActivity.class, new Intent());
        // The change flag makes the back press ask to save; POSITIVE leads to the daily menu and
        // uploads the backup under firm id and HHT.
        SystemConfig.userRoutesChanged = true;
        routes.onBackPressed();
        Behind.press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(Behind.next(DailyMenuActivity.class));
        File backup = only(new File(routesRoot, "www/www/routes/" + SystemConfig.globalSettings.getFirmID() + "/" + Behind.HHT), "perseus_routes_\\d+\\.txt");
        String text = new String(Files.readAllBytes(backup.toPath()), "UTF-8");
        assertTrue(text, text.contains("Trasa sever"));

        // The routes and the local backup file are deleted, and the stored version is set one
        // below the build's, so the next login screen restores the routes from the routes FTP.
        new Route().deleteFromDbAll();
        new File(SystemConfig.routesBackupFilePath(), backup.getName()).delete();
        SystemConfig.globalSettings.setAppVersionBeforeUpdate(BuildConfig.VERSION_CODE - 1);
        SystemConfig.globalSettings.saveToDb();
        Behind.loginScreen();
        Routes restored = new Routes();
        restored.getRoutes("", null, null, null, null, null);
        assertEquals("Trasa sever", restored.routes.get(0).getName());
    }
}
