/*
 * Probes the camera by opening it, writing its own parameters back and releasing it. A null camera
 * or any RuntimeException along the way counts as unusable.
 */
package com.yc.drvingtrain.ydj.utils;

import android.hardware.Camera;

/**
 * 相机可用性检测
 */
public class CommonUtil {

    /**
     * 试着打开相机：能打开（已授权且未被占用）为 true，随后立即释放
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            // Some devices only refuse access when the parameters are touched.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Released in finally, so the probe never keeps the camera held, whichever value it
            // returns.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
