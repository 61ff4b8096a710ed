/*
 * Takes a photo of the user and stores it under the app cache directory, optionally sending it for
 * face comparison. It can capture through the legacy Camera API into a FrameLayout preview, or
 * through CameraUtils3 on an AutoFitTextureView. One instance is kept per process, and the
 * Activity and camera objects sit in static fields shared by every caller. The legacy path runs
 * start(), then handler message 1 (open the camera and start preview), then message 2 (autofocus,
 * then shoot 500 ms later), then mPicture, comp and saveTuPian. The CameraUtils3 path runs
 * start(...), then takePhoto(), then saveAndComparePhoto and Luban compression. Both paths store
 * the resulting file in UPdirFS and, when type is 1, call setFaceCompare, which reports to
 * mPeoperaceListener with result 1 on a match, 2 on error code 401 and 0 otherwise.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;

import com.lzy.okgo.utils.HttpUtils;
import com.yc.drvingtrain.ydj.mode.bean.CameraTimerBean;
import com.yc.drvingtrain.ydj.mode.bean.UpLoadPhotoBean;
import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;
import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.mode.network.UploadImageModel;
import com.yc.drvingtrain.ydj.utils.compression.Luban;
import com.yc.drvingtrain.ydj.utils.compression.OnCompressListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitTimetoTakePic3 {
    private static InitTimetoTakePic3 mInstance;
    static Activity mContext;
    File UPdirFS;

    private InitTimetoTakePic3(Activity minitActivity) {
        this.mContext = minitActivity;
    }

    /**
     * Only the first Activity passed is ever stored, because later calls return the existing
     * instance without touching mContext.
     */
    public static synchronized InitTimetoTakePic3 getInstance(Activity minitActivity) {
        if (mInstance == null) {
            mInstance = new InitTimetoTakePic3(minitActivity);
        }
        return mInstance;
    }

    static String TAG = InitTimetoTakePic3.class.getSimpleName();
    public PeoperFaceListener mPeoperaceListener;
    public CamereTimerListener mCamereTimerListener;

    private int type = 0;//0只保存照片  1保存后进行人脸对比
    /**
     * Passed to the face comparison request as a decimal string; it is not interpreted locally.
     */
    private int threshold;


    /**
     * Must be called before start(), since initCarema adds the preview view into this frame and
     * reads it statically.
     */
    public void initView(FrameLayout mSurfaceViewFrame) {
        this.mSurfaceViewFrame = mSurfaceViewFrame;
    }

    public void start() {
        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * Built without an explicit Looper, so messages run on the thread that created the singleton.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.v(TAG, "开始拍照");
                    InitTimetoTakePic3.this.initCarema();
                    LogUtils.e("====开始拍照", "===");
                    break;
                case 2:
                    LogUtils.e("====开始预览", "===");
					// The picture is taken 500 ms after the focus callback whether focusing
					// succeeded or not; the boolean is only logged.
					mCamera.autoFocus(new Camera.AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean arg0, Camera camera) {
							Log.v(TAG, "自动聚焦111" + arg0);
							try {
								Handler han = new Handler();
								han.postDelayed(new Runnable() {

									@Override
									public void run() {
										try {
											// Only the JPEG callback is supplied, so mPicture
											// receives the encoded image bytes.
											mCamera.takePicture(null, null, mPicture);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}, 500);


							} catch (Exception e) {
								LogUtils.e("拍照异常", e.toString());
							}
						}
					});
                    break;
                default:
                    break;
            }
        }
    };




//关于camera2的拍照
    public void stopCamera() {
        // Closes the CameraUtils3 session, device and reader, each guarded against null so it can
        // run even if initialisation never finished.
        if (CameraUtils3.captureSession != null) {
            CameraUtils3.captureSession.close();
        }
        if (CameraUtils3.mCameraDevice != null) {
            CameraUtils3.mCameraDevice.close();
        }
        if (CameraUtils3.imageReader != null) {
            CameraUtils3.imageReader.close();
        }
    }

    public void takePhoto() {
        CameraUtils3.takePhoto(new CameraUtils3.OnImageClick() {
            @Override
            public void onImageClick(Bitmap bitmap) {
                // The camera is closed before the bitmap is processed, so every capture needs a
                // fresh start(...) call.
                stopCamera();
                saveAndComparePhoto(bitmap);
            }
        });
    }

    /**
     * The listeners, type and threshold are stored before initCamera, because its callback and
     * every later save and compare step read these fields.
     */
    public void start(int type, PeoperFaceListener mPeoperaceListener, int threshold, AutoFitTextureView autoFitTextureView, CamereTimerListener camereTimerListener, int screenWidth, int screenHeight) {
        this.mPeoperaceListener = mPeoperaceListener;
        this.mCamereTimerListener = camereTimerListener;
        this.type = type;
        this.threshold = threshold;


        //关于camera2的拍照
        CameraUtils3.initCamera(autoFitTextureView, screenWidth, screenHeight, mContext, new CameraUtils3.OnCameraClick() {
            @Override
            public void onCameraClick() {
                CameraTimerBean photoFaceBean2 = new CameraTimerBean();
                photoFaceBean2.setResult(0);
                // A CameraTimerBean with result 0 is the only signal sent from the camera
                // initialisation callback.
                mCamereTimerListener.onCallback(photoFaceBean2);
            }
        });


    }

    private static CameraPreview mPreview;
    private static Camera mCamera;
    static FrameLayout mSurfaceViewFrame;


    private void initCarema() {
        Log.v(TAG, "initCarema");
        // The camera and preview are created only once and then reused until releaseCarema nulls
        // mCamera. Old views are removed first so the frame holds a single preview.
        if (mCamera == null) {
            Log.v(TAG, "camera=null");
            mCamera = getCameraInstance();
            if (mCamera == null) {
                // If no camera can be opened, no picture is taken and no listener is told.
                return;
            }
            mPreview = new CameraPreview(mContext, mCamera);
            mSurfaceViewFrame.removeAllViews();
            mSurfaceViewFrame.addView(mPreview);
        }
        Log.v(TAG, mCamera == null ? "mCamera is null" : "mCamera is not null");
        if (mCamera != null) {
            try {
                mCamera.startPreview();
                // Message 2 is queued only after startPreview succeeds; if preview fails, the
                // chain stops silently with no listener callback.
                mHandler.sendEmptyMessageDelayed(2, 0);
            } catch (Exception e) {
                // 预览启动失败时不拍照
            }
        }


    }

    /**
     * Opens the front camera, rotates the display by 90 degrees and sets the preview and picture
     * size to the largest supported size that fits the screen. Any exception is logged and the
     * method returns c. Because c is assigned right after open, a failure during the parameter
     * steps still returns the opened camera with its default parameters.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            LogUtils.e("====size=", screenWidth + "==" + screenHeight);
            int cameraId = getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            c = Camera.open(cameraId);
            c.setDisplayOrientation(90);
            Camera.Parameters parameters = c.getParameters();
            Camera.Size bestSize = getBestPreviewSize(screenWidth, screenHeight, parameters);
            if (bestSize != null) {
                LogUtils.e("====分辨=", bestSize.width + "==" + bestSize.height);
                parameters.setPreviewSize(bestSize.width, bestSize.height);
                // The picture size is set to the preview size, so the captured image has the
                // preview's resolution.
                parameters.setPictureSize(bestSize.width, bestSize.height);

            }
            c.setParameters(parameters);
        } catch (Exception e) {
            LogUtils.e("====", "打开Camera失败失败");
        }
        return c;
    }

    private static Camera.CameraInfo cameraInfo;

    /**
     * Returns the index of the first camera with the requested facing. If none matches, the loop
     * runs out and numberOfCameras is returned. The static cameraInfo is left holding the last
     * camera inspected.
     */
    private static int getCameraId(int facing) {
        cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        int i = 0;
        for (; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                break;
            }
        }
        return i;
    }

    /**
     * Picks the supported size with the largest area whose width and height both fit the given
     * bounds, compared as given without rotation. For example, with bounds 1080x2160 and sizes
     * 1920x1080, 640x480 and 960x720, the first is skipped (1920 > 1080) and 960x720 wins (691200
     * > 307200). It returns null when nothing fits, and the caller then keeps the defaults.
     */
    private static Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        List< Camera.Size > mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : mSupportedPreviewSizes) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea) result = size;
                }
            }
        }
        return result;
    }


    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The bytes are decoded at full size, shrunk by comp and saved before the camera is
            // released.
            saveTuPian(comp(InitTimetoTakePic3.byteToBitmap(data), photosize));
            releaseCarema();
        }
    };

    //释放Camera
    public void releaseCarema() {
        // Pending messages are cleared after release so a queued message 1 or 2 does not run
        // against the released camera. Setting mCamera to null lets the next initCarema open a new
        // one.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Size limit in megabytes used by comp; 1 means a JPEG over 1024 KB is re-encoded at quality
     * 50 first.
     */
    private double photosize = 1;

    /**
     * Writes the bitmap as PNG, a lossless format, so the quality value of 50 has no effect. A
     * null bitmap reports result 0 to the listener and writes nothing.
     */
    private void saveTuPian(Bitmap bitmap) {
        if (bitmap == null) {
            PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
            photoFaceBean2.setMsg("请先拍照然后再保存！");
            photoFaceBean2.setResult(0);
            mPeoperaceListener.onCallback(photoFaceBean2);
            return;
        }
        String smartcity_disk_cache = mContext.getCacheDir().getAbsolutePath() + "/youge1/data/";
        File dirFS = new File(smartcity_disk_cache);
        if (!dirFS.exists()) {
            dirFS.mkdirs();
        }

        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // would share one file.
        File file = new File(smartcity_disk_cache + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                bos.flush();
                bos.close();
            }

            if (bitmap == null) {
                PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
                photoFaceBean2.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                photoFaceBean2.setResult(0);
                mPeoperaceListener.onCallback(photoFaceBean2);
                return;
            }
            try {
                if (type == 0) {
                    // With type 0 the file is only recorded for getPai and getPaiFile, and no
                    // listener callback follows. With any type other than 0 or 1, nothing is
                    // recorded.
                    UPdirFS = file;
                } else if (type == 1) {
                    UPdirFS = file;
                    //图片人脸对比
                    setFaceCompare();
                }
                // A successful write returns here, so the save-failed message below is reached
                // only when the outer try catches an exception.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
                photoFaceBean2.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                photoFaceBean2.setResult(0);
                mPeoperaceListener.onCallback(photoFaceBean2);
                return;
            }
        } catch (Exception e) {
            // 写文件或回调出错时，提示图片保存失败
        }

        // Reached only when opening or writing the file threw.
        PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
        photoFaceBean2.setMsg("图片保存失败");
        photoFaceBean2.setResult(0);
        mPeoperaceListener.onCallback(photoFaceBean2);

    }


    /**
     * 将图片转换成Base64编码的字符串
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        // PNG bytes are encoded with Base64.DEFAULT, which wraps the output into lines.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    public String getPai() {
        // Returns an empty string until a photo has been saved; afterwards it returns the path of
        // the most recent save.
        if (UPdirFS == null) {
            return "";
        }


        return UPdirFS.getPath();
    }


    public File getPaiFile() {
        return UPdirFS;
    }


//----------------------------------------------------------------------------------
//图片压缩

    /**
     * 保存拍摄的照片并进行压缩
     *
     * @param bitmap
     */

    private void saveAndComparePhoto(final Bitmap bitmap) {

        // Writes the bitmap to an intermediate PNG, compresses it with Luban at gear 1 and deletes
        // the intermediate file. The compressed file then becomes UPdirFS.
        if (bitmap == null) {
            PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
            photoFaceBean2.setMsg("请先拍照然后再保存！");
            photoFaceBean2.setResult(0);
            mPeoperaceListener.onCallback(photoFaceBean2);
            return;
        }

        String smartcity_disk_cache = mContext.getCacheDir().getAbsolutePath() + "/smartcity_disk_cache/";
        File dirFS = new File(smartcity_disk_cache);
        if (!dirFS.exists()) {
            dirFS.mkdirs();
        }
        final File ysfile = new File(smartcity_disk_cache + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(ysfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                bos.flush();
                bos.close();
            }
        } catch (Exception e1) {

            PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
            photoFaceBean2.setMsg("图片保存失败");
            photoFaceBean2.setResult(0);
            mPeoperaceListener.onCallback(photoFaceBean2);
            // A write failure reports result 0 and skips compression entirely.
            return;
        }
        Luban.get(mContext).load(ysfile.getPath()).putGear(1).setCompressListener(new OnCompressListener() {

            @Override
            public void onSuccess(File file) {
                if (ysfile.exists()) {
                    ysfile.delete();
                }
                if (bitmap != null) {
                    try {
                        // The same dispatch as saveTuPian, but UPdirFS points at Luban's output
                        // file rather than the raw PNG.
                        if (type == 0) {
                            UPdirFS = file;
                        } else if (type == 1) {
                            UPdirFS = file;
                            setFaceCompare();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
                        photoFaceBean2.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                        photoFaceBean2.setResult(0);
                        mPeoperaceListener.onCallback(photoFaceBean2);
                    }
                } else {
                    PeoperFaceBean photoFaceBean2 = new PeoperFaceBean();
                    photoFaceBean2.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                    photoFaceBean2.setResult(0);
                    mPeoperaceListener.onCallback(photoFaceBean2);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable arg1) {
                // On a compression error the intermediate file is removed, but the listener
                // receives no callback.
                if (ysfile.exists()) {
                    ysfile.delete();
                }

            }
        }).launch();
    }

    /**
     * 压缩图片，先按480*800缩放，再进行质量压缩
     *
     * @param bitmap
     * @param photosize 图片大小(M)
     * @return
     */
    private Bitmap comp(Bitmap bitmap, double photosize) {
        // First checks the JPEG size at quality 100 against photosize and re-encodes at 50 if it
        // is larger. Bounds are then read from that data to pick a whole-number sample size
        // against 480x800. For example, 1280x720 is landscape and wider than 480, so 1280/480 =
        // 2.66 truncates to 2, giving a 640x360 decode. Portrait 720x1280 gives 1280/800 = 1, so
        // there is no reduction. A square image matches neither branch and stays at 1.
        int baos_size = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩，此时只是质量压缩并没有改变分辨率。
        // Both sides are in KB: integer division turns bytes into KB, and photosize * 1024 turns
        // MB into KB.
        if (baos.toByteArray().length / 1024 > photosize * 1024) {  //判断如果图片大于photosize M,进行质量压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            baos_size = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            baos_size = (int) (newOpts.outHeight / hh);
        }
        // A ratio that truncates to 0 (a dimension below the target) is raised to 1, the smallest
        // valid sample size.
        if (baos_size <= 0) {
            baos_size = 1;//设置缩放比例
        }
        newOpts.inSampleSize = baos_size;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /***
     * 质量压缩,将图片大小压缩到100kb内
     * @param bitmap
     * @return
     */
    private Bitmap compressImage(Bitmap bitmap) {
        // Lowers JPEG quality in steps of 10 until the bytes fit in 100 KB. The quality encoded in
        // each pass is the value before the decrement, so the first retry repeats quality 100 and
        // the next one uses 90. The result is decoded back into a Bitmap, so the caller receives
        // pixels rather than the small byte array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return newBitmap;
    }


    //byte[]转bitmap
    public static Bitmap byteToBitmap(byte[] data) {
        // The bounds-only pass does not change the result, because inSampleSize is 1 and the
        // second decode returns the image at full resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Sends UPdirFS together with the studentPic URL stored in SpUtils (empty if none is stored)
     * and the threshold. UPdirFS must already be set, so this is called only after a save. Both
     * callbacks move to the UI thread before notifying the listener.
     */
    public void setFaceCompare() {


        String studentPic = (String) SpUtils.get(mContext, "studentPic", "");
        Map< String, Object > map = new HashMap<>();
        map.put("img_url", studentPic);
        map.put("threshold", threshold + "");
        UploadImageModel uploadImageModel = new UploadImageModel();


        uploadImageModel.faceCompare(mContext, map, UPdirFS, new BeanCallback< UpLoadPhotoBean >() {
            @Override
            public void onError(String message) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PeoperFaceBean photoFaceBean = new PeoperFaceBean();
                        photoFaceBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                        photoFaceBean.setResult(0);
                        mPeoperaceListener.onCallback(photoFaceBean);
                    }
                });

            }

            @Override
            public void onSuccess(final UpLoadPhotoBean mBaseBean) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response returns without any listener callback.
                        if (mBaseBean == null || mBaseBean.equals("")) {
                            return;
                        }
                        if (mBaseBean.errorcode == 0) {//成功
                            // On success the uploaded image URL is passed on as the face URL with
                            // result 1.
                            String uploadurl = mBaseBean.getData().getPath().getUploadurl();
                            PeoperFaceBean photoFaceBean = new PeoperFaceBean();
                            photoFaceBean.setMsg("人脸比对成功");
                            photoFaceBean.setResult(1);
                            photoFaceBean.setFaceUrl(uploadurl);
                            mPeoperaceListener.onCallback(photoFaceBean);
                        } else if (mBaseBean.errorcode == 401) {
                            PeoperFaceBean photoFaceBean = new PeoperFaceBean();
                            photoFaceBean.setMsg(mBaseBean.message);
                            // Error code 401 is reported as result 2 with the server's own
                            // message; every other code is reported as result 0.
                            photoFaceBean.setResult(2);
                            mPeoperaceListener.onCallback(photoFaceBean);
                        } else {//失败
                            PeoperFaceBean photoFaceBean = new PeoperFaceBean();
                            photoFaceBean.setMsg("人脸对比失败，学习时，请本人在光线明亮的环境下，正脸正对屏幕观看。否则无法记录学时。");
                            photoFaceBean.setResult(0);
                            mPeoperaceListener.onCallback(photoFaceBean);
                        }
                    }
                });

            }
        });

    }
}
