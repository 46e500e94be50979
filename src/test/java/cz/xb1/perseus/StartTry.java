package cz.xb1.perseus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.xb1.perseus.system.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start try: launches MainActivity under Robolectric as the launcher does, grants the
 * permissions it asks for, and prints the texts of the dialog or screen it reaches.
 * Run: mvn -q test -Dtest=StartTry
 * The fixed hosts of SystemConfig point at loopback (nothing listens), and the device has no network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTry {

    /** The uncaught-exception handler that the last started MainActivity installed. */
    static Thread.UncaughtExceptionHandler crashHandler;

    /** Launches MainActivity and answers its permission request with "granted". */
    static MainActivity startMain() {
        return startMain(null);
    }

    /** As startMain(); given an Olymp address, the device is online and Olymp and the reachability probe point there. */
    static MainActivity startMain(String olymp) {
        SystemConfig.olympAddress = olymp == null ? "http://127.0.0.1:9/" : olymp;
        SystemConfig.olympAddressStatus = SystemConfig.olympAddress + "status/";
        SystemConfig.CHECK_INTERNET_URL = new String[]{olymp == null ? "http://127.0.0.1:9/" : SystemConfig.olympAddressStatus};
        SystemConfig.olympManualComplete = SystemConfig.olympAddress + SystemConfig.olympManualFolder + SystemConfig.olympManuLName;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (olymp == null) shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);   // 4 GB free

        Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app's ExceptionHandler ends the process (System.exit): kept aside, so that a stray
        // background failure (e.g. a timer left by an earlier test) cannot end the test JVM.
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of every shown TextView (buttons included) under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void start() {
        MainActivity activity = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== MainActivity shows a dialog ===");
            texts(dialog.getWindow().getDecorView()).forEach(System.out::println);
        } else {
            System.out.println("=== MainActivity screen ===");
            texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        }
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) System.out.println("=== started: " + next.getComponent().getClassName() + " ===");
        }
    }
}
