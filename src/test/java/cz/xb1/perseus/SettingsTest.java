/*
 * Robolectric tests that drive the settings screens through their views and check what is kept:
 * user settings changed in one session and read back after a new device start and login, a setting
 * locked by the default user settings, and the system menu's database delete, scanner profile
 * import, test-mode switch and delete-shipping switch. Each test logs in through Behind and
 * reaches a screen either from the daily menu drawer (drawer) or by clicking a view (click). Both
 * helpers hand the intent that the action started to Behind.start and return the new activity. The
 * helpers checked, toggle, pick and selected read and set switches and spinners by view id.
 * Dialogs are read through Behind.dialogTexts and answered through Behind.press.
 */
package cz.xb1.perseus;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.SplashActivity;
import cz.xb1.perseus.activity.SystemMenuActivity;
import cz.xb1.perseus.activity.UserSettingsActivity;
import cz.xb1.perseus.activity.UserSettingsScannerActivity;
import cz.xb1.perseus.activity.UserSettingsTemplatesActivity;
import cz.xb1.perseus.structures.DefaultUserSettings;
import cz.xb1.perseus.structures.GlobalSettings;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.system.ZebraProfileImport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** User settings, and the system menu's database delete, Zebra profile, test mode and delete-shipping switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Fires the menu item on the daily menu's navigation view as a tap would, then takes the
     * intent it started for cls from Behind.next and starts it with Behind.start; the tests go on
     * to drive the returned activity.
     */
    static <T extends android.app.Activity> T drawer(DailyMenuActivity menu, int item, Class<T> cls) {
        ((NavigationView) menu.findViewById(R.id.nv_dailyMenu)).getMenu().performIdentifierAction(item, 0);
        return Behind.start(cls, Behind.next(cls));
    }

    /**
     * Same pattern as drawer for a plain view: a click on the view with this id, then the activity
     * that the click started for cls.
     */
    static <T extends android.app.Activity> T click(android.app.Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return Behind.start(cls, Behind.next(cls));
    }

    /**
     * The cast fits a Switch or CheckBox, both CompoundButton subclasses; for any other kind of
     * view it throws ClassCastException.
     */
    static boolean checked(android.app.Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /**
     * toggle changes the state as a tap does, so any change listener on the button runs;
     * deleteShippingSwitch relies on this to find the value already stored.
     */
    static void toggle(android.app.Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).toggle();
    }

    /** Picks a spinner entry as a finger does: a touch, then the selection. */
    static void pick(android.app.Activity a, int id, int position) {
        Spinner spinner = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, at the current uptime and at point 0,0, so that any touch
        // listener on the spinner sees a touch before the selection changes.
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(position);
        // AdapterView posts its onItemSelected callback to the main looper instead of calling it
        // at once, so idling here runs the listener before the test reads or leaves the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the position, not the item; this is INVALID_POSITION (-1) when nothing is selected.
     */
    static int selected(android.app.Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
    }

    /**
     * The five user-setting switches that the round-trip test flips; index i here pairs with
     * before[i] in that test, and each id's resource entry name labels a failing assertion.
     */
    static final int[] SWITCHES = {R.id.sw_userSet_pmi, R.id.sw_userSet_historyDriver, R.id.sw_userSet_rememberFulltextCustomers,
            R.id.sw_userSet_miniHelp, R.id.sw_userSet_gpsAtBeginning};

    /** Switches, font size, scanner and a list template are saved and read back after the next start. */
    @Test
    public void userSettingsAreReadBackOnTheNextStart() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemConfig.globalSettings.setStartTimestamp(System.currentTimeMillis());     // started online once: no first-use defaults
        SystemConfig.globalSettings.saveToDb();
        // A user-level customer list template for customer_adapter_2 named Moje; after position 1
        // is picked on the templates screen and the device restarts, the stored customer template
        // is expected to read Moje.
        new HeaderLayoutTemplate(100, 10, 0, "customer_adapter_2", true, false, "USER", "Moje", "tv_custAdapter_company", true).saveToDb();
        UserSettingsActivity settings = drawer(menu, R.id.mnu_menu_daily_settings, UserSettingsActivity.class);
        // Mini help is among the flipped switches: its help button is hidden now and must be
        // visible after the restart.
        assertFalse(settings.findViewById(R.id.fab_userSettings).getVisibility() == View.VISIBLE);
        // The start state of each switch is recorded so the read-back can expect the opposite,
        // whatever defaults the login produced.
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            before[i] = checked(settings, SWITCHES[i]);
            toggle(settings, SWITCHES[i]);
        }
        // Position 2 is checked again after the restart, as are the two scanner positions below.
        pick(settings, R.id.sp_userSet_fontSize, 2);

        UserSettingsScannerActivity scanner = click(settings, R.id.rl_userSet_scanner, UserSettingsScannerActivity.class);
        pick(scanner, R.id.sp_userSetScanner_scannerType, 2);
        pick(scanner, R.id.sp_userSetScanner_scannerAction, 1);
        // Back on the scanner screen starts a new UserSettingsActivity; the templates screen is
        // opened from that new instance, not from the old one.
        scanner.onBackPressed();
        settings = Behind.start(UserSettingsActivity.class, Behind.next(UserSettingsActivity.class));
        UserSettingsTemplatesActivity templates = click(settings, R.id.rl_userSet_templates, UserSettingsTemplatesActivity.class);
        // Before any pick, the saved template must already be the spinner's selection.
        assertEquals("customer_adapter_2", ((Spinner) templates.findViewById(R.id.sp_userSet_templatesCustomers)).getSelectedItem());
        pick(templates, R.id.sp_userSet_templatesCustomers, 1);

        Behind.device(OlympHHT.HHT_TYPE_DRIVER);                    // the next start reads the settings row again
        // A full login from the login screen, so every value checked below comes from storage and
        // not from the objects changed above.
        menu = Behind.login(Behind.loginScreen(), Behind.DRIVER);
        assertEquals("Moje", SystemConfig.globalSettings.getTemplateCustomer());
        settings = drawer(menu, R.id.mnu_menu_daily_settings, UserSettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fab_userSettings).getVisibility());      // mini help on
        for (int i = 0; i < SWITCHES.length; i++) {
            // Each switch must now be the opposite of its recorded start state; a failure message
            // names the switch by its resource name.
            assertEquals(settings.getResources().getResourceEntryName(SWITCHES[i]), !before[i], checked(settings, SWITCHES[i]));
        }
        assertEquals(2, selected(settings, R.id.sp_userSet_fontSize));
        scanner = click(settings, R.id.rl_userSet_scanner, UserSettingsScannerActivity.class);
        assertEquals(2, selected(scanner, R.id.sp_userSetScanner_scannerType));
        assertEquals(1, selected(scanner, R.id.sp_userSetScanner_scannerAction));
    }

    /** Rule: a setting that the default user settings fix cannot be changed. */
    @Test
    public void fixedSettingIsLocked() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        // Set on the in-memory defaults after login and before the screen opens, without saving;
        // only the history switch must be disabled, and mini help, which is not fixed, stays
        // enabled.
        SystemConfig.defaultUserSettings.setHistoryDriverF(true);
        UserSettingsActivity settings = drawer(menu, R.id.mnu_menu_daily_settings, UserSettingsActivity.class);
        assertFalse(settings.findViewById(R.id.sw_userSet_historyDriver).isEnabled());
        assertTrue(settings.findViewById(R.id.sw_userSet_miniHelp).isEnabled());
    }

    /** The delete asks first; "no" keeps the database, "yes" deletes it and restarts the app through the splash screen. */
    @Test
    public void deleteDatabaseAsksThenDeletesAndRestarts() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemMenuActivity sys = drawer(menu, R.id.mnu_menu_daily_systemMenu, SystemMenuActivity.class);
        // The first press only asks: the dialog must contain the delete question.
        sys.findViewById(R.id.bt_sysMenu_deleteDatabase).performClick();
        assertTrue(Behind.dialogTexts().contains(sys.getString(R.string.act_sysMenu_opravduSmazat)));
        // The negative answer leaves the perseusdb database file on disk.
        Behind.press(BUTTON_NEGATIVE);
        assertTrue(sys.getDatabasePath("perseusdb").exists());

        sys.findViewById(R.id.bt_sysMenu_deleteDatabase).performClick();
        // The positive answer deletes the file, shows the deleted toast and then a notice that the
        // app will restart.
        Behind.press(BUTTON_POSITIVE);
        assertFalse(sys.getDatabasePath("perseusdb").exists());
        assertEquals(sys.getString(R.string.act_sysMenu_databazeSmazana), ShadowToast.getTextOfLatestToast());
        assertTrue(Behind.dialogTexts().contains(sys.getString(R.string.act_sysMenu_aplikaceBudeRestartovana)));
        // The neutral button on that notice schedules an alarm and kills the process;
        // ShadowProcess records the kill, so the test JVM keeps running.
        Behind.press(BUTTON_NEUTRAL);
        AlarmManager alarms = sys.getSystemService(AlarmManager.class);
        // The alarm's PendingIntent is unwrapped through its shadow to get the intent it would
        // fire, which must target SplashActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Robolectric keeps every broadcast sent so far, so the list only grows within a test; each
     * call filters it again for the com.symbol.datawedge.api.ACTION action with the given extra
     * key, and the constant-first equals also handles an intent with no action.
     */
    static List<Intent> broadcasts(String extra) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.symbol.datawedge.api.ACTION".equals(i.getAction()) && i.hasExtra(extra)) out.add(i);
        }
        return out;
    }

    /** The profile download is queued; its completion sends DataWedge the import, then the profile query; the profile list ends it. */
    @Test
    public void zebraProfileImport() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemMenuActivity sys = drawer(menu, R.id.mnu_menu_daily_systemMenu, SystemMenuActivity.class);
        assertEquals(View.VISIBLE, sys.findViewById(R.id.bt_sysMenu_zebraSettingsDownload).getVisibility());
        // The button starts ZebraProfileImport as an activity, and starting it queues the
        // download.
        ZebraProfileImport zebra = click(sys, R.id.bt_sysMenu_zebraSettingsDownload, ZebraProfileImport.class);

        DownloadManager dm = zebra.getSystemService(DownloadManager.class);
        // Exactly one request is queued: the profile file.
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The queued row's id is what the completion broadcast below carries.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals("https://profiles.example/www/zebra/dwprofile_Perseus.db", shadowOf(request).getUri().toString());
        // The file is saved under the same name that the import later lists in FILE_LIST.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/dwprofile_Perseus.db"));
        // Nothing is imported while the download is still pending.
        assertTrue(broadcasts("com.symbol.datawedge.api.IMPORT_CONFIG").isEmpty());

        // Sends the completion broadcast for that id, as the download manager would; idling the
        // main looper delivers it.
        zebra.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Bundle config = broadcasts("com.symbol.datawedge.api.IMPORT_CONFIG").get(0).getBundleExtra("com.symbol.datawedge.api.IMPORT_CONFIG");
        assertEquals("dwprofile_Perseus.db", config.getStringArrayList("FILE_LIST").get(0));
        // The profile query goes out after a delay, not with the import: none right away, exactly
        // one once the looper has advanced two seconds.
        assertTrue(broadcasts("com.symbol.datawedge.api.GET_PROFILES_LIST").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, broadcasts("com.symbol.datawedge.api.GET_PROFILES_LIST").size());

        // The reply lists the device's profiles, Perseus among them; once it is delivered, the
        // test expects the success toast and the activity finishing.
        zebra.sendBroadcast(new Intent("com.symbol.datawedge.api.RESULT_ACTION").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("com.symbol.datawedge.api.RESULT_GET_PROFILES_LIST", new String[]{"Profile0", "Perseus"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profil úspěšně naimportován!", ShadowToast.getTextOfLatestToast());
        assertTrue(zebra.isFinishing());
    }

    /**
     * Saves one STATUS_NEW, one-time order row in the save direction, the kind of row that the
     * test-mode switch treats as unsent.
     */
    static OnlineTransferBuffer unsent() {
        long now = System.currentTimeMillis();
        OnlineTransferBuffer b = new OnlineTransferBuffer(now, now, "Order", 1, OnlineTransferBuffer.STATUS_NEW, "", "SaveObjednavka", "",
                OnlineTransferBuffer.TYPE_ONETIME, 0, 0, OnlineTransferBuffer.DELETE_DATA_NONE, OnlineTransferBuffer.DIRECTION_SAVE, "",
                OnlineTransferBuffer.PRIORITY_MEDIUM, 0, OnlineTransferBuffer.TRANSFER_TYPE_PARAMETERS);
        // Saved so the system menu finds it in the database; the returned object lets the test
        // change its status later.
        b.saveToDb();
        return b;
    }

    /** In development mode the switch is refused while unsent data exist; else it asks, saves the other mode and restarts. */
    @Test
    public void testModeSwitchRefusedWhileDataUnsent() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        // Development mode on, so the button shows the test-mode label and the unsent-data rule
        // applies.
        SystemConfig.globalSettings.setDevelopmentMode(true);
        OnlineTransferBuffer waiting = unsent();
        SystemMenuActivity sys = drawer(menu, R.id.mnu_menu_daily_systemMenu, SystemMenuActivity.class);
        assertEquals(sys.getString(R.string.act_sysMenu_testMod), ((android.widget.Button) sys.findViewById(R.id.bt_sysMenu_testMode)).getText().toString());
        // With the unsent row present, the first click shows the refusal, and the stored test mode
        // stays off.
        sys.findViewById(R.id.bt_sysMenu_testMode).performClick();
        assertTrue(Behind.dialogTexts().contains(sys.getString(R.string.act_sysMenu_nelzePrepnoutMod)));
        // Read through a new DefaultUserSettings object, so the check concerns the saved value.
        assertFalse(new DefaultUserSettings().getTestMode());

        // Marking the only row STATUS_OK and saving it leaves no unsent data, so the next click
        // asks for confirmation instead of refusing.
        waiting.setStatus(OnlineTransferBuffer.STATUS_OK);
        waiting.saveToDb();
        sys.findViewById(R.id.bt_sysMenu_testMode).performClick();
        assertTrue(Behind.dialogTexts().contains(sys.getString(R.string.act_sysMenu_opravduPrepnout)));
        // Confirming stores test mode on and kills the process.
        Behind.press(BUTTON_POSITIVE);
        assertTrue(new DefaultUserSettings().getTestMode());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The delete-shipping switch is saved at once for a seller; other types don't see it. */
    @Test
    public void deleteShippingSwitch() {
        DailyMenuActivity menu = Behind.login(OlympHHT.HHT_TYPE_DRIVER);
        SystemMenuActivity sys = drawer(menu, R.id.mnu_menu_daily_systemMenu, SystemMenuActivity.class);
        // Off after a driver login; toggling fires the switch listener, and a new GlobalSettings
        // read must already see true.
        assertFalse(checked(sys, R.id.sw_sysMenu_userSet_deleteShipping));
        toggle(sys, R.id.sw_sysMenu_userSet_deleteShipping);
        assertTrue(new GlobalSettings().getDeleteShipping());

        // A second login as an order-type HHT; there the whole switch row is GONE.
        menu = Behind.login(OlympHHT.HHT_TYPE_ORDER);
        sys = drawer(menu, R.id.mnu_menu_daily_systemMenu, SystemMenuActivity.class);
        assertEquals(View.GONE, sys.findViewById(R.id.ll_sysMenu_userSet_deleteShipping).getVisibility());
    }
}
