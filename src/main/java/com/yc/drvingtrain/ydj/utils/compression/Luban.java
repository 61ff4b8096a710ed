/*
 * Compresses a single image file on a new background thread. The work is set up through chained
 * calls and started by launch. compress decodes the file with a power-of-two sample size, scales
 * it exactly to the size limits, lowers JPEG quality in steps of 10 until the data fits, and
 * writes a timestamp-named file into the cache directory. The result or the exception is posted to
 * the main looper. Each launch captures the current path and listener, so one Luban object can be
 * reconfigured and launched again.
 */
package com.yc.drvingtrain.ydj.utils.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：Luban.get(context).load(path).putGear(FIRST_GEAR).setCompressListener(l).launch()。
 * 在后台线程把图片缩到长边不超过 1280、短边不超过 720，再降低 JPEG 质量到 60KB 以内（质量不低于 10），
 * 写到缓存目录 luban_disk_cache 下的新文件，结果在主线程回调。
 */
public class Luban {
    /**
     * Only gear value exposed; putGear ignores its argument.
     */
    public static final int FIRST_GEAR = 1;

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final int MAX_LONG_SIDE = 1280;
    private static final int MAX_SHORT_SIDE = 720;
    private static final int MAX_SIZE_KB = 60;

    private final File mCacheDir;
    /**
     * Bound to the main looper, so result callbacks run on the UI thread whichever thread launch
     * was called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private OnCompressListener mListener;

    private Luban(File cacheDir) {
        this.mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR));
    }

    public Luban load(String path) {
        this.mPath = path;
        return this;
    }

    /**
     * 压缩档位；只有第一档（FIRST_GEAR），传入的值不改变压缩方式
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 开始异步压缩：先回调 onStart，完成后回调 onSuccess(新文件) 或 onError
     */
    public void launch() {
        // Copied into finals so that calls to load or setCompressListener after launch cannot
        // change the job already running.
        final String path = mPath;
        final OnCompressListener listener = mListener;
        if (listener != null) {
            // onStart runs synchronously on the calling thread, before the worker starts.
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress(path);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(file);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the dimensions, without allocating pixel memory.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + path);
        }
        // scale is the larger of the long-side and short-side overshoots, never below 1. For
        // 4000x3000: 4000/1280 = 3.125 and 3000/720 ≈ 4.17, so scale ≈ 4.17.
        float scale = Math.max(1f, Math.max(
                Math.max(options.outWidth, options.outHeight) / (float) MAX_LONG_SIDE,
                Math.min(options.outWidth, options.outHeight) / (float) MAX_SHORT_SIDE));
        // 先按 2 的幂粗缩解码，再精确缩到目标尺寸
        int sampleSize = 1;
        // Largest power of two not above scale: for scale 4.17 the loop stops at 4, so the decoder
        // gives 1000x750.
        while (sampleSize * 2 <= scale) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + path);
        }
        // After a real decode, outWidth and outHeight hold the sampled size, so multiplying by
        // sampleSize restores the original before dividing: 1000*4/4.17 ≈ 960, and 750*4/4.17 ≈
        // 720.
        int targetWidth = Math.round(options.outWidth * sampleSize / scale);
        int targetHeight = Math.round(options.outHeight * sampleSize / scale);
        // Skipped when no reduction was needed or when rounding leaves the sampled bitmap already
        // small enough; Math.min keeps the result from growing past the decoded size.
        if (scale > 1f && targetWidth > 0 && targetHeight > 0
                && (targetWidth < bitmap.getWidth() || targetHeight < bitmap.getHeight())) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.min(targetWidth, bitmap.getWidth()),
                    Math.min(targetHeight, bitmap.getHeight()), true);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Limit is 61440 bytes. Quality steps 90, 80 … down to 10, and the loop stops at 10 even
        // if the data is still larger.
        while (stream.size() > MAX_SIZE_KB * 1024 && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            throw new IOException("无法创建目录: " + mCacheDir);
        }
        // The name comes from the current time in milliseconds, so each call writes a new file
        // instead of overwriting an earlier result.
        File out = new File(mCacheDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            stream.writeTo(fos);
        } finally {
            fos.close();
        }
        return out;
    }
}
