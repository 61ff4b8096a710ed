package com.yc.drvingtrain.ydj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 适配器基类：数据是一个 List，子类提供条目布局、ViewHolder 和数据绑定。
 * getView 在 convertView 为空时按 getItemLayoutResId 填充布局、用 getViewHolder 建 holder 并存进 tag，
 * 然后调用 setItemData(list.get(position), holder, position)。
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> list;

    public SuperBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setListData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutResId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        setItemData(list.get(position), holder, position);
        return convertView;
    }

    public abstract void setItemData(T item, Object holder, int position);

    public abstract Object getViewHolder(View itemView);

    public abstract int getItemLayoutResId();
}
