/*
 * Runs a face comparison photo screen. Once the TextureView surface exists, it hands the view, its
 * size and the intent's threshold to InitTimetoTakePic3 along with two callbacks. The timer
 * callback starts a five-second countdown, and when the countdown finishes it calls takePhoto. The
 * face callback routes the comparison result. Result 0 opens a dialog where the user either gives
 * up or refreshes the profile through request 80 and retries. Result 2 forces a re-login. Any
 * other result returns result code 10009 with actionFalg 1 and the face URL.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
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
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic3;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸比对拍照
 */
public class FaceComparisonPhotoActivity2 extends Base2Activity<CallBack, SuperPlayerCoursewarePresenter> implements View.OnClickListener, CallBack {
    private LinearLayout bt_layout;
    private AutoFitTextureView texture_view_camera;
    private InitTimetoTakePic3 itt;
    private FrameLayout diaologutils2_framelayout;
    private ImageView texture_view_camera_image;
    /**
     * Comes from the "threshold" intent extra and defaults to 0 when missing. It is passed to
     * every itt.start call, including each retry.
     */
    private int threshold;

    /**
     * Surface size captured in onSurfaceTextureAvailable and reused by reFaceCompare, so retries
     * start the capture with the same dimensions.
     */
    private int staWidth;
    private int staHeight;
    private Dialog faceDialog;
    private TextView tipTextView;
    private LinearLayout time_layout;
    private TextView time;
    /**
     * A 5000 ms total with 1000 ms ticks; onTick shows the whole seconds left, so 3999 ms displays
     * 3.
     */
    private final long millisInFuture = 5000;
    private final long countDownInterval = 1000;
    /**
     * Replaced with a new timer on every CamereTimerState call; onDestroy cancels only the latest
     * one.
     */
    public TimeCount timeCount;
    public boolean isFullScreen = false;
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        userInfo = ReservoirUtils.getUserInfo();
        // Read once here, so any change to the extra after creation is not picked up.
        threshold = getIntent().getIntExtra("threshold", 0);
        showWhiteBarStyleLayout4(this);
        setTitleBlack("人脸比对拍照");
        setRight_tv111();
        setLeft_tv_visiblity(View.GONE);
        tipTextView = findViewById(R.id.tipTextView);
        bt_layout = findViewById(R.id.bt_layout);
        texture_view_camera_image = findViewById(R.id.texture_view_camera_image);
        texture_view_camera = findViewById(R.id.texture_view_camera);
        texture_view_camera.setSurfaceTextureListener(mSurfaceTextureListener);
        time_layout = findViewById(R.id.time_layout);
        time = findViewById(butterknife.R.id.time);
        diaologutils2_framelayout = findViewById(R.id.diaologutils2_framelayout);
        // Shared capture helper. Its getPaiFile and getPai are read later to delete or display the
        // last photo.
        itt = InitTimetoTakePic3.getInstance(this);
    }

    /**
     * Capture starts here rather than in initView because itt.start needs the TextureView and its
     * width and height, which are only known once the surface is available.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            staWidth = width;
            staHeight = height;
            try {
                texture_view_camera.setVisibility(View.VISIBLE);
                texture_view_camera_image.setVisibility(View.VISIBLE);
                // Capture runs only on API 21 or higher.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The first lambda receives the comparison result and the second starts the
                    // countdown. The remaining arguments are the threshold, the preview view and
                    // the surface size.
                    itt.start(1, bean -> FaceState(bean)
                            , threshold,
                            texture_view_camera,
                            bean -> CamereTimerState(), staWidth, staHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };

    /**
     * Invoked by itt through the second callback. Each call builds a fresh timer rather than
     * restarting the old one.
     */
    private void CamereTimerState() {
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        timeCount.start();
    }

    /**
     * Hides the "comparing" overlay that TimeCount.onFinish showed, then branches on the result
     * code: 0, 2, or anything else.
     */
    private void FaceState(PeoperFaceBean bean) {
        diaologutils2_framelayout.setVisibility(View.GONE);
        if (bean.getResult() == 0) {
            String msg = bean.getMsg();
            // The dialog is posted to the UI thread and skipped when the activity is already
            // finishing, so it never attaches to a closing window.
            if (!isFinishing()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= 21) {
                            showOCRDialog(msg);
                        }
                    }
                });
            }
        } else if (bean.getResult() == 2) {
            // Removes the captured photo before sending the user to log in again.
            if (itt.getPaiFile().exists()){
                itt.getPaiFile().delete();
            }
            logoutDialog(bean.getMsg());
        } else {
            texture_view_camera.setVisibility(View.GONE);
            texture_view_camera_image.setVisibility(View.GONE);
            if (itt.getPaiFile().exists()){
                itt.getPaiFile().delete();
            }
            // Success path: the caller receives actionFalg 1 and faceUrl under result code 10009.
            Intent datas = new Intent();
            datas.putExtra("actionFalg", 1);
            datas.putExtra("faceUrl", bean.getFaceUrl());
            setResult(10009, datas);
            finish();
        }
    }

    /**
     * Its single button closes every activity and returns to the login screen through AppManager.
     */
    private void logoutDialog(String msg) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
        builder.setTitle(R.string.tishi);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(FaceComparisonPhotoActivity2.this);
            }
        });
        Dialog dialog2 = builder.createSignLogin();
        dialog2.show();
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

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two buttons. Both buttons
     * dismiss it first.
     */
    private void showOCRDialog(String msg) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aa_dialog_ocr,null);
        faceDialog = new Dialog(this);
        faceDialog.setCancelable(false);
        //dialog无标题
        faceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置dialog布局
        faceDialog.setContentView(layout);
        faceDialog.show();
        WindowManager.LayoutParams params = faceDialog.getWindow().getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);;
        // Dialog width is 40% of the screen width in full screen and 80% otherwise. For example,
        // on a 1080 px wide screen it is 864 px when not full screen.
        if (isFullScreen) {
            params.width = (int) (dm.widthPixels * 0.4);
        } else {
            params.width = (int) (dm.widthPixels * 0.8);
        }

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        faceDialog.getWindow().setAttributes(params);
        // A transparent window background lets only the inflated layout's own drawing show.
        faceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialog_msg = layout.findViewById(R.id.dialog_msg);
        dialog_msg.setText(R.string.ocr_fail);
        // Give-up button: deletes the photo and returns result code 10009 with actionFalg 2 and no
        // faceUrl.
        layout.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            faceDialog.dismiss();
            if (itt.getPaiFile().exists()){
                itt.getPaiFile().delete();
            }
            Intent datas = new Intent();
            datas.putExtra("actionFalg", 2);
            setResult(10009, datas);
            finish();
        });
        // Retry button: the profile is refreshed first. Both the success and fail handlers for
        // request 80 then call reFaceCompare.
        layout.findViewById(R.id.dialog_on).setOnClickListener(v -> {
            faceDialog.dismiss();
            personFaceState();
        });
        ImageView paizhao_image = layout.findViewById(R.id.paizhao_image);
        // Puts the just-captured photo beside the stored studentPic, with head_icn0 shown while
        // the stored picture loads.
        GildeUtils.loadImageView(this, itt.getPai(), paizhao_image);
        ImageView touxiang_image = layout.findViewById(R.id.touxiang_image);
        GildeUtils.loadImageViewLoding(this, (String) SpUtils.get(this,"studentPic",""), touxiang_image, R.drawable.head_icn0);
    }

    private void personFaceState() {
        getMeData();
    }

    /**
     * Deletes the previous photo, shows the preview again and restarts capture with the stored
     * surface size, just as onSurfaceTextureAvailable did.
     */
    private void reFaceCompare() {
        if (itt.getPaiFile().exists()){
            itt.getPaiFile().delete();
        }
        texture_view_camera.setVisibility(View.VISIBLE);
        texture_view_camera_image.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            itt.start(1, bean -> FaceState(bean)
                    , threshold,
                    texture_view_camera,
                    bean -> CamereTimerState(), staWidth, staHeight);
        }
    }

    /**
     * Sends userId as a string. The response arrives in success or fail with request id 80.
     */
    private void getMeData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userId", "" + userInfo.getUserId());
        getPresenter().getMeData(maps);
    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(this);
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_study_pupo;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Only request 80, the profile request made by getMeData, is handled here.
        if (reqTag.getReqId() == 80) {
            MeFragmentBean bean = (MeFragmentBean) baseBean;
            // A handle of 1 forces a re-login instead of another comparison attempt.
            if (bean.data.getHandle() == 1){
                AlertDialogView.Builder builder = new AlertDialogView.Builder(this);
                builder.setTitle(R.string.tishi);
                builder.setMessage(R.string.timeout_relogin_check);
                builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.finishAllToLoginActivity(com.yc.drvingtrain.ydj.ui.activity.home.FaceComparisonPhotoActivity2.this);
                    }
                });
                Dialog dialog2 = builder.createSignLogin();
                dialog2.show();
            } else {
                // Saves the refreshed picture, user info and userId before retrying, so the next
                // dialog shows the updated studentPic.
                SpUtils.put(this,"studentPic", bean.getData().getStudentPic());
                ReservoirUtils.setUserInfo(bean.data);
                SpUtils.put(this, "userId", bean.getData().getUserId());
                reFaceCompare();
            }
        }
    }

    @Override
    public void fail(ReqTag reqTag, String msg) {
        // Even when the profile request fails, capture restarts using the previously stored data.
        if (reqTag.getReqId() == 80) {
            showShortToast(msg);
            reFaceCompare();
        }
    }

    /**
     * The empty body without a super call means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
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

    /**
     * Unregisters from EventBus and cancels the countdown. This stops onFinish from touching views
     * or taking a photo after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Inner class, so its callbacks use the activity's views and itt directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //參數依次爲總時長,和計時的時間間隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//計時完畢時触發
            // Hides the countdown, shows the "comparing" overlay and takes the photo. The result
            // comes back through FaceState, which hides the overlay again.
            time_layout.setVisibility(View.INVISIBLE);
            tipTextView.setText("人脸比对中...");
            diaologutils2_framelayout.setVisibility(View.VISIBLE);
            texture_view_camera.setVisibility(View.VISIBLE);
            texture_view_camera_image.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                itt.takePhoto();
            }
            if (timeCount != null) {
                timeCount.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//計時過程顯示
            time.setText("" + millisUntilFinished / 1000);
            time_layout.setVisibility(View.VISIBLE);
        }
    }

}
