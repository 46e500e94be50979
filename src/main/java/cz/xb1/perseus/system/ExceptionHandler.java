/*
 * Handles any uncaught exception for one activity by logging the recursive stack trace through the
 * logging helpers, then scheduling the splash screen to relaunch the app, then finishing the
 * activity and ending the process. The relaunch is scheduled before exit because the system holds
 * the alarm, so it fires after this process is gone.
 */
package cz.xb1.perseus.system;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cz.xb1.perseus.activity.SplashActivity;

public class ExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private Context context;

    public ExceptionHandler(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.appendLog("Odchycena chyba v aktivite "+activity.getLocalClassName()+"\n"+ SystemFunctions.getInstance().getRecursiveStackTrace(e));
        SystemFunctions.printCommentSys("Odchycena chyba v aktivite "+activity.getLocalClassName()+"\n"+ SystemFunctions.getInstance().getRecursiveStackTrace(e));
        SystemFunctions.printComment("Chyba v > "+t.getName() +" > "+e.getLocalizedMessage() +" > "+e.getMessage());
        // restart the app through the splash screen shortly after the crash
        Intent intent = new Intent(activity, SplashActivity.class);
        // Marks the relaunch intent as a crash restart.
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The pending intent can fire only once, and newer Android versions require an explicit
        // mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 100 ms after the current wall-clock time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        activity.finish();
        System.exit(2);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
