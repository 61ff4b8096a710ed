/*
 * AsyncTask that fetches urls[0] on a background thread with a fresh OkHttp client and writes it
 * through DownloadUtil.save. Byte counts from save go through publishProgress to onProgressUpdate
 * on the UI thread. onPostExecute reports a non-null file as completion and null as failure, and
 * any further URLs are ignored.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载 PDF：execute(url) 把文件下载到应用缓存目录 pdf/fileName，期间显示加载框（由监听方关闭），
 * 报告已下载和总字节数，完成回调 onCompleteListener(文件)，失败回调 onFailureListener。
 */
public class LoadPDFAsyncTask extends AsyncTask<String, Integer, File> {
    /**
     * Kept for the whole task to show the dialog and to locate the cache directory.
     */
    private final Activity activity;
    private final String fileName;
    private final OnLoadPDFListener listener;

    public LoadPDFAsyncTask(Activity activity, String fileName, OnLoadPDFListener listener) {
        this.activity = activity;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        HttpUiTips.showDialog(activity, "加载中...");
    }

    @Override
    protected File doInBackground(String... urls) {
        // Built before the try so the catch can delete a partly written file.
        File file = new File(new File(activity.getCacheDir(), "pdf"), fileName);
        try {
            Request request = new Request.Builder().url(urls[0]).build();
            // try-with-resources closes the response, and with it the connection, whether save
            // returns normally or throws.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return DownloadUtil.save(response.body(), file, new DownloadUtil.Progress() {
                    @Override
                    public void onProgress(long current, long total) {
                        // An unknown total of -1 is still -1 after the int cast. The order,
                        // current then total, matches values[0] and values[1] in onProgressUpdate.
                        publishProgress((int) current, (int) total);
                    }
                });
            }
        } catch (IOException | RuntimeException e) {
            // 地址无效、网络或写文件出错：删掉没下完的文件
            if (file.exists()) {
                file.delete();
            }
            // null is the failure signal that onPostExecute reads.
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressListener(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the UI thread, so the listener can update views directly.
        if (file != null) {
            listener.onCompleteListener(file);
        } else {
            listener.onFailureListener();
        }
    }

    public interface OnLoadPDFListener {
        /**
         * @param current 已下载字节数
         * @param max     总字节数，未知时为 -1
         */
        void onProgressListener(Integer current, Integer max);

        void onFailureListener();

        void onCompleteListener(File file);
    }
}
