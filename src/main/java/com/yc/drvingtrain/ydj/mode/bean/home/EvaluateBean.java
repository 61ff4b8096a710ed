/*
 * Response with a list of entries, each a user name, a picture string, a long time value, text
 * content and an integer Overall.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;


public class EvaluateBean extends BaseBean {



    public List<DataBean> data;

    public static class DataBean {

        public String UserName;
        public String Pic;
        public long EvaluateTime;
        public String content;
        public int Overall;
    }
}
