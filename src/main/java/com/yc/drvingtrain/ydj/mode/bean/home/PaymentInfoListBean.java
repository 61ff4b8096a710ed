/*
 * VIP payment response: data carries an expiry date string, a list of price tiers and a list of
 * products, the products using the ProductBean type shared with PaymentProductListBean. The tiers
 * are read-only except for check, the one field the screen writes to track which tier is chosen.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

import java.util.List;

/**
 * VIP 支付渠道信息（pay/getPaymentInfo.do）：价格档位、到期时间和产品列表
 */
public class PaymentInfoListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String expiryDate;
        private List<PaymentInfoBean> paymentInfo;
        private List<ProductBean> paymentProduct;

        public String getExpiryDate() {
            return expiryDate;
        }

        public List<PaymentInfoBean> getPaymentInfo() {
            return paymentInfo;
        }

        public List<ProductBean> getPaymentProduct() {
            return paymentProduct;
        }

        public static class PaymentInfoBean {
            private int id;
            /**
             * Prices are doubles, so values such as 0.1 are not exact; format them for display
             * rather than comparing them with ==.
             */
            private double discountPrice;
            private double originalPrice;
            private double discounts;
            private String refillTime;
            /**
             * 0 表示默认选中的特价档位
             */
            private int overBalance;
            /**
             * 界面选中状态，服务端不下发
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getDiscounts() {
                return discounts;
            }

            public String getRefillTime() {
                return refillTime;
            }

            public int getOverBalance() {
                return overBalance;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * setCheck is how the screen marks a selection; for a single-choice list every other
             * tier must be set back to false, since nothing here limits how many are checked.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
