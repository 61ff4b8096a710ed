/* Stand-in for OkGo (com.lzy.okgo), which no registry here serves: the one helper the app calls,
 * running a Runnable on the main thread. Written from the app's callers. */
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 网络回调工具：切回主线程执行。
 */
public class HttpUtils {

    private HttpUtils() {
    }

    /** Posts the runnable to the main looper. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
