/*
 * Trims a full date-time string to its date part for list display; a parse failure returns the
 * original string so the row still shows something.
 */
package com.yc.drvingtrain.ydj.utils;

import java.text.ParseException;

/**
 * 列表里的日期显示
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 "yyyy-MM-dd"；null 为 ""，其它无法解析的内容原样返回
     */
    public static String getDate6(String dateTime) {
        // null is handled before parsing so the list never shows the word null.
        if (dateTime == null) {
            return "";
        }
        try {
            return DateTimeUtil.getTime(dateTime, DateTimeUtil.DATE_FORMAT_NORMAL, DateTimeUtil.DATE_FORMAT_YYMMDD);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
