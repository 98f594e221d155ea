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
import stubserver.Store;
import stubserver.StubServer;

/** Shared steps of the mine area A tests: server, login through the app, waiting, finding texts. */
public final class MineA {
    private MineA() {
    }

    public static Store server() throws Exception {
        return StubServer.start();
    }

    public static void waitFor(BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's LoginPresenter; returns the saved login member. */
    public static Member login(String userName, String password) throws Exception {
        new LoginPresenter(new LoginView() {
            public void showLoginResult(boolean isSuccess) { }
            public void message(String msg) { }
            public void errorData(boolean isLoadMore) { }
        }).login(userName, password, true);
        waitFor(() -> MemberDaoHelper.queryLoginMember() != null);
        return MemberDaoHelper.queryLoginMember();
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
