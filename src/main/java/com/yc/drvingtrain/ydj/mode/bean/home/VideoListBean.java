/*
 * Response listing course entries with ids, a type, a title string, an image path and a duration.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

public class VideoListBean extends BaseBean {



    public List<DataBean> data;

    public static class DataBean {

        public int Changing;
        public int curId;
        public int CurriculumType;
        public String Curriculum;
        /**
         * Duration is an int here but a String in StudyVideoList.DataBean.
         */
        public int Duration;
        public String ImagePath;
        public String Intcurriculum;
    }
}
