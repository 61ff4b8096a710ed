/* Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.superplayer), which no registry
 * here serves: what playWithModelNeedLicence is asked to play. Written from the app's callers. */
package com.tencent.liteav.demo.superplayer;

/**
 * 播放参数。
 */
public class SuperPlayerModel {

    /** 点播账号的 APPID。 */
    public int appID;
    /** 标题。 */
    public String title;
    public SuperPlayerVideoId videoId;
}
