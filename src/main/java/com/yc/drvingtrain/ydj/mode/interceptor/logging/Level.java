package com.yc.drvingtrain.ydj.mode.interceptor.logging;

public enum Level {
    /**
     * 不输出
     */
    NONE,
    /**
     * 打印基本请求/响应
     */
    BASIC,
    /**
     * BASIC基础上加上请求头信息
     */
    HEADERS,
    /**
     * HEADERS 基础上加请求体
     */
    BODY
}
