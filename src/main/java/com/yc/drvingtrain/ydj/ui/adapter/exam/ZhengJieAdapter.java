/*
 * Binds the chapter list for SuperBaseAdapter. The rows use the item_zhangjie layout and a holder
 * that finds the name, count and index views once. Each ZhangJieBean.DataBean row shows a 1-based
 * index and its Curriculum text, and the count view is hidden.
 */
package com.yc.drvingtrain.ydj.ui.adapter.exam;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.home.ZhangJieBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class ZhengJieAdapter extends SuperBaseAdapter {


    public ZhengJieAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    public void setItemData(Object item, Object holderView, int position) {
        DaTiJiQiaoHoldView hodlerView = (DaTiJiQiaoHoldView) holderView;
        // Items must be ZhangJieBean.DataBean, or this cast throws ClassCastException.
        ZhangJieBean.DataBean bean = (ZhangJieBean.DataBean) item;
        hodlerView.item_tv.setText(bean.Curriculum);

        // Integer addition happens before string conversion, so position 2 shows "3".
        hodlerView.tv_item_index.setText(position + 1 + "");
        // GONE hides the count and frees its space, since chapter rows carry no count.
        hodlerView.tv_item_num.setVisibility(View.GONE);

    }

    @Override
    public Object getViewHolder(View contentView) {
        return new DaTiJiQiaoHoldView(contentView);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_zhangjie;
    }


    private class DaTiJiQiaoHoldView {
        private View view;
        private TextView item_tv;
        private TextView tv_item_num;
        private TextView tv_item_index;

        public DaTiJiQiaoHoldView(View itemView) {
            this.view = itemView;
            // Reads tv_item_name, the same id ThematicAdapter uses for its name view.
            item_tv = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_num = (TextView) itemView.findViewById(R.id.tv_item_num);
            tv_item_index = (TextView) itemView.findViewById(R.id.tv_item_index);
        }

    }

}
