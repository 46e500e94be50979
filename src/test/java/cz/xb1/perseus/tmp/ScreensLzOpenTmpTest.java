package cz.xb1.perseus.tmp;

import android.app.Activity;
import android.content.Intent;

import cz.xb1.perseus.system.SystemConfig;
import cz.xb1.perseus.structures.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Throwaway (issue 6): opens each L-Z screen and prints what it throws. */
@RunWith(RobolectricTestRunner.class)
public class ScreensLzOpenTmpTest {
    static final Class<?>[] ACTS = {
            cz.xb1.perseus.activity.ListingCustomersActivity.class,
            cz.xb1.perseus.activity.ManagementDiaryDetailActivity.class,
            cz.xb1.perseus.activity.ManagementDiaryHistoryActivity.class,
            cz.xb1.perseus.activity.MdNewEditActivity.class,
            cz.xb1.perseus.activity.MdWorkDetailActivity.class,
            cz.xb1.perseus.activity.MdWorkHistoryActivity.class,
            cz.xb1.perseus.activity.MdWorkReportActivity.class,
            cz.xb1.perseus.activity.MdwNewEditActivity.class,
            cz.xb1.perseus.activity.MenuMainActivity.class,
            cz.xb1.perseus.activity.ModulesActivity.class,
            cz.xb1.perseus.activity.NoteActivity.class,
            cz.xb1.perseus.activity.NotificationDetailActivity.class,
            cz.xb1.perseus.activity.OnlineStatusActivity.class,
            cz.xb1.perseus.activity.OnlineStatusDetailActivity.class,
            cz.xb1.perseus.activity.OrderActivity.class,
            cz.xb1.perseus.activity.OrderFinishActivity.class,
            cz.xb1.perseus.activity.OrderGoodsReceiptActivity.class,
            cz.xb1.perseus.activity.OrderHeaderActivity.class,
            cz.xb1.perseus.activity.OrderHeaderGRReadonlyActivity.class,
            cz.xb1.perseus.activity.OrderHeaderReadonlyActivity.class,
            cz.xb1.perseus.activity.OrderHeaderSimpleEditActivity.class,
            cz.xb1.perseus.activity.OrderHistoryActivity.class,
            cz.xb1.perseus.activity.PaymentTypeActivity.class,
            cz.xb1.perseus.activity.RouteDetailActivity.class,
            cz.xb1.perseus.activity.RoutesActivity.class,
            cz.xb1.perseus.activity.StockActivity.class,
            cz.xb1.perseus.activity.StockMenuActivity.class,
            cz.xb1.perseus.activity.StockOperationsActivity.class,
            cz.xb1.perseus.activity.SystemMenuActivity.class,
            cz.xb1.perseus.activity.TaskDetailActivity.class,
            cz.xb1.perseus.activity.TasksActivity.class,
            cz.xb1.perseus.activity.UserSettingsActivity.class,
            cz.xb1.perseus.activity.UserSettingsScannerActivity.class,
            cz.xb1.perseus.activity.UserSettingsTemplatesActivity.class,
            cz.xb1.perseus.activity.VisitActivity.class,
            cz.xb1.perseus.activity.WeightItemsActivity.class,
            cz.xb1.perseus.activity.WeightItemsKeyboardActivity.class,
            cz.xb1.perseus.activity.WeightItemsMenuActivity.class,
            cz.xb1.perseus.activity.LoginActivity.class
    };

    @Test
    public void openAll() throws Exception {
        java.lang.reflect.Method m = Class.forName("cz.xb1.perseus.StartTry").getDeclaredMethod("startMain");
        m.setAccessible(true);
        m.invoke(null);
        ScreensLzState.prepare();
        String only = System.getProperty("lz.only", "");
        for (Class<?> c : ACTS) {
            if (!only.isEmpty() && !c.getSimpleName().equals(only)) continue;
            ScreensLzState.prepare();
            ScreensLzState.perScreen(c.getSimpleName());
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            ScreensLzState.extras(c.getSimpleName(), i);
            try {
                Robolectric.buildActivity((Class<? extends Activity>) c, i).setup();
                System.out.println("OPEN-OK " + c.getSimpleName());
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StringBuilder sb = new StringBuilder("OPEN-FAIL " + c.getSimpleName() + ": " + r);
                int n = 0;
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("cz.xb1") || n < 2) { sb.append("\n      at ").append(e); if (++n > 8) break; }
                }
                System.out.println(sb);
            }
        }
    }
}
