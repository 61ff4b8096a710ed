/* Stand-in for EasyPermission (com.zyq.easypermission), which no registry here serves:
 * a fluent runtime-permission request. It needs no Context: EasyPermissionHelper tracks the
 * foreground Activity (EasyPermissionHelper.init(Application) must have run).
 * Written from the app's callers. */
package com.zyq.easypermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请：build() 后设置请求码、说明、权限和回调，再 requestPermission()。
 * 全部已授权时立即回调 onPermissionsAccess；否则先弹说明框，确定后向系统申请，
 * 结果经 EasyPermissionHelper.onRequestPermissionsResult 回到这里。
 */
public class EasyPermission {

    private static final String TAG = "EasyPermission";

    private int requestCode;
    private PermissionAlertInfo alertInfo;
    private boolean autoOpenAppDetails;
    private String[] perms = new String[0];
    private EasyPermissionResult result = new EasyPermissionResult();

    private EasyPermission() {
    }

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails) {
        this.autoOpenAppDetails = autoOpenAppDetails;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms == null ? new String[0] : perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result == null ? new EasyPermissionResult() : result;
        return this;
    }

    /** True when every given permission is granted to this app. */
    public boolean hasPermission(String... permissions) {
        return denied(EasyPermissionHelper.getInstance().getContext(), permissions).isEmpty();
    }

    public EasyPermission requestPermission() {
        EasyPermissionHelper helper = EasyPermissionHelper.getInstance();
        final List<String> missing = denied(helper.getContext(), perms);
        if (missing.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return this;
        }
        final Activity activity = helper.getTopActivity();
        if (activity == null) {
            // Nothing on screen to ask from.
            Log.w(TAG, "no foreground activity, request " + requestCode + " not asked");
            result.onPermissionsDismiss(requestCode, missing);
            return this;
        }
        helper.setPending(this);
        if (alertInfo == null) {
            ask(activity, missing);
            return this;
        }
        new AlertDialog.Builder(activity)
                .setTitle(alertInfo.getTitle())
                .setMessage(alertInfo.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ask(activity, missing);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EasyPermissionHelper.getInstance().clearPending(EasyPermission.this);
                        result.onPermissionsDismiss(requestCode, missing);
                    }
                })
                .show();
        return this;
    }

    private void ask(Activity activity, List<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Result of the system request (from EasyPermissionHelper). */
    void onRequestResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        // Permissions that were granted before the request also count.
        refused.addAll(denied(activity, notIn(perms, permissions)));
        if (refused.isEmpty()) {
            finish(activity);
            return;
        }
        List<String> neverAsk = new ArrayList<>();
        for (String permission : refused) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        if (!neverAsk.isEmpty()) {
            if (result.onDismissAsk(requestCode, neverAsk)) {
                EasyPermissionHelper.getInstance().clearPending(this);
                return;
            }
            if (autoOpenAppDetails) {
                // The verdict follows in onSettingsResult, once the user is back.
                result.openAppDetails();
                EasyPermissionHelper.getInstance().goToAppSettings(requestCode);
                return;
            }
        }
        EasyPermissionHelper.getInstance().clearPending(this);
        result.onPermissionsDismiss(requestCode, refused);
    }

    /** Back from the app-details screen (from EasyPermissionHelper): check again. */
    void finish(Context context) {
        EasyPermissionHelper.getInstance().clearPending(this);
        List<String> refused = denied(context, perms);
        if (refused.isEmpty()) {
            result.onPermissionsAccess(requestCode);
        } else {
            result.onPermissionsDismiss(requestCode, refused);
        }
    }

    int getRequestCode() {
        return requestCode;
    }

    private static List<String> denied(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    private static String[] notIn(String[] all, String[] some) {
        List<String> rest = new ArrayList<>(Arrays.asList(all));
        rest.removeAll(Arrays.asList(some));
        return rest.toArray(new String[0]);
    }
}
