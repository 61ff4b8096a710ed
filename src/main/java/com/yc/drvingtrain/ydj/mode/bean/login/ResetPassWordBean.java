package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 忘记密码/重置密码返回（userregister/forgetPassWord.do）：界面只读取 message
 */
public class ResetPassWordBean extends BaseBean {
}
