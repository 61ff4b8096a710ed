/*
 * Collects a phone number, SMS code, name and ID card number and drives two requests through
 * HttpUtils, each tagged with its own request id so success can tell them apart. widgetClick
 * checks the phone number first for both buttons, then either asks for a code and starts a
 * 60-second countdown, or checks the remaining fields and submits the activation. The countdown
 * blocks repeat requests by removing the label's click listener on each tick and restores it when
 * it ends. No presenter is created; results come back through the CallBack methods of this
 * activity.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.network.HttpUtils;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.JudgeUtils;
import com.yc.drvingtrain.ydj.utils.RegularUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 学员激活（登录页的“学员激活”）：手机号 + 短信验证码 + 姓名、身份证号，
 * 验证码走 HttpUtils.getCodeData（userregister/getSmsCode.do），激活走 HttpUtils.getRegistData（userregister/UserRegisterInfo.do）。
 */
public class ActivationStudentActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> implements CallBack {
    /**
     * Request ids carried in each ReqTag; success compares against them to pick the reaction.
     */
    private static final int REQ_CODE = 19;
    private static final int REQ_REGIST = 20;

    private EditText phone_et, code_et, name_et, idcard_et;
    private TextView yanzhengCode_tv;
    private Button regist_btn;
    private CountDownTimer timer;
    private HttpUtils httpUtils;

    @Override
    public void initView() {
        setWhiteBarVisible2();
        StatusBarUtil.setFullScreenWhiteLayout(viewbar, this);
        setTitleBlack("学员激活");
        phone_et = $findById(R.id.registUserName_et);
        code_et = $findById(R.id.register_Code_ett);
        name_et = $findById(R.id.tv_name);
        idcard_et = $findById(R.id.tv_sfz);
        yanzhengCode_tv = $findById(R.id.yanzhengCode_tv);
        regist_btn = $findById(R.id.regist_btn);
        httpUtils = new HttpUtils(this);
    }

    @Override
    protected void initData() {
        // 60 * 1000 ms total with a tick every 1000 ms; millisUntilFinished / 1000 truncates, so
        // 59999 ms left shows 59秒.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                yanzhengCode_tv.setText(millisUntilFinished / 1000 + "秒");
                // Clearing the listener on every tick means a tap on the label does nothing until
                // onFinish sets it again.
                yanzhengCode_tv.setOnClickListener(null);
            }

            @Override
            public void onFinish() {
                yanzhengCode_tv.setText("重新获取");
                yanzhengCode_tv.setOnClickListener(ActivationStudentActivity.this);
            }
        };
    }

    @Override
    protected void setListener() {
        yanzhengCode_tv.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The phone number is checked before looking at which view was tapped, so both buttons
        // need a valid number first.
        String mobile = phone_et.getText().toString().trim();
        if (mobile.length() == 0) {
            showShortToast("手机号码不能为空");
            return;
        }
        if (!RegularUtils.isTelPhoneNumber(mobile)) {
            showShortToast("手机号码有误");
            return;
        }
        if (v == yanzhengCode_tv) {
            // The two requests spell the phone key differently, mobilephone here and mobilePhone
            // for activation.
            Map<String, String> map = new HashMap<>();
            map.put("mobilephone", mobile);
            httpUtils.getCodeData(tag(REQ_CODE), map, this);
            // The countdown starts as soon as the request is sent, without waiting for its result.
            timer.start();
        }
        if (v == regist_btn) {
            String code = code_et.getText().toString().trim();
            String name = name_et.getText().toString().trim();
            String idcard = idcard_et.getText().toString().trim();
            // Checks run in the order code, name, ID card and stop at the first failure with a
            // toast; only the ID card gets a format check, through JudgeUtils.isLegalId.
            if (code.length() == 0) {
                showShortToast("验证码不能为空");
                return;
            }
            if (name.length() == 0) {
                showShortToast("姓名不为空");
                return;
            }
            if (!JudgeUtils.isLegalId(idcard)) {
                showShortToast("身份证不合法");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("mobilePhone", mobile);
            map.put("code", code);
            map.put("realName", name);
            map.put("idcardno", idcard);
            httpUtils.getRegistData(tag(REQ_REGIST), map, this);
        }
    }

    /**
     * Each request gets a fresh ReqTag holding only its id.
     */
    private ReqTag tag(int id) {
        ReqTag tag = new ReqTag();
        tag.setReqId(id);
        return tag;
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        if (tag.getReqId() == REQ_CODE) {
            showShortToast("验证码发送成功");
        }
        // The server's message is shown as it is.
        if (tag.getReqId() == REQ_REGIST) {
            // 激活成功，回到登录页
            showShortToast(bean.message);
            finish();
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views of a destroyed page; the null
        // check covers a destroy before initData ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public BasePresenter<CallBack> creatPresenter() {
        // No presenter; this page calls HttpUtils directly.
        return null;
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_activation_student;
    }
}
