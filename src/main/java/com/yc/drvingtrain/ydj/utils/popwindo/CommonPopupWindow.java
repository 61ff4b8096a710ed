/*
 * Builds a focusable PopupWindow from a layout resource with chained Builder settings. create
 * inflates the layout, applies size, animation, a transparent background and the outside-touch
 * policy, then passes the inflated content View to ViewInterface so the caller can bind child
 * views. setView must be called before create, because layoutResId starts at 0 and 0 is not a
 * valid layout to inflate.
 */
package com.yc.drvingtrain.ydj.utils.popwindo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通过 Builder 构建的 PopupWindow：内容布局、宽高、动画、外部点击是否关闭；
 * create 之后把填充好的内容 View 交给 ViewInterface 设置子控件。
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(View contentView, int width, int height) {
        // The last argument true makes the window focusable, so it takes key events such as back.
        super(contentView, width, height, true);
    }

    public interface ViewInterface {
        /**
         * layoutResId is passed along so one callback can tell apart several popup layouts.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {

        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation was set; create then leaves the platform default in place.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        /**
         * false 时点击弹窗外部不会关闭
         */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflated with a null root, so the root's XML layout params are ignored; the size
            // comes only from width and height.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(contentView, width, height);
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            // A background drawable is set because PopupWindow on older Android versions handles
            // outside touches and back-key dismissal only when it has one.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(outsideTouchable);
            if (!outsideTouchable) {
                // Touches outside the content are swallowed instead of closing the window.
                window.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float x = event.getX();
                        float y = event.getY();
                        // Returning true consumes the event: ACTION_OUTSIDE touches and
                        // ACTION_DOWN touches outside the content bounds are swallowed, so the
                        // window stays open.
                        return event.getAction() == MotionEvent.ACTION_OUTSIDE
                                || (event.getAction() == MotionEvent.ACTION_DOWN
                                && (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()));
                    }
                });
            }
            if (viewInterface != null) {
                // Runs after the window exists, so a listener bound here can call methods on that
                // window.
                viewInterface.getChildView(contentView, layoutResId);
            }
            return window;
        }
    }
}
