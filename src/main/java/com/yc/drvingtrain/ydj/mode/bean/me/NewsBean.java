/*
 * Extends BaseBean with a public list of DataBean entries, each holding a long Cdate, Ncontent and
 * Ntitle strings, an int rownumber and an isRed flag.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public long Cdate;

        public String Ncontent;

        public String Ntitle;
        public int rownumber;
        public boolean isRed;
    }
}
