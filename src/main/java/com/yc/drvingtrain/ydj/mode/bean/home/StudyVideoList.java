/*
 * Response listing study items, each with ids, counts, paths, a status string and timing values.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;


public class StudyVideoList extends BaseBean {



    public List<DataBean> data;

    public static class DataBean {

        public int clicks;
        public String IntCourseware;
        public String CoursePath;
        public String AddTime;
        public String ImagePath;
        public int Changing;
        public int CoursewareType;
        public int curId;
        public String Courseware;
        public int videoId;
        /**
         * studyStatus, Duration and Score are strings here, while VideoListBean holds Duration as
         * an int, so the two need separate handling for that value.
         */
        public String studyStatus;
        public int PlayCount;
        public String Duration;
        public String Score;
    }
}
