/*
 * Shows training-hour progress per subject in item_hourse_query3 rows: a subject label, the
 * percentage as text and on a progress bar, hours and minutes, and an audit status image.
 * setItemData maps the numeric subject id and the audit status to a label and a background, then
 * fills the cached views of a HourseQueryHolder. getViewHolder creates that holder type, and
 * setItemData casts the holder object back to it.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.HourQueryNewBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class HourseQueryAdapter extends SuperBaseAdapter<HourQueryNewBean.DataBean> {
    public HourseQueryAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(HourQueryNewBean.DataBean dataItem, Object holderObj, int position) {
        HourseQueryHolder holder = (HourseQueryHolder) holderObj;

        // Subject ids 1 to 4 map to 科目一 through 科目四. Any other id leaves the label empty.
        String subjectName = "";
        int subjectId = dataItem.getSubjectId();
        switch (subjectId) {
            case 1:
                subjectName = "科目一";
                break;
            case 2:
                subjectName = "科目二";
                break;
            case 3:
                subjectName = "科目三";
                break;
            case 4:
                subjectName = "科目四";
                break;
        }
        holder.subject_name.setText(subjectName);
        holder.studyPercent.setText("" + dataItem.getPercentage() );
        // The two-argument setProgress, which animates the change, exists only from API 24 (N).
        // Below that the bar is not set here, and only the percentage text changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The percentage passes through Double to an int, which drops the fraction, so 67.8
            // sets the bar to 67.
            holder.progressBar.setProgress(Double.valueOf(dataItem.getPercentage()).intValue(), true);
        }

        holder.shiJiHours_tv.setText("" + dataItem.getCreditHours());
        holder.shiJiMinutes_tv.setText("" + dataItem.getMinute());

        // Status 0, 1 and 2 each choose their own background. Any other value sets none, so the
        // image view keeps whatever background it already had.
        int auditStatus = dataItem.getAuditStatus();
        switch (auditStatus) {
            case 0:
                holder.tv_status.setBackgroundResource(R.drawable.kaohe_w);
                break;
            case 1:
                holder.tv_status.setBackgroundResource(R.drawable.kaohe_h);
                break;
            case 2:
                holder.tv_status.setBackgroundResource(R.drawable.kaohe_b);
                break;
        }

    }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new HourseQueryHolder(fastItemView);
    }

    private class HourseQueryHolder {

        private final ProgressBar progressBar;
        private final ImageView tv_status;
        private final TextView shiJiMinutes_tv;
        private final TextView subject_name;
        private final TextView studyPercent;
        private final TextView shiJiHours_tv;
        private final View rootView;

        public HourseQueryHolder(View rootView) {
            this.rootView = rootView;
            this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            this.tv_status = (ImageView) rootView.findViewById(R.id.tv_status);
            this.shiJiMinutes_tv = (TextView) rootView.findViewById(R.id.shiJiMinutes_tv);
            this.subject_name = (TextView) rootView.findViewById(R.id.subject_name);
            this.studyPercent = (TextView) rootView.findViewById(R.id.studyPercent);
            this.shiJiHours_tv = (TextView) rootView.findViewById(R.id.shiJiHours_tv);
        }

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hourse_query3;
    }


}
