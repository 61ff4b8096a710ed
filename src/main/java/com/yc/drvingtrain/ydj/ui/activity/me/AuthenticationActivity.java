/*
 * Lets a logged-in user submit identity verification or view the data already saved. initView
 * picks a mode from the cached user's ID card number: when it is empty the capture form and submit
 * button show, otherwise the presenter is asked for the saved record, which setAuthenInfo shows
 * read-only. In capture mode, tapping a photo tile sets type and opens a camera or scan screen.
 * onActivityResult then shrinks the returned image, Base64-encodes it and uploads it, and success
 * stores the returned server path in the field that matches type. Submission is sent only with all
 * three paths, a legal ID number and a name, and a successful save updates the cached user and
 * closes the screen.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.base.Constants;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.IdCardInfo;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.AuthenticationSaveBean;
import com.yc.drvingtrain.ydj.mode.bean.me.UploadPicBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.UpdateInfo_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.CommonUtil;
import com.yc.drvingtrain.ydj.utils.DeviceUtils;
import com.yc.drvingtrain.ydj.utils.JudgeUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.glide.ShowImageUtils;
import com.yc.drvingtrain.ydj.utils.photo.PhotoUtil;
import com.yc.drvingtrain.ydj.utils.photo.UriPathUtils;
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AuthenticationActivity extends BaseActivity<CallBack, UpdateInfo_Presenter> implements CallBack {

    @BindView(R.id.own_photo)
    ImageView own_photo;

    @BindView(R.id.sfz_fm_photo)
    ImageView sfz_fm_photo;

    @BindView(R.id.sfz_zm_photo)
    ImageView sfz_zm_photo;

    @BindView(R.id.tv_name)
    ChangEditPassText tv_name;

    @BindView(R.id.tv_sfz)
    ChangEditPassText tv_sfz;

    @BindView(R.id.submit_btn)
    Button submit_btn;

    /**
     * Cached user loaded in initView; its mobile phone number is sent as username, and it is
     * updated and stored again after a successful save.
     */
    private UserInfo userInfo;
    private Bitmap bitmapUserPhoto;
    private Bitmap bitmapFMPhoto;
    private Bitmap bitmapZMPhoto;

    /**
     * Tells which photo the next upload reply belongs to: 2 own photo, 1 back of card, 0 front of
     * card. It is set on each tap and read in success under reqId 80.
     */
    private int type;
    /**
     * Output path for the cropped own photo, set before the crop starts and decoded when request
     * code 3 returns.
     */
    private String path; // 头像路径


    /**
     * Server paths from upload replies; VerifiedUserInfo refuses to send while any of the three is
     * null or empty.
     */
    private String userPhotoPath;
    private String zMPhotoPath;
    private String fMPhotoPath;


    @BindView(R.id.own_photo_y)
    ImageView own_photo_y;

    @BindView(R.id.sfz_fm_photo_y)
    ImageView sfz_fm_photo_y;

    @BindView(R.id.sfz_zm_photo_y)
    ImageView sfz_zm_photo_y;

    @BindView(R.id.tv_name_y)
    TextView tv_name_y;

    @BindView(R.id.tv_sfz_y)
    TextView tv_sfz_y;

    /**
     * yes_authe and no_authe are toggled so that exactly one is visible.
     */
    @BindView(R.id.yes_authe)
    LinearLayout yes_authe;

    @BindView(R.id.no_authe)
    LinearLayout no_authe;

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        setBlueBarLayout();
        // Binding must run before any bound view field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this);

        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setTitle("人脸认证");
        // An empty or missing ID number means not yet verified, so the editable form is shown;
        // otherwise the read-only layout is filled when the case 82 reply arrives.
        if (userInfo.getIDCardNo() == null || userInfo.getIDCardNo().equals("")) {
            no_authe.setVisibility(View.VISIBLE);
            yes_authe.setVisibility(View.GONE);
            submit_btn.setVisibility(View.VISIBLE);
        } else {
            getVerifiedInfo();
            no_authe.setVisibility(View.GONE);
            yes_authe.setVisibility(View.VISIBLE);
            submit_btn.setVisibility(View.GONE);
        }


    }

    @Override
    public int getLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public UpdateInfo_Presenter creatPresenter() {
        return new UpdateInfo_Presenter(this);
    }

    @Override
    protected void setListener() {
        // All four views share the single widgetClick handler, which tells them apart by identity.
        submit_btn.setOnClickListener(this);
        own_photo.setOnClickListener(this);
        sfz_fm_photo.setOnClickListener(this);
        sfz_zm_photo.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        if (v == submit_btn) {
            VerifiedUserInfo();
        }

        if (v == own_photo) {
            // The own photo only checks the camera, while the card sides go through
            // IntentScanActivity, which also checks storage permission.
            type = 2;
            boolean caneableCamera = CommonUtil.isCameraCanUse();
            // When the camera is not usable, only the permission request (code 0) happens and no
            // photo is taken on this tap.
            if (!caneableCamera) {
                //第二个参数是需要申请的权限
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA}, 0);
            } else {//有权限直接调用系统相机拍照
                PhotoUtil.photograph(this);
            }
        }

        if (v == sfz_fm_photo) {
            type = 1;
            IntentScanActivity(1);
        }
        if (v == sfz_zm_photo) {
            type = 0;
            IntentScanActivity(0);
        }
    }

    /**
     * 上传照片
     */
    private void uploadPicture(String Base64) {
        Map<String, Object> map = new HashMap<>();
        // The reply to this upload is handled in success under reqId 80 and is routed by the
        // current type.
        map.put("image64Base", Base64);
        getPresenter().uploadPicture(map);
    }


    /**
     * 上传认证信息
     * <p>
     * 参数（username,idcardno,idCardFront,idCardReverseSide,avatar,realName）
     */
    private void VerifiedUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // May already hold a number filled in by setIdCardInfo after the front of the card was
        // scanned.
        String idCardNo = tv_sfz.getText().toString();
        // Checks run in order and the first failure shows a toast and returns without sending
        // anything. For example, with a legal ID number and a front path but no back path, only
        // the card-photo toast appears.
        if (idCardNo.length() <= 0) {
            ToastUtil.show(this, "身份证不为空", 1);
            return;
        }
        if (!JudgeUtils.isLegalId(idCardNo)) {
            ToastUtil.show(this, "身份证不合法", 1);
            return;
        }
        if (zMPhotoPath == null || zMPhotoPath.equals("")) {
            ToastUtil.show(this, "身份证照片不能为空", 1);
            return;
        }
        if (fMPhotoPath == null || fMPhotoPath.equals("")) {
            ToastUtil.show(this, "身份证照片不能为空", 1);
            return;
        }
        if (userPhotoPath == null || userPhotoPath.equals("")) {
            ToastUtil.show(this, "本人照片不能为空", 1);
            return;
        }
        String idCZName = tv_name.getText().toString();
        if (idCZName.length() <= 0) {
            ToastUtil.show(this, "姓名不为空", 1);
            return;
        }

        map.put("username", userInfo.getMobilephone());
        map.put("idcardno", idCardNo);
        // The front path (zMPhotoPath) goes to idCardFront and the back path (fMPhotoPath) to
        // idCardReverseSide.
        map.put("idCardFront", zMPhotoPath);
        map.put("idCardReverseSide", fMPhotoPath);
        map.put("avatar", userPhotoPath);
        map.put("realName", idCZName);
        getPresenter().VerifiedUserInfo(map);
    }


    /**
     * 获取认证信息
     * <p>
     * 参数（username）
     */
    private void getVerifiedInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("username", userInfo.getMobilephone());
        getPresenter().getVerifiedInfo(map);
    }


    /**
     * view点击事件  打开摄像软件
     *
     * @param type 0 正面  1 反面
     */
    public void IntentScanActivity(int type) { //本页面的type 0正面,1反面
        // Permissions are checked one at a time, camera first and then storage with request code
        // 1. If either is missing, only that permission is requested and the scan screen is not
        // opened.
        if (!DeviceUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, 0);
        } else if (!DeviceUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {  //有权限直接调用系统相机拍照
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra(Constants.CAMERATYPE, type);
            // The request code records the side, 112 for the front and 113 for the back, and
            // onActivityResult dispatches on exactly these values.
            if (type == 0) startActivityForResult(intent, 112);
            else startActivityForResult(intent, 113);
        }
    }


    /* 获取拍照的属性 */
    public void setIdCardInfo(IdCardInfo idCardInfo) {
        // Only the front-side result calls this, with the name and number read from the scan.
        if (idCardInfo == null) {
            return;
        }
        tv_name.setText(idCardInfo.getName());
        tv_sfz.setText(idCardInfo.getNum());
    }

    /* 获取成功返回的数据 */
    public void setAuthenInfo(AuthenticationSaveBean authenInfo) {

        // Reads authenInfo.data directly, so the reply must carry a data object.
        tv_name_y.setText(authenInfo.data.realName);
        tv_sfz_y.setText(authenInfo.data.idcardno);

        ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.own_defaul,
                authenInfo.data.avatar, own_photo_y);
        ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.sfz_zm,
                authenInfo.data.idCardFront, sfz_zm_photo_y);
        ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.sfz_fm,
                authenInfo.data.idCardReverseSide, sfz_fm_photo_y);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a cancelled screen leaves all paths and images
        // unchanged.
        if (resultCode == 0) return; // 取消

        if (requestCode == 112) { // 身份证正面拍照结果
            ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.sfz_zm, data.getStringExtra(Constants.CAMERAPATH), sfz_zm_photo);
            setIdCardInfo((IdCardInfo) data.getSerializableExtra(Constants.CAMERA_IDCARDINFO));
            // The image is decoded within 120×120 before encoding, which keeps the Base64 payload
            // small; its server path lands in zMPhotoPath because type was set to 0 on tap.
            bitmapZMPhoto = PhotoUtil.convertToBitmap(data.getStringExtra(Constants.CAMERAPATH), 120, 120);
            uploadPicture(Bitmap2StrByBase64(bitmapZMPhoto));
        }

        if (requestCode == 113) { // 身份证反面拍照结果
            ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.sfz_fm, data.getStringExtra(Constants.CAMERAPATH), sfz_fm_photo);
            bitmapFMPhoto = PhotoUtil.convertToBitmap(data.getStringExtra(Constants.CAMERAPATH), 120, 120);
            uploadPicture(Bitmap2StrByBase64(bitmapFMPhoto));
        }
        // Request code 1 is handled as the camera capture. The photo is cropped to 500×500 into a
        // fresh path, and the crop result comes back as request code 3.
        if (requestCode == 1) { //拍摄照片的回调判断
            File picture;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                }

            } else {
                picture = new File(getFilesDir() + PhotoUtil.imageName);
                if (!picture.exists()) {
                    picture = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }
            path = PhotoUtil.getPath(this);
            Uri uri = UriPathUtils.getUri(this, path);
            PhotoUtil.startPhotoZoom(this, Uri.fromFile(picture), 500, 500, uri);
        }
        // Every branch below this point is skipped when no Intent came back, including the crop
        // result on code 3.
        if (data == null) {
            return;
        }


        // Request code 2 is handled as a gallery pick, and the picked Uri is the source of the
        // crop.
        if (requestCode == 2) { //相册选择的时候判断
            path = PhotoUtil.getPath(this);//相册的头像
            Uri uri = UriPathUtils.getUri(this, path);
            PhotoUtil.startPhotoZoom(this, data.getData(), 500, 500, uri);

        }
        try {

            if (requestCode == 3) {
                // Decodes the crop output written to path; if decoding yields null, nothing is
                // shown or uploaded.
                bitmapUserPhoto = PhotoUtil.convertToBitmap(path, 120, 120);
                if (bitmapUserPhoto != null) {
                    //然后把处理好的头像显示出来,再上传到服务器
                    ShowImageUtils.showImageViewToRoundedCorners(getApplication(), R.drawable.own_defaul, path, own_photo);
                    uploadPicture(Bitmap2StrByBase64(bitmapUserPhoto));
                }
            }
        } catch (Exception e) {
            showShortToast("请在设置中检查读写或存储权限是否开启");
            e.printStackTrace();
        }

        // The base class sees the result only after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 50 is used, and Base64.DEFAULT wraps its output in lines.
        bit.compress(Bitmap.CompressFormat.JPEG, 50, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    @Override
    public void success(ReqTag tag, BaseBean baseBean) {
        // 80 is the photo upload, 81 the verification save and 82 the lookup of saved data.
        switch (tag.getReqId()) {
            /*上传照片 接口*/
            case 80:
                UploadPicBean uploadPicBean = (UploadPicBean) baseBean;
                // For example, after tapping the back tile (type 1) the reply path goes into
                // fMPhotoPath. A reply is matched to the last tapped tile, not to the request that
                // produced it.
                if (type == 2) {
                    userPhotoPath = uploadPicBean.data;
                }
                if (type == 0) {
                    zMPhotoPath = uploadPicBean.data;
                }
                if (type == 1) {
                    fMPhotoPath = uploadPicBean.data;
                }
                break;
            /*上传认证信息*/
            case 81:
                AuthenticationSaveBean saveBean = (AuthenticationSaveBean) baseBean;
                showShortToast(saveBean.message);
                // 设置用户的真实姓名、身份证号
                if (saveBean.data.idcardno != null && !saveBean.data.idcardno.equals("")) {
                    userInfo.setIDCardNo(saveBean.data.idcardno);
                    ReservoirUtils.setUserInfo(userInfo);
                    SpUtils.put(this, "userId", userInfo.getUserId());
                }
                if (saveBean.data.realName != null && !saveBean.data.realName.equals("")) {
                    userInfo.setRealName(saveBean.data.realName);
                    ReservoirUtils.setUserInfo(userInfo);
                    SpUtils.put(this, "userId", userInfo.getUserId());
                }
                finish();
                break;
            /*获取认证信息*/
            case 82:
                AuthenticationSaveBean authenInfo = (AuthenticationSaveBean) baseBean;
                setAuthenInfo(authenInfo);
                break;
        }
    }

    @Override
    public void fail(ReqTag tag, String resulte) {
        // A failure only shows the message and keeps any paths already uploaded, so the user can
        // retry.
        showShortToast(resulte);
    }

}
