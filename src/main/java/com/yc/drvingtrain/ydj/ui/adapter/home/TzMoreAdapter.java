/*
 * Shows notices as rows of title, date and read count on the item_tz_more layout. setItemData
 * expects the holder that getViewHolder built from the row view and casts it back, so the two
 * methods must keep using the same private holder type.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.home.TzBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;
import com.yc.drvingtrain.ydj.utils.TimeUtils;

import java.util.List;

public class TzMoreAdapter extends SuperBaseAdapter<TzBean.DataBean.ListBean> {

    public TzMoreAdapter(Context context, List<TzBean.DataBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public void setItemData(TzBean.DataBean.ListBean data, Object holder, int position) {
        YuYueHoldView holdView = (YuYueHoldView) holder;

        holdView.title.setText(data.getNtitle());
        holdView.data.setText(TimeUtils.getDate6(data.getCdate()));
        // The read count is joined to an empty string so it reaches setText as text rather than as
        // a number.
        holdView.num.setText("" + data.getReadSize());
    }

    @Override
    public Object getViewHolder(View convertView) {
        return new YuYueHoldView(convertView);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_tz_more;
    }

    private class YuYueHoldView {
        private TextView title,  num, data;

        public YuYueHoldView(View view) {
            data = view.findViewById(R.id.data);
            num = view.findViewById(R.id.num);
            title = view.findViewById(R.id.title);

        }

    }


}
