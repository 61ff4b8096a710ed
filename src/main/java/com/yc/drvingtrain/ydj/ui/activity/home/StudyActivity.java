/*
 * Shows the course-folder list for one driving-theory subject and controls video playback by a
 * daily study-time budget and by any study record still cached on the device. Replies from the
 * presenter arrive in success or fail and are told apart by request id. A folder reply (23)
 * triggers the timing-parameter request (36), and that reply triggers the make-up hours query.
 * Tapping a folder first uploads any cached record (35), and the player opens only after the
 * upload succeeds or the user decides on failure. EventBus events reload the list; the
 * subscription made in initView is removed in onDestroy.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.ReBean;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.home.StartLearningBean;
import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareFolderBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.StudyHomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.study.SuperPlayerListActivity;
import com.yc.drvingtrain.ydj.ui.adapter.study.ChaptersFolderListAdapter;
import com.yc.drvingtrain.ydj.utils.MarqueeText;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.wedget.EventBusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频学习
 */
public class StudyActivity extends BaseActivity<CallBack, StudyHomePresenter> implements CallBack, OnRefreshListener, OnLoadMoreListener {


    private LinearLayout empty;
    private ListView videoListView;
    /**
     * Folders from the latest accepted reply to request 23; each reply replaces the whole list
     * rather than appending to it.
     */
    private List<GetCoursewareFolderBean.DataBean> list = new ArrayList<>();
    /**
     * Record last read from the cache on a tap; a non-null value means an upload must happen
     * before playback.
     */
    private StudyVideoInfo studyVideoInfo = null;


    private ChaptersFolderListAdapter chaptersFolderListAdapter;
    private SmartRefreshLayout smartRefresh_Layout;
    private UserInfo userInfo;
    /**
     * While true, replies to request 23 are ignored. Only onLoadMore sets it; list reloads,
     * refresh and the play paths reset it to false.
     */
    private boolean loadMore = false;
    private BaseActivity baseActivity;
    private String carType = "";
    /**
     * Key suffix for the cached record and for every SP_ key cleared in setSpUtils, so records of
     * different users on one device stay apart.
     */
    private String keySp = "";


    private String subjectName = "";
    /**
     * Subject number from the intent extra "type", sent as "subject" with every request; only 1
     * and 4 give a subjectName, so any other value leaves it empty.
     */
    private int type = 1;
    /**
     * Counts failed uploads for the life of the activity and is never reset, so only the first
     * failure offers a retry and every later one offers to discard the record instead.
     */
    private int addAllStudyRecordNum = 0;

    private List<StartLearningBean.DataBean> startList = new ArrayList<>();
    private MarqueeText marqueeView;

    /**
     * Timing values filled by reply 36 and passed on to the player screens. Until that reply
     * arrives they are 0, so the check RemainingHours < MinStudyTimeOneFour becomes 0 < 0 and lets
     * playback through.
     */
    private int MaxStudyTimeOneFour;
    private int MinStudyTimeOneFour;
    private int RemainingHours;
    private int validWaitTime;
    private int threshold;
    private int halfwayPhotography;
    private int halfwayPhotographyTime;

    @Override
    public StudyHomePresenter creatPresenter() {
        return new StudyHomePresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_study;
    }




        @Override
        public void initView() {
            showWhiteBarStyleLayout4(this);
            setTitleBlack("视频学习");
            setRight_tv111();
            EventBus.getDefault().register(this);
            marqueeView = $findById(R.id.marqueeView);
            videoListView = $findById(R.id.video_Lv);
            empty = $findById(R.id.empty);
            smartRefresh_Layout = $findById(R.id.smartRefresh);
            // A missing "type" key yields 0, which matches neither subject below.
            type = getIntent().getExtras().getInt("type");
            userInfo = ReservoirUtils.getUserInfo();
            isUserLogin(userInfo);
            loadMore = false;
            carType = UtilsTools.getCarType(this);
            // Example: userId "12", IDCardNo "34" and a null busitype give keySp "1234".
            keySp = userInfo.getUserId() + userInfo.getIDCardNo() + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());
            baseActivity = this;
            right_tv1.setVisibility(View.VISIBLE);
            if (type == 1) {
                subjectName = "科目一";
            }
            if (type == 4) {
                subjectName = "科目四";
            }
            // Starts with an empty adapter; rows appear only once reply 23 hands over the list.
            chaptersFolderListAdapter = new ChaptersFolderListAdapter(this, new ArrayList<>());
            videoListView.setAdapter(chaptersFolderListAdapter);
            marqueeView.init(getWindowManager());
        }

        @Override
        protected void setRight_tv111() {
            super.setRight_tv111();
            right_tv1.setText("继续学习");
            right_tv1.setTextColor(getResources().getColor(R.color.color_4CA5FD));
            right_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            right_tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intoStartStudyCBSActivity();

                }
            });
        }

        /**
         * Passes the same timing values as setParamData, whatever reply 36 last set (0 before it
         * arrives), plus intoFlag "study_fragment".
         */
        private void intoStartStudyCBSActivity() {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("platForm", userInfo.getCoursewarePlatform());
            bundle.putInt("halfwayPhotography", halfwayPhotography);
            bundle.putInt("halfwayPhotographyTime", halfwayPhotographyTime);
            bundle.putInt("MaxStudyTimeOneFour", MaxStudyTimeOneFour);
            bundle.putInt("MinStudyTimeOneFour", MinStudyTimeOneFour);
            bundle.putInt("RemainingHours", RemainingHours);
            bundle.putInt("threshold", threshold);
            bundle.putInt("validWaitTime", validWaitTime);
            bundle.putString("intoFlag", "study_fragment");
            startUserActivity(StartStudyCBSActivity.class,bundle);
        }


    @Override
    public void initData() {
        // Loads the root level with an empty parentId.
        getCoursewareSection("");
    }

    //跳转播放层
    private void intoXmActivity(int position) {

        $startActivity(SuperPlayerListActivity.class, setParamData(position));
    }


    /**
     * Called only from reply 36, after the timing fields have been filled.
     */
    private void getNeedAppendOnlineClassHours() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("subject", type);
        getPresenter().getNeedAppendOnlineClassHours(map);
    }

    /**
     * Reads the adapter row at position. The row id is sent as both sectionsId and parentId, and
     * type as both subject and subjectId, all as strings.
     */
    private Bundle setParamData(int position) {
        GetCoursewareFolderBean.DataBean studyBean = (GetCoursewareFolderBean.DataBean) chaptersFolderListAdapter.getItem(position);
        Bundle paramBundle = new Bundle();
        paramBundle.putString("sectionsId", studyBean.getId() + "");
        paramBundle.putString("subject", type + "");
        paramBundle.putString("subjectId", type + "");
        paramBundle.putString("parentId", studyBean.getId() + "");
        paramBundle.putString("subjectName", subjectName);
        paramBundle.putString("allTime", studyBean.getAllTime());
        paramBundle.putString("coursewareTitleName", studyBean.getDirectoryName());
        paramBundle.putInt("halfwayPhotography", halfwayPhotography);
        paramBundle.putInt("halfwayPhotographyTime", halfwayPhotographyTime);
        paramBundle.putInt("MaxStudyTimeOneFour", MaxStudyTimeOneFour);
        paramBundle.putInt("MinStudyTimeOneFour", MinStudyTimeOneFour);
        paramBundle.putInt("RemainingHours", RemainingHours);
        paramBundle.putInt("threshold", threshold);
        paramBundle.putInt("validWaitTime", validWaitTime);
        return paramBundle;
    }


    /**
     * The reply is handled as request 23. The request is built from the user read in initView or
     * in the latest reload.
     */
    private void getCoursewareSection(String parentId) {

        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("platForm", userInfo.getCoursewarePlatform());
        map.put("trainType", userInfo.getDriveTypeName());
        map.put("subject", type);
        // For platform "C002" parentId is never sent, so a chapter id from event 1001 does not
        // narrow the list there.
        if (!userInfo.getCoursewarePlatform().equals("C002")) {
            map.put("parentId", parentId);
        }
        getPresenter().getCoursewareSection(map);
    }

    @Override
    protected void setListener() {

        // Load-more fetches nothing; see onLoadMore.
        smartRefresh_Layout.setOnRefreshListener(this);
        smartRefresh_Layout.setOnLoadMoreListener(this);
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBackData();
            }
        });
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // The cache is read again on every tap, so a record stored since the previous tap
                // is uploaded first.
                studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
                if (studyVideoInfo != null) {
                    // When that upload succeeds, success 35 plays the row at mPosition, the
                    // position last stored by clickPlay.
                    addStudyRecordNew(studyVideoInfo);//先上传学时
                } else {
                    clickPlay(position);
                }
            }
        });
    }

    /**
     * Row position stored by clickPlay and reused after an upload or its failure dialog; 0 until
     * the first clickPlay.
     */
    private int mPosition;

    private void clickPlay(int position) {
        loadMore = false;
        mPosition = position;
        if (RemainingHours < MinStudyTimeOneFour) {
            NiftyDialogUtils.showDialog3(this, "提示", "您今天已达到当日最大学时，暂无法学习", "确定", "",
                    new DialogInterface.OnClickListener() {//确认的回调
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null);


        } else {
            loadMore = false;
            toDoAction(position);
        }
    }

    /**
     * 有未上传的学习记录时先上传，否则直接进入播放
     */
    private void addAllStudyRecordNew(int position) {
        // Same cache check as the item click, run from the retry button of the first-failure
        // dialog.
        studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(keySp);
        if (studyVideoInfo != null) {
            addStudyRecordNew(studyVideoInfo);
        } else {
            loadMore = false;
            toDoAction(position);
        }
    }

    /**
     * 视频 新版本---上传记录
     */
    private void addStudyRecordNew(StudyVideoInfo studyVideoInfo) {

        // Copies the cached record field by field; uploadurltime is filled from
        // getAllUploadurltime. The reply comes back as request 35.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", studyVideoInfo.getUserId());
        params.put("studentId", studyVideoInfo.getStudentId());

        params.put("videoId", studyVideoInfo.getVideoId());
        params.put("subjectId", studyVideoInfo.getSubjectId());
        params.put("driverType", studyVideoInfo.getDriverType());
        //播放的时间点
        params.put("playPoint", studyVideoInfo.getPlayPoint());
        //本次学习的时长
        params.put("studyTime", studyVideoInfo.getStudyTime());
        params.put("isFinish", studyVideoInfo.getIsFinish());
        params.put("chapterid", studyVideoInfo.getChapterid());
        params.put("beginTime", studyVideoInfo.getBeginTime());
        params.put("endTime", studyVideoInfo.getEndTime());

        params.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        params.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        params.put("stuNum", studyVideoInfo.getStuNum());
        params.put("uploadurl", studyVideoInfo.getUploadurl());
        params.put("url", studyVideoInfo.getUrl());
        params.put("cert_sn", studyVideoInfo.getCert_sn());
        params.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        params.put("inscode", studyVideoInfo.getInscode());
        getPresenter().addStudyRecordNew(params);

    }

    /**
     * Rechecks the budget because upload callbacks reach this method without going through
     * clickPlay.
     */
    private void toDoAction(int position) {

        if (RemainingHours < MinStudyTimeOneFour) {
            NiftyDialogUtils.showDialog3(this, "提示", "您今天已达到当日最大学时，暂无法学习", "确定", "",
                    new DialogInterface.OnClickListener() {//确认的回调
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null);
            return;
        }
        intoXmActivity(position);
    }

    private void getTimingParam() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("studentId", userInfo.getStudentId() + "");
        getPresenter().getTimingParam(parameters);
    }

    private void getStartLearningData() {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("subject", type + "");
        map.put("coursewarePlatform", userInfo.getCoursewarePlatform());
        map.put("trainType", userInfo.getDriveTypeName());
        getPresenter().getStartLearningData(map);
    }


    /**
     * Resets everything cached under keySp: the stored record, strings to "", counters to 0, the
     * photo flag to false and the parameter map to null. It runs after a successful upload and
     * when the user continues past repeated failures, so the same record is not sent twice.
     */
    private void setSpUtils() {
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


    @Override
    public void onClick(View v) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {

        // Request ids not listed here are ignored.
        switch (reqTag.getReqId()) {
            case 39:
                ReBean reBean = (ReBean) baseBean;
                // An empty text hides the marquee. Otherwise the marquee is re-initialised against
                // the window and started before it is made visible.
                if (!reBean.getData().equals("")) {
                    marqueeView.setText(reBean.getData());
                    marqueeView.init(getWindowManager());
                    marqueeView.startScroll();
                    marqueeView.setVisibility(View.VISIBLE);
                } else {
                    marqueeView.setVisibility(View.GONE);
                }
                break;
            case 36:
                // The values are copied first and only then is the make-up hours query issued.
                TimingParamBean timingParamBean = (TimingParamBean) baseBean;
                if (timingParamBean != null && !timingParamBean.equals("")) {
                    halfwayPhotography = timingParamBean.getData().getHalfwayPhotography();
                    halfwayPhotographyTime = timingParamBean.getData().getHalfwayPhotographyTime();
                    /**
                     *         用户当天最多学习的时间
                     */
                    MaxStudyTimeOneFour = timingParamBean.getData().getMaxStudyTimeOneFour();
                    MinStudyTimeOneFour = timingParamBean.getData().getMinStudyTimeOneFour();
                    /**
                     *         剩余时间
                     */
                    RemainingHours = timingParamBean.getData().getRemainingHours();
                    threshold = timingParamBean.getData().getThreshold();
                    /**
                     *         等待时间
                     */
                    validWaitTime = timingParamBean.getData().getValidWaitTime();

                    getNeedAppendOnlineClassHours();
                } else {
                    ToastUtil.showLong(this, "请联系管理员！");
                }

                break;

            case 23:
                // A reply that arrives while loadMore is true is dropped entirely, including
                // finishRefresh.
                if (!loadMore) {//刷新
                    smartRefresh_Layout.finishRefresh();
                    GetCoursewareFolderBean getCoursewareFolderBean = (GetCoursewareFolderBean) baseBean;
                    // The previous list object is emptied before the field is pointed at the
                    // reply's data.
                    list.clear();
                    list = getCoursewareFolderBean.data;
                    // A null or empty reply shows the empty view and skips the timing request, so
                    // the timing fields keep their earlier values.
                    if (list == null || list.size() == 0) {
                        videoListView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        videoListView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);


                        chaptersFolderListAdapter.setListData(list);
                        chaptersFolderListAdapter.notifyDataSetChanged();
                        getTimingParam();//定时拍照参数，历史需要补的学时
                    }
                }
                break;
            case 35:
                //上传记录-------视频新版本
                //上传成功之后清空本地缓存的学习记录
                setSpUtils();
                loadMore = false;
                // Plays the row at mPosition only after the daily budget has been checked again.
                toDoAction(mPosition);

                break;

        }
    }


    @Override
    public void fail(ReqTag reqTag, String s) {
        switch (reqTag.getReqId()) {
            case 23:
                // A failed list request shows the empty view; the refresh indicator is not
                // finished here.
                videoListView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);

                break;

            case 35:
                // Failure one offers a retry that rereads the cache. Later failures offer to
                // continue: setSpUtils discards the record and the row plays without it. Cancel in
                // either dialog keeps the record cached for the next tap.
                addAllStudyRecordNum = addAllStudyRecordNum + 1;
                if (addAllStudyRecordNum == 1) {
                    NiftyDialogUtils.showDialog(this, "提示",
                            "学时上传失败，请点击列表重新上传", "重新上传", "取消", new DialogInterface.OnClickListener() {//确认的回调
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            addAllStudyRecordNew(mPosition);
                                        }
                                    }, new DialogInterface.OnClickListener() {//取消的回调
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                    );
                } else {

                    NiftyDialogUtils.showDialog(this, "提示",
                            "学时上传失败，请点击列表继续学习", "继续学习", "取消", new DialogInterface.OnClickListener() {//确认的回调
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setSpUtils();
                                            loadMore = false;
                                            toDoAction(mPosition);
                                        }
                                    }, new DialogInterface.OnClickListener() {//取消的回调
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                    );
                }
                break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // "study_fragment" reloads from the root. Other strings are ignored, including
        // "home_fragment", which backWork posts while this activity is still registered.
        if (event.equals("study_fragment")) {
            setListData();
        }
    }

    /**
     * 事件类型1001携带章节ID，按该章节重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusEntity eventBusEntity) {
        if (eventBusEntity.getEventType() == 1001) {
            setCoursewareData(eventBusEntity.getEventMessage());
        }
    }

    /**
     * Rereads the user and swaps in an empty adapter, so old rows disappear until reply 23
     * arrives. It matches setCoursewareData except that parentId is "".
     */
    private void setListData() {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        chaptersFolderListAdapter = new ChaptersFolderListAdapter(this, new ArrayList<>());
        videoListView.setAdapter(chaptersFolderListAdapter);
        loadMore = false;
        getCoursewareSection("");
    }

    private void setCoursewareData(String sectionID) {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        chaptersFolderListAdapter = new ChaptersFolderListAdapter(this, new ArrayList<>());
        videoListView.setAdapter(chaptersFolderListAdapter);
        loadMore = false;
        getCoursewareSection(sectionID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        marqueeView.stopScroll();
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only stops the load-more animation. The flag then stays true until a refresh or another
        // reset, so a pending reply 23 in that window is dropped.
        loadMore = true;
        smartRefresh_Layout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        loadMore = false;
        // Pull-to-refresh always reloads the root level, even after event 1001 has loaded a
        // chapter.
        getCoursewareSection("");


    }

    private void getBackData() {
        backWork();
    }

    private void backWork() {
        // The title back button and the system back key both end here: the event is posted first,
        // then the activity finishes.
        EventBus.getDefault().post("home_fragment");
        finish();
    }

    @Override
    public void onBackPressed() {
        getBackData();
    }


}
