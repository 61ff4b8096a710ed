/*
 * Plain product entry of a name and a description, used as the list element by two payment
 * responses.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

/**
 * VIP 产品（PaymentInfoListBean / PaymentProductListBean 的列表元素）
 */
public class ProductBean {

    private String productName;
    private String productDescribe;

    public String getProductName() {
        return productName;
    }

    public String getProductDescribe() {
        return productDescribe;
    }
}
