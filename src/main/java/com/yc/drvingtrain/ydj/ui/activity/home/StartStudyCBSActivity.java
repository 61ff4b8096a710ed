/*
 * Runs a timed, face-verified video study session. It registers the student, loads a course list
 * and plays each video in the SuperPlayer view. A one-second timer counts watched seconds and
 * pauses playback for a face-capture fragment at the start, every MinStudyTimeOneFour seconds,
 * after long pauses, at a day change and at sign-out. Per-video progress collects in
 * allVideoParameMap2, and photo URLs and their times collect in parallel lists; addStudyRecordNew
 * joins them into comma lists for the presenter. Flags set before a capture decide what its result
 * does, and state not yet submitted is saved under keySp on stop.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.VideoParameBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StartLearningBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.study.CCVideoCodeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.fragment.FaceCompareFragment;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StringUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.date.DateTime;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's CallBack view and as the player's callback, so network replies and
 * playback events reach this one instance and share its fields.
 */
public class StartStudyCBSActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter>
        implements View.OnClickListener, CallBack, SuperPlayerView.OnSuperPlayerViewCallback {
    private LinearLayout signlayout;
    private TextView signin;
    private TextView signout;
    private LinearLayout video_status_out_layout;
    private TextView video_status_tv;
    private LinearLayout dialog_loading_layour;
    private FrameLayout diaologutils2_framelayout;
    private TextView tipTextView;
    private RelativeLayout superplayer_rl_player;
    private LinearLayout introduce_layout;
    private TextView all_time, type_bf_name, jj_content, jie_title_name;
    private ImageView show_image;
    private SuperPlayerView mSuperPlayerView;
    private ImageView playey_bt, coverImage;
    private LinearLayout loading;
    private FrameLayout compare_face_lalyout;
    /**
     * Course list from the server reply. After that reply mCoursewareListData refers to the same
     * list, so play points written through either name are seen by both, and playIndex indexes
     * both.
     */
    private List<StartLearningBean.DataBean> startList = new ArrayList<>();
    /**
     * Session start time and the last pause or end time, as strings sent with the record. An empty
     * endTime means not paused, which onPlaying and onStop test.
     */
    private String beginTime = "", endTime = "";
    private int isFinish = 0;//0代表未学完1代表学完
    /**
     * Null until the first video is prepared; leftBackClick and ktPlayer treat null as nothing
     * having played yet.
     */
    public StartLearningBean.DataBean mCoursewareBean = null;
    private final SuperPlayerModel model = new SuperPlayerModel();
    public List<StartLearningBean.DataBean> mCoursewareListData = new ArrayList<>();
    public int playIndex = 0;
    private String mDriveType = "";

    private int playState = 0; // 1-开始 2-暂停 3-结束
    /**
     * Refreshed from the player before each snapshot and read by setAllVideoStudyParame as the
     * play point of an unfinished video.
     */
    private long lPlayerPosition = 0L;//当前视频播放位置
    /**
     * Set when the user signs out, so the next successful capture submits the record and the
     * submission reply closes the page.
     */
    private boolean isBackFlag = false;
    /**
     * Set when the daily remaining time runs out; a following capture submits the record and the
     * reply closes the page.
     */
    private boolean isMaxStudyTimeOneFour = false;


    /**
     * Moment of the last pause. DateTime.getDifference compares it with now against validWaitTime
     * to decide whether the pause lasted too long.
     */
    private Date endTimeDate = null;
    private String allPlayerTimeShow = "00:00:00";
    /**
     * Counted study seconds for this session, raised by the timer and persisted on stop. It is
     * sent as studyTime and compared against the minimum, maximum and remaining limits.
     */
    private int allPlayerPosition2 = 0;
    private String allVideoId = "";
    private String allIsFinish = "";
    private String allPlayPoint = "";
    private String allChapterid = "";
    private String allUploadurl = "";
    private String allUploadurltime = "";
    /**
     * allVideoParameMap2 holds one progress entry per video id; allVideoParame is cleared and
     * refilled with only the last entry touched.
     */
    private final List<VideoParameBean> allVideoParame = new ArrayList<>();
    private Map<Long, VideoParameBean> allVideoParameMap2 = new HashMap<>();
    /**
     * Scratch lists rebuilt from the map before each submit or save. Filling them in one loop
     * keeps the i-th item of every list about the same video.
     */
    private final List<Integer> allVideoIdInteger = new ArrayList<>();
    private final List<Integer> allIsFinishInteger = new ArrayList<>();
    private final List<Integer> allPlayPointInteger = new ArrayList<>();
    private final List<Integer> allChapteridInteger = new ArrayList<>();
    /**
     * One item per successful face capture. A URL and its epoch-second time are appended together,
     * joined with commas for upload and storage, and split again by getSpData.
     */
    public List<String> uploadurlAllList = new ArrayList<>();
    public List<String> allUploadurltimeList = new ArrayList<>();

    /**
     * Restart path: set after a long pause below the minimum. The next capture calls reStudy, and
     * after the submit reply the list reloads and study starts over.
     */
    private boolean isContinuePlaying = false;
    /**
     * Submit-and-continue path: set after a long pause at or above the minimum. The capture leads
     * through goOnStudyRecord to a submit or to a fresh start.
     */
    private boolean isContinueSubmitPlaying = false;
    /**
     * Number of successful captures this session. Zero means no capture yet; then a capture sets
     * beginTime, and a back-out skips submitting.
     */
    private int isPaiZhaoFlag = 0;
    /**
     * Makes the timer request the opening capture only once, even before that capture succeeds.
     */
    private boolean isFirstPaiZhao = false;
    /**
     * Set when the timer sees the date change. onStartStudy then reloads the timing limits, and a
     * failed submit shows the settlement message.
     */
    private boolean ktCurTimeFlag = false;
    /**
     * True once stored state has been cleared for an exit, so onStop does not write the session
     * back.
     */
    private boolean isRecordIsSuccess = false;
    /**
     * isFullScreen tracks the player mode. isFullScreenType remembers it across a capture so
     * setFaceCompareData can return to full screen.
     */
    public boolean isFullScreen = false;
    public boolean isFullScreenType = false;
    /**
     * Day-only format the timer uses to compare the date of beginTime with today.
     */
    private final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * True between onStop and onResume; onPlayEnd ignores end events during that time.
     */
    private boolean isStop = false;
    /**
     * Set by the registration reply. Until it is true, setStartPlay refuses to start and shows
     * registMessage.
     */
    private boolean registIsSuccess = false;
    private String registMessage = "";

    private UserInfo userInfo;
    private int type = 1;
    /**
     * Per-user suffix for every stored key, built in getSpData from the user id, the ID card
     * number and busitype.
     */
    private String keySp = "";
    /**
     * Caller tag from the intent. On leaving, it decides between setResult(10001) and posting an
     * EventBus string.
     */
    private String intoFlag = "";

    /**
     * Passed to FaceCompareFragment.getInstance for each capture.
     */
    public int threshold;

    /**
     * Timing limits from the intent, replaced by the timing-parameter reply. The timer and dialogs
     * treat MinStudyTimeOneFour, RemainingHours and validWaitTime as seconds and divide by 60 to
     * show minutes.
     */
    private int halfwayPhotography;
    private int halfwayPhotographyTime;
    private int MaxStudyTimeOneFour;
    private int MinStudyTimeOneFour;
    private int RemainingHours;
    private int validWaitTime;
    /**
     * Keeps onPlaying from stacking a second long-pause dialog while one is open.
     */
    private boolean isShowingDialog = false;

    /**
     * Registers for EventBus string events, which onDestroy unregisters, and keeps the screen on
     * while studying.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        // Restore first: userInfo, keySp and any stored session counter must exist before the time
        // label and overlay state below are set.
        getSpData();

        allPlayerTimeShow = DateTime.timeConversion(allPlayerPosition2);
        intoFlag = getIntent().getExtras().getString("intoFlag");
        type = getIntent().getExtras().getInt("type");
        // A default of 0 applies when the caller omits a limit; the timing-parameter reply can
        // replace these values later.
        halfwayPhotography = getIntent().getIntExtra("halfwayPhotography", 0);
        halfwayPhotographyTime = getIntent().getIntExtra("halfwayPhotographyTime", 0);
        MaxStudyTimeOneFour = getIntent().getIntExtra("MaxStudyTimeOneFour", 0);
        MinStudyTimeOneFour = getIntent().getIntExtra("MinStudyTimeOneFour", 0);
        RemainingHours = getIntent().getIntExtra("RemainingHours", 0);
        threshold = getIntent().getIntExtra("threshold", 0);
        validWaitTime = getIntent().getIntExtra("validWaitTime", 0);

        showWhiteBarStyleLayout4(this);
        setTitleBlack("视频学习");
        setRight_tv111();
        compare_face_lalyout = (FrameLayout) findViewById(R.id.compare_face_lalyout);
        dialog_loading_layour = (LinearLayout) findViewById(R.id.dialog_loading_layour);
        video_status_out_layout = (LinearLayout) findViewById(R.id.video_status_out_layout);
        video_status_out_layout.setVisibility(View.VISIBLE);
        signin = (TextView) findViewById(R.id.signin);
        signout = (TextView) findViewById(R.id.signout);
        signlayout = (LinearLayout) findViewById(R.id.signlayout);
        video_status_tv = (TextView) findViewById(R.id.video_status_tv);
        signlayout.setVisibility(View.VISIBLE);
        video_status_tv.setVisibility(View.GONE);
        tipTextView = (TextView) findViewById(R.id.tipTextView);

        superplayer_rl_player = (RelativeLayout) findViewById(R.id.superplayer_rl_player);
        introduce_layout = (LinearLayout) findViewById(R.id.introduce_layout);
        all_time = (TextView) findViewById(R.id.all_time);
        type_bf_name = (TextView) findViewById(R.id.type_bf_name);
        jj_content = (TextView) findViewById(R.id.jj_content);
        jie_title_name = (TextView) findViewById(R.id.jie_title_name);
        show_image = (ImageView) findViewById(R.id.show_image);

        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        playey_bt = (ImageView) findViewById(R.id.playey_bt);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        loading = (LinearLayout) findViewById(R.id.loading);

        diaologutils2_framelayout = (FrameLayout) findViewById(R.id.diaologutils2_framelayout);
        // A zero counter means a fresh session, so the covering overlay stays up until the first
        // capture; a restored session shows the player area directly.
        if (allPlayerPosition2 == 0) {
            diaologutils2_framelayout.setVisibility(View.VISIBLE);
        } else {
            diaologutils2_framelayout.setVisibility(View.GONE);
        }
        dialog_loading_layour.setVisibility(View.GONE);
        // Back in the title bar stays disabled until ittStart enables it, so the user cannot leave
        // before the first capture begins.
        baseleft_tv_layout.setEnabled(false);

        type_bf_name.setText("训美");

        // The cover image is loaded with no memory or disk cache, so it is decoded fresh each
        // time.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(R.drawable.pic1).apply(options).into(coverImage);

        // Player events such as pause, playing, end, full screen and float mode come back to this
        // activity's callback methods.
        mSuperPlayerView.setPlayerViewCallback(this);

        mSuperPlayerView.showOrHideBackBtn(false);

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBackClick();
            }
        });

        // Starts the one-second study timer at once. It counts only while playState is 1, so it
        // idles until playback begins.
        handlerRecord.postDelayed(runnableRecord, 0);

        ToastUtil.showShort(this, "即将进入人脸拍照签到～");
    }

    @Override
    protected void initData() {
        // Registration must succeed before the course list is fetched, because its reply triggers
        // that request. getMeData refreshes the stored user info alongside it.
        collegeRegistration();
        getMeData();
    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    protected void setListener() {
        show_image.setOnClickListener(this);
        signin.setOnClickListener(this);
        signout.setOnClickListener(this);
    }

    /**
     * Toggles the course introduction and flips the arrow icon. The sign-out button goes through
     * the same confirmation as back in the title bar.
     */
    @Override
    public void widgetClick(View v) {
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
            case R.id.signout:
                leftBackClick();
                break;
            default:
                break;
        }
    }

    /**
     * With no video loaded there is nothing to submit, so it leaves at once. Otherwise it pauses,
     * stamps the pause time only if the video was playing, so an earlier pause keeps its time, and
     * asks for confirmation.
     */
    private void leftBackClick() {
        if(mCoursewareBean == null){
            isRecordIsSuccess = false;
            if (intoFlag.equals("super_player_activity")) {
                setResult(10001);
                finish();
            } else {
                EventBus.getDefault().post("home_fragment");
                finish();
            }
        }else{
            if (playState == 1) {
                endTime = DateTime.time();
                endTimeDate = DateTime.time11();
            }
            mSuperPlayerView.onPause();
            playState = 2;
            // Example: with MinStudyTimeOneFour 900 and 600 seconds counted, the message warns
            // that a session under 15 minutes will not count.
            NiftyDialogUtils.showDialog(this, "确定退出？", allPlayerPosition2 < MinStudyTimeOneFour ? "您本次学习时长小于最小有效学时" + MinStudyTimeOneFour / 60 + "分钟，退出学习时将无效" : "您确定退出当前观看视频", "确定", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setBackData();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel resumes only when the video is not at full progress. A pause
                            // longer than validWaitTime forces the restart-or-submit dialog
                            // instead.
                            if (mSuperPlayerView.getMProgress() != 100) {
                                if (DateTime.getDifference(endTimeDate, DateTime.time11(), 0) > validWaitTime) {
                                    showStudyDialog();
                                }else{
                                    mSuperPlayerView.onResume();
                                    playState = 1;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Chooses one of two forced paths after a long pause: below the minimum the session restarts,
     * otherwise it is submitted first. Either way a face capture comes first through ittStart, and
     * the flag set here tells the capture result which path to take.
     */
    private void showStudyDialog(){
        if (allPlayerPosition2 < MinStudyTimeOneFour) {
            isShowingDialog = true;
            NiftyDialogUtils.showDialog3(this, "提示", "您本次学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,并且学习时长小于最小有效学时 " + (MinStudyTimeOneFour / 60) + "分钟，需要重新开始学习", "重新学习", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShowingDialog = false;
                    isContinuePlaying = true;
                    ittStart();
                }
            }, null);
        } else {
            isShowingDialog = true;
            NiftyDialogUtils.showDialog3(this, "提示", "您当前学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,需要提交学时后才可继续学习", "提交学时", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShowingDialog = false;
                    isContinueSubmitPlaying = true;
                    ittStart();
                }
            }, null);
        }
    }

    /**
     * Shows the counted study time in bold in the right title text; the timer later changes only
     * the text.
     */
    @Override
    protected void setRight_tv111() {
        super.setRight_tv111();
        right_tv1.setText(allPlayerTimeShow);
        right_tv1.setTextColor(getResources().getColor(R.color.color_4CA5FD));
        right_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Snapshots the current video if one is loaded, then submits when any progress exists. With
     * nothing recorded it starts a new session directly.
     */
    private void goOnStudyRecord() {
        if (mCoursewareBean != null) {
            lPlayerPosition = mSuperPlayerView.getProgress();
            setAllVideoStudyParame();
        }
        // This condition amounts to the map being null or having no entries, like the same test
        // elsewhere in the class.
        if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
            goOnPlayWork();
        } else {
            addStudyRecordNew();
        }
    }

    /**
     * Handles a capture result that arrives as an activity result with code 10009. The branching
     * matches setFaceCompareData, which handles the same outcome from the in-page fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10009) {
            signin.setSelected(true);
            signin.setText("已签到");
            // Reloads stored state so the restored lists and counters are current before the new
            // photo is appended.
            getSpData();
            int actionFalg = data.getIntExtra("actionFalg", 0);
            if (actionFalg == 1) {
                //成功拍照
                if (isPaiZhaoFlag == 0) {
                    beginTime = DateTime.time();
                }
                String faceUrlSrc = data.getStringExtra("faceUrl");
                uploadurlAllList.add(faceUrlSrc);
                allUploadurl = TextUtils.join(",", uploadurlAllList);
                long time = System.currentTimeMillis() / 1000;
                allUploadurltimeList.add(String.valueOf(time));
                allUploadurltime = TextUtils.join(",", allUploadurltimeList);
                isPaiZhaoFlag = isPaiZhaoFlag + 1;
                // The flags are tested in a fixed priority: sign-out, submit-and-continue,
                // restart, daily limit, then the plain pause-length check.
                if (isBackFlag) {
                    addStudyRecordNew();
                } else {
                    if (isContinueSubmitPlaying) {
                        goOnStudyRecord();
                    } else {
                        if (isContinuePlaying) {
                            reStudy();
                        } else {
                            if (isMaxStudyTimeOneFour) {
                                addStudyRecordNew();
                            } else {
                                if (DateTime.getDifference(endTimeDate, DateTime.time11(), 0) > validWaitTime) {
                                    // The boundary here is <=, so a counter exactly at the minimum
                                    // takes the restart path, while showStudyDialog uses < and
                                    // would submit.
                                    if (allPlayerPosition2 <= MinStudyTimeOneFour) {
                                        NiftyDialogUtils.showDialog3(this, "提示", "您本次学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,并且学习时长小于最小有效学时 " + (MinStudyTimeOneFour / 60) + "分钟，需要重新开始学习", "重新学习", "", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                isContinuePlaying = true;
                                                if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                                                    reStudyWork();
                                                } else {
                                                    addStudyRecordNew();
                                                }
                                            }
                                        }, null);
                                    } else {
                                        NiftyDialogUtils.showDialog3(this, "提示", "您当前学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,需要提交学时后才可继续学习", "提交学时", "", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                isContinueSubmitPlaying = true;
                                                goOnStudyRecord();
                                            }
                                        }, null);
                                    }
                                } else {
                                    endTime = "";
                                    endTimeDate = null;
                                    mSuperPlayerView.onResume();
                                    playState = 1;
                                }
                            }
                        }
                    }
                }
            } else if (actionFalg == 2) {
                //back
                if (isPaiZhaoFlag != 0) {
                    // A back-out after at least one capture submits what was recorded. isBackFlag
                    // is set and the other path flags cleared, so the submit reply closes the
                    // page; with no progress, stored state is cleared and the page closes.
                    if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                        backWork();
                    } else {
                        isBackFlag = true;
                        isContinuePlaying = false;
                        isContinueSubmitPlaying = false;
                        isMaxStudyTimeOneFour = false;
                        addStudyRecordNew();
                    }
                } else {
                    backWork();
                }
            }
        }
    }

    /**
     * Opens the face-capture fragment over the page, adding it to the back stack with the current
     * threshold. The player leaves full screen first so the fragment is visible, and
     * isFullScreenType records whether to return.
     */
    private void ittStart() {
        diaologutils2_framelayout.setVisibility(View.GONE);
        dialog_loading_layour.setVisibility(View.VISIBLE);
        baseleft_tv_layout.setEnabled(true);
        if (isFullScreen) {
            isFullScreenType = true;
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        } else {
            isFullScreenType = false;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.compare_face_lalyout, FaceCompareFragment.getInstance(threshold)).addToBackStack(null).commit();
    }

    /**
     * Receives the capture outcome, removes the fragment, and restores the title bar and
     * full-screen mode. It then dispatches on actionFlag and the path flags the same way
     * onActivityResult does.
     */
    public void setFaceCompareData(int actionFlag, String faceUrl) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.compare_face_lalyout)).commit();

        setLeft_tv_visiblity(View.VISIBLE);
        setTitleBlack("视频学习");
        setRight_tv111();
        right_tv1.setVisibility(View.VISIBLE);
        if (isFullScreenType) {
            mSuperPlayerView.handleSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        }
        Log.d("--00--", "ddddddddddddddddddddddd");
        signin.setSelected(true);
        signin.setText("已签到");
        if (actionFlag == 1) {
            //成功拍照

            if (isPaiZhaoFlag == 0) {
                // Only the first capture of a session sets beginTime; later captures keep the
                // original start.
                beginTime = DateTime.time();
            }
            // Each success appends a URL and its epoch-second time together, so the two comma
            // lists stay the same length; the capture count then rises by one.
            uploadurlAllList.add(faceUrl);
            allUploadurl = TextUtils.join(",", uploadurlAllList);
            long time = System.currentTimeMillis() / 1000;
            allUploadurltimeList.add(String.valueOf(time));
            allUploadurltime = TextUtils.join(",", allUploadurltimeList);
            isPaiZhaoFlag = isPaiZhaoFlag + 1;
            // The priority is the same as in onActivityResult: sign-out first, then
            // submit-and-continue, restart, daily limit, and finally the pause-length check.
            if (isBackFlag) {
                addStudyRecordNew();
            } else {
                if (isContinueSubmitPlaying) {
                    goOnStudyRecord();
                } else {
                    if (isContinuePlaying) {
                        reStudy();
                    } else {
                        if (isMaxStudyTimeOneFour) {
                            addStudyRecordNew();
                        } else {
                            // After an ordinary pause capture, the pause length decides. Within
                            // validWaitTime playback resumes, and the pause marks are cleared so
                            // onPlaying does not check them again.
                            if (DateTime.getDifference(endTimeDate, DateTime.time11(), 0) > validWaitTime) {
                                if (allPlayerPosition2 <= MinStudyTimeOneFour) {
                                    NiftyDialogUtils.showDialog3(this, "提示", "您本次学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,并且学习时长小于最小有效学时 " + (MinStudyTimeOneFour / 60) + "分钟，需要重新开始学习", "重新学习", "", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isContinuePlaying = true;
                                            // Restart choice: recorded progress is submitted first
                                            // and the reply reloads the list; with none, a new
                                            // session starts directly.
                                            if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                                                reStudyWork();
                                            } else {
                                                addStudyRecordNew();
                                            }
                                        }
                                    }, null);
                                } else {
                                    NiftyDialogUtils.showDialog3(this, "提示", "您当前学习暂停时间超过 " + (validWaitTime / 60) + " 分钟,需要提交学时后才可继续学习", "提交学时", "", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Submit choice: goOnStudyRecord snapshots the current
                                            // video and submits, and the reply reloads the course
                                            // list to continue.
                                            isContinueSubmitPlaying = true;
                                            goOnStudyRecord();
                                        }
                                    }, null);
                                }
                            } else {
                                endTime = "";
                                endTimeDate = null;
                                mSuperPlayerView.onResume();
                                playState = 1;
                            }
                        }
                    }
                }
            }
        } else if (actionFlag == 2) {
            //back
            if (isPaiZhaoFlag != 0) {
                // A back-out with recorded progress submits it with isBackFlag set, so the reply
                // leaves. Without progress, or before any capture, the page clears its stored
                // state and closes.
                if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                    backWork();
                } else {
                    isBackFlag = true;
                    isContinuePlaying = false;
                    isContinueSubmitPlaying = false;
                    isMaxStudyTimeOneFour = false;
                    addStudyRecordNew();
                }
            } else {
                backWork();
            }
        }
    }

    /**
     * Runs after the day-change settlement delay. It picks the restart flag when counted time is
     * below the minimum and the submit flag otherwise, then asks for a capture if a video is
     * loaded.
     */
    private void ktPlayer() {
        if (allPlayerPosition2 < MinStudyTimeOneFour) {
            isContinuePlaying = true;
            if (null != mCoursewareBean) {
                ittStart();
            }
        } else {
            isContinueSubmitPlaying = true;
            if (null != mCoursewareBean) {
                ittStart();
            }
        }
    }

    /**
     * Sign-out: marks isBackFlag and snapshots the current video. It then closes directly when no
     * progress exists, or requests a sign-out capture whose success submits the record. With an
     * empty course list it does nothing.
     */
    private void setBackData() {
        isBackFlag = true;
        if (startList != null && startList.size() > 0) {
            lPlayerPosition = mSuperPlayerView.getProgress();
            setAllVideoStudyParame();
            if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                backWork();
            } else {
                ittStart();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the same comma lists as addStudyRecordNew and stores them through ReservoirUtils
     * under keySp, so an unsent record is kept after leaving the page. It runs only when the map
     * holds entries.
     */
    private void saveAllStudyVideoInfo() {
        if (allVideoParameMap2 != null && !allVideoParameMap2.equals("") && (allVideoParameMap2.equals("") || (allVideoParameMap2 != null && allVideoParameMap2.size() != 0))) {
            String stuId = "" + userInfo.getStudentId(), userId = "" + userInfo.getUserId(),
                    stuNum = userInfo.getStuNum(),
                    driveSchoolName = userInfo.getDriveSchoolName(), driveSchoolId = "" + userInfo.getDriveSchoolId();
            // While the video is still playing the end time is now; otherwise the stored pause
            // time is kept.
            if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
                endTime = DateTime.time();
            }

            allVideoIdInteger.clear();
            allIsFinishInteger.clear();
            allPlayPointInteger.clear();
            allChapteridInteger.clear();
            for (Long key : allVideoParameMap2.keySet()) {
                VideoParameBean videoParameBean = allVideoParameMap2.get(key);
                allVideoIdInteger.add((int) videoParameBean.getVideoId());
                allIsFinishInteger.add(videoParameBean.getIsFinish());
                allPlayPointInteger.add((int) videoParameBean.getPlayPoint());
                allChapteridInteger.add(videoParameBean.getChapterid());
            }
            allVideoId = TextUtils.join(",", allVideoIdInteger);
            allIsFinish = TextUtils.join(",", allIsFinishInteger);
            allPlayPoint = TextUtils.join(",", allPlayPointInteger);
            allChapterid = TextUtils.join(",", allChapteridInteger);

            allUploadurl = TextUtils.join(",", uploadurlAllList);
            allUploadurltime = TextUtils.join(",", allUploadurltimeList);
            String trainType = userInfo.getUserDriveTypeName();
            // An empty drive type name falls back to C1, as it does in addStudyRecordNew.
            if (TextUtils.isEmpty(trainType)) {
                mDriveType = "C1";
            } else {
                mDriveType = trainType;
            }
            ReservoirUtils.setStudyVideoInfo_xm(DeviceUtils.setAllStudyVideoData(driveSchoolName, driveSchoolId, mDriveType, allChapterid, beginTime, endTime, allIsFinish, allPlayPoint, "", stuId, userId, allVideoId, stuNum, allPlayerPosition2 + "", type + "", allUploadurl, userInfo.getUrl(), userInfo.getCert_sn(), allUploadurltime, userInfo.getInscode()), keySp);
        }
    }


    /**
     * Hides the app bars, the system bars and the introduction so the player fills the screen;
     * onStopFullScreenPlay undoes it.
     */
    @Override
    public void onStartFullScreenPlay() {
        isFullScreen = true;
        setLl_bar(View.GONE);
        setLeft_tv_visiblity(View.GONE);
        setViewBar(View.GONE);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init();
        introduce_layout.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        isFullScreen = false;
        setStopFullScreenPlay();
        introduce_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Closing the floating window stops playback and closes the page.
     */
    @Override
    public void onClickFloatCloseBtn() {
        mSuperPlayerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
        showFloatWindow();
    }

    /**
     * Only a playing video moves to the floating window; otherwise the player resets and the page
     * closes.
     */
    private void showFloatWindow() {
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }

    /**
     * Sends the user to the home screen so the floating player stays visible above it.
     */
    @Override
    public void onStartFloatWindowPlay() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Stamps the pause only when playback changes from playing to paused, so repeated pause events
     * keep the first time. The current progress is stored as the resume point that playeyBtStart
     * seeks to.
     */
    @Override
    public void onPlayPause() {
        if (playState == 1) {
            //暂停操作
            endTime = DateTime.time();
            endTimeDate = DateTime.time11();
        }
        playState = 2;
        if (mCoursewareBean != null) {
            mCoursewareBean.setPlayPoint((int) mSuperPlayerView.getProgress());
        }
    }

    /**
     * On each start or restart, a pending pause longer than validWaitTime blocks playback. The
     * player pauses again and the restart-or-submit dialog appears once; a short pause, or none,
     * goes on through playeyBtStart.
     */
    @Override
    public void onPlaying() {
        if (!TextUtils.isEmpty(endTime)) {
            if (DateTime.getDifference(endTimeDate, DateTime.time11(), 0) > validWaitTime) {
                if (mCoursewareBean != null) {
                    mSuperPlayerView.onPause();
                    playState = 2;
                }
                if (!isShowingDialog){
                    showStudyDialog();
                }
            } else {
                playeyBtStart();
            }
        } else {
            playeyBtStart();
        }
    }

    /**
     * Treats an end event as completion only while the page is visible and progress reads 100. It
     * then marks the video finished, stamps the end time and moves on through addRecordInfo.
     */
    @Override
    public void onPlayEnd() {
        if (!isStop) {
            if (mSuperPlayerView.getMProgress() == 100) {
                mSuperPlayerView.setMProgress();
                playState = 3;
                isFinish = 1;
                endTime = DateTime.time();
                endTimeDate = DateTime.time11();
                addRecordInfo();
            }
        }
    }

    /**
     * Marks playback as counting, clears the pause marks and seeks to the stored play point, so a
     * resumed or reloaded video continues where it paused; the loading view is hidden here.
     */
    private void playeyBtStart() {
        playState = 1;
        endTime = "";
        endTimeDate = null;
        mSuperPlayerView.getmVodController().onSeekTo(mCoursewareBean.getPlayPoint());
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 获取计时参数
     */
    private void getTimingParam() {
        // The reply replaces the limits in success and can end the session when today's remaining
        // time is below the minimum.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", "" + userInfo.getStudentId());
        getPresenter().getTimingParam(map);
    }

    /**
     * Refreshes the profile of the logged-in user; the reply either forces a new login or stores
     * the updated user.
     */
    private void getMeData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + userInfo.getUserId());
        getPresenter().getMeData(map);
    }

    /**
     * 学员注册
     */
    public void collegeRegistration() {
        // Identity fields for registration; its success reply unlocks playback and requests the
        // course list.
        Map<String, Object> map = new HashMap<>();
        map.put("idcard", userInfo.getIDCardNo());
        map.put("phone", userInfo.getMobilephone());
        map.put("name", userInfo.getStudenName());
        map.put("stunum", userInfo.getStuNum());
        getPresenter().collegeRegistration(map);
    }

    /**
     * 获取视频列表
     */
    private void getStartLearningData() {
        // Requests courses for the current subject type, courseware platform and drive type; the
        // reply is handled in success, or in fail when it fails.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", "" + userInfo.getStudentId());
        map.put("subject", "" + type);
        map.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        map.put("trainType", userInfo.getDriveTypeName());
        getPresenter().getStartLearningData(map);
    }

    /**
     * Fetches the playback site id and token for one course; the reply passes them to
     * initCBSVideoData.
     */
    public void getCCVideoCode(String courseid, String coursePath) {
        Map<String, Object> map = new HashMap<>();
        map.put("idcard", "" + userInfo.getIDCardNo());
        map.put("courseId", courseid);
        map.put("wareId", coursePath);
        getPresenter().getCCVideoCode(map);
    }

    /**
     * Submits the whole session: every video entry, the counted seconds, the begin and end times,
     * all capture URLs and times, and school and user identity. The presenter reply decides the
     * next step from the path flags.
     */
    private void addStudyRecordNew() {
        allVideoIdInteger.clear();
        allIsFinishInteger.clear();
        allPlayPointInteger.clear();
        allChapteridInteger.clear();
        // Example: entries 101 (finished, point 600, chapter 3) and 102 (unfinished, point 45,
        // chapter 3) give videoId "101,102", isFinish "1,0", playPoint "600,45" and chapterid
        // "3,3", in map iteration order.
        for (Long key : allVideoParameMap2.keySet()) {
            VideoParameBean videoParameBean = allVideoParameMap2.get(key);
            allVideoIdInteger.add((int) videoParameBean.getVideoId());
            allIsFinishInteger.add(videoParameBean.getIsFinish());
            allPlayPointInteger.add((int) videoParameBean.getPlayPoint());
            allChapteridInteger.add(videoParameBean.getChapterid());
        }
        allVideoId = TextUtils.join(",", allVideoIdInteger);
        allIsFinish = TextUtils.join(",", allIsFinishInteger);
        allPlayPoint = TextUtils.join(",", allPlayPointInteger);
        allChapterid = TextUtils.join(",", allChapteridInteger);
        allUploadurl = TextUtils.join(",", uploadurlAllList);
        allUploadurltime = TextUtils.join(",", allUploadurltimeList);
        String driveType = userInfo.getUserDriveTypeName();
        Map<String, Object> params = new HashMap<>();
        params.put("uploadurltime", allUploadurltime);
        params.put("userId", "" + userInfo.getUserId());
        params.put("studentId", userInfo.getStudentId() + "");
        params.put("videoId", allVideoId);
        // subjectId is sent as the int type, while the other ids go in as strings.
        params.put("subjectId", type);
        if (TextUtils.isEmpty(driveType)) {
            params.put("driverType", "C1");
        } else {
            params.put("driverType", driveType);
        }
        params.put("playPoint", allPlayPoint);
        // studyTime is the session's counted seconds, not the player position.
        params.put("studyTime", allPlayerPosition2);
        params.put("isFinish", allIsFinish);
        params.put("chapterid", allChapterid);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("driveSchoolId", userInfo.getDriveSchoolId() + "");
        params.put("driveSchoolName", userInfo.getDriveSchoolName());
        params.put("stuNum", userInfo.getStuNum());
        params.put("uploadurl", allUploadurl);
        params.put("url", userInfo.getUrl());
        params.put("cert_sn", userInfo.getCert_sn());
        params.put("inscode", userInfo.getInscode());
        getPresenter().addStudyRecordNew(params);
    }

    /**
     * After a video finishes, snapshots it as finished and moves to the next video.
     */
    private void addRecordInfo() {
        if (startList != null && startList.size() > 0) {
            lPlayerPosition = mSuperPlayerView.getProgress();
            setAllVideoStudyParame();
            playNextVideo();
        }
    }

    /**
     * Writes the current video's progress into allVideoParameMap2 under its id. A finished video
     * records its full playTime; an unfinished one records the last read position, which is also
     * stored on the course item as its resume point.
     */
    private void setAllVideoStudyParame() {
        long currentPlayPoint;
        // Example: video 101 paused at 75, with an entry at 30, updates that entry to 75; a
        // finished video with playTime 600 records 600 whatever the position.
        if (isFinish == 1) {
            currentPlayPoint = (long) startList.get(playIndex).getPlayTime();
        } else {
            startList.get(playIndex).setPlayPoint((int) mSuperPlayerView.getProgress());
            currentPlayPoint = lPlayerPosition;
        }
        if (allVideoParameMap2.size() != 0) {
            // Ids come as strings on the course item and are parsed to long, the map's key type; a
            // present id is updated, a new id gets a new entry.
            long videoId = Long.valueOf(startList.get(playIndex).getId());
            if (allVideoParameMap2.containsKey(videoId)) {
                VideoParameBean videoParameBean;
                for (Map.Entry<Long, VideoParameBean> entry : allVideoParameMap2.entrySet()) {
                    long key = entry.getKey();
                    if (videoId == key) {
                        allVideoParame.clear();
                        videoParameBean = allVideoParameMap2.get(key);
                        videoParameBean.setChapterid(startList.get(playIndex).getChapterId());
                        videoParameBean.setIsFinish(isFinish);
                        videoParameBean.setPlayPoint(currentPlayPoint);
                        allVideoParame.add(videoParameBean);
                        allVideoParameMap2.put(videoId, videoParameBean);
                    }
                }
            } else {
                allVideoParame.clear();
                VideoParameBean videoParameBean = new VideoParameBean();
                videoParameBean.setChapterid(startList.get(playIndex).getChapterId());
                videoParameBean.setIsFinish(isFinish);
                videoParameBean.setPlayPoint(currentPlayPoint);
                videoParameBean.setVideoId(videoId);
                allVideoParame.add(videoParameBean);
                allVideoParameMap2.put(videoId, videoParameBean);
            }
        } else {
            allVideoParame.clear();
            long videoId = Long.valueOf(startList.get(playIndex).getId());
            VideoParameBean videoParameBean = new VideoParameBean();
            videoParameBean.setChapterid(startList.get(playIndex).getChapterId());
            videoParameBean.setIsFinish(isFinish);
            videoParameBean.setPlayPoint(currentPlayPoint);
            videoParameBean.setVideoId(videoId);
            allVideoParame.add(videoParameBean);
            allVideoParameMap2.put(videoId, videoParameBean);
        }
    }

    /**
     * Advances playIndex. Past the last video it wraps to 0 and asks for sign-out; otherwise it
     * loads the next video through the permission check.
     */
    private void playNextVideo() {
        playIndex += 1;
        if (playIndex >= mCoursewareListData.size()) {
            playIndex = 0;
            NiftyDialogUtils.showDialog3(this, "提示", "视频已学完，请确认签退并提交学时!", "确认签退", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setBackData();
                }
            }, null);
        } else {
            setCameraPermission(startList.get(playIndex).getCourseId(), startList.get(playIndex).getCoursePath());
        }
    }

    /**
     * Restart path after a capture: snapshot the current video if any, then submit what exists,
     * whose reply reloads and restarts, or start fresh at once when nothing is recorded.
     */
    private void reStudy() {
        if (startList != null && startList.size() > 0) {
            if (mCoursewareBean != null) {
                lPlayerPosition = mSuperPlayerView.getProgress();
                setAllVideoStudyParame();
            }
            if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                reStudyWork();
            } else {
                addStudyRecordNew();
            }
        }
    }

    /**
     * Starts the first video once registration has succeeded; otherwise it shows the stored
     * registration message.
     */
    private void setStartPlay(int index) {
        if (!registIsSuccess) {
            showShortToast(registMessage);
            return;
        }
        if (playey_bt.getVisibility() == View.VISIBLE) {
            playey_bt.setVisibility(View.GONE);
        }
        setCameraPermission(startList.get(playIndex).getCourseId(), startList.get(playIndex).getCoursePath());
        playIndex = index;
    }

    /**
     * Called with the playback-code reply. It resets isFinish for the new video, shows the player
     * with a loading view, takes the course at playIndex as current and passes INVISIBLE to
     * hideSeekBarProgress.
     */
    public void initCBSVideoData(CCVideoCodeBean bean) {
        if (playey_bt.getVisibility() == View.VISIBLE) {
            playey_bt.setVisibility(View.GONE);
        }
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
        }
        isFinish = 0;
        superplayer_rl_player.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        mCoursewareBean = mCoursewareListData.get(playIndex);
        mSuperPlayerView.hideSeekBarProgress(View.INVISIBLE);
        initPlayer(mCoursewareBean, bean);
    }

    /**
     * Fills the shared player model from the course and the code reply, using the token as psign
     * and the course path as fileID, then starts licensed playback.
     */
    private void initPlayer(StartLearningBean.DataBean bean, CCVideoCodeBean data) {
        mCoursewareBean = bean;
        model.title = bean.getCourseware();
        // The site id becomes the app id; a site id that is not a decimal integer makes
        // Integer.valueOf throw.
        model.appID = Integer.valueOf(data.getData().getSiteid());
        model.videoId = new SuperPlayerVideoId();
        model.videoId.psign = data.getData().getToken();
        model.videoId.fileID = startList.get(playIndex).getCoursePath();
        mSuperPlayerView.playWithModelNeedLicence(model);
    }

    /**
     * Checks the camera permission, request code 1025, before any video loads. On grant it shows
     * the course title and duration and requests the playback code; on refusal it clears stored
     * state and closes.
     */
    private void setCameraPermission(String coursid, String coursePath) {
        String tips1 = "";
        boolean per = EasyPermission.build().hasPermission(Manifest.permission.CAMERA);
        if (!per) {
            tips1 = "   摄像头权限";
        }
        PermissionAlertInfo alertInfo = new PermissionAlertInfo("“练车通”需要申请以下权限\n\n" + tips1, getString(R.string.purview2));
        easyPermission = EasyPermission.build().mRequestCode(1025).mAlertInfo(alertInfo).setAutoOpenAppDetails(true).mPerms(Manifest.permission.CAMERA).mResult(new EasyPermissionResult() {
            @Override
            public void onPermissionsAccess(int requestCode) {
                super.onPermissionsAccess(requestCode);
                jie_title_name.setText(startList.get(playIndex).getCourseware());
                all_time.setText(DateTime.timeConversion(startList.get(playIndex).getPlayTime()));
                getCCVideoCode(coursid, coursePath);
            }

            @Override
            public void onPermissionsDismiss(int requestCode, List<String> permission) {
                super.onPermissionsDismiss(requestCode, permission);
                backWork();
            }

            @Override
            public boolean onDismissAsk(int requestCode, List<String> permission) {
                return super.onDismissAsk(requestCode, permission);
            }

            @Override
            public void openAppDetails() {
                super.openAppDetails();
            }
        }).requestPermission();
    }

    /**
     * Writes the scalar session fields under keys ending in keySp; getSpData reads the same keys
     * back.
     */
    private void setSpUtilsSavePart() {
        SpUtils.put(this, "SP_BEGINTIMEDATESTATIC_XM_" + keySp, beginTime);
        SpUtils.put(this, "SP_UPLOADURLDATESTATIC_XM_" + keySp, allUploadurl);
        SpUtils.put(this, "SP_ALLUPLOADURLTIME_XM_" + keySp, allUploadurltime);
        SpUtils.put(this, "SP_ALLPLAYERPOSITIONDATESTATIC_XM_" + keySp, (int) (allPlayerPosition2));
        SpUtils.put(this, "SP_ENDTIMEDATESTATIC_XM_" + keySp, endTime);
        SpUtils.put(this, "SP_ISPAIZHAOFLAGSTATIC_XM_" + keySp, isPaiZhaoFlag);
        SpUtils.put(this, "SP_ISFIRSTPAIZHAOSTATIC_XM_" + keySp, isFirstPaiZhao);
    }

    /**
     * Full save on stop: the scalars, a fresh snapshot of the current video into the map, the map
     * itself, and the assembled record. The stored record is set to null first, then rebuilt by
     * saveAllStudyVideoInfo.
     */
    private void setSpUtilsSaveRecord() {
        setSpUtilsSavePart();
        lPlayerPosition = mSuperPlayerView.getProgress();
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
        setAllVideoStudyParame();
        SpUtils.putHashMapData(this, "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, allVideoParameMap2);
        saveAllStudyVideoInfo();
    }

    /**
     * Saves the scalars and the video map without taking a new snapshot or assembling a record.
     */
    private void setSpUtilsSave() {
        setSpUtilsSavePart();
        SpUtils.putHashMapData(this, "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, allVideoParameMap2);
    }

    /**
     * Loads the user, builds keySp, and restores the capture count, video map, begin time, counted
     * seconds and capture lists from an earlier stop. The lists are rebuilt by splitting the
     * stored comma strings and left unchanged when the stored string is empty.
     */
    private void getSpData() {
        userInfo = ReservoirUtils.getUserInfo();
        // Example: user id 7, ID card number 123 and no busitype give the suffix 7123.
        keySp = userInfo.getUserId() + userInfo.getIDCardNo() + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());

        isPaiZhaoFlag = (int) SpUtils.get(this, "SP_ISPAIZHAOFLAGSTATIC_XM_" + keySp, 0);
        isFirstPaiZhao = (boolean) SpUtils.get(this, "SP_ISFIRSTPAIZHAOSTATIC_XM_" + keySp, false);
        allVideoParameMap2 = SpUtils.getHashMapData(this, "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, VideoParameBean.class);
        beginTime = (String) SpUtils.get(this, "SP_BEGINTIMEDATESTATIC_XM_" + keySp, "");
        allPlayerPosition2 = (int) SpUtils.get(this, "SP_ALLPLAYERPOSITIONDATESTATIC_XM_" + keySp, 0);

        allUploadurl = (String) SpUtils.get(this, "SP_UPLOADURLDATESTATIC_XM_" + keySp, "");
        allUploadurltime = (String) SpUtils.get(this, "SP_ALLUPLOADURLTIME_XM_" + keySp, "");
        if (!TextUtils.isEmpty(allUploadurl)) {
            uploadurlAllList.clear();
            String[] uls = allUploadurl.split(",");
            for (int i = 0; i < uls.length; i++) {
                uploadurlAllList.add(uls[i]);
            }
        }

        if (!TextUtils.isEmpty(allUploadurltime)) {
            allUploadurltimeList.clear();
            String[] tls = allUploadurltime.split(",");
            for (int i = 0; i < tls.length; i++) {
                allUploadurltimeList.add(tls[i]);
            }
        }
    }

    /**
     * Clears stored state for a finished exit and sets the flag so onStop does not save again.
     */
    private void setSpUtilsDataClear() {
        isRecordIsSuccess = true;
        clearSpData();
    }

    /**
     * Clears stored state for a new session and leaves the flag false, so later stops can save the
     * new session.
     */
    private void setSpUtilsDataClear2() {
        isRecordIsSuccess = false;
        clearSpData();
    }

    private void clearSpData() {
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
        SpUtils.put(this, "SP_BEGINTIMEDATESTATIC_XM_" + keySp, "");
        SpUtils.put(this, "SP_UPLOADURLDATESTATIC_XM_" + keySp, "");
        SpUtils.put(this, "SP_ALLUPLOADURLTIME_XM_" + keySp, "");
        SpUtils.put(this, "SP_ALLPLAYERPOSITIONDATESTATIC_XM_" + keySp, 0);
        SpUtils.put(this, "SP_ENDTIMEDATESTATIC_XM_" + keySp, "");
        SpUtils.put(this, "SP_ISPAIZHAOFLAGSTATIC_XM_" + keySp, 0);
        SpUtils.put(this, "SP_ISFIRSTPAIZHAOSTATIC_XM_" + keySp, false);
        SpUtils.putHashMapData(this, "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, null);
    }

    /**
     * Clears everything stored for this user and leaves: it returns result 10001 to a caller
     * tagged super_player_activity, or posts home_fragment otherwise.
     */
    private void backWork() {
        setSpUtilsDataClear();
        if (intoFlag.equals("super_player_activity")) {
            setResult(10001);
            finish();
        } else {
            EventBus.getDefault().post("home_fragment");
            finish();
        }
    }

    /**
     * The continue and restart paths both start a fresh session through onStartStudy.
     */
    private void goOnPlayWork() {
        onStartStudy();
    }

    private void reStudyWork() {
        onStartStudy();
    }

    /**
     * Resets the session: clears stored state and the accumulated lists, counters and flags, sets
     * a new beginTime and loads the first course again. After a day change it also hides the
     * settlement overlay and reloads the timing limits.
     */
    private void onStartStudy() {
        setSpUtilsDataClear2();
        if (ktCurTimeFlag) {
            diaologutils2_framelayout.setVisibility(View.GONE);
            getTimingParam();
        }

        isBackFlag = false;
        ktCurTimeFlag = false;
        allVideoParameMap2.clear();
        allVideoParame.clear();
        allVideoIdInteger.clear();
        allIsFinishInteger.clear();
        allPlayPointInteger.clear();
        allChapteridInteger.clear();
        uploadurlAllList.clear();

        allVideoId = "";
        allIsFinish = "";
        allPlayPoint = "";
        allChapterid = "";
        allUploadurl = "";
        allPlayerPosition2 = 0;
        allPlayerTimeShow = "00:00:00";
        right_tv1.setText(allPlayerTimeShow);
        isPaiZhaoFlag = 0;
        isFirstPaiZhao = false;
        isContinuePlaying = false;
        isContinueSubmitPlaying = false;
        endTime = "";
        endTimeDate = null;
        // beginTime comes from DateTime.timeAddSS here, while the capture handlers use
        // DateTime.time.
        beginTime = DateTime.timeAddSS();
        playIndex = 0;
        setCameraPermission(startList.get(0).getCourseId(), startList.get(playIndex).getCoursePath());
    }

    /**
     * Shown when the course list is empty or fails to load; confirming posts intoFlag as an
     * EventBus string and closes the page.
     */
    private void showNoVideoDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage("您已学完所有课件，请退出当前页面");
        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
            @Override
            /**
             * 确定按钮事件方法
             */
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(intoFlag);
                finish();
            }
        });
        builder.createSignLogin().show();
    }

    /**
     * Dispatches presenter replies by request id. The chain runs registration, then the course
     * list, then a playback code per video; submission replies choose between reloading the list
     * and leaving.
     */
    public void success(ReqTag tag, BaseBean bean) {
        switch (tag.getReqId()) {
            // Registration reply: unlocks setStartPlay and requests the course list.
            case 57:
                registIsSuccess = true;
                getStartLearningData();
                break;
            case 35:
                //获取课件列表
                List<StartLearningBean.DataBean> dataList = ((StartLearningBean) bean).getData();
                // The list replaces startList and, further down, becomes mCoursewareListData as
                // well.
                startList = dataList;
                if (startList == null || startList.size() == 0) {
                    showNoVideoDialog();
                } else {
                    mCoursewareListData = startList;
                    playIndex = 0;
                    // A reload after a restart or a submit starts a fresh session instead of
                    // playing straight away.
                    if (isContinuePlaying) {
                        reStudyWork();
                    } else {
                        if (isContinueSubmitPlaying) {
                            goOnPlayWork();
                        } else {
                            setStartPlay(0);
                        }
                    }
                }
                break;
            // The playback-code reply starts the video at playIndex.
            case 24:
                initCBSVideoData((CCVideoCodeBean) bean);
                break;
            // A handle of 1 forces the user to log in again; otherwise the profile is stored for
            // later reads.
            case 80:
                MeFragmentBean meBean = (MeFragmentBean) bean;
                if (meBean.data.getHandle() == 1) {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin_check);
                    builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                        @Override
                        /**
                         * 确定按钮事件方法
                         */
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    builder.createSignLogin().show();
                } else {
                    SpUtils.put(this, "studentPic", meBean.getData().getStudentPic());
                    ReservoirUtils.setUserInfo(meBean.data);
                    SpUtils.put(this, "userId", meBean.getData().getUserId());
                }
                break;
            // Reply to the submission, whose failure case retries addStudyRecordNew. A pending
            // restart or continue reloads the course list; every other state clears stored data
            // and leaves.
            case 67:
                if (isContinuePlaying) {
                    getStartLearningData();
                } else {
                    if (isContinueSubmitPlaying) {
                        getStartLearningData();
                    } else {
                        if (isBackFlag) {
                            backWork();
                        } else {
                            if (isMaxStudyTimeOneFour) {
                                backWork();
                            } else {
                                backWork();
                            }
                        }
                    }
                }
                break;
            // Timing-limit reply: replaces all limits and ends the session when today's remaining
            // time is below the minimum. For example, RemainingHours 600 with a minimum of 900
            // leaves.
            case 39:
                TimingParamBean timingBean = (TimingParamBean) bean;
                if (timingBean != null && !timingBean.equals("")) {
                    halfwayPhotography = timingBean.getData().getHalfwayPhotography();
                    halfwayPhotographyTime = timingBean.getData().getHalfwayPhotographyTime();
                    MaxStudyTimeOneFour = timingBean.getData().getMaxStudyTimeOneFour();
                    MinStudyTimeOneFour = timingBean.getData().getMinStudyTimeOneFour();
                    RemainingHours = timingBean.getData().getRemainingHours();
                    threshold = timingBean.getData().getThreshold();
                    validWaitTime = timingBean.getData().getValidWaitTime();
                    if (RemainingHours < MinStudyTimeOneFour) {
                        NiftyDialogUtils.showDialog3(this, "提示", "您今天已达到当日最大学时，暂无法学习", "确定", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                backWork();
                            }
                        }, null);
                        return;
                    }
                } else {
                    ToastUtil.showLong(this, "请联系管理员！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failure replies: a failed registration keeps its message for setStartPlay, a failed course
     * list shows the no-video dialog, and a failed submission offers retry or exit.
     */
    public void fail(ReqTag tag, String msg) {
        switch (tag.getReqId()) {
            case 57:
                registIsSuccess = false;
                registMessage = msg;
                showShortToast(msg);
                break;
            case 35:
                showNoVideoDialog();
                break;
            case 24:
                showShortToast(msg);
                break;
            case 80:
                showShortToast(msg);
                break;
            case 67:
                // After a day change the settlement message replaces the server message. Both
                // dialogs either retry the same submission or clear state and leave.
                if (ktCurTimeFlag) {
                    NiftyDialogUtils.showDialog(this, "提示", "学时结算失败", "重新结算", "退出观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            addStudyRecordNew();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            backWork();
                        }
                    });
                } else {
                    NiftyDialogUtils.showDialog(this, "提示", msg, "重新提交", "退出观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            addStudyRecordNew();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            backWork();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cbs_start_study;
    }

    /**
     * Main-thread handler that runs the study timer once a second, from initView until onDestroy
     * removes it.
     */
    private final Handler handlerRecord = new Handler();
    /**
     * Each tick while playing counts one second, stops at RemainingHours, schedules captures and
     * detects a day change. An exception in a tick is logged and the next tick is still scheduled.
     */
    private final Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            try {
                if (playState == 1) {
                    lPlayerPosition = 0;
                    lPlayerPosition = mSuperPlayerView.getProgress();
                    // A position below the stored play point means the video has not yet reached
                    // where it was, so no second is counted.
                    if (lPlayerPosition >= startList.get(playIndex).getPlayPoint()) {
                        allPlayerPosition2 += 1;
                        allPlayerTimeShow = DateTime.timeConversion(allPlayerPosition2);
                        right_tv1.setText(allPlayerTimeShow);
                        // Example: RemainingHours 3600 stops the session at the 3600th counted
                        // second.
                        if (allPlayerPosition2 >= RemainingHours) {
                            //超过剩余学时暂停
                            endTime = DateTime.time();
                            endTimeDate = DateTime.time11();
                            mSuperPlayerView.onPause();
                            playState = 2;
                            NiftyDialogUtils.showDialog3(StartStudyCBSActivity.this, "提示", "您今天已累计学习 " + MaxStudyTimeOneFour + " 学时,已完成今日学时,继续学习将无效", "退出观看", "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    isMaxStudyTimeOneFour = true;
                                    if (startList != null && startList.size() > 0) {
                                        lPlayerPosition = mSuperPlayerView.getProgress();
                                        // Exit after the daily limit: snapshot the video, then
                                        // either close directly or take a capture that submits the
                                        // record.
                                        setAllVideoStudyParame();
                                        if (allVideoParameMap2 == null || allVideoParameMap2.equals("") || (!allVideoParameMap2.equals("") && allVideoParameMap2 != null && allVideoParameMap2.size() == 0)) {
                                            backWork();
                                        } else {
                                            ittStart();
                                        }
                                    }
                                }
                            }, null);
                            // 计时在此停止，不再重新调度
                            return;
                        } else {
                            // First counted second with no capture yet: pause and ask for the
                            // opening capture, only once.
                            if (isPaiZhaoFlag == 0 && !isFirstPaiZhao) {
                                isFirstPaiZhao = true;
                                //暂停开始验证
                                endTime = DateTime.time();
                                endTimeDate = DateTime.time11();
                                mSuperPlayerView.onPause();
                                playState = 2;
                                ittStart();
                            } else {
                                if (isPaiZhaoFlag > 0) {
                                    if (allPlayerPosition2 >= MinStudyTimeOneFour) {
                                        // Example: with MinStudyTimeOneFour 900, a capture is
                                        // requested at 900, 1800 and 2700 counted seconds.
                                        if (allPlayerPosition2 % MinStudyTimeOneFour == 0) {
                                            //暂停开始验证
                                            endTime = DateTime.time();
                                            endTimeDate = DateTime.time11();
                                            mSuperPlayerView.onPause();
                                            playState = 2;
                                            ittStart();
                                        }
                                    }
                                }
                            }

                            // If DateTime.getTime1() differs from beginTime formatted as
                            // yyyy-MM-dd, the session closes at 23:59:59 of its start day. The
                            // settlement overlay then shows, and ktPlayer runs after 500 ms.
                            if (!DateTime.getTime1().equals(sdf.format(DateTime.time12(beginTime)))) {
                                ktCurTimeFlag = true;
                                endTime = StringUtil.formatDate(beginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + " 23:59:59";
                                endTimeDate = DateTime.time11();
                                mSuperPlayerView.onPause();
                                playState = 2;
                                tipTextView.setText("结算中...");
                                diaologutils2_framelayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ktPlayer();
                                    }
                                }, 500);

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduled after every tick except the daily-limit stop above.
            handlerRecord.postDelayed(runnableRecord, 1000);
        }
    };

    /**
     * On the study_fragment event the page posts it again and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        if (event.equals("study_fragment")) {
            EventBus.getDefault().post("study_fragment");
            finish();
        }
    }

    /**
     * The system back key is ignored, so the only exits are back in the title bar and sign-out,
     * and both ask for confirmation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        Log.d("--00--", "111111111111111");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Log.d("--00--", "222222222222222222");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Allows onPlayEnd to handle end events again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    /**
     * Pauses a playing video and stamps the pause. Unless state was already cleared for an exit,
     * it then saves a paused session that has at least one capture, so getSpData can restore it
     * later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (playState == 1) {
            //暂停操作
            endTime = DateTime.time();
            endTimeDate = DateTime.time11();
            mSuperPlayerView.onPause();
            playState = 2;
        }
        if (!isRecordIsSuccess) {
            if (!TextUtils.isEmpty(endTime)) {
                if (isPaiZhaoFlag != 0) {
                    setSpUtilsSaveRecord();
                }
            }
        }
    }

    /**
     * Stops the timer and releases the player, and resets the player unless it is in floating
     * mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handlerRecord.removeCallbacks(runnableRecord);
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mSuperPlayerView.resetPlayer();
        }
    }

    @Override
    public void onShowCacheListClick() { }

    @Override
    public void onError(int errCode) { }
}
