/*
 * Notice response nested as data, then list, then items of title, date, read count and page URL.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * 学员通知通告（admin/getAppStudetnNews.do），分页列表在 data.list
 */
public class TzBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list stays null when it is not set; check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * readSize is an int, so an item whose count was never set reads as 0 and shows as unread.
         */
        public static class ListBean {
            private String ntitle;
            private String cdate;
            /**
             * 阅读数，0 表示未读（首页显示红点）
             */
            private int readSize;
            private String pathUrl;

            public String getNtitle() {
                return ntitle;
            }

            public String getCdate() {
                return cdate;
            }

            public int getReadSize() {
                return readSize;
            }

            public String getPathUrl() {
                return pathUrl;
            }
        }
    }
}
