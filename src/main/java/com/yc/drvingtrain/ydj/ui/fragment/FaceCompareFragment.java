/*
 * Runs a face-comparison step inside StartStudyCBSActivity: a camera preview starts, a five-second
 * countdown runs, a photo is taken, and the comparison result decides what happens next. When the
 * preview surface is ready, InitTimetoTakePic3 is started with the threshold and two callbacks.
 * One callback starts the countdown, and the other delivers the result to FaceState. A result of 0
 * opens a retry dialog, and 2 forces a re-login. Any other result reports success to the host with
 * the face URL. Retrying first reloads the user profile (request id 80), then restarts capture
 * with the stored preview size.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.yc.drvingtrain.ydj.base.BaseFragment;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.study.PeoperFaceBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.study.SuperPlayerCoursewarePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.utils.AlertDialogView;
import com.yc.drvingtrain.ydj.utils.AppManager;
import com.yc.drvingtrain.ydj.utils.AutoFitTextureView;
import com.yc.drvingtrain.ydj.utils.GildeUtils;
import com.yc.drvingtrain.ydj.utils.InitTimetoTakePic3;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class FaceCompareFragment extends BaseFragment<CallBack, SuperPlayerCoursewarePresenter> implements CallBack {
    //TextureView 保持相机预览
    private AutoFitTextureView texture_view_camera;
    private ImageView texture_view_camera_image;
    private TextView time;
    /**
     * Preview size captured in onSurfaceTextureAvailable and reused by reFaceCompare, so a retry
     * needs the surface to have been available once.
     */
    private int staWidth;
    private int staHeight;
    private TextView tipTextView3;
    private LinearLayout time_layout;
    private LinearLayout bt_layout;
    private Dialog faceDialog;
    /**
     * Photo helper obtained in initView. It owns the captured photo file that this fragment
     * deletes before each retry and after each outcome.
     */
    private InitTimetoTakePic3 itt;
    private FrameLayout diaologutils_framelayout;
    private UserInfo userInfo;
    /**
     * Comparison threshold passed through to the photo helper. It stays 0 when no arguments are
     * present.
     */
    private int threshold;

    /**
     * Stores the threshold under "param1", which initView reads back.
     */
    public static FaceCompareFragment getInstance(int threshold) {
        FaceCompareFragment fragment = new FaceCompareFragment();
        Bundle args = new Bundle();
        args.putInt("param1", threshold);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SuperPlayerCoursewarePresenter creatPresenter() {
        return new SuperPlayerCoursewarePresenter(getActivity());
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_face_compare;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake on the host window while the camera countdown runs.
        getActivity().getWindow().addFlags(WindowManager.
                LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setLinstener() {
    }

    @Override
    public void initView() {
        // Cached user info. getMeData needs its userId.
        userInfo = ReservoirUtils.getUserInfo();

        Bundle bundle = getArguments();
        // Also sets the title on the host, so mContext must be a StartStudyCBSActivity or these
        // casts throw.
        if (bundle != null) {
            threshold = bundle.getInt("param1", 0);
        }
        ((StartStudyCBSActivity) mContext).setTitleBlack("人脸比对拍照");
        ((StartStudyCBSActivity) mContext).setLeft_tv_visiblity(View.GONE);
        ((StartStudyCBSActivity) mContext).right_tv1.setVisibility(View.GONE);

        tipTextView3 = $findViewById(R.id.tipTextView3);
        bt_layout = $findViewById(R.id.bt_layout);
        texture_view_camera_image = $findViewById(R.id.texture_view_camera_image);
        texture_view_camera = $findViewById(R.id.texture_view_camera);
        texture_view_camera.setSurfaceTextureListener(mSurfaceTextureListener);
        time_layout = $findViewById(R.id.time_layout);
        time = $findViewById(R.id.time);
        diaologutils_framelayout = $findViewById(R.id.diaologutils_framelayout);

        // Registering the surface listener before this point means nothing starts until the
        // preview surface exists.
        itt = InitTimetoTakePic3.getInstance(getActivity());

    }

    /**
     * 拍照倒计时
     */
    public TimeCount timeCount;
    /**
     * Five seconds in one-second steps.
     */
    private final long millisInFuture = 1000*5;// 总时间
    private final long countDownInterval = 1000; // 间隔时间

    /**
     * Called by the photo helper's ready callback. Each call creates and starts a fresh timer and
     * keeps it in timeCount so onDestroy can cancel it.
     */
    private void CamereTimerState() {
        timeCount = new TimeCount(millisInFuture, countDownInterval);
        timeCount.start();
    }

    /**
     * 人脸识别结果
     */
    public  boolean isFullScreen = false;
    /**
     * Hides the "comparing" overlay first whatever the result. On result 0 it posts the retry
     * dialog to the UI thread only while the activity is not finishing. On result 2 it deletes the
     * photo and shows a dialog whose only button ends at the login screen. Any other result hides
     * the camera, deletes the photo and hands code 1 plus the face URL to the host.
     */
    private void FaceState(PeoperFaceBean bean) {
        diaologutils_framelayout.setVisibility(View.GONE);
        if (bean.getResult() == 0) {
            String msg = bean.getMsg();
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            showOCRDialog(msg);
                        }
                    }
                });
            }
        } else {
            if (bean.getResult() == 2) {
                if (itt.getPaiFile().exists()) {
                    itt.getPaiFile().delete();
                }
                logoutDialog(bean.getMsg());
            } else {
                texture_view_camera.setVisibility(View.GONE);
                texture_view_camera_image.setVisibility(View.GONE);
                if (itt.getPaiFile().exists()) {
                    itt.getPaiFile().delete();
                }
                ((StartStudyCBSActivity) mContext).setFaceCompareData(1, bean.getFaceUrl());
            }
        }
    }

    /**
     * Shown when the result is 2. Confirming closes the dialog and sends the app back to the login
     * screen.
     */
    private void logoutDialog(String msg) {
        AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
        builder.setTitle(R.string.tishi);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.message_relogin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.finishAllToLoginActivity(getActivity());
            }
        });
        builder.createSignLogin().show();
    }

    /**
     * 人脸识别错误后的弹框
     */
    private void showOCRDialog(String msg) {
        // The msg argument is not displayed; the text comes from R.string.ocr_fail.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.aa_dialog_ocr, null);
        faceDialog = new Dialog(getActivity());
        // Not cancelable, so the user must pick one of the two buttons.
        faceDialog.setCancelable(false);
        faceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        faceDialog.setContentView(inflate);
        faceDialog.show();
        WindowManager.LayoutParams params = faceDialog.getWindow()
                .getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);
        // Width is a share of screen width, for example 1080 px gives 432 px full screen or 864 px
        // otherwise. isFullScreen defaults to false.
        if (isFullScreen) {
            params.width = (int) (displayMetrics.widthPixels * 0.4);
        } else {
            params.width = (int) (displayMetrics.widthPixels * 0.8);
        }
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 设置高度为WRAP_CONTENT
        faceDialog.getWindow().setAttributes(params);
        faceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialog_msg = (TextView) inflate.findViewById(R.id.dialog_msg);
        dialog_msg.setText(R.string.ocr_fail);
        // Giving up deletes the photo and reports code 2 with no URL to the host.
        inflate.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            faceDialog.dismiss();
            if (itt.getPaiFile().exists()) {
                itt.getPaiFile().delete();
            }
            ((StartStudyCBSActivity) mContext).setFaceCompareData(2, null);
        });
        // Retrying refreshes the profile first, so the head picture compared next is current.
        inflate.findViewById(R.id.dialog_on).setOnClickListener(v -> {
            faceDialog.dismiss();
            personFaceState();
        });
        //放照片
        ImageView paizhao_image = inflate.findViewById(R.id.paizhao_image);
        // Puts the just-taken photo beside the stored head picture for visual comparison.
        String bi = itt.getPai();
        GildeUtils.loadImageView(getActivity(), bi, paizhao_image);
        //放头像
        ImageView touxiang_image = inflate.findViewById(R.id.touxiang_image);
        // Uses the head picture URL saved under "studentPic" by success; a placeholder drawable is
        // given if it is absent.
        String headURL = (String) SpUtils.get(getActivity(), "studentPic", "");
        GildeUtils.loadImageViewLoding(getActivity(), headURL, touxiang_image, R.drawable.head_icn0);
    }

    private void personFaceState() {
        getMeData();
    }

    /**
     * Deletes the previous photo before restarting capture with the same threshold, callbacks and
     * stored preview size.
     */
    private void reFaceCompare() {
        if (itt.getPaiFile().exists()) {
            itt.getPaiFile().delete();
        }
        texture_view_camera.setVisibility(View.VISIBLE);
        texture_view_camera_image.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itt.start(1, bean -> FaceState(bean), threshold, texture_view_camera, bean -> CamereTimerState(), staWidth, staHeight);
        }
    }

    // 倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Ticks once per interval; onFinish triggers the photo.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Swaps the countdown for the "comparing" overlay, then takes the photo. The result
            // arrives later through FaceState.
            time_layout.setVisibility(View.INVISIBLE);
            tipTextView3.setText("人脸比对中...");
            diaologutils_framelayout.setVisibility(View.VISIBLE);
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
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 3998 ms shows "3".
            time.setText((millisUntilFinished / 1000) + "");
            time_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts capture once the preview surface has a size. Any exception from starting is caught
     * and printed, leaving the preview without a countdown.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture texture, int width, int height) {
            staWidth = width;
            staHeight = height;
            try {
                texture_view_camera.setVisibility(View.VISIBLE);
                texture_view_camera_image.setVisibility(View.VISIBLE);
                //人脸识别 拍照
                if (Build.VERSION.SDK_INT >= 21) {
                    itt.start(1, bean -> FaceState(bean), threshold, texture_view_camera, bean -> CamereTimerState(), staWidth, staHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        // Returning true lets the TextureView release the surface texture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

    };

    /**
     * Sends userId as a string to the profile request handled in success and fail under id 80.
     */
    private void getMeData() {
        Map maps = new HashMap();
        maps.put("userId", userInfo.getUserId() + "");
        ((SuperPlayerCoursewarePresenter) getPresenter()).getMeData(maps);
    }

    @Override
    public void success(ReqTag tag, BaseBean obj) {
        // Handle 1 means the session must be renewed: show a re-login dialog and stop without
        // restarting capture.
        if (tag.getReqId() == 80) {
            MeFragmentBean o = (MeFragmentBean) obj;
            if (o.data.getHandle() == 1) {
                AlertDialogView.Builder builder = new AlertDialogView.Builder(getActivity());
                builder.setTitle(R.string.tishi);
                builder.setMessage(R.string.timeout_relogin_check);
                builder.setPositiveButton(R.string.recall_privacy_y, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.finishAllToLoginActivity(getActivity());
                    }
                });
                builder.createSignLogin().show();
                return;
            }
            // Saves the fresh head picture, user info and userId before restarting capture, so the
            // retry dialog later shows the updated picture.
            SpUtils.put(getActivity(), "studentPic", o.getData().getStudentPic());
            ReservoirUtils.setUserInfo(o.data);
            SpUtils.put(getActivity(), "userId", o.getData().getUserId());
            reFaceCompare();
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {
        // A failed profile reload still restarts capture after showing the message.
        if (tag.getReqId() == 80) {
            showShortToast(msg);
            reFaceCompare();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait on resume and again on detach, so the host is left in portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from taking a photo after the fragment is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
