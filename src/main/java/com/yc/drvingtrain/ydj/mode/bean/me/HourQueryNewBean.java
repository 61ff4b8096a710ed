/*
 * Training-hours response: data holds one entry per subject with the subject number, completion
 * percentage, credit hours, minutes and audit status.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 在线教育培训学时查询（classHourPush/onlineEducationTraininfo.do），每个科目一条
 */
public class HourQueryNewBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 科目 1-4
         */
        private int subjectId;
        /**
         * 完成百分比（数字字符串）
         */
        private String percentage;
        private int creditHours;
        private int minute;
        /**
         * 审核状态 0/1/2
         */
        private int auditStatus;

        public int getSubjectId() {
            return subjectId;
        }

        /**
         * percentage is a string, so parse it, for example with Double.parseDouble, before
         * comparing; a blank or non-numeric value throws NumberFormatException.
         */
        public String getPercentage() {
            return percentage;
        }

        public int getCreditHours() {
            return creditHours;
        }

        public int getMinute() {
            return minute;
        }

        public int getAuditStatus() {
            return auditStatus;
        }
    }
}
