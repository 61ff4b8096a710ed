package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 保存支付订单（pay/savePaymentOrder.do）：界面只判断成功与否，不读取字段
 */
public class SavePaymentOrderBean extends BaseBean {
}
