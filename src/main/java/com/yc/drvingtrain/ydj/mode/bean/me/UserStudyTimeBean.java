/*
 * Study-time response: data holds an audit status, a completion percent as a double and today's
 * time split into hour and minute.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 用户学习时长（ThirdPartyVideo/queryUserStudyTime.do）：完成百分比、今日学习时长、审核状态
 */
public class UserStudyTimeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 审核中
         */
        private int auditStatus;
        private double studyPercent;
        private ToDayStudyInfoBean toDayStudyInfo;

        public int getAuditStatus() {
            return auditStatus;
        }

        public double getStudyPercent() {
            return studyPercent;
        }

        public ToDayStudyInfoBean getToDayStudyInfo() {
            return toDayStudyInfo;
        }

        /**
         * Today's time comes as two ints, so 1 hour and 20 minutes is 1 × 60 + 20 = 80 minutes in
         * all; toDayStudyInfo itself can be null, so check it first.
         */
        public static class ToDayStudyInfoBean {
            private int hour;
            private int minute;

            public int getHour() {
                return hour;
            }

            public int getMinute() {
                return minute;
            }
        }
    }
}
