/*
 * Menu of five rows. Two open web documents through openWeb, two open local settings and list
 * pages, and the last opens the signed-file list with startUserActivity. All click listeners are
 * registered in initView, which leaves setListener empty.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.login.UserXieYiActivity;

/**
 * 隐私协议（我的 - 隐私协议）：用户服务协议、隐私政策两个网页，以及权限设置、第三方SDK目录、查看已签协议
 */
public class PrivacyXieYiActivity extends BaseActivity<CallBack, BasePresenter<CallBack>> {

    @Override
    public void initView() {
        setBlueBarLayout();
        setTitle("隐私协议");
        // Listeners are set here rather than in setListener; every id registered here must also
        // have a case in widgetClick.
        $findById(R.id.rl_user_xieyi).setOnClickListener(this);
        $findById(R.id.rl_privacy_policy).setOnClickListener(this);
        $findById(R.id.rl_permission_settings).setOnClickListener(this);
        $findById(R.id.rl_third_sdk).setOnClickListener(this);
        $findById(R.id.rl_sign_file).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_xieyi:
                openWeb("https://docs.example/doc/user-agreement", "用户服务协议");
                break;
            case R.id.rl_privacy_policy:
                openWeb("https://docs.example/doc/privacy-policy", "隐私政策");
                break;
            case R.id.rl_permission_settings:
                $startActivity(PermissionSettingsActivity.class);
                break;
            case R.id.rl_third_sdk:
                $startActivity(ThirdSDKListActivity.class);
                break;
            case R.id.rl_sign_file:
                // Unlike the other rows this one goes through startUserActivity, with no extras.
                startUserActivity(SignFileListActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * The address goes under the key URL, in upper case, and the page title under title.
     */
    private void openWeb(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putString("title", title);
        $startActivity(UserXieYiActivity.class, bundle);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public BasePresenter<CallBack> creatPresenter() {
        return null;
    }

    @Override
    public CallBack careatView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_privacy_xieyi;
    }
}
