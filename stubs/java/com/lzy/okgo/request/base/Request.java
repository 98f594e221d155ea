// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: a request built by chained calls, run over OkHttp.
package com.lzy.okgo.request.base;

import android.content.Context;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    private volatile okhttp3.Call call;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request this one stands for. */
    public abstract okhttp3.Request buildRequest();

    /** Runs the request on the calling thread (retried as OkGo's retry count says). */
    public okhttp3.Response execute() throws IOException {
        okhttp3.Request request = buildRequest().newBuilder().tag(tag).build();
        for (int i = 0; ; i++) {
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(request);
                return call.execute();
            } catch (IOException e) {
                if (call.isCanceled() || i >= OkGo.getInstance().getRetryCount()) throw e;
            }
        }
    }

    /**
     * onStart on the main thread, then the call and convertResponse on OkHttp's thread, then onSuccess,
     * onCacheSuccess or onError and finally onFinish, posted to the main thread. A non-2xx answer is an error.
     */
    public void execute(final Callback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onStart(this);
        else OkGo.getInstance().runOnUiThread(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> run(callback));
    }

    private void run(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Context app = okGo.getContext();
        String cacheKey = null;
        okhttp3.Response raw = null;
        try {
            cacheKey = urlWithParams().toString();
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) deliverCache(callback, cacheKey);
            raw = execute();
            if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
            if (cacheMode != CacheMode.NO_CACHE) raw = saveCache(cacheKey, raw);
            Response<T> response = new Response<>(callback.convertResponse(raw), raw, null);
            post(app, () -> callback.onSuccess(response));
        } catch (Throwable e) {
            // A request cancelled by its tag (the screen is gone) reports nothing, as OkGo does.
            if (call != null && call.isCanceled()) return;
            if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE || cacheKey == null || !deliverCache(callback, cacheKey)) {
                Response<T> response = new Response<>(null, raw, e);
                post(app, () -> callback.onError(response));
            }
        } finally {
            if (raw != null) raw.close();
            if (call == null || !call.isCanceled()) post(app, callback::onFinish);
        }
    }

    /** Posts to the main thread, unless the app was initialised again meanwhile (its screens are gone). */
    private static void post(Context app, Runnable runnable) {
        OkGo.getInstance().runOnUiThread(() -> {
            if (OkGo.getInstance().getContext() == app) runnable.run();
        });
    }

    /** The url with the parameters in its query; also the cache key. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build();
    }

    private File cacheFile(String key) throws Exception {
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        return new File(new File(OkGo.getInstance().getContext().getCacheDir(), "okgo"), name.toString());
    }

    /** Stores the answer's code, message, type and body; returns the answer with its body buffered. */
    private okhttp3.Response saveCache(String key, okhttp3.Response raw) throws Exception {
        ResponseBody body = raw.body();
        MediaType type = body == null ? null : body.contentType();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        File file = cacheFile(key);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(raw.code());
            out.writeUTF(raw.message());
            out.writeUTF(type == null ? "" : type.toString());
            out.write(bytes);
        }
        return raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
    }

    /** Converts the stored answer for key and posts onCacheSuccess; false when there is none or it does not convert. */
    private boolean deliverCache(Callback<T> callback, String key) {
        okhttp3.Response raw;
        try {
            File file = cacheFile(key);
            if (!file.isFile()) return false;
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int code = in.readInt();
                String message = in.readUTF();
                String type = in.readUTF();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                raw = new okhttp3.Response.Builder().request(buildRequest()).protocol(Protocol.HTTP_1_1)
                        .code(code).message(message)
                        .body(ResponseBody.create(type.isEmpty() ? null : MediaType.parse(type), bytes.toByteArray()))
                        .build();
            }
            Response<T> response = new Response<>(callback.convertResponse(raw), raw, null);
            OkGo.getInstance().runOnUiThread(() -> callback.onCacheSuccess(response));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
