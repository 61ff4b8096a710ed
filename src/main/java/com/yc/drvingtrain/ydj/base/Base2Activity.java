/*
 * Gives every subclass screen a shared shell layout with a title bar, inflates the subclass's own
 * layout into a content frame, and binds a presenter to a view for the activity's lifetime.
 * onCreate fixes the order: register with AppManager, set the shell layout and status bar, bind
 * the bar widgets, inflate the subclass layout, create and attach presenter and view, then call
 * initView, initData and setListener. The remaining helpers switch the bar between white, blue,
 * transparent and full-screen styles by toggling the same widgets and re-running ImmersionBar.
 * onDestroy tears down ImmersionBar and detaches the presenter.
 */
package com.yc.drvingtrain.ydj.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * V is the view object handed to the presenter, P the presenter type; clicks registered with this
 * activity go to widgetClick.
 */
public abstract class Base2Activity<V,P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it holds the status-bar view from whichever Base2Activity ran onCreate last;
     * setViewBar and the StatusBarUtil calls act on that instance.
     */
    public static View viewbar;
    private P presenter;
    private V view;
    /**
     * Frame in the shell layout that receives the layout returned by getLayout().
     */
    FrameLayout viewContent;

    public LinearLayout baseleft_tv_layout;
    public LinearLayout exam_layout;
    public ImageView left_back_image;
    public LinearLayout left_back_image_layout;

    public TextView left_close_tv;
    public TextView cent_tv;

    public TextView right_tv1;
    public TextView right_tv1_image;

    public RelativeLayout ll_bar;


    /**
     * Runs after initView, so widgets bound there are already available.
     */
    protected abstract void initData();

    /**
     * Runs last in onCreate, after views and data are ready.
     */
    protected abstract void setListener();

    public abstract int getLayout();

    public abstract void initView();

    /**
     * Receives every click passed to onClick; the subclass tells sources apart by v.
     */
    public abstract void widgetClick(View v);

    /**
     * May return null; then attachView is skipped and getPresenter returns null.
     */
    public abstract P creatPresenter();

    public abstract V careatView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        // The shell layout must be set before the lookups below, because they search only this
        // layout.
        setContentView(R.layout.activity_base);
        viewbar = findViewById(R.id.view_titlebar);//沉浸式状态栏---视图
        //状态栏设置为白色
        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarColor(com.zyq.easypermission.R.color.white)
                .fitsSystemWindows(true)
                .init();

        baseleft_tv_layout =  $findById(R.id.baseleft_tv_layout);

        exam_layout =  $findById(R.id.exam_layout);
        left_back_image =  $findById(R.id.left_back_image);
        left_back_image_layout=$findById(R.id.left_back_image_layout);

        left_close_tv =  $findById(R.id.left_close_tv);

        cent_tv =  $findById(R.id.baseCenter_tv);

        right_tv1 =  $findById(R.id.baseRight_tv);
        right_tv1_image =  $findById(R.id.baseRight_tv_image);

        ll_bar =  $findById(R.id.ll_bar);

        viewContent =  findViewById(R.id.viewContent);
        // Passing viewContent as parent attaches the subclass layout, so its views exist only from
        // here on and initView must come after.
        LayoutInflater.from(this).inflate(getLayout(), this.viewContent);


        // Each creator runs only while its field is null; attachView runs only if both creators
        // returned non-null.
        if (presenter==null){
            presenter = creatPresenter();
        }
        if (view ==null){
            view= careatView();
        }
        if (presenter!=null && view!=null){
            presenter.attachView(view);
        }

        // Order matters: views are bound first, then data is loaded, then listeners are set.
        initView();
        initData();
        setListener();

    }

    public P getPresenter(){
        return  presenter;
    }

    /**
     * The generic return lets the result be assigned to any View subtype without a cast; a wrong
     * type throws ClassCastException at the assignment.
     */
    public <T extends View> T $findById(int id){
        return findViewById(id);
    }


    /**
     * White bar with a working back button and the close label hidden.
     */
    public void setWhiteBarVisible2() {
        setLl_bar(View.VISIBLE);//显示白色状态栏
        setLeft_tv_visiblity(View.VISIBLE);//显示后退
        setLeft_tv();
        setLeft_close_tv_visiblity( View.GONE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
    }

    public void setLl_bar(int v) {
        ll_bar.setVisibility(v);
    }
    public void setViewBar(int v) {
        viewbar.setVisibility(v);
    }



    public void setLl_bar_bgColor(int v) {
        ll_bar.setBackgroundColor(v);
    }

    /**
     * Passes a null bundle, so the Intent carries no extras.
     */
    protected void $startActivity(Class<?> mClass) {
        $startActivity(mClass, null);
    }

    protected void $startActivity(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent(this, mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Title text is white here and black in setTitleBlack.
     */
    protected void setTitle(String title) {
        cent_tv.setText(title);
        cent_tv.setTextColor(getResources().getColor(com.zyq.easypermission.R.color.white));
    }

    protected void setTitleBlack(String title) {
        cent_tv.setText(title);
        cent_tv.setTextColor(getResources().getColor(R.color.black));
    }

    public void setLeft_back_image_visiblity(int visiblity) {
        left_back_image.setVisibility(visiblity);
        this.left_back_image_layout.setVisibility(visiblity);
    }
    /**
     * Sets the drawable as background and makes the wrapping layout finish the activity;
     * visibility is set separately by setLeft_back_image_visiblity.
     */
    protected void setLeft_back_image(int drawableId) {
        left_back_image.setBackgroundResource(drawableId);
        left_back_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setLeft_tv_visiblity(int visiblity) {
        this.baseleft_tv_layout.setVisibility(visiblity);
    }
    /**
     * Attaches only the finish listener; showing the layout is left to setLeft_tv_visiblity.
     */
    protected void setLeft_tv() {
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setLeft_close_tv_visiblity(int visiblity) {
        left_close_tv.setVisibility(visiblity);
    }
    public void seCent_tv_visiblity(int visiblity) {
        cent_tv.setVisibility(visiblity);
    }
    /**
     * Clears the label, then on click opens MainActivity before finishing this screen.
     */
    protected void setLeft_close_tv() {
        left_close_tv.setText("");
        left_close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $startActivity(MainActivity.class);
                finish();
            }
        });
    }

    protected void setRight_tv111() {
        right_tv1.setText("");
    }

    /**
     * Makes the view visible only if it was GONE; an INVISIBLE view stays hidden.
     */
    protected void setRight_tv1_image(String content) {
        right_tv1_image.setText(content);
        if (right_tv1_image.getVisibility() == View.GONE) {
            right_tv1_image.setVisibility(View.VISIBLE);
        }
    }

    public void showShortToast(String des) {
        ToastUtil.showShort(this,des);
    }
    public void showLongToast(String des) {
        ToastUtil.showLong(this,des);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The presenter stays null when creatPresenter returned null, so detaching is skipped.
        if (null==presenter){
            return;
        }
        presenter.deatachView();
    }


    /**
     * Use as observable.compose(setThread()): subscription work runs on the io scheduler and
     * results arrive on the main thread, so subscribers may update views.
     */
    public <T> ObservableTransformer<T,T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * White bar with back button and listener; the status-bar view is laid out by StatusBarUtil.
     */
    public void showWhiteBarStyleLayout(Context context) {
        setLeft_tv_visiblity(View.VISIBLE);
        setLeft_tv();
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        StatusBarUtil.setFullScreenWhiteLayout(viewbar,context);
    }

    /**
     * Same as showWhiteBarStyleLayout but without setLeft_tv, so no finish listener is attached
     * here.
     */
    public void showWhiteBarStyleLayout4(Context context) {
        setLeft_tv_visiblity(View.VISIBLE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        StatusBarUtil.setFullScreenWhiteLayout(viewbar,context);
    }

    /**
     * Hides the bar, back button, close label and title, then makes the status bar transparent
     * without fitting system windows, so content draws beneath it.
     */
    public void showTransparentBarStyleLayout(Context context) {
        setLl_bar( View.GONE);
        setLeft_tv_visiblity(View.GONE);
        setLeft_tv();
        setLeft_close_tv_visiblity( View.GONE);
        seCent_tv_visiblity(View.GONE);

        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        ImmersionBar.with(this).
                transparentStatusBar().
                fitsSystemWindows(false).
                init();
    }

    /**
     * Hides the title bar, back button, status-bar view and system bars for full-screen playback;
     * setStopFullScreenPlay reverses it.
     */
    public void setStartFullScreenPlay(){
        setLl_bar( View.GONE);
        setLeft_tv_visiblity(View.GONE);
        setViewBar( View.GONE);
        ImmersionBar.with(this).
                hideBar(BarHide.FLAG_HIDE_BAR).
                fitsSystemWindows(false).
                init();
    }

    /**
     * Restores the bar and back button, then shows the system bars with a white status bar and
     * dark icons.
     */
    public void setStopFullScreenPlay(){
        setLl_bar( View.VISIBLE);//显示白色状态栏
        setLeft_tv_visiblity(View.VISIBLE);//显示后退
        setLeft_tv();
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        setViewBar( View.VISIBLE);//显示白色状态栏
        ImmersionBar.with(this).
                hideBar(BarHide.FLAG_SHOW_BAR).
                statusBarColor(com.zyq.easypermission.R.color.white).
                statusBarDarkFont(true).
                fitsSystemWindows(false).
                init();

    }

    /**
     * Blue bar with a white back image that finishes the activity, passing false to
     * setStatusBarDarkTheme2.
     */
    public void setBlueBarLayout() {
        setLeft_back_image_visiblity(View.VISIBLE);
        setLeft_back_image(R.drawable.back_white);

        StatusBarUtil.setFullScreenBlueLayout(viewbar,this);
        StatusBarUtil.setStatusBarDarkTheme2(this,false);
    }

}
