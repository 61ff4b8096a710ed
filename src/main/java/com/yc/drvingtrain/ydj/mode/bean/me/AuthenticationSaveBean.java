/*
 * Extends BaseBean with one public DataBean holding five strings: avatar, idcardno, realName,
 * idCardFront and idCardReverseSide.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;

public class AuthenticationSaveBean extends BaseBean implements Serializable{

    public DataBean data;

    public static class DataBean {

        public String avatar;

        public String idcardno;

        public String realName;

        public String idCardFront;

        public String idCardReverseSide;
    }
}
