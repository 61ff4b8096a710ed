/*
 * Sends a message to the java.util.logging logger named by the tag. It logs at INFO when the level
 * equals OkHttp's Platform.INFO.
 */
package com.yc.drvingtrain.ydj.mode.interceptor.logging;

import okhttp3.internal.platform.Platform;

class LoggingHelper {
    protected LoggingHelper() {
        throw new UnsupportedOperationException();
    }

    static void log(int log_level, String tag_name, String log_msg) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag_name);
        switch (log_level) {
            case Platform.INFO:
                logger.log(java.util.logging.Level.INFO, log_msg);
                break;
            // Every other level, including any unknown value, is logged at WARNING.
            default:
                logger.log(java.util.logging.Level.WARNING, log_msg);
        }
    }
}
