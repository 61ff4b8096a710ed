/*
 * Lets a logged-in user swap the mobile number bound to their account. Tapping the code label
 * checks the new number typed into pass_et, asks the presenter for an SMS code and starts a
 * 60-second countdown. The presenter's success callback keeps the code returned by the server in
 * codeSb. Tapping regist_btn checks the old number in phone_et against the cached UserInfo, then
 * checks the new number and compares the typed code with codeSb. It then sends an update built
 * from the profile fields passed in the intent extras. When the update reply arrives, the cached
 * UserInfo gets the new number and the page closes.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.login.CodeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.UpdateInfo_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.RegularUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.wedget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 换绑手机号页面
 */
public class BindMobileActivity extends BaseActivity<CallBack, UpdateInfo_Presenter> implements CallBack {

    private ClearEditText phone_et;
    private EditText register_Code_et;
    private Button regist_btn;
    /**
     * Code returned by the server for the last SMS request. It is null until a reply arrives and
     * empty after a failed send. An empty typed code is rejected before the comparison, so neither
     * state can ever match.
     */
    private String codeSb;
    private UserInfo userInfo;
    private TextView yanzhengCode_tv;
    private CountDownTimer timer;
    private boolean isFinish = false;
    private EditText pass_et;


    @Override
    protected void initData() {
        //timer设置成60秒
        timer=new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                yanzhengCode_tv.setText(millisUntilFinished/ 1000 + "秒");
                // Clearing the listener on every tick keeps the label untappable until onFinish
                // restores this activity as its listener.
                yanzhengCode_tv.setOnClickListener(null);
            }

            @Override
            public void onFinish() {
                isFinish = true;
                yanzhengCode_tv.setText("重新获取");
                yanzhengCode_tv.setOnClickListener(BindMobileActivity.this);
            }
        };
    }
    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("绑定");
        // The cached user supplies the currently bound number and the user id read later by
        // postRegist, updataInfo and success.
        userInfo = ReservoirUtils.getUserInfo();
        phone_et = $findById(R.id.registUserName_et);
        register_Code_et = $findById(R.id.register_Code_ett);
        pass_et = $findById(R.id.register_passwod_ett);
        regist_btn = $findById(R.id.regist_btn);
        yanzhengCode_tv = $findById(R.id.yanzhengCode_tv);
    }

    @Override
    public UpdateInfo_Presenter creatPresenter() {
        return new UpdateInfo_Presenter(this);
    }

    @Override
    protected void setListener() {
        regist_btn.setOnClickListener(this);
        yanzhengCode_tv.setOnClickListener(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void widgetClick(View v) {
        if (v == regist_btn) {
            postRegist();
        }

        if (v == yanzhengCode_tv){
            // The new number is read from pass_et, while phone_et holds the old number.
            String mobilePhone = pass_et.getText().toString();
            if (validateString(mobilePhone)) {
                showShortToast("手机号码不能为空");
                return;
            }
            if (!RegularUtils.isTelPhoneNumber(mobilePhone)) {
                showShortToast("手机号码有误");
                return;
            }
            // A code is refused for a number equal to the old one. postRegist checks this again at
            // submit time.
            if (mobilePhone.equals(phone_et.getText().toString())){
                showLongToast("换绑的新手机号不能与旧手号相同");
                return;
            }

            getSmsCode(mobilePhone);

            // The countdown starts as soon as the request is handed to the presenter, without
            // waiting for its result.
            timer.start();
        }
    }


    //获取验证码
    private void getSmsCode(String mobilePhone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobilephone", mobilePhone);
        getPresenter().getSmsCode(map);
    }
    //校验输入后提交换绑
    private void postRegist() {
        // The checks run in a fixed order and stop at the first failure with a toast. The old
        // number must be present, well formed and equal to the cached bound number. The new number
        // must be present, well formed and different. The code must be present and equal to
        // codeSb.
        String oldMobilePhone = phone_et.getText().toString();
        String code = register_Code_et.getText().toString();
        String mobilePhone = pass_et.getText().toString();
        String userMobile = userInfo.getMobilephone();

        if (validateString(oldMobilePhone)) {
            showShortToast("手机号不能为空");
            return;
        }
        if (!RegularUtils.isTelPhoneNumber(oldMobilePhone)) {
            showLongToast("手机号码有误");
            return;
        }
        if (!oldMobilePhone.equals(userMobile)){
            showLongToast("旧的手机号输入不正确，请重新输入");
            return;
        }


        if (validateString(mobilePhone)) {
            showShortToast("手机号不能为空");
            return;
        }
        if (!RegularUtils.isTelPhoneNumber(mobilePhone)) {
            showLongToast("手机号码有误");
            return;
        }
        if (oldMobilePhone.equals(mobilePhone)){
            showLongToast("换绑的新手机号不能与旧手号相同");
            return;
        }

        if (validateString(code)) {
            showShortToast("验证码不能为空");
            return;
        }
        if (!code.equals(codeSb)) {
            showShortToast("请填写正确的验证码");
            return;
        }

        updataInfo(mobilePhone);
    }

    private void updataInfo(String mobilePhone) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a String by concatenation, for example 25 becomes "25".
        map.put("userId", "" + userInfo.getUserId());
        // The launching screen must put the name, sex and driverTypeName extras, because
        // getExtras() and sex are dereferenced without checks.
        String name = getIntent().getExtras().getString("name");
        String sex = getIntent().getExtras().getString("sex");
        String driverTypeName = getIntent().getExtras().getString("driverTypeName");

        map.put("name", name);
        map.put("mobilePhone", mobilePhone);
        // Sex is sent as a code: "男" becomes "0" and any other value becomes "1".
        map.put("sex", sex.equals("男")?"0":"1");
        map.put("driverTypeName", driverTypeName);

        getPresenter().updataInfo(map);
    }

    /**
     * Returns true for empty input, so callers read true as "missing".
     */
    private boolean validateString(String input) {
        if (input.length() <= 0) {
            return true;
        }
        return false;
    }
    //验证成功后，改userinfo的内容
    @Override
    public void success(ReqTag tag, BaseBean bean) {
        if (tag.getReqId() == 39) {
            ToastUtil.showLong(this,"换绑成功");
            // The new number is read from pass_et again when the reply arrives, and that text is
            // what gets cached.
            userInfo.setMobilephone(pass_et.getText().toString());
            ReservoirUtils.setUserInfo(userInfo);
            // Stores the user id in shared preferences under "userId" next to the re-cached user.
            SpUtils.put(this, "userId", userInfo.getUserId());
            finish();
        }
        if (tag.getReqId() == 19) {
            //验证码发送结果--获取服务端返回的验证码
            if (bean == null) {
                codeSb = "";
                showShortToast("验证码发送失败");
                return;
            }
            // The reply is cast to CodeBean, and its data becomes the code postRegist expects.
            codeSb = ((CodeBean) bean).data;
            showShortToast("验证码发送成功");
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {

    }

    @Override
    public CallBack careatView() {
        return this;
    }
}
