/*
 * Fills a popup list of car types, where each row is one text view holding the car name with an
 * icon drawn above it. The caller marks one position through setTag, and setItemData compares each
 * row's position with that tag to choose the highlighted icon and selected state. The picture flag
 * is kept in a field with a setter and a getter.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.CarTypeBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class CarTypePopWindAdapter extends SuperBaseAdapter {

    /**
     * Position of the highlighted row. The default of -1 matches no position, so no row is
     * highlighted until setTag is called.
     */
    private int tag = -1;
    private boolean isPisplaypricture = false;

    public CarTypePopWindAdapter(Context context, List list) {
        super(context, list);

    }

    public void setPisplaypricture(boolean pisibile) {
        isPisplaypricture = pisibile;
    }

    public boolean getisPisplaypricture() {
        return isPisplaypricture;
    }

    /*
     * 区分点击的是哪个item
     * */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public void setItemData(Object dataItem, Object holderObj, int position) {
        CarTypePopHoldView holder = (CarTypePopHoldView) holderObj;
        CarTypeBean carTypeBean = (CarTypeBean) dataItem;
        Log.e("===tag",tag+"===="+isPisplaypricture);
        Drawable drawable = null;
        // Example: after setTag(2), row 2 gets the getCarImgY icon and the selected state, and
        // every other row gets getCarImg and is deselected. Both branches set the selected state,
        // so a row's look depends only on its position.
        if (tag == position) {
            holder.carName.setSelected(true);
            drawable = context.getResources().getDrawable(carTypeBean.getCarImgY());
        } else {
            drawable = context.getResources().getDrawable(carTypeBean.getCarImg());
            holder.carName.setSelected(false);
        }

        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置这个才能显示出来

        holder.carName.setCompoundDrawables(null, drawable, null, null);
        holder.carName.setText(carTypeBean.getCarName());


    }

    @Override
    public Object getViewHolder(View fastItemView) {

        return new CarTypePopHoldView(fastItemView);
    }

    private class CarTypePopHoldView {
        private TextView carName;


        public CarTypePopHoldView(View rootView) {
            this.carName = (TextView) rootView.findViewById(R.id.car_type_tv);
        }

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_learcar_pop;
    }
}
