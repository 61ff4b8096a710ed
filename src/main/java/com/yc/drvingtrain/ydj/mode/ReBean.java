/*
 * Response whose data is one string; the getter turns a missing value into "" so callers need no
 * null check.
 */
package com.yc.drvingtrain.ydj.mode;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class ReBean extends BaseBean {


    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data == null ? "" : data;
    }
}
