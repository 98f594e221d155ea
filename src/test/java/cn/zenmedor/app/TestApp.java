package cn.zenmedor.app;

import com.lzy.okgo.OkGo;
import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;

import cn.zenmedor.app.app.App;

/**
 * The app's own Application for the tests (robolectric.properties), which at each test's end stops what
 * would still answer its screens: requests in flight and the IM session's poll. Their answers would
 * otherwise reach the main looper while the next test's app is being made.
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
        Object requests = OkGo.getInstance().getOkHttpClient().dispatcher().executorService();
        long end = System.currentTimeMillis() + 2000;
        while (requests instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) requests).getActiveCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
