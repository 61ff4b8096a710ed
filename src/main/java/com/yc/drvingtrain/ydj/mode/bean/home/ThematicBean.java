/*
 * Response with question counts grouped two ways, by media (animate, picture, text) and by answer
 * form (single, multi, judge), plus a list of question types each with its own count.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

public class ThematicBean extends BaseBean {


    public DataBean data;


    public static class DataBean {

        public TypeQuesCountsBean typeQuesCounts;
        public ContentQuesCountsBean contentQuesCounts;
        public List<QuesTypeBean> quesType;


        public static class TypeQuesCountsBean {

            public int animateCount;
            public int picCount;
            public int textCount;
        }

        public static class ContentQuesCountsBean {

            public int singleCount;
            public int multiCount;
            public int judgeCount;
        }

        public static class QuesTypeBean {

            /**
             * secondname is lower-case here but SecondName in CityListBean; names are
             * case-sensitive, so the two are distinct keys.
             */
            public String secondname;
            public String SecondMark;
            public int counts;
        }
    }
}
