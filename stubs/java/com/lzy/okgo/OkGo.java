// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: the shared client and entry points.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Starts at 0 retries in this stub, while OkGo's default is 3.
     */
    private int retryCount;
    private Handler delivery;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        delivery = new Handler(Looper.getMainLooper());
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public Context getContext() {
        // Gives null before init in this stub, where OkGo throws an exception that asks for init
        // to be called first.
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Cancels the running and queued calls of the requests sent with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : okHttpClient.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** Posts to the main thread, in order. */
    public void runOnUiThread(Runnable runnable) {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        delivery.post(runnable);
    }
}
