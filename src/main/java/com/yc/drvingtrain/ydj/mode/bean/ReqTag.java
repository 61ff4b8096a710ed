package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 请求标识：presenter 设置 reqId，界面在 CallBack.success/fail 中按 reqId 区分是哪个请求的结果
 */
public class ReqTag {

    private int reqId;

    public int getReqId() {
        return reqId;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }
}
