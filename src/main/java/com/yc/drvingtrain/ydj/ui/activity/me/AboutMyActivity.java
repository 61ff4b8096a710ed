/*
 * Shows a static about page whose content comes entirely from the layout resource; initView only
 * styles the title bar and sets its text. No presenter or view callback is created, so both
 * factory methods return null and no requests are ever made.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;

/**
 * 关于我们
 */
public class AboutMyActivity extends BaseActivity {
    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public Object careatView() {
        return null;
    }

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("关于我们");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }
}
