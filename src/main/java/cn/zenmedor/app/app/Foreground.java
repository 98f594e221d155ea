/*
 * A start/stop counter: each onActivityStarted adds one and each onActivityStopped takes one away,
 * so isForeground is true from the first start until the last stop; the other callbacks are left
 * empty.
 */
package cn.zenmedor.app.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started screens (registered by App), so the app is in the foreground while one is.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static final Foreground instance = new Foreground();

    /**
     * Starts at 0; when one screen opens another, the new screen starts before the old one stops,
     * so the count stays above 0.
     */
    private int started;

    public static Foreground getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
