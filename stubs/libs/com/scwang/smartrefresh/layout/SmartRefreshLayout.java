/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
 * a layout around one content child that reports a pull-down as refresh and a pull-up as load-more.
 * No header or footer views; the content follows the finger and springs back on release.
 * Written from the app's callers. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新/上拉加载布局。内容子 View 无法再向上滚动时下拉触发 onRefresh，
 * 无法再向下滚动时上拉触发 onLoadMore（setEnableLoadMore(false) 时不触发）。
 * 刷新或加载进行中不再触发新的回调，直到 finishRefresh / finishLoadMore。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Fraction of the finger's travel the content follows. */
    private static final float DRAG_RATE = 0.5f;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = STATE_IDLE;

    private final int touchSlop;
    /** Content offset (px) at which a release starts refresh / load-more. */
    private final float triggerOffset;
    private float downX;
    private float downY;
    /** +1 pulling down, -1 pulling up, 0 not dragging. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Starts a refresh as if pulled; returns false when busy or nobody listens. */
    public boolean autoRefresh() {
        if (state != STATE_IDLE || refreshListener == null) {
            return false;
        }
        state = STATE_REFRESHING;
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = startDirection(ev);
                return dragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: watch it here.
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = startDirection(ev);
                }
                if (dragDirection != 0 && content != null) {
                    float offset = (ev.getY() - downY) * DRAG_RATE;
                    // Keep the content on the side it was pulled to, at most twice the trigger.
                    offset = dragDirection > 0 ? Math.max(0, Math.min(offset, 2 * triggerOffset))
                            : Math.min(0, Math.max(offset, -2 * triggerOffset));
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0 && content != null) {
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    boolean reached = Math.abs(content.getTranslationY()) >= triggerOffset;
                    content.animate().translationY(0).setDuration(200).start();
                    if (released && reached) {
                        if (dragDirection > 0) {
                            autoRefresh();
                        } else {
                            autoLoadMore();
                        }
                    }
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void autoLoadMore() {
        if (state != STATE_IDLE || !enableLoadMore || loadMoreListener == null) {
            return;
        }
        state = STATE_LOADING;
        loadMoreListener.onLoadMore(this);
    }

    /** Direction of a drag that should start here (+1 down, -1 up), or 0. */
    private int startDirection(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (state != STATE_IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        View content = getContent();
        if (content == null) {
            return 0;
        }
        if (dy > 0 && refreshListener != null && !canScroll(content, -1, downX, downY)) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && loadMoreListener != null && !canScroll(content, 1, downX, downY)) {
            return -1;
        }
        return 0;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Whether the view, or a visible descendant under (x, y) in the view's parent coordinates,
     * can still scroll in the direction (-1 up, +1 down).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() + view.getScrollX() - view.getTranslationX();
            float localY = y - view.getTop() + view.getScrollY() - view.getTranslationY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canScroll(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
