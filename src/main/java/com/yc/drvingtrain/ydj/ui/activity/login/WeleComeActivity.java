/*
 * Splash screen: it fades in an image over 500 ms and then routes to GuideActivity or
 * MainActivity, finishing itself either way. If the saved "isLogin" flag is 1, it first hides the
 * fade image, loads the saved "jssIcon" address into jss_icon with Glide and waits another 500 ms.
 * Both values are read in initView and used when the animation ends, so initView must have run by
 * then. The presenter's view callback ignores every result.
 */
package com.yc.drvingtrain.ydj.ui.activity.login;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.drvingtrain.ydj.base.Base2Activity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.presenter.CommonPresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

public class WeleComeActivity extends Base2Activity<CallBack, CommonPresenter> {

    private ImageView welecon_ll;
    private String jssIcon;
    private int isLogin;
    private ImageView jss_icon;

    @Override
    public void initView() {
        jss_icon = $findById(R.id.jss_icon);
        welecon_ll = $findById(R.id.welecome_ll);
        setLl_bar( View.GONE);
        // LoginAcivity writes both values after a successful login. Before that they fall back to
        // an empty string and 0, which takes the direct path to goNextPage.
        jssIcon = (String) SpUtils.get(this, "jssIcon", "");
        isLogin = (int) SpUtils.get(this, "isLogin", 0);
    }

    @Override
    public CommonPresenter creatPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public CallBack careatView() {
        return new CallBack() {
            @Override
            public void success(ReqTag rT, BaseBean bb) {

            }

            @Override
            public void fail(ReqTag rT, String msg) {

            }
        };
    }

    @Override
    protected void initData() {
        welecon1();

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.welecome;
    }
    private void welecon1(){
        welecon_ll.setImageResource(R.drawable.icon_wl);
        // Opacity goes from 0.1 to 1.0 over 500 ms. setFillAfter keeps the image fully opaque
        // after the animation ends instead of snapping back.
        AlphaAnimation animation=new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        welecon_ll.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Logged-in launch: about 500 ms of fade plus a 500 ms delay, so roughly one
                // second, before moving on. Any other isLogin value moves on as soon as the fade
                // ends.
                if (isLogin==1){
                    welecon_ll.setVisibility(View.GONE);
                    RequestOptions requestOptions=new RequestOptions();
                    // RESOURCE keeps the decoded, transformed image in the disk cache, so later
                    // launches can reuse it.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(WeleComeActivity.this).load(jssIcon)
                            .apply(requestOptions)
                            .into(jss_icon);
                    jss_icon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goNextPage();
                        }
                    },500);


                }else {
                    goNextPage();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    private void goNextPage(){
        // With no guide value stored, the false default sends the user to GuideActivity. Only a
        // stored true goes straight to MainActivity.
        boolean x = ReservoirUtils.getGuide(false);
        if (!x){

            $startActivity(GuideActivity.class);
            // Finishing in both branches keeps Back from returning to the splash screen.
            finish();
        }else{
            $startActivity(MainActivity.class);
            finish();
        }
    }
}
