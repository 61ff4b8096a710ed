/*
 * Plays a course video in SuperPlayerView after a chain of two requests. initView reads the course
 * name, id, path and play time from the Intent; initData sends collegeRegistration. A success
 * under tag 57 fills in the title and duration and requests the video code, and a success under
 * tag 24 hides the cover and builds the SuperPlayerModel from the returned site id and token.
 * playState tracks 1 playing, 2 paused and 3 finished, and isStop is true while the activity is
 * stopped. The hardware back key is swallowed, so the screen is left through the title-bar confirm
 * dialog or the player's float and close callbacks.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.study.CCVideoCodeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 观看视频页面
 */
public class StartStudyCBSLearnedActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter> implements View.OnClickListener, CallBack, SuperPlayerView.OnSuperPlayerViewCallback {
    private TextView time;  //倒计时分

    /**
     * A single model is reused; initPlayer overwrites its title, appID and videoId each time it
     * runs.
     */
    private final SuperPlayerModel model = new SuperPlayerModel();
    public int playIndex = 0;
    private int cPosition = 0;
    private String mDriveType = "";
    /**
     * Values written here: 0 at start, 1 once playing, 2 when paused, 3 after the end is reached
     * at progress 100.
     */
    private int playState = 0;
    private long lPlayerPosition = 0;

    private TabLayout tab_title;                                //页名称布局
    private RelativeLayout superplayer_rl_player;

    private TextView video_status_out_tx;
    private LinearLayout signlayout;
    private TextView video_status_tv;
    private boolean isBackFlag = false;
    private int firstPosition = 0;
    private int timeMeter = 6;//倒计时分钟
    private boolean isRecordIsSuccess = false;
    private final long millisInFuture = 6 * 1000;
    private final long countDownInterval = 1 * 1000;
    private LinearLayout loading;
    private Dialog faceDialog;

    private LinearLayout introduce_layout;//课程介绍
    private LinearLayout courseware_empty;//空布局
    private LinearLayout time_layout;
    private TextView jie_title_name, type_bf_name, all_time, jj_content;
    private ImageView playey_bt, coverImage, show_image;
    private SuperPlayerView mSuperPlayerView;
    public boolean isFullScreen = false;
    private UserInfo userInfo;
    private final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * True from onStop until onResume; onPlayEnd ignores end events while it is set.
     */
    private boolean isStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
        //保持屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 返回执行的操作
     */
    private void backWork() {
        // Posts "home_fragment" on the bus before finishing, the same event the common-questions
        // screen sends when it closes.
        EventBus.getDefault().post("home_fragment");
        finish();
    }

    private void setBackData() {
        backWork();
    }


    @Override
    public void initView() {
        // Both request builders read userInfo, so stored user info must exist before initData runs
        // or they throw NullPointerException.
        userInfo = ReservoirUtils.getUserInfo();
        // getStringExtra returns null for a missing extra, which overwrites the "" defaults on
        // these fields.
        courseware = getIntent().getStringExtra("courseware");
        courseId = getIntent().getStringExtra("courseId");
        coursePath = getIntent().getStringExtra("coursePath");
        // Defaults to 0 when the extra is missing; the value is only shown, formatted, after the
        // tag-57 success.
        playTime = getIntent().getLongExtra("playTime", 0);
        showWhiteBarStyleLayout4(this);
        setTitleBlack("\u89c6\u9891\u5b66\u4e60");
        video_status_out_tx = findViewById(R.id.video_status_out_tx);
        video_status_out_tx.setVisibility(View.GONE);
        signlayout = findViewById(R.id.signlayout);
        signlayout.setVisibility(View.GONE);
        video_status_tv = findViewById(R.id.video_status_tv);
        video_status_tv.setVisibility(View.VISIBLE);
        tab_title = (TabLayout) findViewById(R.id.tabs);
        superplayer_rl_player = (RelativeLayout) findViewById(R.id.superplayer_rl_player);
        introduce_layout = findViewById(R.id.introduce_layout);
        courseware_empty = findViewById(R.id.courseware_empty);
        all_time = findViewById(R.id.all_time);
        type_bf_name = findViewById(R.id.type_bf_name);
        jj_content = findViewById(R.id.jj_content);
        jie_title_name = findViewById(R.id.jie_title_name);
        show_image = findViewById(R.id.show_image);

        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        playey_bt = (ImageView) findViewById(R.id.playey_bt);
        coverImage = (ImageView) findViewById(R.id.coverImage);

        loading = findViewById(R.id.loading);
        time_layout = findViewById(R.id.time_layout);
        time = findViewById(R.id.time);
        type_bf_name.setText("训美");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(true);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Memory and disk caching are both turned off for the cover, so it is decoded fresh each
        // time the screen opens.
        Glide.with(this).load(R.drawable.pic1)
                .apply(requestOptions).into(coverImage);
        // Registers this activity for the full-screen, float-window, play, pause and end callbacks
        // below.
        mSuperPlayerView.setPlayerViewCallback(this);
        mSuperPlayerView.showOrHideBackBtn(false);
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and setting playState to 2 before the dialog means a following onStop
                // finds playState not 1 and leaves the player alone.
                mSuperPlayerView.onPause();
                playState = 2;
                NiftyDialogUtils.showDialog(StartStudyCBSLearnedActivity.this, "确定退出？", "您确定退出当前观看视频", "确定", "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setBackData();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel resumes playback only when getMProgress is not 100, so a
                                // video that has reached the end stays stopped.
                                if(mSuperPlayerView.getMProgress()!=100){
                                    mSuperPlayerView.onResume();
                                    playState = 1;
                                }
                            }
                        });
            }
        });
    }

    /**
     * super is not called, so the hardware back key neither finishes the activity nor posts any
     * event.
     */
    @Override
    public void onBackPressed() {
    }


    private long playTime = 0;
    /**
     * Filled from the Intent in initView and sent in the requests and the player model.
     */
    private String courseware = "", courseId = "", coursePath = "";
    private boolean registIsSuccess = false;
    private String registMessage = "";

    @Override
    public void widgetClick(View v) {
        // Only show_image is handled; each click flips jj_content between shown and hidden and
        // swaps the arrow drawable to match.
        switch (v.getId()) {
            case R.id.show_image:
                if (jj_content.getVisibility() == View.GONE) {
                    jj_content.setVisibility(View.VISIBLE);
                    show_image.setBackgroundResource(R.drawable.row_u);
                } else {
                    jj_content.setVisibility(View.GONE);
                    show_image.setBackgroundResource(R.drawable.row_d_s);
                }
                break;
        }
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        switch (tag.getReqId()) {
            // A success under tag 35 takes no action.
            case 35:

             break;
            case 24:
                // The cast assumes tag 24 always delivers a CCVideoCodeBean; this is what starts
                // playback.
                initCBSVideoData((CCVideoCodeBean) bean);
                break;
            case 57:
                registIsSuccess = true;
                jie_title_name.setText(courseware);
                // The cast to int truncates playTime; courseId and coursePath are then sent as
                // courseId and wareId for the video-code request.
                all_time.setText(DateTime.timeConversion((int) playTime));
                getCCVideoCode(courseId, coursePath);
                break;
            case 80:
                MeFragmentBean user = (MeFragmentBean) bean;
                // A handle of 1 shows a dialog whose only button closes every activity and opens
                // login; any other value stores the picture, the user info and the userId.
                if (user.data.getHandle() == 1) {
                    AlertDialogView.Builder mBuilder = new AlertDialogView.Builder(mContext);
                    mBuilder.setTitle(R.string.tishi);
                    mBuilder.setMessage(R.string.timeout_relogin_check);
                    mBuilder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    mBuilder.createSignLogin().show();
                } else {
                    SpUtils.put(this, "studentPic", user.getData().getStudentPic());
                    ReservoirUtils.setUserInfo(user.data);
                    SpUtils.put(this, "userId", user.getData().getUserId());
                }
                break;
        }
    }

    @Override
    public void fail(ReqTag tag, String registMessage) {
        switch (tag.getReqId()) {
            case 35:
                showShortToast(registMessage);
                break;
            case 24:
                showShortToast(registMessage);
                break;
            case 57:
                // Keeps the failure message and flag; getCCVideoCode is called only from the
                // tag-57 success, so after this failure the video is never requested.
                registIsSuccess = false;
                this.registMessage = registMessage;
                showShortToast(registMessage);
                break;
            case 80:
                 showShortToast(registMessage);
                  break;
        }
    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    protected void setListener() {
        playey_bt.setOnClickListener(this);
        show_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        collegeRegistration();
    }

    /**
     * 学院注册
     */
    public void collegeRegistration() {
        Map<String, Object> map = new HashMap<>();
        // All four fields come from the stored userInfo read in initView.
        map.put("idcard", userInfo.getIDCardNo());
        map.put("phone", userInfo.getMobilephone());
        map.put("name", userInfo.getStudenName());
        map.put("stunum", userInfo.getStuNum());
        getPresenter().collegeRegistration(map);
    }


    public void getCCVideoCode(String courseId, String wareId) {
        Map<String, Object> map = new HashMap<>();
        // Appending "" turns a null ID card number into the text "null" rather than a null value.
        map.put("idcard", userInfo.getIDCardNo() + "");
        map.put("courseId", courseId);
        map.put("wareId", wareId);
        getPresenter().getCCVideoCode(map);
    }


    public void initCBSVideoData(CCVideoCodeBean ccVideoCodeBean) {
        // Hides the play button and cover and shows the player and a loading overlay; the overlay
        // is removed in playeyBtStart once onPlaying fires.
        if (playey_bt.getVisibility() == View.VISIBLE) {
            playey_bt.setVisibility(View.GONE);
        }
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
        }
        superplayer_rl_player.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        mSuperPlayerView.hideSeekBarProgress(0);
        initPlayer(ccVideoCodeBean);
    }

    private void initPlayer(CCVideoCodeBean ccVideoCodeBean) {
        model.title = courseware; //设置标题
        // Integer.valueOf throws NumberFormatException when the returned site id is not a decimal
        // integer.
        model.appID = Integer.valueOf(ccVideoCodeBean.getData().getSiteid()); //设置点播的账号的APPID
        model.videoId = new SuperPlayerVideoId(); //设置点播的fileID
        model.videoId.psign = ccVideoCodeBean.getData().getToken();
        // The file id is coursePath from the Intent, the same value sent as wareId.
        model.videoId.fileID = coursePath;
        mSuperPlayerView.playWithModelNeedLicence(model);
    }


    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cbs_start_studyed;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStartFullScreenPlay() {
        // Full screen hides the course introduction; onStopFullScreenPlay shows it again.
        isFullScreen = true;
        setStartFullScreenPlay();
        introduce_layout.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        isFullScreen = false;
        setStopFullScreenPlay();
        introduce_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFloatCloseBtn() {
        // Closing the floating window resets the player and finishes this screen.
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        showFloatWindow();
    }


    /**
     * 显示悬浮窗
     */
    private void showFloatWindow() {
        // Only a video that is PLAYING moves into the floating window; in any other state the
        // player is reset and the screen finishes.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        // Starting the home launcher in a new task sends the app to the background while the
        // floating window stays on screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onPlayPause() {
        playState = 2;
    }

    @Override
    public void onPlaying() {
        playeyBtStart();
    }

    /**
     * start Action
     */
    private void playeyBtStart() {
        // Marks playback as running, so onStop will pause it and set playState to 2.
        playState = 1;
        mSuperPlayerView.getmVodController().onSeekTo(0);
        // Hides the overlay shown by initCBSVideoData once the first playing callback arrives.
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onPlayEnd() {
        if (!isStop) {
            // While the screen is visible, an end event at progress 100 calls setMProgress and
            // marks playState 3.
            if (mSuperPlayerView.getMProgress() == 100) {
                mSuperPlayerView.setMProgress();
                playState = 3;
            }
        }
    }

    @Override
    public void onShowCacheListClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Only a running video is paused here and moved to 2; a paused or finished one keeps its
        // state.
        if (playState == 1) {
            mSuperPlayerView.onPause();
            playState = 2;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mSuperPlayerView.release();
        // resetPlayer is skipped when the player is in FLOAT mode; release runs in every mode.
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }

}
