/*
 * Shows the exam-process screen. initView binds the views and sets the title, and initData sends a
 * request with no parameters through CommonPresenter. success acts only on the reply tagged 36: it
 * loads that reply's image into url_image, scaled to screen width, and builds the video player for
 * its video URL. The rotation helper stays disabled until the video is prepared. The isPlay and
 * isPause flags decide when rotation switches to fullscreen and whether the player is released in
 * onDestroy.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ProcessInformationBean;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.MultiUtils;
import com.yc.drvingtrain.ydj.wedget.player.LandLayoutVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试流程
 */

public class ExamProcessActivity extends BaseActivity<CallBack, CommonPresenter> implements CallBack {
    /**
     * Bound by ButterKnife in initView, but configured only once initPlayer runs from the success
     * reply.
     */
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.url_image)
    ImageView url_image;
    /**
     * Null until initPlayer runs; the callbacks and onDestroy check it before use.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set in onPause and cleared in onResume, so rotation never switches to fullscreen while the
     * screen is paused.
     */
    private boolean isPause;
    /**
     * Becomes true only in onPrepared, so rotation handling and release in onDestroy wait until a
     * video has actually loaded.
     */
    private boolean isPlay;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        showWhiteBarStyleLayout(this);
        setTitleBlack("考试流程");
    }

    /**
     * Builds the player from scratch for one URL. isBar is passed to the player and also decides
     * whether touch gestures work in the normal and fullscreen views; success always passes true.
     */
    private void initPlayer(Activity activity, boolean isBar, String url) {
        //封面图
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_video_black);
        //隐藏title和返回键
        resolveNormalVideoUI();
        detailPlayer.setIsBar(isBar);
        //设置旋转
        orientationUtils = new OrientationUtils(activity, detailPlayer);
        // Kept off so that turning the device before playback does not rotate the screen;
        // onPrepared switches it on.
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Rotation is driven only by the fullscreen button and onConfigurationChanged, not by the
        // player itself, and the video is streamed without caching.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(isBar)
                .setRotateViewAuto(false)
                .setIsTouchWigetFull(isBar)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    // Leaving fullscreen returns the screen to portrait through the orientation
                    // helper.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            // Locking the player turns orientation tracking off, so onConfigurationChanged cannot
            // leave the locked view; unlocking turns it back on.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).build(detailPlayer);

        // Replaces the player's own fullscreen handling: the helper first rotates the screen, then
        // the player opens in window fullscreen.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(activity, true, true);
            }
        });
    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Runs only when a video has been prepared and the screen is not paused.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a player that reached onPrepared is released; the rotation listener is released
        // whenever the helper exists.
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onPause() {
        // Pauses the video before the activity's own pause handling; onResume mirrors this order.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void initData() {
        // The map stays empty, so the request carries no parameters.
        Map<String, Object> maps = new HashMap<>();
        getPresenter().processInformation(maps);
    }


    @Override
    protected void setListener() {

    }

    @Override
    public CommonPresenter creatPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Replies with any other tag are ignored.
        if (reqTag.getReqId() == 36) {
            ProcessInformationBean bean = (ProcessInformationBean) baseBean;
            Glide.with(this).load(bean.getData().getKslc().getImagePath()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The image is scaled to fill the screen width while keeping its aspect ratio.
                    // Example: screen width 1080 and a drawable of 540 by 800 give scale 2.0, so
                    // the view is sized 1080 by 1600.
                    url_image.setImageDrawable(resource);
                    //计算缩放比例
                    float scale = (float) ((float) MultiUtils.getScreenWidth(ExamProcessActivity.this) / (float) resource.getMinimumWidth());

                    //按比例计算缩放后的图片大小
                    int width = (int) (resource.getMinimumWidth() * scale);
                    int height = (int) (resource.getMinimumHeight() * scale);
                    //获取image的布局参数
                    ViewGroup.LayoutParams params = url_image.getLayoutParams();
                    // Changes the existing layout params, then setLayoutParams applies the new
                    // size.
                    params.width = width;
                    params.height = height;
                    url_image.setLayoutParams(params);
                }
            });

            // Starts at once and does not wait for the image, which arrives later through Glide.
            initPlayer(this, true, bean.getData().getKslc().getVideoUrl());
        }
    }

    @Override
    public void fail(ReqTag reqTag, String resultMsg) {
        // Any failed request only shows its message; the player is not built.
        showShortToast(resultMsg);
    }

    @Override
    public CallBack careatView() {
        // The activity itself receives the presenter's callbacks.
        return this;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_exam_process;
    }
}
