/*
 * Lists third-party SDKs, one item_third_sdk row each, with the SDK name and four more text fields
 * read from the entry. setItemData fills the cached text views of a StudyVideoHolder and attaches
 * a click listener to the privacy policy text. That listener opens UserXieYiActivity, passing the
 * entry's policy value under the key URL and a fixed page title under the key title.
 */
package com.yc.drvingtrain.ydj.ui.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.me.ThirdSDKListBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.login.UserXieYiActivity;
import com.yc.drvingtrain.ydj.ui.adapter.SuperBaseAdapter;

import java.util.List;

public class ThirdSDKAdapter extends SuperBaseAdapter<ThirdSDKListBean> {
    public ThirdSDKAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void setItemData(final ThirdSDKListBean dataItem, Object holderObj, final int position) {
        StudyVideoHolder holder = (StudyVideoHolder) holderObj;

        holder.tv_name.setText(dataItem.getName());
        holder.tv_type.setText(dataItem.getGnType());
        holder.tv_user_type.setText(dataItem.getUseMd());
        holder.tv_data_type.setText(dataItem.getDataType());
        // The policy value is both shown as text in the row and, on click, handed to the opened
        // page as its link.
        holder.tv_yszc.setText(dataItem.getYszc());

        // 点击打开该SDK的隐私政策页面
        holder.tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, UserXieYiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("URL",dataItem.getYszc());
                // The title is always the fixed text 隐私政策 (privacy policy), whichever SDK the row
                // shows.
                bundle.putString("title","隐私政策");
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public Object getViewHolder(View fastItemView) {
        return new StudyVideoHolder(fastItemView);
    }

    private class StudyVideoHolder {
        private final View rootView;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_user_type;
        private TextView tv_data_type;
        private TextView tv_yszc;

        public StudyVideoHolder(View rootView) {
            this.rootView = rootView;
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_type = (TextView) rootView.findViewById(R.id.tv_type);
            this.tv_user_type = (TextView) rootView.findViewById(R.id.tv_user_type);
            this.tv_data_type = (TextView) rootView.findViewById(R.id.tv_data_type);
            this.tv_yszc = (TextView) rootView.findViewById(R.id.tv_yszc);
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_third_sdk;
    }


}
