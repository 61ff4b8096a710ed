/*
 * Adapts an RxJava response stream to the app's CallBack and tags each outcome with the ReqTag
 * given at construction. Construction can open a loading dialog, and the first onNext or onError
 * closes it again. A parsed BaseBean is routed by its errorcode. Transport and parsing failures
 * are turned into short user messages and reported as failures.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonSyntaxException;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class RxObserverHttp<T extends BaseBean> implements Observer<T> {
    private CallBack callBack;
    private ReqTag reqTag;
    private Context mContext;
    private boolean isShowLoading;

    public RxObserverHttp(ReqTag reqTag,CallBack callBack,Context mContext, boolean isShowLoading) {
        this.callBack = callBack;
        this.reqTag = reqTag;
        this.mContext = mContext;
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            // Shown at construction rather than in onSubscribe, so the dialog appears even before
            // the stream is subscribed.
            HttpUiTips.showDialog(mContext, mContext.getResources().getString(R.string.loading));
        }
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T bean) {
        // Dismissed whether or not isShowLoading opened a dialog.
        HttpUiTips.dismissDialog(mContext);
        try {
            // Code 0 means success, and 401 asks the user to log in again. Any other code reports
            // the server's message as a failure; for example, errorcode 500 with message m calls
            // fail(reqTag, m).
            if (bean.errorcode == 0) {
                callBack.success(reqTag,bean);
            } else if (bean.errorcode == 401) {
                logoutDialog(bean.message);
            } else {
                callBack.fail(reqTag,bean.message);
            }
        }catch (Exception e){

        }
    }

    /**
     * Shows a prompt with the server's message; its positive button closes the dialog and sends
     * the app back to the login screen through AppManager.
     */
    private void logoutDialog(String message) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.message_relogin,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.finishAllToLoginActivity(mContext);
                    }
                });
        builder.createSignLogin().show();
    }

    @Override
    public void onError(Throwable e) {
        HttpUiTips.dismissDialog(mContext);
        String error = "";
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            error = "网络异常，请检查网络";
            ToastUtil.showLong(mContext, error);
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
            error = "网络不畅，请稍后再试！";
            ToastUtil.showLong(mContext, error);
        } else if (e instanceof JsonSyntaxException) {
            error = "数据解析异常";
            ToastUtil.showLong(mContext, error);
        } else {
            error = "服务端错误";
        }
        callBack.fail(reqTag, error);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

}
