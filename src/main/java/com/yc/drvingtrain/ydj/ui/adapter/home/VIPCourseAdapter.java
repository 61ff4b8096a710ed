/*
 * Renders VIP membership offers, each with a period title, a discounted price, a struck-through
 * original price and a savings label, and highlights the checked offer.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.drvingtrain.ydj.mode.bean.home.PaymentInfoListBean;
import com.yc.drvingtrain.ydj.sjz.R;

import java.util.List;

public class VIPCourseAdapter extends BaseQuickAdapter<PaymentInfoListBean.DataBean.PaymentInfoBean, BaseViewHolder> {


    public VIPCourseAdapter(List<PaymentInfoListBean.DataBean.PaymentInfoBean> data) {
        super(R.layout.item_vip_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentInfoListBean.DataBean.PaymentInfoBean item) {
        TextView tv_reduction = helper.getView(R.id.tv_reduction);
        // Strike-through is applied on every bind; setFlags replaces the paint's flags with this
        // one flag.
        tv_reduction.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Both branches set both backgrounds, so a recycled row never keeps the highlighted look
        // of an offer it showed before.
        if(item.isCheck()){
            helper.setBackgroundRes(R.id.linear_bg, R.drawable.shape_vip_11);
            helper.setBackgroundRes(R.id.tv_shn, R.drawable.shape_vip_12);
        }else {
            helper.setBackgroundRes(R.id.linear_bg, R.drawable.shape_vip_11_nor);
            helper.setBackgroundRes(R.id.tv_shn, R.drawable.shape_vip_nor_12);
        }

        // The bargain tag shows only when overBalance is exactly 0.
        if(item.getOverBalance()==0){
            helper.setVisible(R.id.tv_bargain,true);
        }else {
            helper.setVisible(R.id.tv_bargain,false);
        }

        helper.setText(R.id.tv_title,item.getRefillTime());
        // Casting to int drops the fraction, e.g. a discount price of 99.9 shows as 99.
        helper.setText(R.id.tv_price,""+(int)item.getDiscountPrice());
        tv_reduction.setText("¥"+(int)item.getOriginalPrice());
        helper.setText(R.id.tv_shn,"立省"+(int)item.getDiscounts()+"元");

    }


}
