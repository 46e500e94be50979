/*
 * Robolectric tests of the start and login path: MainActivity's device checks and licence query,
 * the login screen's rules for the driver number, the driver list and inactive HHTs, restoring
 * settings after an update, the online add-on setup, switching HHT, quitting, and the crash
 * handler's restart. Online cases open an OlympServer in try-with-resources, pass its address to
 * StartTry.startMain and read its recorded requests; offline cases prepare a stored device with
 * Behind.device and open the login screen with Behind.loginScreen. Dialogs are read as one joined
 * string through dialog and answered with Behind.press. Activities are followed by taking the next
 * started intent with Behind.next and starting it with Behind.start. Per-HHT table names come from
 * table, and createTables builds the tables by setting SystemConfig.activeOlympHHT and the derived
 * names before DatabaseHelper.onLogin.
 */
package cz.xb1.perseus;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.ExitClassActivity;
import cz.xb1.perseus.activity.LoginActivity;
import cz.xb1.perseus.activity.SplashActivity;
import cz.xb1.perseus.activity.WebViewActivity;
import cz.xb1.perseus.structures.HHT;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.structures.Visit;
import cz.xb1.perseus.system.DBD;
import cz.xb1.perseus.system.DatabaseHelper;
import cz.xb1.perseus.system.FileBackup;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemConfig;

import olymp.OlympServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

/** Start, device checks, licence check (Olymp stand-in), login, quit, crash restart. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
    /**
     * Written into Settings.Secure.ANDROID_ID, then expected both in the licence request path and
     * in the licence dialog.
     */
    static final String IMEI = "8af3c1d2e4b56789";
    /**
     * A second HHT number, one above Behind.HHT, used for the other HHT in the inactive-HHT and
     * switch tests.
     */
    static final int OTHER = Behind.HHT + 1;

    /**
     * Joins every collected dialog text with newlines so one contains check covers titles and
     * messages alike; with no dialogs the result is the empty string, which the removal test
     * relies on.
     */
    static String dialog() {
        return String.join("\n", Behind.dialogTexts());
    }

    /**
     * On failure, the message shows the whole text followed by the part it lacks.
     */
    static void assertContains(String text, String part) {
        assertTrue(text + "\n  lacks: " + part, text.contains(part));
    }

    /** Grants or refuses the all-files access (MANAGE_EXTERNAL_STORAGE) that MainActivity asks for. */
    static void allFilesAccess(boolean allowed) {
        // Registers an sdcard external directory with Robolectric; the app-op mode then decides
        // MainActivity's all-files check, MODE_ERRORED acting as the refusal.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Online start walks the device checks (uptime, Android version, overlay, storage) and then asks Olymp. */
    @Test
    public void onlineStartRunsTheDeviceChecksThenAsksOlymp() throws Exception {
        try (OlympServer olymp = new OlympServer(null)) {
            // Fifteen days of uptime bring up the restart-advice dialog, whose text is formatted
            // with 15 as a long.
            ShadowSystemClock.advanceBy(Duration.ofDays(15));
            // Storage is refused at first, so the start halts at the all-files step until the
            // settings screen returns with access granted.
            allFilesAccess(false);
            MainActivity main = StartTry.startMain(olymp.address());
            assertContains(dialog(), main.getString(R.string.act_main_potrebaRestartu, 15L));
            Behind.press(BUTTON_NEUTRAL);                                   // continue
            assertContains(dialog(), main.getString(R.string.act_main_nepodporovanyOS, Build.VERSION.RELEASE, 8, 14));
            Behind.press(BUTTON_POSITIVE);                                  // yes, go on with SDK 35
            assertContains(dialog(), main.getString(R.string.act_main_nastaveniOver));
            Behind.press(BUTTON_NEUTRAL);                                   // to the overlay settings
            // The overlay settings screen returns RESULT_CANCELED, so the next dialog reports that
            // the permission was not turned on.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertContains(dialog(), main.getString(R.string.act_main_povoleniNebyloZapnuto));
            Behind.press(BUTTON_NEUTRAL);
            assertContains(dialog(), main.getString(R.string.act_main_nastaveniPovoleniUloziste));
            // No request has reached the server while a device check is still open.
            assertTrue(olymp.requests.isEmpty());
            Behind.press(BUTTON_NEUTRAL);                                   // to the all-files settings, granted there
            allFilesAccess(true);
            // Returning RESULT_OK with access granted ends the checks: a login intent follows, and
            // exactly one request has been sent.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
            assertNotNull(Behind.next(LoginActivity.class));
            assertEquals(1, olymp.requests.size());
        }
    }

    /** Online, Olymp refuses the unknown device: licence dialog with support contacts and IMEI; OK quits. */
    @Test
    public void olympRefusesTheDeviceAndTheAppShowsTheLicenceDialogAndQuits() throws Exception {
        try (OlympServer olymp = new OlympServer(null)) {
            // Overlay and storage are granted up front, so only the Android-version dialog stands
            // between the start and the query.
            ShadowSettings.setCanDrawOverlays(true);
            allFilesAccess(true);
            Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);   // the device id Android 10+ gives in place of the IMEI
            StartTry.startMain(olymp.address());
            Behind.press(BUTTON_POSITIVE);                                  // unsupported Android version: go on
            // The login intent carries EXTRA-INTERNET-CONNECTED set to true.
            Intent intent = Behind.next(LoginActivity.class);
            assertTrue(intent.getBooleanExtra("EXTRA-INTERNET-CONNECTED", false));
            // The request path holds the device id and this build's version code.
            assertContains(olymp.requests.get(0), "/perseussettings/" + IMEI + "/" + BuildConfig.VERSION_CODE + "/");
            assertEquals(1, SystemConfig.onlineStatus);

            // Starting the login screen shows the licence dialog with both support numbers and the
            // device id.
            LoginActivity login = Behind.start(LoginActivity.class, intent);
            String text = dialog();
            assertContains(text, SystemConfig.telContactTel1);
            assertContains(text, SystemConfig.telContactMain);
            assertContains(text, "IMEI: " + IMEI);
            Behind.press(BUTTON_NEUTRAL);
            // Neutral both finishes the login screen and kills the process.
            assertTrue(login.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
    }

    /** Offline, a stored device whose IMEI record does not match gets the licence dialog; OK quits. */
    @Test
    public void offlineStartOfAStoredDeviceWithoutItsImeiRecordShowsTheLicenceDialog() {
        // A stored driver device and no server address, so the offline branch judges the stored
        // record.
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        MainActivity main = StartTry.startMain();
        String text = dialog();
        assertTrue(text.contains(main.getString(R.string.act_main_neniAktivniLicence)));
        assertTrue(text.contains(SystemConfig.telContactTel2) && text.contains("IMEI: "));
        Behind.press(BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        // The start ends at the dialog: no login intent follows it.
        assertNull(Behind.next(LoginActivity.class));
    }

    /** Behind the check, a login with a driver number creates the per-HHT tables and opens CustomersActivity and DailyMenuActivity. */
    @Test
    public void loginCreatesTheHhtTablesAndOpensCustomersAndDailyMenu() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        LoginActivity login = Behind.loginScreen();
        // The HHT field is prefilled with the stored device's HHT number.
        assertEquals(String.valueOf(Behind.HHT), ((EditText) login.findViewById(R.id.et_hhc)).getText().toString());
        ((EditText) login.findViewById(R.id.et_driver)).setText(Behind.DRIVER);
        // A filled driver number opens CustomersActivity and DailyMenuActivity and finishes the
        // login screen.
        login.findViewById(R.id.bt_login_ok).performClick();
        assertNotNull(Behind.next(CustomersActivity.class));
        assertNotNull(Behind.start(DailyMenuActivity.class, Behind.next(DailyMenuActivity.class)));
        assertTrue(login.isFinishing());
        // Each table name now carries the HHT prefix of Behind.HHT, and the table exists; the name
        // doubles as the failure message.
        for (String table : new String[]{DBD.tbVisits, DBD.tbOrders, DBD.tbOnlineTransferBuffer}) {
            assertTrue(table, table.startsWith("HHT" + Behind.HHT + "_") && DatabaseHelper.getInstance().checkTableInDataBase(table));
        }
        // A fresh OlympHHT loaded as the last-used record holds the typed driver number.
        OlympHHT stored = new OlympHHT();
        assertTrue(stored.loadLastUsed());
        assertEquals(Integer.parseInt(Behind.DRIVER), stored.getDriverID());
        // CustomersActivity must also start from an empty intent.
        assertNotNull(Behind.start(CustomersActivity.class, new Intent()));
    }

    /** The driver number is required, except on a service HHT, whose login hides it. */
    @Test
    public void driverNumberIsRequiredUnlessTheHhtIsAService() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        LoginActivity login = Behind.loginScreen();
        ((EditText) login.findViewById(R.id.et_driver)).setText("");
        // An empty number brings the enter-driver-code dialog, keeps the login screen open and
        // starts nothing.
        login.findViewById(R.id.bt_login_ok).performClick();
        assertContains(dialog(), login.getString(R.string.act_login_zadejteKodRidice));
        assertFalse(login.isFinishing());
        assertNull(Behind.next(CustomersActivity.class));

        // A service-type device hides the whole driver row, and the login succeeds with an empty
        // number.
        Behind.device(OlympHHT.HHT_TYPE_SERVIS);
        login = Behind.loginScreen();
        assertEquals(View.GONE, login.findViewById(R.id.tr_login_driver).getVisibility());
        assertNotNull(Behind.login(login, ""));
    }

    /** "Vybrat" lists the drivers of the HHT table; picking one puts its number into the driver field. */
    @Test
    public void pickingADriverFromTheListFillsItsNumber() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        // The first login screen sets up the device, and onLogin creates the per-HHT tables that
        // the driver rows below are saved into.
        Behind.loginScreen();
        DatabaseHelper.getInstance().onLogin();
        for (String[] driver : new String[][]{{"7", "Jan Novak"}, {"9", "Petr Svoboda"}}) {
            HHT hht = new HHT();
            hht.setDriverID(driver[0]);
            hht.setDriverName(driver[1]);
            hht.saveToDb();
        }
        // A new login screen is opened so that it reads the two saved drivers.
        LoginActivity login = Behind.loginScreen();
        // The list click at position 1 must fill in 9, the number of the second driver saved.
        login.findViewById(R.id.bt_login_chooseDriver).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals("9", ((EditText) login.findViewById(R.id.et_driver)).getText().toString());
    }

    /** An inactive HHT without unsent visits is removed at login: its tables, its row and its counters. */
    @Test
    public void inactiveHhtWithoutUnsentVisitsIsRemovedAtLogin() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        // A second, inactive order HHT whose tables are created.
        createTables(Behind.hht(OTHER, OlympHHT.HHT_TYPE_ORDER, false, "-"));
        // An O document counter of 5 for that HHT, which the removal must clear as well.
        new OlympDocNumber("O", OTHER, 5).saveToDb();
        LoginActivity login = Behind.loginScreen();
        // No dialog: without unsent visits, the removal needs no confirmation.
        assertEquals("", dialog());
        assertFalse(DatabaseHelper.getInstance().checkTableInDataBase(table(OTHER, DBD.tbVisits)));
        assertFalse(new OlympHHT().loadPerHhcID(OTHER));
        // A getID of 0 on a reload of that counter is taken to mean its row is gone.
        assertEquals(0, new OlympDocNumber("O", OTHER).getID());
        assertNotNull(Behind.login(login, Behind.DRIVER));
    }

    /** An inactive HHT with unsent visits asks first, the login offering the active HHT; "Odstranit" removes it. */
    @Test
    public void inactiveHhtWithUnsentVisitsAsksBeforeRemoving() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        // Here OTHER is the active HHT and Behind.HHT is made inactive; createTables leaves
        // Behind.HHT as SystemConfig's active HHT, so the visit below is saved into its tables.
        Behind.hht(OTHER, OlympHHT.HHT_TYPE_ORDER, true, "-");
        createTables(Behind.hht(Behind.HHT, OlympHHT.HHT_TYPE_DRIVER, false, "-"));
        Visit visit = new Visit();
        // The finished visit is the unsent data that makes the login ask.
        visit.setVisitState(Visit.VISIT_STATE_FINISHED);
        visit.saveToDb();
        LoginActivity login = Behind.loginScreen();
        // The login offers the active HHT, OTHER.
        assertEquals(String.valueOf(OTHER), ((EditText) login.findViewById(R.id.et_hhc)).getText().toString());
        // The question ends with the number of the HHT whose data are waiting.
        assertContains(dialog(), login.getString(R.string.act_login_dataKOdeslani) + Behind.HHT);
        assertTrue(DatabaseHelper.getInstance().checkTableInDataBase(table(Behind.HHT, DBD.tbVisits)));
        // The positive answer drops that HHT's tables and its stored row.
        Behind.press(BUTTON_POSITIVE);
        assertFalse(DatabaseHelper.getInstance().checkTableInDataBase(table(Behind.HHT, DBD.tbVisits)));
        assertFalse(new OlympHHT().loadPerHhcID(Behind.HHT));
    }

    /** The first start after an update restores the user settings that the update backed up. */
    @Test
    public void firstStartAfterAnUpdateRestoresTheSettingsBackup() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        SystemConfig.olympFtpServer = "127.0.0.1";                      // the routes-backup FTP: nothing listens, the login goes on
        SystemConfig.globalSettings.setShowRoute(true);
        FileBackup backup = new FileBackup();                           // as LoginActivity.updateApp backs up
        backup.init();
        backup.createBackupFile();
        // The backup holds showRoute true; showRoute is then cleared and the previous version set
        // to 0, so the next start sees an update.
        SystemConfig.globalSettings.saveBackupSettings(backup);
        SystemConfig.globalSettings.setShowRoute(false);
        SystemConfig.globalSettings.setAppVersionBeforeUpdate(0);
        SystemConfig.globalSettings.saveToDb();
        Behind.loginScreen();
        // The start has restored showRoute from the backup and recorded the current version code.
        assertTrue(SystemConfig.globalSettings.getShowRoute());
        assertEquals(BuildConfig.VERSION_CODE, SystemConfig.globalSettings.getAppVersionBeforeUpdate());
        assertNull(Behind.next(WebViewActivity.class));                 // offline: no news page
    }

    /** With the online add-on, the login queues the manual and templates from Olymp, the repeating downloads and the online notification. */
    @Test
    public void loginWithTheOnlineAddOnSetsUpTheOnlineWork() {
        // An order device given an eshop address, so the online add-on path runs at login.
        Behind.device(OlympHHT.HHT_TYPE_ORDER, "http://127.0.0.1:9/eshop");
        SystemConfig.globalSettings.setAddOns(Behind.ALL_ON.substring(0, 8) + "0" + Behind.ALL_ON.substring(9));   // add-on 8 off: downloads at login
        SystemConfig.globalSettings.saveToDb();
        assertNotNull(Behind.login(Behind.loginScreen(), Behind.DRIVER));
        OnlineTransferBuffers repeating = new OnlineTransferBuffers();
        // Loads only TYPE_REPEAT rows; at least one must exist after login.
        repeating.getOnlineTransferBuffers("type = " + OnlineTransferBuffer.TYPE_REPEAT, null, null, null, null, null);
        assertFalse(repeating.buffers.isEmpty());
        assertNotNull(SystemConfig.notificationOnline);
        // Two or more requests are queued with the download manager.
        assertTrue(shadowOf(app().getSystemService(android.app.DownloadManager.class)).getRequestCount() >= 2);
    }

    /** The drawer's "switch HHT" goes through MainActivity to LoginActivity, which logs in to the other HHT. */
    @Test
    public void switchHhtLogsInToTheOtherHht() {
        Behind.device(OlympHHT.HHT_TYPE_DRIVER);
        Behind.hht(OTHER, OlympHHT.HHT_TYPE_ORDER, true, "-");
        DailyMenuActivity menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        NavigationView nav = menu.findViewById(R.id.nv_dailyMenu);
        // The drawer item starts MainActivity with the current HHT number as EXTRA-ORIGIN-HHT.
        nav.getMenu().performIdentifierAction(R.id.mnu_menu_daily_switchHHT, 0);
        Intent toMain = Behind.next(MainActivity.class);
        assertEquals(String.valueOf(Behind.HHT), toMain.getStringExtra("EXTRA-ORIGIN-HHT"));
        // MainActivity started with that extra goes on to LoginActivity, which logs in to the
        // other stored HHT without any input.
        Behind.start(MainActivity.class, toMain);
        LoginActivity login = Behind.start(LoginActivity.class, Behind.next(LoginActivity.class));
        assertTrue(login.isFinishing());                                    // logged in by itself
        // The active HHT is now OTHER, and its per-HHT tables exist.
        assertEquals(OTHER, SystemConfig.activeOlympHHT.getHhtID());
        assertNotNull(Behind.next(DailyMenuActivity.class));
        assertTrue(DatabaseHelper.getInstance().checkTableInDataBase(table(OTHER, DBD.tbVisits)));
    }

    /** Quitting warns of unsent online data; Yes ends the app through MainActivity's EXTRA-EXIT; ExitClassActivity ends it too. */
    @Test
    public void quitWarnsOfUnsentDataAndEndsTheApp() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        // One STATUS_NEW row in the save direction makes the quit dialog warn of unsent data for
        // this HHT.
        OnlineTransferBuffer unsent = new OnlineTransferBuffer();
        unsent.setEshopClassName("SaveOrder");
        unsent.setDirection(OnlineTransferBuffer.DIRECTION_SAVE);
        unsent.setStatus(OnlineTransferBuffer.STATUS_NEW);
        unsent.saveToDb();
        menu.findViewById(R.id.bt_dailyMenu_quit).performClick();
        assertContains(dialog(), menu.getString(R.string.act_mainMenu_opravduUkoncitJsouDataHht, String.valueOf(Behind.HHT)));
        // Yes finishes the menu and starts MainActivity with EXTRA-EXIT true, and a MainActivity
        // started with that flag finishes at once.
        Behind.press(BUTTON_POSITIVE);
        Intent exit = Behind.next(MainActivity.class);
        assertTrue(exit.getBooleanExtra("EXTRA-EXIT", false));
        assertTrue(menu.isFinishing());
        assertTrue(Behind.start(MainActivity.class, exit).isFinishing());
        // ExitClassActivity finishes as soon as it starts, even with an empty intent.
        assertTrue(Behind.start(ExitClassActivity.class, new Intent()).isFinishing());
    }

    /** The handler MainActivity installs logs the crash and schedules SplashActivity (crash=true), which restarts MainActivity. */
    @Test
    public void crashIsLoggedAndTheAppRestartsThroughSplash() throws Exception {
        StartTry.startMain();
        // StartTry.crashHandler holds the handler that MainActivity installed; it must be the
        // app's ExceptionHandler.
        Thread.UncaughtExceptionHandler handler = StartTry.crashHandler;
        assertTrue(handler instanceof cz.xb1.perseus.system.ExceptionHandler);
        SecurityManager before = System.getSecurityManager();
        // A manager that refuses only System.exit turns the handler's exit into a
        // SecurityException carrying the status, so the test JVM survives; checkPermission allows
        // everything so that restoring the old manager in finally is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash under test"));
            // Reaching this line means the handler returned instead of exiting.
            fail("the handler ends the process");
        } catch (SecurityException e) {
            // The handler exits with status 2.
            assertEquals("exit 2", e.getMessage());
        } finally {
            // Restored whatever happens, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        // The log folder under the app's main storage; the test passes if any file in it contains
        // the crash message.
        File logs = new File(SystemConfig.mainStorage(app()) + File.separator + SystemConfig.folderMain + File.separator + SystemConfig.folderLog);
        boolean logged = false;
        for (File f : logs.listFiles()) logged |= new String(Files.readAllBytes(f.toPath())).contains("crash under test");
        assertTrue(logged);
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        // The alarm the handler scheduled fires an intent for SplashActivity with crash set to
        // true.
        Intent splash = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("crash", false));
        // Starting the splash from that intent leads on to MainActivity.
        Behind.start(SplashActivity.class, splash);
        assertNotNull(Behind.next(MainActivity.class));
    }

    /** The name of a per-HHT table of the HHT. */
    static String table(int hht, String table) {
        // Builds the name for any HHT, not just the active one: the table's current prefix is
        // stripped, and DBD.tbPrefix, the HHT number and an underscore are put in front.
        return DBD.tbPrefix + hht + "_" + DBD.removePrefix(table);
    }

    /** Creates the per-HHT tables of the HHT the way the login does (prepareHHT's names, then onLogin). */
    static void createTables(OlympHHT hht) {
        // Order matters: updateTbNames derives the names from the active HHT, so it must follow
        // the assignment, and onLogin then creates tables under those names; the active HHT stays
        // changed after the call.
        SystemConfig.activeOlympHHT = hht;
        DBD.updateTbNames();
        DatabaseHelper.getInstance().onLogin();
    }
}
