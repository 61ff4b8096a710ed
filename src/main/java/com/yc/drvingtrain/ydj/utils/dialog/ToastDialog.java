/*
 * Shows the login-required AlertDialog, with a cancel button and a button that hands the context
 * to AppManager.finishAllToLoginActivity.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.AppManager;

/**
 * 未登录提示框
 */
public class ToastDialog {

    /**
     * 显示 msg；“去登录”结束当前页面栈并打开登录页（与“我的”页的登录入口一样），“取消”只关闭对话框
     */
    public static void loginDialog(final Context context, String msg) {
        // Nothing is shown for a null context or a finishing Activity, because a dialog needs a
        // live window.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.tishi)
                .setMessage(msg)
                .setNegativeButton(R.string.btn_title_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the page stack is finished, so its window
                        // is not left attached to a closing Activity.
                        AppManager.finishAllToLoginActivity(context);
                    }
                })
                .create()
                .show();
    }
}
