/*
 * data is a public list; data.get(0) throws on an empty list and fails on null, so check it first.
 */
package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

import java.util.List;

/**
 * 登录返回（userregister/UserLogin.do）：data.get(0) 是登录的用户
 */
public class LoginBean extends BaseBean {

    public List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
