/*
 * Shows a permission settings screen made of seven rows. Each row registers the activity as its
 * click listener. In widgetClick, all seven row ids lead to a single call:
 * EasyPermissionHelper.goToAppSettings with 2048. A MyFragment_Presenter is created, but no
 * request is made, and the success, fail, onCreate, onResume and onDestroy overrides add no
 * behaviour.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.presenter.me.MyFragment_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.zyq.easypermission.EasyPermissionHelper;

public class PermissionSettingsActivity extends BaseActivity<CallBack, MyFragment_Presenter> implements CallBack {
    private RelativeLayout rl_permisson_setting1;
    private RelativeLayout rl_permisson_setting2;
    private RelativeLayout rl_permisson_setting3;
    private RelativeLayout rl_permisson_setting4;
    private RelativeLayout rl_permisson_setting5;
    private RelativeLayout rl_permisson_setting6;
    private RelativeLayout rl_permisson_setting7;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("权限设置");
        // All seven rows must exist in activity_permisson_settings, or the setOnClickListener
        // calls below would be made on null.
        rl_permisson_setting1 = $findById(R.id.rl_permisson_setting1);
        rl_permisson_setting2 = $findById(R.id.rl_permisson_setting2);
        rl_permisson_setting3 = $findById(R.id.rl_permisson_setting3);
        rl_permisson_setting4 = $findById(R.id.rl_permisson_setting4);
        rl_permisson_setting5 = $findById(R.id.rl_permisson_setting5);
        rl_permisson_setting6 = $findById(R.id.rl_permisson_setting6);
        rl_permisson_setting7 = $findById(R.id.rl_permisson_setting7);

        // Passing the activity as the listener means the activity itself handles clicks on all
        // seven rows.
        rl_permisson_setting1.setOnClickListener(this);
        rl_permisson_setting2.setOnClickListener(this);
        rl_permisson_setting3.setOnClickListener(this);
        rl_permisson_setting4.setOnClickListener(this);
        rl_permisson_setting5.setOnClickListener(this);
        rl_permisson_setting6.setOnClickListener(this);
        rl_permisson_setting7.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {
        // The seven row cases fall through to one shared branch, so which row was tapped makes no
        // difference. Clicks on any other view hit default and do nothing.
        switch (v.getId()) {
            case R.id.rl_permisson_setting1:
            case R.id.rl_permisson_setting2:
            case R.id.rl_permisson_setting3:
            case R.id.rl_permisson_setting4:
            case R.id.rl_permisson_setting5:
            case R.id.rl_permisson_setting6:
            case R.id.rl_permisson_setting7:
                // Hands off to EasyPermissionHelper's goToAppSettings, passing 2048 as its
                // argument.
                EasyPermissionHelper.getInstance().goToAppSettings(2048);
                break;
            default:
                break;
        }

    }

    /**
     * The presenter gets this activity as its view, matching careatView below.
     */
    @Override
    public MyFragment_Presenter creatPresenter() {
        return new MyFragment_Presenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag tag, BaseBean bean) {

    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }


    @Override
    public int getLayout() {
        return R.layout.activity_permisson_settings;
    }

    //返回到界面后
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
