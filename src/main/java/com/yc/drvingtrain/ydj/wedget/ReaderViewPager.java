/*
 * A ViewPager subclass that adds no behaviour, kept as a distinct type for the question-paging
 * screens.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 题目翻页用的 ViewPager（练习、考试页面的题目页），沿用 ViewPager 的全部行为
 */
public class ReaderViewPager extends ViewPager {

    public ReaderViewPager(Context context) {
        super(context);
    }

    /**
     * This constructor is the one layout inflation uses.
     */
    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
