// Stand-in for OkServer (com.lzy.okserver), written from the app's callers: the download queue, keyed by tag.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final XExecutor executor = new XExecutor(3);
    private String folder = new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    /** The task of this tag, or a new one that downloads request into the folder (not saved or started yet). */
    public static DownloadTask request(String tag, Request<?, ? extends Request> request) {
        synchronized (INSTANCE.taskMap) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request, INSTANCE.folder);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** The tasks of these stored records, reusing the ones already in the queue. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        synchronized (INSTANCE.taskMap) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public void startAll() {
        for (DownloadTask task : getTasks()) task.start();
    }

    public void pauseAll() {
        // Tasks are paused in the order they were added. OkServer pauses the waiting tasks before
        // the loading ones. Here, a thread freed by pausing an earlier loading task can start a
        // task that is still waiting, and the loop then pauses that task in turn.
        for (DownloadTask task : getTasks()) task.pause();
    }

    public void removeAll() {
        for (DownloadTask task : getTasks()) task.remove();
    }

    public void removeTask(String tag) {
        synchronized (taskMap) {
            taskMap.remove(tag);
        }
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.removeOnAllTaskEndListener(listener);
    }

    private List<DownloadTask> getTasks() {
        synchronized (taskMap) {
            return new ArrayList<>(taskMap.values());
        }
    }
}
