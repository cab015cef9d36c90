/*
 * Keeps a selected index and a pixel scrollOffset; drawing places rows around the vertical center
 * at whole-row steps from currentItem, moved by the offset. Finger moves and scroller steps both
 * go through doScroll, which turns each whole row height of offset into a change of currentItem so
 * the offset stays under one row. After a slow release, or once a fling's scroller ends, justify
 * animates the remaining offset to a row boundary and finishJustify zeroes it. Listeners hear of
 * each row change made by scrolling, including intermediate ones.
 */
package com.quarero.jmc.core.widget.wheel_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems rows of the adapter's strings with the selected
 * one in the middle band; dragging or flinging scrolls it, and it always comes to rest on a whole
 * row. In cyclic mode the rows wrap around. Every change of the selected row is reported to the
 * changing listeners.
 */
public class WheelView extends View {
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private StringWheelAdapter adapter;
    /**
     * Kept within 0 to count - 1; setAdapter clamps it directly, without notifying listeners.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 2.2 times the 18 sp text size, rounded: a 36 px text size gives rows of 79 px.
     */
    private final int itemHeight;

    /** Pixels the rows are moved from their rest position; positive moves them down. */
    private float scrollOffset;
    private final Scroller scroller;
    /**
     * Scroller positions count from 0, so the last one is kept to turn each step into a delta for
     * doScroll.
     */
    private int lastScrollerY;
    /**
     * Marks a scroller run started by justify, so its end settles the row instead of starting
     * another justify.
     */
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        itemHeight = Math.round(textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(StringWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // A shorter adapter moves the selection to its last row, or to 0 when it is empty.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Drops the adapter and goes back to the first row.
     */
    public void clearDate() {
        // Stopping the scroller keeps computeScroll from feeding further movement into a wheel
        // that no longer has rows.
        scroller.forceFinished(true);
        adapter = null;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // With 12 rows, -1 wraps to ((-1 % 12) + 12) % 12 = 11 and 13 wraps to 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners are called only for a real change, with the old and the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item));
            }
        }
        // Width is the widest text plus one row height of margin: widest text 90.3 px with 79 px
        // rows gives 91 + 79 plus padding.
        int width = (int) Math.ceil(maxTextWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        // Five visible rows of 79 px ask for 395 px plus padding; resolveSize lets the parent's
        // spec override it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The two lines bound the one-row center band and are drawn even when there are no items.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half of -(ascent + descent) is added to the row center, which puts the glyphs' vertical
        // middle on that center.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row on each side is drawn so a row sliding in from the edge is already
        // visible; five visible rows give half 3, drawing rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // When the offset exceeds half a row, a neighbor row is closest to the center and gets
            // the selected color before currentItem changes.
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            boolean selected = distance < 0.5f;
            // Alpha drops from 255 at the center by 255 per (half + 0.5) rows, never below 40:
            // with half 3, a row 2 rows away gets 255 - 146 = 109.
            textPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            // Rows fade out toward the edges of the wheel.
            textPaint.setAlpha(Math.max(40, 255 - Math.round(distance * 255f / (half + 0.5f))));
            canvas.drawText(text, centerX, rowCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false so the touch goes back to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down stops any fling or justify so the finger takes over at the current
                // offset, and the parent is asked not to intercept so vertical drags stay with the
                // wheel.
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    justifying = false;
                    // The fling starts at 0 with very wide bounds; computeScroll turns its
                    // positions into doScroll deltas, so a fling moves the rows just like a drag,
                    // and its end triggers justify because justifying is false.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels, switching the selected row each time a whole row height has
     * been passed. A non-cyclic wheel stops at its first and last rows.
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // The cast truncates toward zero: an offset of 170 on 79 px rows is 2 rows with 12 px
        // left, and -170 is -2 with -12 left; a positive offset moves the selection back.
        int rows = (int) (scrollOffset / itemHeight);
        int target = currentItem - rows;
        if (!cyclic) {
            if (target < 0) {
                // From row 1, a drag that would pass 3 rows toward the start stops at row 0: rows
                // becomes 1, so only one row height is removed.
                rows = currentItem;
                target = 0;
            } else if (target >= count) {
                rows = currentItem - count + 1;
                target = count - 1;
            }
        }
        scrollOffset -= rows * itemHeight;
        setCurrentItem(target);
        if (!cyclic) {
            // At either end of a non-cyclic wheel the rows cannot be pulled past the edge, so the
            // offset is dropped and any fling is stopped.
            if (currentItem == 0 && scrollOffset > 0 || currentItem == count - 1 && scrollOffset < 0) {
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest whole row.
     */
    private void justify() {
        float offset = scrollOffset;
        // An offset of 50 on 79 px rows becomes -29, so the rows scroll 29 px further and doScroll
        // folds a whole row, selecting the previous one; an offset of 20 scrolls back 20 px
        // instead.
        if (offset > itemHeight / 2f) {
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2f) {
            offset += itemHeight;
        }
        // Under one pixel the wheel settles at once without an animation.
        if (Math.abs(offset) < 1) {
            finishJustify();
            return;
        }
        lastScrollerY = 0;
        justifying = true;
        // A 300 ms scroll covers the distance; computeScroll feeds it through doScroll like any
        // other scroll.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 300);
        postInvalidateOnAnimation();
    }

    /**
     * Settles on the whole row the rows are closest to.
     */
    private void finishJustify() {
        // Any remainder is rounded to whole rows, so leftover pixels from rounding in startScroll
        // do not stay on screen.
        int rows = Math.round(scrollOffset / itemHeight);
        scrollOffset = 0;
        setCurrentItem(currentItem - rows);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the scroller runs, including its final step, so the
        // last delta is applied before the checks below.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        if (justifying) {
            justifying = false;
            finishJustify();
        } else if (scrollOffset != 0 && velocityTracker == null && scroller.isFinished()) {
            justify();
        }
    }
}
