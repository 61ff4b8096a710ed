/*
 * Shows a string in a TextView with a leading label coloured; for example, text "考试车型：C1" with end
 * 4 colours the first four characters.
 */
package com.yc.drvingtrain.ydj.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * TextView 部分着色
 */
public class TextViewUtils {

    /**
     * 显示 text，并把前 end 个字符（标签，如“考试车型”）设为 color
     */
    public static void setTextColor(TextView textView, String text, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        // end is clamped to the text length, so a label longer than the text colours the whole
        // string.
        spannable.setSpan(new ForegroundColorSpan(color), 0, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
