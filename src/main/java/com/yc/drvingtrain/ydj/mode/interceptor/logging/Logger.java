/*
 * Declares a pluggable log sink taking a level, tag and message, with a DEFAULT instance that
 * forwards to OkHttp's platform logger.
 */
package com.yc.drvingtrain.ydj.mode.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    /**
     * 日志打印
     *
     * @param log_level
     * @param tag_name
     * @param log_msg
     */
    void log(int log_level, String tag_name, String log_msg);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int log_level, String tag_name, String log_msg) {
            // The tag is ignored here, and the null third argument means no throwable is attached
            // to the entry.
            Platform.get().log(log_level, log_msg, null);
        }
    };
}
