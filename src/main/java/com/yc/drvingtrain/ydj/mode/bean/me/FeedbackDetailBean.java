/*
 * Detail response: one data object with the feedback title, content and date, plus the reply
 * content and reply date.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 意见反馈详情（student/getFeedbackDetail.do）
 */
public class FeedbackDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String dateTime;
        /**
         * The reply fields are meant for display only when state is 1, so check state before
         * showing them.
         */
        private String replyContent;
        private String replyDateTime;
        /**
         * 1 已回复（显示回复内容）
         */
        private int state;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyDateTime() {
            return replyDateTime;
        }

        public int getState() {
            return state;
        }
    }
}
