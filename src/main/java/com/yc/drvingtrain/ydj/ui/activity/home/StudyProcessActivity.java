/*
 * Shows the study-process image. initData sends a processInformation request with no parameters,
 * and the reply, matched as request 36, supplies an image URL that Glide loads and sizes to the
 * screen width; failures show the message in a short toast.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.ProcessInformationBean;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.MultiUtils;

import java.util.HashMap;

public class StudyProcessActivity extends BaseActivity<CallBack, CommonPresenter> implements CallBack {

    private ImageView url_image;
    @Override
    public void initView() {
        ButterKnife.bind(this);
        showWhiteBarStyleLayout(this);
        setTitleBlack("学习流程");

        url_image = findViewById(R.id.url_image);
    }


    @Override
    protected void initData() {
        HashMap<String,Object> map= new HashMap<>();
        getPresenter().processInformation(map);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public CommonPresenter creatPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_study_process;
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        switch (reqTag.getReqId()){
            case 36:
                ProcessInformationBean informationBean = (ProcessInformationBean) baseBean;

                // Loading into a SimpleTarget, not straight into the view, gives access to the
                // decoded drawable so its size can drive the view's layout.
                Glide.with(StudyProcessActivity.this).load(informationBean.getData().getXxlc().getImagePath()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        url_image.setImageDrawable(resource);

                        // 按屏幕宽度等比缩放图片
                        float scale = ((float) MultiUtils.getScreenWidth(StudyProcessActivity.this)) / resource.getMinimumWidth();
                        int width = (int)(scale * resource.getMinimumWidth());
                        int height = (int)(scale * resource.getMinimumHeight());


                        ViewGroup.LayoutParams lp = url_image.getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        // Setting the params again applies the new size; the drawable was assigned
                        // before the resize.
                        url_image.setLayoutParams(lp);

                    }
                });
                break;
        }

    }

    @Override
    public void fail(ReqTag reqTag, String s) {
        showShortToast(s);
    }
}
