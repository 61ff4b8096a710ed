/*
 * One question-list type serves both endpoints: data is a flat list of id and title pairs.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 热点问题 / 全部问题（problem/getTop.do、problem/getAll.do）
 */
public class ProblemBean extends BaseBean {

    /**
     * getData returns null when data was not set, so treat an empty result with a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 问题 id，打开详情时传给 MyWebViewActivity
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
