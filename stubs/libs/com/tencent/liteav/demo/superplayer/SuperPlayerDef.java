/* Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.superplayer), which no registry
 * here serves: the player's display modes and playback states. Written from the app's callers. */
package com.tencent.liteav.demo.superplayer;

/**
 * 播放器常量。
 */
public class SuperPlayerDef {

    private SuperPlayerDef() {
    }

    /** 显示模式：窗口、全屏、悬浮窗。 */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    /** 播放状态：播放中、暂停、停止（未开始或已重置）。 */
    public enum PlayerState {
        PLAYING,
        PAUSE,
        END
    }
}
