/*
 * The main screen hosts three tab fragments under a bottom navigation bar and acts as its own
 * presenter callback for app-update checks. initView builds the fragment list and then wires the
 * bar, and each selection shows one fragment by hiding the previous one. An update request goes
 * out on every resume and every tab selection, and a response tagged 16 is handed to the update
 * manager. String events from EventBus and any received broadcast drive the bar programmatically,
 * which re-runs the same selection listener. The static applicationCallBack must be set before
 * creation, because onCreate calls it unconditionally.
 */
package com.yc.drvingtrain.ydj.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.ApplicationCallBack;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.fragment.FindFragment;
import com.yc.drvingtrain.ydj.ui.fragment.HomeFragment;
import com.yc.drvingtrain.ydj.ui.fragment.MyFragment;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.BottomNavigationViewHelper;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.SignCheck;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.version.UpdateAppVersionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<CallBack,CommonPresenter> implements CallBack {

    /**
     * The list order is the tab order: 0 is home, 1 is find and 2 is my. switchFragment indexes
     * into it.
     */
    private ArrayList<BaseFragment> mFragments;
    /**
     * Starts at 0, so the first switch hides and then shows the same home fragment, leaving it
     * visible.
     */
    private int mLastFgIndex;
    private BottomNavigationView bottomNavigationBar;
    private UpdateApp updateApp;

    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private MyFragment myFragment;

    public static ApplicationCallBack applicationCallBack;
    public static double latitude = 0;
    public static double longitude = 0;

    public static void setOnApplicationListener(ApplicationCallBack callBack){
        applicationCallBack = callBack;
    }

    /**
     * Set to 1 or 4 by the study events in changeData, just before the second tab is selected.
     */
    public int mKemuType = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so AppManager is asked to
        // finish the other activities and return to this one.
        if (savedInstanceState != null){
            AppManager.finishAllToMainActivity(MainActivity.this);
        }
        applicationCallBack.agreeSuccess();
        // Registration here is paired with unregister in onDestroy, so changeData receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        singCheck();
    }

    /**
     * 签名验证
     */
    private void singCheck() {
        // The expected signing fingerprint is passed to SignCheck, and a mismatch only shows its
        // error tips; the activity keeps running.
        String release_sign = "77:AE:7B:F6:DD:D1:EE:E2:F7:BE:18:52:25:4B:2C:FD:A0:54:F5:60";
        SignCheck signCheck = new SignCheck(this,release_sign);
        if(!signCheck.check())
            signCheck.showCheckErrorTips();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        bottomNavigationBar =  findViewById(R.id.bottom_navigation_view);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);//顶部和底部间距
        StatusBarUtil.setTranslucentStatus(this);//将状态栏颜色改为透明

        // The fragment list must exist before initNavigation, because its switchFragment(0) reads
        // mFragments.
        initNavigationData();
        initNavigation();
        setLeft_tv();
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
    public void widgetClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        appUpdateVersion();
    }

    @Override
    protected void setLeft_tv() {
        super.setLeft_tv();
        // INVISIBLE hides the left title element but keeps its space in the bar layout.
        baseleft_tv_layout.setVisibility(View.INVISIBLE);
        initRightIcon();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the app exits only through the dialog's positive
        // button.
        logoutDialog();
    }


    private void logoutDialog(){
        AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
        builder.setTitle(R.string.menu_exit_app);
        builder.setMessage(R.string.logout_tint4);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();

                AppManager.ExitApp(MainActivity.this);
            }
        });
        builder.create().show();
    }

    private void initNavigationData() {
        mFragments = new ArrayList<>();
        homeFragment = HomeFragment.getInstance(null,null);
        findFragment = FindFragment.getInstance(null,null);
        myFragment = MyFragment.getInstance(null,null);
        mFragments.add(homeFragment);
        mFragments.add(findFragment);
        mFragments.add(myFragment);
    }

    /**
     * Delegates to the home fragment, so it must not be called before initView has built the
     * fragments.
     */
    public void updateMonikaoshiProgressNum(){
        homeFragment.setMonikaoshiProgressNum();
    }

    /**
     * 初始化底部导航栏+配置
     */
    private void initNavigation() {
        EventBus.getDefault().post("home_fragment");
        setLl_bar(View.GONE);
        switchFragment(0);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationBar);
        bottomNavigationBar.getMenu().getItem(1).getItemId();
        bottomNavigationBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab change, including one triggered by setSelectedItemId in changeData or
                // MyReciver, sends a fresh update request and reapplies the status-bar settings.
                appUpdateVersion();
                StatusBarUtil.setRootViewFitsSystemWindows(MainActivity.this, false);//顶部和底部间距
                StatusBarUtil.setTranslucentStatus(MainActivity.this);//将状态栏颜色改为透明

                switch (item.getItemId()) {
                    //首页
                    case R.id.tab_first_pager:
                        EventBus.getDefault().post("home_fragment");
                        setLl_bar(View.GONE);
                        switchFragment(0);
                        break;
                    case R.id.tab_navigation:
                        EventBus.getDefault().post("find_fragment");
                        setLl_bar(View.GONE);
                        switchFragment(1);
                        break;
                    case R.id.tab_project:
                        EventBus.getDefault().post("change_data_me");
                        setLl_bar(View.GONE);
                        switchFragment(2);
                        break;
                }
                return true;
            }
        });
    }


    @Override
    public void success(ReqTag tag, BaseBean baseBean) {
        // Only request id 16 is handled; every other tag is ignored, as is every failure in
        // fail().
        if (tag.getReqId() == 16){
            updateApp = (UpdateApp) baseBean;
            UpdateAppVersionManager.getInstance().checkAppUpdate(mContext, false, updateApp, new UpdateAppVersionManager.OnCheckFinished() {
                @Override
                public void onNeedToUpdate() {
                }
            });
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {
    }

    private void appUpdateVersion() {
        Map<String,Object> map = new HashMap<>();
        // The value is the same string as BuildConfig.APPLICATION_ID.
        map.put("packageName","com.yc.drvingtrain.ydj.sjz");
        getPresenter().appUpdateVersion(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据事件切换底部导航选中项
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String message) {
        // The checks are independent ifs, and setSelectedItemId invokes the selection listener, so
        // a match switches the fragment exactly as a tap would. Strings that match no constant
        // change nothing.
        if (message.equals(EvantAction.userBind)){
            bottomNavigationBar.setSelectedItemId(bottomNavigationBar.getMenu().getItem(0).getItemId());
        }
        if (message.equals(EvantAction.userBindFinish)){
            bottomNavigationBar.setSelectedItemId(bottomNavigationBar.getMenu().getItem(2).getItemId());
        }
        if (message.equals(EvantAction.study1)){
            mKemuType = 1;
            bottomNavigationBar.setSelectedItemId(bottomNavigationBar.getMenu().getItem(1).getItemId());
        }
        if (message.equals(EvantAction.study4)){
            mKemuType = 4;
            bottomNavigationBar.setSelectedItemId(bottomNavigationBar.getMenu().getItem(1).getItemId());
        }
    }

    /**
     * Every broadcast delivered here selects the second tab, whatever the intent's action or
     * extras.
     */
    public class MyReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            bottomNavigationBar.setSelectedItemId(bottomNavigationBar.getMenu().getItem(1).getItemId());
        }
    }


    /**
     * 设置标题右侧内容
     */
    private void initRightIcon() {
        Drawable drawable = getResources().getDrawable(R.mipmap.app_icon_select);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without them the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        right_tv1.setCompoundDrawables(null, null, drawable, null);
    }

    public void switchFragment(int index) {
        // Only the upper bound is checked. For example, going from 0 to 2 hides home, adds
        // MyFragment to fragment_group on first use, shows it and records 2 as the last index.
        if (index >= mFragments.size()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = mFragments.get(index);
        Fragment lastFragment = mFragments.get(mLastFgIndex);
        mLastFgIndex = index;
        transaction.hide(lastFragment);
        if (!targetFragment.isAdded())
            transaction.add(R.id.fragment_group, targetFragment);
        transaction.show(targetFragment);
        // Allowing state loss lets a switch run even after the state has been saved, at the cost
        // that the switch may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

}
