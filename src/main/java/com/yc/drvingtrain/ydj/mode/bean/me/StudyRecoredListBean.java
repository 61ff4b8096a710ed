/*
 * Study-record response grouped two levels deep: data is a list of named groups, and each group's
 * value is a list of studied courseware entries with the subject, train type, start time string
 * and duration.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 视频学习记录（student/getVideoRecordListV2.do）：按分组（name）列出学习过的课件（value）
 */
public class StudyRecoredListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * value may be null for a group; check it before counting or showing entries.
         */
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private String courseware;
            private int subject;
            private String trainType;
            /**
             * yyyy-MM-dd HH:mm:ss
             */
            private String playTime;
            /**
             * 学习时长（秒）
             */
            private int playbackDuration;

            public String getCourseware() {
                return courseware;
            }

            public int getSubject() {
                return subject;
            }

            public String getTrainType() {
                return trainType;
            }

            public String getPlayTime() {
                return playTime;
            }

            /**
             * playbackDuration is in seconds, so 3725 reads as 1 h 2 min 5 s: 3725 / 3600 = 1 with
             * 125 left, then 125 / 60 = 2 with 5 left.
             */
            public int getPlaybackDuration() {
                return playbackDuration;
            }
        }
    }
}
