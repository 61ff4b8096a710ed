/*
 * Lets a logged-in user change their password. ButterKnife fills the annotated fields, and a click
 * on modify_btn runs onViewClicked. That method trims the three inputs and validates them in
 * checkData. Only if every check passes does it send the old password, the new password and the
 * stored phone number through ModifyPassWordPresenter.updatePost. A reply with request id 17 shows
 * the server message and closes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.login.ModifyPassWordPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.RegularUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassWordActivity extends BaseActivity<CallBack, ModifyPassWordPresenter> implements CallBack {

    @BindView(R.id.oldPass_et)
    EditText odlPass_et1;
    @BindView(R.id.newsPass_et)
    EditText newsPass_et1;
    @BindView(R.id.confirmPass_et)
    EditText confirmPass_et1;
    /**
     * Read from ReservoirUtils in initView. Its phone number goes into every update request.
     */
    private UserInfo userInfo;
    @BindView(R.id.modify_btn)
    Button modify_btn;
    @BindView(R.id.oldPass_ll)
    LinearLayout oldPass_ll;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        setBlueBarLayout();
        // Binding has to run before oldPass_ll is used on the lines below, because the annotated
        // fields stay null until it does.
        ButterKnife.bind(this);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setTitle("修改密码");
        oldPass_ll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public ModifyPassWordPresenter creatPresenter() {
        return new ModifyPassWordPresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only request id 17 is acted on. Replies with any other id leave the screen open.
        if (tag.getReqId() == 17) {
            ToastUtil.show(ModifyPassWordActivity.this, bean.message, 2);
            finish();

        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_modify_password;
    }


    @OnClick({R.id.modify_btn})
    public void onViewClicked() {
        // Trimming first means that leading or trailing spaces are neither checked nor sent. For
        // example, " abc123 " is validated as "abc123".
        String oldPass = odlPass_et1.getText().toString().trim();
        String newsPass = newsPass_et1.getText().toString().trim();
        String confirmPass = confirmPass_et1.getText().toString().trim();
        if (checkData(oldPass, newsPass, confirmPass)) {
            Map<String, String> map = new HashMap<>();
            // checkData has already made sure confirmPass equals newsPass, so sending either one
            // gives the same value.
            map.put("newsPwd", confirmPass);//确认后的密码
            map.put("oldPwd", oldPass);//旧密码
            map.put("mobilePhone", userInfo.getMobilephone());
            ((ModifyPassWordPresenter) getPresenter()).updatePost(map);
        }

    }

    /**
     * The checks run in order and stop at the first failure, which shows exactly one toast.
     * Lengths from 6 to 12 pass the bounds. For example, "abc12" (5 characters) fails the minimum,
     * and "abcd12345678x" (13 characters) fails the maximum, before RegularUtils.ispsd is reached.
     * Confirmation is checked only after the new password is valid. The check against the old
     * password comes last.
     */
    private boolean checkData(String oldPass, String newsPass, String confirmPass) {

        if (TextUtils.isEmpty(oldPass)) {
            showShortToast("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newsPass)) {

            showShortToast("新密码不能为空");
            return false;

        }
        //  密码过短

        if (newsPass.length() < 6) {

            showShortToast("密码长度不能少于6位");
            return false;

        }

        //  密码过长

        if (newsPass.length() > 12) {

            showShortToast("密码长度不能大于12位”");
            return false;

        }
        //  密码格式不正确

        if (!RegularUtils.ispsd(newsPass)) {

            showShortToast("密码格式不正确，请输入6~12位字母与数字混合密码");
            return false;

        }

        if (TextUtils.isEmpty(confirmPass)) {

            showShortToast("请再次输入密码");
            return false;

        }

        if (!confirmPass.equals(newsPass)) {

            showShortToast("两次输入的密码必须相同");
            return false;

        }

        if (confirmPass.equals(oldPass)) {

            showShortToast("新密码不能与旧密码相同");
            return false;

        }
        return true;

    }


}
