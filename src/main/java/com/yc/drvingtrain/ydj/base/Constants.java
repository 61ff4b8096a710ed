package com.yc.drvingtrain.ydj.base;

/**
 * Intent extra 键：AuthenticationActivity 与身份证拍照页 ScanActivity 之间传递参数和结果。
 */
public final class Constants {

    /**
     * 传给 ScanActivity 的拍摄面：int，0 正面，1 反面
     */
    public static final String CAMERATYPE = "CAMERATYPE";
    /**
     * ScanActivity 返回的身份证照片路径（String）
     */
    public static final String CAMERAPATH = "CAMERAPATH";
    /**
     * ScanActivity 返回的正面识别结果（Serializable IdCardInfo）
     */
    public static final String CAMERA_IDCARDINFO = "CAMERA_IDCARDINFO";

    private Constants() {
    }
}
