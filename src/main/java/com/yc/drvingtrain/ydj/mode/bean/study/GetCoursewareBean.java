/*
 * Extends BaseBean with a public list of courseware entries. Each DataBean keeps private fields
 * behind plain getters and setters, so unset strings read as null and numbers as 0. Identifiers,
 * paths, ordering, playback position and status all sit side by side in each entry, and nothing
 * converts or cross-checks them.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

public class GetCoursewareBean extends BaseBean {


    /**
     * This public list may be null; unlike RecoredListBean.getData, no empty-list fallback exists
     * here.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id is an int while courseid is a String; the two are stored separately, with no
         * conversion or check between them.
         */
        private int id;
        private String CoursePath;
        private String Courseware;
        private String CoursewareCode;
        private String CoursewarePlatform;
        private String ImagePath;
        private String IntCourseware;

        private String courseid;
        /**
         * dataduration and allTime are Strings, playPoint is an int and playTime is a long. No
         * arithmetic or conversion links these values, so any comparison between them must parse
         * or cast first.
         */
        private String dataduration;
        /**
         * orde is an int and is kept under that name, so its accessors are getOrde and setOrde.
         */
        private int orde;
        private int playPoint;
        private long playTime;
        /**
         * statusCode and statusName are set independently; nothing keeps the name matching the
         * code.
         */
        private int statusCode;
        private String statusName;
        private int videosource;

        private String allTime;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoursePath() {
            return CoursePath;
        }

        /**
         * The parameter shares the field's capitalised name, so the this. prefix is needed;
         * without it the parameter would be assigned to itself and the field would stay null.
         */
        public void setCoursePath(String CoursePath) {
            this.CoursePath = CoursePath;
        }

        public String getCourseware() {
            return Courseware;
        }

        public void setCourseware(String Courseware) {
            this.Courseware = Courseware;
        }

        public String getCoursewareCode() {
            return CoursewareCode;
        }

        public void setCoursewareCode(String CoursewareCode) {
            this.CoursewareCode = CoursewareCode;
        }

        public String getCoursewarePlatform() {
            return CoursewarePlatform;
        }

        public void setCoursewarePlatform(String CoursewarePlatform) {
            this.CoursewarePlatform = CoursewarePlatform;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getIntCourseware() {
            return IntCourseware;
        }

        public void setIntCourseware(String IntCourseware) {
            this.IntCourseware = IntCourseware;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getDataduration() {
            return dataduration;
        }

        public void setDataduration(String dataduration) {
            this.dataduration = dataduration;
        }

        public int getOrde() {
            return orde;
        }

        public void setOrde(int orde) {
            this.orde = orde;
        }

        public int getPlayPoint() {
            return playPoint;
        }

        public void setPlayPoint(int playPoint) {
            this.playPoint = playPoint;
        }

        /**
         * Returned as a long, unlike the int playPoint, so values above the int range survive
         * here.
         */
        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getVideosource() {
            return videosource;
        }

        public void setVideosource(int videosource) {
            this.videosource = videosource;
        }

        public String getAllTime() {
            return allTime;
        }

        public void setAllTime(String allTime) {
            this.allTime = allTime;
        }
    }
}
