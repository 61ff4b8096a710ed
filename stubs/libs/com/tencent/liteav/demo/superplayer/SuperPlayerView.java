/* Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.superplayer), which no registry
 * here serves: the player view, a plain stand-in with no decoding. It keeps the player's mode,
 * state and position and reports them through OnSuperPlayerViewCallback. Playing needs the player
 * licence, which this project does not hold: like the kit without a licence,
 * playWithModelNeedLicence plays nothing and reports onError(ERROR_NO_LICENCE).
 * Written from the app's callers. */
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * 超级播放器视图：窗口 / 全屏 / 悬浮窗三种模式，状态和进度经回调通知页面。
 * 自带返回、播放/暂停、全屏三个按钮和一条进度条。
 */
public class SuperPlayerView extends FrameLayout {

    /** Error code reported when a play request meets the missing licence. */
    public static final int ERROR_NO_LICENCE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VodController vodController = new VodController();
    private final ImageView backButton;
    private final ImageView playButton;
    private final ImageView fullscreenButton;
    private final SeekBar seekBar;

    private OnSuperPlayerViewCallback callback;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerModel model;
    /** Position in seconds. */
    private long position;
    /** Percent played, 100 at the end until setMProgress() clears it. */
    private int mProgress;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backButton = addButton(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        playButton = addButton(context, android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = addButton(context, android.R.drawable.ic_menu_zoom, Gravity.TOP | Gravity.END);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setEnabled(false);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                } else if (callback != null) {
                    callback.onClickSmallReturnBtn();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                    onPause();
                } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                    onResume();
                } else if (model != null) {
                    playWithModelNeedLicence(model);
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlayMode(playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN
                        ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
    }

    private ImageView addButton(Context context, int icon, int gravity) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void showOrHideBackBtn(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows (VISIBLE) or hides (INVISIBLE / GONE) the progress bar. */
    public void hideSeekBarProgress(int visibility) {
        seekBar.setVisibility(visibility);
    }

    /**
     * Asks to play the model. Without the player licence nothing plays: onError(ERROR_NO_LICENCE)
     * follows on the main thread and the state stays END.
     */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        this.model = model;
        stop();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_NO_LICENCE);
                }
            }
        });
    }

    /** Pauses a playing video. */
    public void onPause() {
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
            setState(SuperPlayerDef.PlayerState.PAUSE);
            if (callback != null) {
                callback.onPlayPause();
            }
        }
    }

    /** Resumes a paused video. */
    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            setState(SuperPlayerDef.PlayerState.PLAYING);
            if (callback != null) {
                callback.onPlaying();
            }
        }
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        handleSwitchPlayMode(mode);
    }

    /** Changes the mode and reports it: fullscreen start / stop, float window start. */
    public void handleSwitchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == null || mode == playerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = playerMode;
        playerMode = mode;
        if (callback == null) {
            return;
        }
        if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    /** Position in seconds. */
    public long getProgress() {
        return position;
    }

    /** Percent played; 100 once the end is reached. */
    public int getMProgress() {
        return mProgress;
    }

    /** Clears the percent after the caller has counted the end. */
    public void setMProgress() {
        mProgress = 0;
    }

    public VodController getmVodController() {
        return vodController;
    }

    /** Stops playback and rewinds. */
    public void resetPlayer() {
        stop();
    }

    /** Drops pending work; call from onDestroy. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void stop() {
        setState(SuperPlayerDef.PlayerState.END);
        position = 0;
        mProgress = 0;
        seekBar.setProgress(0);
    }

    private void setState(SuperPlayerDef.PlayerState state) {
        playerState = state;
        playButton.setImageResource(state == SuperPlayerDef.PlayerState.PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * 播放控制器。
     */
    public class VodController {

        /** Moves the position to sec seconds, without callbacks. */
        public void onSeekTo(int sec) {
            position = Math.max(0, sec);
        }
    }

    /**
     * 播放器事件回调。
     */
    public interface OnSuperPlayerViewCallback {

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlayPause();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShowCacheListClick();
    }
}
