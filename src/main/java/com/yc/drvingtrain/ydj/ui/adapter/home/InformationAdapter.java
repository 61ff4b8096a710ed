/*
 * Binds each item to the item_information row by loading its attachment image into iv_logo. Taps
 * on the row's item_layout go to the single listener registered through
 * setOnItemLayoutClickListener.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.drvingtrain.ydj.mode.bean.home.HomeVideoBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.GildeUtils;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<HomeVideoBean.HomeVideoBean1.DrivingClassBean.ListBeanX, BaseViewHolder> {
    private Context context;
    private OnItemLayoutClickListener onItemLayoutClickListener;

    public InformationAdapter(Context context, List<HomeVideoBean.HomeVideoBean1.DrivingClassBean.ListBeanX> problemBeans) {
        super(R.layout.item_information, problemBeans);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, HomeVideoBean.HomeVideoBean1.DrivingClassBean.ListBeanX bean) {
        GildeUtils.GuideLoadImageBitmap(context, bean.nattachment, (ImageView) helper.getView(R.id.iv_logo));

        // A new click listener replaces the old one on each bind, so a recycled row only reports
        // its current item.
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured at bind
                // time, so it follows later inserts or removals; the listener must be set before
                // the first tap.
                onItemLayoutClickListener.onItemClick(helper.getLayoutPosition());
            }
        });
    }

    public interface OnItemLayoutClickListener {
        void onItemClick(int position);
    }

    public void setOnItemLayoutClickListener(OnItemLayoutClickListener l) {
        onItemLayoutClickListener = l;
    }
}
