/*
 * Chapter list response: data is a public list of chapters, each with an id, display name, image
 * path, studied and total courseware counts, watch status, last studied name and total seconds.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 课件目录 / 章节（ThirdPartyVideo/getCourseInfoList.do）
 */
public class GetCoursewareFolderBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * 章节 id
         */
        private int id;
        /**
         * 如 "第一章 标题"，以空格分成两段显示
         */
        private String directoryName;
        private String imagePath;
        /**
         * studyWareSize out of wareSize gives progress, so 3 of 10 is 30%; guard against a
         * wareSize of 0 before dividing.
         */
        private int studyWareSize;
        private int wareSize;
        /**
         * -1 未观看，0 观看中，1 已观看
         */
        private int statusCode;
        private String lastStudyWareName;
        /**
         * 章节总时长（秒，数字字符串）
         */
        private String allTime;

        public int getId() {
            return id;
        }

        public String getDirectoryName() {
            return directoryName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getStudyWareSize() {
            return studyWareSize;
        }

        public int getWareSize() {
            return wareSize;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getLastStudyWareName() {
            return lastStudyWareName;
        }

        /**
         * allTime must be parsed before any arithmetic; 5400 seconds is 90 minutes.
         */
        public String getAllTime() {
            return allTime;
        }
    }
}
