package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera2 前置摄像头拍照。initCamera 打开前置摄像头，把预览接到 AutoFitTextureView 上，预览开始后回调
 * OnCameraClick；takePhoto 拍一张照片，解码并按传感器方向转正后回调 OnImageClick（相机没打开或拍照失败时回调 null）。
 * 会话、设备和 ImageReader 放在静态字段里，由调用方关闭（InitTimetoTakePic3.stopCamera）。回调都在主线程。
 */
public class CameraUtils3 {
    private static final String TAG = "CameraUtils3";

    public static CameraCaptureSession captureSession;
    public static CameraDevice mCameraDevice;
    public static ImageReader imageReader;

    private static int sensorOrientation;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnImageClick {
        void onImageClick(Bitmap bitmap);
    }

    public interface OnCameraClick {
        void onCameraClick();
    }

    /**
     * @param width  预览区域宽度，用来挑预览和照片尺寸
     * @param height 预览区域高度
     */
    public static void initCamera(final AutoFitTextureView textureView, final int width, final int height,
                                  final Activity activity, final OnCameraClick onCameraClick) {
        if (textureView.isAvailable()) {
            openCamera(textureView, width, height, activity, onCameraClick);
            return;
        }
        // TextureView 还没准备好，等 surface 可用后再打开
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int w, int h) {
                openCamera(textureView, width, height, activity, onCameraClick);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private static void openCamera(AutoFitTextureView textureView, int width, int height,
                                   Activity activity, final OnCameraClick onCameraClick) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                    break;
                }
            }
            if (cameraId == null) {
                Log.e(TAG, "没有前置摄像头");
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size previewSize = map == null ? null : chooseSize(map.getOutputSizes(SurfaceTexture.class), width, height);
            Size pictureSize = map == null ? null : chooseSize(map.getOutputSizes(ImageFormat.JPEG), width, height);
            if (previewSize == null || pictureSize == null) {
                Log.e(TAG, "前置摄像头没有可用的输出尺寸");
                return;
            }

            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            final Surface previewSurface = new Surface(texture);
            imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);

            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCameraDevice = camera;
                    startPreview(camera, previewSurface, onCameraClick);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "相机打开出错: " + error);
                    camera.close();
                    mCameraDevice = null;
                }
            }, mainHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "打开相机失败: " + e);
        }
    }

    private static void startPreview(final CameraDevice camera, final Surface previewSurface, final OnCameraClick onCameraClick) {
        try {
            final CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(previewSurface);
            camera.createCaptureSession(Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            captureSession = session;
                            try {
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(builder.build(), null, mainHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Log.e(TAG, "预览失败: " + e);
                                return;
                            }
                            if (onCameraClick != null) {
                                onCameraClick.onCameraClick();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e(TAG, "预览会话配置失败");
                        }
                    }, mainHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "预览失败: " + e);
        }
    }

    public static void takePhoto(final OnImageClick onImageClick) {
        if (mCameraDevice == null || captureSession == null || imageReader == null) {
            onImageClick.onImageClick(null);
            return;
        }
        final ImageReader reader = imageReader;
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                r.setOnImageAvailableListener(null, null);
                Bitmap bitmap = null;
                Image image = r.acquireLatestImage();
                if (image != null) {
                    try {
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);
                        bitmap = rotate(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), sensorOrientation);
                    } finally {
                        image.close();
                    }
                }
                onImageClick.onImageClick(bitmap);
            }
        }, mainHandler);
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(reader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureSession.capture(builder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    reader.setOnImageAvailableListener(null, null);
                    onImageClick.onImageClick(null);
                }
            }, mainHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "拍照失败: " + e);
            reader.setOnImageAvailableListener(null, null);
            onImageClick.onImageClick(null);
        }
    }

    /**
     * 取不超过给定区域（不分横竖）的最大尺寸；区域未知时取最大的，没有合适的取最小的；没有尺寸时返回 null
     */
    private static Size chooseSize(Size[] sizes, int width, int height) {
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        Size best = null;
        Size smallest = sizes[0];
        Size largest = sizes[0];
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area < (long) smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
            if (area > (long) largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
            int sizeLong = Math.max(size.getWidth(), size.getHeight());
            int sizeShort = Math.min(size.getWidth(), size.getHeight());
            if (sizeLong <= longSide && sizeShort <= shortSide
                    && (best == null || area > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        if (shortSide <= 0) {
            return largest;
        }
        return best != null ? best : smallest;
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
