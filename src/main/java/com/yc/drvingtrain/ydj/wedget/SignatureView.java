/*
 * A signature pad. Each finger stroke is built as a Path and drawn live in onDraw. When the finger
 * lifts, the stroke is painted into an off-screen white bitmap that holds every finished stroke.
 * The bitmap exists only after the view has a size, and it is rebuilt on resize with the old
 * content copied in. clear repaints it white.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：把手指划过的笔迹画到白底缓存位图上，clear 清空，getCachebBitmap 取签名图
 */
public class SignatureView extends View {
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float mLastX, mLastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Stroke width is 6 dp converted with the screen density, so lines look equally thick on
        // every screen.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, because createBitmap rejects a width or height of 0.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 尺寸变化时新建缓存位图，并保留已写的内容
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.WHITE);
        if (old != null) {
            // Old strokes are copied at the top-left corner, unscaled; a shrink crops them and a
            // grow pads with white.
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The stroke still in progress is drawn over the cached strokes.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move ends the curve at the midpoint of the previous and current points and
                // uses the previous point as control. From (0,0) to (10,4) this adds a curve
                // ending at (5,2), which smooths the line.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // lineTo carries the stroke to the point where the finger lifted, which the
                // midpoint scheme would otherwise miss.
                mPath.lineTo(x, y);
                // 一笔结束后写进缓存位图
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                break;
        }
        invalidate();
        // true claims the gesture, so the view keeps getting MOVE and UP after DOWN.
        return true;
    }

    /**
     * 清空签名
     */
    public void clear() {
        mPath.reset();
        if (cacheCanvas != null) {
            // The existing bitmap is filled white rather than replaced, so a reference returned
            // earlier by getCachebBitmap stays valid.
            cacheCanvas.drawColor(Color.WHITE);
        }
        invalidate();
    }

    /**
     * 签名位图（控件还没有尺寸时为 null）
     */
    public Bitmap getCachebBitmap() {
        // Returns the live bitmap itself, so later strokes or clear change the same object.
        return cacheBitmap;
    }
}
