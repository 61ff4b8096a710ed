/*
 * Learning-start response: data is a list of courseware entries, each with its ids, the video file
 * id, a name, total length and resume position in seconds.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 开始学习（student/startLearning.do）：未学完的课件播放列表
 */
public class StartLearningBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and chapterId are ints while courseId and coursePath are strings, so convert with
         * care when matching them against other responses.
         */
        private int id;
        private int chapterId;
        private String courseId;
        /**
         * 点播文件 id
         */
        private String coursePath;
        /**
         * 课件名称
         */
        private String courseware;
        /**
         * 课件总时长（秒）
         */
        private int playTime;
        /**
         * 上次播放到的位置（秒）
         */
        private int playPoint;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCoursePath() {
            return coursePath;
        }

        public String getCourseware() {
            return courseware;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getPlayPoint() {
            return playPoint;
        }

        /**
         * playPoint is the only field with a setter, so the screen can record progress in place;
         * against playTime, a playPoint of 300 in a 600-second course means half of it is watched.
         */
        public void setPlayPoint(int playPoint) {
            this.playPoint = playPoint;
        }
    }
}
