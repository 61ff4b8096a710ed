/*
 * A bottom-anchored, full-width purchase sheet that shows a discount price and lets the user pick
 * between two payment rows. The caller sets the price and an OnPayListener before the dialog is
 * shown; onCreateDialog builds the window and initView wires the clicks. Row clicks update the
 * shared payType field, and the pay button hands its current value to the listener without
 * dismissing the sheet.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yc.drvingtrain.ydj.sjz.R;

/**
 * 根据折扣价 选择支付方式购买
 */

public class BuyDialog extends DialogFragment {

    /**
     * Payment choice sent to the listener: "1" for the Alipay row, "2" for the WeChat row; it
     * starts at "1".
     */
    private String payType = "1";
    private double discountPrice;//折扣价

    public BuyDialog() {
    }


    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    /**
     * Read only when the dialog is built, so it must be set before the dialog is shown.
     */
    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_buy);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;//设置重力
        window.setAttributes(wl);
        initView(dialog);
        return dialog;
    }

    private void initView(final Dialog dialog) {
        TextView discountPriceTv = dialog.findViewById(R.id.discountPrice);
        Button pay = dialog.findViewById(R.id.btn_pay);
        ImageView close = dialog.findViewById(R.id.iv_close);//关闭

        CheckBox zfbCb = dialog.findViewById(R.id.cb_zfb);//支付宝是否选择
        CheckBox weixinCb = dialog.findViewById(R.id.cb_weixin);//微信是否选择

        RelativeLayout aliPayRg = dialog.findViewById(R.id.rel_alipay);//支付宝支付
        RelativeLayout weChatRg = dialog.findViewById(R.id.rel_weChat);//微信支付


        // The cast truncates the fraction, e.g. 19.9 shows as "19".
        discountPriceTv.setText(String.valueOf((int) discountPrice));
        close.setOnClickListener(v -> dismiss());

        aliPayRg.setOnClickListener(v -> {
            // Each row click checks its own box and unchecks the other, keeping both checkboxes in
            // step with payType.
            zfbCb.setChecked(true);
            weixinCb.setChecked(false);
            payType = "1";
        });
        weChatRg.setOnClickListener(v -> {
            zfbCb.setChecked(false);
            weixinCb.setChecked(true);
            payType = "2";
        });
        // The listener is called without a null check, so it must be set before the pay button is
        // pressed.
        pay.setOnClickListener(v -> onPayListener.pay(payType));
    }


    public OnPayListener onPayListener;

    public interface OnPayListener {
        void pay(String payType);
    }
}
