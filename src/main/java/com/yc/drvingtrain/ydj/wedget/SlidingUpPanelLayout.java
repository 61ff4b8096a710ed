/*
 * Lays out two children, a content view at the top and a panel pinned to the bottom edge, and
 * moves the panel between fixed positions chosen by mSlideState. onMeasure measures the panel,
 * takes mCollapsedHeight from the panel's first child and gives the content the height that is
 * left. onLayout and getPanelTop then place both children from those sizes, and drawChild dims the
 * content above an open panel. Touch handling records whether ACTION_DOWN landed on the dimmed
 * area or on the header strip. On ACTION_UP it turns a tap or a vertical swipe into setPanelState,
 * which requests a new layout and notifies every registered listener, so each state change moves
 * the panel in one layout pass.
 */
package com.yc.drvingtrain.ydj.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 答题卡的上滑面板。两个子 View：第一个是内容，第二个是面板。
 * COLLAPSED：面板只在底部露出它的标题行（面板第一个子 View 的高度），内容占其余高度；
 * EXPANDED / ANCHORED：整个面板盖在内容上，面板上方露出的内容加一层遮罩；
 * HIDDEN：面板不显示，内容占满。
 * 点击（或上下滑动）标题行的空白处展开、收起面板；面板展开时点遮罩区，回调 setFadeOnClickListener 设置的监听。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * 面板状态；DRAGGING 只是对外的状态名，不能设置
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        /**
         * setPanelState rejects this value, and mSlideState is private and assigned nowhere else,
         * so getPanelState never returns it.
         */
        DRAGGING
    }

    /**
     * 面板位置与状态变化的监听
     */
    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 收起，1 展开，负数为隐藏
         */
        void onPanelSlide(View panel, float slideOffset);

        /**
         * Called right after onPanelSlide for each listener, and only when setPanelState actually
         * changes the state.
         */
        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /** 面板展开时盖在内容上的遮罩颜色 */
    private static final int FADE_COLOR = 0x99000000;

    /**
     * Which region the current gesture's ACTION_DOWN hit; kept in mTouchArea until ACTION_UP or
     * ACTION_CANCEL resets it to TOUCH_NONE.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_HEADER = 1;
    private static final int TOUCH_FADE = 2;

    /**
     * Copy-on-write, so a listener may add another listener while setPanelState is looping without
     * breaking the iteration; the same listener added twice is called twice.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private View.OnClickListener mFadeOnClickListener;
    private PanelState mSlideState = PanelState.COLLAPSED;
    private final Paint mFadePaint = new Paint();
    /**
     * Movement of up to this many pixels on both axes between down and up still counts as a tap.
     */
    private final int mTouchSlop;
    /** 收起时面板露出的高度（面板的标题行） */
    private int mCollapsedHeight;
    /**
     * Down position in this layout's coordinates, the same space as the panel's getLeft and
     * getTop, so the hit tests compare them directly.
     */
    private float mDownX, mDownY;
    private int mTouchArea = TOUCH_NONE;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFadePaint.setColor(FADE_COLOR);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    /**
     * 面板展开时点击遮罩区的回调（本控件不自行收起，由调用方决定）
     */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return mSlideState;
    }

    public void setPanelState(PanelState state) {
        // DRAGGING is only a name for listeners; passing it or null throws instead of changing
        // state.
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // Setting the current state again returns here, so listeners get no callbacks.
        if (state == mSlideState) {
            return;
        }
        PanelState previous = mSlideState;
        mSlideState = state;
        // A new layout is needed because HIDDEN changes the content's measured height and every
        // state changes the panel's top; invalidate redraws the dim layer.
        requestLayout();
        invalidate();
        View panel = getPanel();
        // The offset is computed before the requested layout runs, so for HIDDEN it uses the panel
        // height from the previous measure pass.
        float offset = getSlideOffset();
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelSlide(panel, offset);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    private View getPanel() {
        // The panel is the second child; only the first two children are measured and laid out.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean isPanelOpen() {
        return mSlideState == PanelState.EXPANDED || mSlideState == PanelState.ANCHORED;
    }

    /**
     * Open states give 1 and COLLAPSED gives 0. HIDDEN gives minus the header height over the
     * travel between header and full height: a 500 px panel with an 80 px header gives -80 / 420,
     * about -0.19. With no panel, or a panel no taller than its header, it falls back to -1.
     */
    private float getSlideOffset() {
        if (isPanelOpen()) {
            return 1f;
        }
        if (mSlideState == PanelState.HIDDEN) {
            View panel = getPanel();
            int range = panel == null ? 0 : panel.getMeasuredHeight() - mCollapsedHeight;
            return range > 0 ? -(float) mCollapsedHeight / range : -1f;
        }
        return 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the full size offered by both specs whatever their mode, so a
        // WRAP_CONTENT parent still gets all the space available.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);

        // Reset each pass so that with no panel, or a GONE one, the content gets the full inner
        // height.
        mCollapsedHeight = 0;
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            int lpHeight = panel.getLayoutParams().height;
            int panelHeightSpec;
            // MATCH_PARENT fills the inner height, WRAP_CONTENT may use up to it, and a fixed
            // height is capped by it: 800 px asked inside 600 px becomes exactly 600.
            if (lpHeight == LayoutParams.MATCH_PARENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else if (lpHeight == LayoutParams.WRAP_CONTENT) {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                panelHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lpHeight, innerHeight), MeasureSpec.EXACTLY);
            }
            panel.measure(childWidthSpec, panelHeightSpec);
            // Without a first child to measure, the whole panel counts as its header.
            mCollapsedHeight = panel.getMeasuredHeight();
            if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
                // 标题行 = 面板的第一个子 View
                View header = ((ViewGroup) panel).getChildAt(0);
                // The header strip runs from the panel's top edge through its top padding, the
                // first child and that child's vertical margins. Padding 10 + child 48 + margins 4
                // + 4 gives 66 px, which is then capped at the panel's own height.
                int headerHeight = panel.getPaddingTop() + header.getMeasuredHeight();
                if (header.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) header.getLayoutParams();
                    headerHeight += mlp.topMargin + mlp.bottomMargin;
                }
                mCollapsedHeight = Math.min(headerHeight, mCollapsedHeight);
            }
        }

        if (getChildCount() > 0) {
            // Only HIDDEN gives the content the whole height; in open states the content keeps its
            // collapsed size and the panel is drawn over it. With an inner height of 1000 and a 66
            // px header, the content is 934 px in COLLAPSED, EXPANDED and ANCHORED and 1000 px in
            // HIDDEN.
            int contentHeight = innerHeight - (mSlideState == PanelState.HIDDEN ? 0 : mCollapsedHeight);
            getChildAt(0).measure(childWidthSpec,
                    MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // The panel keeps its measured size; only its top moves with the state.
            int panelTop = getPanelTop();
            panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
        }
    }

    /**
     * 按当前状态算面板顶部位置；隐藏时放到底边以下
     */
    private int getPanelTop() {
        // Positions count up from the inner bottom edge. Take a 1000 px layout with no padding, a
        // 500 px panel and a 66 px header: COLLAPSED puts the top at 934, EXPANDED and ANCHORED
        // both put it at 500, and HIDDEN puts it at 1000, just below the visible area.
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View panel = getPanel();
        if (panel == null || mSlideState == PanelState.HIDDEN) {
            return bottom;
        }
        if (mSlideState == PanelState.COLLAPSED) {
            return bottom - mCollapsedHeight;
        }
        return bottom - panel.getMeasuredHeight();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the dim layer lands on top of it.
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getPanel();
        // Only non-panel children are dimmed, only while open, and only the part above the panel:
        // content spanning 0 to 934 under a panel at 500 gets a dim rectangle from 0 to 500.
        if (panel != null && child != panel && isPanelOpen() && panel.getTop() > child.getTop()) {
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(),
                    Math.min(child.getBottom(), panel.getTop()), mFadePaint);
        }
        return result;
    }

    /**
     * The strip is mCollapsedHeight tall from the panel's current top. In open states it is the
     * header at the top of the raised panel, and when collapsed it is the whole visible part.
     */
    private boolean isInHeader(float x, float y) {
        View panel = getPanel();
        return panel != null && mSlideState != PanelState.HIDDEN
                && x >= panel.getLeft() && x < panel.getRight()
                && y >= panel.getTop() && y < panel.getTop() + mCollapsedHeight;
    }

    /**
     * Only the vertical position matters: any touch above an open panel's top counts, whatever its
     * x.
     */
    private boolean isInFade(float x, float y) {
        View panel = getPanel();
        return panel != null && isPanelOpen() && y < panel.getTop();
    }

    /**
     * Header touches are not intercepted; they reach onTouchEvent only when no child under the
     * finger consumes the down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 面板展开时，遮罩区的触摸由本控件处理，不再交给下面的内容
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInFade(ev.getX(), ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // The dim area is tested first; in open states the two regions meet at the panel's
                // top and do not overlap.
                if (isInFade(mDownX, mDownY)) {
                    mTouchArea = TOUCH_FADE;
                } else if (isInHeader(mDownX, mDownY)) {
                    mTouchArea = TOUCH_HEADER;
                } else {
                    mTouchArea = TOUCH_NONE;
                }
                // Returning false outside both regions means the rest of that gesture is not
                // delivered here.
                return mTouchArea != TOUCH_NONE;
            case MotionEvent.ACTION_UP:
                // dy is negative for an upward move.
                float dy = ev.getY() - mDownY;
                boolean tap = Math.abs(ev.getX() - mDownX) <= mTouchSlop && Math.abs(dy) <= mTouchSlop;
                // A tap on the dim area only calls the listener and leaves the panel open; a swipe
                // there does nothing.
                if (mTouchArea == TOUCH_FADE && tap && mFadeOnClickListener != null) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    mFadeOnClickListener.onClick(this);
                } else if (mTouchArea == TOUCH_HEADER) {
                    if (tap) {
                        // A tap toggles; ANCHORED counts as open, so a tap collapses it.
                        setPanelState(isPanelOpen() ? PanelState.COLLAPSED : PanelState.EXPANDED);
                    } else if (dy < -mTouchSlop) {
                        setPanelState(PanelState.EXPANDED);
                    } else if (dy > mTouchSlop) {
                        setPanelState(PanelState.COLLAPSED);
                    }
                }
                // Cleared so a stale region cannot carry into the next gesture.
                mTouchArea = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchArea = TOUCH_NONE;
                return true;
            default:
                // Keeps claiming ACTION_MOVE while a tracked gesture is under way; the panel does
                // not follow the finger, and only ACTION_UP acts.
                return mTouchArea != TOUCH_NONE;
        }
    }
}
