package com.talleza.lcd.utils;

import android.util.Log;

/**
 * 调试日志：只输出到 logcat，不写文件（写文件用 LogUtil）。
 */
public class Logs {

    private static final String TAG = "Logs";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
