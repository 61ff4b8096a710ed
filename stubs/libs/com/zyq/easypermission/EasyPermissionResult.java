/* Stand-in for EasyPermission (com.zyq.easypermission), which no registry here serves:
 * the outcome callbacks of one request. Every method is concrete and does nothing itself, because
 * callers subclass it anonymously and call super. Written from the app's callers. */
package com.zyq.easypermission;

import java.util.List;

/**
 * 权限申请结果回调。
 */
public class EasyPermissionResult {

    public EasyPermissionResult() {
    }

    /** Every requested permission is granted. */
    public void onPermissionsAccess(int requestCode) {
    }

    /** Some permissions stay denied; the list names them. */
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }

    /**
     * Some permissions were denied with "don't ask again". Return true when the caller handles
     * that itself; false lets the request go on (to the app-details screen when auto-open is set,
     * otherwise to onPermissionsDismiss).
     */
    public boolean onDismissAsk(int requestCode, List<String> permissions) {
        return false;
    }

    /** Called just before the app-details settings screen is opened. */
    public void openAppDetails() {
    }
}
