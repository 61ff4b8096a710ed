/*
 * Carries a public list of entries on top of BaseBean, each pairing an int curId with a Curriculum
 * string.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

public class ZhangJieBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean {

        public int curId;

        public String Curriculum;
    }
}
