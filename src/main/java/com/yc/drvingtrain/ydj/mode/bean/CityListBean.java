/*
 * Response holding a list of entries, each a pair of strings, SecondName and SecondMark.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.util.List;


public class CityListBean extends BaseBean{

    public List<DataBean> data;

    public static class DataBean {
        public String SecondName;
        public String SecondMark;
    }
}
