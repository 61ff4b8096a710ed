/*
 * Shows Toast messages and quietly does nothing when the context is null; every overload funnels
 * into show.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        // The resource is resolved to text here, before show checks for a null context.
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * duration 为 Toast.LENGTH_SHORT / LENGTH_LONG；其它值按短时显示
     */
    public static void show(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, because makeText accepts only
        // these two values.
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
