/*
 * Gathers device and app facts for request logging, checks runtime permissions and packs
 * video-study fields into a StudyVideoInfo. logParamStr builds a flat JSON object from Build
 * fields, ApkUtil's device id, the package name and getVersionName's result. The other helpers
 * stand alone and share nothing but the Gson instance.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备与应用信息、权限检查，以及待上传学习记录的组装
 */
public class DeviceUtils {

    /**
     * Gson keeps no per-call state, so one instance serves every logParamStr call.
     */
    private static final Gson GSON = new Gson();

    /**
     * 随每个请求上传的日志参数（saveLogParamStr）：设备与应用信息的 JSON，
     * 两个附加参数非空时一并带上。不会返回 null。
     */
    public static String logParamStr(Context context, String operation, String remark) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // put, with operation and remark last when present.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceId", ApkUtil.getDeviceId(context));
        params.put("deviceOs", "android");
        // A null Build field becomes "", so these keys are still present in the JSON.
        params.put("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND == null ? "" : Build.BRAND);
        params.put("model", Build.MODEL == null ? "" : Build.MODEL);
        params.put("packageName", context.getPackageName());
        params.put("appVersion", getVersionName(context));
        // A null or empty operation or remark is left out entirely: logParamStr(ctx, "login", "")
        // adds an operation key but no remark key.
        if (!TextUtils.isEmpty(operation)) {
            params.put("operation", operation);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        return GSON.toJson(params);
    }

    /**
     * 应用版本名；取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null when the manifest sets none, so it is turned into "" like
            // the lookup failure below.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否已获得 permission
     */
    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 组装待上传的视频学习记录，参数顺序与 StudyVideoInfo 构造方法相同
     */
    public static StudyVideoInfo setAllStudyVideoData(String driveSchoolName, String driveSchoolId, String driverType,
                                                      String chapterid, String beginTime, String endTime,
                                                      String isFinish, String playPoint, String remark,
                                                      String studentId, String userId, String videoId, String stuNum,
                                                      String studyTime, String subjectId, String uploadurl, String url,
                                                      String cert_sn, String allUploadurltime, String inscode) {
        // A plain pass-through of twenty Strings in constructor order. Swapping two arguments
        // still compiles but stores the values in the wrong fields.
        return new StudyVideoInfo(driveSchoolName, driveSchoolId, driverType, chapterid, beginTime, endTime,
                isFinish, playPoint, remark, studentId, userId, videoId, stuNum, studyTime, subjectId,
                uploadurl, url, cert_sn, allUploadurltime, inscode);
    }
}
