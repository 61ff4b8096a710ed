/*
 * Shows a fixed list of ready-made views as ViewPager pages. Each page's key object is the view
 * itself: it is added to the container when the page is created and removed when it is destroyed,
 * so matching a page to its key is an identity check.
 */
package com.yc.drvingtrain.ydj.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor argument, so the caller's list is shared and its size is the
     * page count.
     */
    private List<View> list = new ArrayList<>();

    public ViewPageAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
