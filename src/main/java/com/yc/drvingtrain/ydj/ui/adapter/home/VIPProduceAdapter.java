/*
 * Lists products in the item_vip_produce row, putting each product's name into tx1 and its
 * description into tx2; the data list goes straight to BaseQuickAdapter, which calls convert for
 * each item it shows.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.drvingtrain.ydj.mode.bean.home.ProductBean;
import com.yc.drvingtrain.ydj.sjz.R;

import java.util.List;

public class VIPProduceAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {


    public VIPProduceAdapter(List<ProductBean> data) {
        super(R.layout.item_vip_produce, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  ProductBean item) {
        helper.setText(R.id.tx1,item.getProductName());
        helper.setText(R.id.tx2,item.getProductDescribe());

    }


}
