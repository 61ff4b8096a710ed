/*
 * Runs the personal-centre screen: it shows the signed-in user's profile, today's study time for
 * subject 1 or 4, and entry rows that open other screens. Login state comes from the SpUtils key
 * "isLogin" (1 means logged in) and user data from ReservoirUtils. Requests go through
 * MyFragment_Presenter, and their replies return to success or fail, which switch on the request
 * id. onResume redraws the layout and fetches the profile, which is fetched again on
 * pull-to-refresh, on a "postMeData" broadcast and on the EventBus string "change_data_me". The
 * screen also wipes cached study data on a worker thread, and it turns a QR scan result into a
 * two-step sign-in or sign-out: a sign-record query, then a submit.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UserStudyTimeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.MyFragment_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AboutMyActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.AdviceActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ChangeSubjectActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ExamRecoredActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.HourseQueryActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.ModifyPassWordActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.NewsActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PersonDetailActivity;
import com.yc.drvingtrain.ydj.ui.activity.me.PrivacyXieYiActivity;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;
import com.yc.drvingtrain.ydj.version.UpdateAppVersionManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名: MyFragment
 * <p>
 * 功能描述:个人中心，留了入口注销用户
 */

public class MyFragment extends BaseFragment<CallBack, MyFragment_Presenter> implements CallBack {
    /**
     * Login state, 0 or 1, read from SpUtils in onResume and setSpUtils. MyReciver and the
     * EventBus handler read this field, while initView and its refresh listener use a local of the
     * same name.
     */
    private int isLogin;
    /**
     * Last profile reply (request id 25); its data is written back to ReservoirUtils.
     */
    private MeFragmentBean meFragmentBean;
    /**
     * Cached user, reloaded from ReservoirUtils in initView and onResume; the request builders and
     * clean-up code read ids and names from it.
     */
    private UserInfo userInfo;
    /**
     * Avatar URL and student id captured in onResume; a StudentId of "0" selects the
     * logged-in-but-unbound layout.
     */
    private String userImage;
    private String StudentId;
    /**
     * Parts of the last scanned QR string; Devnum and EventType are kept so that success case 33
     * can submit them later.
     */
    private String type;
    private String Devnum;
    private String EventType;
    @BindView(R.id.user_id_tv)
    TextView user_id_tv;
    @BindView(R.id.yes_login_layout)
    LinearLayout yes_login_layout;
    @BindView(R.id.username_login_n)
    LinearLayout username_login_n;
    @BindView(R.id.username_login_y)
    LinearLayout username_login_y;
    @BindView(R.id.yes_login_no_bind_layout)
    LinearLayout yes_login_no_bind_layout;
    @BindView(R.id.userName_tv)
    TextView userNameTv;
    @BindView(R.id.version_num)
    TextView version_num;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.change_subject)
    TextView change_subject;
    @BindView(R.id.rl_zhuxiao)
    LinearLayout rl_zhuxiao;
    @BindView(R.id.studyPercent)
    TextView studyPercent;
    @BindView(R.id.drive_type)
    TextView drive_type;
    @BindView(R.id.kemusi_tv)
    RadioButton kemusi_tv;
    @BindView(R.id.kemuyi_tv)
    RadioButton kemuyi_tv;
    @BindView(R.id.no_login_layout)
    LinearLayout no_login_layout;
    @BindView(R.id.rl_version_update)
    RelativeLayout rl_version_update;
    @BindView(R.id.rl_video)
    RelativeLayout rl_Exam;//考试记录
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_opinion)
    RelativeLayout rl_opinion;
    @BindView(R.id.rl_news)
    RelativeLayout rl_news;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting; // 个人设置
    @BindView(R.id.rl_updataPass)
    RelativeLayout rl_UpDataPass; // 修改密码
    @BindView(R.id.rl_close)
    LinearLayout rl_close;
    @BindView(R.id.rl_server)
    RelativeLayout rl_server;
    @BindView(R.id.rz_y)
    TextView rz_y;//已认证
    @BindView(R.id.rz_n)
    TextView rz_n;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh; //下拉刷新
    @BindView(R.id.rl_ysxy)
    RelativeLayout rl_ysxy;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    /**
     * Result of setSpUtils, written on the clean-up worker thread.
     */
    private boolean isClean = false;
    private MyReciver myReciver;
    /**
     * Carries the "clean finished" message (what == 1) from the worker thread back to the thread
     * that created it in initView.
     */
    private MyHandler myHandler;
    /**
     * Host activity, set in initView; the broadcast receiver, the loading dialog and the toasts
     * use it.
     */
    private Context context;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Argument keys under which getInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Last version-update reply (request id 16), passed to UpdateAppVersionManager.
     */
    private UpdateApp updateApp;

    /**
     * Builds the fragment with both strings in its arguments Bundle, so they survive fragment
     * re-creation.
     */
    public static MyFragment getInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_me;
    }

    @Override
    public MyFragment_Presenter creatPresenter() {
        return new MyFragment_Presenter(getContext());
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; Event receives the String messages posted on
        // the default bus.
        EventBus.getDefault().register(this);
        StatusBarUtil.setMyFragmentLayoutBlueBar(getActivity());//沉浸式状态栏设置
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);

        carType = UtilsTools.getCarType(mContext);
        // 局部变量，下拉刷新沿用此处读取的登录状态
        int isLogin = (int) SpUtils.get(mContext, "isLogin", 0);
        // keySp joins userId, the ID card number and busitype (or "" when null); for example
        // userId 12, ID card "X1" and busitype null give "12X1". It is set only when logged in at
        // this point, and clearSpData uses it as the key suffix.
        if (isLogin == 1) {//登陆了
            keySp = userInfo.getUserId() + userInfo.getIDCardNo() + "" + (userInfo.getBusitype() == null ? "" : userInfo.getBusitype());
            // The customer-service row appears only when a phone number exists, because its click
            // dials that number.
            if (TextUtils.isEmpty(userInfo.getCustomerServicePhone())) {
                rl_server.setVisibility(View.GONE);
            } else {
                rl_server.setVisibility(View.VISIBLE);
            }

            // The account-removal row is shown only for the mobile number "10000000000"; every
            // other logged-in account hides it.
            if (userInfo.getMobilephone().equals("10000000000")) {
                rl_zhuxiao.setVisibility(View.VISIBLE);
            } else {
                rl_zhuxiao.setVisibility(View.GONE);
            }
        }
        rl_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhuxiaoDialog();
            }
        });
        context = getActivity();//获取fragment中的activity
        myHandler = new MyHandler(this);
        version_num.setText("V" + DeviceUtils.getVersionName(context));
        // Any "postMeData" broadcast makes MyReciver refetch the profile; the receiver is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("postMeData");
        myReciver = new MyReciver();
        context.registerReceiver(myReciver, filter);

        // Only pull-to-refresh is used; the spinner is closed at once and the fetch runs in the
        // background. The check uses the local isLogin captured here, not the field that onResume
        // updates.
        smartRefresh.setEnableLoadMore(false);//禁止加载
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh();

                if (isLogin == 1) {     //判断登录
                    getMeData();
                }
            }
        });
        //科目一  科目四 切换
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The checked button is compared by reference. Subject 1 enlarges the first label
                // to 20 and shrinks the other to 16; subject 4 does the reverse. Either case then
                // requests that subject's study time.
                RadioButton radiobuttton_bottom = (RadioButton) radioGroup.findViewById(id);
                if (radiobuttton_bottom == kemuyi_tv) {
                    setKemuData(20.0f, 16.0f, 1);
                }
                if (radiobuttton_bottom == kemusi_tv) {
                    setKemuData(16.0f, 20.0f, 4);
                }
            }
        });
    }

    /**
     * On confirm, writes isZhuXiao = 1, clears local storage through SpUtils.clearData, then
     * closes all screens and goes to login; cancel only dismisses.
     */
    private void zhuxiaoDialog() {
        final AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.zhuxiao_back);
        builder.setMessage(R.string.zhuxiao_tint);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtils.put(context, "isZhuXiao", 1);//注销用户标志
                SpUtils.clearData(getActivity());//清空本地数据存储
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.create().show();
    }

    /**
     * 切换科目 文字大小设置，网络数据请求
     *
     * @param y
     * @param s
     */
    private void setKemuData(float y, float s, int subject) {
        // Resizes the labels, then requests study time with the subject turned to text (for
        // example 4 becomes "4"); the reply fills the labels in success case 35.
        setKemuTextSize(y, s);
        getUserStudyTime(subject + "");
    }

    /**
     * 切换科目 文字大小设置
     *
     * @param y
     * @param s
     */
    private void setKemuTextSize(float y, float s) {
        kemuyi_tv.setTextSize(y);
        kemusi_tv.setTextSize(s);
    }

    /**
     * Sends only userId; nothing is sent when userInfo is null. The reply is handled as request id
     * 25 in success.
     */
    private void getMeData() {
        if (userInfo != null && (!userInfo.equals(""))) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            ((MyFragment_Presenter) getPresenter()).getMeData(params);
        }
    }

    /**
     * Builds the study-time request from the student id as text, the drive type name and the
     * subject code.
     */
    private void getUserStudyTime(String subject) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", userInfo.getStudentId() + "");
        params.put("drivingName", userInfo.getDriveTypeName());
        params.put("subject", subject);
        ((MyFragment_Presenter) getPresenter()).getUserStudyTime(params);
    }

    @Override
    protected void setLinstener() {
        rl_ysxy.setOnClickListener(this);
        username_login_n.setOnClickListener(this);
        no_login_layout.setOnClickListener(this);
        yes_login_no_bind_layout.setOnClickListener(this);
        change_subject.setOnClickListener(this);
        rl_UpDataPass.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        yes_login_no_bind_layout.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_opinion.setOnClickListener(this);
        rl_server.setOnClickListener(this);
        rl_clean.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        rl_Exam.setOnClickListener(this);
        rl_version_update.setOnClickListener(this);
    }

    /**
     * Asks for update information for the fixed package name; the reply arrives as request id 16.
     */
    private void appUpdateVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", "com.yc.drvingtrain.ydj.sjz");
        ((MyFragment_Presenter) getPresenter()).appUpdateVersion(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head://个人中心
                startUserActivity(PersonDetailActivity.class, null);
                break;
            case R.id.rl_about://关于我们页面
                $startActivity(AboutMyActivity.class);
                break;
            case R.id.rl_server:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent_a = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getCustomerServicePhone()));
                intent_a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_a);
                break;
            case R.id.rl_search://服务查询
                startUserActivity(HourseQueryActivity.class, null);
                break;
            case R.id.rl_news://消息
                startUserActivity(NewsActivity.class, null);
                break;
            case R.id.username_login_n:
                $startActivity(LoginAcivity.class);
                ((MainActivity) context).finish();
                break;
            case R.id.yes_login_no_bind_layout:
                $startActivity(LoginAcivity.class);
                ((MainActivity) mContext).finish();
                break;
            case R.id.no_login_layout:
                $startActivity(LoginAcivity.class);
                ((MainActivity) context).finish();
                break;
            case R.id.rl_video:
                startUserActivity(ExamRecoredActivity.class, null);
                break;
            case R.id.change_subject:
                $startActivity(ChangeSubjectActivity.class);
                break;
            case R.id.rl_updataPass://修改密码
                startUserActivity(ModifyPassWordActivity.class, null);
                break;
            case R.id.rl_close:
                logoutDialog();
                break;
            case R.id.rl_clean:
                cleanThreadDialog();//清除缓存数据
                break;

            case R.id.rl_version_update: //版本更新
                appUpdateVersion();
                break;
            case R.id.rl_opinion: //意见反馈
                startUserActivity(AdviceActivity.class, null);
                break;
            case R.id.rl_ysxy: //隐私协议
                $startActivity(PrivacyXieYiActivity.class);
                break;
        }
    }

    /**
     * Clean-up job run on a new Thread. It shows a loading dialog, waits one second, then calls
     * setSpUtils. Because setSpUtils returns true whenever it completes, message 1 is posted, and
     * MyHandler dismisses the dialog and shows a toast.
     */
    private class cleanThread implements Runnable {
        @Override
        public void run() {
            HttpUiTips.showDialog(context, context.getResources().getString(R.string.loading));
            try {
                // An interrupt only prints the stack trace, and the clean-up still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isClean = setSpUtils();
            if (isClean) {
                myHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Confirm dismisses the dialog and starts a fresh cleanThread; cancel only dismisses.
     */
    private void cleanThreadDialog() {
        final AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.menu_clean);
        builder.setMessage(R.string.clear_sp_tint);
        builder.setNegativeButton(R.string.btn_title_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.btn_title_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new Thread(new cleanThread()).start();
            }
        });
        builder.create().show();
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        switch (tag.getReqId()) {
            case 25://获取个人信息
                meFragmentBean = (MeFragmentBean) bean;
                if (meFragmentBean.getData() != null && (!meFragmentBean.getData().equals(""))) {
                    // handle == 1 forces a re-login dialog and returns before any view or cached
                    // user is updated.
                    if (meFragmentBean.data.getHandle() == 1) {
                        AlertDialogView.Builder builderBag = new AlertDialogView.Builder(mContext);
                        builderBag.setTitle(R.string.tishi);
                        builderBag.setMessage(R.string.timeout_relogin_check);

                        builderBag.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppManager.finishAllToLoginActivity(mContext);
                            }
                        });
                        AlertDialog alertDialog = builderBag.createSignLogin();
                        alertDialog.show();
                        return;
                    }

                    // A valid profile resets the labels to subject 1 and reloads its study time;
                    // it does not change which radio button is checked.
                    setKemuData(20.0f, 16.0f, 1);

                    // Stores the fresh profile as the cached user, so the next onResume draws from
                    // it.
                    ReservoirUtils.setUserInfo(meFragmentBean.data);
                    SpUtils.put(mContext, "userId", meFragmentBean.data.getUserId());
                    // Shows an empty string when account is null, otherwise a label such as
                    // "ID:abc".
                    user_id_tv.setText((meFragmentBean.data.getAccount() == null) ? "" : "ID:" + meFragmentBean.data.getAccount());
                    drive_type.setText(meFragmentBean.data.getDriveTypeName());
                    String userPic = meFragmentBean.data.getUserPic();
                    if (TextUtils.isEmpty(meFragmentBean.data.getCustomerServicePhone())) {
                        rl_server.setVisibility(View.GONE);
                    } else {
                        rl_server.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(userPic)) {
                        iv_head.setImageResource(R.drawable.head_icn0);
                    } else {
                        ShowImageUtils.showImageViewToCircle(getActivity().getApplication(), R.drawable.head_icn0, userPic, iv_head);
                    }
                    //未绑定身份证
                    if (meFragmentBean.data.getIDCardNo() == null || meFragmentBean.data.getIDCardNo().equals("")) {
                        userNameTv.setText((meFragmentBean.data.getUserName() != null) ? meFragmentBean.data.getUserName() : "");
                    } else {
                        if (meFragmentBean.data.getStudentId() == 0) {
                            userNameTv.setText((meFragmentBean.data.getRealName() != null) ? meFragmentBean.data.getRealName() : "");
                        } else {
                            userNameTv.setText((meFragmentBean.data.getStudenName() != null) ? meFragmentBean.data.getStudenName() : "");
                        }

                    }

                    // The service-query row is shown only to users with an ID card on file.
                    if (TextUtils.isEmpty(meFragmentBean.data.getIDCardNo())) {
                        rl_search.setVisibility(View.GONE);
                    } else {
                        rl_search.setVisibility(View.VISIBLE);
                    }
                } else {

                    // A reply with null or empty data is treated as an expired login, and the only
                    // button returns to the login screen.
                    AlertDialogView.Builder builderBag = new AlertDialogView.Builder(mContext);
                    builderBag.setTitle(R.string.tishi);
                    builderBag.setMessage(R.string.timeout_relogin);

                    builderBag.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppManager.finishAllToLoginActivity(mContext);
                        }
                    });
                    AlertDialog alertDialog = builderBag.createSignLogin();
                    alertDialog.show();
                }
                break;
            case 35://获取学习时长
                UserStudyTimeBean userStudyTimeBean = (UserStudyTimeBean) bean;
                // The percent is shown with a "%" suffix (for example 35 becomes "35%"); hour and
                // minute are shown as plain numbers.
                studyPercent.setText(userStudyTimeBean.getData().getStudyPercent() + "%");
                hour.setText(userStudyTimeBean.getData().getToDayStudyInfo().getHour() + "");
                minute.setText(userStudyTimeBean.getData().getToDayStudyInfo().getMinute() + "");
                break;
            case 33://查询签到记录
                // A non-empty message means a sign record already exists. For sign-in (loginFlag
                // 1), an existing record is refused and no record leads to a submit; for any other
                // flag, an existing record leads to a submit and no record is refused. The submit
                // reuses Devnum, EventType and UID from the last scan.
                String message = bean.message;
                if (loginFlag == 1) { //签到(1---签到 2---下班)
                    if (null != message && (! message.equals("")) && message.length()> 0) {
                        ToastUtil.showLong(getActivity(), "学员已登录不能重复登录");
                    } else {
                        SubmitScanInfo(Devnum, EventType, UID);
                    }
                } else { //驾培（2--- 下班）
                    if (null != message && (! message.equals("")) && message.length()>0) {
                        SubmitScanInfo(Devnum, EventType, UID);
                    } else {
                        ToastUtil.showLong(getActivity(), "该学员登录信息为空，不能登出");
                    }
                }
                break;
            case 16://获取版本更新信息
                updateApp = (UpdateApp) bean;
                // The empty OnCheckFinished callback leaves all follow-up to
                // UpdateAppVersionManager.
                UpdateAppVersionManager.getInstance().checkAppUpdate(mContext, true, updateApp, new UpdateAppVersionManager.OnCheckFinished() {
                    @Override
                    public void onNeedToUpdate() {
                    }
                });
                break;
            case 32:
                ToastUtil.showLong(getContext(), "扫码成功");
                // UID is set only when a scan has a fourth part, so clearing it keeps a later scan
                // without one from sending a stale value.
                UID = null;
                break;
        }
    }

    @Override
    public void fail(ReqTag tag, String errMsg) {
        switch (tag.getReqId()) {
            case 32:
                UID = null;
                ToastUtil.showLong(getContext(), errMsg);
                break;
        }
    }

    /**
     * Suffix for the per-user study-video keys cleared by clearSpData; initView sets it.
     */
    private String keySp = "";
    /**
     * Car type read once in initView; setSpUtils reads its own fresh value into a local of the
     * same name.
     */
    private String carType = "";

    /**
     * 清除缓存数据
     */
    private void clearSpData() {
        // Resets the study-video record and each "_XM_" + keySp entry to an empty, zero or false
        // value; only setSpUtils calls this, and only when logged in.
        ReservoirUtils.setStudyVideoInfo_xm(null, keySp);
        SpUtils.put(mContext, "SP_BEGINTIMEDATESTATIC_XM_" + keySp, "");
        SpUtils.put(mContext, "SP_UPLOADURLDATESTATIC_XM_" + keySp, "");
        SpUtils.put(mContext, "SP_ALLUPLOADURLTIME_XM_" + keySp, "");
        SpUtils.put(mContext, "SP_ALLPLAYERPOSITIONDATESTATIC_XM_" + keySp, 0);
        SpUtils.put(mContext, "SP_ENDTIMEDATESTATIC_XM_" + keySp, "");
        SpUtils.put(mContext, "SP_ISPAIZHAOFLAGSTATIC_XM_" + keySp, 0);
        SpUtils.put(mContext, "SP_ISFIRSTPAIZHAOSTATIC_XM_" + keySp, false);
        SpUtils.putHashMapData(mContext, "SP_ALLVIDEOPARAMEMAP2_XM_" + keySp, null);
    }

    private boolean setSpUtils() {
        boolean isCleaned = false;
        // Also refreshes the isLogin field, which MyReciver and Event read.
        isLogin = (int) SpUtils.get(getContext(), "isLogin", 0);// 0:未登录 1:已登录
        if (isLogin == 1) {
            clearSpData();
        }
        //删除离线缓存视频+json
        UtilsTools.deleteFolderFile(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "exercisesloader" + File.separator + "Download/", true);
        UtilsTools.deleteFolderFile(mContext.getExternalCacheDir().getAbsolutePath() + "/exercisesloader/json/" + userInfo.getUserId() + "/", true);

        // Empties the question-change markers for each of the four vehicle question sets.
        SpUtils.put(context, "freightTrainQuestionsIsChange", "");//货车题
        SpUtils.put(context, "motorcycleQuestionsIsChange", "");//摩托车题
        SpUtils.put(context, "passengerCarQuestionsChange", "");//客车题
        SpUtils.put(context, "trolleyQuestionsIsChange", "");//小车题
        String cityId = (String) SpUtils.get(context, "cityId", "");
        String carType = UtilsTools.getCarType(context);
        int userId = userInfo.getUserId();
        // Per-user counters are keyed as userId + name + cityId + carType; for example userId 12,
        // cityId "7" and carType "c" give "12rightNumKe47c". The two counts keys omit userId, so
        // they are shared by every user on the device.
        SpUtils.put(context, userId + "rightNumKe4" + cityId + carType, 0);
        SpUtils.put(context, userId + "rightNumKe1" + cityId + carType, 0);
        SpUtils.put(context, userId + "errorNumKe4" + cityId + carType, 0);
        SpUtils.put(context, userId + "errorNumKe1" + cityId + carType, 0);
        SpUtils.put(context, "counts4" + cityId + carType, 0);
        SpUtils.put(context, "counts" + cityId + carType, 0);
        SpUtils.put(context, userId + "positionRecored" + cityId + carType, 0);
        SpUtils.put(context, userId + "position" + cityId + carType, 0);
        // The leading "1" or "4" selects subject 1 or subject 4 for the wrong/right and collected
        // records being cleared.
        ReservoirUtils.setWrongRightInfo("1" + cityId + carType + "SP_WRONG_RIGHT_" + userId, null);
        ReservoirUtils.setCollectedInfo("1" + cityId + carType + "SP_COLLECTED_" + userId, null);
        ReservoirUtils.setWrongRightInfo("4" + cityId + carType + "SP_WRONG_RIGHT_" + userId, null);
        ReservoirUtils.setCollectedInfo("4" + cityId + carType + "SP_COLLECTED_" + userId, null);
        isCleaned = true;
        return isCleaned;
    }

    /**
     * Static, and it holds the fragment through a WeakReference, so a queued message does not keep
     * a destroyed fragment alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyFragment> mfragment;

        public MyHandler(MyFragment mActivity) {
            mfragment = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFragment mFragment = mfragment.get();
            super.handleMessage(msg);
            // The message is dropped if the fragment has already been collected; only what == 1
            // has any effect.
            if (mFragment != null) {
                if (msg.what == 1) {
                    HttpUiTips.dismissDialog(mfragment.get().context);
                    ToastUtil.showLong(mfragment.get().context, "清除成功");
                }
            }
        }
    }

    /**
     * On confirm, only closes all screens and opens login; unlike zhuxiaoDialog, it clears no
     * stored data and sets no flag.
     */
    private void logoutDialog() {
        final AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.menu_back);
        builder.setMessage(R.string.logout_tint3);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            Bundle bundle = data.getExtras();
            String string = bundle.getString("resultString");
            if (!string.contains(";")) {
                dialog("请扫描正确的二维码");
                return;
            }
            Devnum = string.split(";")[0];//终端编号
            type = string.split(";")[1];// 二维码类型
            EventType = string.split(";")[2];//签到/签离
            loginFlag = Integer.parseInt(EventType);
            if (Devnum.length() < 16) {
                ToastUtil.showLong(getActivity(), "终端编号不正确");
                return;
            }
            if (type.equals("1")) {//type--1（学员）2--教练
                dialog("您是学员，请扫描正确的二维码");
                return;
            }
            if (string.split(";").length > 3) {
                UID = string.split(";")[3];
            }
            selectYiChen();
        }
    }

    /**
     * Optional fourth scan part; while null it is left out of the submit. Both the success and the
     * failure handling for request id 32 reset it.
     */
    private String UID;

    private void selectYiChen() {
        SrarchScanInfo();//扫描前检查，提交给平台端
    }

    /**
     * Parsed from EventType in onActivityResult; success case 33 reads it to choose between the
     * sign-in and sign-out rules.
     */
    private int loginFlag;    //标记签到（1---签到）还是登出（2---下班）

    /**
     * 签到/签退提交接口
     *
     * @param Devnum
     * @param EventType
     * @param UID
     */
    private void SubmitScanInfo(String Devnum, String EventType, String UID) {
        // ObjectNum is the user's stuNum and Type is always "2"; UID is added only when present.
        String stuNum = userInfo.getStuNum();
        Map<String, Object> params = new HashMap<>();
        params.put("ObjectNum", stuNum);
        params.put("Devnum", Devnum);
        params.put("Type", "2");//type--1（学员）2--教练
        params.put("EventType", EventType);
        if (UID != null) {
            params.put("UID", UID);
        }
        ((MyFragment_Presenter) getPresenter()).SigninConfirm(params);
    }

    /**
     * 登陆前接口
     */
    private void SrarchScanInfo() {
        // Queries existing sign records by stuNum; the reply's message decides in success case 33
        // whether to submit.
        String stuNum = userInfo.getStuNum();
        Map<String, Object> params = new HashMap<>();
        params.put("pattern", stuNum);
        ((MyFragment_Presenter) getPresenter()).selectSignRecord(params);
    }

    /**
     * 签到提示
     */
    private void dialog(String text) {
        // Cannot be dismissed by back or an outside tap; the OK button does nothing beyond the
        // dialog's own dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    @Override
    public void onResume() {
        super.onResume();
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        isLogin = (int) SpUtils.get(context, "isLogin", 0);// 0:未登录 1:已登录
        // Runs before the login check, so it reads userInfo in both login states.
        if (TextUtils.isEmpty(userInfo.getCustomerServicePhone())) {
            rl_server.setVisibility(View.GONE);
        } else {
            rl_server.setVisibility(View.VISIBLE);
        }
        if (isLogin == 1) {// 0:未登录 1:已登录
            userImage = userInfo.getUserPic();
            StudentId = userInfo.getStudentId() + "";
            String idCard = userInfo.getIDCardNo();
            if (TextUtils.isEmpty(userImage)) {
                iv_head.setImageResource(R.drawable.head_icn0);
            } else {
                ShowImageUtils.showImageViewToCircle(getActivity().getApplication(), R.drawable.head_icn0, userImage, iv_head);
            }
            rl_close.setVisibility(View.VISIBLE);
            // The certified badge follows whether an ID card number is stored; the unbound layout
            // follows StudentId "0".
            if (TextUtils.isEmpty(idCard)) {
                rz_y.setVisibility(View.GONE);
                rz_n.setVisibility(View.VISIBLE);
            } else {
                rz_y.setVisibility(View.VISIBLE);
                rz_n.setVisibility(View.GONE);
            }
            if (StudentId.equals("0")) {
                yes_login_no_bind_layout.setVisibility(View.VISIBLE);
                yes_login_layout.setVisibility(View.GONE);
            } else {
                yes_login_no_bind_layout.setVisibility(View.GONE);
                yes_login_layout.setVisibility(View.VISIBLE);
            }
            no_login_layout.setVisibility(View.GONE);
            username_login_n.setVisibility(View.GONE);
            username_login_y.setVisibility(View.VISIBLE);
        } else {
            // In the logged-out state, the login entries are shown, the certified badge is hidden,
            // and the ID text is cleared.
            rl_close.setVisibility(View.GONE);
            yes_login_layout.setVisibility(View.GONE);
            no_login_layout.setVisibility(View.VISIBLE);
            username_login_n.setVisibility(View.VISIBLE);
            username_login_y.setVisibility(View.GONE);
            yes_login_no_bind_layout.setVisibility(View.GONE);
            rz_y.setVisibility(View.GONE);
            rz_n.setVisibility(View.VISIBLE);
            user_id_tv.setText("");
        }
        if (isLogin == 1) {// 0:未登录 1:已登录
            getMeData();
        }
    }

    /**
     * Refetches the profile on "postMeData" only when the isLogin field, last set in onResume or
     * setSpUtils, is 1.
     */
    private class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLogin == 1) {// 0:未登录 1:已登录
                getMeData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity stored in context, so it is unregistered
        // from getActivity; EventBus is released here to match the register in initView.
        if (myReciver != null) {
            getActivity().unregisterReceiver(myReciver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only "change_data_me" is acted on, by reapplying the status bar and
     * refetching the profile when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String msg) {
        if (msg.equals("change_data_me")) {
            StatusBarUtil.setMyFragmentLayoutBlueBar(getActivity());//沉浸式状态栏设置
            if (isLogin == 1) {//0:未登录 1:已登录
                getMeData();
            }
        }
    }

}
