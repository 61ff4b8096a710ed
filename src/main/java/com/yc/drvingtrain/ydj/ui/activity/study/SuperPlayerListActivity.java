/*
 * Shows the courseware list of one chapter, whose chapter id arrives as the "parentId" extra, and
 * decides what tapping an item starts. initData asks the presenter for the list. Success case 23
 * fills the adapter and highlights the first item not yet studied, then asks for the student's
 * current video (case 40), which is stored in curVideoData. Tapping an unstudied item or the
 * title-bar button leads, via timing parameters (case 39) for the item path, to
 * StartStudyCBSActivity. That screen is opened for a result, and the list reloads on result 10001
 * or when the string event "super_player_activity" arrives.
 */
package com.yc.drvingtrain.ydj.ui.activity.study;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.home.CurrentLearingVideosBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSLearnedActivity;
import com.yc.drvingtrain.ydj.ui.adapter.study.CoursewareListAdapter;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：课件列表页面
 */
public class SuperPlayerListActivity extends BaseActivity<CallBack, SuperPlayerCoursewarePresenter> implements View.OnClickListener, CallBack {

    private TextView zhang_title_name, all_time;
    private ListView kejian_listview;
    private LinearLayout courseware_empty;
    /**
     * Public and handed to the adapter at creation; the courseware reply later replaces this
     * reference, so the item-click handler always reads whichever list was loaded last.
     */
    public List<GetCoursewareBean.DataBean> coursewareListData = new ArrayList<>();
    public CoursewareListAdapter coursewareListAdapter;
    /**
     * Chapter id as a string; every reload parses it with Integer.parseInt, so a null or
     * non-numeric extra throws there.
     */
    private String parentId;
    private String subjectId = "";
    private String coursewareTitleName;
    private String allTime = "";
    private UserInfo userInfo;
    /**
     * The seven timing values below start from intent extras (default 0) and are overwritten by
     * each timing-parameter reply before being forwarded to the study screen.
     */
    private int halfwayPhotography;
    private int halfwayPhotographyTime;
    private int MaxStudyTimeOneFour;
    private int MinStudyTimeOneFour;
    private int RemainingHours;
    private int threshold;
    private int validWaitTime;
    /**
     * Stays null until the current-video reply succeeds; null is read as "every courseware item is
     * studied" by both click paths.
     */
    private CurrentLearingVideosBean.DataBean curVideoData = null;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Pairs with the unregister in onDestroy; Event below is the subscriber this registration
        // enables.
        EventBus.getDefault().register(this);
    }

    /**
     * 返回上一层的主页面内容
     */
    private void backWork() {
        // The same post-then-finish sequence is used by the title-bar back button and
        // onBackPressed, so the previous screen gets the same notice however this page is left.
        EventBus.getDefault().post("study_fragment");
        finish();
    }

    /**
     * 获取计时参数接口
     */
    private void getTimingParam() {
        // Only the student id is sent; success handles the reply under case 39, which either
        // blocks for the day or opens the study screen.
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", "" + userInfo.getStudentId());
        getPresenter().getTimingParam(param);
    }

    @Override
    protected void setRight_tv111() {
        super.setRight_tv111();
        right_tv1.setText("继续学习");
        right_tv1.setTextColor(getResources().getColor(R.color.color_4CA5FD));
        right_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button skips the timing request and launches with the timing values already
                // held, from the intent or from the last case-39 reply.
                if (curVideoData == null) {
                    showNoVideoDialog();
                    return;
                }
                intoStartStudyCBSActivity();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cbs_super_player;
    }

    @Override
    public void initView() {
        // All extras are read before any view is bound; initData later depends on allTime and
        // parentId being numeric strings.
        userInfo = ReservoirUtils.getUserInfo();
        parentId = getIntent().getStringExtra("parentId");
        subjectId = getIntent().getStringExtra("subjectId");
        coursewareTitleName = getIntent().getStringExtra("coursewareTitleName");
        allTime = getIntent().getStringExtra("allTime");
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
        courseware_empty = (LinearLayout) findViewById(R.id.courseware_empty);
        zhang_title_name = (TextView) findViewById(R.id.zhang_title_name);
        all_time = (TextView) findViewById(R.id.all_time);
        kejian_listview = (ListView) findViewById(R.id.kejian_listview);

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post("study_fragment");
                finish();
            }
        });
        coursewareListAdapter = new CoursewareListAdapter(this, coursewareListData);
        kejian_listview.setAdapter(coursewareListAdapter);

        kejian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 1 marks an already studied item: after confirmation it replays in
                // StartStudyCBSLearnedActivity with its own path and saved play time, and the
                // dialog warns no hours are counted.
                if (coursewareListData.get(position).getStatusCode() == 1) {
                    NiftyDialogUtils.showDialog(SuperPlayerListActivity.this, "提示", "当前课件为已学课件,继续学习不计学时！", "继续播放", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("courseware", coursewareListData.get(position).getCourseware());
                            bundle.putString("courseId", coursewareListData.get(position).getCourseid());
                            bundle.putString("coursePath", coursewareListData.get(position).getCoursePath());
                            bundle.putLong("playTime", coursewareListData.get(position).getPlayTime());
                            startUserActivity(StartStudyCBSLearnedActivity.class, bundle);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                } else {
                    // For an unstudied item, the tap only proceeds to the timing request when a
                    // current video is known; otherwise the "all studied" dialog is shown.
                    if (curVideoData != null) {
                        // A tapped item whose coursePath differs from the current video's gets an
                        // "play in order" prompt; confirming still calls getTimingParam, and the
                        // launch bundle carries no item data, so the current video is what plays,
                        // not the tapped item.
                        if (!curVideoData.getCoursePath().equals(coursewareListData.get(position).getCoursePath())) {
                            NiftyDialogUtils.showDialog(SuperPlayerListActivity.this, "提示", "请按照顺序播放！", "顺序播放", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    getTimingParam();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                        } else {
                            getTimingParam();
                        }
                    } else {
                        showNoVideoDialog();
                    }
                }
            }
        });
    }

    /**
     * Shared by the toolbar button and the item-click path whenever curVideoData is null; its
     * single button only closes the dialog.
     */
    private void showNoVideoDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage("您已学完所有课件!");
        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createSignLogin().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Any other posted string is ignored; the reload runs on the main thread per the
        // subscription mode.
        if (event.equals("super_player_activity")) {
            getCoursewareData(Integer.parseInt(parentId));
        }
    }

    /**
     * 获取正在学习的视频接口
     */
    private void getCurrentLearningVideos() {
        // Subject, platform and drive type all come from the cached user info and intent, so
        // curVideoData reflects the student's position within this subject.
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", "" + userInfo.getStudentId());
        param.put("subject", subjectId);
        param.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        param.put("trainType", userInfo.getDriveTypeName());
        getPresenter().getCurrentLearningVideos(param);
    }

    @Override
    protected void initData() {
        zhang_title_name.setText(coursewareTitleName);
        // Integer.valueOf throws if the "allTime" extra is missing or non-numeric; the integer is
        // formatted by DateTime.timeConversion for display.
        all_time.setText(DateTime.timeConversion(Integer.valueOf(allTime).intValue()));
        getCoursewareData(Integer.parseInt(parentId));
    }

    /**
     * Issues the list request; its reply lands in success case 23, which chains the current-video
     * request.
     */
    public void getCoursewareData(int chapterId) {
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", "" + userInfo.getStudentId());
        param.put("chapterId", chapterId);
        getPresenter().getCourseware(param);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        switch (tag.getReqId()) {
            case 23: // 课件列表
                GetCoursewareBean getCoursewareBean = (GetCoursewareBean) bean;
                // A null or empty reply hides the list and shows the empty layout, leaving the
                // previous list data and curVideoData unchanged.
                if (getCoursewareBean.data == null || getCoursewareBean.data.size() == 0) {
                    kejian_listview.setVisibility(View.GONE);
                    courseware_empty.setVisibility(View.VISIBLE);
                    return;
                }
                // Clearing first empties the list object the adapter still holds before the field
                // is pointed at the new reply list.
                coursewareListData.clear();
                coursewareListData = getCoursewareBean.data;
                if (coursewareListData == null || coursewareListData.size() == 0) {
                    return;
                }
                kejian_listview.setVisibility(View.VISIBLE);
                courseware_empty.setVisibility(View.GONE);
                coursewareListAdapter.setListData(coursewareListData);
                // Highlight defaults to index 0; the loop moves it to the first item whose status
                // is not 1. Example: statuses [1,1,0,0] highlight index 2; if every item is 1,
                // index 0 stays highlighted.
                coursewareListAdapter.setThisPosition(0);
                for (GetCoursewareBean.DataBean dataBean : coursewareListData) {
                    if (dataBean.getStatusCode() != 1) {
                        coursewareListAdapter.setThisPosition(coursewareListData.indexOf(dataBean));
                        break;
                    }
                }
                coursewareListAdapter.notifyDataSetChanged();
                // The current-video request is issued only after a non-empty list has been shown.
                getCurrentLearningVideos();
                break;
            case 39: // 计时参数
                TimingParamBean timingParamBean = (TimingParamBean) bean;
                if (timingParamBean == null || timingParamBean.equals("")) {
                    ToastUtil.showLong(this, "请联系管理员！");
                    return;
                }
                // Each reply replaces all seven held values, so the toolbar button afterwards
                // launches with the latest server values.
                halfwayPhotography = timingParamBean.getData().getHalfwayPhotography();
                halfwayPhotographyTime = timingParamBean.getData().getHalfwayPhotographyTime();
                MaxStudyTimeOneFour = timingParamBean.getData().getMaxStudyTimeOneFour();
                MinStudyTimeOneFour = timingParamBean.getData().getMinStudyTimeOneFour();
                RemainingHours = timingParamBean.getData().getRemainingHours();
                threshold = timingParamBean.getData().getThreshold();
                validWaitTime = timingParamBean.getData().getValidWaitTime();
                // Example: RemainingHours 30 and MinStudyTimeOneFour 45 show the daily-limit
                // dialog, whose only button leaves the page; RemainingHours 45 or more proceeds to
                // the study screen.
                if (RemainingHours < MinStudyTimeOneFour) {
                    NiftyDialogUtils.showDialog(SuperPlayerListActivity.this, "提示", "您今天已达到当日最大学时，暂无法学习", "确定", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            backWork();
                        }
                    }, null);
                    return;
                }
                intoStartStudyCBSActivity();
                break;
            case 40: // 正在学习的视频
                CurrentLearingVideosBean currentLearingVideosBean = (CurrentLearingVideosBean) bean;
                // A null reply shows an "all studied" toast and keeps any previous curVideoData.
                if (currentLearingVideosBean == null || currentLearingVideosBean.equals("")) {
                    ToastUtil.showLong(this, "您已学完所有课件！");
                    return;
                }
                // The returned data object may itself be null, which then makes both click paths
                // show the "all studied" dialog.
                curVideoData = currentLearingVideosBean.getData();
                break;
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {
        switch (tag.getReqId()) {
            // Request id 24 has no success branch here; like 40 its failure only shows the
            // message.
            case 24:
            case 40:
                showShortToast(msg);
                break;
            case 23:
                // On a list failure the visibility depends on whatever list is already held, so a
                // reload failure keeps a previously shown list visible.
                if (coursewareListData == null || coursewareListData.size() == 0) {
                    kejian_listview.setVisibility(View.GONE);
                    courseware_empty.setVisibility(View.VISIBLE);
                } else {
                    kejian_listview.setVisibility(View.VISIBLE);
                    courseware_empty.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 进入开始学习详情页面
     */
    private void intoStartStudyCBSActivity() {
        Bundle bundle = new Bundle();
        // subjectId must be a numeric string here; Integer.valueOf throws on null or non-numeric
        // text.
        bundle.putInt("type", Integer.valueOf(subjectId));
        bundle.putString("platForm", userInfo.getCoursewarePlatform());
        bundle.putInt("halfwayPhotography", halfwayPhotography);//计时拍照参数
        bundle.putInt("halfwayPhotographyTime", halfwayPhotographyTime);
        bundle.putInt("MaxStudyTimeOneFour", MaxStudyTimeOneFour);
        bundle.putInt("MinStudyTimeOneFour", MinStudyTimeOneFour);
        bundle.putInt("RemainingHours", RemainingHours);
        bundle.putInt("threshold", threshold);
        bundle.putInt("validWaitTime", validWaitTime);
        // The "intoFlag" value is the same string that Event listens for.
        bundle.putString("intoFlag", "super_player_activity");
        // Request code 10001 pairs with the check in onActivityResult, which tests the result code
        // against the same number.
        $startActivityForResult(StartStudyCBSActivity.class, bundle, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned result code of 10001 reloads the list; any other result, including a
        // plain back press from the study screen, leaves the list as it was.
        if (resultCode == 10001) {
            getCoursewareData(Integer.parseInt(parentId));
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("study_fragment");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the "super_player_activity" event from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
