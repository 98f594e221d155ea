// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: the state of a download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    private static final long REPORT_INTERVAL = 300;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    /** 0..1; stays 0 while the total size is unknown. */
    public float fraction;
    /** Bytes; -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public volatile int status = NONE;
    public long date;
    public Serializable extra1;
    public transient Throwable exception;

    private transient long lastReportTime;
    private transient long lastReportSize;

    /** A transfer starts at currentSize of totalSize (-1 when unknown). */
    public void begin(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        fraction = totalSize > 0 ? currentSize * 1f / totalSize : 0;
        speed = 0;
        lastReportTime = 0;
    }

    /** Counts n more bytes; true when a report is due (at most every 300 ms). */
    public boolean add(long n) {
        currentSize += n;
        if (totalSize > 0) fraction = Math.min(1f, currentSize * 1f / totalSize);
        long now = System.nanoTime() / 1000000;
        if (lastReportTime == 0) {
            lastReportTime = now;
            lastReportSize = currentSize - n;
        }
        if (now - lastReportTime < REPORT_INTERVAL) return false;
        speed = (currentSize - lastReportSize) * 1000 / (now - lastReportTime);
        lastReportTime = now;
        lastReportSize = currentSize;
        return true;
    }

    public void finish() {
        totalSize = currentSize;
        fraction = 1f;
        speed = 0;
    }

    public Progress copy() {
        Progress copy = new Progress();
        copy.tag = tag;
        copy.url = url;
        copy.filePath = filePath;
        copy.fileName = fileName;
        copy.fraction = fraction;
        copy.totalSize = totalSize;
        copy.currentSize = currentSize;
        copy.speed = speed;
        copy.status = status;
        copy.date = date;
        copy.extra1 = extra1;
        copy.exception = exception;
        return copy;
    }
}
