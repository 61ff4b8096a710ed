/*
 * Binds car-type entries to item_change_subject rows, showing each entry's image, name and type,
 * and marks the entries whose check flag is set. HoldView caches the five views of a row, and
 * setItemData casts the holder back to it, so getViewHolder must keep returning that type.
 * Selection lives in each CarTypeBean's check flag. Moving the highlight therefore means changing
 * the flags on the data, and any number of entries may appear checked at once.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.CarTypeBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class ChangeSubjectAdapter extends SuperBaseAdapter<CarTypeBean> {
    public ChangeSubjectAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(CarTypeBean dataItem, Object holderObj, int position) {
        HoldView holder = (HoldView) holderObj;
        // The getCarImgY image is used whether or not the entry is checked.
        holder.car_image.setImageResource(dataItem.getCarImgY());
        holder.car_name.setText(dataItem.getCarName());
        holder.car_type.setText(dataItem.getCarType());
        // Checked entries show the tick and the blue rounded background. Both branches set
        // visibility and background, so a row never keeps the look of an entry it showed before.
        if(dataItem.isCheck()) {
            holder.image_check.setVisibility(View.VISIBLE);
            holder.frame_layout.setBackgroundResource(R.drawable.shape_color_blue_8dp);
        } else {
            holder.image_check.setVisibility(View.GONE);
            holder.frame_layout.setBackgroundResource(R.color.transparent);
        }
        }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new HoldView(fastItemView);
    }

    private class HoldView {
        private ImageView car_image, image_check;
        private TextView car_name, car_type;
        private FrameLayout frame_layout;


        public HoldView(View rootView) {
            this.car_image = (ImageView) rootView.findViewById(R.id.car_image);
            this.image_check = (ImageView) rootView.findViewById(R.id.image_check);
            this.car_name = (TextView) rootView.findViewById(R.id.car_name);
            this.car_type = (TextView) rootView.findViewById(R.id.car_type);
            this.frame_layout = (FrameLayout) rootView.findViewById(R.id.frame_layout);
        }
    }

    private void setVisibil(TextView tv) {
        tv.setVisibility(View.VISIBLE);
    }

    private void setGone(TextView tv) {
        tv.setVisibility(View.GONE);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_change_subject;
    }
}
