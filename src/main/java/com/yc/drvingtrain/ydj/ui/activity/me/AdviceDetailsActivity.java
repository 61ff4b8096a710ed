/*
 * Shows one feedback entry and its reply: the id comes from the launching intent, initData asks
 * AdvicePrenster for the detail, and success fills the text views from the returned
 * FeedbackDetailBean. Pressing the back area of the title bar posts EvantAction.adviceList on
 * EventBus before closing, which makes AdviceListActivity reload its list.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackDetailBean;
import com.yc.drvingtrain.ydj.presenter.me.AdvicePrenster;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AdviceDetailsActivity extends BaseActivity<CallBack, AdvicePrenster> implements CallBack{
    @BindView(R.id.hf_time)
    TextView hf_time;
    @BindView(R.id.hf_content)
    TextView hf_content;
    @BindView(R.id.fk_time)
    TextView fk_time;
    @BindView(R.id.fk_content)
    TextView fk_content;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.hf_layout)
    LinearLayout hf_layout;
    /**
     * Entry id read from the intent extra "id"; it is 0 when the extra is absent, and it must be
     * set in initView before initData sends the request.
     */
    private int id;
    @Override
    public AdvicePrenster creatPresenter() {
        return new AdvicePrenster(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setBlueBarLayout();
        setTitle("反馈历史");
        id = getIntent().getIntExtra("id",0);
        // Both long text views scroll within themselves instead of growing the layout.
        fk_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        hf_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        left_back_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish so that the list screen, still registered on EventBus,
                // refreshes while this one closes.
                EventBus.getDefault().post(EvantAction.adviceList);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        getFeedbackDetail();
    }

    private void getFeedbackDetail(){
        Map<String,Object> map = new HashMap<>();
        // The id is sent as a string, so 12 becomes "12".
        map.put("id",id+"");
        getPresenter().getFeedbackDetail(map);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {
        // Only reply id 66 carries the detail; other replies are ignored.
        if (tag.getReqId() == 66) {
            FeedbackDetailBean feedbackBean = (FeedbackDetailBean) bean;
            if(feedbackBean != null){
                title.setText(feedbackBean.getData().getTitle());
                fk_content.setText(feedbackBean.getData().getContent());
                fk_time.setText(feedbackBean.getData().getDateTime());
                hf_content.setText(feedbackBean.getData().getReplyContent());
                hf_time.setText(feedbackBean.getData().getReplyDateTime());
                // The reply block is shown only when state is 1; for any other state the reply
                // fields are still filled, but the layout holding them is hidden.
                if(feedbackBean.getData().getState() == 1){
                    hf_layout.setVisibility(View.VISIBLE);
                }else{
                    hf_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void fail(ReqTag tag, String message) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_advice_details;
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
