/*
 * Stores a duration already split into parts; note that the constructor takes them in the order
 * second, minute, hour.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 视频时长（时、分、秒），由 DateTime.secToTime2 生成
 */
public class VideoDuration {

    private int second;
    private int minute;
    private int hour;

    public VideoDuration(int second, int minute, int hour) {
        this.second = second;
        this.minute = minute;
        this.hour = hour;
    }
}
