/*
 * The app's Application (named in the manifest). Before the first screen it sets up what the
 * code rests on: the foreground-activity tracking of the EasyPermission helper, the stores
 * behind SpUtils and ReservoirUtils. It registers itself with MainActivity as the hook that
 * MainActivity calls after the user has agreed to the privacy terms.
 */
package com.yc.drvingtrain.ydj.base;

import android.app.Application;

import com.yc.drvingtrain.ydj.ui.ApplicationCallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.zyq.easypermission.EasyPermissionHelper;

public class BaseApplication extends Application implements ApplicationCallBack {

    @Override
    public void onCreate() {
        super.onCreate();
        EasyPermissionHelper.getInstance().init(this);
        ReservoirUtils.init(this);
        MainActivity.setOnApplicationListener(this);
    }

    /**
     * Called by MainActivity, which is only reached after GuideActivity's agree. This is where
     * SDKs that need the user's consent start; the ones this build has (the player stand-ins)
     * need no start, and the video player's licence is not made here.
     */
    @Override
    public void agreeSuccess() {
    }
}
