/*
 * Adds a gap of space pixels before every RecyclerView item except adapter position 0, so gaps
 * appear only between items; the gap goes on the left for a horizontal LinearLayoutManager and on
 * top for anything else.
 */
package com.yc.drvingtrain.ydj.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距：除第一项外，每项前面留 space 像素（横向列表在左侧，纵向在上方）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Layout managers that are not LinearLayoutManager subclasses are treated as vertical, so
        // their items get a top gap.
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (horizontal) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
