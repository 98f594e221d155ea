package cn.zenmedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;
import cn.zenmedor.app.modules.start.presenter.LoginPresenter;
import cn.zenmedor.app.modules.start.viewfeatures.LoginView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The one shared test helper: the server stand-in (in-process, once per JVM), a login through the
 * app's own chain, and waiting for answers (OkGo and IM answer on the main looper from other threads).
 * Seed members (stubs/server/seed.json core/members): teacher01 / 123456, student01 / 654321.
 */
public final class TestSupport {
    private TestSupport() {
    }

    private static Application lastApp;

    /**
     * Starts the server stand-in once per JVM and returns its store; the first call of each test
     * (each test has its own Application) puts the store back to the seed data.
     */
    public static Store server() throws Exception {
        Store store = StubServer.start();
        if (RuntimeEnvironment.getApplication() != lastApp) {
            lastApp = RuntimeEnvironment.getApplication();
            store.reset();
            // ButterKnife's tap debounce is static: a re-enable dropped with an earlier test's looper
            // would swallow this test's taps.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Screens of earlier tests stay registered on the default EventBus: start with a new one.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        }
        return store;
    }

    /** Logs in through LoginPresenter (login.do, PaintingUid, IM login) and returns the saved member. */
    public static Member login(String userName, String password) throws Exception {
        server();
        final Boolean[] result = new Boolean[1];
        new LoginPresenter(new LoginView() {
            @Override
            public void showLoginResult(boolean isSuccess) {
                result[0] = isSuccess;
            }

            @Override
            public void message(String msg) {
            }

            @Override
            public void errorData(boolean isLoadMore) {
            }
        }).login(userName, password, true);
        idleUntil(() -> result[0] != null);
        assertTrue("login of " + userName, result[0]);
        return MemberDaoHelper.queryLoginMember();
    }

    /** Adds a new member (password "pw", not VIP) to the server's store and logs it in, for a test of its own. */
    public static Member loginNew(String userName) throws Exception {
        Store store = server();
        synchronized (store) {
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.addProperty("userName", userName);
            m.addProperty("password", "pw");
            m.addProperty("nickName", userName);
            m.addProperty("solicitUserId", store.nextId());
            store.list("core", "members").add(m);
        }
        return login(userName, "pw");
    }

    /** The page at a URL the app opens in a web view (Robolectric's WebView loads none), fetched as the web view would. */
    public static String page(String url) throws Exception {
        try (okhttp3.Response r = OkGo.get(url).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
