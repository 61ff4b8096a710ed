/*
 * Converts dp and sp sizes to pixels from the current display metrics, rounding to the nearest
 * whole pixel.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;

/**
 * dp / sp 与像素换算
 */
public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
