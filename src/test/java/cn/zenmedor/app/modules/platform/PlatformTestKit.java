package cn.zenmedor.app.modules.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenmedor.app.TestSupport;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** View queries shared by the platform tests, and the platform data put back as seeded. */
final class PlatformTestKit {
    private PlatformTestKit() {
    }

    /**
     * The seed's platform section replaces what earlier tests changed, and taps work again (the
     * bound click listeners ignore taps until a main-looper task of an earlier test has run).
     */
    static void resetData() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        try (Reader in = new FileReader(System.getProperty("stub.seed", "stubs/server/seed.json"))) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            TestSupport.server().root.add("platform", seed.get("platform"));
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown text under the screen. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The list once it shows the text. */
    static RecyclerView list(Activity a, int id, String text) throws Exception {
        TestSupport.idleUntil(() -> texts(a).contains(text));
        return a.findViewById(id);
    }

    /** Data rows of a BaseQuickAdapter list. */
    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static void tapRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the last row, whose showing asks for the next page. */
    static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The first view of a type under the root. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view with this text. */
    static TextView shown(Activity a, String text) {
        return shown(a.getWindow().getDecorView(), text);
    }

    private static TextView shown(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest view around it that takes taps. */
    static void tapText(View root, String text) {
        idle();
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The nearest enclosing view of a type. */
    static <T> T around(View v, Class<T> type) {
        while (!type.isInstance(v)) v = (View) v.getParent();
        return type.cast(v);
    }

    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        return null;
    }
}
