/*
 * Draws a circular progress ring: a base circle, a progress arc over it, a small dot where the arc
 * starts and one where it ends, and a text label in the centre. Colours, radius, stroke width,
 * text and text size come from the RingProgress styleable attributes read by index. setTestTag
 * holds the percentage, and onDraw moves the origin to the view centre before onRing and
 * onDrawText use that centred coordinate system.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.DisplayUtil;

/**
 * 环形圆圈进度控件
 */
public class RingProgress extends View {
    /**
     * Kept for the dp and sp conversions done while drawing.
     */
    private Context context;
    /**
     * 圆环大小
     */
    private float mRadio = 0;

    /**
     * 圆环阴影颜色、进度颜色、文字颜色
     */
    private int mRadioColor, mProgressColor, centerColor;
    /**
     * 圆环阴影宽度、进度
     */
    private float mRadioWidth, testTag;

    /**
     * 进度画笔、圆环画笔
     */
    private Paint mPrgressPaint, mRadioPaint;
    /**
     * 文字画笔
     */
    private TextPaint TextPaint;

    /**
     * 中间的文字描述
     */
    private String centerText;
    /**
     * 中间文字大小
     */
    private float centerTextFont = 0;

    /**
     * The view centre from the last onDraw.
     */
    private float x, y;

    public RingProgress(Context context) {
        this(context, null);
        this.context = context;
    }

    public RingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public RingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingProgress);
        // 按 R.styleable.RingProgress 中的属性下标读取
        mRadio = a.getDimension(3, 0);
        // Each value falls back to 0 when its attribute is missing, and centerText stays null when
        // the text attribute is absent.
        centerTextFont = a.getFloat(7, 0);
        centerText = a.getString(5);
        centerColor = a.getColor(6, 0);
        mRadioWidth = a.getDimension(4, 0);
        mRadioColor = a.getColor(2, 0);
        mProgressColor = a.getColor(1, 0);
        initView();
    }


    /**
     * Values above 100 become 100, and lower values are stored as given; no redraw is requested
     * here, so the value appears on the next draw.
     */
    public void setTestTag(float testTag) {
        if (testTag > 100) {
            this.testTag = 100f;
        } else {
            this.testTag = testTag;
        }
    }

    public void setCenterText(String centerText) {
        // postInvalidate only queues a later pass on the UI thread, so when called from that
        // thread the draw sees the text assigned on the next line.
        this.postInvalidate();
        this.centerText = centerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division runs before the conversion to float, so a width of 301 gives 150.
        x = getWidth() / 2;
        y = getHeight() / 2;
        canvas.translate(x, y);
        onRing(canvas);
        onDrawText(canvas);
    }

    /**
     * 初始化画笔
     */
    private void initView() {
        // 最底层的圆环
        mRadioPaint = new Paint();
        mRadioPaint.setColor(mRadioColor);
        mRadioPaint.setAntiAlias(true);
        mRadioPaint.setStyle(Paint.Style.STROKE);
        mRadioPaint.setStrokeWidth(mRadioWidth);
        // 上面有进度的圆环
        mPrgressPaint = new Paint();
        mPrgressPaint.setColor(mProgressColor);
        mPrgressPaint.setAntiAlias(true);
        mPrgressPaint.setStyle(Paint.Style.STROKE);
        mPrgressPaint.setStrokeWidth(mRadioWidth);
        // 中间的文字描述画笔
        TextPaint = new TextPaint();
    }

    /**
     * 画进度圆环
     * 首先画默认的底部圆环大小
     * 上层的画进度
     *
     * @param canvas
     */
    private void onRing(Canvas canvas) {
        canvas.drawCircle(0, 0, mRadio, mRadioPaint);
        // Converts the percentage to sweep degrees; 25 gives 90.
        float data = testTag * 360 / 100;
        // The arc starts at 0 degrees, the 3 o'clock position, and sweeps clockwise because screen
        // y points down.
        canvas.drawArc(new RectF(-mRadio, -mRadio, mRadio, mRadio), 0, data, false, mPrgressPaint);
        Log.e("=========", "" + DisplayUtil.dp2px(context, 2));
        // A 2 dp dot marks where the arc starts.
        canvas.drawCircle(mRadio, 0, DisplayUtil.dp2px(context, 2), mPrgressPaint);
        double xs = 0;
        double ys = 0;
        Log.e("坐标===", data + "");
        // Every quadrant branch works out to (r·cos data, r·sin data), the end point of the arc;
        // 45 degrees gives about (0.707r, 0.707r), below-right on screen, and exact multiples of
        // 90 are set directly below.
        if (data > 0 && data < 90) {
            xs = (float) (mRadio * Math.cos((float) (data * Math.PI / 180)));
            ys = (float) (mRadio * Math.sin((float) (data * Math.PI / 180)));
        }
        if (data > 90 && data < 180) {
            xs = (float) -(mRadio * Math.cos((float) ((data - 180) * Math.PI / 180)));
            ys = (float) -(mRadio * Math.sin((float) ((data - 180) * Math.PI / 180)));
        }
        if (data > 180 && data < 270) {
            xs = (float) -(mRadio * Math.cos((float) ((data - 180) * Math.PI / 180)));
            ys = (float) -(mRadio * Math.sin((float) ((data - 180) * Math.PI / 180)));
        }
        if (data > 270 && data < 360) {
            xs = (float) (mRadio * Math.cos((float) ((360 - data) * Math.PI / 180)));
            ys = (float) -(mRadio * Math.sin((float) ((360 - data) * Math.PI / 180)));
        }
        if (data == 90) {
            ys = mRadio;
            xs = 0;
        }
        if (data == 180) {
            xs = -mRadio;
            ys = 0;
        }
        if (data == 270) {
            ys = -mRadio;
            xs = 0;
        }
        if (data == 0 || data == 360) {
            xs = (float) mRadio;
            ys = 0;
        }
        // A second 2 dp dot marks where the arc ends.
        canvas.drawCircle((float) xs, (float) ys, DisplayUtil.dp2px(context, 2), mPrgressPaint);
    }

    private void onDrawText(Canvas canvas) {
        TextPaint.setColor(mProgressColor);
        TextPaint.setAntiAlias(true);
        TextPaint.setStyle(Paint.Style.FILL);
        TextPaint.setTypeface(Typeface.DEFAULT);
        TextPaint.setStrokeWidth(2);
        // centerTextFont is read as a plain float and treated as sp here.
        TextPaint.setTextSize(DisplayUtil.sp2px(context, centerTextFont));
        Rect rect = new Rect();
        Log.e("========子", "" + centerText.length());
        // centerText must be non-null by the time of drawing, because its length is read here.
        TextPaint.getTextBounds(centerText, 0, centerText.length(), rect);
        // Shifting left by half the bounds width and putting the baseline at half the bounds
        // height roughly centres the text on the origin.
        canvas.drawText(centerText, -rect.width() / 2, rect.height() / 2, TextPaint);
    }


}
