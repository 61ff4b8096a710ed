/*
 * Profile response: data is a single public UserInfo, unlike login, which returns a list.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;

/**
 * 我的信息（student/getMyInformation.do）：data 为当前登录学员的完整信息
 */
public class MeFragmentBean extends BaseBean {

    public UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
