/*
 * Shows question titles in the item_problem_more row. A tap on the row's item_layout is handed, as
 * the row's current layout position, to the one listener set through setOnItemLayoutClickListener.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.sjz.R;

import java.util.List;

public class ProblemMoreAdapter extends BaseQuickAdapter<ProblemBean.DataBean, BaseViewHolder> {
    private Context context;
    private OnItemLayoutClickListener onItemLayoutClickListener;

    public ProblemMoreAdapter(Context context, List<ProblemBean.DataBean> problemBeans) {
        super(R.layout.item_problem_more, problemBeans);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, ProblemBean.DataBean bean) {
        helper.setText(R.id.tv_name, bean.getTitle());
        // Each bind installs a fresh listener on the row, so a recycled view never reports the
        // item it showed earlier.
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the layout position when tapped, not when bound, keeps it accurate after
                // list changes; the listener has to be registered before any tap.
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
