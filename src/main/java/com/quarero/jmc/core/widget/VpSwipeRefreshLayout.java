/*
 * Stops pull-to-refresh from taking gestures that are mainly horizontal, so a horizontally
 * scrolling child such as a ViewPager keeps them. Once a move passes the touch slop sideways and
 * is wider than tall, interception is refused until the gesture ends.
 */
package com.quarero.jmc.core.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private final int mTouchSlop;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // There is no break here, so a down also falls through and clears the flag for the new
            // gesture.
            case MotionEvent.ACTION_DOWN: {
                startY = ev.getY();
                startX = ev.getX();
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Once a gesture is judged horizontal, interception stays off until up or cancel.
                if (mIsVpDragger) {
                    return false;
                }
                // 横向滑动超过阈值时交给子 View（如 ViewPager）处理
                float disX = Math.abs(ev.getX() - startX);
                float disY = Math.abs(ev.getY() - startY);
                // With a slop of 16, moving 30 across and 10 down goes to the child, while 10
                // across and 30 down is left to SwipeRefreshLayout.
                if (disX > mTouchSlop && disX > disY) {
                    mIsVpDragger = true;
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
