/*
 * Once started, this TextView draws its text itself at a moving x position. After every frame it
 * requests another draw, shifting the text left by STEP pixels. init records the text, its
 * measured width and the view width, and resets the offset; startScroll and stopScroll only toggle
 * the flag and invalidate. When the view is stopped at offset 0, normal TextView drawing is used.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：文字从右向左滚过控件，滚出后从右边重新开始。
 * 先 setText，再 init(WindowManager) 量出文字长度，startScroll 开始，stopScroll 停止。
 */
public class MarqueeText extends AppCompatTextView {
    /** 每帧移动的像素 */
    private static final float STEP = 2f;
    private float textLength;
    private float viewWidth;
    /**
     * Distance already scrolled, in pixels; the text is drawn at x = viewWidth - step.
     */
    private float step;
    private boolean isStarting;
    private String text = "";

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按当前文字和屏幕宽度初始化滚动参数（控件还没量出宽度时用屏幕宽度）
     */
    public void init(WindowManager windowManager) {
        text = getText() == null ? "" : getText().toString();
        textLength = getPaint().measureText(text);
        viewWidth = getWidth();
        if (viewWidth == 0 && windowManager != null) {
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        step = 0;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stopped at offset 0 means the text never scrolled or was just reset, so the plain
        // TextView rendering is used.
        if (!isStarting && step == 0) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Centres the baseline vertically. ascent is negative, so with height 60, ascent -22 and
        // descent 6 the result is (60 - 6 + 22) / 2 = 38.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(text, viewWidth - step, y, paint);
        // A marquee stopped at a non-zero offset keeps drawing at that frozen position and
        // schedules no more frames.
        if (!isStarting) {
            return;
        }
        step += STEP;
        // Resets once the text's right end has passed the left edge. With viewWidth 300 and
        // textLength 200, one cycle is 500 px, or 250 frames at 2 px each.
        if (step > viewWidth + textLength) {
            step = 0;
        }
        invalidate();
    }
}
