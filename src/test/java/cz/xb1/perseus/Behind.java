package cz.xb1.perseus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.LoginActivity;
import cz.xb1.perseus.structures.DefaultUserSettings;
import cz.xb1.perseus.structures.GlobalSettings;
import cz.xb1.perseus.structures.OlympDocNumber;
import cz.xb1.perseus.structures.OlympHHT;
import cz.xb1.perseus.system.HeaderLayoutTemplate;
import cz.xb1.perseus.system.HeaderTextViewParams;
import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.transfer.direct.TransferFromValidationServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture that puts a test behind the licence check: MainActivity runs its
 * own set-up offline and stops at its check; the fixture then writes the device data that a
 * validation leaves, through the app's own structures (never the IMEI record), and starts
 * LoginActivity as MainActivity's offline runPerseus does.
 */
public final class Behind {
    /** Number of the HHT that device() writes, and the driver number that login() enters. */
    public static final int HHT = 101;  // three digits, though DBD.removePrefix takes an HHT number of any length
    public static final String DRIVER = "7";
    /** Flag strings as Olymp sends them: every add-on on (add-on 5 still needs an eshop URL). */
    public static final String ALL_ON = "1111111111111111111111111111111111111111";

    /** Every list layout whose header template the screens load, the prefix of its TextView ids and the one it is ordered by. */
    static final String[][] TEMPLATES = {{"customer_adapter_2", "tv_custAdapter_", "company"}, {"sell_place_adapter_2", "tv_spAdapter_", "name"},
            {"customer_contact_adapter", "tv_cusContactAdapter_", "surname"}, {"dim_adapter", "tv_dimAdapter_", "name"},
            {"el_address_adapter", "tv_elAddrAdapter_", "address"}, {"item_adapter_2", "tv_itemAdapter_", "name"},
            {"item_history_adapter_2", "tv_itemAdapter_", "name"}, {"item_offer_adapter", "tv_itemAdapter_", "name"},
            {"item_goods_receipt_adapter", "tv_itemAdapterGR_", "name"}, {"management_diary_adapter", "tv_mdAdapter_", "diaryID"},
            {"md_work_adapter", "tv_mdwAdapter_", "work"}, {"notification_adapter", "tv_notificationAdapter_", "text"},
            {"online_transfer_adapter", "tv_dataTransferOnlineAdapter_", "ID"}, {"order_det_adapter", "tv_orderDetAdapter_", "itemName"},
            {"order_history_adapter_2", "tv_ordHistAdapter_", "ordNum"}, {"stock_adapter", "tv_stockAdapter_", "itemName"},
            {"stock_inventory_adapter", "tv_stockAdapter_", "itemName"}, {"task_adapter", "tv_taskAdapter_", "company"}};

    private Behind() {}

    /** MainActivity's set-up offline, then the data a validation leaves for HHT number HHT of the type (0 seller, 1 rep, 2 warehouse, 3 service, 4 cash desk), eshop "-". */
    public static MainActivity device(int hhtType) {
        return device(hhtType, "-");
    }

    /** As device(hhtType), the HHT's eshop address set to eshopUrl (a loopback URL turns add-on 5 on; "-" keeps it off). */
    public static MainActivity device(int hhtType, String eshopUrl) {
        cancelTimers();
        SystemConfig.onlineStatus = TransferFromValidationServer.ONLINE_STATUS_NO_INTERNET;   // a fresh process
        MainActivity main = StartTry.startMain();
        Dialog stop = ShadowDialog.getLatestDialog();            // the check's dialog, left behind
        if (stop != null) stop.dismiss();

        GlobalSettings g = SystemConfig.globalSettings;         // as pozitiveAnswer's GLOBAL block
        g.setLanguage("cs");
        g.setFirm("Test firm");
        g.setFirmID(1);
        g.setActualAppVersion(BuildConfig.VERSION_CODE);
        g.setFtpServer("127.0.0.1");
        g.setFtpUserName("perseus");
        g.setFtpType(0);
        g.setAddOns(ALL_ON);
        g.setBiUrl("-");
        g.setMJFloatingPoint("kg:3");
        g.setMJFloatingPointDefault(2);
        g.setNewCustomerRequiredFields(ALL_ON);
        g.setFilterItemsAllowed(ALL_ON);
        g.setFilterItemsNames("");
        g.setCustomerContactFunctions("");
        g.setTransactionLimits("");
        g.setAppVersionBeforeUpdate(BuildConfig.VERSION_CODE);   // started before at this version: no first-start-after-update
        g.saveToDb();
        SystemConfig.setOlympTemplatesFolder();

        DefaultUserSettings d = SystemConfig.defaultUserSettings;   // template names, as the settings block
        d.setTemplateCustomer("customer_adapter_2");
        d.setTemplateSellPlace("sell_place_adapter_2");
        d.setTemplateOrderHistory("order_history_adapter_2");
        d.setTemplateOrder("item_adapter_2");
        d.setTemplateOrderHistoryDet("item_history_adapter_2");
        d.setTemplateOffer("item_offer_adapter");
        d.setTemplateStock("stock_adapter");
        d.setTemplateTask("task_adapter");
        d.setTemplateOrderDet("order_det_adapter");
        d.setTemplateManagementDiaryHistory("management_diary_adapter");
        d.setTemplateMdWorkHistory("md_work_adapter");
        d.setTemplateCustomerContacts("customer_contact_adapter");
        d.setTemplateElAddress("el_address_adapter");
        d.setTemplateNotification("notification_adapter");
        d.setTemplateDim("dim_adapter");
        d.saveToDb();

        hht(HHT, hhtType, true, eshopUrl);
        for (String type : new String[]{"O", "2", "S", "I", "N"}) new OlympDocNumber(type, HHT, 0).saveToDb();
        templates();
        return main;
    }

    /** Writes the OlympHHT row of hhtID as pozitiveAnswer leaves it (colour #303F9F, all add-ons on), active or not; returns it. */
    public static OlympHHT hht(int hhtID, int type, boolean active, String eshopUrl) {
        OlympHHT o = new OlympHHT();
        o.loadPerHhcID(hhtID);
        o.setHhtID(hhtID);
        o.setType(type);
        o.setActive(active);
        o.setColor("#303F9F");
        o.setAccountSystem("CZ");
        o.setEshopUrl(eshopUrl);
        o.setEshopUrlTest(eshopUrl);
        o.setEshopUserName("perseus");
        o.setEshopUserPassword("perseus");
        o.setAddOns(ALL_ON);
        o.setAddOnsStock(ALL_ON);
        o.setNotifications(ALL_ON);
        o.setNewCustomerUsage(OlympHHT.NEW_CUSTOMER_PERMITTED);
        o.saveToDb();
        return o;
    }

    /** Writes a PROGRAM, default and active HeaderLayoutTemplate per list layout, named after it, with a HeaderTextViewParams row per TextView id of the layout. */
    static void templates() {
        for (String[] t : TEMPLATES) {
            new HeaderLayoutTemplate(100, 10, 0, t[0], true, true, "PROGRAM", t[0], t[1] + t[2], true).saveToDb();
            int id = new HeaderLayoutTemplate(t[0], "PROGRAM").getID();
            // the row's ids, and the list header's under the row's prefix (the keys the screens read); the header's are the sortable ones
            java.util.Map<String, Boolean> keys = new java.util.TreeMap<>();
            for (Field f : R.id.class.getFields()) {
                if (f.getName().startsWith(t[1].replace("Adapter", "Header"))) keys.put(t[1] + f.getName().substring(t[1].length() - 1), true);
            }
            boolean noHeader = keys.isEmpty();
            for (Field f : R.id.class.getFields()) {
                if (f.getName().startsWith(t[1])) keys.putIfAbsent(f.getName(), noHeader);
            }
            int k = 0;
            for (java.util.Map.Entry<String, Boolean> key : keys.entrySet()) {
                new HeaderTextViewParams(key.getKey(), id, "000000", 12, false, 1, (k / 10) * 10, (k % 10) * 10, 10, 10, true, key.getValue()).saveToDb();
                k++;
            }
        }
    }

    /** Cancels the java.util.Timers an earlier test of the class left running (the daily menu's never ends), as Timer.cancel does. */
    static void cancelTimers() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
            try {
                Field q = t.getClass().getDeclaredField("queue"), more = t.getClass().getDeclaredField("newTasksMayBeScheduled");
                q.setAccessible(true);
                more.setAccessible(true);
                Object queue = q.get(t);
                synchronized (queue) {
                    more.setBoolean(t, false);
                    java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device on Wi-Fi (on) or with no network (off), as Android's connectivity service reports it. */
    public static void wifi(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(on
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts LoginActivity as MainActivity's offline runPerseus does (EXTRA-INTERNET-CONNECTED false). */
    public static LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent().putExtra("EXTRA-INTERNET-CONNECTED", false));
    }

    /** device(hhtType), then a real login as driver DRIVER; returns the DailyMenuActivity it starts (start CustomersActivity yourself to go there). */
    public static DailyMenuActivity login(int hhtType) {
        device(hhtType);
        return login(loginScreen(), DRIVER);
    }

    /** Enters the driver number, presses bt_login_ok and starts the DailyMenuActivity the login starts; null if it starts none. */
    public static DailyMenuActivity login(LoginActivity login, String driver) {
        ((EditText) login.findViewById(R.id.et_driver)).setText(driver);
        login.findViewById(R.id.bt_login_ok).performClick();
        Intent intent = next(DailyMenuActivity.class);
        return intent == null ? null : start(DailyMenuActivity.class, intent);
    }

    /** Creates, starts and resumes an activity of the class with the intent (its component set here), the main looper idled. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);      // as StartTry.startMain: MainActivity's handler would end the JVM
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next started intent aimed at the class, earlier others dropped; waits up to 2 s for one started off the main thread; null if none. */
    public static Intent next(Class<?> cls) {
        for (int wait = 0; wait < 40; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
            }
            try { Thread.sleep(50); } catch (InterruptedException e) { return null; }
        }
        return null;
    }

    /** The texts of the latest dialog if it shows (title, message, buttons, custom views), else an empty list. */
    public static List<String> dialogTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? StartTry.texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE/NEUTRAL/NEGATIVE) of the latest dialog. */
    public static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
