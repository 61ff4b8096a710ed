/*
 * Holds one data object with title and content strings, both read-only; getData is null when the
 * response had none.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 问题详情（problem/detail.do），MyWebViewActivity 显示标题和内容（HTML）
 */
public class ProblemDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
