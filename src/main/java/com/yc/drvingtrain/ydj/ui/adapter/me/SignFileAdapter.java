/*
 * Lists signed files by name, binding each entry's file name into the single title view of an
 * item_sign_file row. getViewHolder wraps the row in a StudyVideoHolder, and setItemData casts the
 * holder back to that type, so the two must match.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.SignFileListBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class SignFileAdapter extends SuperBaseAdapter<SignFileListBean.DataBean> {
    public SignFileAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(SignFileListBean.DataBean dataItem, Object holderObj, final int position) {
        StudyVideoHolder holder = (StudyVideoHolder) holderObj;

        // Only the file name is shown. No other field of the entry is read.
        holder.tv_title.setText(dataItem.getFileName());


    }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new StudyVideoHolder(fastItemView);
    }

    private class StudyVideoHolder {
        private final View rootView;
        private TextView tv_title;

        public StudyVideoHolder(View rootView) {
            this.rootView = rootView;
            this.tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        }

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_sign_file;
    }


}
