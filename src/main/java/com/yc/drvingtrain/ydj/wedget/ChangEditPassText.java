/*
 * EditText for a password field that shows an icon at its right edge and, when a touch lifts
 * inside that icon, switches the text between masked and plain. Every constructor chains to the
 * three-argument one, which runs initIcon to pick the icon and size it before showing it.
 * onTouchEvent hit-tests each lifted touch against the icon's area, flips isTag and swaps the
 * transformation method, then always hands the event to EditText.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.yc.drvingtrain.ydj.sjz.R;

public class ChangEditPassText extends EditText {
    private Drawable drableIcon;
    /**
     * False until the icon is tapped; each tap inside the icon flips it, and true means plain
     * text. No transformation is set at construction, so the first display follows the XML input
     * type.
     */
    private boolean isTag = false;
    public ChangEditPassText(Context context) {
        this(context, null);
    }

    public ChangEditPassText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ChangEditPassText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcon();
    }
    private void initIcon() {
        //得到EditText最右侧的那个Icon
        drableIcon = getCompoundDrawables()[2];
        //如果不存在Icon
        if (drableIcon == null) {
            //给定一个默认的Icon
            drableIcon = getResources().getDrawable(R.mipmap.xx);
            // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable with empty bounds.
            drableIcon.setBounds(0, 0, drableIcon.getIntrinsicWidth(), drableIcon.getIntrinsicHeight());
        } else {//如果存在Icon，则就给定Icon宽高
            drableIcon.setBounds(0, 0, drableIcon.getIntrinsicWidth(), drableIcon.getIntrinsicHeight());
        }
        //初始化Icon显示与隐藏
        setChangeIconVisible(true);
    }
    //函数：设置右侧Icon的显示与隐藏
    protected void setChangeIconVisible(boolean isVisible) {
        // Hiding only clears the right slot and keeps drableIcon, so a later call with true can
        // restore the same icon.
        Drawable right = isVisible ? drableIcon : null;
        //设置EditText右侧的Icon，其余位置保持不变
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

    }
    //函数：事件处理函数
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //手指抬起时
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //如果存在Icon
            if (getCompoundDrawables()[2] != null) {
                //得到事件的X，Y坐标
                int x = (int) event.getX();
                int y = (int) event.getY();

                //获得Icon的高度及其垂直方向的起点
                final int mDrawableHeight = getCompoundDrawables()[2].getBounds().height();
                // Assumes the icon is centred vertically: for a view 100 high and an icon 40 high,
                // a hit needs y between 30 and 70. Horizontally, a hit needs x between the total
                // right padding, which includes the drawable, and the plain right padding.
                final int mDrawableY = (getHeight() - mDrawableHeight) / 2;
                //判断横坐标
                boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
                        && (x < (getWidth() - getPaddingRight()));
                //判断纵坐标
                boolean isInnerHeight = (y > mDrawableY) && (y < (mDrawableY + mDrawableHeight));

                //如果点击了，就让密码显示，或者隐藏
                if (isInnerWidth && isInnerHeight) {
                    //切换密码的显示状态
                    isTag = !isTag;
                    // isTag true shows the characters; false masks them again.
                    if (isTag)
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    else
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                Log.e("======isTag",isTag+"");
            }
        }
        // Icon taps also reach EditText, so focus and cursor handling still run.
        return super.onTouchEvent(event);
    }
}
