package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识
 */
public class ApkUtil {

    /**
     * 设备的 ANDROID_ID（不需要权限）；取不到时为 ""
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
