package cz.xb1.perseus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cz.xb1.perseus.activity.DataTransferActivity;
import cz.xb1.perseus.activity.DataTransferRecieveActivity;
import cz.xb1.perseus.activity.DataTransferRecievePicturesActivity;
import cz.xb1.perseus.activity.DataTransferSendActivity;
import cz.xb1.perseus.activity.DataTransferSendPicturesActivity;
import cz.xb1.perseus.activity.ExitClassActivity;
import cz.xb1.perseus.activity.RoutesActivity;
import cz.xb1.perseus.activity.SystemMenuActivity;
import cz.xb1.perseus.structures.Order;
import cz.xb1.perseus.structures.OrderDet;
import cz.xb1.perseus.structures.Route;
import cz.xb1.perseus.structures.Routes;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.structures.Visits;
import cz.xb1.perseus.system.SystemConfig;

import olymp.OlympServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Data transfer over FTP (jobs I1–I5, B7, D10) against a real Apache FtpServer on 127.0.0.1:21
 * (FTPClass always connects to port 21, so the test binds it: it needs root or the right to bind
 * low ports). The data FTP user's home is the server root; the routes backup FTP is a second user.
 * Olymp is the refusing stand-in, or a closed port ("silent"), whose offline allowance lets the
 * transfer screens start as the app allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpTransferTest {
    static final String SILENT = "http://127.0.0.1:9/";
    static FtpServer ftp;
    static OlympServer olymp;
    static File root, routesRoot, olympFiles;

    @Before
    public void setUp() throws Exception {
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
                try { ftp.start(); break; } catch (Exception e) { if (i == 60) throw e; Thread.sleep(1000); }
            }
        }
        Behind.login(OlympHHT_DRIVER);
        SystemConfig.ftpPwd = "ftp-pwd";
        SystemConfig.olympFtpServer = "127.0.0.1";
        SystemConfig.olympFtpUsername = "olymp";
        SystemConfig.olympFtpPassword = "olymp-pwd";
        SystemConfig.CHECK_INTERNET_URL = new String[]{olymp.address() + "status/"};
        SystemConfig.olympAddress = SILENT;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static final int OlympHHT_DRIVER = 0;

    @AfterClass
    public static void stop() {
        if (ftp != null) ftp.stop();
        if (olymp != null) olymp.close();
    }

    static void user(FtpServerFactory factory, String name, String password, File home) throws Exception {
        BaseUser u = new BaseUser();
        u.setName(name);
        u.setPassword(password);
        u.setHomeDirectory(home.getAbsolutePath());
        u.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(u);
    }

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
        Dialog before = ShadowDialog.getLatestDialog();
        DataTransferActivity screen = Behind.start(DataTransferActivity.class, new Intent());
        try { Thread.sleep(1000); } catch (InterruptedException ignored) { }   // the app's double-click guard
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return Behind.dialogTexts();
    }

    /** Presses the button with Olymp silent: the offline allowance's dialog, OK, and the screen it starts. */
    static <T extends Activity> T transfer(int button, Class<T> cls) {
        List<String> texts = press(button);
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_neniKomunikaceOlymp, 11, 12)));
        Behind.press(DialogInterface.BUTTON_NEUTRAL);
        Intent next = Behind.next(cls);
        assertNotNull(next);
        return Behind.start(cls, next);
    }

    static File only(File dir, String regex) {
        File[] f = dir.listFiles((d, n) -> n.matches(regex));
        assertNotNull(dir + " " + regex, f);
        assertEquals(dir + " " + regex, 1, f.length);
        return f[0];
    }

    static List<String> lines(File f, String charset) throws Exception {
        return Files.readAllLines(f.toPath(), Charset.forName(charset));
    }

    static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(z.entries())) names.add(e.getName());
        }
        Collections.sort(names);
        return names;
    }

    static void zip(File zip, String entry, String text) throws Exception {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes("UTF-8"));
        }
    }

    // ---- I1: the right check ----

    @Test
    public void refusedRightEndsTheApp() {
        SystemConfig.olympAddress = olymp.address();
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_main_neniAktivniLicence)));
        Behind.press(DialogInterface.BUTTON_NEUTRAL);
        assertNotNull(Behind.next(ExitClassActivity.class));
        assertEquals(0, SystemConfig.globalSettings.getOfflineCounter());
    }

    @Test
    public void offlineAllowanceUsedUpAsksForThePassword() {
        SystemConfig.globalSettings.setOfflineCounter(SystemConfig.maxOfflineCount);
        SystemConfig.globalSettings.saveToDb();
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString(), texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_dosazenoMaximum, 12)));
        assertNull(Behind.next(DataTransferRecieveActivity.class));
    }

    @Test
    public void failedFtpProbeStopsBeforeTheRightCheck() {
        SystemConfig.ftpPwd = "wrong";
        List<String> texts = press(R.id.bt_transfer_recieve);
        assertTrue(texts.toString(), texts.toString().contains(RuntimeEnvironment.getApplication().getString(R.string.act_datTra_nepodariloSePripojitDatovyServer)));
        assertEquals(0, SystemConfig.globalSettings.getOfflineCounter());
    }

    // ---- I2: send ----

    @Test
    public void sendUploadsTheFixedWidthFilesArchiveAndDayEnds() throws Exception {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        Order o = new Order();
        o.setDocNumType("O"); o.setDocNumHht(1); o.setDocNumNum(12); o.setCusID("C100"); o.setTrnCode("OBJ");
        o.setDriverID("7"); o.setVendorID(3); o.setNote("Dodat ráno"); o.setOrdState(Order.ORD_STATE_FINISHED);
        o.setDatetimeCreate(c.getTimeInMillis()); o.setDatetimeDelivery(c.getTimeInMillis()); o.setDatetimeRequired(c.getTimeInMillis());
        o.saveToDb();
        OrderDet d = new OrderDet();
        d.setOrdID(o.getID()); d.setItemItemID("ITEM1"); d.setItemQty(2); d.setItemPriceWithoutDiscount(12.5f);
        d.saveToDb();
        Visit v = new Visit();
        v.setOrderNum(1234); v.setCusID("C100"); v.setDateTime(c.getTimeInMillis()); v.setHhtID("1"); v.setNote("ok"); v.setVisitState(1);
        v.saveToDb();
        File ded = new File(SystemConfig.mainStorage(RuntimeEnvironment.getApplication()) + "/perseus/" + SystemConfig.folderPdfSecret);
        ded.mkdirs();
        Files.write(new File(ded, c.getTimeInMillis() + ".pdf").toPath(), "%PDF".getBytes());

        transfer(R.id.bt_transfer_send, DataTransferSendActivity.class);
        waitFor(() -> new Visits().getVisits("state = 2", null, null, null, null, null).size() == 1);
        assertEquals(1, SystemConfig.globalSettings.getOfflineCounter());

        File hht = new File(root, "perseus/HHC2PC/1");
        File minute = only(hht, "\\d{12}");
        List<String> order = lines(new File(minute, "ORDER.TXT"), "windows-1250");
        System.out.println(order);
        List<String> visit = lines(new File(minute, "VISIT.TXT"), "UTF-8");
        System.out.println(visit);
        System.out.println(lines(new File(minute, "ORDERDET.TXT"), "UTF-8"));
        assertTrue(new File(minute, "CONFIRM.TXT").isFile());
        File archive = only(only(new File(hht, "archive"), "\\d{14}"), "archive.zip");
        System.out.println(entries(archive));
        assertTrue(new File(hht, "uzaverky/2024-03-05-14-30.pdf").isFile());
        assertEquals(1, new Order(o.getID()).getOrdState() == Order.ORD_STATE_SENT ? 1 : 0);
    }
}
