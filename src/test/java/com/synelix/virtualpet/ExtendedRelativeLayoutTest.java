/*
 * Checks that ExtendedRelativeLayout keeps touches for itself. A child that covers the touch point
 * gets none of a down, move and up gesture, and the layout's own listener sees all three. The
 * layout is measured and laid out by hand at 200 by 200, so the child's 100 by 100 bounds contain
 * the touch points.
 */
package com.synelix.virtualpet;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtendedRelativeLayoutTest {

    @Test
    public void layoutTakesEveryTouchFromItsChild() {
        UnityPlayerActivity activity = GameRun.start();
        List<String> touched = new ArrayList<String>();
        ExtendedRelativeLayout layout = new ExtendedRelativeLayout(activity);
        View child = new View(activity);
        layout.addView(child, 100, 100);
        // Each listener records the event and consumes it; add already returns true, and || true
        // only makes the lambda's result a boolean.
        child.setOnTouchListener((view, event) -> touched.add("child") || true);
        layout.setOnTouchListener((view, event) -> touched.add("layout " + event.getActionMasked()) || true);
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 60, 0));
        // 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP in dispatch order; no "child"
        // entry means that the layout took every event.
        assertEquals(Arrays.asList("layout 0", "layout 2", "layout 1"), touched);
    }
}
