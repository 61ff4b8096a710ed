/*
 * Draws a light grey base circle and a progress arc in R.color.color_4CA5FD, both with the same
 * stroke width and sized to the smaller side of the view. setValue clamps the percentage and
 * requests a redraw, and onDraw turns that percentage into a sweep angle starting from twelve
 * o'clock.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.sjz.R;

/**
 * 首页学时进度圆环：底环加进度弧，画法同 RingProgress（底圆 + drawArc），圆环随控件大小缩放。
 * setValue 设置百分比；给定的 TextView 是圆环中间的文字，内容由调用方写好（首页写“已做/总数”），这里不改。
 */
public class SuperCircleView extends View {
    private final Paint mRingPaint = new Paint();
    private final Paint mProgressPaint = new Paint();
    private final RectF mOval = new RectF();
    private int mValue;

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels: at density 2 the stroke is 16 px.
        float strokeWidth = 8 * context.getResources().getDisplayMetrics().density;
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends; the base circle is closed and needs none.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(context.getResources().getColor(R.color.color_4CA5FD));
    }

    /**
     * @param value     百分比，限制在 0..100
     * @param textView  显示百分比的文字控件，可为 null
     */
    public void setValue(int value, TextView textView) {
        // Clamped so the sweep stays within 0 to 360 degrees: 150 becomes 100 and -5 becomes 0.
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2;
        // The radius is pulled in by half the stroke so the stroke stays inside the view: a 200 px
        // square with a 16 px stroke gives radius 92.
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // 从 12 点方向顺时针画进度
        canvas.drawArc(mOval, -90, mValue * 360f / 100, false, mProgressPaint);
    }
}
