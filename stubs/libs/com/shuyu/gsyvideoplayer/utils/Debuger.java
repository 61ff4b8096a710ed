/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * the player's debug logger. Written from the app's callers. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    private Debuger() {
    }

    public static void printfLog(String log) {
        Log.d(TAG, log);
    }
}
