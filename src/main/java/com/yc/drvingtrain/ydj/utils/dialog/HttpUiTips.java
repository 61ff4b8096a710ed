/*
 * Keeps at most one ProgressDialog in a static field, together with a weak reference to the
 * Activity that showed it. Both entry points queue their work onto the main thread through
 * runOnMain. When a different page calls showDialog, it replaces the dialog that is already
 * showing. dismissDialog closes the dialog only for the page that showed it, or when that page has
 * been collected or is finishing, so one page cannot close another page's dialog.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import com.yc.drvingtrain.ydj.sjz.R;

/**
 * 网络请求的等待框：同一时间只有一个（ProgressDialog），属于显示它的那个页面。
 * 可以在任意线程调用；dismissDialog 在没有显示时什么也不做。
 */
public class HttpUiTips {

    private static ProgressDialog dialog;
    /**
     * A weak reference, so a page that shows the dialog and never dismisses it can still be
     * garbage collected.
     */
    private static WeakReference<Context> owner;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showDialog(final Context context, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A dialog needs a live activity window.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return;
                }
                // When the same page asks again the dialog is kept, which avoids flicker on
                // repeated requests.
                if (dialog != null && dialog.isShowing()) {
                    if (owner() == context) {
                        return;
                    }
                    dismissQuietly();
                }
                dialog = new ProgressDialog(context, R.style.dialog_style, msg);
                dialog.setCanceledOnTouchOutside(false);
                owner = new WeakReference<>(context);
                dialog.show();
            }
        });
    }

    public static void dismissDialog(final Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    return;
                }
                // Only the page that showed the dialog closes it, unless that page is gone.
                Context shownBy = owner();
                if (shownBy == null || shownBy == context
                        || (shownBy instanceof Activity && ((Activity) shownBy).isFinishing())) {
                    dismissQuietly();
                }
            }
        });
    }

    /**
     * Called only when dialog is non-null, and it resets both static fields even if dismiss
     * throws.
     */
    private static void dismissQuietly() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its activity.
        }
        dialog = null;
        owner = null;
    }

    private static Context owner() {
        return owner == null ? null : owner.get();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once; from other threads it is posted, and posted
        // calls run in the order they were made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
