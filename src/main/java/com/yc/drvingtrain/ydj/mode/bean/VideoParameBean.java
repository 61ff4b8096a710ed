/*
 * Holds a chapter id, a video id, a finish flag and a play point as int or long primitives, so
 * unset values read 0.
 */
package com.yc.drvingtrain.ydj.mode.bean;


public class VideoParameBean extends BaseBean {

    private int chapterid;
    private long videoId;

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }


    /**
     * Declared apart from the ids but handled the same way; playPoint is long like videoId,
     * isFinish is int like chapterid.
     */
    private int isFinish;
    private long playPoint;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public long getPlayPoint() {
        return playPoint;
    }

    public void setPlayPoint(long playPoint) {
        this.playPoint = playPoint;
    }
}
