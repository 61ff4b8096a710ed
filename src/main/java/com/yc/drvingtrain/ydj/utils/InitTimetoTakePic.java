/*
 * Holds one InitTimetoTakePic3, obtained from the first Activity passed to getInstance, and
 * forwards capture and result queries to it. Before each start it points InitTimetoTakePic3's
 * static context at the current Activity and works out the preview size to pass along.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;

import java.io.File;

/**
 * FaceComparisonPhotoActivity 用的拍照比对入口，全部交给 InitTimetoTakePic3：
 * start 多一个 Activity 参数、少了预览宽高，宽高取预览控件的尺寸（还没量出时用屏幕尺寸）。
 */
public class InitTimetoTakePic {
    /**
     * Created once; later calls to getInstance ignore their Activity argument.
     */
    private static InitTimetoTakePic mInstance;
    /**
     * Obtained once in the constructor; every public method forwards to it.
     */
    private final InitTimetoTakePic3 itt3;

    private InitTimetoTakePic(Activity activity) {
        itt3 = InitTimetoTakePic3.getInstance(activity);
    }

    public static synchronized InitTimetoTakePic getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new InitTimetoTakePic(activity);
        }
        return mInstance;
    }

    public void start(Activity activity, int type, PeoperFaceListener peoperFaceListener, int threshold,
                      AutoFitTextureView autoFitTextureView, CamereTimerListener camereTimerListener) {
        // 相机用当前这个页面打开，而不是单例第一次拿到的页面
        InitTimetoTakePic3.mContext = activity;
        // getWidth and getHeight stay 0 until the view has been laid out, for example when start
        // runs from onCreate.
        int width = autoFitTextureView.getWidth();
        int height = autoFitTextureView.getHeight();
        // If either dimension is 0, both are replaced by the screen size, for example 1080×2340,
        // instead of mixing measured and screen values.
        if (width == 0 || height == 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        itt3.start(type, peoperFaceListener, threshold, autoFitTextureView, camereTimerListener, width, height);
    }

    public void takePhoto() {
        itt3.takePhoto();
    }

    public File getPaiFile() {
        return itt3.getPaiFile();
    }

    public String getPai() {
        return itt3.getPai();
    }
}
