/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * turns the player's Activity between portrait and landscape. There is no rotation sensor here,
 * so the Activity turns only through resolveByClick and backToProtVideo.
 * Written from the app's callers. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 横竖屏切换工具。
 */
public class OrientationUtils {

    private Activity activity;
    private boolean enable = true;
    private boolean landscape;

    /** The player is the one shown fullscreen in landscape; this stand-in needs only the Activity. */
    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        this.activity = activity;
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether rotation may follow the device; kept for the caller, no sensor is watched here. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /** Turns the Activity to landscape, or back to portrait when it is landscape. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Turns the Activity back to portrait when it is landscape. */
    public void backToProtVideo() {
        if (activity != null && landscape) {
            landscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Lets go of the Activity. */
    public void releaseListener() {
        enable = false;
        activity = null;
    }
}
