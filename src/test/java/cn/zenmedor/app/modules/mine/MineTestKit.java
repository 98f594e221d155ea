/*
 * Static helpers for Robolectric view tests: a click with the main looper drained on both sides,
 * reading a text view of an activity, and a depth-first search for a shown TextView whose text
 * matches exactly.
 */
package cn.zenmedor.app.modules.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shared steps of the mine tests: clicking, finding texts. */
public final class MineTestKit {
    private MineTestKit() {
    }

    /**
     * Idling first runs work already queued on the main looper. Idling after runs what the click
     * posted, so a caller can assert on the result at once.
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        // Throws a NullPointerException if the id is not in the activity, and a ClassCastException
        // if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first visible view under v showing exactly this text, or null. */
    public static View find(View v, String text) {
        // Children are searched depth-first in index order. isShown() also requires every ancestor
        // to be visible and attached, so a matching view inside a hidden parent is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
