package com.yc.drvingtrain.ydj.utils.photo;

import android.app.Activity;
import android.net.Uri;

import com.yc.drvingtrain.ydj.version.CompatibleUtil;

import java.io.File;

/**
 * 本地文件路径转成可交给其他应用的 Uri（7.0 及以上为 FileProvider 的 content Uri），由 CompatibleUtil 完成
 */
public class UriPathUtils {

    public static Uri getUri(Activity activity, String path) {
        return CompatibleUtil.getUriForFile(activity, new File(path));
    }
}
