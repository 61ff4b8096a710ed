/*
 * Downloads a URL through the ServerApi Retrofit service, writes the body to a file, and reports
 * progress, completion and errors to a DownloadCallBack. downloadFile starts the request on an io
 * thread. saveResponse then streams the body to disk on that same thread inside doOnNext. Every
 * report is posted through a Handler bound to the main looper, so callback methods run on the UI
 * thread. The callback is held in one instance field, so a second downloadFile call on the same
 * object redirects the reports of a download still running to the new callback.
 */
package com.yc.drvingtrain.ydj.mode.network.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yc.drvingtrain.ydj.mode.network.RetrifitFactory;
import com.yc.drvingtrain.ydj.mode.network.ServerApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadFileRetrofit {

    /**
     * Bound to the main looper so posted callback Runnables run on the UI thread, whichever thread
     * saveResponse runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by each downloadFile call and read when each posted Runnable runs; null means reports
     * are dropped.
     */
    private DownloadCallBack downloadCallBack;

    /**
     * 保存文件
     *
     * @param response
     * @param destFileDir
     * @param destFileName
     */
    private void saveResponse(Response<ResponseBody> response, String destFileDir, String destFileName) {
        // Streams the body in 2048-byte reads. It reports progress roughly every 200 ms and again
        // when the byte count reaches total. Any exception goes to postError instead of being
        // rethrown, so doOnNext sees no failure from here.
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            ResponseBody resultBody = response.body();
            is = resultBody.byteStream();
            // contentLength() is negative when the body length is unknown, so the header value is
            // parsed as a fallback; that also yields -1 if it is absent or unparseable.
            long total = resultBody.contentLength();
            if(total<0) {
                total = getContentLength(response.headers().get("ContentLength"));
            }

            // Creates the directory tree first if it is missing, so the FileOutputStream below has
            // a parent to write into.
            File file = new File(destFileDir);
            if(!file.exists()){
                file.mkdirs();
            }
            file = new File(destFileDir,destFileName);
            // Removes any previous file of the same name before writing the new download.
            if(file.exists()){
                file.delete();
            }
            fos = new FileOutputStream(file);
            long sum = 0;
            // lastTime starts at 0, so the first read always shows a huge interval and triggers a
            // report; LastSun holds the byte count at the last report, used for the speed figure.
            long lastTime = 0l, LastSun = 0;

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long intervalTime = System.currentTimeMillis() - lastTime;
                if(intervalTime >= 200 || sum == total ){
                    // Speed is the bytes since the last report divided by whole seconds elapsed,
                    // floored to at least 1. For 4096 bytes over 250 ms, spand is 0, raised to 1,
                    // so speed is 4096. For 10000 bytes over 2500 ms, spand is 2 and speed is
                    // 5000.
                    long spand = intervalTime / 1000;
                    if(spand ==0 ){
                        spand += 1;
                    }
                    // progress is the fraction sum/total as a float, e.g. 512 of 2048 bytes gives
                    // 0.25.
                    postProgress(sum, total , sum * 1.0f / total, (sum - LastSun) / spand);
                    lastTime = System.currentTimeMillis();
                    LastSun = sum;
                }
            }
            fos.flush();
            // Posted only after the whole stream was read and flushed.
            postCompleted(file);
        } catch (final Exception e) {
            postError(e);
        } finally {
            // Closes the output before the input; a failure closing either is only printed and
            // does not reach the callback.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the callback, then requests url on an io thread, where saveResponse runs in doOnNext.
     * Results then switch to the main thread, where the subscribing Observer does nothing with any
     * event, so outcomes reach the caller only through DownloadCallBack.
     */
    public void downloadFile(Context context, String url, final String destFileDir, final String destFileName, DownloadCallBack downloadCallBack){
        this.downloadCallBack = downloadCallBack;
        RetrifitFactory.getIntence(context).create(ServerApi.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                        saveResponse(response, destFileDir, destFileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 将响应头中的内容长度解析为数值，无法解析时返回 -1
     */
    private long getContentLength(String contentLength) {
        // Null and empty strings return -1 before any parsing. For example, "2048" returns 2048,
        // while "abc" makes Long.valueOf throw, which is caught and also returns -1.
        if (contentLength == null || "".equals(contentLength)) {
            return -1;
        }
        try {
            return Long.valueOf(contentLength);
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Does nothing when no callback is set; otherwise queues the report on the main thread with
     * the values captured at post time.
     */
    private void postProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {
        if(downloadCallBack == null ){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadCallBack.onProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }

    /**
     * Delivers the written file on the main thread, or nothing when no callback is set.
     */
    private void postCompleted(final File file) {
        if(downloadCallBack == null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadCallBack.onCompleted(file);
            }
        });
    }

    /**
     * Hands the exception caught in saveResponse to onError on the main thread.
     */
    private void postError(final Throwable e) {
        if(downloadCallBack == null){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadCallBack.onError(e);
            }
        });
    }

    /**
     * Receives download reports; each method is invoked on the main thread through the handler.
     */
    public interface DownloadCallBack{
        /**
         * 下载进度回调
         * @param currentSize
         * @param totalSize
         * @param progress
         * @param networkSpeed
         */
        void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);

        /**
         * 下载完成回调
         * @param downloadFile
         */
        void onCompleted(File downloadFile);

        /**
         * 发生异常的时候进行回调
         * @param e
         */
        void onError(Throwable e);

    }
}
