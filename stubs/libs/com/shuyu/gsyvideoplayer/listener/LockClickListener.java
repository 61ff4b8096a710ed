/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves:
 * the listener of the fullscreen lock button. Written from the app's callers. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * 全屏锁屏按钮监听，lock 为点击后的锁定状态。
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
