/*
 * Runs the login screen: it checks the account name, the password and the agreement box, sends the
 * credentials to LoginPresenter, and handles the reply in success or fail through the CallBack it
 * implements. The user name is written to SpUtils on every edit, restored in onResume and removed
 * in onDestroy, while the password is cleared on every resume. login_cb only shows when the
 * password field has text, and it switches the field between masked and plain text. initView must
 * run before setListener, because setListener registers clicks on the views that initView looks
 * up. All clicks arrive in widgetClick.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.login.LoginBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.login.LoginPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;
import com.yc.drvingtrain.ydj.wedget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginAcivity extends BaseActivity<CallBack, LoginPresenter> implements CallBack {
	private TextView forgetPass_tv, activation_student,click_yzm,click_zh;
	private LinearLayout zhanghao_layout,yzm_layout;
	private ClearEditText loginUserName_et;
	private ChangEditPassText login_passwod_ett;
	private Button login_btn;
	/**
	 * Written only by loginPost, so it holds the password text from the last login attempt.
	 */
	private String pass;
	/**
	 * check_box is the agreement box that gates login, and login_cb is the show-password toggle.
	 */
	private CheckBox check_box, login_cb;
	private TextView	service_Protocol,privacy_Policy;
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the name that the text watcher stored, or empty when none is stored yet, for
        // example after returning from the forgot-password or activation screens.
        String UserName = (String) SpUtils.get(this, "UserName", "");
        loginUserName_et.setText(UserName);
        // Clearing the password fires the password watcher, which hides login_cb again. Unchecking
        // login_cb puts the field back into masked mode if it was showing plain text.
        login_passwod_ett.setText(null);
        login_cb.setChecked(false);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBar(this, viewbar, true);

        setLl_bar(View.VISIBLE);
        setLeft_tv_visiblity(View.GONE);
        setLeft_close_tv_visiblity(View.VISIBLE);
        setLeft_close_tv();
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        privacy_Policy = $findById(R.id.privacy_Policy);
        service_Protocol = $findById(R.id.service_Protocol);
        zhanghao_layout = $findById(R.id.zhanghao_layout);
        yzm_layout = $findById(R.id.yzm_layout);
        click_yzm = $findById(R.id.click_yzm);
        click_zh = $findById(R.id.click_zh);
        loginUserName_et = $findById(R.id.loginUserName_et);
        login_passwod_ett = $findById(R.id.login_passwod_ett);
        login_btn = $findById(R.id.login_btn);
        forgetPass_tv = $findById(R.id.forgetPass_tv);
        activation_student = $findById(R.id.activation_student);

        login_cb = $findById(R.id.cb_login);
        check_box = $findById(R.id.check_box);
        loginUserName_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the whole current text after each change, so the saved name always
                // matches the field. The setText in onResume also passes through here and writes
                // the same value back.
                SpUtils.put(LoginAcivity.this, "UserName", loginUserName_et.getText().toString());
            }
        });
        login_passwod_ett.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The visibility toggle only makes sense with something to reveal, so it is hidden
                // whenever the field is empty.
                if (TextUtils.isEmpty(login_passwod_ett.getText().toString())) {
                    login_cb.setVisibility(View.GONE);
                } else {
                    login_cb.setVisibility(View.VISIBLE);
                }
            }
        });
        login_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When checked, HideReturnsTransformationMethod shows the password as plain text.
                // When unchecked, PasswordTransformationMethod masks it again.
                if (b) {
                    login_passwod_ett.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    login_passwod_ett.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public LoginPresenter creatPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        privacy_Policy.setOnClickListener(this);
        service_Protocol.setOnClickListener(this);
        forgetPass_tv.setOnClickListener(this);

        login_btn.setOnClickListener(this);
        click_yzm.setOnClickListener(this);
        click_zh.setOnClickListener(this);
        activation_student.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void widgetClick(View v) {
        // Each branch compares against a different view, so at most one of these independent ifs
        // matches a given click.
        if (v == activation_student) {
            $startActivity(ActivationStudentActivity.class);
        }
        if (v == service_Protocol) {
            Bundle b1 = new Bundle();
            // UserXieYiActivity reads the "URL" and "title" extras to pick the page and its title
            // bar text.
            b1.putString("URL", "https://docs.qq.com/doc/DSklLekFhRW5MclJ6");
            b1.putString("title", "用户服务协议");
            $startActivity(UserXieYiActivity.class, b1);
        }
        if (v == privacy_Policy) {
            Bundle b2 = new Bundle();
            b2.putString("URL", "https://docs.qq.com/doc/DSmhvTEZuanN3V1ds");
            b2.putString("title", "隐私政策");
            $startActivity(UserXieYiActivity.class, b2);
        }
        if (v == forgetPass_tv) {
            $startActivity(ConfirmationActivity.class);
        }

        if (v == login_btn) {
            // Login is refused, with a toast, until the agreement box is ticked, so no request is
            // sent without it.
            if (!check_box.isChecked()) {
                ToastUtil.showShort(this, "请阅读和勾选同意用户服务协议和隐私政策");
                return;
            }
            loginPost();
        }
        if (v == click_yzm) {
            zhanghao_layout.setVisibility(View.GONE);
            yzm_layout.setVisibility(View.VISIBLE);
        }
        if (v == click_zh) {
            zhanghao_layout.setVisibility(View.VISIBLE);
            yzm_layout.setVisibility(View.GONE);
        }
    }

    private void loginPost() {
        String loginName = loginUserName_et.getText().toString();
        pass = login_passwod_ett.getText().toString();
        // The checks run in order: empty name, then the fixed-name check, then empty password. The
        // first one that fails shows a toast and returns, so the presenter only ever receives a
        // non-empty name and password.
        if (loginName.length() <= 0) {
            showLongToast("账号不能为空");
            return;
        }
        // Refuses this one fixed account name only while the stored "isZhuXiao" flag is 1. Any
        // other name, or a flag of 0 (the default when nothing is stored), passes on. The cast
        // assumes the flag was stored as an Integer.
        if (loginName.equals("13800000000") && (int) SpUtils.get(this, "isZhuXiao", 0) == 1) {
            showLongToast("该账号已注销");

            return;
        }
        if (pass.length() <= 0) {
            showLongToast("密码不能为空");
            return;
        }
        // The presenter receives the credentials under the keys "userName" and "passWord".
        Map<String, String> map = new HashMap<>();
        map.put("userName", loginName);
        map.put("passWord", pass);
        getPresenter().loginPost(map);
    }

    @Override

    public void success(ReqTag rT, BaseBean bb) {
        // 17: login request
        if (rT.getReqId() == 17) {
            // Request id 17 is answered with a LoginBean. Every read below uses data.get(0), so
            // the reply must hold at least one entry or the list access throws.
            LoginBean loginBean = (LoginBean) bb;

            String authorizationCode = loginBean.data.get(0).getAuthorizationCode();
            // A null code is stored as an empty string, so this write never puts null under
            // "AuthorizationCode".
            SpUtils.put(this, "AuthorizationCode", authorizationCode !=null?loginBean.data.get(0).getAuthorizationCode():"");
            UserInfo userInfo = (UserInfo) loginBean.getData().get(0);
            // Only a first-login value of exactly 1 completes the login. Any other value shows the
            // change-password dialog and leaves this screen open without storing userId or
            // isLogin.
            if (userInfo.getFirstLogin() != 1) {
                updatePasswordDialog();
            } else {
                ReservoirUtils.setUserInfo(loginBean.data.get(0));
                SpUtils.put(this, "userId", loginBean.data.get(0).getUserId());
                // WeleComeActivity reads isLogin equal to 1 and jssIcon on its next launch to
                // decide whether to show the platform icon before moving on.
                SpUtils.put(this, "isLogin", 1);
                SpUtils.put(this, "jssIcon", loginBean.data.get(0).getPlatformIcon()!=null?loginBean.data.get(0).getPlatformIcon():"");
                $startActivity(MainActivity.class);
                // Finishing removes the login screen, so Back from MainActivity does not return
                // here.
                finish();
            }
        }

    }

    /**
     * The negative button only closes the dialog and leaves the user on the login form. The
     * positive button opens ConfirmationActivity, the same screen as the forgot-password link.
     */
    private void updatePasswordDialog() {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(R.string.txt2);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                $startActivity(ConfirmationActivity.class);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void fail(ReqTag rT, String msg) {
        showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the saved name is dropped when this activity is destroyed, a new login screen
        // starts with an empty name field. The name only survives trips to other screens while
        // this instance lives.
        SpUtils.remove(this, "UserName");
    }
}
