/*
 * Response whose data is directly the product list, using the same ProductBean items as
 * PaymentInfoListBean.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * VIP 支付渠道产品（pay/getPaymentProduct.do）
 */
public class PaymentProductListBean extends BaseBean {

    private List<ProductBean> data;

    public List<ProductBean> getData() {
        return data;
    }
}
