/*
 * Drives a DragPhotoView with whole touch gestures and counts exit and tap callbacks. A 40 px drag
 * must neither exit nor tap. A gesture with no move counts as one tap. A 200 dp drag exits without
 * also counting as a tap.
 */
package cn.zenmedor.app.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The image previews: dragging the picture far enough down leaves, a short drag springs back, a tap taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragPhotoViewTest {
    /**
     * One-element arrays so the listener lambdas can increment counts held in final fields.
     */
    private final int[] exits = new int[1];
    private final int[] taps = new int[1];

    private DragPhotoView view() {
        DragPhotoView v = new DragPhotoView(RuntimeEnvironment.getApplication());
        v.setOnExitListener((view, x, y, w, h) -> exits[0]++);
        v.setOnTapListener(view -> taps[0]++);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(v);
        return v;
    }

    private static void gesture(DragPhotoView v, float toY) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // When toY equals the start point, no move is sent, so DOWN followed by UP makes a plain
        // tap.
        if (toY != 100) v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void dragFarDownExits_shortDragStays_tapTaps() {
        DragPhotoView v = view();
        gesture(v, 140);
        assertEquals(0, exits[0]);
        gesture(v, 100);
        assertEquals(1, taps[0]);
        // 200 dp converted to pixels at the current density; for example, density 1.5 moves the
        // finger to y = 400.
        gesture(v, 100 + 200 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertEquals(1, exits[0]);
        assertEquals(1, taps[0]);
    }
}
