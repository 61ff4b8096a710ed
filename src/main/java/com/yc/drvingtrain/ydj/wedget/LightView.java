/*
 * Draws a dial onto a transparent SurfaceView from a background thread: a disc filled with a
 * two-colour sweep gradient and 60 tick marks around it. onMeasure sets both the surface size and
 * the radius, and draw() reads these values. Each surfaceCreated callback starts a new thread
 * whose run() draws a single frame. flag goes true on creation and false on destruction.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 转盘，测试view
 */
public class LightView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    private Paint mPaint;
    private Paint mPointerPaint;
    /**
     * Starts at DEFAULT_RADIUS (170 px) only for the first measure, and onMeasure then replaces it
     * with half the smaller padded content side.
     */
    private int mRadius = DEFAULT_RADIUS;
    private int mCurrentCount = 0;
    private int mCanvasWidth, mCanvasHeight;
    private static final int DEFAULT_RADIUS = 170;
    private Canvas mCanvas;
    private SurfaceHolder mHolder;
    /**
     * The two stops of the SweepGradient that draw() builds, filled in by the constructor.
     */
    private int[] color = new int[2];
    private int endAngle;
    private boolean flag;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public LightView(Context context) {
        this(context, null);
    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHolder = this.getHolder();
        mHolder.addCallback(this);
        mPaint = new Paint();
        mPointerPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPointerPaint.setColor(Color.BLACK);
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPointerPaint.setTextSize(22);
        mPointerPaint.setTextAlign(Paint.Align.CENTER);
        // Placing the surface above the window and using a transparent pixel format lets the
        // pixels cleared in draw() show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        color[0] = Color.parseColor("#FFB732");
        color[1] = Color.parseColor("#FF9900");

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // For unspecified or AT_MOST modes the wanted size is padding plus diameter, and AT_MOST
        // caps it; with radius 170, no padding and AT_MOST 300, width becomes 300.
        if (widthMode != MeasureSpec.EXACTLY) {
            int desiredWidth = getPaddingLeft() + getPaddingRight() + mRadius * 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, desiredWidth);
            } else {
                width = desiredWidth;
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int desiredHeight = getPaddingTop() + getPaddingBottom() + mRadius * 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, desiredHeight);
            } else {
                height = desiredHeight;
            }
        }
        // The measured size is 20 px larger each way than the size computed above, but the radius
        // below uses the size without the extra 20; a width of 300 with no padding gives 320
        // measured and radius 150.
        mCanvasWidth = width+20;
        mCanvasHeight = height+20;
        setMeasuredDimension(mCanvasWidth, mCanvasHeight);
        mRadius = (int) ((Math.min(width - getPaddingLeft() - getPaddingRight(),
                height - getPaddingTop() - getPaddingBottom()) * 1.0f) / 2);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        flag = true;
        // Drawing runs off the UI thread, once per surface creation.
        new Thread(this).start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        flag = false;
    }

    @Override
    public void run() {
        draw();
    }

    private void draw() {
        try {

            // lockCanvas can return null while the surface is not ready; nothing is drawn then,
            // and the finally block skips the unlock.
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                // CLEAR mode wipes the previous frame to fully transparent pixels.
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Keeps endAngle in 0..359.
                endAngle = endAngle + 1;
                if (endAngle >= 360) {
                    endAngle = 0;
                }
                // The centre is half the measured size shifted by left minus right padding and top
                // minus bottom padding; a 320 px width with no padding puts it at 160.
                mPaint.setShader(new SweepGradient(mCanvasWidth * 1.0f / 2 + getPaddingLeft() - getPaddingRight(), mCanvasHeight * 1.0f / 2 + getPaddingTop() - getPaddingBottom(), color, null));
                mCanvas.translate(mCanvasWidth * 1.0f / 2 + getPaddingLeft() - getPaddingRight(), mCanvasHeight * 1.0f / 2 + getPaddingTop() - getPaddingBottom());
                // mPaint keeps the default fill style, so this draws a solid disc 35 px inside the
                // radius.
                mCanvas.drawCircle(0, 0, mRadius - 35, mPaint);
                mPaint.setColor(Color.parseColor("#FFC977"));

                // 60 条刻度线，每条间隔 6 度
                for (int i = 0; i < 60; i++) {
                    // Each tick runs 15 px inward from the radius; 60 rotations of 6 degrees add
                    // up to 360, so the canvas ends at its starting angle.
                    mCanvas.drawLine(0, mRadius, 0, mRadius - 15, mPaint);
                    mCanvas.rotate(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The canvas is posted even if drawing threw, as long as one was locked.
            if (mCanvas != null)
                mHolder.unlockCanvasAndPost(mCanvas);
        }
    }

    public void setCurrentCount(int currentCount) {
        mCurrentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resets the background to transparent on every layout pass.
        setBackgroundColor(Color.TRANSPARENT);
    }
}
