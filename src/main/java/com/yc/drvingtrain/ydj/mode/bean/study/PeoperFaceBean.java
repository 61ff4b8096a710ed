/*
 * Plain holder with a getter and setter for each of its three fields, so callers fill it in when
 * building a result as well as reading it.
 */
package com.yc.drvingtrain.ydj.mode.bean.study;

/**
 * 人脸比对结果：result 0 失败，1 成功（faceUrl 为上传后的照片地址），2 登录失效；msg 为提示语
 */
public class PeoperFaceBean {

    private String msg;
    /**
     * result is 0 until it is set, which reads as failure.
     */
    private int result;
    private String faceUrl;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
