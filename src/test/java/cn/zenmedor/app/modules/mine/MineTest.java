package cn.zenmedor.app.modules.mine;

import static cn.zenmedor.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zenmedor.app.R;
import cn.zenmedor.app.TestSupport;
import cn.zenmedor.app.modules.main.activity.MainActivity;
import cn.zenmedor.app.modules.mine.fragment.MineFragment;
import stubserver.Store;

/** The Mine tab, a member's home page and the account screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    static Store store;

    @BeforeClass
    public static void server() throws Exception {
        store = TestSupport.server();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Mine tab (page 3) of the main screen. */
    static View mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        v.performClick();
        idle();
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void MINEB_1_ownSummary() throws Exception {
        TestSupport.login("student01", "654321");
        View tab = mineTab();
        idleUntil(() -> "小王".equals(text(tab, R.id.tv_name)));
        assertEquals("普通会员", text(tab, R.id.tv_level));
        assertEquals("138****0002", text(tab, R.id.tv_tel));
        assertEquals("1", text(tab, R.id.tv_thumbs_up));
    }
}
