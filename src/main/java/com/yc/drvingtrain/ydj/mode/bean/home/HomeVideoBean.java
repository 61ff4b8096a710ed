/*
 * Response with one data object grouping several sections: a rule list, three titled lists
 * carrying video fields, an empty learning-data section and video progress counts. Every nested
 * type is a non-static inner class, so each instance keeps a hidden reference to its enclosing
 * instance and can only be created through one, as outer.new Inner(). All of them are
 * Serializable, which this layout requires because serializing an inner instance also writes the
 * enclosing objects it refers to.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HomeVideoBean extends BaseBean implements Serializable {



    public HomeVideoBean1 data;

    public HomeVideoBean1 getData() {
        return data;
    }

    public void setData(HomeVideoBean1 data) {
        this.data = data;
    }

    public class HomeVideoBean1 implements Serializable {

        /**
         * Any section can be null when absent, so each is checked before its list or counts are
         * read.
         */
        public RuleSubtotalsBean ruleSubtotals;
        public DrivingRoomBean drivingRoom;
        public DrivingClassBean drivingClass;
        public AccountNumberBean accountNumber;
        public LearningDataBean learningData;
        public VideoProgress videoProgress;


        public class RuleSubtotalsBean implements Serializable {
            /**
             * Its items carry imagePath but none of the video fields that the other three list
             * types have.
             */
            public List<ListBeanXXX> list;

            public class ListBeanXXX implements Serializable {

                public int moduletype;
                public String author;
                public int clicks;
                public int isPublish;
                public int sort;
                public int iD;
                public String imagePath;
                public String ntitle;
                public String ncontent;
                public String releaseDate;
            }
        }

        public class DrivingRoomBean implements Serializable {

            public int number;
            public String categoryTitle;
            public List<ListBeanXX> list;

            /**
             * Same field set as ListBean in AccountNumberBean, yet the classes are distinct types,
             * so values move between them only by copying field by field.
             */
            public class ListBeanXX implements Serializable {

                public int moduletype;
                public String author;
                public int clicks;
                public int isPublish;
                public int sort;
                public int iD;
                public String videoPath;
                public String videoDuration;
                public String nattachment;
                public String ntitle;
                public String ncontent;
                public String releaseDate;
            }
        }

        public class DrivingClassBean implements Serializable {

            public int number;
            public String categoryTitle;
            public List<ListBeanX> list;

            /**
             * Adds suject and drivingsubjects to the field set of the other two video list types.
             */
            public class ListBeanX implements Serializable {

                public int moduletype;
                public String author;
                public int clicks;
                public int isPublish;
                public int sort;
                public int iD;
                public String videoPath;
                public String videoDuration;
                public String nattachment;
                public int suject;
                public String drivingsubjects;
                public String ntitle;
                public String ncontent;
                public String releaseDate;
            }
        }

        public class AccountNumberBean implements Serializable {

            public int number;
            public String categoryTitle;
            public List<ListBean> list;

            public class ListBean implements Serializable {

                public int moduletype;
                public String author;
                public int clicks;
                public int isPublish;
                public int sort;
                public int iD;
                public String videoPath;
                public String videoDuration;
                public String nattachment;
                public String ntitle;
                public String ncontent;
                public String releaseDate;
            }
        }

        /**
         * No fields: an instance carries nothing beyond its reference to the enclosing object.
         */
        public class LearningDataBean implements Serializable {
        }

        public class VideoProgress implements Serializable {
            /**
             * Counts only; a caller deriving a ratio must handle a totalVideos of 0 before
             * dividing.
             */
            public int totalVideos;
            public int completeVideo;
        }
    }
}
