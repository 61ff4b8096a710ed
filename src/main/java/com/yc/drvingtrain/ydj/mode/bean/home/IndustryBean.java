/*
 * Industry news response nested as data, then list, then items; each item has a title, attachment,
 * release date, click count, image path and page URL, all with getters and no setters.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 行业资讯（admin/getAppIndustryList.do），分页列表在 data.list
 */
public class IndustryBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list is null, not empty, when it was never set, so iterate only after a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * clicks is an int, so an item without a click count defaults to 0 and is treated as
         * unread.
         */
        public static class ListBean {
            private String ntitle;
            private String nattachment;
            private String releaseDate;
            /**
             * 点击数，0 表示未读（首页显示红点）
             */
            private int clicks;
            private String imagePath;
            private String pathUrl;

            public String getNtitle() {
                return ntitle;
            }

            public String getNattachment() {
                return nattachment;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public int getClicks() {
                return clicks;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getPathUrl() {
                return pathUrl;
            }
        }
    }
}
