package com.yc.drvingtrain.ydj.ui.adapter.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.List;

/**
 * 答题卡：每道题一个带题号的圆格，颜色取自 GlobalUtil.str（"0" 答对绿色，"1" 答错红色，未作答灰色），
 * 点击格子回调 OnTopicClickListener，页面据此跳到该题。
 * 格子数由 setDataNum 给出的题目总数决定（题目列表是分批加载的，可能比总数少）。
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private final Context mContext;
    private int mDataNum;
    private OnTopicClickListener mListener;

    public TopicAdapter(Context context, List<ShunXuLianxiBean.DataBean> list) {
        this.mContext = context;
    }

    /**
     * 设置题目总数（即格子数）
     */
    public void setDataNum(int dataNum) {
        this.mDataNum = dataNum;
        notifyDataSetChanged();
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (6 * density);
        cell.setPadding(0, padding, 0, padding);
        TextView number = new TextView(mContext);
        number.setGravity(Gravity.CENTER);
        number.setTextSize(14);
        int size = (int) (36 * density);
        cell.addView(number, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return new TopicViewHolder(cell, number);
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        String state = GlobalUtil.str != null && position < GlobalUtil.str.length ? GlobalUtil.str[position] : null;
        if ("0".equals(state)) {
            holder.number.setBackgroundResource(R.drawable.shape_color_green_circle);
            holder.number.setTextColor(Color.WHITE);
        } else if ("1".equals(state)) {
            holder.number.setBackgroundResource(R.drawable.shape_color_red_circle);
            holder.number.setTextColor(Color.WHITE);
        } else {
            holder.number.setBackgroundResource(R.drawable.shape_color_gray_circle);
            holder.number.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onClick(holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataNum;
    }

    public interface OnTopicClickListener {
        void onClick(TopicViewHolder holder, int position);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        final TextView number;

        TopicViewHolder(View itemView, TextView number) {
            super(itemView);
            this.number = number;
        }
    }
}
