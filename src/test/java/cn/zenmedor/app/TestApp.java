package cn.zenmedor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

import bolts.Task;
import cn.zenmedor.app.app.App;

/**
 * The app's own Application for the tests (robolectric.properties). At each test's end it stops the
 * requests in flight and the IM session's poll, then lets the background work still running hand its
 * answers to this test's screens, so that none reaches the main looper while the next test's app is made.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        TIMManager.getInstance().logout(null);
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 3000;
        long quietSince = System.currentTimeMillis();
        try {
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 100) {
                if (busy(OkGo.getInstance().getOkHttpClient().dispatcher().executorService())
                        || busy(Task.BACKGROUND_EXECUTOR) || !main.isIdle()) {
                    main.idle();
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(5);
            }
        } catch (Throwable e) {
            // A screen the test left in a broken state: what it still had queued is dropped with it.
        }
    }

    private static boolean busy(Executor executor) {
        return executor instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) executor).getActiveCount() > 0;
    }
}
