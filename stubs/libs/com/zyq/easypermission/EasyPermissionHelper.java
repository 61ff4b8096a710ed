/* Stand-in for EasyPermission (com.zyq.easypermission), which no registry here serves:
 * the singleton that tracks the foreground Activity for EasyPermission, takes the system's
 * permission results and the return from the app-details settings screen.
 * The app's Application class must call EasyPermissionHelper.getInstance().init(this).
 * Written from the app's callers. */
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * 权限申请辅助：记录前台 Activity，转发权限结果，打开应用详情设置页。
 */
public class EasyPermissionHelper {

    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    /** The request waiting for the system's answer or for the return from settings. */
    private EasyPermission pending;

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    private EasyPermissionHelper() {
    }

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the foreground Activity; call once from Application.onCreate. */
    public void init(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(tracker);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(tracker);
    }

    /** From Activity.onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission request = pending;
        if (request == null || request.getRequestCode() != requestCode || permissions == null || grantResults == null) {
            return;
        }
        request.onRequestResult(activity, permissions, grantResults);
    }

    /** From Activity.onActivityResult: back from the settings screen opened for a request. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EasyPermission request = pending;
        if (request == null || request.getRequestCode() != requestCode) {
            return;
        }
        request.finish(getContext());
    }

    /** Opens this app's details screen in the system settings. */
    public void goToAppSettings(int requestCode) {
        Context context = getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        Activity activity = getTopActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    Activity getTopActivity() {
        Activity activity = topActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** The foreground Activity, else the Application. */
    Context getContext() {
        Activity activity = getTopActivity();
        if (activity != null) {
            return activity;
        }
        if (application == null) {
            throw new IllegalStateException("EasyPermissionHelper.getInstance().init(Application) was not called");
        }
        return application;
    }

    void setPending(EasyPermission request) {
        pending = request;
    }

    void clearPending(EasyPermission request) {
        if (pending == request) {
            pending = null;
        }
    }
}
