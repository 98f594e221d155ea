// Stand-in for OkServer (com.lzy.okserver), written from the app's callers: one download into the folder, resumable with a Range header.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    public final Progress progress;

    private final Request<?, ? extends Request> request;
    /** Touched on the main thread only. */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<?, ? extends Request> request, String folder) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        HttpUrl url = HttpUrl.parse(request.getUrl());
        List<String> segments = url == null ? new ArrayList<>() : url.pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // The file name is fixed here, before any answer arrives: it is the url's last path
        // segment, or a UUID made from the tag when there is none. OkServer can take the name from
        // the answer's headers when the download runs.
        progress.fileName = name.isEmpty() ? UUID.nameUUIDFromBytes(tag.getBytes()).toString() : name;
        progress.filePath = new File(folder, progress.fileName).getAbsolutePath();
        progress.date = System.currentTimeMillis();
    }

    /** A task from a stored record; one that was running when the app stopped is paused. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        // A restored task sends a plain GET of the stored url, so no headers or parameters of the
        // first request come along. OkServer keeps the request itself in the stored record and
        // reuses it.
        request = OkGo.get(progress.url);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Replaces the listener with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    /** Queues a stopped, paused or failed task, or a finished one whose file is gone. */
    public void start() {
        synchronized (this) {
            int status = progress.status;
            if (status == Progress.WAITING || status == Progress.LOADING) return;
            if (status == Progress.FINISH && new File(progress.filePath).isFile()) return;
            progress.status = Progress.WAITING;
            progress.exception = null;
            save();
        }
        post(listener -> listener.onProgress(progress));
        OkDownload.getInstance().getExecutor().execute(this);
    }

    public void pause() {
        synchronized (this) {
            int status = progress.status;
            if (status != Progress.WAITING && status != Progress.LOADING) return;
            progress.status = Progress.PAUSE;
            save();
        }
        Call running = call;
        if (running != null) running.cancel();
        post(listener -> listener.onProgress(progress));
    }

    public void remove() {
        remove(false);
    }

    /** Drops the task and its record; the downloaded file goes too when asked. */
    public DownloadTask remove(boolean isDeleteFile) {
        synchronized (this) {
            progress.status = Progress.NONE;
            DownloadManager.getInstance().delete(progress.tag);
        }
        Call running = call;
        if (running != null) running.cancel();
        OkDownload.getInstance().removeTask(progress.tag);
        if (isDeleteFile) new File(progress.filePath).delete();
        post(listener -> listener.onRemove(progress));
        return this;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        post(listener -> listener.onStart(progress));
        File file = new File(progress.filePath);
        try {
            long start = file.isFile() ? file.length() : 0;
            okhttp3.Request.Builder builder = request.buildRequest().newBuilder();
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                if (response.code() != 206) start = 0;
                ResponseBody body = response.body();
                if (body == null) throw new IOException("empty body");
                progress.begin(start, body.contentLength() < 0 ? -1 : start + body.contentLength());
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    for (int n; progress.status == Progress.LOADING && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        if (progress.add(n) && saveIfLoading()) post(listener -> listener.onProgress(progress));
                    }
                }
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) return;
                progress.finish();
                progress.status = Progress.FINISH;
                save();
            }
            post(listener -> {
                listener.onProgress(progress);
                listener.onFinish(file, progress);
            });
        } catch (Exception e) {
            synchronized (this) {
                if (progress.status != Progress.LOADING) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
                save();
            }
            post(listener -> {
                listener.onProgress(progress);
                listener.onError(progress);
            });
        } finally {
            call = null;
        }
    }

    private synchronized boolean saveIfLoading() {
        if (progress.status != Progress.LOADING) return false;
        save();
        return true;
    }

    private void post(Each each) {
        OkGo.getInstance().runOnUiThread(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners.values())) each.on(listener);
        });
    }

    private interface Each {
        void on(DownloadListener listener);
    }
}
