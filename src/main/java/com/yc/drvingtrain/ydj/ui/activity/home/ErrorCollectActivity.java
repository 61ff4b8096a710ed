/*
 * Shows the user's wrong-question and collected-question counts and opens the matching list. The
 * counts are fetched in onStart each time the screen becomes visible and on an errorCollect
 * EventBus event; request id 22 fills the two text views. When the cached user has id 0, the event
 * path first fetches the profile (request id 80), stores it, and then fetches the counts. The
 * activity is registered with EventBus from onCreate to onDestroy.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.CollectErrorNumBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.ErrorPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.exam.CollectActivity;
import com.yc.drvingtrain.ydj.ui.activity.exam.ErrorActivity;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.UtilsTools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 错题收藏
 */

public class ErrorCollectActivity extends BaseActivity<CallBack, ErrorPresenter> implements CallBack {

    @BindView(R.id.error_num)
    TextView error_num;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.collect_num)
    TextView collect_num;
    @BindView(R.id.collect_layout)
    LinearLayout collect_layout;
    private String cityAreaCode;
    /**
     * type and cityAreaCode come from the launch intent and are forwarded unchanged to the list
     * screens; carType is empty until initView sets it.
     */
    private String type, carType = "";
    private UserInfo userInfo;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        carType = UtilsTools.getCarType(ErrorCollectActivity.this);
        userInfo = ReservoirUtils.getUserInfo();
        this.isUserLogin(userInfo);
        cityAreaCode = this.getIntent().getStringExtra("cityAreaCode");
        type = this.getIntent().getStringExtra("type");

        showWhiteBarStyleLayout4(this);
        setTitleBlack("错题·收藏");
        // The title-bar back button always posts home_fragment before closing.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("home_fragment");
                ErrorCollectActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so changeData receives events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from ErrorActivity or CollectActivity refreshes both
        // counts.
        getQuestionsErrors();
    }

    private void getQuestionsErrors() {
        // User info is read again on each call so that a profile saved by the id-80 response is
        // used; userId is sent as text, so 42 becomes "42".
        userInfo = ReservoirUtils.getUserInfo();
        int id = userInfo.getUserId();
        Map map = new HashMap<>();
        map.put("userId", "" + id);
        map.put("subjectId", type);
        map.put("driverType", carType);
        getPresenter().getQuestionsErrors(map);
    }

    @Override
    public ErrorPresenter creatPresenter() {
        return new ErrorPresenter(this);
    }

    @Override
    protected void setListener() {
        error_layout.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Both rows pass the same type and cityAreaCode; a null type is sent as the text 'null'
        // because of the string concatenation.
        switch (v.getId()) {
            case R.id.error_layout:
                Bundle bundle = new Bundle();
                bundle.putString("type", "" + type);
                bundle.putString("cityAreaCode", cityAreaCode);
                startUserActivity(ErrorActivity.class, bundle);
                break;
            case R.id.collect_layout:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "" + type);
                bundle2.putString("cityAreaCode", cityAreaCode);
                startUserActivity(CollectActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        if (reqTag.getReqId() == 22) {
            CollectErrorNumBean errorBean = (CollectErrorNumBean) baseBean;
            // Counts are shown only when the bean and its data are present; otherwise the previous
            // text stays.
            if (errorBean != null && errorBean.getData() != null) {
                error_num.setText("" + errorBean.getData().getWrongQuestion());
                collect_num.setText("" + errorBean.getData().getCollectionTopic());
            }

        }
        if (reqTag.getReqId() == 80) {
            MeFragmentBean meFragmentBean = (MeFragmentBean) baseBean;
            // Saves the fetched profile to the cache and preferences, then requests the counts
            // with it.
            ReservoirUtils.setUserInfo(meFragmentBean.data);
            SpUtils.put(this, "userId", meFragmentBean.getData().getUserId());
            SpUtils.put(this, "studentPic", meFragmentBean.getData().getStudentPic());
            getQuestionsErrors();
        }
    }

    private void getMeData(int userId) {
        Map map = new HashMap<>();
        map.put("userId", userId + "");
        getPresenter().getMeData(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String code) {
        // Only the errorCollect action is acted on; any other string posted on the bus is ignored.
        if (code.equals(EvantAction.errorCollect)) {
            userInfo = ReservoirUtils.getUserInfo();
            this.isUserLogin(userInfo);
            // A cached user id of 0 triggers a profile fetch using the userId saved in
            // preferences, which defaults to 0; the counts follow when request id 80 succeeds.
            if (userInfo.getUserId() == 0) {
                int userId = (int) SpUtils.get(ErrorCollectActivity.this, "userId", 0);
                getMeData(userId);
            } else {
                getQuestionsErrors();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void fail(ReqTag reqTag, String error) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_collect;
    }
}
