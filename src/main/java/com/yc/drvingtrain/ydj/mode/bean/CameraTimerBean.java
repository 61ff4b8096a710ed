/*
 * Carries one int result, written through setResult and 0 until it is set.
 */
package com.yc.drvingtrain.ydj.mode.bean;

/**
 * 相机初始化/定时拍照回调的结果（CamereTimerListener.onCallback 的参数）
 */
public class CameraTimerBean {

    private int result;

    public void setResult(int result) {
        this.result = result;
    }
}
