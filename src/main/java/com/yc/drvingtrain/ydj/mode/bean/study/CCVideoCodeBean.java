/*
 * Play-code response: data holds siteid and token as read-only strings, so siteid must be parsed
 * wherever a numeric id is needed.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 视频播放验证码（ThirdPartyVideo/checkCode/code.do）：siteid 为点播 appID，token 为播放签名
 */
public class CCVideoCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 数字字符串
         */
        private String siteid;
        private String token;

        public String getSiteid() {
            return siteid;
        }

        public String getToken() {
            return token;
        }
    }
}
