/*
 * Loads an image into an ImageView with Glide, either cropped to a circle or centre-cropped with
 * rounded corners. The placeholder resource is used both while loading and on error, so a failed
 * load never leaves a blank view.
 */
package com.yc.drvingtrain.ydj.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.yc.drvingtrain.ydj.utils.DisplayUtil;

/**
 * 头像、证件照显示：url 可以是网络地址或本地文件路径，加载中/失败时显示 placeholderRes
 */
public class ShowImageUtils {

    /** 圆角半径（dp） */
    private static final int CORNER_DP = 6;

    public static void showImageViewToCircle(Context context, int placeholderRes, String url, ImageView imageView) {
        // Glide.with(context) ties the request to the lifecycle of that context.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transform(new CircleCrop())
                .into(imageView);
    }

    public static void showImageViewToRoundedCorners(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, CORNER_DP)))
                .into(imageView);
    }
}
