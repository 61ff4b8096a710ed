/*
 * Takes a face-comparison photo. One second after initData, the camera preview is shown and
 * InitTimetoTakePic is started. The callback passed after the texture view starts a five-second
 * countdown, and the callback passed before the threshold receives the comparison result in
 * FaceState. When the countdown ends, a loading overlay appears and a photo is taken. Result 0
 * opens a dialog to give up or retry; a retry refreshes the profile (request 80) and captures
 * again. Result 2 leads to a login prompt. Any other result returns the face URL with result code
 * 10009.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.base.Base2Activity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.AutoFitTextureView;
import com.yc.drvingtrain.ydj.utils.GildeUtils;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic;
import com.yc.drvingtrain.ydj.utils.MultiUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FaceComparisonPhotoActivity extends Base2Activity<CallBack, SuperPlayerCoursewarePresenter> implements View.OnClickListener, CallBack {


    private TextView time, tipTextView;
    private LinearLayout time_layout;
    public TimeCount timeCount;
    /**
     * With 5000 ms in total and 1000 ms steps, onTick fires about once a second to show the
     * remaining whole seconds.
     */
    private final long millisInFuture = 1000 * 5;//总时间
    private final long countDownInterval = 1000;//间隔时间
    /**
     * Read only by showOCRDialog to choose the dialog width.
     */
    public boolean isFullScreen = false;
    private UserInfo userInfo;
    private InitTimetoTakePic itt;
    private ImageView texture_view_camera_image;
    private Dialog faceDialog;
    private FrameLayout diaologutils2_framelayout;
    private AutoFitTextureView texture_view_camera;
    /**
     * Taken from the intent extra "threshold", 0 when absent, and passed to each capture start.
     */
    private int threshold;

    /**
     * Registers with EventBus and keeps the screen on; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        //注册EventBus
        EventBus.getDefault().register(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void initView() {
        // Loaded from storage so that getMeData can send its user id.
        userInfo = ReservoirUtils.getUserInfo();
        threshold = getIntent().getIntExtra("threshold", 0);
        showWhiteBarStyleLayout4(this);//设置头部的颜色和标题
        setTitleBlack("人脸比对拍照");
        setRight_tv111();
        setLeft_tv_visiblity(View.GONE);
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        texture_view_camera_image = (ImageView) findViewById(R.id.texture_view_camera_image);
        texture_view_camera = (AutoFitTextureView) findViewById(R.id.texture_view_camera);
        // Preview and overlay image both take the full width and half the height. Example: a 1080
        // by 1920 screen gives 1080 by 960.
        texture_view_camera.setAspectRatio(MultiUtils.getScreenWidth(this), MultiUtils.getScreenHeight(this) / 2);      //设置屏幕宽高一半进行摄像
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MultiUtils.getScreenWidth(this), MultiUtils.getScreenHeight(this) / 2);
        texture_view_camera_image.setLayoutParams(layoutParams);
        time_layout = (LinearLayout) findViewById(R.id.time_layout);
        time = (TextView) findViewById(R.id.time);
        diaologutils2_framelayout = (FrameLayout) findViewById(R.id.diaologutils2_framelayout);
        // Shared capture helper; every result branch deletes its photo file.
        itt = InitTimetoTakePic.getInstance(this);

    }

    @Override
    protected void initData() {
        // Capture begins one second later; onDestroy removes the pending runnable.
        handlerRecord.postDelayed(runnableRecord, 1000);

    }

    /**
     * Created with the activity, so it posts to the looper of the thread that built it.
     */
    private final Handler handlerRecord = new Handler();
    private final Runnable runnableRecord = new Runnable() {
        @Override
        public void run() {
            // Any exception while starting capture is only printed, and the preview views stay
            // visible.
            try {
                texture_view_camera.setVisibility(View.VISIBLE);
                texture_view_camera_image.setVisibility(View.VISIBLE);
                // Capture starts only on API 21 and above; on older devices the screen only shows
                // the preview.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itt.start(FaceComparisonPhotoActivity.this, 1, bean -> {
                        FaceState(bean);
                    }, threshold, texture_view_camera, bean -> CamereTimerState());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 拍照计时
     */
    private void CamereTimerState() {
        //拍照计时
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        timeCount.start();
    }

    private void FaceState(PeoperFaceBean bean) {
        // The overlay shown by TimeCount.onFinish is hidden first, whatever the result.
        diaologutils2_framelayout.setVisibility(View.GONE);//关闭加载框
        if (bean.getResult() == 0) {
            String msg = bean.getMsg();
            // The dialog is skipped if the activity is finishing. runOnUiThread puts it on the
            // main thread whichever thread delivered the result.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            showOCRDialog(msg);
                        }
                    }
                });
            }
        } else if (bean.getResult() == 2) {//表示该用户在别的设备上登陆
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete(); //删了这个文件的照片
            }
            logoutDialog(bean.getMsg());
        } else {
            // Any other result hides the preview, deletes the photo and returns actionFalg 1 with
            // faceUrl to the caller.
            texture_view_camera.setVisibility(View.GONE);
            texture_view_camera_image.setVisibility(View.GONE);
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete(); //删了这个文件的照片
            }
            //回调拍照结束
            Intent intent = new Intent();
            intent.putExtra("actionFalg", 1);
            intent.putExtra("faceUrl", bean.getFaceUrl());
            setResult(10009, intent);
            finish();
        }
    }

    //重新登录
    private void logoutDialog(String message) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(message);

        //设置你的操作事项
        builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(FaceComparisonPhotoActivity.this);
            }
        });

        // Confirming closes every screen and opens login.
        builder.createSignLogin().show();

    }

    //人脸比对识别不成功提示dialog
    private void showOCRDialog(String message) {

        View faceView;
        // Inflated with no parent because the dialog becomes its container.
        faceView = LayoutInflater.from(this).inflate(R.layout.aa_dialog_ocr, null);//自定义dialog布局
        faceDialog = new Dialog(this);
        faceDialog.setCancelable(false);//设置onBackPressed 时是否需要消失
        faceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        faceDialog.setContentView(faceView);
        faceDialog.show();
        // The attributes are read after show so the dialog window exists; they take effect only
        // through setAttributes below.
        WindowManager.LayoutParams layoutParams = faceDialog.getWindow().getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a screen 1080 px wide gives a dialog 432 px wide (0.4) or 864 px wide (0.8).
        if (isFullScreen) {
            layoutParams.width = (int) (dm.widthPixels * 0.4);    //设置dialog的宽度
        } else {
            layoutParams.width = (int) (dm.widthPixels * 0.8);    //设置dialog的宽度
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置dialog的高度
        faceDialog.getWindow().setAttributes(layoutParams);//将属性设置给窗体
        faceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //去掉原来的旧背景
        TextView dialog_msg = (TextView) faceView.findViewById(R.id.dialog_msg);//提示信息
        dialog_msg.setText(R.string.ocr_fail);
        View dialog_ok = faceView.findViewById(R.id.dialog_ok);//获取布局
        View dialog_on = faceView.findViewById(R.id.dialog_on);//获取布局
        // Giving up deletes the photo and returns actionFalg 2 with no faceUrl.
        dialog_ok.setOnClickListener(view -> {
            faceDialog.dismiss();
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete(); //删了这个文件的照片
            }
            Intent intent = new Intent();
            intent.putExtra("actionFalg", 2);
            setResult(10009, intent);
            finish();
        });
        // Retry refreshes the profile first; both success and fail for request 80 then call
        // reFaceCompare.
        dialog_on.setOnClickListener(view -> {
            faceDialog.dismiss();
            //重新去拉了个人信息数据，更新数据（头像，性别等等）
            personFaceState();
        });

        // Shows the captured photo next to the stored student picture from "studentPic", falling
        // back to head_icn0 when none is stored.
        GildeUtils.loadImageView(this, itt.getPai(), (ImageView) faceView.findViewById(R.id.paizhao_image));
        GildeUtils.loadImageViewLoding(this, (String) SpUtils.get(this, "studentPic", ""), (ImageView) faceView.findViewById(R.id.touxiang_image), R.drawable.head_icn0);
    }

    private void personFaceState() {
        getMeData();
    }

    /**
     * 重新拍照去比对人脸
     */
    private void reFaceCompare() {
        // Deletes the previous photo, then repeats the start sequence of runnableRecord, so a new
        // countdown and result follow.
        if (itt.getPaiFile().exists()) {
            itt.getPaiFile().delete(); //删了这个文件的照片
        }
        texture_view_camera.setVisibility(View.VISIBLE);
        texture_view_camera_image.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itt.start(this, 1, bean -> {
                FaceState(bean);
            }, threshold, texture_view_camera, bean -> CamereTimerState());
        }
    }

    //获取用户信息
    private void getMeData() {
        Map<String, Object> maps = new HashMap<>();
        //获取个人信息接口
        maps.put("userId", userInfo.getUserId() + "");
        getPresenter().getMeData(maps);
    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void success(ReqTag reqTag, BaseBean bean) {

        if (reqTag.getReqId() == 80) {
            MeFragmentBean bean1 = (MeFragmentBean) bean;
            // Handle 1 means the account is in use elsewhere; the only button leads to login.
            if (bean1.data.getHandle() == 1) {//表示该用户在别的设备上登陆
                //设置你的操作事项
                AlertDialogView.Builder builder = new AlertDialogView.Builder(FaceComparisonPhotoActivity.this);
                builder.setTitle(R.string.tishi);
                // 设置对话框消息提示 setMessage方法可以接收CharSequence对象，也就是普通字符串
                builder.setMessage(R.string.timeout_relogin_check);
                //setPositiveButton有三个参数，方法一：显示的字符串的Id；方法二：显示的字符串Id，监听器；方法三：显示的字符串，监听器
                builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//需要触发dialog.dismiss()方法
                        AppManager.finishAllToLoginActivity(FaceComparisonPhotoActivity.this);
                    }
                });
                builder.createSignLogin().show();

            } else {
                // The new picture, user info and userId are stored before the retry, so a later
                // failure dialog shows the updated picture.
                SpUtils.put(this, "studentPic", bean1.getData().getStudentPic());
                ReservoirUtils.setUserInfo(bean1.data);//储存用户信息 ， 主页
                SpUtils.put(this, "userId", bean1.getData().getUserId());
                //重新拍照去比对人脸
                reFaceCompare();

            }
        }

    }

    @Override
    public void fail(ReqTag reqTag, String resultMsg) {
        // A failed profile request still retries the capture after showing its message.
        if (reqTag.getReqId() == 80) {
            showShortToast(resultMsg);
            //重新拍照去比对人脸
            reFaceCompare();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, stops the countdown and drops any pending capture start, so nothing touches
        // the views after destruction.
        EventBus.getDefault().unregister(this);
        //取消计时
        if (timeCount != null) {
            timeCount.cancel();
        }
        handlerRecord.removeCallbacks(runnableRecord);
    }

    //拍照计时
    class TimeCount extends CountDownTimer {
        /**
         * Inner timer that drives the countdown shown in time_layout and triggers the photo when
         * it ends.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Hides the countdown, shows the comparison overlay and takes the photo; FaceState
            // hides the overlay again when the result arrives.
            time_layout.setVisibility(View.GONE);
            tipTextView.setText("人脸比对中...");
            diaologutils2_framelayout.setVisibility(View.VISIBLE);
            texture_view_camera.setVisibility(View.VISIBLE);
            texture_view_camera_image.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itt.takePhoto();
            }
            if (timeCount != null) {
                timeCount.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Shows whole seconds left. Example: 3999 ms shows 3.
            time.setText(millisUntilFinished / 1000 + "");
            time_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        // The layout must contain every id looked up in initView.
        return R.layout.activity_video_study_pupo;
    }


}
