/*
 * Downloads a URL into a file using one shared OkHttp client, and posts progress, success and
 * failure to a listener on the main thread. download builds the request and enqueues it. On a 2xx
 * response it streams the body through save, which reports byte counts to a Progress callback;
 * that callback turns them into whole percentages and posts only values that changed. A bad URL, a
 * network error, a non-2xx status and an IOException while writing all go through failed, which
 * deletes the target file before posting onDownloadFailed. save is package-visible and is also
 * used by LoadPDFAsyncTask.
 */
package com.yc.drvingtrain.ydj.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 把一个地址下载到 saveDir/fileName。进度（0-100）、成功和失败都在主线程回调 OnDownloadListener；
 * 失败时删掉没下完的文件。
 */
public class DownloadUtil {
    /**
     * Created lazily. get is synchronized, so concurrent first calls share one instance and
     * therefore one OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Handler on the main looper. Every listener callback is posted through it, because OkHttp
     * runs enqueue callbacks on its own background threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    public void download(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        // Built before the request so that failed can delete it at whatever stage the failure
        // happens.
        final File file = new File(saveDir, fileName);
        Request request;
        try {
            // The builder rejects a null or malformed URL with a runtime exception. The listener
            // still hears about it asynchronously, through the post in failed.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // 地址为空或格式不对
            failed(listener, file, new IOException("下载地址无效: " + url, e));
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, file, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so it shares the catch below, which
                    // deletes the file and reports the failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败，HTTP " + response.code());
                    }
                    save(response.body(), file, new Progress() {
                        // Last percentage posted. Starting at -1 means the first computed value,
                        // even 0, is always posted.
                        int last = -1;

                        @Override
                        public void onProgress(long current, long total) {
                            // An unknown length arrives as -1, and an empty body as 0, so no
                            // percentages are posted for them; success is still reported
                            // afterwards.
                            if (total <= 0) {
                                return;
                            }
                            // Multiplying before dividing, in long arithmetic, keeps the
                            // percentage exact: 3,500 of 7,000 bytes gives 350,000 / 7,000 = 50.
                            final int progress = (int) (current * 100 / total);
                            // Posting only on change limits main-thread messages to one per
                            // percentage step rather than one per 8 KB chunk.
                            if (progress != last) {
                                last = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    });
                    // Posted after save returns, so on the same handler the success call follows
                    // every queued progress post, in order.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    failed(listener, file, e);
                } finally {
                    // Closing in finally releases the connection on both the success and the
                    // failure path.
                    response.close();
                }
            }
        });
    }

    /**
     * Removes any partial file at the target path, then posts onDownloadFailed. For a bad URL this
     * runs on the caller's thread; otherwise it runs on OkHttp's thread.
     */
    private void failed(final OnDownloadListener listener, File file, final Exception e) {
        if (file.exists()) {
            file.delete();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    /**
     * 把响应体写进文件（目录不存在时先建），边写边报告已写字节数和总字节数（总数未知时为 -1）
     */
    static File save(ResponseBody body, File file, Progress progress) throws IOException {
        // A file with no parent skips directory creation. A missing directory that mkdirs cannot
        // create aborts the download with an IOException.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        // contentLength is -1 when the server sends no length, and that -1 is passed unchanged to
        // every progress call.
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[8192];
        // try-with-resources closes both streams even if a read or write throws. FileOutputStream
        // truncates an existing file rather than appending to it.
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                // Reported after each chunk is written, so current never counts bytes that are not
                // yet in the file.
                progress.onProgress(current, total);
            }
            fos.flush();
        }
        return file;
    }

    /**
     * Byte-level progress sink for save. It runs on whatever thread calls save.
     */
    interface Progress {
        void onProgress(long current, long total);
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
