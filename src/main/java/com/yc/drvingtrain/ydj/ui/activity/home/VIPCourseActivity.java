/*
 * Shows VIP membership price plans and related products in two horizontal lists, filled from
 * presenter responses that success tells apart by request id. initView reads the launch extra
 * "type", the cached user and signature info, binds the views, sets up both lists and requests
 * plan info. A response with id 49 fills the plans, preselects entries and loads products. Tapping
 * a plan records its priceId and discountPrice and asks for products at that price. The agreement
 * link first requests storage permissions, then opens a web view, and a result code of 101 from
 * that web view brings up a purchase dialog.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentInfoListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentProductListBean;
import com.yc.drvingtrain.ydj.mode.bean.home.ProductBean;
import com.yc.drvingtrain.ydj.mode.bean.home.SavePaymentOrderBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter1;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.adapter.home.VIPCourseAdapter;
import com.yc.drvingtrain.ydj.ui.adapter.home.VIPProduceAdapter;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpaceItemDecoration;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.dialog.BuyDialog;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPCourseActivity extends BaseActivity<CallBack, HomePresenter1> implements CallBack {

    private RecyclerView vip_mRecyclerView, product_mRecyclerView;
    /**
     * Passed to vipCourseAdapter once and afterwards only cleared and refilled in place, never
     * reassigned, each time followed by notifyDataSetChanged.
     */
    private List<PaymentInfoListBean.DataBean.PaymentInfoBean> list = new ArrayList<>();
    private VIPCourseAdapter vipCourseAdapter;
    private VIPProduceAdapter vipProduceAdapter;
    /**
     * Product rows for vipProduceAdapter, kept in place the same way as list and replaced
     * wholesale on each product response.
     */
    private List<ProductBean> listProduce = new ArrayList<>();
    private Button btn_buy;
    /**
     * Grade sent as a string in every request map built here; derived from type in initData.
     */
    private int vipGrade;
    /**
     * Starts at 1 but is overwritten in initView by the required "type" extra; initData maps 1 to
     * grade 1 and any other value to grade 0.
     */
    private int type = 1;
    private UserInfo userInfo;
    /**
     * Id and price of the currently checked plan, set either by a tap or by the preselection in
     * success.
     */
    private int priceId;
    private String paymentType;
    private double discountPrice;
    private TextView expiryDate, tv_svip, tv_web;
    private ImageView iv_back;
    //是否有签名
    private boolean isVIPSignature = false;
    /**
     * Cached signature record; when present its url is opened instead of the blank agreement.
     */
    private UserInfo.SignatureBean mSignatureBean = null;

    /**
     * Reads tv_svip, so the views must already be bound by initView or this throws.
     */
    @Override
    protected void initData() {
        // vipGrade 低/高级 vip 0/1
        if (type == 1) {
            vipGrade = 1;
            tv_svip.setVisibility(View.GONE);
        } else {
            vipGrade = 0;
            tv_svip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getExtras() must be non-null and hold "type", and a cached user must exist, because both are
     * dereferenced here and in getPaymentInfo.
     */
    @Override
    public void initView() {
        //设置透明状态栏
        showTransparentBarStyleLayout(this);
        mSignatureBean = ReservoirUtils.getSignaInfo();
        type = getIntent().getExtras().getInt("type");
        userInfo = ReservoirUtils.getUserInfo();
        // Any non-null signature record counts as signed.
        if (mSignatureBean != null && !mSignatureBean.equals("")) {
            isVIPSignature = true;
        } else {
            isVIPSignature = false;
        }
        product_mRecyclerView = $findById(R.id.product_mRecyclerView);
        vip_mRecyclerView = $findById(R.id.vip_mRecyclerView);
        expiryDate = $findById(R.id.expiryDate);
        iv_back = $findById(R.id.iv_back);
        btn_buy = $findById(R.id.btn_buy);
        tv_svip = $findById(R.id.tv_svip);
        tv_web = findViewById(R.id.tv_web);
        // Both adapters must exist before getPaymentInfo, since its response notifies them.
        initRecyclerView();
        initRecyclerView2();
        getPaymentInfo();

    }


    /**
     * Horizontal plan list with 10-unit spacing; a tap makes the tapped plan the single checked
     * one.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vip_mRecyclerView.setLayoutManager(layoutManager);
        vip_mRecyclerView.setHorizontalScrollBarEnabled(true);
        vip_mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        vipCourseAdapter = new VIPCourseAdapter(list);
        vip_mRecyclerView.setAdapter(vipCourseAdapter);

        vip_mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-selection pass: tapping position 2 of 4 checks index 2 and unchecks 0, 1
                // and 3; only the tapped plan updates priceId and discountPrice and triggers a
                // product request for its price.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(position).setCheck(true);
                        priceId = list.get(position).getId();
                        discountPrice = list.get(position).getDiscountPrice();
                        getPaymentProduct(list.get(position).getDiscountPrice());
                    } else {
                        list.get(i).setCheck(false);
                    }
                }
                vipCourseAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Horizontal product list for display only; no click handling is attached.
     */
    private void initRecyclerView2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        product_mRecyclerView.setLayoutManager(layoutManager);
        product_mRecyclerView.setHorizontalScrollBarEnabled(true);
        product_mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        vipProduceAdapter = new VIPProduceAdapter(listProduce);
        product_mRecyclerView.setAdapter(vipProduceAdapter);


    }


    private void getPaymentInfo() {
        Map<String, Object> map = new HashMap<>();
        // Values go in as strings, e.g. grade 1 becomes "1".
        map.put("vipGrade", vipGrade + "");
        map.put("userId", userInfo.getUserId() + "");
        getPresenter().getPaymentInfo(map);
    }

    private void getPaymentProduct(double discount) {
        Map<String, Object> map = new HashMap<>();
        map.put("vipGrade", vipGrade + "");
        // The double is turned into text by concatenation, so a price of 99 is sent as "99.0".
        map.put("discountPrice", discount + "");
        getPresenter().getPaymentProduct(map);
    }

    private void savePaymentOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("priceId", priceId + "");
        map.put("automaticRenewal", "1");
        map.put("userId", userInfo.getUserId() + "");
        map.put("vipGrade", vipGrade + "");
        map.put("paymentType", paymentType);
        getPresenter().savePaymentOrder(map);
    }


    @Override
    public HomePresenter1 creatPresenter() {
        return new HomePresenter1(this);
    }

    @Override
    protected void setListener() {
        // This activity is the click listener for all three views, and widgetClick compares the
        // clicked view against each field.
        iv_back.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        tv_web.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        if (v == iv_back) {
            finish();
        }
        if (v == btn_buy) {
            // The buy button only shows a short toast; no order request is sent from here.
            ToastUtil.showShort(VIPCourseActivity.this, "暂未开发");
        }
        if (v == tv_web) {
            setStoragePermission();
        }
    }


    /**
     * Builds an alert whose text names storage only when it is not yet granted, then requests both
     * storage permissions under code 1027; the agreement opens only from onPermissionsAccess.
     */
    private void setStoragePermission() {
        String permission = "   存储权限";

        boolean granted = EasyPermission.build()
                .hasPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        // Already granted, so the suffix is emptied and the alert names no permission.
        if (granted) {
            permission = "";
        }

        PermissionAlertInfo info = new PermissionAlertInfo("“壹网驾学”需要申请以下权限\n\n" + permission, getString(R.string.purview4));

        easyPermission = EasyPermission.build()
                .mRequestCode(1027)
                .mAlertInfo(info)
                .setAutoOpenAppDetails(true)
                .mPerms("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .mResult(new EasyPermissionResult() {
                    @Override
                    public void onPermissionsAccess(int requestCode) {
                        super.onPermissionsAccess(requestCode);
                        // Unsigned users get the blank agreement via startActivityForResult with
                        // request code 101, so its result can lead to the purchase dialog; signed
                        // users see their own document with isLook 1 and no result is awaited.
                        if (!isVIPSignature) {
                            Intent intent = new Intent(VIPCourseActivity.this, WebViewActivity1.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "VIP会员协议");
                            bundle.putString("url", "http://agreement.example:30003//originalAgreement/VIP会员协议.pdf");
                            bundle.putInt("type", 1);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 101, bundle);
                        } else {
                            Intent intent = new Intent(VIPCourseActivity.this, WebViewActivity1.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "VIP会员协议");
                            bundle.putString("url", mSignatureBean.url);
                            bundle.putInt("type", 1);
                            bundle.putInt("isLook", 1);
                            intent.putExtras(bundle);
                            startActivity(intent, bundle);
                        }
                    }

                    @Override
                    public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
                        super.onPermissionsDismiss(requestCode, permissionsDenied);

                    }

                    @Override
                    public boolean onDismissAsk(int requestCode, List<String> permissionsDenied) {
                        return super.onDismissAsk(requestCode, permissionsDenied);
                    }

                    @Override
                    public void openAppDetails() {
                        super.openAppDetails();
                    }
                });

        easyPermission.requestPermission();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code: the web view must finish with result
        // 101 for the BuyDialog to appear.
        if (resultCode == 101) {
            BuyDialog normalDialog = new BuyDialog();
            normalDialog.show(getSupportFragmentManager(), "BuyDialog");
        }
    }


    @Override
    public void fail(ReqTag reqTag, String msg) {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {

        // Id 49 carries the plan list, the expiry date and the initial products.
        if (reqTag.getReqId() == 49) {
            list.clear();
            PaymentInfoListBean paymentInfoListBean = (PaymentInfoListBean) baseBean;
            list.addAll(paymentInfoListBean.getData().getPaymentInfo());
            expiryDate.setText("到期时间：" + paymentInfoListBean.getData().getExpiryDate());
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {

                    // Every plan whose overBalance is 0 is checked; if several match, priceId and
                    // discountPrice keep the last one, e.g. matches at 0 and 2 leave index 2's
                    // values.
                    if (list.get(i).getOverBalance() == 0) {
                        list.get(i).setCheck(true);
                        priceId = list.get(i).getId();
                        discountPrice = list.get(i).getDiscountPrice();
                    }

                }
                vipCourseAdapter.notifyDataSetChanged();
            }
            // Products are replaced even when no plans arrived.
            listProduce.clear();
            listProduce.addAll(paymentInfoListBean.getData().getPaymentProduct());
            vipProduceAdapter.notifyDataSetChanged();
        }
        // Id 50 answers a plan tap and replaces the products with those for the chosen price.
        if (reqTag.getReqId() == 50) {
            PaymentProductListBean paymentProductListBean = (PaymentProductListBean) baseBean;
            listProduce.clear();
            listProduce.addAll(paymentProductListBean.getData());
            vipProduceAdapter.notifyDataSetChanged();
        }
        // Id 51 shows a payment-success toast.
        if (reqTag.getReqId() == 51) {
            SavePaymentOrderBean savePaymentOrderBean = (SavePaymentOrderBean) baseBean;
            ToastUtil.showShort(VIPCourseActivity.this, "支付成功");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_vip_course;
    }
}
