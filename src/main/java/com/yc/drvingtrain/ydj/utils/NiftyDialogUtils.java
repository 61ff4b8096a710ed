/*
 * Builds AlertDialogs from one shared builder that sets the title, the message, the positive
 * button and non-cancelable mode. showDialog always adds the negative button; showDialog3 adds it
 * only when its text is non-empty.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 学习流程中的确认对话框，只能通过按钮关闭
 */
public class NiftyDialogUtils {

    /**
     * 两个按钮；listener 为 null 的按钮只关闭对话框
     */
    public static void showDialog(Context context, String title, String msg, String posText, String negText,
                                  DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        // The negative button is added regardless of negText, so callers that want a single button
        // use showDialog3.
        build(context, title, msg, posText, posListener)
                .setNegativeButton(negText, negListener)
                .create()
                .show();
    }

    /**
     * 一个按钮（posText）；negText 非空时再加一个取消按钮
     */
    public static void showDialog3(Context context, String title, String msg, String posText, String negText,
                                   DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = build(context, title, msg, posText, posListener);
        // TextUtils.isEmpty treats both null and "" as empty, so either gives a one-button dialog.
        if (!TextUtils.isEmpty(negText)) {
            builder.setNegativeButton(negText, negListener);
        }
        builder.create().show();
    }

    private static AlertDialog.Builder build(Context context, String title, String msg, String posText,
                                             DialogInterface.OnClickListener posListener) {
        // setCancelable(false) ignores the back key and touches outside the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(posText, posListener);
    }
}
