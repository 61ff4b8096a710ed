/*
 * Stores app objects as Gson JSON strings in one SharedPreferences file, through the helper
 * created by init. Every accessor goes through helper(), which throws IllegalStateException until
 * init has run. Reads and writes go through putObject and getObject, where an absent or unparsable
 * value reads as null. Per-item records are namespaced by prefixing the caller's key, for example
 * collected_ + key, so records of different kinds never share a key.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.bean.home.CollectedListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.sp.SharedPreferencesHelper;

/**
 * 本地对象缓存：每个对象按键以 JSON（Gson）存进一个单独的 SharedPreferences 文件。
 * 没有 Context 参数，所以应用启动时要先调用 init(Context)（BaseApplication）。
 * 存 null 即删除该键。getUserInfo、getCollectedInfo、getWrongRightInfo 在没有数据时返回新的空对象。
 */
public class ReservoirUtils {

    private static final String SP_NAME = "reservoir";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_GUIDE = "guide";
    private static final String KEY_SIGNA_INFO = "signa_info";
    /**
     * These prefixes keep collected, right/wrong and study-video records in separate key spaces
     * within the same file.
     */
    private static final String PREFIX_COLLECTED = "collected_";
    private static final String PREFIX_WRONG_RIGHT = "wrong_right_";
    private static final String PREFIX_STUDY_VIDEO = "study_video_";

    /**
     * One Gson instance is reused for all conversions.
     */
    private static final Gson gson = new Gson();
    private static SharedPreferencesHelper helper;

    /**
     * 应用启动时调用一次
     */
    public static void init(Context context) {
        // The application context keeps an Activity out of this static field. Calling init again
        // replaces the helper.
        helper = new SharedPreferencesHelper(context.getApplicationContext(), SP_NAME);
    }

    private static SharedPreferencesHelper helper() {
        // Fails loudly here so a missing init shows up at its cause, not as a later
        // NullPointerException.
        if (helper == null) {
            throw new IllegalStateException("ReservoirUtils.init(Context) has not been called");
        }
        return helper;
    }

    private static void putObject(String key, Object value) {
        if (value == null) {
            helper().remove(key);
        } else {
            // Uses Gson's default settings, so fields that are null are left out of the stored
            // JSON.
            helper().put(key, gson.toJson(value));
        }
    }

    /**
     * 保存的对象；没有或无法解析时为 null
     */
    private static <T> T getObject(String key, Class<T> cls) {
        // An absent key comes back as the "" default, which the length check below turns into
        // null.
        String json = (String) helper().getSharedPreference(key, "");
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Gson's JsonSyntaxException extends JsonParseException, so malformed or mismatched
            // JSON reads as null, just like a missing key.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 当前登录用户；没有保存时返回空的 UserInfo（userId 为 0）
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = getObject(KEY_USER_INFO, UserInfo.class);
        // Returning an empty object lets callers read fields without checking for null.
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        putObject(KEY_USER_INFO, userInfo);
    }

    /**
     * 收藏的题目；没有保存时返回空对象（qustionId 为 null）
     */
    public static CollectedListBean getCollectedInfo(String key) {
        CollectedListBean bean = getObject(PREFIX_COLLECTED + key, CollectedListBean.class);
        return bean == null ? new CollectedListBean() : bean;
    }

    public static void setCollectedInfo(String key, CollectedListBean bean) {
        putObject(PREFIX_COLLECTED + key, bean);
    }

    /**
     * Same effect as setCollectedInfo(key, null).
     */
    public static void removeCollectedInfo(String key) {
        helper().remove(PREFIX_COLLECTED + key);
    }

    /**
     * 答对/答错记录；没有保存时返回空对象（两个列表为 null）
     */
    public static WrongRightListBean getWrongRightInfo(String key) {
        WrongRightListBean bean = getObject(PREFIX_WRONG_RIGHT + key, WrongRightListBean.class);
        return bean == null ? new WrongRightListBean() : bean;
    }

    public static void setWrongRightInfo(String key, WrongRightListBean bean) {
        putObject(PREFIX_WRONG_RIGHT + key, bean);
    }

    /**
     * 引导页是否已看过；没有保存时返回 defaultValue
     */
    public static boolean getGuide(boolean defaultValue) {
        // Stored as a plain boolean rather than JSON, unlike the object entries.
        return (boolean) helper().getSharedPreference(KEY_GUIDE, defaultValue);
    }

    public static void setGuide(boolean guide) {
        helper().put(KEY_GUIDE, guide);
    }

    /**
     * 保存的签名信息；没有时为 null
     */
    public static UserInfo.SignatureBean getSignaInfo() {
        // Unlike getUserInfo and the other getters above, no empty object is substituted, so
        // callers must handle null.
        return getObject(KEY_SIGNA_INFO, UserInfo.SignatureBean.class);
    }

    public static void setSignaInfo(UserInfo.SignatureBean signatureBean) {
        putObject(KEY_SIGNA_INFO, signatureBean);
    }

    /**
     * 待上传的学习记录；没有时为 null
     */
    public static StudyVideoInfo getStudyVideoInfo_xm(String key) {
        // Returns null when nothing is stored or the JSON cannot be parsed; no empty object is
        // substituted.
        return getObject(PREFIX_STUDY_VIDEO + key, StudyVideoInfo.class);
    }

    /**
     * 保存待上传的学习记录；info 为 null 时清除
     */
    public static void setStudyVideoInfo_xm(StudyVideoInfo info, String key) {
        putObject(PREFIX_STUDY_VIDEO + key, info);
    }
}
