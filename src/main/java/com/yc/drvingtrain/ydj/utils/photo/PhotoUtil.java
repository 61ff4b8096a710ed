/*
 * Builds camera and crop Intents and decodes images within a size limit. photograph writes to a
 * fixed file name and uses request code 1. startPhotoZoom makes a square crop into the Uri the
 * caller passes, often built from getPath, and uses request code 3. The caller's onActivityResult
 * must match these two codes. convertToBitmap is independent of the Intents and reads a file back
 * at a bounded size. File Uris handed to other apps go through CompatibleUtil.getUriForFile.
 */
package com.yc.drvingtrain.ydj.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.yc.drvingtrain.ydj.version.CompatibleUtil;

import java.io.File;

/**
 * 拍照与裁剪：photograph 调系统相机拍照（requestCode 1），照片存到 外部存储根目录 + imageName
 * （没有外部存储时为 getFilesDir() + imageName）；startPhotoZoom 调系统裁剪（requestCode 3），
 * 裁剪结果写到 getPath 给出的文件；convertToBitmap 按宽高缩小读取图片。
 */
public class PhotoUtil {
    /** 拍照保存的文件名，直接拼在目录后面，所以以 "/" 开头 */
    public static String imageName = "/photo_image.jpg";

    /**
     * 调用系统相机拍照，结果在 onActivityResult 的 requestCode 1
     */
    public static void photograph(Activity activity) {
        File picture;
        // Internal storage is used only when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picture = new File(Environment.getExternalStorageDirectory() + imageName);
        } else {
            picture = new File(activity.getFilesDir() + imageName);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to the file; the grant flags let the
        // camera app write through the content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CompatibleUtil.getUriForFile(activity, picture));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 调用系统裁剪，按 width x height 输出到 outUri，结果在 onActivityResult 的 requestCode 3
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int width, int height, Uri outUri) {
        // 7.0 及以上不能把 file:// Uri 交给其他应用，换成 FileProvider 的 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            uri = CompatibleUtil.getUriForFile(activity, new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX and aspectY both set to 1 force a square crop; the output size comes from width
        // and height.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // return-data false keeps the cropped bitmap out of the result Intent; the image is
        // written only to outUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 裁剪结果的保存路径（每次一个新文件，放在应用缓存目录）
     */
    public static String getPath(Activity activity) {
        // External cache is used when it is available and the internal cache otherwise; the
        // millisecond timestamp gives each crop its own file.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 读取图片并缩小到不超过 w x h（保持比例）；读不出来时返回 null
     */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Ratio by which the image overshoots the box. For a 4000x3000 image and an 800x800 box:
        // max(5, 3.75) = 5.
        float scale = Math.max((float) options.outWidth / w, (float) options.outHeight / h);
        options.inJustDecodeBounds = false;
        // The cast truncates, and the decoder rounds inSampleSize down to a power of two, so 5
        // becomes 4 and the decode is 1000x750.
        options.inSampleSize = Math.max(1, (int) scale);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Exact second pass: fit = max(1000/800, 750/800) = 1.25, so the result is 800x600.
        // Math.max(1, …) keeps each side at least one pixel.
        float fit = Math.max((float) bitmap.getWidth() / w, (float) bitmap.getHeight() / h);
        if (fit > 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() / fit)),
                    Math.max(1, Math.round(bitmap.getHeight() / fit)), true);
        }
        return bitmap;
    }
}
