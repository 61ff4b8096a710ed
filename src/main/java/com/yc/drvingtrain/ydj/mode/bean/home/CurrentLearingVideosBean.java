/*
 * Wraps one data object carrying only coursePath; getData must be null-checked before the path is
 * read.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 当前待学习的视频课件（student/currentLearningVideos.do），data 为空表示已全部学完
 */
public class CurrentLearingVideosBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 课件视频标识，与课件列表的 CoursePath 对应
         */
        private String coursePath;

        public String getCoursePath() {
            return coursePath;
        }
    }
}
