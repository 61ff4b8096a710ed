/*
 * Forgot-password screen: the user enters a phone number, requests an SMS code, then sets and
 * confirms a new password. Requesting a code checks the number, asks the presenter to send it and
 * starts a 60-second countdown that blocks new requests until it ends. The code string returned in
 * the SMS reply is kept in codeSb. The confirm button compares the typed code with codeSb,
 * validates the password pair, then sends phone, code and new password through the presenter.
 * Replies come back through success, chosen by request id, and a reset reply shows its message and
 * closes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.login.CodeBean;
import com.yc.drvingtrain.ydj.mode.bean.login.ResetPassWordBean;
import com.yc.drvingtrain.ydj.presenter.login.ConfirmationPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.RegularUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;
import com.yc.drvingtrain.ydj.wedget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/*
 *     忘记密码验证码界面
 */
public class ConfirmationActivity extends BaseActivity<CallBack, ConfirmationPresenter> implements CallBack {

    private ClearEditText phone_et;
    private EditText register_Code_et;
    private ChangEditPassText register_passwod_ett,confirmPass_et;
    private Button regist_btn;
    private TextView yanzhengCode_tv;
    private CheckBox cb_register_1,cb_register_2;
    private CountDownTimer timer;
    /**
     * Holds the code from the latest SMS reply. It stays null until a reply arrives, so any code
     * typed before then fails the equals check in postRegist. It is set to empty when the reply
     * has no bean.
     */
    private String codeSb;

    @Override
    public void initView() {
        setWhiteBarVisible2();
        StatusBarUtil.setFullScreenWhiteLayout(viewbar,this);
        phone_et = $findById(R.id.registUserName_et);
        register_Code_et = $findById(R.id.register_Code_ett);
        register_passwod_ett = $findById(R.id.register_passwod_ett);
        confirmPass_et = $findById(R.id.confirmPass_et);
        regist_btn = $findById(R.id.regist_btn);
        yanzhengCode_tv = $findById(R.id.yanzhengCode_tv);
        cb_register_1 =$findById(R.id.cb_register_1);
        cb_register_2 =$findById(R.id.cb_register_2);

        // Each password field shows its visibility checkbox only while it has text. The same
        // pattern repeats for the confirm field below.
        register_passwod_ett.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(register_passwod_ett.getText().toString())) {
                    cb_register_1.setVisibility(View.GONE);
                }else{
                    cb_register_1.setVisibility(View.VISIBLE);
                }

            }
        });
        cb_register_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean result) {
                // A checked box shows the password as plain text and an unchecked box masks it.
                // Only the display changes, not the entered text.
                if (result) {
                    register_passwod_ett.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示密码
                } else {
                    register_passwod_ett.setTransformationMethod(PasswordTransformationMethod.getInstance());  //不显示密码
                }
            }
        });
        confirmPass_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(confirmPass_et.getText().toString())) {
                    cb_register_2.setVisibility(View.GONE);
                }else{
                    cb_register_2.setVisibility(View.VISIBLE);
                }

            }
        });
        cb_register_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean result) {
                if (result) {
                    confirmPass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示密码
                } else {
                    confirmPass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());  //不显示密码
                }
            }
        });

    }


    @Override
    protected void initData() {
        // Counts down 60 s in 1 s steps. The timer is created here and started in widgetClick, so
        // a click on the code link relies on initData having run.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are cut down to whole seconds. For example, 59400 ms
                // shows 59秒.
                yanzhengCode_tv.setText(millisUntilFinished / 1000 + "秒");
                // The listener is removed on every tick, so the link cannot be pressed again while
                // the countdown runs. onFinish reattaches the activity as the listener.
                yanzhengCode_tv.setOnClickListener(null);
            }

            @Override
            public void onFinish() {
                yanzhengCode_tv.setText("重新获取");
                yanzhengCode_tv.setOnClickListener(ConfirmationActivity.this);
            }
        };

    }

    @Override
    public ConfirmationPresenter creatPresenter() {
        return new ConfirmationPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_confirmation;
    }


    @Override
    protected void setListener() {
        regist_btn.setOnClickListener(this);
        yanzhengCode_tv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // setListener registers both views with the activity as listener, so clicks reach this
        // method and are told apart by comparing the view itself.
        if (v == yanzhengCode_tv) {
            String mobile = phone_et.getText().toString();
            if (validateString(mobile)) {
                showShortToast("手机号码不能为空");
                return;
            }
            if (!RegularUtils.isTelPhoneNumber(mobile)) {
                showShortToast("手机号码有误");
                return;
            }
            getSmsCode(mobile);
            // The countdown starts as soon as the request is handed to the presenter, before any
            // reply. A send that fails still locks the link for the full minute.
            timer.start();
        }
        if (v == regist_btn) {
            postRegist();

        }
    }


    /**
     * 获取验证码
     */
    private void getSmsCode(String mobile) {
        // The request body holds only the phone number, under the key mobilephone.
        Map<String, String> map = new HashMap<>();
        map.put("mobilephone", mobile);//手机号码
        getPresenter().getSmsCode(map);
    }

    /**
     * 忘记密码 确认修改
     */
    private void postRegist() {
        // Checks run in order and stop at the first failure with a toast, so each press shows at
        // most one message.
        String registphone = phone_et.getText().toString();
        String registpcode = register_Code_et.getText().toString();
        String registpws = register_passwod_ett.getText().toString();
        String confirmPass = confirmPass_et.getText().toString();
        if (validateString(registphone)) {
            showShortToast("手机号不能为空");
            return;
        }
        if (!RegularUtils.isTelPhoneNumber(registphone)) {
            showLongToast("手机号码有误");
            return;
        }

        if (validateString(registpcode)) {
            showShortToast("验证码不能为空");
            return;
        }
        // The typed code is compared here with the code from the SMS reply. It must match exactly,
        // including case and any spaces.
        if(!registpcode.equals(codeSb)){
            showShortToast("请填写正确的验证码");
            return;
        }

        if (validateString(registpws)) {
            showShortToast("密码不能为空");
            return;
        }

        // Length is bounded to 6–12 characters before the format check, so ispsd is reached only
        // for lengths in that range.
        if (registpws.length() < 6) {
            showShortToast("密码长度不能少于6位");
            return;
        }

        if (registpws.length() > 12) {
            showShortToast("密码长度不能大于12位”");
            return;
        }

        if (!RegularUtils.ispsd(registpws)) {
            showShortToast("密码格式不正确，请输入6~12位字母与数字混合密码");
            return;
        }

        if (validateString(confirmPass)) {
            showShortToast("确认密码不能为空");
            return;
        }

        if (registpws.length() < 6) {
            showShortToast("密码长度不能少于6位");
            return;
        }

        if (registpws.length() > 12) {
            showShortToast("密码长度不能大于12位”");
            return;
        }

        if (!RegularUtils.ispsd(registpws)) {
            showShortToast("密码至少有一位字母或数字");
            return;
        }

        // The password that passed the checks above must equal the confirmation text character for
        // character.
        if(!registpws.equals(confirmPass)){
            showShortToast("两次输入密码不一致");
            return;
        }

        // Map values are typed Object here, unlike the String map used for the SMS request. The
        // keys are sent as written.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", registphone);
        map.put("code", registpcode);
        map.put("newsPwd", registpws);
        getPresenter().confirmPassword(map);
    }

    /**
     * Returns true for empty text, so callers read true as missing input.
     */
    private boolean validateString(String text) {
        if (text.length() <= 0)
            return true;
        return false;
    }


    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Request id 32 carries the reset reply. Its message is shown and the activity finishes.
        if (tag.getReqId() == 32) {
            ResetPassWordBean resetBean = (ResetPassWordBean) bean;
            ToastUtil.show(ConfirmationActivity.this, resetBean.message, 2);
            finish();
        }
        // Id 19 is the SMS code reply. A null bean clears the stored code, so a code from an
        // earlier reply can no longer pass the check in postRegist.
        if (tag.getReqId() == 19) {
            if(bean==null){
                codeSb="";
                showShortToast("验证码发送失败");
            }else{
                CodeBean codeBean = (CodeBean) bean;
                codeSb=codeBean.data;
                showShortToast("验证码发送成功");
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String error) {
        // Any failed request only shows the error text, and the countdown keeps running.
        showShortToast(error);
    }

    @Override
    public CallBack careatView() {
        return this;
    }
}
