/*
 * Collects a feedback entry (a title, a longer content text and a phone number), validates it on
 * submit and hands it to AdvicePrenster. The result comes back through success or fail on this
 * activity, which acts as its own CallBack. The text on the right of the title bar opens
 * AdviceListActivity to show earlier entries. ButterKnife binding in initView must happen before
 * setListener uses submit_btn.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.presenter.me.AdvicePrenster;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.RegularUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AdviceActivity extends BaseActivity<CallBack, AdvicePrenster> implements CallBack{
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_advice)
    EditText mEtAdvice;

    @Override
    public void initView() {
        // Binds the @BindView fields; the rest of initView and setListener rely on them being
        // non-null.
        ButterKnife.bind(this);
        setBlueBarLayout();
        setTitle("问题反馈");
        // Lets the multi-line content box scroll its text inside the view.
        mEtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        right_tv1.setText("历史");
        right_tv1.setTextColor(Color.parseColor("#FFFFFF"));
        /*历史*/
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $startActivity(AdviceListActivity.class);
            }
        });
    }

    @Override
    public AdvicePrenster creatPresenter() {
        return new AdvicePrenster(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Checks run in order and stop at the first failure, showing one toast: the title must be
        // non-empty and at most 200 characters, the content 15 to 150 characters after trimming,
        // and the contact must be non-empty and pass RegularUtils.isTelPhoneNumber.
        if (v == submit_btn) {
            String title = mEtAdvice.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showLong(AdviceActivity.this,"请填写建议或咨询");
                return;
            }
            if (title.length() > 200) {
                ToastUtil.showLong(AdviceActivity.this,"填写的标题不能大于200个字");
                return;
            }

            // Length is measured on the trimmed text, so 20 spaces plus 10 letters count as 10
            // characters and are rejected.
            int content_number = mEtContent.getText().toString().trim().length();
            if (content_number < 15) {
                ToastUtil.showLong(AdviceActivity.this,"填写的内容不能少于15个字");
                return;
            } else if (content_number > 150) {
                ToastUtil.showLong(AdviceActivity.this,"填写的内容不能大于150个字");
                return;
            }
            String contact = mEtMobile.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                ToastUtil.showLong(AdviceActivity.this,"联系方式不能为空");
                return;
            }
            if (!RegularUtils.isTelPhoneNumber(contact)) {
                showShortToast("手机号码有误");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("title", title);
            // The content is sent untrimmed, even though its length was checked on the trimmed
            // text.
            map.put("content", mEtContent.getText().toString());
            map.put("contact", contact);
            getPresenter().addFeedBack(map);

        }
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only reply id 64 is handled, and a toast with the server message appears only when
        // errorcode is 0; any other code shows nothing.
        if (tag.getReqId() == 64) {//提交建议
            if (bean.errorcode == 0) {
                ToastUtil.showLong(AdviceActivity.this,bean.message);
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {
        // Any failure, whatever the request, is shown as a long toast.
        ToastUtil.showLong(AdviceActivity.this,message);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_advice;
    }

    @Override
    public CallBack careatView() {
        return this;
    }
}
