/*
 * Callback interface that hands a CameraTimerBean to its implementer.
 */
package com.yc.drvingtrain.ydj.utils;

import com.yc.drvingtrain.ydj.mode.bean.CameraTimerBean;

/**
 * 相机预览已开始的回调，页面收到后开始拍照倒计时
 */
public interface CamereTimerListener {
    void onCallback(CameraTimerBean bean);
}
