/*
 * Luban calls onStart from the thread that calls launch, then exactly one of onSuccess or onError
 * through the main looper.
 */
package com.yc.drvingtrain.ydj.utils.compression;

import java.io.File;

/**
 * Luban 压缩回调（主线程）
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
