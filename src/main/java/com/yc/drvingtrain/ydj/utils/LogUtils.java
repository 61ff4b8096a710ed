/*
 * Logs at error level; a null message is logged as the text "null".
 */
package com.yc.drvingtrain.ydj.utils;

import android.util.Log;

/**
 * Logcat 日志
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
