/*
 * Reads and writes one named SharedPreferences file, building a new SharedPreferencesHelper on
 * every call. put turns null into removal. get falls back to the default when the value is missing
 * or a ClassCastException occurs. clearData wipes the file but carries the isZhuXiao value across.
 * Maps keyed by Long are stored as one JSON object whose keys are the Longs as decimal strings,
 * and are rebuilt entry by entry on read.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yc.drvingtrain.ydj.sp.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的 SharedPreferences 存取（一个固定的文件），读写委托给 sp.SharedPreferencesHelper。
 * get 返回与默认值同类型的值；另有一对按 Long 键存取 Map 的方法（Gson 存成 JSON 字符串）。
 */
public class SpUtils {

    /**
     * SharedPreferences 文件名
     */
    private static final String SP_NAME = "drvingtrain_sp";
    /**
     * 注销账号标志：clearData 之后仍要保留，登录页据此拒绝已注销的账号（LoginAcivity）
     */
    private static final String KEY_ZHUXIAO = "isZhuXiao";

    private static final Gson gson = new Gson();

    /**
     * A new helper per call keeps no Context in static state.
     */
    private static SharedPreferencesHelper helper(Context context) {
        return new SharedPreferencesHelper(context, SP_NAME);
    }

    /**
     * 保存 String / int / boolean（以及 float、long）；null 删除该键
     */
    public static void put(Context context, String key, Object value) {
        if (value == null) {
            helper(context).remove(key);
            return;
        }
        helper(context).put(key, value);
    }

    /**
     * 读取与 defaultValue 同类型的值；键不存在或存的是别的类型时返回 defaultValue
     */
    public static Object get(Context context, String key, Object defaultValue) {
        try {
            Object value = helper(context).getSharedPreference(key, defaultValue);
            // A null returned by the helper also becomes the default.
            return value == null ? defaultValue : value;
        } catch (ClassCastException e) {
            // A stored type that does not match the default's type raises ClassCastException; the
            // default is returned instead of propagating it.
            return defaultValue;
        }
    }

    public static void remove(Context context, String key) {
        helper(context).remove(key);
    }

    /**
     * 清空本地存储；注销标志 isZhuXiao 保留
     */
    public static void clearData(Context context) {
        SharedPreferencesHelper helper = helper(context);
        // Presence and value are both read before clear. Afterwards only a flag that existed is
        // written back, so a missing flag does not turn into 0.
        boolean zhuXiao = helper.contain(KEY_ZHUXIAO);
        // Read with int default 0 and written back as an int, so a stored 1 is still 1 after the
        // clear.
        int zhuXiaoValue = (int) get(context, KEY_ZHUXIAO, 0);
        helper.clear();
        if (zhuXiao) {
            helper.put(KEY_ZHUXIAO, zhuXiaoValue);
        }
    }

    /**
     * 以 JSON 保存 Map&lt;Long, V&gt;；map 为 null 时删除该键
     */
    public static <V> void putHashMapData(Context context, String key, Map<Long, V> map) {
        if (map == null) {
            helper(context).remove(key);
            return;
        }
        // Gson writes Long map keys as strings, so a key of 5 is stored as "5".
        helper(context).put(key, gson.toJson(map));
    }

    /**
     * 读取 putHashMapData 保存的 Map；没有或无法解析时返回空 Map
     */
    public static <V> Map<Long, V> getHashMapData(Context context, String key, Class<V> cls) {
        Map<Long, V> map = new HashMap<>();
        // When the key is absent, get returns "", which leads straight to the empty map.
        String json = (String) get(context, key, "");
        if (json == null || json.length() == 0) {
            return map;
        }
        try {
            // Parsed as a generic JsonObject so each key can be converted back to a Long and each
            // value decoded as cls.
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // A non-numeric key makes Long.valueOf throw NumberFormatException, which is a
                // RuntimeException and is caught below.
                map.put(Long.valueOf(entry.getKey()), gson.fromJson(entry.getValue(), cls));
            }
        } catch (RuntimeException e) {
            // Clearing discards entries already added, so partly bad JSON gives an empty map,
            // never a partial one.
            map.clear();
        }
        return map;
    }
}
