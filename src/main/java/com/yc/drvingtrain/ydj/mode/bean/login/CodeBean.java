/*
 * The verification code sits in the public data string and is read directly, without a getter.
 */
package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 短信验证码返回（userregister/getSmsCode.do）：data 为下发的验证码
 */
public class CodeBean extends BaseBean {

    public String data;
}
