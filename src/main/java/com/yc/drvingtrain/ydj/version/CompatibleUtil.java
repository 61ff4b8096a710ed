/*
 * Turns a local file into a URI another app can open, and puts that URI and a MIME type on an
 * Intent. On Android 7.0 (API 24) and later it uses a FileProvider content URI plus grant flags;
 * earlier versions get a plain file URI.
 */
package com.yc.drvingtrain.ydj.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class CompatibleUtil {

    /**
     * 安卓7.0及以上使用fileProvider
     * */
    public static Uri getUriForFile(Context context, File file) {
        // Stays Uri.EMPTY when file is null, so callers always get a non-null Uri.
        Uri fileUri = Uri.EMPTY;
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider throws when this authority has no matching provider declared, or
                // when the file lies outside the provider's configured paths.
                fileUri = FileProvider.getUriForFile(context,
                        "com.yc.drvingtrain.ydj.sjz.fileprovider",
                        file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        }
        return fileUri;
    }

    /**
     * 安卓7.0及以上使用 URI FLAG
     * */
    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            File file,
                                            boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    // Android 7.0 以上适配
            intent.setDataAndType(getUriForFile(context, file), type);
            // The read grant lets the receiving app open the content URI. The write grant is added
            // only when writeAble is true.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
