/*
 * Abstract base screen that builds a shared title bar and content frame, then inflates the
 * subclass layout into that frame. onCreate creates a presenter and view through abstract
 * factories and attaches them only when both exist. It then calls initView, initData and
 * setListener in that order, and onDestroy detaches the presenter again. The other methods are
 * helpers: title-bar style presets, navigation with a login gate, an RxJava thread transformer and
 * video start/stop for question fragments. They also keep in-memory collected, wrong and right
 * lists loaded from ReservoirUtils, and getReservoirData must run before any setAdd or setDel
 * method, because those read the loaded beans.
 */
package com.yc.drvingtrain.ydj.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.mode.bean.home.CollectedListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.WrongRightListBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.BasePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.ui.fragment.exam.AnimalReadFragment;
import com.yc.drvingtrain.ydj.ui.fragment.exam.ReadExaminationFragment;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.StatusBarUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.dialog.ToastDialog;
import com.yc.drvingtrain.ydj.wedget.player.LandLayoutVideo;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * V is the view handed to the presenter and P the presenter. Implementing OnClickListener lets
 * subclasses pass this to setOnClickListener and receive every click in widgetClick.
 */
public abstract class BaseActivity<V, P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Collected question ids. getReservoirCollectedData replaces this list with the stored one
     * when that exists, and setAddCollectedData appends to it.
     */
    public List<Integer> collectedLists = new ArrayList<>();
    /**
     * Wrong-answer records. This starts empty and is replaced by the stored list when one exists;
     * setAddErrorData and setAddWrongData append here and then hand this same list to
     * wrongRightListBean.
     */
    public List<WrongRightListBean.WrongListsBean> wrongLists = new ArrayList<>();
    /**
     * Right-answer records. Loaded and updated the same way as wrongLists, through
     * getReservoirWrongRightData and setAddRightData.
     */
    public List<WrongRightListBean.RightListsBean> rightLists = new ArrayList<>();

    /**
     * Activity 布局容器
     */
    FrameLayout viewContent;
    /**
     * Set to this in onCreate so the anonymous click listeners below can reach $startActivity.
     */
    protected BaseActivity mContext;
    AlertDialog alertDialog;
    /**
     * Request codes subclasses can pass when asking for permissions. Each value is distinct, so
     * results can be told apart by requestCode.
     */
    public static final int READ_PHONE_STATE = 1028;
    protected static final int PICTURE_ALBUM_CODE_PERMISSION = 1026;
    protected static final int CAMERA_CODE_PERMISSION = 1025;
    protected static final int LOCATION_CODE_PERMISSION = 1024;
    public static final int STORAGE_CODE_PERMISSION = 1027;
    /**
     * This field is static, so it holds the title-bar view of whichever BaseActivity last ran
     * onCreate. setViewBar and the StatusBarUtil calls all act on that instance.
     */
    public static View viewbar;
    //左上角 关闭TextView
    public TextView left_close_tv;
    //中间Title TextView
    public TextView cent_tv;
    //右上角 TextView
    public TextView right_tv1;
    //右上角 TextView 加一张图片
    public TextView right_tv1_image;

    //左上角 返回按钮图
    public ImageView left_back_image;
    public LinearLayout left_back_image_layout;

    public RelativeLayout ll_bar;

    public LinearLayout baseleft_tv_layout;
    public LinearLayout exam_layout;
    /**
     * Created in onCreate and detached in onDestroy. It stays null when creatPresenter returns
     * null, and every use below checks for that.
     */
    private P presenter;
    private V view;
    public EasyPermission easyPermission;
    public CollectedListBean collectedListBean;
    public WrongRightListBean wrongRightListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.addActivity(this);
        // The base layout must be set before any findViewById below. The subclass layout is placed
        // inside viewContent later, so subclasses never call setContentView themselves.
        setContentView(R.layout.activity_base);
        viewbar = (View) findViewById(R.id.view_titlebar);
        // Initial status bar: white colour taken from the EasyPermission library resources, light
        // icons, and fitsSystemWindows so content starts below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(com.zyq.easypermission.R.color.white)
                .fitsSystemWindows(true)
                .init();

        baseleft_tv_layout = $findById(R.id.baseleft_tv_layout);
        exam_layout = $findById(R.id.exam_layout);
        left_back_image = $findById(R.id.left_back_image);
        left_back_image_layout = $findById(R.id.left_back_image_layout);
        left_close_tv = $findById(R.id.left_close_tv);
        cent_tv = $findById(R.id.baseCenter_tv);
        right_tv1 = $findById(R.id.baseRight_tv);
        right_tv1_image = $findById(R.id.baseRight_tv_image);
        ll_bar = $findById(R.id.ll_bar);
        viewContent = (FrameLayout) findViewById(R.id.viewContent);
        // Passing viewContent as the root attaches the subclass layout as a child of the frame.
        // This happens before initView, so subclass views can be found there.
        LayoutInflater.from(this).inflate(getLayout(), viewContent);
        // creatPresenter and careatView are called once per instance; the attach only happens when
        // both return non-null.
        if (presenter == null) {
            presenter = creatPresenter();
        }
        if (view == null) {
            view = careatView();
        }
        if (presenter != null) {
            if (view != null) {
                presenter.attachView(view);
            }
        }
        // Fixed order: views are bound first, then data is loaded, then listeners are set, so the
        // later steps can rely on the earlier ones.
        initView();
        initData();
        setListener();
    }

    /**
     * Returns true only when the stored isLogin flag is 1 and the user's id is 0. For example,
     * isLogin 1 with userId 42 gives false, and any other flag value gives false without reading
     * userInfo. userInfo must be non-null only in the flag-1 branch.
     */
    public boolean isUserLoginFlag(UserInfo userInfo) {
        if ((int) SpUtils.get(BaseActivity.this, "isLogin", 0) == 1) {
            if (userInfo.getUserId() == 0)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * 返回外部缓存中练习题 json 文件所在目录
     */
    public File getCouseFilePath(String fileName) {
        // For example, fileName "a" gives <external cache dir>/exercisesloader/json/a, because
        // java.io.File drops the trailing separator.
        return new File(getExternalCacheDir().getAbsolutePath() + "/exercisesloader/json/" + fileName + "/");
    }

    /**
     * Shared Gson instance for subclasses.
     */
    public Gson gson = new Gson();

    /**
     * Called once from onCreate. Returning null means the screen runs without a presenter.
     */
    public abstract P creatPresenter();

    /**
     * Its result is what the presenter gets through attachView.
     */
    public abstract V careatView();

    /**
     * Hook called by getReservoirWrongRightData with the stored user before the wrong/right data
     * is read. It does nothing by default.
     */
    public void isUserLogin(UserInfo userInfo) {

    }

    /**
     * Layout resource inflated into viewContent during onCreate.
     */
    public abstract int getLayout();

    /**
     * 不需要手动调用
     */
    public abstract void initView();

    /**
     * 不需要手动调用
     */
    protected abstract void initData();

    protected abstract void setListener();

    /**
     * 不需要手动调用
     */
    @Override
    public void onClick(View view) {

        // Routes every click this listener receives to the subclass.
        widgetClick(view);
    }

    public abstract void widgetClick(View v);

    public P getPresenter() {
        return presenter;
    }

    /**
     * Unchecked cast: T comes from the assignment target, so a mismatched type throws
     * ClassCastException where the result is used. It returns null when the id is not in the
     * layout.
     */
    public <T extends View> T $findById(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * White preset: shows the bar and the back layout, which finishes the screen on tap, hides the
     * close text and centre title, and paints the bar opaque white.
     */
    public void setWhiteBarVisible() {
        setLl_bar(View.VISIBLE);
        setLeft_tv_visiblity(View.VISIBLE);
        setLeft_tv();
        setLeft_close_tv_visiblity(View.GONE);
        seCent_tv_visiblity(View.GONE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
    }

    /**
     * Same as setWhiteBarVisible but without calling setLeft_tv, so the back layout is shown with
     * no click listener set here.
     */
    public void setWhiteBarVisible4() {
        setLl_bar(View.VISIBLE);
        setLeft_tv_visiblity(View.VISIBLE);
        setLeft_close_tv_visiblity(View.GONE);
        seCent_tv_visiblity(View.GONE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
    }

    /**
     * Shows the bar and a working back layout but leaves the close text and centre title as they
     * are.
     */
    public void setWhiteBarVisible2() {
        setLl_bar(View.VISIBLE);
        setLeft_tv_visiblity(View.VISIBLE);
        setLeft_tv();
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
    }

    /**
     * Shows the image back button with the back_white drawable and finish-on-tap. The bar's
     * visibility and colour are left alone.
     */
    public void setWhiteBarVisible3() {
        setLl_bar(View.VISIBLE);
        setLeft_back_image_visiblity(View.VISIBLE);
        setLeft_back_image(R.drawable.back_white);
    }

    public void setLl_bar(int visiblity) {
        ll_bar.setVisibility(visiblity);
    }

    public void setViewBar(int visiblity) {
        viewbar.setVisibility(visiblity);
    }

    public void setLl_bar_bgColor(int bgColor) {
        ll_bar.setBackgroundColor(bgColor);
    }

    protected void $startActivity(Class<?> pClass) {
        $startActivity(pClass, null);
    }

    /**
     * The Bundle is optional; null starts the activity with no extras.
     */
    protected void $startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Login gate. A stored isLogin of 0 shows the login dialog and returns without navigating; any
     * other value starts the activity. A missing key reads as 0, so it counts as logged out.
     */
    public void startUserActivity(Class<?> pClass, Bundle pBundle) {

        if ((int) SpUtils.get(BaseActivity.this, "isLogin", 0) == 0) {
            ToastDialog.loginDialog(BaseActivity.this, "您还没有登录，请登录");
            return;
        }
        $startActivity(pClass, pBundle);
    }

    protected void $startActivityForResult(Class<?> pClass, int requestCode) {
        $startActivityForResult(pClass, null, requestCode);
    }

    /**
     * The result comes back through onActivityResult below, which also forwards it to
     * EasyPermissionHelper.
     */
    protected void $startActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * This overloads Activity.setTitle(CharSequence) rather than overriding it, so only calls with
     * a String argument reach this method. The text is coloured white from EasyPermission
     * resources.
     */
    protected void setTitle(String title) {
        cent_tv.setText(title);
        cent_tv.setTextColor(getResources().getColor(com.zyq.easypermission.R.color.white));
    }

    /**
     * Same as setTitle but with the app's black colour.
     */
    public void setTitleBlack(String title) {
        cent_tv.setText(title);
        cent_tv.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Toggles the image and its wrapping layout together, so the tappable area hides along with
     * the icon.
     */
    public void setLeft_back_image_visiblity(int visiblity) {
        left_back_image.setVisibility(visiblity);
        left_back_image_layout.setVisibility(visiblity);
    }

    /**
     * The listener goes on the layout, not the image, so the whole area closes the screen. Calling
     * again replaces the previous listener.
     */
    protected void setLeft_back_image(int resId) {
        left_back_image.setBackgroundResource(resId);
        left_back_image_layout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //真正实现后退功能，调用finish方法
                        finish();
                    }
                }
        );
    }

    public void setLeft_tv_visiblity(int visiblity) {
        baseleft_tv_layout.setVisibility(visiblity);
    }

    /**
     * Only installs the finish-on-tap listener; visibility is set separately through
     * setLeft_tv_visiblity.
     */
    protected void setLeft_tv() {
        baseleft_tv_layout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //真正实现后退功能，调用finish方法
                        finish();
                    }
                }
        );
    }

    public void setLeft_close_tv_visiblity(int visiblity) {
        left_close_tv.setVisibility(visiblity);
    }

    public void seCent_tv_visiblity(int visiblity) {
        cent_tv.setVisibility(visiblity);
    }

    /**
     * Clears the close text. A tap opens MainActivity and then finishes this screen, so the
     * current page leaves the back stack.
     */
    protected void setLeft_close_tv() {
        left_close_tv.setText("");
        left_close_tv.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        //回到主页并结束当前页面
                        mContext.$startActivity(MainActivity.class);
                        finish();

                    }
                }
        );
    }


    protected void setRight_tv111() {
        right_tv1.setText("");

    }

    /**
     * Shows the view only when it was GONE; an INVISIBLE view keeps its text but stays hidden.
     */
    protected void setRight_tv1_image(String text) {
        right_tv1_image.setText(text);
        if (right_tv1_image.getVisibility() == View.GONE) {
            right_tv1_image.setVisibility(View.VISIBLE);
        }
    }

    public void showShortToast(String message) {

        ToastUtil.showShort(this, message);

    }

    public void showLongToast(String message) {
        ToastUtil.showLong(this, message);
    }


    /**
     * Releases the ImmersionBar state first, then detaches the presenter when one exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

        if (presenter == null) return;
        presenter.deatachView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(requestCode, strings, ints);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, strings, ints, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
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
     * Used with compose(): the upstream subscribes on the io scheduler and delivers to the main
     * thread, so observers can touch views.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * White layout: a working back layout, a white bar, and StatusBarUtil's full-screen white
     * style applied to the static viewbar. ll_bar's visibility is not changed.
     */
    public void showWhiteBarStyleLayout(Context context) {
        setLeft_tv_visiblity(View.VISIBLE);
        setLeft_tv();
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        StatusBarUtil.setFullScreenWhiteLayout(viewbar, context);
    }

    /**
     * Same as showWhiteBarStyleLayout without installing the back listener.
     */
    public void showWhiteBarStyleLayout4(Context context) {
        setLeft_tv_visiblity(View.VISIBLE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        StatusBarUtil.setFullScreenWhiteLayout(viewbar, context);
    }

    /**
     * Hides the bar and all its parts (setLeft_tv still installs a listener on the hidden layout).
     * ImmersionBar is then reinitialised with a transparent status bar and without
     * fitsSystemWindows, so content draws beneath the status bar.
     */
    public void showTransparentBarStyleLayout(Context context) {
        setLl_bar(View.GONE);
        setLeft_tv_visiblity(View.GONE);
        setLeft_tv();
        setLeft_close_tv_visiblity(View.GONE);
        seCent_tv_visiblity(View.GONE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));

        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * Enters full screen by hiding the title bar, the back layout, viewbar and the system bars.
     * setStopFullScreenPlay undoes each of these, so call them in pairs.
     */
    public void setStartFullScreenPlay() {
        setLl_bar(View.GONE);
        setLeft_tv_visiblity(View.GONE);
        setViewBar(View.GONE);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)

                .init();
    }

    /**
     * Restores the bars but with dark status-bar text and fitsSystemWindows false. After a stop,
     * the status bar is therefore styled differently from the way onCreate set it.
     */
    public void setStopFullScreenPlay() {
        setLl_bar(View.VISIBLE);
        setLeft_tv_visiblity(View.VISIBLE);
        setLl_bar_bgColor(Color.parseColor("#ffffff"));
        setViewBar(View.VISIBLE);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarColor(com.zyq.easypermission.R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * Blue preset: white back image with finish-on-tap, StatusBarUtil's full-screen blue layout on
     * viewbar, and light status-bar icons.
     */
    public void setBlueBarLayout() {
        setLeft_back_image_visiblity(View.VISIBLE);
        setLeft_back_image(R.drawable.back_white);
        StatusBarUtil.setFullScreenBlueLayout(viewbar, this);

        StatusBarUtil.setStatusBarDarkTheme2(this, false);
    }

    /**
     * When page j is not the current page i and imagePath is non-empty, this pauses and releases
     * the LandLayoutVideo in fragment j and releases the listener of AnimalReadFragment's static
     * orientationUtils. No file extension is checked here, and fragment j must have a created
     * view.
     */
    public void removeVideoFxLayout(List<AnimalReadFragment> mAllFragment, int j, String imagePath, int i) {
    //动物识别显示屏幕上显示的视频，实现播放停止
        if (j != i) {
            if (!TextUtils.isEmpty(imagePath)) {
                LandLayoutVideo player = mAllFragment.get(j).getView().findViewById(R.id.landLayoutVideo);

                if (player != null) {
                    player.getCurrentPlayer().onVideoPause();
                    player.getCurrentPlayer().release();
                }
                if (AnimalReadFragment.orientationUtils != null){
                    AnimalReadFragment.orientationUtils.releaseListener();
                }
            }

        }

    }
    /**
     * Restarts the VideoView in fragment ii when item ii's path ends in mp4, in any letter case.
     * For example, "clip.MP4" splits to ["clip","MP4"] and matches, while "clip.mp4.jpg" ends in
     * "jpg" and does not. ii must be a valid index in both lists.
     */
    public void videoViewStartExam(List<ReadExaminationFragment> mAllFragment, List<ShunXuLianxiBean.DataBean> dataBeanList, int ii) {
        if (dataBeanList.size() != 0) {
            if (!TextUtils.isEmpty(dataBeanList.get(ii).ImagePath)) {
                // 分割字符串
                // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
                String[] parts = dataBeanList.get(ii).ImagePath.split("\\.");
                // With no dot in the path, the whole path is the last part, so only a path equal
                // to mp4 would pass.
                if (parts[parts.length - 1].toLowerCase().equals("mp4")) {

                    // The player is found as video_layout's focused child, which videoPlayExam set
                    // through requestFocus. If no child holds focus, nothing starts.
                    VideoView fullScreenVideoView = (VideoView) ((LinearLayout) mAllFragment.get(ii).getView().findViewById(R.id.video_layout)).getFocusedChild();
                    if (fullScreenVideoView != null) {
                        fullScreenVideoView.start();
                    }
                }
            }
        }
    }
    /**
     * Same as videoViewStartExam, but for AnimalReadFragment pages.
     */
    public void videoViewStartAnimal(List<AnimalReadFragment> mAllFragment, List<ShunXuLianxiBean.DataBean> dataBeanList, int ii) {
        if (dataBeanList.size() != 0) {
            if (!TextUtils.isEmpty(dataBeanList.get(ii).ImagePath)) {
                // 分割字符串
                // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
                String[] parts = dataBeanList.get(ii).ImagePath.split("\\.");
                if (parts[parts.length - 1].toLowerCase().equals("mp4")) {
                    VideoView fullScreenVideoView = (VideoView) ((LinearLayout) mAllFragment.get(ii).getView().findViewById(R.id.video_layout)).getFocusedChild();
                    if (fullScreenVideoView != null) {
                        fullScreenVideoView.start();
                    }
                }
            }
        }
    }
    /**
     * When leaving page j for page i and j's media is an mp4, this empties j's video_layout,
     * removing the VideoView that videoPlayExam added.
     */
    public void removeVideoLayoutExam(List<ReadExaminationFragment> mAllFragment, int j, String imagePath, int i) {
        if (j != i) {
            if (!TextUtils.isEmpty(imagePath)) {
                // 分割字符串
                // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
                String[] parts = imagePath.split("\\.");
                if (parts[parts.length - 1].toLowerCase().equals("mp4")) {
                    LinearLayout video_layout = (LinearLayout) mAllFragment.get(j).getView().findViewById(R.id.video_layout);
                    video_layout.removeAllViews();


                }
            }

        }

    }

    /**
     * Same as removeVideoLayoutExam, but for AnimalReadFragment pages.
     */
    public void removeVideoLayoutAnimal(List<AnimalReadFragment> mAllFragment, int j, String imagePath, int i) {
        if (j != i) {
            if (!TextUtils.isEmpty(imagePath)) {
                // 分割字符串
                // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
                String[] parts = imagePath.split("\\.");
                if (parts[parts.length - 1].toLowerCase().equals("mp4")) {
                    LinearLayout video_layout = (LinearLayout) mAllFragment.get(j).getView().findViewById(R.id.video_layout);
                    video_layout.removeAllViews();


                }
            }

        }

    }
    /**
     * The extension is checked on imagePath, but the video played is file. Each call first empties
     * video_layout, so the fragment holds at most one VideoView.
     */
    public void videoPlayExam(List<ReadExaminationFragment> mAllFragment, int j, String file, String imagePath) {

        if (!TextUtils.isEmpty(imagePath)) {
            // 分割字符串
            // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
            String[] parts = imagePath.split("\\.");
            if (parts[parts.length - 1].toLowerCase().equals("mp4")) {
                LinearLayout video_layout = (LinearLayout) mAllFragment.get(j).getView().findViewById(R.id.video_layout);
                video_layout.removeAllViews();
                VideoView fullScreenVideoView = new VideoView(this);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

//水平居中参数为 RelativeLayout.CENTER_HORIZONTAL
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                fullScreenVideoView.setLayoutParams(params2);
                // 添加到视频布局中
                video_layout.addView(fullScreenVideoView);
                video_layout.setVisibility(View.VISIBLE);

                // The path is set before seeking and starting, so seekTo(0) and start act on this
                // file from its beginning.
                fullScreenVideoView.setVideoPath(file);

                fullScreenVideoView.seekTo(0);
                // Focus is what lets videoViewStartExam find this player again through
                // getFocusedChild.
                fullScreenVideoView.requestFocus();
                fullScreenVideoView.start();


            }
        }

    }
    /**
     * Same as videoPlayExam, but for AnimalReadFragment pages.
     */
    public void videoPlayAnimal(List<AnimalReadFragment> mAllFragment, int j, String file, String imagePath) {

        if (!TextUtils.isEmpty(imagePath)) {
            // 分割字符串
            // 注意：split方法中的参数是正则表达式，“.”在正则中代表任意字符，因此需要转义
            String[] parts = imagePath.split("\\.");
            if (parts[parts.length - 1].toLowerCase().equals("mp4")) {
                LinearLayout video_layout = (LinearLayout) mAllFragment.get(j).getView().findViewById(R.id.video_layout);
                video_layout.removeAllViews();
                VideoView fullScreenVideoView = new VideoView(this);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

//水平居中参数为 RelativeLayout.CENTER_HORIZONTAL
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                fullScreenVideoView.setLayoutParams(params2);

                // 添加到视频布局中
                video_layout.addView(fullScreenVideoView);
                video_layout.setVisibility(View.VISIBLE);

                fullScreenVideoView.setVideoPath(file);

                fullScreenVideoView.seekTo(0);
                fullScreenVideoView.requestFocus();
                fullScreenVideoView.start();


            }
        }

    }
    //    获取本地保存的收藏数据与对错数据
    public void getReservoirData(String rand) {
        // Loads both stores. This must run before the setAdd and setDel methods, which dereference
        // collectedListBean and wrongRightListBean.
        getReservoirCollectedData(rand);
        getReservoirWrongRightData(rand);
    }

    //    获取当时保存在本地的收藏数据
    public void getReservoirCollectedData(String rand) {
        // The key is rand + "SP_COLLECTED_" + user id; for example, rand "k1" and user 7 give
        // "k1SP_COLLECTED_7". The result is used without a null check. When its list is null,
        // collectedLists keeps its prior contents and the bean's list stays null until
        // setAddCollectedData sets it.
        collectedListBean = ReservoirUtils.getCollectedInfo(rand + "SP_COLLECTED_" + ReservoirUtils.getUserInfo().getUserId());
        if (collectedListBean.getQustionId() != null)
            collectedLists = collectedListBean.getQustionId();

    }

    //    获取当时保存在本地数据
    public void getReservoirWrongRightData(String rand) {
        UserInfo userInfo = ReservoirUtils.getUserInfo();
        // The hook runs before the user id is used in the key below.
        isUserLogin(userInfo);
        // The key follows the same pattern with "SP_WRONG_RIGHT_". Each list field is replaced
        // only when the stored list is non-null, so otherwise it keeps its previous contents.
        wrongRightListBean = ReservoirUtils.getWrongRightInfo(rand + "SP_WRONG_RIGHT_" + userInfo.getUserId());
        if (wrongRightListBean.getRightLists() != null)
            rightLists = wrongRightListBean.getRightLists();
        if (wrongRightListBean.getWrongLists() != null)
            wrongLists = wrongRightListBean.getWrongLists();
    }

    /**
     * Edits the bean's right list in place. When that list is non-empty but lacks this question,
     * nothing is added. For example, right ids [3,5] with question 5: the first pass removes 5 and
     * adds wrong 5, then the size drops to 1 and the loop ends. wrongLists is not checked for an
     * existing record.
     */
    public void setAddErrorData(List<ShunXuLianxiBean.DataBean> dataBean, int ii) {
//校验保存数据中正确数据有无当前题，如果有则删除正确添加错误；正确数据为空则直接添加错误
        if (wrongRightListBean.getRightLists() != null && wrongRightListBean.getRightLists().size() != 0) {
            for (int i = 0; i < wrongRightListBean.getRightLists().size(); i++) {
                Iterator<WrongRightListBean.RightListsBean> iterator = wrongRightListBean.getRightLists().iterator();
                while (iterator.hasNext()) {
                    WrongRightListBean.RightListsBean next = iterator.next();
                    if (next.getQuestionId() == dataBean.get(ii).QuestionId) {
                        iterator.remove();
                        WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
                        wrongListsBean.setQuestionId(dataBean.get(ii).QuestionId);
                        wrongLists.add(wrongListsBean);
                        wrongRightListBean.setWrongLists(wrongLists);
                    }
                }


            }
        } else {
            WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
            wrongListsBean.setQuestionId(dataBean.get(ii).QuestionId);
            wrongLists.add(wrongListsBean);
            wrongRightListBean.setWrongLists(wrongLists);
        }

    }

    /**
     * Mirror of setAddErrorData. For example, wrong ids [2,9] with question 2: the first pass
     * removes 2 and adds right 2. If the wrong list has entries but no match, nothing is added,
     * and rightLists may gain duplicates.
     */
    public void setAddRightData(List<ShunXuLianxiBean.DataBean> dataBean, int ii) {
//校验保存数据中错误数据有无当前题，如果有则删除错误添加正确；错误数据为空则直接添加正确
        if (wrongRightListBean.getWrongLists() != null && wrongRightListBean.getWrongLists().size() != 0) {
            for (int i = 0; i < wrongRightListBean.getWrongLists().size(); i++) {
                Iterator<WrongRightListBean.WrongListsBean> iterator = wrongRightListBean.getWrongLists().iterator();
                while (iterator.hasNext()) {
                    WrongRightListBean.WrongListsBean next = iterator.next();
                    if (next.getQuestionId() == dataBean.get(ii).QuestionId) {
                        iterator.remove();
                        WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
                        rightListsBean.setQuestionId(dataBean.get(ii).QuestionId);
                        rightLists.add(rightListsBean);
                        wrongRightListBean.setRightLists(rightLists);
                    }
                }


            }
        } else {
            WrongRightListBean.RightListsBean rightListsBean = new WrongRightListBean.RightListsBean();
            rightListsBean.setQuestionId(dataBean.get(ii).QuestionId);
            rightLists.add(rightListsBean);
            wrongRightListBean.setRightLists(rightLists);
        }

    }

    /**
     * Appends unconditionally without touching the right list, so calling this twice for one
     * question stores two records.
     */
    public void setAddWrongData(List<ShunXuLianxiBean.DataBean> dataBean, int ii) {

        WrongRightListBean.WrongListsBean wrongListsBean = new WrongRightListBean.WrongListsBean();
        wrongListsBean.setQuestionId(dataBean.get(ii).QuestionId);
        wrongLists.add(wrongListsBean);
        wrongRightListBean.setWrongLists(wrongLists);
    }


    /**
     * Appends without a duplicate check, then points the bean at the field list, so both refer to
     * one list afterwards.
     */
    public void setAddCollectedData(List<ShunXuLianxiBean.DataBean> dataBean, int ii) {

        collectedLists.add(dataBean.get(ii).QuestionId);
        collectedListBean.setQustionId(collectedLists);

    }

    /**
     * Removes every entry equal to the question id from the bean's list. Later passes of the outer
     * loop find nothing more to remove, and an empty or null list is left as it is.
     */
    public void setDelCollectedData(List<ShunXuLianxiBean.DataBean> dataBean, int ii) {
        if (collectedListBean.getQustionId() != null && collectedListBean.getQustionId().size() != 0) {
            for (int i = 0; i < collectedListBean.getQustionId().size(); i++) {
                Iterator<Integer> iterator = collectedListBean.getQustionId().iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    if (next == dataBean.get(ii).QuestionId) {
                        iterator.remove();
                    }
                }


            }
        }

    }

}
