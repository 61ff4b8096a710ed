/*
 * Shows the user profile kept locally by ReservoirUtils and opens three follow-up pages from its
 * rows. The data is read in onResume rather than initData, so changes made on those pages appear
 * when the user comes back. getName and getSex feed both the display and the Bundle sent to the
 * mobile-binding page, so the two show the same values. Missing fields display as empty text
 * through text(), and an empty school name as 未绑定.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;

/**
 * 个人信息（我的页面点头像）：显示本地保存的用户资料；手机号一行去换绑手机，驾校一行去绑定信息，
 * “修改资料”去 InformationAmodifyActivity。回到本页时重新读取资料。
 */
public class PersonDetailActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {
    private ImageView iv_head;
    private TextView UserName_tv, sex_tv, phone_tv, CardId_tv, school_tv, drivingType_tv;
    private UserInfo userInfo;

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("个人信息");
        iv_head = $findById(R.id.iv_head);
        UserName_tv = $findById(R.id.UserName_tv);
        sex_tv = $findById(R.id.sex_tv);
        phone_tv = $findById(R.id.phone_tv);
        CardId_tv = $findById(R.id.CardId_tv);
        school_tv = $findById(R.id.school_tv);
        drivingType_tv = $findById(R.id.drivingType_tv);
    }

    @Override
    protected void setListener() {
        $findById(R.id.rl_bind_mobile).setOnClickListener(this);
        $findById(R.id.rl_user_bind).setOnClickListener(this);
        $findById(R.id.rl_information).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userInfo is replaced on every resume and then used by widgetClick; it is dereferenced
        // without a check, so ReservoirUtils.getUserInfo must return an object.
        userInfo = ReservoirUtils.getUserInfo();
        String userPic = userInfo.getUserPic();
        // A null or empty picture address shows the default head icon; otherwise the picture is
        // loaded into a circle, with the same default icon passed along.
        if (TextUtils.isEmpty(userPic)) {
            iv_head.setImageResource(R.drawable.head_icn0);
        } else {
            ShowImageUtils.showImageViewToCircle(getApplication(), R.drawable.head_icn0, userPic, iv_head);
        }
        UserName_tv.setText(getName());
        sex_tv.setText(getSex());
        phone_tv.setText(text(userInfo.getMobilephone()));
        CardId_tv.setText(text(userInfo.getIDCardNo()));
        school_tv.setText(TextUtils.isEmpty(userInfo.getBName()) ? "未绑定" : userInfo.getBName());
        drivingType_tv.setText(text(userInfo.getDriveTypeName()));
    }

    /**
     * 姓名取法同我的页面：未实名用用户名，实名未绑驾校用真实姓名，绑了驾校用学员姓名
     */
    private String getName() {
        // Having an ID card number marks real-name status, and studentId 0 marks no school
        // binding.
        if (TextUtils.isEmpty(userInfo.getIDCardNo())) {
            return text(userInfo.getUserName());
        }
        return text(userInfo.getStudentId() == 0 ? userInfo.getRealName() : userInfo.getStudenName());
    }

    /**
     * userSex：1 男，2 女
     */
    private String getSex() {
        // Any other value, for example 0, gives an empty string.
        return userInfo.getUserSex() == 1 ? "男" : userInfo.getUserSex() == 2 ? "女" : "";
    }

    /**
     * Null becomes an empty string; every other value passes through unchanged.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void widgetClick(View v) {
        // Cases match the row ids registered in setListener; a row left out there never reaches
        // this switch.
        switch (v.getId()) {
            case R.id.rl_bind_mobile:
                Bundle mobile = new Bundle();
                mobile.putString("name", getName());
                mobile.putString("sex", getSex());
                // The binding page gets the already formatted name, sex and licence type, not the
                // raw fields.
                mobile.putString("driverTypeName", text(userInfo.getDriveTypeName()));
                $startActivity(BindMobileActivity.class, mobile);
                break;
            case R.id.rl_user_bind:
                Bundle bind = new Bundle();
                bind.putString("type", "main");
                $startActivity(UserBindActivit.class, bind);
                break;
            case R.id.rl_information:
                $startActivity(InformationAmodifyActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public BasePresenter<CallBack> creatPresenter() {
        return null;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person_detail;
    }
}
