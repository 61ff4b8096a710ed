/*
 * WebView that, when measured, asks for its full content height rather than being limited to the
 * height its parent offers.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomNestedScrollWebView extends WebView  {
    public CustomNestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public CustomNestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNestedScrollWebView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }
    public CustomNestedScrollWebView(Context context) {
        super(context);
    }
    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
     * store the mode. AT_MOST with that size lets the WebView report its whole content height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新定义高度的测量规则，实现自动填充高度
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
