/*
 * Single-method callback that receives a face comparison result as a PeoperFaceBean.
 */
package com.yc.drvingtrain.ydj.utils;

import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;

/**
 * 人脸比对结果回调（result：0 失败，1 比对成功，2 需要重新登录）
 */
public interface PeoperFaceListener {
    void onCallback(PeoperFaceBean bean);
}
