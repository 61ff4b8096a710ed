/*
 * Binds exam records to item_recored rows, each showing subject, score, training type and exam
 * time. The same row layout also carries column header views, and setItemData shows them at
 * position 0 only, so the list reads as a table with a single header on top. HoldView caches all
 * eight text views. The two private helpers switch the header views between visible and gone.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.RecoredListBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;
import com.yc.drvingtrain.ydj.utils.DateTimeUtil;

import java.util.List;

public class ExamRecoredAdapter extends SuperBaseAdapter<RecoredListBean.DataBean> {
    public ExamRecoredAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(RecoredListBean.DataBean dataItem, Object holderObj, int position) {
        HoldView holder = (HoldView) holderObj;
        // The subject value is appended to the word 科目, so subject 2 shows as 科目2.
        holder.tv1.setText("科目"+dataItem.getSubject());
        // Concatenating with an empty string turns the score into text before it reaches setText.
        holder.tv2.setText("" + dataItem.getScore());
        holder.tv3.setText(dataItem.getTrainType());
        // An exam time of zero or below shows as empty text. Positive values are formatted by
        // DateTimeUtil.longdata.
        holder.tv4.setText(dataItem.getExamTime() > 0? DateTimeUtil.longdata(dataItem.getExamTime()):"");

        // 表头只在第一项显示
        if (position == 0) {
            setVisibil(holder.tv1_subject);
            setVisibil(holder.tv2_score);
            setVisibil(holder.tv3_car);
            setVisibil(holder.tv4_time);
        } else {
            setGone(holder.tv1_subject);
            setGone(holder.tv2_score);
            setGone(holder.tv3_car);
            setGone(holder.tv4_time);
        }
    }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new HoldView(fastItemView);
    }

    private class HoldView {
        private TextView tv1,tv2,tv3,tv4,tv1_subject,tv2_score,tv3_car,tv4_time;

        public HoldView(View rootView) {
            this.tv1 = (TextView) rootView.findViewById(R.id.tv1);
            this.tv2 = (TextView) rootView.findViewById(R.id.tv2);
            this.tv3 = (TextView) rootView.findViewById(R.id.tv3);
            this.tv4 = (TextView) rootView.findViewById(R.id.tv4);
            this.tv1_subject = (TextView) rootView.findViewById(R.id.tv1_subject);
            this.tv2_score = (TextView) rootView.findViewById(R.id.tv2_score);
            this.tv3_car = (TextView) rootView.findViewById(R.id.tv3_car);
            this.tv4_time = (TextView) rootView.findViewById(R.id.tv4_time);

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
        return R.layout.item_recored;
    }
}
