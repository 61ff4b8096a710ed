/*
 * Binds each list item to the item_hyzx_more row: title, attachment text, a release date formatted
 * by TimeUtils.getDate6, the click count, and an image loaded by GildeUtils. setItemData casts its
 * holder argument to the private holder type, so it only works with holders made by getViewHolder.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.home.IndustryBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;
import com.yc.drvingtrain.ydj.utils.GildeUtils;
import com.yc.drvingtrain.ydj.utils.TimeUtils;

import java.util.List;

public class HyzxMoreAdapter extends SuperBaseAdapter<IndustryBean.DataBean.ListBean> {

    public HyzxMoreAdapter(Context context, List<IndustryBean.DataBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public void setItemData(IndustryBean.DataBean.ListBean data, Object holder, int position) {
        YuYueHoldView holdView = (YuYueHoldView) holder;

        // A null title or attachment is shown as empty text, so a reused row does not keep the
        // previous item's text.
        String title = data.getNtitle() != null ? data.getNtitle() : "";
        holdView.title.setText(title);

        String jianjie = data.getNattachment() != null ? "" + data.getNattachment() : "";
        holdView.jianjie.setText(jianjie);
        holdView.data.setText(TimeUtils.getDate6(data.getReleaseDate()));
        // Joining the count to an empty string passes it to setText as text, not as a number that
        // would be read as a resource id.
        holdView.num.setText("" + data.getClicks());

        GildeUtils.GuideLoadImageBitmap(context, data.getImagePath(), holdView.iv_icon);

    }

    @Override
    public Object getViewHolder(View convertView) {
        return new YuYueHoldView(convertView);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hyzx_more;
    }

    private class YuYueHoldView {
        private TextView title, jianjie, num, data;
        private ImageView iv_icon;

        /**
         * Finds the five views once per row view, so binding does not repeat the lookups.
         */
        public YuYueHoldView(View view) {
            jianjie = view.findViewById(R.id.jianjie);
            data = view.findViewById(R.id.data);
            num = view.findViewById(R.id.num);
            title = view.findViewById(R.id.title);
            iv_icon = view.findViewById(R.id.iv_icon);
        }

    }


}
