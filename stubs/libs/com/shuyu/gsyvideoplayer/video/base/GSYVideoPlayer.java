/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * the player base, a plain stand-in with no decoding. It keeps the url, title, listeners and the
 * play state, and shows a fullscreen copy of itself over the Activity's content.
 * Subclasses (StandardGSYVideoPlayer, the app's LandLayoutVideo) may override every method.
 * Written from the app's callers. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放器基类：地址、标题、回调与播放状态，以及全屏副本。
 * 不解码：开始播放只改变状态并回调 onPrepared，没有画面、进度与结束事件。
 */
public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCacheWithPlay;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    /** Kept for the caller; a player that decodes nothing has no progress to report. */
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    /** Whether the fullscreen copy offers the lock button. */
    protected boolean mNeedLockFull;
    /** Lock state of the fullscreen copy. */
    protected boolean mLockCurScreen;
    /** True for the fullscreen copy. */
    protected boolean mIfCurrentIsFullscreen;
    /** In the original: its fullscreen copy while shown. */
    protected GSYVideoPlayer mFullPlayer;
    /** In the fullscreen copy: the player it was made from. */
    protected GSYVideoPlayer mOriginPlayer;

    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets what to play; the player goes back to its normal (not started) state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title == null ? "" : title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateUi();
    }

    /** Starts playing: onClickStartError without a url, otherwise playing and onPrepared. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused player; seek is about returning to the paused position, always kept here. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops playing; the player goes back to its normal state. */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The fullscreen copy while shown, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** The fullscreen copy, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    /**
     * Shows a fullscreen copy of this player over the Activity's content, optionally hiding the
     * action bar and the status bar, and reports onEnterFullscreen. Returns the copy.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer full = createFullWindowPlayer(activity);
        cloneParams(this, full);
        full.mIfCurrentIsFullscreen = true;
        full.mOriginPlayer = this;
        full.setBackgroundColor(Color.BLACK);
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        mHidActionBar = actionBar;
        mHidStatusBar = statusBar;
        showBars(activity, false);
        full.updateUi();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /**
     * Removes the fullscreen copy (called on the original, or on the copy for its original), takes
     * back its state, restores the bars and reports onQuitFullscreen.
     */
    public void clearFullscreenLayout() {
        if (mOriginPlayer != null) {
            mOriginPlayer.clearFullscreenLayout();
            return;
        }
        GSYVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        mFullPlayer = null;
        ViewParent parent = full.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(full);
        }
        showBars(findActivity(getContext()), true);
        setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /**
     * Follows a rotation: landscape shows the fullscreen copy, portrait removes it. Call from the
     * Activity's onConfigurationChanged. The OrientationUtils is not needed by this stand-in.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null && !mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mFullPlayer != null) {
            clearFullscreenLayout();
        }
    }

    /** Makes the fullscreen copy: same class with a (Context) constructor when it has one. */
    protected GSYVideoPlayer createFullWindowPlayer(Context context) {
        try {
            return getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new StandardGSYVideoPlayer(context);
        }
    }

    /** Copies what the fullscreen copy needs; subclasses add their own fields. */
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCacheWithPlay = from.mCacheWithPlay;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mCurrentState = from.mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateUi();
    }

    /** Shows the state in the player's views; nothing in this base. */
    protected void updateUi() {
    }

    private void showBars(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        if (mHidActionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (show) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        }
        if (mHidStatusBar) {
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
