/*
 * Thin wrappers that start Glide loads into an ImageView, tied to the given Context's lifecycle.
 * The source can be a URL or file path, or a Bitmap, and one variant adds a placeholder resource.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片的简单封装（网络地址或本地路径）
 */
public class GildeUtils {

    /**
     * 以 Bitmap 方式加载（不播放 GIF）
     */
    public static void GuideLoadImageBitmap(Context context, String url, ImageView imageView) {
        // asBitmap decodes a still image, so an animated GIF shows only a single frame.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    public static void loadImageView(Context context, String path, ImageView imageView) {
        // Glide resolves the string itself, so both network URLs and local file paths work here.
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadImageView(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).into(imageView);
    }

    /**
     * 加载中和加载失败时显示 placeholderRes
     */
    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
