/*
 * Feedback list response: data is a flat list of entries with an id, title, reply state and date
 * string.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 意见反馈列表（student/getFeedbackList.do）
 */
public class FeedbackBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        /**
         * 0 未回复，其他 已回复
         */
        private int state;
        private String dateTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Under the rule above, any non-zero state, not only 1, counts as replied.
         */
        public int getState() {
            return state;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
