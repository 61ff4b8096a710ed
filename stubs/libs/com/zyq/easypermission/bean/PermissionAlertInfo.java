/* Stand-in for EasyPermission (com.zyq.easypermission), which no registry here serves:
 * the title and message of the explanation shown before the system permission request.
 * Written from the app's callers. */
package com.zyq.easypermission.bean;

/**
 * 申请权限前给用户看的说明（标题 + 内容）。
 */
public class PermissionAlertInfo {

    private final String title;
    private final String message;

    public PermissionAlertInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
