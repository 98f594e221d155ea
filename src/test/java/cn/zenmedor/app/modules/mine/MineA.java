package cn.zenmedor.app.modules.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.start.presenter.LoginPresenter;
import cn.zenmedor.app.modules.start.viewfeatures.LoginView;
import cn.zenmedor.app.TestSupport;
import stubserver.Store;

/** Shared steps of the mine area A tests: server, login through the app, waiting, finding texts. */
public final class MineA {
    private MineA() {
    }

    public static Store server() throws Exception {
        return TestSupport.server();
    }

    public static void waitFor(BooleanSupplier c) throws Exception {
        TestSupport.idleUntil(c);
    }

    /** Logs in through the app's LoginPresenter; returns the saved login member. */
    public static Member login(String userName, String password) throws Exception {
        return TestSupport.login(userName, password);
    }

    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first visible view under v showing exactly this text, or null. */
    public static View find(View v, String text) {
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
