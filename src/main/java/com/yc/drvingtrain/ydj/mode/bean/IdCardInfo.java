/*
 * name and num have getters but no setters here, so they stay null until the object is populated.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.io.Serializable;

/**
 * 身份证识别结果（姓名、身份证号），由拍照识别界面作为 Serializable 返回给实名认证界面
 */
public class IdCardInfo implements Serializable {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
