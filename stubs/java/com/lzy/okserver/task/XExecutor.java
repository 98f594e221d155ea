// Stand-in for OkServer (com.lzy.okserver), written from the app's callers: the download thread pool, which tells when it runs dry.
package com.lzy.okserver.task;

import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class XExecutor extends ThreadPoolExecutor {

    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger pending = new AtomicInteger();

    public XExecutor(int threads) {
        super(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "okdownload");
            thread.setDaemon(true);
            return thread;
        });
        allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        pending.incrementAndGet();
        super.execute(command);
    }

    /** When the last queued task ends, each OnAllTaskEndListener hears it on the main thread. */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (pending.decrementAndGet() == 0) {
            OkGo.getInstance().runOnUiThread(() -> {
                for (OnAllTaskEndListener listener : allTaskEndListeners) listener.onAllTaskEnd();
            });
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
