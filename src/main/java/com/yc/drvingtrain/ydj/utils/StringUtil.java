package com.yc.drvingtrain.ydj.utils;

import java.text.ParseException;

/**
 * 字符串工具，委托给 DateTimeUtil
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        return DateTimeUtil.isBlank(str);
    }

    /**
     * 把 inPattern 格式的 date 转成 outPattern 格式；无法解析时返回 ""
     */
    public static String formatDate(String date, String inPattern, String outPattern) {
        try {
            return DateTimeUtil.getTime(date, inPattern, outPattern);
        } catch (ParseException e) {
            return "";
        }
    }
}
