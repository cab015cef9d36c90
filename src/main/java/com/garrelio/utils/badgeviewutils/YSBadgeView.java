/*
 * Badge that inserts itself beside a target view. The constructor puts a new FrameLayout in the
 * target's place, at the same index and with the target's layout params, then adds the target and
 * the badge to that frame. show() turns badgePosition into FrameLayout gravity before making the
 * badge visible, so setBadgePosition takes effect at the next show(). hide() only changes
 * visibility.
 */
package com.garrelio.utils.badgeviewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge drawn over a target view. The target is wrapped in a FrameLayout that also
 * holds the badge; the badge stays hidden until show().
 */
public class YSBadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;

    public YSBadgeView(Context context, View target) {
        super(context);
        setVisibility(View.GONE);
        // With no target, or a target not attached to a ViewGroup, nothing is wrapped and the
        // badge gets no parent.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            // The target is removed first because a view can have only one parent; it is then
            // re-added inside the frame.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, lp);
            container.addView(target);
            container.addView(this);
        }
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Any value other than the four listed cases, including POSITION_TOP_RIGHT and unknown
            // numbers, places the badge top-right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
