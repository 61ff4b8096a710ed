/*
 * Writes a message to standard output through System.out.println.
 */
package com.yc.drvingtrain.ydj.utils;

/**
 * 输出到标准输出的调试日志
 */
public class LogUtil {

    public static void systemOut(String msg) {
        System.out.println(msg);
    }
}
