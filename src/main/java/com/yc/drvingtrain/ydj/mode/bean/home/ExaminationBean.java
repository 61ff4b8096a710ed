/*
 * Response whose single data object holds four integers; that nested class is Serializable, so it
 * can be serialized on its own as well.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;


public class ExaminationBean extends BaseBean {



    public DataBean data;


    public static class DataBean implements Serializable {

        public int ValidActualTime;
        public int PageDuration;
        public int maxTime;
        public int TrainIsPassFration;
    }
}
