package cz.xb1.perseus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cz.xb1.perseus.activity.CustomersActivity;
import cz.xb1.perseus.activity.DailyMenuActivity;
import cz.xb1.perseus.activity.DocumentNumbersActivity;
import cz.xb1.perseus.activity.LoginActivity;
import cz.xb1.perseus.activity.OrderActivity;
import cz.xb1.perseus.activity.VisitActivity;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The screens on a phone of 360 by 740 dp, drawn with native graphics, walked by touch from the sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Each shown text has a size and a ground of another colour; each shown control, scrolled to, lies
     * on the screen and takes a touch at its centre (the touch is cancelled, so nothing runs). The
     * columns of a list header are placed by its template, so only their colours are checked here.
     */
    static void check(Activity a, View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = a.getClass().getSimpleName() + " " + (v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId()));
        boolean header = v.getParent() instanceof View && ((View) v.getParent()).getId() != View.NO_ID
                && v.getResources().getResourceEntryName(((View) v.getParent()).getId()).endsWith("_header");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            assertTrue(name + " has no size", header || v.getWidth() > 0 && v.getHeight() > 0);
            Integer ground = ground(v);
            assertTrue(name + " lies on a see-through window", ground == null || Color.alpha(ground) > 0);
            assertTrue(name + " has the colour of its ground", ground == null || contrast(((TextView) v).getCurrentTextColor(), ground) >= 2);
        }
        if (v.hasOnClickListeners() && v.isEnabled()) {
            assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
            Rect at = place(v), screen = new Rect(0, 0, a.getWindow().getDecorView().getWidth(), a.getWindow().getDecorView().getHeight());
            assertTrue(name + " lies off the screen", screen.contains(at));
            long t = SystemClock.uptimeMillis();
            press(a, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
            boolean reached = v.isPressed();
            press(a, MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            assertTrue(name + " is not reached by a touch", reached);
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(a, ((ViewGroup) v).getChildAt(i));
        }
    }

    /** The view's rectangle in the window, its scrolling parents scrolled to it first. */
    static Rect place(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Hands the touch event to the window, as the screen does, and lets the tap timeout pass. */
    static void press(Activity a, MotionEvent event) {
        a.getWindow().getDecorView().dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));   // a press inside a scrolling parent shows after the tap timeout
    }

    /** The colour the view is drawn on: the nearest plain colour behind it, the window's included; null behind a picture. */
    static Integer ground(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable d = p.getBackground();
            if (d == null || d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) == 0 && p != v.getRootView()) continue;
            return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : null;
        }
        return null;
    }

    /** The first TextView under v that shows the text. */
    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The contrast ratio of two colours (WCAG): 1 for the same colour, 21 for black on white. */
    static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    static double luminance(int c) {
        double[] rgb = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    /** Checks the whole window of the screen; returns the screen. */
    static <T extends Activity> T checked(T a) {
        check(a, a.getWindow().getDecorView());
        return a;
    }

    /** Touches the control (down and up at its centre), lets a second of frames pass, and starts the screen of the class that it starts (none if null). */
    static <T extends Activity> T touch(Activity a, View v, Class<T> next) {
        Rect r = place(v);
        long t = SystemClock.uptimeMillis();
        press(a, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        press(a, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        View window = a.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {      // the screen's frames for a second: a drawer slides on as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(screen);
        }
        if (next == null) return null;
        Intent intent = Behind.next(next);
        assertNotNull(next.getSimpleName() + " is not started by a touch", intent);
        return Behind.start(next, intent);
    }

    /** Sign-in, the daily menu's drawer and its document numbers (a screen over a see-through window), then the customer list, a visit and its order. */
    @Test
    public void signInToAnOrderByTouch() {
        VisitsTest.login(0, "-");
        VisitsTest.customer("100", "Alfa");
        LoginActivity login = checked(Behind.loginScreen());
        ((EditText) login.findViewById(R.id.et_driver)).setText(Behind.DRIVER);
        DailyMenuActivity menu = checked(touch(login, login.findViewById(R.id.bt_login_ok), DailyMenuActivity.class));
        Toolbar bar = menu.findViewById(R.id.tb_dailyMenu);
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) touch(menu, bar.getChildAt(i), null);
        NavigationView drawer = menu.findViewById(R.id.nv_dailyMenu);
        check(menu, drawer);
        String item = drawer.getMenu().findItem(R.id.mnu_menu_daily_documentNumbers).getTitle().toString();
        checked(touch(menu, withText(drawer, item), DocumentNumbersActivity.class));
        CustomersActivity customers = checked(touch(menu, menu.findViewById(R.id.bt_dailyMenu_Visit), CustomersActivity.class));
        ListView rows = customers.findViewById(R.id.lv_customers);
        VisitActivity visit = checked(touch(customers, rows.getChildAt(0), VisitActivity.class));
        checked(touch(visit, visit.findViewById(R.id.bt_visit_orderSimple), OrderActivity.class));
    }
}
