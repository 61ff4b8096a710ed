/*
 * Shows the mock-exam introduction screen and launches the simulation. initView binds the views,
 * reads the cached user and the intent's type and cityAreaCode extras, fills the car-type label
 * and avatar and shows a notice dialog. initData then asks CommonPresenter for the exam settings.
 * success, for request id 272, fills the time, pass-mark and rule labels and keeps the settings in
 * fields. Tapping the start button requests camera and storage permissions, and only once they are
 * granted are those fields and the extras handed to SimulationActivity.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ExaminationBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.NiftyDialogUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.TextViewUtils;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExaminationActivity extends BaseActivity<CallBack, CommonPresenter> implements CallBack {

    /**
     * Each bound field must match an id in activity_examination, since binding fails on a missing
     * id.
     */
    @BindView(R.id.CarType)
    TextView CarType;
    @BindView(R.id.examinaton_time_tv)
    TextView examinaton_time_tv;
    @BindView(R.id.rule_tv)
    TextView rule_tv;
    @BindView(R.id.qualified_tv)
    TextView qualified_tv;
    @BindView(R.id.start_Examation_tv)
    TextView start_Examation_tv;
    @BindView(R.id.ivimg)
    ImageView ivimg;
    /**
     * Subject id from the intent; sent as subjectId and compared with "1" and "4" to choose the
     * rule text.
     */
    private String type;
    /**
     * Pass mark and duration from the response; both stay 0 until success runs.
     */
    private int scoreNum, time;
    /**
     * Copied unchanged from the response and forwarded to SimulationActivity.
     */
    private int ValidActualTime;
    private int maxTime;
    /**
     * Taken from the intent and passed both to the request and to SimulationActivity.
     */
    private String cityAreaCode;
    /**
     * Cached user read in initView; initData dereferences it, so initView must have run first.
     */
    private UserInfo userInfo;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        showWhiteBarStyleLayout(this);
        setTitleBlack("模拟考试");
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launching screen has to
        // supply a bundle with type and cityAreaCode.
        type = extras.getString("type");
        cityAreaCode = extras.getString("cityAreaCode");
        String driveTypeName = userInfo.getDriveTypeName();
        // An empty drive type name falls back to C1. Each label in this class starts with a
        // four-character caption and is passed 4 as the third argument.
        if (TextUtils.isEmpty(driveTypeName)) {
            TextViewUtils.setTextColor(CarType, "考试车型    C1", 4, getResources().getColor(R.color.color_ccc));
        } else {
            TextViewUtils.setTextColor(CarType, "考试车型    " + driveTypeName, 4, getResources().getColor(R.color.color_ccc));
        }
        String userPic = userInfo.getUserPic();
        // An empty picture URL shows the bundled head image directly; otherwise the URL is loaded
        // as a circle, with the same bundled image passed in too.
        if (TextUtils.isEmpty(userPic)) {
            ivimg.setImageResource(R.mipmap.app_img_head_test);
        } else {
            ShowImageUtils.showImageViewToCircle(getApplication(), R.mipmap.app_img_head_test, userPic, ivimg);
        }
        // The dialog's listener only dismisses it; no other action follows.
        NiftyDialogUtils.showDialog3(this, "提示", getString(R.string.message_exam), "我知道了", "", (di, i) -> di.dismiss(), null);
    }

    @Override
    protected void initData() {
        String userDriveTypeName = userInfo.getUserDriveTypeName();
        String s = String.valueOf(userInfo.getStudentId());
        int studentId = userInfo.getStudentId();
        Map<String, Object> map = new HashMap<>();
        // When studentId is 0, the only user value sent is driverType, taken from the user's drive
        // type name or C1 when that is empty.
        if (studentId == 0) {
            if (TextUtils.isEmpty(userDriveTypeName)) {
                map.put("driverType", "C1");
            } else {
                map.put("driverType", userDriveTypeName);
            }
        } else {
            map.put("studentId", scoreNum);
            map.put("driverType", s);
        }
        // subjectId and cityAreaCode are added on both branches; the reply comes back through
        // success or fail.
        map.put("subjectId", type);
        map.put("cityAreaCode", cityAreaCode);
        getPresenter().getSimulateInfo(map);
    }

    @Override
    public CommonPresenter creatPresenter() {
        // The presenter is built with this activity, which receives its success and fail
        // callbacks.
        return new CommonPresenter(this);
    }

    @Override
    protected void setListener() {
        // The activity itself is the click listener; clicks arrive in widgetClick.
        start_Examation_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.start_Examation_tv:
                setCameraPermission();
                break;
        }
    }

    private void setCameraPermission() {
        // str collects the names of the missing permission groups for the alert text, and stays
        // empty if both groups are already granted.
        String str = "";
        boolean hasPermission = EasyPermission.build().hasPermission(Manifest.permission.CAMERA);
        if (!hasPermission) {
            str = str + "   摄像头权限";
        }
        // Read and write storage are checked together, so the storage name is added if either is
        // missing.
        boolean hasPermission1 = EasyPermission.build().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission1) {
            str = str + "   存储权限";
        }
        PermissionAlertInfo alertInfo = new PermissionAlertInfo("“样例应用”需要申请以下权限\n\n" + str, getString(R.string.purview5));
        // All three permissions are requested, including any already granted; 1026 is the request
        // code for this request.
        easyPermission = EasyPermission.build().mRequestCode(1026).mAlertInfo(alertInfo)
                .setAutoOpenAppDetails(true)
                .mPerms(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // This is the only path that starts the simulation. The bundle carries the
                        // fields set by success, so a tap before the response arrives sends zeros.
                        // type + "" gives the text "null" if the extra was absent.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type + "");
                        bundle.putInt("score", scoreNum);
                        bundle.putInt("time", time);
                        bundle.putInt("ValidActualTime", ValidActualTime);
                        bundle.putInt("maxTime", maxTime);
                        bundle.putString("cityAreaCode", cityAreaCode);
                        $startActivity(SimulationActivity.class, bundle);
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
                        super.onPermissionsDismiss(requestCode, permissions);
                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissions) {
                        return super.onDismissAsk(requestCode, permissions);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                })
                .requestPermission();
    }

    @Override
    public void success(ReqTag tag, BaseBean baseBean) {
        // Only responses tagged with request id 272 are handled; any other tag is ignored.
        if (tag.getReqId() == 272) {
            ExaminationBean ebModel = (ExaminationBean) baseBean;
            TextViewUtils.setTextColor(examinaton_time_tv, "考试时间    " + ebModel.data.PageDuration + "分钟", 4, getResources().getColor(R.color.color_ccc));
            TextViewUtils.setTextColor(qualified_tv, "合格标准    " + ebModel.data.TrainIsPassFration + "分", 4, getResources().getColor(R.color.color_ccc));
            // Rule text exists only for types 1 and 4; any other type leaves rule_tv as the layout
            // set it.
            if (type.equals("1")) {
                TextViewUtils.setTextColor(rule_tv, "考试规则    根据《机动车驾驶证申领和使用规定》，考试内容包括驾车理论基础、道路安全法律法规、地方性法规等相关知识。考试形式为上机考试，100道题，" + ebModel.data.TrainIsPassFration + "分及以上过关。", 4, getResources().getColor(R.color.color_ccc));
            } else if (type.equals("4")) {
                TextViewUtils.setTextColor(rule_tv, "考试规则    根据《机动车驾驶证申领和使用规定》，考试内容包括关安全文明驾驶的要求、复杂条件下的安全驾驶技能、紧急情况下的临危处置等知识。考试总分100分，" + ebModel.data.TrainIsPassFration + "分过关", 4, getResources().getColor(R.color.color_ccc));
            }
            // The cached settings are assigned after the labels are filled and are what the start
            // button later forwards.
            scoreNum = ebModel.data.TrainIsPassFration;
            time = ebModel.data.PageDuration;
            ValidActualTime = ebModel.data.ValidActualTime;
            maxTime = ebModel.data.maxTime;
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_examination;
    }

    @Override
    public CallBack careatView() {
        return this;
    }
}
