/*
 * Runs the ID card photo flow. initView opens the camera and attaches a preview, a tap on the
 * shutter button takes one picture, savePicture writes the JPEG bytes to the cache, and finishWith
 * returns the path. For the front side recognize first decodes the saved file, sends it as Base64
 * JSON with the saved AuthorizationCode, and passes any parsed IdCardInfo along. The camera is
 * held from initView until onDestroy releases it, and the button stays disabled from the tap until
 * a save failure enables it again or the page closes.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.Constants;
import com.yc.drvingtrain.ydj.mode.bean.IdCardInfo;
import com.yc.drvingtrain.ydj.mode.network.RetrifitFactory;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.CameraPreview;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.photo.PhotoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 身份证拍照（实名认证页打开，extra Constants.CAMERATYPE：0 正面，1 反面）。后置摄像头预览，点拍照把照片存成 JPEG；
 * 正面再经 ServerApi.getIdCardInfoFaceResult 识别姓名和身份证号。以 RESULT_OK 返回 Constants.CAMERAPATH（照片路径），
 * 正面另带 Constants.CAMERA_IDCARDINFO（识别失败时不带）。
 */
public class ScanActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {
    private Camera mCamera;
    private int cameraType;
    private Button scan_take;

    @Override
    public void initView() {
        // Any value other than 0 is handled as the back side.
        cameraType = getIntent().getIntExtra(Constants.CAMERATYPE, 0);
        setBlueBarLayout();
        setTitle(cameraType == 0 ? "身份证正面" : "身份证反面");
        scan_take = $findById(R.id.scan_take);
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; a RuntimeException means it could not be opened, and both cases close the
            // page.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            showShortToast("无法打开相机");
            finish();
            // mCamera stays null on this path, which widgetClick and onDestroy both check.
            return;
        }
        // Turns the preview 90 degrees for portrait display; the JPEG bytes handed to the callback
        // are not rotated by this.
        mCamera.setDisplayOrientation(90);
        FrameLayout preview = $findById(R.id.scan_preview);
        preview.addView(new CameraPreview(this, mCamera));
    }

    @Override
    protected void setListener() {
        scan_take.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == scan_take && mCamera != null) {
            // Disabling the button first stops a second takePicture while one is still running.
            scan_take.setEnabled(false);
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    savePicture(data);
                }
            });
        }
    }

    private void savePicture(byte[] data) {
        // Uses the external cache when available, else the internal cache; names look like
        // idcard_0_<millis>.jpg for the front side and idcard_1_<millis>.jpg for the back.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "idcard_" + cameraType + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            showShortToast("照片保存失败");
            scan_take.setEnabled(true);
            // takePicture stops the preview, so it is restarted and the button enabled again for
            // another try.
            mCamera.startPreview();
            return;
        }
        if (cameraType == 0) {
            recognize(file.getPath());
        } else {
            finishWith(file.getPath(), null);
        }
    }

    /**
     * 识别身份证正面（side=face），请求体为图片的 Base64 和识别配置
     */
    private void recognize(final String path) {
        // PhotoUtil.convertToBitmap is called with limits of 1024 and 1024; a null result skips
        // recognition and returns only the path.
        Bitmap bitmap = PhotoUtil.convertToBitmap(path, 1024, 1024);
        if (bitmap == null) {
            finishWith(path, null);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("image", bitmapToBase64(bitmap));
        // configure is itself a JSON string, so Gson writes it inside the body as an escaped
        // string value, not as a nested object.
        body.put("configure", "{\"side\":\"face\"}");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(body));
        String authorization = (String) SpUtils.get(this, "AuthorizationCode", "");
        HttpUiTips.showDialog(this, "识别中...");
        RetrifitFactory.getIntence(this).myServerInterfface.getIdCardInfoFaceResult(requestBody, authorization)
                .enqueue(new Callback<IdCardInfo>() {
                    @Override
                    public void onResponse(Call<IdCardInfo> call, Response<IdCardInfo> response) {
                        HttpUiTips.dismissDialog(ScanActivity.this);
                        // Retrofit gives a null body for an HTTP error status or an empty reply; a
                        // toast is shown and the path is still returned without card info.
                        if (response.body() == null) {
                            showShortToast("身份证识别失败");
                        }
                        finishWith(path, response.body());
                    }

                    @Override
                    public void onFailure(Call<IdCardInfo> call, Throwable t) {
                        HttpUiTips.dismissDialog(ScanActivity.this);
                        showShortToast("身份证识别失败");
                        finishWith(path, null);
                    }
                });
    }

    /**
     * Every saved photo ends here, so the caller gets RESULT_OK with a path; only the card info is
     * optional.
     */
    private void finishWith(String path, IdCardInfo idCardInfo) {
        Intent intent = new Intent();
        intent.putExtra(Constants.CAMERAPATH, path);
        if (idCardInfo != null) {
            intent.putExtra(Constants.CAMERA_IDCARDINFO, idCardInfo);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 图片转 Base64（PNG，Base64.DEFAULT），与 InitTimetoTakePic3.Bitmap2StrByBase64 同一算法；
     * 那边是单例的实例方法，取实例会把单例绑定到调用时的页面，所以这里不经由它
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // PNG is lossless, so the quality value 50 has no effect.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        // Stopping the preview and releasing the camera lets other apps open it again; clearing
        // the field keeps later code from using a released camera.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    public BasePresenter<CallBack> creatPresenter() {
        return null;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scan;
    }
}
