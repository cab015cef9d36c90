/*
 * Forwards ScrollView scroll changes to one optional listener. Each change is reported first, then
 * top when the vertical position is zero or less, otherwise bottom once the visible height reaches
 * the end of the first child. Without a listener nothing is reported, but scrolling still works
 * through the superclass.
 */
package com.quarero.jmc.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change and when the top or the bottom is reached.
 */
public class SmartScrollView extends ScrollView {
    private ISmartScrollChangedListener scrollChangedListener;

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolledChanged();
    }

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call comes first so the ScrollView's own bookkeeping runs whether or not
        // a listener is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener == null) {
            return;
        }
        scrollChangedListener.onScrolledChanged();
        // Only the first child is compared against, as a ScrollView holds a single child.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (t <= 0) {
            scrollChangedListener.onScrolledToTop();
        } else if (child != null && t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight()) {
            scrollChangedListener.onScrolledToBottom();
        }
    }
}
