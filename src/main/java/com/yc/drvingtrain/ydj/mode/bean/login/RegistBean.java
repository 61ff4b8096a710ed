/*
 * Extends BaseBean with one public DataBean holding createtime, password, pic and username strings
 * plus an int ID.
 */
package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;

public class RegistBean extends BaseBean implements Serializable{


    public DataBean data;

    public static class DataBean {

        public String createtime;

        public String password;

        public String pic;

        public String username;


        public int ID;

    }
}
