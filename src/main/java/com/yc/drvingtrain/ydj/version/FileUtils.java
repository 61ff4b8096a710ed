/*
 * Splits a path into its directory and file name using java.io.File. For "a/b/c.apk" the results
 * are "a/b" and "c.apk", and for "c.apk" they are "" and "c.apk".
 */
package com.yc.drvingtrain.ydj.version;

import java.io.File;

/**
 * 把文件路径拆成目录和文件名（给 DownloadFileRetrofit.downloadFile 用）
 */
public class FileUtils {

    /**
     * 所在目录，不带结尾分隔符；没有目录部分时为 ""
     */
    public static String getDir(String path) {
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
