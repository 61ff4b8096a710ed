/*
 * Drives the home screen: four subject tabs, a study-time panel shaped by login and binding state,
 * a practice-progress ring, a top-questions list, unread dots for notices and news, and a city
 * picker. Actions build parameter maps for HomePresenter1, and replies come back through success
 * and fail, which branch on the request id. The field type holds the current subject, while
 * studyClickType, mActionType and clickPosition remember which control started a multi-step flow.
 * A study record saved locally under keySp is uploaded before new study starts, and practice first
 * asks for storage permission and checks the question bank. EventBus string events switch the
 * subject or reload.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.data.StudyVideoInfo;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.TimingParamBean;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UserStudyTimeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter1;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ExaminationActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.IntensiveExercisesctivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ShunXuActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ThematicPracticeActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.BrowseActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ErrorCollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ExamProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.IndustryActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.MyWebViewActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.ProblemMoreActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudetnNewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.StudyProcessActivity;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity1;
import com.yc.drvingtrain.ydj.ui.activity.home.WebViewActivity2;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;
import com.yc.drvingtrain.ydj.ui.adapter.home.ProblemAdapter;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.StringUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.DialogUtil;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.version.UpdateAppVersionManager;
import com.yc.drvingtrain.ydj.version.UpdateManager;
import com.yc.drvingtrain.ydj.wedget.SuperCircleView;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own CallBack, so the presenter built in creatPresenter reports every request
 * result back into success or fail here. It also acts as the click listener for every view wired
 * in setLinstener, and all of that dispatch runs through onClick by view id.
 */
public class HomeFragment extends BaseFragment<CallBack, HomePresenter1> implements CallBack {

    private static final int RC_CAMERA_PERM = 123;
    public final int LOCATION_CODE = 301;

    /**
     * Current subject, one of 1 to 4, set by the radio tabs through setKemuData or by changeData
     * events. It is sent as the "type" or "subject" value in requests and bundles, and it chooses
     * the storage keys in setMonikaoshiProgressNum.
     */
    private int type = 1;//当前科目
    /**
     * Question-bank model returned by UtilsTools for the request 51 result; the values 1 to 4 pick
     * the download set in initUpdateManager, and 0 lets nUpdateToSwitch open a practice page.
     */
    private int carTypeInteger;

    /**
     * Filled only by initUpdateManager from the question-bank response: the first pair and total
     * describe one download, and the "2" pair a second download, all passed on to
     * UpdateManager.showNoticeDialog.
     */
    private String urlString, fileName, urlString2, fileName2;
    private Float total;
    /**
     * Last question-bank change response (request 51); initUpdateManager reads its data, so it
     * must be set before that method runs.
     */
    private QuestionsIsChangeBean changeBean;

    @BindView(R.id.drive_type)
    TextView drive_type;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.no_login_layout)
    LinearLayout no_login_layout;
    @BindView(R.id.problem_more_layout)
    LinearLayout problem_more_layout;
    @BindView(R.id.statusInstructions_layout)
    LinearLayout statusInstructions_layout;
    @BindView(R.id.studyPercent)
    TextView studyPercent;
    @BindView(R.id.tv_kemujd)
    TextView tv_kemujd;
    @BindView(R.id.tv_statusInstructions)
    TextView tv_statusInstructions;
    @BindView(R.id.yes_login_layout)
    LinearLayout yes_login_layout;
    @BindView(R.id.yes_login_no_bind_layout)
    LinearLayout yes_login_no_bind_layout;
    /**
     * Login flag read from SpUtils "isLogin" with default 0; only the value 1 counts as logged in
     * throughout this class, and any other value takes the logged-out branches.
     */
    private int isLogin;
    private UserInfo userInfo;
    /**
     * Suffix for every locally stored study-record key in setSpUtils and for ReservoirUtils
     * lookups. It stays "" unless the user is logged in when initView runs.
     */
    private String keySp = "";
    private UpdateApp updateApp;
    private int mPosition;
    private TextView tv_study_record;
    private View view_titlebar;
    private TextView tv_zjml;
    private String cityId;
    private TextView dropDown_tv;
    private CityListBean cityListBean;
    private String cityName;
    private RadioGroup radio_group;
    private RadioButton kemuyi_tv;
    private RadioButton kemuer_tv;
    private RadioButton kemusi_tv;
    private RadioButton kemusan_tv;
    private ImageView iv_notice;
    private ImageView iv_notice_wd;
    private ImageView iv_information;
    private ImageView iv_information_wd;
    private SuperCircleView ringProgress2;
    private SuperCircleView ringProgress3;
    private TextView monikaoshi_progress_num;
    private TextView tv_monikaoshi;
    private TextView tv_zhuanxiang;
    private TextView tv_suijixuexi;
    private TextView tv_cuoti;
    private TextView tv_exam_tree;
    private TextView tv_pxlc;

    /**
     * Packs both strings into the fragment arguments under "param1" and "param2"; nothing in this
     * class reads them back.
     */
    public static HomeFragment getInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(getActivity());
    }

    @BindView(R.id.problem_mRecyclerView)
    RecyclerView problem_mRecyclerView;
    private ProblemAdapter problemAdapter;
    /**
     * The adapter receives this same list object, so the request 54 handler clears and refills it
     * in place and then notifies the adapter; replacing the reference would leave the adapter
     * showing the old list.
     */
    private final List<ProblemBean.DataBean> problemList = new ArrayList<>();
    private TextView user_name;
    private SmartRefreshLayout smartRefresh;
    private TextView tv_address;

    @Override
    public HomePresenter1 creatPresenter() {
        // Built with the host activity as context; the base class is expected to call this once
        // and return it from getPresenter.
        return new HomePresenter1(getActivity());
    }

    @Override
    public void initView() {
        // Reads the cached user and the login flag before the views are looked up, because keySp
        // is computed here and getHomeData, setSpUtils and addStudyRecordForLocalData all depend
        // on it.
        this.userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(this.userInfo);
        this.isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);
        if (this.isLogin == 1) {
            // The key is plain concatenation of user id, ID card number and business type, with a
            // null business type read as "". For example, user id 7, card "X1" and a null type
            // give "7X1".
            keySp = this.userInfo.getUserId() + this.userInfo.getIDCardNo() + (this.userInfo.getBusitype() == null ? "" : this.userInfo.getBusitype());
        }
        // Defaults for the contract dialog text and button; onActivityResult replaces them when
        // the contract page returns result 101 with an error code of 1.
        this.hTErrorMessage = mContext.getString(R.string.user_xieyi_2);
        this.hTPButton = mContext.getString(R.string.go);

        tv_zjml = (TextView) $findViewById(R.id.tv_zjml);
        iv_notice_wd = (ImageView) $findViewById(R.id.iv_notice_wd);
        iv_information_wd = (ImageView) $findViewById(R.id.iv_information_wd);
        view_titlebar = $findViewById(R.id.view_titlebar);

        tv_address = (TextView) $findViewById(R.id.tv_address);
        dropDown_tv = (TextView) $findViewById(R.id.dropDown_tv);
        radio_group = (RadioGroup) $findViewById(R.id.radio_group);
        kemuyi_tv = (RadioButton) $findViewById(R.id.kemuyi_tv);
        kemuer_tv = (RadioButton) $findViewById(R.id.kemuer_tv);
        kemusi_tv = (RadioButton) $findViewById(R.id.kemusi_tv);
        kemusan_tv = (RadioButton) $findViewById(R.id.kemusan_tv);
        iv_notice = (ImageView) $findViewById(R.id.iv_notice);
        iv_information = (ImageView) $findViewById(R.id.iv_information);
        ringProgress2 = (SuperCircleView) $findViewById(R.id.ringProgress2);
        ringProgress3 = (SuperCircleView) $findViewById(R.id.ringProgress3);
        monikaoshi_progress_num = (TextView) $findViewById(R.id.monikaoshi_progress_num);
        tv_monikaoshi = (TextView) $findViewById(R.id.tv_monikaoshi);
        tv_zhuanxiang = (TextView) $findViewById(R.id.tv_zhuanxiang);
        tv_suijixuexi = (TextView) $findViewById(R.id.tv_suijixuexi);
        tv_cuoti = (TextView) $findViewById(R.id.tv_cuoti);
        tv_exam_tree = (TextView) $findViewById(R.id.tv_exam_tree);
        tv_study_record = (TextView) $findViewById(R.id.tv_study_record);
        problem_mRecyclerView = (RecyclerView) $findViewById(R.id.problem_mRecyclerView);
        tv_pxlc = (TextView) $findViewById(R.id.tv_pxlc);
        user_name = (TextView) $findViewById(R.id.user_name);
        smartRefresh = (SmartRefreshLayout) $findViewById(R.id.smartRefresh);

        // Applied again in Event when the fragment is reshown, so the title bar stays styled after
        // other screens change the status bar.
        StatusBarUtil.setFullScreenWhiteLayout(view_titlebar, getActivity());

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int rb) {

                // The checked tab grows to size 17 and the others go to 15. Each tab also sets
                // type and reloads the whole screen through setKemuData, so switching tabs
                // refreshes study time, lists and update checks.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(rb);
                if (radioButton == kemuyi_tv) {
                    setKemuData(17, 15, 15, 15, 1);
                    // clickPosition is reset only for subjects 1 and 4; for 2 and 3 an earlier
                    // practice choice is kept, although nUpdateToSwitch opens pages only for
                    // subjects 1 and 4.
                    clickPosition = 0;
                }

                if (radioButton == kemusi_tv) {
                    setKemuData(15, 15, 15, 17, 4);
                    clickPosition = 0;
                }

                if (radioButton == kemuer_tv) {
                    setKemuData(15, 17, 15, 15, 2);
                }

                if (radioButton == kemusan_tv) {
                    setKemuData(15, 15, 17, 15, 3);
                }
            }
        });

        // Pull-to-refresh only; the screen has no paging, so loading more is turned off.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner closes at once and the requests in getHomeData run
                // afterwards; their results update the views whenever each one arrives.
                refreshLayout.finishRefresh();
                getHomeData();
            }
        });
        initProblemView();
    }

    /**
     * Order matters: type is written before getHomeData so the study-time request and the progress
     * read-out use the newly selected subject.
     */
    private void setKemuData(float s1, float s2, float s3, float s4, int type) {
        setKemuTextSize(s1, s2, s3, s4);
        this.type = type;
        getHomeData();
    }

    private void setKemuTextSize(float s1, float s2, float s3, float s4) {
        kemuyi_tv.setTextSize(s1);
        kemuer_tv.setTextSize(s2);
        kemusan_tv.setTextSize(s3);
        kemusi_tv.setTextSize(s4);
    }

    private void getHomeData() {
        // Re-reads the cached user and login flag each time, so a login state changed elsewhere is
        // picked up on refresh and on the "home_fragment" event. It then sets header visibility
        // and sends the shared requests.
        this.userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(this.userInfo);
        this.isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
            // When logged in, the address line shows only if it already holds text from an earlier
            // user-info result, and the city picker is hidden; when logged out the picker shows
            // instead.
            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
            }
            dropDown_tv.setVisibility(View.GONE);
        } else {
            tv_address.setVisibility(View.GONE);
            dropDown_tv.setVisibility(View.VISIBLE);
        }

        // These five requests go out on every reload whatever the login state, though
        // getAppStudetnNews itself sends nothing when logged out.
        appUpdateVersion();//检查更新
        getCityListData();//获取城市列表
        getProblemData();//获取驾考宝典问题
        getAppIndustryList();//获取行业资讯
        getAppStudetnNews();//通知通告
        if (this.isLogin == 1) {
            // If a study record is still stored locally, it is uploaded first and the request 100
            // handlers then build the study-time panel; otherwise the local keys are cleared and
            // the panel is built directly.
            this.studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(this.keySp);
            if (this.studyVideoInfo != null) {
                addStudyRecordNew2(this.studyVideoInfo);
            } else {
                // setSpUtils runs before the layout request so no leftover per-key values survive
                // once no stored record exists for keySp.
                setSpUtils();
                setLoginStudyTimeLayout();//学习时间UI控制
                getPersonData();//获取用户信息
            }
        } else {
            // Logged out: only the login prompt panel shows, and the notice icon is hidden because
            // notices are fetched only for logged-in users.
            yes_login_layout.setVisibility(View.GONE);
            no_login_layout.setVisibility(View.VISIBLE);
            yes_login_no_bind_layout.setVisibility(View.GONE);
            iv_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three panels: login prompt, logged in but not bound, or the bound study-time
     * panel, which also triggers the study-time request for the current subject.
     */
    private void setLoginStudyTimeLayout() {
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
            // A student id of 0 marks a logged-in user with no bound student record; the text
            // comparison also matches whether the getter returns a number or a string.
            if (("" + userInfo.getStudentId()).equals("0")) {
                yes_login_no_bind_layout.setVisibility(View.VISIBLE);
                yes_login_layout.setVisibility(View.GONE);
            } else {
                yes_login_no_bind_layout.setVisibility(View.GONE);
                yes_login_layout.setVisibility(View.VISIBLE);
                drive_type.setText(this.userInfo.getDriveTypeName());
                if (this.type == 1) {
                    tv_kemujd.setText("科目一进度");
                }
                if (this.type == 4) {
                    tv_kemujd.setText("科目四进度");
                }
                // Subjects 2 and 3 leave the progress label as it was, but the study-time request
                // still goes out with the current type, for example "3".
                getUserStudyTime(this.type + "");
            }
            no_login_layout.setVisibility(View.GONE);
        } else {
            yes_login_layout.setVisibility(View.GONE);
            no_login_layout.setVisibility(View.VISIBLE);
            yes_login_no_bind_layout.setVisibility(View.GONE);
        }
    }

    private void getUserStudyTime(String s) {
        // Sends the student id as text, the drive type name and the subject number as text; the
        // reply arrives as request 55 and fills the study-time panel.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        map.put("drivingName", this.userInfo.getDriveTypeName());
        map.put("subject", s);
        this.getPresenter().getUserStudyTime(map);
    }

    @Override
    protected void setLinstener() {
        problem_more_layout.setOnClickListener(this);
        no_login_layout.setOnClickListener(this);
        yes_login_no_bind_layout.setOnClickListener(this);

        tv_zjml.setOnClickListener(this);
        dropDown_tv.setOnClickListener(this);
        iv_notice.setOnClickListener(this);
        iv_information.setOnClickListener(this);

        tv_monikaoshi.setOnClickListener(this);
        tv_zhuanxiang.setOnClickListener(this);
        tv_suijixuexi.setOnClickListener(this);
        tv_cuoti.setOnClickListener(this);
        tv_exam_tree.setOnClickListener(this);
        tv_study_record.setOnClickListener(this);
        ringProgress2.setOnClickListener(this);
        ringProgress3.setOnClickListener(this);
        tv_pxlc.setOnClickListener(this);

    }

    private void getHomeInfo() {
        // Skipped when no user is cached; otherwise the user id is sent and the reply is handled
        // as request 25.
        if (userInfo != null && !userInfo.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", userInfo.getUserId());
            getPresenter().getMeData(map);
        }
    }

    private void getCityListData() {
        // Asks for the city list under a fixed category mark; request 32 sets the current city
        // from the first entry, and request failure shows a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("firstMark", "CTIYAREA");
        getPresenter().getCityList(map);
    }

    @Override
    public void initData() {
        getHomeData();
    }

    private void getAppStudetnNews() {
        if (isLogin == 1) {
            Map<String, Object> map = new HashMap<>();
            // Only the first page of ten notices for the user's driving school is fetched, so the
            // unread dot in request 53 reflects just those ten.
            map.put("driveSchoolId", userInfo.getDriveSchoolId() + "");
            map.put("page", "1");
            map.put("size", "10");
            getPresenter().getAppStudetnNews(map);
        }
    }


    private void getAppIndustryList() {
        // First ten industry news items; request 52 uses them only to decide the unread dot.
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", "10");
        getPresenter().getAppIndustryList(map);
    }

    private void getProblemData() {
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getTopProblem(map);
    }

    private void appUpdateVersion() {
        Map<String, Object> params = new HashMap<>();
        // The update check sends this fixed package name; the reply is handled as request 16.
        params.put("packageName", "com.yc.drvingtrain.ydj.sjz");
        getPresenter().appUpdateVersion(params);
    }

    private void initProblemView() {
        // Binds the adapter to problemList and opens MyWebViewActivity with the tapped item's id
        // and isMore 0.
        problem_mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        problemAdapter = new ProblemAdapter(getActivity(), problemList);
        problem_mRecyclerView.setAdapter(problemAdapter);

        problemAdapter.setOnItemLayoutClickListener(new ProblemAdapter.OnItemLayoutClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position comes from the adapter, so it indexes the same list the adapter
                // shows.
                bundle.putInt("id", problemList.get(position).getId());
                bundle.putInt("isMore", 0);

                $startActivity(MyWebViewActivity.class, bundle);
            }
        });
    }


    private void getPersonData() {
        // The notice icon shows only for logged-in users, and getHomeInfo then fetches the user
        // record handled as request 25.
        if (isLogin == 1) {
            userId = String.valueOf(userInfo.getUserId());
            iv_notice.setVisibility(View.VISIBLE);
            getHomeInfo();
        } else {
            iv_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.problem_more_layout:
                $startActivity(ProblemMoreActivity.class);
                break;
            case R.id.no_login_layout:
            case R.id.yes_login_no_bind_layout:
                // Opening login finishes the host, so the host must be MainActivity or this cast
                // throws ClassCastException.
                $startActivity(LoginAcivity.class);
                ((MainActivity) mContext).finish();
                break;
            case R.id.tv_zjml:
                if (this.isLogin != 1) {
                    ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
                    return;
                }
                this.studyClickType = 2;
                // An audit status of 1 (from request 55) shows a confirm dialog first; continuing
                // from it goes on with studyClickType 3 and the control's action type.
                if (this.auditStatus == 1) {
                    studyStateDialog(mContext.getString(R.string.audit_status), 2);
                    return;
                }
                this.addStudyRecordForLocalData();
                break;
            case R.id.dropDown_tv:
                // The picker needs request 32 to have arrived. Each city becomes a map with "name"
                // and "id", the form DialogUtil.showWheelView takes.
                if (cityListBean == null) {
                    ToastUtil.showLong(mContext, "暂无数据");
                    return;
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (CityListBean.DataBean d : cityListBean.data) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", d.SecondName);
                    map.put("id", d.SecondMark);
                    list.add(map);
                }
                // The chosen city becomes the current cityId, shown in the picker and saved under
                // "cityId"; the next request 32 result sets the first city again.
                DialogUtil.showWheelView(mContext, list, "选择城市", (s, id) -> {
                    cityId = id;
                    cityName = s;
                    dropDown_tv.setText(cityName);
                    SpUtils.put(getActivity(), "cityId", cityId);
                });
                break;
            case R.id.iv_notice:
                $startActivity(StudetnNewsActivity.class);
                break;
            case R.id.iv_information:
                $startActivity(IndustryActivity.class);
                break;
            case R.id.ringProgress2:
                if (this.isLogin != 1) {
                    ToastDialog.loginDialog(getActivity(), "您还没有登录，请登录");
                    return;
                }
                this.studyClickType = 1;
                if (this.auditStatus == 1) {
                    studyStateDialog(mContext.getString(R.string.audit_status), 1);
                    return;
                }
                this.addStudyRecordForLocalData();
                break;
            case R.id.ringProgress3:
                // Practice controls do not open pages directly: clickPosition 1, 2 or 4 is read by
                // nUpdateToSwitch after permission is granted and the question-bank check answers
                // with model 0.
                clickPosition = 1;
                setStoragePermission();
                break;
            case R.id.tv_monikaoshi:
                Bundle bundle = new Bundle();
                bundle.putString("type", type + "");
                bundle.putString("cityAreaCode", cityId);
                // Both the mock exam and the error list get the subject as text and the current
                // cityId as "cityAreaCode", which is null until request 32 succeeds.
                startUserActivity(ExaminationActivity.class, bundle);
                break;
            case R.id.tv_zhuanxiang:
                clickPosition = 4;
                setStoragePermission();
                break;
            case R.id.tv_suijixuexi:
                clickPosition = 2;
                setStoragePermission();
                break;
            case R.id.tv_cuoti:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", type + "");
                bundle1.putString("cityAreaCode", cityId);
                startUserActivity(ErrorCollectActivity.class, bundle1);
                break;
            case R.id.tv_exam_tree:
                $startActivity(ExamProcessActivity.class);
                break;
            case R.id.tv_pxlc:
                $startActivity(StudyProcessActivity.class);
                break;
            case R.id.tv_study_record:
                startUserActivity(HourseQueryActivity.class, null);
                break;

        }
    }

    private StudyVideoInfo studyVideoInfo = null;

    private void addStudyRecordForLocalData() {
        this.studyVideoInfo = ReservoirUtils.getStudyVideoInfo_xm(this.keySp);
        if (this.studyVideoInfo != null) {
            addStudyRecordNew(this.studyVideoInfo);
        } else {
            toDoAction();
        }
    }

    /**
     * Counts failed uploads for request 99 over the fragment's life; nothing in this class resets
     * it, so only the first failure offers a retry and every later one offers to discard and go
     * on.
     */
    private int addAllStudyRecordNum = 0;   //学时上传失败次数

    private void addStudyRecordNew(StudyVideoInfo studyVideoInfo) {
        // Copies each field of the stored record into the request; the reply is request 99, whose
        // success clears the local keys and continues the study flow.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", studyVideoInfo.getUserId());
        map.put("studentId", studyVideoInfo.getStudentId());
        map.put("videoId", studyVideoInfo.getVideoId());
        map.put("subjectId", studyVideoInfo.getSubjectId());
        map.put("driverType", studyVideoInfo.getDriverType());
        map.put("playPoint", studyVideoInfo.getPlayPoint());
        map.put("studyTime", studyVideoInfo.getStudyTime());
        map.put("isFinish", studyVideoInfo.getIsFinish());
        map.put("chapterid", studyVideoInfo.getChapterid());
        map.put("beginTime", studyVideoInfo.getBeginTime());
        map.put("endTime", studyVideoInfo.getEndTime());
        map.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        map.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        map.put("stuNum", studyVideoInfo.getStuNum());
        map.put("uploadurl", studyVideoInfo.getUploadurl());
        map.put("url", studyVideoInfo.getUrl());
        map.put("cert_sn", studyVideoInfo.getCert_sn());
        map.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        map.put("inscode", studyVideoInfo.getInscode());
        this.getPresenter().addStudyRecordNew(map);
    }

    private void addStudyRecordNew2(StudyVideoInfo studyVideoInfo) {
        // Same fields as addStudyRecordNew but sent through the presenter's second upload call,
        // used from getHomeData; its replies run the request 100 handlers.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", studyVideoInfo.getUserId());
        map.put("studentId", studyVideoInfo.getStudentId());
        map.put("videoId", studyVideoInfo.getVideoId());
        map.put("subjectId", studyVideoInfo.getSubjectId());
        map.put("driverType", studyVideoInfo.getDriverType());
        map.put("playPoint", studyVideoInfo.getPlayPoint());
        map.put("studyTime", studyVideoInfo.getStudyTime());
        map.put("isFinish", studyVideoInfo.getIsFinish());
        map.put("chapterid", studyVideoInfo.getChapterid());
        map.put("beginTime", studyVideoInfo.getBeginTime());
        map.put("endTime", studyVideoInfo.getEndTime());
        map.put("driveSchoolId", studyVideoInfo.getDriveSchoolId());
        map.put("driveSchoolName", studyVideoInfo.getDriveSchoolName());
        map.put("stuNum", studyVideoInfo.getStuNum());
        map.put("uploadurl", studyVideoInfo.getUploadurl());
        map.put("url", studyVideoInfo.getUrl());
        map.put("cert_sn", studyVideoInfo.getCert_sn());
        map.put("uploadurltime", studyVideoInfo.getAllUploadurltime());
        map.put("inscode", studyVideoInfo.getInscode());
        this.getPresenter().addStudyRecordNew2(map);
    }

    private void setSpUtils() {
        // Removes the stored record for keySp and resets each related SpUtils key, all suffixed
        // with keySp so other users' saved study data is left alone.
        ReservoirUtils.setStudyVideoInfo_xm(null, this.keySp);
        SpUtils.put(getContext(), "SP_BEGINTIMEDATESTATIC_XM_" + keySp, "");
        SpUtils.put(getContext(), "SP_UPLOADURLDATESTATIC_XM_" + keySp, "");
        SpUtils.put(getContext(), "SP_ALLUPLOADURLTIME_XM_" + keySp, "");
        SpUtils.put(getContext(), "SP_ALLPLAYERPOSITIONDATESTATIC_XM_" + keySp, 0);
        SpUtils.put(getContext(), "SP_ENDTIMEDATESTATIC_XM_" + keySp, "");

        SpUtils.put(getContext(), "SP_ISPAIZHAOFLAGSTATIC_XM_" + keySp, 0);
        SpUtils.put(getContext(), "SP_ISFIRSTPAIZHAOSTATIC_XM_" + keySp, false);
        SpUtils.putHashMapData(getContext(), "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, null);
    }

    private void studyStateDialog(String s, final int actionType) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
        builder.setTitle(R.string.tishi);
        builder.setMessage(s);
        builder.setNegativeButton(R.string.btn_title_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.goon_play, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HomeFragment.this.mActionType = actionType;
                HomeFragment.this.studyClickType = 3;   //待审核状态继续学习
                HomeFragment.this.addStudyRecordForLocalData();
            }
        });
        builder.create().show();
    }

    private void getTimingParam() {
        // Asks for the study-timing limits for this student; the reply is request 119, which
        // either blocks study for the day or opens StartStudyCBSActivity.
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", userInfo.getStudentId() + "");
        this.getPresenter().getTimingParam(map);
    }


    /**
     * Total question count and answered count for the progress read-out, reloaded from SpUtils on
     * each setMonikaoshiProgressNum call.
     */
    private int shunxuAllCounts = 0;
    private int shunxuPositionRecored = 0;

    @Override
    public void fail(ReqTag reqTag, String message) {
        // Failures are dispatched by the same request ids as success; ids not listed here are
        // ignored with no message.
        switch (reqTag.getReqId()) {
            case 119:    //获取上传参数
            case 32:
                ToastUtil.showLong(mContext, message);
                break;
            case 99:    //学时上传
                // Counter goes up before the check, so the first failure sees 1 and gets the retry
                // dialog, which resends the same studyVideoInfo.
                this.addAllStudyRecordNum++;
                if (this.addAllStudyRecordNum == 1) {
                    NiftyDialogUtils.showDialog(getContext(), "提示", "学时上传失败，请点击重新上传", "重新上传", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HomeFragment.this.addStudyRecordNew(studyVideoInfo);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // From the second failure on, "continue" drops the stored record with
                    // setSpUtils and starts the study flow without uploading it.
                    NiftyDialogUtils.showDialog(getContext(), "提示", "学时上传失败，请点击继续学习", "继续学习", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            HomeFragment.this.setSpUtils();
                            HomeFragment.this.toDoAction();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case 100:
                // A failed second upload still builds the panel and fetches user info but keeps
                // the stored record, so the next reload tries to upload it again.
                setLoginStudyTimeLayout();
                getPersonData();
                break;
        }
    }

    /**
     * Timing limits copied from request 119 and forwarded unchanged to StartStudyCBSActivity;
     * RemainingHours and MinStudyTimeOneFour also decide whether study is allowed today.
     */
    private int MinStudyTimeOneFour;   //科目一、四最低学时
    private int MaxStudyTimeOneFour;
    private int RemainingHours;
    private int threshold;    //门限时间
    private int validWaitTime;
    private int halfwayPhotography;    //随机拍照次数
    private int halfwayPhotographyTime;    //视频随机拍照时间

    private int mActionType = 0;

    /**
     * Text form of the logged-in user's id, used as a prefix in progress keys; it stays "0" while
     * logged out.
     */
    private String userId = "0";

    /**
     * Practice target: 1 ordered practice, 2 tv_suijixuexi, 4 tv_zhuanxiang, 0 none;
     * nUpdateToSwitch reads it.
     */
    private int clickPosition = 0;


    /**
     * Audit state from request 55; the value 1 adds the notice panel and a confirm dialog before
     * study.
     */
    private int auditStatus;

    /**
     * Origin of the study flow: 1 from ringProgress2, 2 from tv_zjml, 3 after continuing from the
     * audit dialog.
     */
    private int studyClickType = 0;


    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Every case casts baseBean to the bean type of its own request, so a request id must
        // always map to one response type.
        switch (reqTag.getReqId()) {
            case 119:    //获取学时上传参数
                TimingParamBean timingParamBean = (TimingParamBean) baseBean;
                if (timingParamBean != null && !timingParamBean.equals("")) {
                    this.halfwayPhotography = timingParamBean.getData().getHalfwayPhotography();
                    this.halfwayPhotographyTime = timingParamBean.getData().getHalfwayPhotographyTime();
                    this.MaxStudyTimeOneFour = timingParamBean.getData().getMaxStudyTimeOneFour();
                    this.MinStudyTimeOneFour = timingParamBean.getData().getMinStudyTimeOneFour();
                    this.RemainingHours = timingParamBean.getData().getRemainingHours();
                    this.threshold = timingParamBean.getData().getThreshold();
                    this.validWaitTime = timingParamBean.getData().getValidWaitTime();
                    // Study is blocked when the remaining allowance is under the subject minimum;
                    // for example 30 remaining against a 45 minimum shows the daily-limit dialog
                    // and opens nothing.
                    if (this.RemainingHours < this.MinStudyTimeOneFour) {
                        NiftyDialogUtils.showDialog3(getContext(), "提示", "您今天已达到当日最大学时，暂无法学习", "确定", "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null);
                    } else {
                        // The study page gets the subject, the courseware platform and all timing
                        // limits; the "home_fragment" intoFlag is the same string the Event
                        // handler reloads on.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", this.type);
                        bundle.putString("platForm", userInfo.getCoursewarePlatform());
                        bundle.putInt("halfwayPhotography", this.halfwayPhotography);
                        bundle.putInt("halfwayPhotographyTime", this.halfwayPhotographyTime);
                        bundle.putInt("MaxStudyTimeOneFour", this.MaxStudyTimeOneFour);
                        bundle.putInt("MinStudyTimeOneFour", this.MinStudyTimeOneFour);
                        bundle.putInt("RemainingHours", this.RemainingHours);
                        bundle.putInt("threshold", this.threshold);
                        bundle.putInt("validWaitTime", this.validWaitTime);
                        bundle.putInt("validWaitTime", this.validWaitTime);
                        bundle.putString("intoFlag", "home_fragment");
                        startUserActivity(StartStudyCBSActivity.class, bundle);
                    }
                } else {
                    ToastUtil.showLong(mContext, "请联系管理员！");
                }
                break;
            case 32:
                cityListBean = (CityListBean) baseBean;
                // An empty list hides the picker; otherwise the first city becomes current and is
                // saved, and the progress read-out is recalculated because subjects 1 and 4 keep
                // their counts under keys that include cityId.
                if (cityListBean.data == null || cityListBean.data.size() == 0) {
                    dropDown_tv.setVisibility(View.GONE);
                } else {
                    // This runs on every reload, replacing a city picked earlier from the wheel
                    // with the first entry.
                    cityId = cityListBean.data.get(0).SecondMark;
                    cityName = cityListBean.data.get(0).SecondName;
                    SpUtils.put(getActivity(), "cityId", cityId);
                    setMonikaoshiProgressNum();
                    if (isLogin == 0) {
                        dropDown_tv.setText(cityName);
                        tv_address.setVisibility(View.GONE);
                        dropDown_tv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 99:
                // A successful upload of the stored record clears it and then continues whichever
                // study flow was pending.
                setSpUtils();
                toDoAction();
                break;
            case 100:
                // Mirrors the no-pending-record branch of getHomeData once the stored record has
                // been uploaded.
                setSpUtils();
                setLoginStudyTimeLayout();
                getPersonData();
                break;
            case 25:
                MeFragmentBean meFragmentBean = (MeFragmentBean) baseBean;
                String username = "";
                // No user data in the reply is treated as an expired session: the dialog's only
                // button sends the app back to login.
                if (meFragmentBean.getData() == null || meFragmentBean.getData().equals("")) {
                    AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                    builder.setTitle(R.string.tishi);
                    builder.setMessage(R.string.timeout_relogin);
                    builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    builder.createSignLogin().show();
                } else {
                    username = meFragmentBean.getData().getAbbreviation();
                    // On good data the header shows the user's address and hides the picker, and
                    // the user record is cached and re-read so later requests use the fresh
                    // values.
                    SpUtils.put(getActivity(), "jssIcon", meFragmentBean.data.getIcon());

                    tv_address.setText(meFragmentBean.data.getUserAddress());
                    if (TextUtils.isEmpty(meFragmentBean.data.getUserAddress())) {
                        tv_address.setVisibility(View.GONE);
                    } else {
                        tv_address.setVisibility(View.VISIBLE);
                    }
                    dropDown_tv.setVisibility(View.GONE);

                    ReservoirUtils.setUserInfo(meFragmentBean.data);
                    SpUtils.put(mContext, "userId", meFragmentBean.data.getUserId());
                    this.userInfo = ReservoirUtils.getUserInfo();
                    isUserLogin(this.userInfo);
                    // A handle value of 1 forces the relogin dialog and returns early, so the user
                    // name is not set in that case.
                    if (meFragmentBean.data.getHandle() == 1) {
                        AlertDialogView.Builder builder = new AlertDialogView.Builder(mContext);
                        builder.setTitle(R.string.tishi);
                        builder.setMessage(R.string.timeout_relogin_check);
                        builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppManager.finishAllToLoginActivity(mContext);
                            }
                        });
                        builder.createSignLogin().show();
                        return;
                    } else {
                        boolean flag3 = false;
                        // Walks the signature list: any type "2" entry marks a signature as
                        // present, and a type "1" entry is saved. Inside the loop, contract status
                        // 1 requests permission and then the contract dialog, and status 3 shows a
                        // review dialog, both ending the handler.
                        if (meFragmentBean.data.signature != null && meFragmentBean.data.signature.size() != 0) {
                            for (UserInfo.SignatureBean signatureBean : meFragmentBean.data.signature) {
                                if (signatureBean.type.equals("2")) {
                                    flag3 = true;
                                }
                                if (signatureBean.type.equals("1")) {
                                    ReservoirUtils.setSignaInfo(signatureBean);
                                }

                                if (meFragmentBean.data.getContractSignStatus() == 1) {
                                    setStoragePermission(SIGNDIALOG);
                                    return;
                                }
                                if (meFragmentBean.data.getContractSignStatus() == 3) {
                                    reviewingDialog(R.string.user_ht_3);
                                    return;
                                }

                                // Upload status 0 or 1 each show a dialog whose button returns to
                                // login; these checks run for every signature entry reached.
                                if (meFragmentBean.data.getUploadStatus() == 0) {
                                    reviewingDialog(R.string.user_ht_1);
                                }
                                if (meFragmentBean.data.getUploadStatus() == 1) {
                                    reviewingDialog(R.string.user_ht_2);
                                }
                            }
                        }
                        // With no type "2" signature, including an empty or null list, permission
                        // is requested and then the agreement dialog from logoutDialog shows.
                        if (!flag3) {
                            setStoragePermission(LOGOUTDIALOG);
                        }
                    }
                }
                // Falls back to a fixed app title when no abbreviation came back or data was
                // missing.
                if (StringUtil.isEmpty(username)) {
                    username = "学车助手";
                }
                user_name.setText(username);
                break;
            case 16:    //版本更新
                updateApp = (UpdateApp) baseBean;
                // The update manager decides from the reply whether to prompt; the callback body
                // here is empty, so nothing else happens when an update is needed.
                UpdateAppVersionManager.getInstance().checkAppUpdate(mContext, false, updateApp, new UpdateAppVersionManager.OnCheckFinished() {
                    @Override
                    public void onNeedToUpdate() {

                    }
                });
                break;
            case 51:   //题库是否更新
                changeBean = (QuestionsIsChangeBean) baseBean;
                // The local question file is named from UtilsTools.getFileName for the current
                // subject plus ".txt", under the external cache directory.
                String J1iaokeFile = UtilsTools.getFileName(mContext, type) + ".txt";//科目
                File file = new File(mContext.getExternalCacheDir().getAbsolutePath() + "/exercisesloader/Download/" + "/" + J1iaokeFile);
                // With no local file, the model comes from getExercisesModel1 and that model's
                // stored change flag is emptied before the update dialog, so the bank is fetched
                // again.
                if (!file.exists()) {//判断文件是否存在
                    carTypeInteger = UtilsTools.getExercisesModel1(mContext);
                    if (carTypeInteger == 1) {
                        SpUtils.put(mContext, "freightTrainQuestionsIsChange", "");
                    }
                    if (carTypeInteger == 2) {
                        SpUtils.put(mContext, "motorcycleQuestionsIsChange", "");
                    }
                    if (carTypeInteger == 3) {
                        SpUtils.put(mContext, "passengerCarQuestionsChange", "");
                    }
                    if (carTypeInteger == 4) {
                        SpUtils.put(mContext, "trolleyQuestionsIsChange", "");
                    }
                    initUpdateManager(carTypeInteger);

                } else {
                    // With a local file, the model comes from the change data; models 1 to 4 show
                    // the update dialog and 0 goes on to the practice page in nUpdateToSwitch.
                    carTypeInteger = UtilsTools.getExercisesModel(mContext, changeBean.getData());
                    initUpdateManager(carTypeInteger);
                    nUpdateToSwitch(carTypeInteger);
                }
                break;
            case 52:    //获取行业资讯
                IndustryBean industryBean = (IndustryBean) baseBean;
                List<IndustryBean.DataBean.ListBean> iList = industryBean.getData().getList();
                // The news dot shows if any fetched item has zero clicks; the loop stops at the
                // first one, and nothing here hides the dot again.
                for (IndustryBean.DataBean.ListBean l : iList) {
                    if (l.getClicks() == 0) {
                        iv_information_wd.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 53:    //获取通知通告
                TzBean tzBean = (TzBean) baseBean;
                List<TzBean.DataBean.ListBean> list = tzBean.getData().getList();
                // Same rule for notices: one unread item among the fetched ten shows the dot.
                for (TzBean.DataBean.ListBean l : list) {
                    if (l.getReadSize() == 0) {
                        iv_notice_wd.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 54:    //获取热点问题
                // Clear before addAll so a refresh replaces the list instead of adding duplicates.
                problemList.clear();
                ProblemBean problemBean = (ProblemBean) baseBean;
                problemList.addAll(problemBean.getData());
                problemAdapter.notifyDataSetChanged();
                break;
            case 55:    //获取登陆后学时
                UserStudyTimeBean userStudyTimeBean = (UserStudyTimeBean) baseBean;
                // Stored for onClick, where 1 puts a confirm dialog before study.
                this.auditStatus = userStudyTimeBean.getData().getAuditStatus();
                if (this.auditStatus == 1) {
                    this.statusInstructions_layout.setVisibility(View.VISIBLE);
                    this.tv_statusInstructions.setText(mContext.getString(R.string.audit_status));
                } else {
                    this.statusInstructions_layout.setVisibility(View.GONE);
                }
                studyPercent.setText(userStudyTimeBean.getData().getStudyPercent() + "%");
                hour.setText(userStudyTimeBean.getData().getToDayStudyInfo().getHour() + "");
                minute.setText(userStudyTimeBean.getData().getToDayStudyInfo().getMinute() + "");
                // The ring gets the percent cut to an int while the text shows the full value; for
                // example 66.7 reads "66.7%" but sets the ring to 66.
                ringProgress2.setValue((int) userStudyTimeBean.getData().getStudyPercent(), null);
                break;
        }
    }

    /**
     * 根据点击类型决定获取学时参数或进入学习页面
     */
    private void toDoAction() {
        // studyClickType 1 and 2 decide directly; value 3 from the audit dialog defers to
        // mActionType, so ringProgress2 (action 1) still reaches the timing request.
        if (this.studyClickType == 1) {
            getTimingParam();
        } else if (this.studyClickType == 2) {
            toDoStudyActivity();
        } else {
            if (this.mActionType == 1) {
                getTimingParam();
            } else {
                toDoStudyActivity();
            }
        }
    }

    private void toDoStudyActivity() {
        // Reads mKemuType from the host, so the host must be MainActivity.
        int mKemuType = ((MainActivity) mContext).mKemuType;
        Bundle bundle = new Bundle();
        bundle.putInt("mKemuType", mKemuType);
        // Subjects 1, 2 and 3 all open StudyActivity as type 1; only other values, such as 4, pass
        // through unchanged.
        switch (type) {
            case 1:
            case 2:
            case 3:
                bundle.putInt("type", 1);
                break;
            default:
                bundle.putInt("type", type);
                break;
        }

        startUserActivity(StudyActivity.class, bundle);
    }

    private void setStoragePermission() {
        // The prompt lists storage only when it is not yet granted. The request object is stored
        // on the host's easyPermission field, so the host must be a BaseActivity.
        String storageStr = "";
        if (!EasyPermission.build().hasPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            storageStr += "   " + "存储权限";
        }

        String s = "“学车助手”需要申请以下权限\n\n" + storageStr;
        PermissionAlertInfo mInfo = new PermissionAlertInfo(s, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build().mRequestCode(1027).mAlertInfo(mInfo).setAutoOpenAppDetails(true)
                .mPerms("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Only a granted request goes on to the question-bank check; if denied,
                        // nothing happens and clickPosition stays set for a later attempt.
                        getQuestionsIsChange();
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDeniedForever) {
                        return super.onDismissAsk(requestCode, permissionsDeniedForever);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                }).requestPermission();
    }

    //获取题库是否更新
    private void getQuestionsIsChange() {
        // Sends an empty map; the reply is request 51, which drives the update dialog or the
        // practice page.
        HashMap<String, Object> map = new HashMap<>();
        getPresenter().getQuestionsIsChange(map);
    }

    //根据标记去申请权限  1是退出登录  2是跳转合同
    private void setStoragePermission(int i) {
        // Same storage request and request code 1027 as the no-argument version, but success shows
        // a dialog chosen by i, LOGOUTDIALOG or SIGNDIALOG, instead of checking the question bank.
        String storageStr = "";
        if (!EasyPermission.build().hasPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            storageStr += "   " + "存储权限";
        }

        String s = "“学车助手”需要申请以下权限\n\n" + storageStr;
        PermissionAlertInfo mInfo = new PermissionAlertInfo(s, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build().mRequestCode(1027).mAlertInfo(mInfo).setAutoOpenAppDetails(true)
                .mPerms("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // i is fixed when the request is built, so the dialog shown matches the
                        // branch of the request 25 handler that asked.
                        if (i == LOGOUTDIALOG) {
                            logoutDialog();
                        }if (i == SIGNDIALOG) {
                            reviewDialog(hTErrorMessage, hTPButton);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDeniedForever) {
                        return super.onDismissAsk(requestCode, permissionsDeniedForever);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                }).requestPermission();
    }

    //读取手机状态
    private void setReadPhoneStatePermission() {
        String storageStr = "";
        if (!EasyPermission.build().hasPermission("android.permission.READ_PHONE_STATE")) {
            storageStr += "   " + "读取手机状态权限";
        }

        String s = "“学车助手”需要申请以下权限\n\n" + storageStr;
        PermissionAlertInfo mInfo = new PermissionAlertInfo(s, getString(R.string.purview4));
        ((BaseActivity) mContext).easyPermission = EasyPermission.build().mRequestCode(1028).mAlertInfo(mInfo).setAutoOpenAppDetails(true)
                .mPerms("android.permission.READ_PHONE_STATE").mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDeniedForever) {
                        return super.onDismissAsk(requestCode, permissionsDeniedForever);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                }).requestPermission();
    }

    /**
     * Flags telling setStoragePermission(int) which dialog to show once permission is granted.
     */
    private final static int LOGOUTDIALOG = 1;  //退出登录标记
    private final static int SIGNDIALOG = 2;   //合同跳转

    /**
     * Either button closes the dialog: the negative one returns to login, the positive one opens
     * the agreement page in WebViewActivity1 with type 2.
     */
    private void logoutDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);
        builder.setMessage(R.string.user_xieyi);
        builder.setNegativeButton(R.string.relogin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.setPositiveButton(R.string.go, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent it = new Intent(getContext(), WebViewActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户使用协议");
                bundle.putString("url", "http://agreement.example/originalAgreement/用户使用协议.pdf");
                bundle.putInt("type", 2);
                it.putExtras(bundle);
                // onActivityResult reacts to result code 102, so the agreement page must return
                // that value for the screen to reload after it.
                startActivityForResult(it, 102, bundle);
            }
        });
        builder.create().show();
    }

    /**
     * s and b come from hTErrorMessage and hTPButton, so after a failed contract return the dialog
     * shows the returned message and the retry button text.
     */
    private void reviewDialog(String s, String b) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);

        builder.setMessage(s);
        builder.setNegativeButton(R.string.relogin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.setPositiveButton(b, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // One fixed certificate value opens the contract in BrowseActivity and every other
                // value in WebViewActivity2; both get the same title, H5 URL and type 10 and
                // expect result 101.
                if (userInfo.getCert_sn().equals("15BE6CD8363")) {
                    Intent intent = new Intent(getContext(), BrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "学员合同");
                    bundle.putString("url", userInfo.getH5Url());//(接口提供)
                    bundle.putInt("type", 10);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101, bundle);
                } else {
                    Intent intent = new Intent(getContext(), WebViewActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "学员合同");
                    bundle.putString("url", userInfo.getH5Url());//(接口提供)
                    bundle.putInt("type", 10);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101, bundle);
                }
            }
        });
        builder.create().show();
    }

    /**
     * The message is a string resource id, and the only button returns to login.
     */
    private void reviewingDialog(int status) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getContext());
        builder.setTitle(R.string.tishi);
        builder.setMessage(status);
        builder.setPositiveButton(R.string.btn_title_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.create().show();
    }

    /**
     * Filled from the contract page's result; hTErrorCode 1 swaps in the returned message and the
     * retry button text for the next contract dialog.
     */
    private int hTErrorCode = -1;  //合同错误码
    private String hTErrorMessage = "";  //合同提示信息
    private String hTPButton = "";  //合同跳转按钮显示信息

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 102:   //登录确认协议
                // The page returning 102 must put a "message" extra, which is shown as a toast.
                showShortToast(data.getStringExtra("message"));
                getHomeData();
                break;
            case 101:   //学员合同
                // An error code of 1 keeps the page's message for the next contract dialog; any
                // other code, or a missing one read as 0, restores the defaults.
                hTErrorCode = data.getIntExtra("errorcode", 0);
                if (hTErrorCode == 1) {
                    hTErrorMessage = data.getStringExtra("message");
                    hTPButton = mContext.getString(R.string.rego);
                } else {
                    hTErrorMessage = mContext.getString(R.string.user_xieyi_2);
                    hTPButton = mContext.getString(R.string.go);
                }
                getHomeData();
                break;
        }
    }

    /**
     * Reads totals and answered counts from SpUtils for the current subject and fills the text and
     * ring. Subjects 1 and 4 use keys built from userId, cityId and car type, while 2 and 3 use
     * fixed keys.
     */
    public void setMonikaoshiProgressNum() {
        switch (type) {
            case 1:
                String whichCar = UtilsTools.getCarType(getContext());
                // Checking the tab keeps it in step with type; if that tab was not already
                // checked, the radio listener fires and reloads the screen through setKemuData.
                kemuyi_tv.setChecked(true);
                shunxuAllCounts = (int) SpUtils.get(getActivity(), "counts" + cityId + whichCar, 0);
                // A total of 0 shows the start prompt and returns early, which also keeps the
                // percentage below from dividing by zero.
                if (shunxuAllCounts == 0) {
                    monikaoshi_progress_num.setText("开始练习");
                    return;
                }
                // Answered count is right plus wrong answers for this user, city and car type; for
                // example 30 right and 7 wrong give 37.
                shunxuPositionRecored = (int) SpUtils.get(getActivity(), userId + "rightNumKe1" + cityId + whichCar, 0) + (int) SpUtils.get(getActivity(), userId + "errorNumKe1" + cityId + whichCar, 0);
                break;
            case 2:
                kemuer_tv.setChecked(true);
                // Subjects 2 and 3 read one stored position each, ignoring user and city.
                shunxuAllCounts = (int) SpUtils.get(getContext(), "counts2", 0);
                if (shunxuAllCounts == 0) {
                    monikaoshi_progress_num.setText("开始练习");
                    return;
                }
                shunxuPositionRecored = (int) SpUtils.get(getContext(), "positionRecored2", 0);
                break;
            case 3:
                kemusan_tv.setChecked(true);
                shunxuAllCounts = (int) SpUtils.get(getContext(), "counts3", 0);
                if (shunxuAllCounts == 0) {
                    monikaoshi_progress_num.setText("开始练习");
                    return;
                }
                shunxuPositionRecored = (int) SpUtils.get(getContext(), "positionRecored3", 0);
                break;
            case 4:
                String whichCar1 = UtilsTools.getCarType(getContext());
                kemusi_tv.setChecked(true);
                shunxuAllCounts = (int) SpUtils.get(getActivity(), "counts4" + cityId + whichCar1, 0);
                if (shunxuAllCounts == 0) {
                    monikaoshi_progress_num.setText("开始练习");
                    return;
                }
                shunxuPositionRecored = (int) SpUtils.get(getActivity(), userId + "rightNumKe4" + cityId + whichCar1, 0) + (int) SpUtils.get(getActivity(), userId + "errorNumKe4" + cityId + whichCar1, 0);
                break;
        }
        monikaoshi_progress_num.setText(shunxuPositionRecored + "/" + shunxuAllCounts);
        // Double division then truncation: 37 of 100 gives 37, and 1 of 3 gives 33.33, shown as
        // 33.
        int progressNum = (int) (Double.valueOf(shunxuPositionRecored) / Double.valueOf(shunxuAllCounts) * 100);
        ringProgress3.setValue(progressNum, monikaoshi_progress_num);
    }


    /**
     * 更新
     */
    private void initUpdateManager(int carTypeInteger) {

        // Each model value 1 to 4 picks its own file names, URLs and size from the change data and
        // shows the update dialog; 0 or any other value does nothing here.
        if (carTypeInteger == 1) {
            fileName = "11";
            urlString = changeBean.getData().getTrolley1();
            total = Float.valueOf(changeBean.getData().getTrolleyFileSize());

            fileName2 = "14";
            urlString2 = changeBean.getData().getTrolley4();

            // Refreshing the read-out right after the dialog is shown keeps the ring current for
            // the subject.
            UpdateManager.getInstance().showNoticeDialog(type, mContext, fileName, changeBean.getData(), carTypeInteger, urlString,total,fileName2,urlString2);
            //用该方法作UI设置
            setMonikaoshiProgressNum();
        }
        if (carTypeInteger == 2) {
            fileName = "21";
            urlString = changeBean.getData().getFreightTrain1();
            total = Float.valueOf(changeBean.getData().getFreightTrainFileSize());

            fileName2 = "24";
            urlString2 = changeBean.getData().getFreightTrain4();

            UpdateManager.getInstance().showNoticeDialog(type, mContext, fileName, changeBean.getData(), carTypeInteger, urlString,total,fileName2,urlString2);
            //用该方法作UI设置
            setMonikaoshiProgressNum();
        }
        if (carTypeInteger == 3) {
            fileName = "31";
            urlString = changeBean.getData().getPassengerCar1();
            total = Float.valueOf(changeBean.getData().getPassengerCarFileSize());

            fileName2 = "34";
            urlString2 = changeBean.getData().getPassengerCar4();

            UpdateManager.getInstance().showNoticeDialog(type, mContext, fileName, changeBean.getData(), carTypeInteger, urlString,total,fileName2,urlString2);
            //用该方法作UI设置
            setMonikaoshiProgressNum();
        }
        if (carTypeInteger == 4) {
            fileName = "41";
            urlString = changeBean.getData().getMotorcycle1();
            total = Float.valueOf(changeBean.getData().getMotorcycleFileSize());

            fileName2 = "44";
            urlString2 = changeBean.getData().getMotorcycle4();
            UpdateManager.getInstance().showNoticeDialog(type, mContext, fileName, changeBean.getData(), carTypeInteger, urlString,total,fileName2,urlString2);
            //用该方法作UI设置
            setMonikaoshiProgressNum();
        }
    }

    /**
     * 题库无需更新时按点击位置进入对应练习页面
     */
    private void nUpdateToSwitch(int carTypeInteger) {
        // Only model 0 acts; with clickPosition 1, 2 or 4 and subject 1 or 4 it opens the matching
        // practice page with the subject and cityId, and any other combination opens nothing.
        switch (carTypeInteger) {
            case 0:
                if (clickPosition == 1) {
                    if (type == 1||type == 4) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", type + "");
                        bundle1.putString("cityAreaCode", cityId);
                        $startActivity(ShunXuActivity.class, bundle1);
                    }
                }
                if (clickPosition == 2) {
                    if (type == 1||type == 4) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", type + "");
                        bundle1.putString("cityAreaCode", cityId);
                        $startActivity(IntensiveExercisesctivity.class, bundle1);
                    }
                }
                if (clickPosition == 4) {
                    if (type == 1||type == 4) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", type + "");
                        bundle1.putString("cityAreaCode", cityId);
                        $startActivity(ThematicPracticeActivity.class, bundle1);
                    }
                }
                break;
        }
    }

    /**
     * 根据事件中的科目刷新练习进度
     *
     * @param s
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String s) {
        // Expects a comma-separated string whose second part is the subject: "1" gives type 1, and
        // any other second part gives 4. Strings with no comma are ignored.
        if (s.contains(EvantAction.shuxn)) {
            String[] ss = s.split(",");
            if (ss.length >= 2) {
                if (ss[1].equals("1")) {
                    type = 1;
                } else {
                    type = 4;
                }
                setMonikaoshiProgressNum();
            }
        }

        // Same handling for the home marker; a string holding both markers runs the update twice
        // with the same result.
        if (s.contains(EvantAction.home)) {
            String[] ss = s.split(",");
            if (ss.length >= 2) {
                if (ss[1].equals("1")) {
                    type = 1;
                } else {
                    type = 4;
                }
                setMonikaoshiProgressNum();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        // Only the exact text "home_fragment" triggers the status-bar restyle and a full reload.
        if (s.equals("home_fragment")) {
            StatusBarUtil.setFullScreenWhiteLayout(view_titlebar, getActivity());
            getHomeData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the base destroy so no more events reach this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CallBack careatView() {
        // The fragment hands itself to the base class as the CallBack, matching the presenter's
        // result target.
        return this;
    }

    @Override
    public int getLayout() {
        // This layout must contain every id bound with BindView and looked up in initView.
        return R.layout.fragment_home;
    }
}
