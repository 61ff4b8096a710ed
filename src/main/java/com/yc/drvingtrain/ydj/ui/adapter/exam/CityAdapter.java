/*
 * Fills rows of a list widget with city entries, one row per DataBean showing its SecondName. A
 * row view that is handed back for reuse keeps its holder in its tag, so the text view is looked
 * up only once per inflated row.
 */
package com.yc.drvingtrain.ydj.ui.adapter.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.sjz.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<CityListBean.DataBean> list;
    private Context context;

    public CityAdapter(List<CityListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHoldView city = null;
        if (null == convertView) {
            city = new CityHoldView();
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            city.name = (TextView) convertView.findViewById(R.id.tv_name);
            // Reused rows read this holder back, which skips findViewById.
            convertView.setTag(city);
        } else {
            city = (CityHoldView) convertView.getTag();
        }
        // Appending an empty string turns the value into text, and a null SecondName would show as
        // the word null.
        city.name.setText(list.get(position).SecondName + "");
        return convertView;
    }

    /**
     * Caches the row's name view. It is stored in the row's tag.
     */
    private class CityHoldView {
        private TextView name;
    }

}
