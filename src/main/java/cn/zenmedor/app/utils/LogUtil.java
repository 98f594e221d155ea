/*
 * Thin wrappers over android.util.Log: the one-argument forms use the fixed tag below, and the
 * two-argument forms pass the caller's tag through.
 */
package cn.zenmedor.app.utils;

import android.util.Log;

/**
 * 日志工具，单参数的方法使用默认 TAG
 */
public class LogUtil {
    private static final String TAG = "zenmedor";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
