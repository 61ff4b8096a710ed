/*
 * Declares face comparison requests that deliver an UpLoadPhotoBean to a BeanCallback; the second
 * overload also takes a File alongside the parameter map.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;

import java.io.File;
import java.util.Map;

public interface ServerApi2 {
    // 图片对比
    void faceCompare(Context context, Map<String, Object> map, BeanCallback<UpLoadPhotoBean> beanCallback);
    //图片对比
    void faceCompare(Context context, Map<String, Object> map, File file, BeanCallback<UpLoadPhotoBean> beanCallback);
}
