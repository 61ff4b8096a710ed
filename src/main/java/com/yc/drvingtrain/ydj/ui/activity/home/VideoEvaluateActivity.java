/*
 * Collects three star ratings and a text review for a video and submits them through the
 * presenter. initView reads the "videoId" and "subjectId" extras and the cached user. setListener
 * wires the submit text and one change listener per bar that stores each bar's score as an int,
 * and videoEvaluate builds the request from those scores. On a success with id 272 it shows the
 * server message, posts a sticky change_evaluate event and closes.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.EvaluatePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoEvaluateActivity extends BaseActivity<CallBack, EvaluatePresenter> implements CallBack {

    private String videoId;
    private RatingBar mRatingCarBar1;
    private RatingBar mRatingCarBar2;
    private RatingBar mRatingCarBar3;
    /**
     * Whole-star scores, 0 until the matching bar is moved; fractional ratings are truncated, so
     * 3.5 stores 3.
     */
    private int rating1;
    private int rating2;
    private int rating3;
    private EditText mInputEt;
    private UserInfo userInfo;
    private String subjectId;

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        videoId = getIntent().getExtras().getString("videoId");
        subjectId = getIntent().getExtras().getString("subjectId");
        mRatingCarBar1 = ((RatingBar) findViewById(R.id.ratingCarBar1));
        mRatingCarBar2 = ((RatingBar) findViewById(R.id.ratingCarBar2));
        mRatingCarBar3 = ((RatingBar) findViewById(R.id.ratingCarBar3));
        mInputEt = findViewById(R.id.input_et);
        setTitle("视频评价");
        setLeft_tv();
        setRight_tv111();

    }


    @Override
    protected void setRight_tv111() {
        super.setRight_tv111();
        // The right title text doubles as the submit button.
        right_tv1.setText("提交");
    }

    @Override
    public EvaluatePresenter creatPresenter() {
        return new EvaluatePresenter(this);
    }

    @Override
    protected void setListener() {
        right_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoEvaluate();
            }
        });

        getRatingNum(mRatingCarBar1);
        getRatingNum(mRatingCarBar2);
        getRatingNum(mRatingCarBar3);
    }

    /**
     * The same listener shape is attached to each bar, and the identity check routes the new value
     * to that bar's own field.
     */
    private void getRatingNum(RatingBar mRatingBar) {
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // each bar only updates its own score
                if (ratingBar == mRatingCarBar1) {
                    rating1 = (int) ratingBar.getRating();
                } else if (ratingBar == mRatingCarBar2) {
                    rating2 = (int) ratingBar.getRating();
                } else if (ratingBar == mRatingCarBar3) {
                    rating3 = (int) ratingBar.getRating();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void fail(ReqTag reqTag, String msg) {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        //视频评价
        if (reqTag.getReqId() == 272) {
            ToastUtil.showLong(VideoEvaluateActivity.this, baseBean.message);
            // Posted sticky so a subscriber registered later still receives the change notice.
            EventBus.getDefault().postSticky(EvantAction.change_evaluate);
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_evaluate;
    }


    //视频评价
    private void videoEvaluate() {
        String userId = userInfo.getUserId() + "";
        String content = mInputEt.getText().toString().trim();
        // Blank or whitespace-only text stops submission with a toast; ratings are not required.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong(VideoEvaluateActivity.this, "评价内容不可为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Integer average truncates: ratings 5, 4 and 4 sum to 13 and give overall 4, and
        // untouched bars count as 0.
        int overall = (int) ((rating1 + rating2 + rating3) / 3);
        map.put("userId", userId);
        map.put("videoId", videoId);
        // Unlike userId, overall goes into the map as an Integer rather than a string.
        map.put("overall", overall);
        map.put("subjectId", subjectId);
        map.put("content", content);
        getPresenter().videoEvaluate(map);
    }
}
