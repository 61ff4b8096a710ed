/*
 * Binds feedback entries to rows of the item_advice layout, showing each entry's title, reply
 * state and date. getViewHolder wraps a row in a YuYueHoldView that caches its three text views,
 * and setItemData casts the holder object back to that type, so the two must stay in step.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.FeedbackBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class AdviceListAdapter extends SuperBaseAdapter<FeedbackBean.DataBean> {
    public AdviceListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(FeedbackBean.DataBean dataItem, Object holderObj, int position) {
        YuYueHoldView holder = (YuYueHoldView) holderObj;
        // A null title is shown as empty text instead of being passed to the view.
        holder.title.setText(dataItem.getTitle() != null ? dataItem.getTitle() : "");
        // Only state 0 reads as not replied (未回复). Every other value, not just 1, reads as replied
        // (已回复), and the text colour on the next line follows the same test.
        holder.state.setText(dataItem.getState() == 0 ? "未回复" : "已回复");
        holder.state.setTextColor(Color.parseColor(dataItem.getState() == 0 ? "#A4A4A4" : "#3F94FD"));
        holder.data.setText(dataItem.getDateTime());

    }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new YuYueHoldView(fastItemView);
    }

    private class YuYueHoldView {
        private TextView data;
        private TextView state;
        private TextView title;

        public YuYueHoldView(View rootView) {
            this.data = (TextView) rootView.findViewById(R.id.data);
            this.state = (TextView) rootView.findViewById(R.id.state);
            this.title = (TextView) rootView.findViewById(butterknife.R.id.title);
        }

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_advice;
    }


}
