/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * the player's event callbacks, as a class whose methods do nothing, so callers override only what
 * they need and may call super. Each gets the url and then the title and the player.
 * Written from the app's callers. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放事件回调。
 */
public class GSYSampleCallBack {

    /** Playback has started. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The fullscreen copy of the player is shown. */
    public void onEnterFullscreen(String url, Object... objects) {
    }

    /** Playback reached the end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** Start was pressed but there is nothing to play (no url). */
    public void onClickStartError(String url, Object... objects) {
    }

    /** The fullscreen copy is gone. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
