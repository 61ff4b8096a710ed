/* Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.superplayer), which no registry
 * here serves: the on-demand video to play. Written from the app's callers. */
package com.tencent.liteav.demo.superplayer;

/**
 * 点播视频标识。
 */
public class SuperPlayerVideoId {

    /** 点播文件 ID。 */
    public String fileID;
    /** 播放签名。 */
    public String psign;
}
