/*
 * Floating action button that the user can drag inside its parent; a short tap still acts as a
 * click, and a drag to the bottom edge hides it. init registers the button as its own touch
 * listener, so onTouch sees every gesture. ACTION_DOWN records the offset from finger to view,
 * ACTION_MOVE repositions the view and updates willBeRemoved, and ACTION_UP hides or clicks based
 * on those results.
 */
package cz.xb1.perseus.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    private float dX;
    private float dY;
    /**
     * Finger travel under 10 pixels on both axes between down and up counts as a click.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;
    private float downRawX;
    private float downRawY;
    boolean willBeRemoved = false;

    public MovableFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            willBeRemoved = false;
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // Offset between the view's position and the raw touch point, so the button keeps the
            // same spot under the finger while it moves.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;

            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {

            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            View viewParent = (View) view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = event.getRawX() + dX;
            newX = Math.max(0, newX); // Don't allow the FAB past the left hand side of the parent
            newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = event.getRawY() + dY;
            // No bottom clamp: the view may move past the bottom so it can reach the removal zone.
            newY = Math.max(0, newY); // Don't allow the FAB past the top of the parent

            // Dragged into the lower half of the button's height at the bottom edge: mark for removal
            if (newY > parentHeight - viewHeight/2) {
                // Vibrates only on entering the zone, not on every move inside it; e.g. a 1000 px
                // parent and a 100 px button make any newY above 950 the zone.
                if (willBeRemoved == false) SystemFunctions.vibrate(100);
                willBeRemoved = true;
            } else willBeRemoved = false;

            // Zero duration places the view at once on every move event.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true;

        } else if (action == MotionEvent.ACTION_UP) {

            float upRawX = event.getRawX();
            float upRawY = event.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // A release inside the removal zone hides the button, and the click test below still
            // runs.
            if (willBeRemoved) {
                view.setVisibility(View.GONE);
            }

            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click

                return performClick();
            } else { // A drag
                return true;
            }

        } else {
            // Other actions, such as ACTION_CANCEL, go to the normal touch handling.
            return super.onTouchEvent(event);
        }
    }
}
