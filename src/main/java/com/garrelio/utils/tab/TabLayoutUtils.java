/*
 * Resizes TabLayout tabs to fit their titles. setupTabLayout posts a task that walks the layout's
 * first child as the tab strip and finds each tab's title TextView depth-first with findTextView.
 * Each tab then gets that title's width, no weight, no padding and a fixed margin on each side.
 */
package com.garrelio.utils.tab;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Helpers for the design-library TabLayout.
 */
public class TabLayoutUtils {
    private static final int TAB_MARGIN_DP = 10;

    /**
     * Once laid out, makes every tab as wide as its title with a fixed margin on each side, so
     * the indicator spans the title only.
     */
    public static void setupTabLayout(final TabLayout tabLayout) {
        // Posting defers the work to the view's message queue, after the pending layout pass, so
        // the tab strip and title widths usually exist by then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // If the first child is absent or not a LinearLayout, no tab is touched.
                if (!(tabLayout.getChildAt(0) instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                // TAB_MARGIN_DP is converted to pixels. At a density of 3.0, 10 dp becomes 30 px
                // on each side.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_MARGIN_DP,
                        tabLayout.getResources().getDisplayMetrics());
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView title = findTextView(tabView);
                    if (title == null) {
                        // Tabs without any TextView keep their original size and padding.
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    int width = title.getWidth();
                    // A title that is not yet laid out reports 0. It is then measured with spec 0,
                    // which is UNSPECIFIED, and its natural width is used instead.
                    if (width == 0) {
                        title.measure(0, 0);
                        width = title.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    // Weight 0 stops the strip from stretching the tab past the title width.
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Returns the first TextView in depth-first order, or null when the subtree has none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
