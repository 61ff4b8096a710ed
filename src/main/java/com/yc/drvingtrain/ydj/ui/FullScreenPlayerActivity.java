/*
 * A landscape activity that only supplies its layout. All the base-class hooks are empty, and
 * careatView and creatPresenter return null, so the activity has neither a view callback nor a
 * presenter.
 */
package com.yc.drvingtrain.ydj.ui;

import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;

public class FullScreenPlayerActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.sample_video_land;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public Object careatView() {
        return null;
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }
}
