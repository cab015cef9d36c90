/*
 * Lays out its first non-indicator child shifted vertically by one offset, with two indeterminate
 * progress bars placed just above and below it so they move with it. While the user pulls, the
 * offset follows the damped drag; while refreshing or loading more it is fixed at plus or minus
 * indicatorSize, and releasing at or beyond that distance enters the matching state. A drag starts
 * only where the target cannot scroll further in the pull direction and a listener for that
 * direction is set, and no drag starts while either state is active.
 */
package com.quarero.jmc.core.widget.swipeToLoadLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Wraps one scrollable child (the swipe target). Pulling it down past its top starts a refresh,
 * pulling it up past its bottom starts loading more; a progress indicator is shown above or below
 * the child until the refresh or load is set back to false. setRefreshing(true) and
 * setLoadingMore(true) start the same way and call the listener.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /** Finger travel is damped by this factor while dragging. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Both indicators are real children added in the constructor, so the target lookup has to skip
     * them.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    /**
     * 48 dip in pixels: the resting offset during a refresh or load, the release threshold, and
     * half the maximum drag; each indicator is two-thirds of it.
     */
    private final int indicatorSize;
    private final int touchSlop;
    /**
     * Found lazily on first use and kept afterwards; nothing in this class resets it, so the first
     * non-indicator child stays the target.
     */
    private View target;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Moved by touchSlop when a drag starts, so the offset starts near zero instead of jumping by
     * the slop distance.
     */
    private float downY;
    private boolean dragging;
    /** Direction of the current drag: true pulls down (refresh), false pulls up (load more). */
    private boolean pullingDown;
    /** Offset of the target while dragging: positive pulls down, negative pulls up. */
    private float dragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSize = Math.round(48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(INVISIBLE);
        footer = new ProgressBar(context);
        footer.setIndeterminate(true);
        footer.setVisibility(INVISIBLE);
        addView(header);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refreshing) {
        // Setting the value it already has returns here, so a listener is never called twice for
        // one start.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        // Turning a state off drops back to dragOffset, which is zeroed here, so the target
        // returns to its resting position on the next layout.
        dragOffset = 0;
        requestLayout();
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        dragOffset = 0;
        requestLayout();
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Refreshing takes precedence if both flags are set; otherwise the live drag offset is
     * rounded, so 37.6 lays out at 38.
     */
    private int currentOffset() {
        if (refreshing) {
            return indicatorSize;
        }
        if (loadingMore) {
            return -indicatorSize;
        }
        return Math.round(dragOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View child = getTarget();
        if (child != null) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        // At density 2 indicatorSize is 96 px and each indicator is measured as a 64 px square.
        int indicatorSpec = MeasureSpec.makeMeasureSpec(indicatorSize * 2 / 3, MeasureSpec.EXACTLY);
        header.measure(indicatorSpec, indicatorSpec);
        footer.measure(indicatorSpec, indicatorSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int offset = currentOffset();
        View child = getTarget();
        if (child != null) {
            int top = getPaddingTop() + offset;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int size = header.getMeasuredWidth();
        int left = (width - size) / 2;
        // The header is centered in the gap the target opens above it: with offset 96 and size 64,
        // headerTop is paddingTop + 96 - 80, so it spans 16 to 80 px below the padding, centered
        // on 48.
        int headerTop = getPaddingTop() + offset - (indicatorSize + size) / 2;
        header.layout(left, headerTop, left + size, headerTop + size);
        // The footer mirrors the header: with offset -96 and size 64 it starts 96 - 16 = 80 px
        // above the bottom padding, centered in the gap below the raised target.
        int footerTop = height - getPaddingBottom() + offset + (indicatorSize - size) / 2;
        footer.layout(left, footerTop, left + size, footerTop + size);
        // Only the indicator on the side the target moved away from is shown; at offset 0 both are
        // hidden.
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getTarget();
        // While a refresh or load runs, nothing is intercepted and the target gets all touches.
        if (child == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev, child);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once dragging is true the layout takes the rest of the gesture from the target, so the
        // following moves arrive in onTouchEvent.
        return dragging;
    }

    /**
     * Starts a drag once the finger has moved past the touch slop toward an edge the target
     * cannot scroll past and a listener for that direction is set.
     */
    private boolean startDragIfPulled(MotionEvent ev, View child) {
        float dy = ev.getY() - downY;
        // canScrollVertically(-1) being false means the target is already at its top, so a
        // downward pull cannot be a normal scroll.
        if (dy > touchSlop && refreshListener != null && !child.canScrollVertically(-1)) {
            dragging = true;
            pullingDown = true;
            // With a 16 px slop and a 20 px move, downY advances by 16, so the first offset is (20
            // - 16) times 0.5 = 2 px.
            downY += touchSlop;
        } else if (dy < -touchSlop && loadMoreListener != null && !child.canScrollVertically(1)) {
            dragging = true;
            pullingDown = false;
            downY -= touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true for a down that no child consumed keeps the following moves
                // coming here, so a drag can also start in this method.
                return getTarget() != null && !refreshing && !loadingMore;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (getTarget() == null || refreshing || loadingMore || !startDragIfPulled(ev, getTarget()))) {
                    return false;
                }
                // A finger 300 px below downY gives 150 px, under the 192 px cap when
                // indicatorSize is 96; releasing there starts a refresh.
                float offset = (ev.getY() - downY) * DRAG_RATE;
                float max = indicatorSize * 2;
                // The offset is held to the side the drag started on, so moving back past the
                // start stops at 0 instead of switching direction.
                offset = pullingDown ? Math.min(max, Math.max(0, offset)) : Math.max(-max, Math.min(0, offset));
                dragOffset = offset;
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // The released offset is kept before resetting; a pull shorter than indicatorSize
                // just relayouts at offset 0.
                float released = dragOffset;
                dragOffset = 0;
                if (released >= indicatorSize) {
                    setRefreshing(true);
                } else if (released <= -indicatorSize) {
                    setLoadingMore(true);
                } else {
                    requestLayout();
                }
                return true;
        }
        return false;
    }
}
