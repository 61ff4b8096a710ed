/*
 * Shows the cached user's binding details (sex, mobile, school, real name, car type) and lets the
 * user bind or unbind using their ID card number and a chosen car type. initView loads the cached
 * UserInfo, initData fills the text fields and builds the car-type list and popup, and onResume
 * reloads UserInfo and switches buttons and layouts between three states. Clicks go through
 * widgetClick to the car-type popup, the unbind confirmation dialog or subPostBind, which sends
 * the request through the presenter. success then broadcasts, requests fresh user data, caches it
 * and closes the screen, posting an EventBus event when the screen was opened with type "main".
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.me.CarTypeBean;
import com.yc.drvingtrain.ydj.mode.bean.me.MeFragmentBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.me.UserBind_Presenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.me.CarTypePopWindAdapter;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.JudgeUtils;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.popwindo.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own CallBack: careatView returns this, so presenter results arrive in success and
 * fail.
 */
public class UserBindActivit extends BaseActivity<CallBack, UserBind_Presenter> implements CallBack {

    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.car_type_tv)
    TextView car_type_tv;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.red_star_tv)
    TextView red_star_tv;

    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.unbind_btn)
    Button unbind_btn;
    @BindView(R.id.bind_btn)
    Button bind_btn;

    @BindView(R.id.rz_name)
    TextView rz_name;
    @BindView(R.id.car_type_image)
    ImageView car_type_image;

    @BindView(R.id.bind_unclick_btn)
    Button bind_unclick_btn;
    @BindView(R.id.car_layout)
    LinearLayout car_layout;
    @BindView(R.id.rz_y_layout)
    LinearLayout rz_y_layout;
    @BindView(R.id.rz_n_layout)
    LinearLayout rz_n_layout;

    private WindowManager manager;
    private CommonPopupWindow window;
    private GridView pop_gv;
    private boolean isTrue = false;
    /**
     * Car name last tapped in the popup grid; it is copied into car_type_tv only when the confirm
     * button is pressed, so cancelling leaves the shown type unchanged.
     */
    public String mstr = "";
    private CarTypePopWindAdapter adapter;
    /**
     * Cached user record, loaded in initView and again on each onResume, so later clicks and
     * requests read the latest cached values.
     */
    private UserInfo userInfo;

    /**
     * Extra "type" from the launching Intent; the value "main" makes back navigation and a
     * finished data refresh post EventBus events.
     */
    private String type;


    // 车型的图片
    private int img[] = new int[]{
            R.mipmap.a1,
            R.mipmap.a2,
            R.mipmap.a3,
            R.mipmap.b1,
            R.mipmap.b2,
            R.mipmap.c1,
            R.mipmap.c2,
            R.mipmap.c3,
            R.mipmap.c4,
            R.mipmap.d,
            R.mipmap.e,
            R.mipmap.f,
            R.mipmap.m,
            R.mipmap.n,
            R.mipmap.p};
    // 车型的图片y
    private int imgy[] = new int[]{
            R.mipmap.a1y,
            R.mipmap.a2y,
            R.mipmap.a3y,
            R.mipmap.b1y,
            R.mipmap.b2y,
            R.mipmap.c1y,
            R.mipmap.c2y,
            R.mipmap.c3y,
            R.mipmap.c4y,
            R.mipmap.dy,
            R.mipmap.ey,
            R.mipmap.fy,
            R.mipmap.my,
            R.mipmap.ny,
            R.mipmap.py};

    /**
     * Entry i is paired with img[i] and imgy[i] in initData, so all three arrays must keep the
     * same 15-entry length and order.
     */
    private String[] name = new String[]{"A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4", "D", "E", "F", "M", "N", "P"};

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public UserBind_Presenter creatPresenter() {
        return new UserBind_Presenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_userbind;
    }

    /**
     * Popup items built once in initData and handed to the adapter each time the popup is opened.
     */
    private List<CarTypeBean> list;

    @Override
    protected void initData() {
        // Sex code 1 shows male, 2 female, and any other value (for example 0) the choose prompt.
        int userSex = userInfo.getUserSex();
        if (userSex == 1) {
            sex_tv.setText("男");
        } else if (userSex == 2) {
            sex_tv.setText("女");
        } else {
            sex_tv.setText("请选择");
        }
        // The adapter used by widgetClick is only assigned inside this popup's getChildView
        // callback.
        initShowCarType();
        list = new ArrayList<>();
        // For example i = 5 gives a bean named C1 with the c1 and c1y images.
        for (int i = 0; i < name.length; i++) {
            CarTypeBean bean = new CarTypeBean();
            bean.setCarName(name[i]);
            bean.setCarImg(img[i]);
            bean.setCarImgY(imgy[i]);
            list.add(bean);
        }

        String bName = userInfo.getBName();
        String studentMobilephone = userInfo.getStudentMobilephone();
        // Later back and success handling compare this value with "main".
        type = getIntent().getExtras().getString("type");

        // An empty mobile or school shows the not-bound text; the school also falls back to it
        // when null.
        tv_mobile.setText(studentMobilephone.equals("") ? "未绑定" : studentMobilephone);
        tv_school.setText(bName == null || bName.equals("") ? "未绑定" : bName);
        car_type_tv.setText(userInfo.getDriveTypeName());
    }

    @Override
    protected void setListener() {
        // Only these four views get listeners; bind_unclick_btn has none, so in the no-ID-card
        // state the visible button does nothing.
        unbind_btn.setOnClickListener(this);
        bind_btn.setOnClickListener(this);
        car_layout.setOnClickListener(this);
        rz_n_layout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The checks are separate ifs, and a clicked view matches at most one of them.
        if (v == rz_n_layout) {
            //跳转到认证界面去
            $startActivity(AuthenticationActivity.class);
        }
        if (v == unbind_btn) {
            //示弹出框
            isTrue = false;
            ShowDia();
        }
        if (v == bind_btn) {
            isTrue = true;
            subPostBind();
        }
        if (v == car_layout) {
            // The car-type popup opens only when there is no ID card number or the studentId is 0;
            // for a bound student the click is ignored.
            if (userInfo.getIDCardNo() == null || userInfo.getIDCardNo().equals("")) {
                // The adapter is told to display pictures and given the full list, then
                // setWindowAlpha shows the popup and dims the screen.
                adapter.setPisplaypricture(true);
                adapter.setListData(list);
                setWindowAlpha();
            } else {
                if (userInfo.getStudentId() == 0) {
                    adapter.setPisplaypricture(true);
                    adapter.setListData(list);
                    setWindowAlpha();
                }
            }

        }
    }

    @Override
    public void success(ReqTag req, BaseBean bean) {
        // Request 40 triggers a broadcast with action postMeData and then a user-data request
        // through getMeData.
        if (req.getReqId() == 40) {
            Intent intent = new Intent();
            intent.setAction("postMeData");
            sendBroadcast(intent);

            getMeData();
        }
        // Request 25 carries a MeFragmentBean; its data replaces the cached UserInfo and its
        // userId is saved in SpUtils before the screen closes.
        if (req.getReqId() == 25) {
            MeFragmentBean baseBean = (MeFragmentBean) bean;
            ReservoirUtils.setUserInfo(baseBean.data);
            SpUtils.put(this, "userId", baseBean.data.getUserId());

            // userBindFinish is posted here, distinct from the userBind event sent when leaving by
            // back.
            if (type.equals("main")) {
                EventBus.getDefault().post(EvantAction.userBindFinish);
            }
            finish();
        }
    }

    /**
     * Nothing is done on failure in this class, so the screen stays open as it is.
     */
    @Override
    public void fail(ReqTag req, String e) {
    }

    @Override
    public void initView() {
        // Binds the @BindView fields first, so the views used below and in later callbacks are
        // set.
        ButterKnife.bind(this);
        setBlueBarLayout();
        // Loads the cached user that initData reads.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        setTitle("绑定信息");
        // The title-bar back control mirrors onBackPressed: post userBind when type is "main",
        // then finish.
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("main")) {
                    EventBus.getDefault().post(EvantAction.userBind);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that changes cached while another screen was on top, such as
        // the authentication screen, show here.
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        String realName = userInfo.getRealName();
        rz_name.setText(realName);

        // No ID card number: only the inactive bind button, the red star, the car image and the
        // authentication prompt layout are shown.
        if (userInfo.getIDCardNo() == null || userInfo.getIDCardNo().equals("")) {
            unbind_btn.setVisibility(View.GONE);
            bind_btn.setVisibility(View.GONE);
            bind_unclick_btn.setVisibility(View.VISIBLE);
            red_star_tv.setVisibility(View.VISIBLE);
            car_type_image.setVisibility(View.VISIBLE);
            rz_n_layout.setVisibility(View.VISIBLE);
            rz_y_layout.setVisibility(View.GONE);
        } else {
            // ID card number present but studentId 0: the bind button is shown.
            if (userInfo.getStudentId() == 0) {
                unbind_btn.setVisibility(View.GONE);
                bind_btn.setVisibility(View.VISIBLE);
                bind_unclick_btn.setVisibility(View.GONE);
                red_star_tv.setVisibility(View.VISIBLE);
                car_type_image.setVisibility(View.VISIBLE);
            } else {
                // ID card number and a nonzero studentId: only unbind is offered, and the red star
                // and car image are hidden.
                unbind_btn.setVisibility(View.VISIBLE);
                bind_btn.setVisibility(View.GONE);
                bind_unclick_btn.setVisibility(View.GONE);
                red_star_tv.setVisibility(View.GONE);
                car_type_image.setVisibility(View.GONE);
            }
            // With any ID card number the authenticated layout replaces the prompt.
            rz_n_layout.setVisibility(View.GONE);
            rz_y_layout.setVisibility(View.VISIBLE);
        }

        setLeft_back_image_visiblity(View.VISIBLE);
        setLeft_back_image(R.drawable.back_white);

    }

    private void subPostBind() {
        Map<String, Object> map = new HashMap<>();
        String idCardNo = userInfo.getIDCardNo();
        // Checks run in order (non-empty ID, JudgeUtils.isLegalId, chosen car type); the first
        // failure shows a toast and returns without sending a request.
        if (!(idCardNo.length() > 0)) {
            ToastUtil.show(UserBindActivit.this, "身份证不为空", 1);
            return;
        }
        if (!JudgeUtils.isLegalId(idCardNo)) {
            ToastUtil.show(UserBindActivit.this, "身份证不合法", 1);
            return;
        }
        // Uses the displayed car type text, set from UserInfo in initData or by confirming the
        // popup.
        String s = car_type_tv.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.show(UserBindActivit.this, "请选择车型", 1);
            return;
        }

        map.put("username", userInfo.getMobilephone());
        map.put("idcardno", idCardNo);
        map.put("driveTypeName", s);
        // One request serves both actions: studentId 0 sends bindtype "1", any other studentId
        // sends "0", so for example studentId 57 gives "0".
        map.put("bindtype", userInfo.getStudentId() == 0 ? "1" : "0");
        getPresenter().UserBind(map);
    }

    private void initShowCarType() {
        manager = getWindowManager();

        // Popup width is the full display width and its height two thirds of the display height,
        // for example a 1920-pixel-high display gives 1280.
        window = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popwind_linearcar)
                .setWidthAndHeight(manager.getDefaultDisplay().getWidth(), (manager.getDefaultDisplay().getHeight() * 2 / 3))
                .setAnimationStyle(R.style.take_pop_anim)//这是设置动画
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ((TextView) view.findViewById(R.id.popCancel_tv)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses, so mstr is not copied.
                                window.dismiss();
                            }
                        });
                        ((TextView) view.findViewById(R.id.popComrife_tv)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the last tapped name; if no item has been tapped since
                                // the activity started, mstr is still "" and the text becomes
                                // empty.
                                car_type_tv.setText(mstr + "");
                                window.dismiss();
                            }
                        });
                        ((TextView) view.findViewById(R.id.popTitle_tv)).setText("车型");
                        pop_gv = ((GridView) view.findViewById(R.id.learCarType_gv));
                        // Four columns, so the 15 car types fill four rows.
                        pop_gv.setNumColumns(4);
                        // The adapter is created once, empty, and reused; widgetClick fills it
                        // with the list before each showing.
                        if (adapter == null) {
                            adapter = new CarTypePopWindAdapter(UserBindActivit.this, new ArrayList<>());
                        }
                        pop_gv.setAdapter(adapter);
                        pop_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                CarTypeBean item = (CarTypeBean) adapter.getItem(position);
                                mstr = item.getCarName();
                                // setTag marks the chosen position and notifyDataSetChanged
                                // redraws the grid to show it.
                                adapter.setTag(position);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();
        // Restores full opacity and removes the dim flag that setWindowAlpha added, whatever
        // dismissed the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = UserBindActivit.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                UserBindActivit.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                UserBindActivit.this.getWindow().setAttributes(lp);
            }
        });
    }

    private void setWindowAlpha() {
        // Anchored at the bottom centre; window alpha 0.3 plus FLAG_DIM_BEHIND darken the activity
        // until onDismiss undoes both.
        window.showAtLocation(car_type_tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = UserBindActivit.this.getWindow().getAttributes();
        lp.alpha = 0.3f;
        UserBindActivit.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        UserBindActivit.this.getWindow().setAttributes(lp);
    }

    private void ShowDia() {
        new AlertDialog.Builder(this)
                .setTitle("确定")
                .setMessage("解除绑定后无法通过在线学习积累学时，确认解绑？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then sends; with a nonzero studentId subPostBind sends
                        // bindtype "0".
                        subPostBind();
                    }
                })
                .create().show();

    }

    @Override
    public void onBackPressed() {
        // type is read from the Intent in initData and compared here.
        if (type.equals("main")) {
            EventBus.getDefault().post(EvantAction.userBind);
        }
        finish();
    }

    private void getMeData() {
        Map<String, Object> map = new HashMap<>();
        // The userId is turned into a string by concatenation before it is sent.
        map.put("userId", userInfo.getUserId() + "");
        getPresenter().getMeData(map);
    }


}
