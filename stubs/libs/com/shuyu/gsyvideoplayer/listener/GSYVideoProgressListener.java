/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * the playback progress listener (int arguments). Written from the app's callers. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放进度监听：进度与缓冲进度为百分比，位置与时长为毫秒。
 */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
