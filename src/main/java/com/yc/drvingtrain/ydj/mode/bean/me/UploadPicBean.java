/*
 * Extends BaseBean with one public String data field and implements Serializable.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.io.Serializable;

public class UploadPicBean extends BaseBean implements Serializable{

    public String data;
}
