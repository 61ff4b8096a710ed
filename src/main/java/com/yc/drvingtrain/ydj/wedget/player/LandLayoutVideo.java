/*
 * Extends the standard GSY video player with a flag that hides the fullscreen button. The flag is
 * reapplied each time the player refreshes its UI and is copied into the other player when
 * cloneParams runs.
 */
package com.yc.drvingtrain.ydj.wedget.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 题目讲解、考试流程用的视频播放器：标准播放器，另加 setIsBar 控制是否显示底部控制条（全屏键），
 * 全屏副本沿用同一设置。
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    /** 隐藏底部控制条；默认显示（构造时父类已在刷新界面，所以用默认值 false 的“隐藏”标志） */
    private boolean mHideBar;

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isBar true 显示底部控制条，false 隐藏
     */
    public void setIsBar(boolean isBar) {
        // Stored inverted and applied at once through updateUi.
        mHideBar = !isBar;
        updateUi();
    }

    @Override
    protected void updateUi() {
        super.updateUi();
        // Runs after the parent's refresh so the hide wins; with the flag off nothing changes and
        // the button keeps whatever the parent set.
        if (mHideBar && mFullscreenButton != null) {
            mFullscreenButton.setVisibility(GONE);
        }
    }

    @Override
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        super.cloneParams(from, to);
        // Copied only when both players are of this class, so the copy hides the button the same
        // way.
        if (from instanceof LandLayoutVideo && to instanceof LandLayoutVideo) {
            ((LandLayoutVideo) to).mHideBar = ((LandLayoutVideo) from).mHideBar;
        }
    }
}
