/*
 * Sends face-comparison parameters and an optional photo as one multipart form through the
 * Retrofit service call setFaceCompare, then hands the result or the error message to the
 * BeanCallback. Each map entry becomes a text/plain part, and the photo, when given, becomes a
 * file part. The overload without a file sends the same form with no photo.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 人脸比对上传：把参数（img_url、threshold 等）和抓拍的照片以 multipart 表单提交到 face_compare.do（ServerApi.setFaceCompare），
 * 返回的 UpLoadPhotoBean 或失败信息交给 BeanCallback；errorcode 由调用方判断。
 */
public class UploadImageModel implements ServerApi2 {

    /**
     * 照片在表单中的字段名
     */
    private static final String FILE_PART = "file";

    @Override
    public void faceCompare(Context context, Map<String, Object> map, BeanCallback<UpLoadPhotoBean> beanCallback) {
        faceCompare(context, map, null, beanCallback);
    }

    @Override
    public void faceCompare(Context context, Map<String, Object> map, File file, final BeanCallback<UpLoadPhotoBean> beanCallback) {
        Map<String, RequestBody> params = new HashMap<>();
        MediaType textType = MediaType.parse("text/plain; charset=utf-8");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns every value into text: a number 80 is sent as 80 and a null
            // value as the text null.
            params.put(entry.getKey(), RequestBody.create(textType, String.valueOf(entry.getValue())));
        }
        if (file != null) {
            String name = file.getName();
            // The image type comes only from the file name: .png in any letter case gives
            // image/png, anything else image/jpeg.
            MediaType imageType = MediaType.parse(name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            // @PartMap 的 key 写成 name"; filename="xxx 形式，文件才以带文件名的文件字段上传
            params.put(FILE_PART + "\"; filename=\"" + name, RequestBody.create(imageType, file));
        }
        // The call runs on the IO scheduler and results arrive on the Android main thread, so the
        // callback may touch views directly.
        RetrifitFactory.getIntence(context).myServerInterfface.setFaceCompare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadPhotoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpLoadPhotoBean upLoadPhotoBean) {
                        beanCallback.onSuccess(upLoadPhotoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure, network or parsing, reaches the callback only as the
                        // exception message, which can be null.
                        beanCallback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
