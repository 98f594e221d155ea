/*
 * A static holder that logs an error with its throwable under one fixed tag; its private
 * constructor blocks instances.
 */
package cn.zenmedor.app.widget.player;

import android.util.Log;

/**
 * 播放器的日志
 */
class LogUtil {
    private static final String TAG = "NiceVideoPlayer";

    private LogUtil() {
    }

    static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
