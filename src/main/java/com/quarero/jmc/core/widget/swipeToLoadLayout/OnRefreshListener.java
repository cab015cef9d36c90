package com.quarero.jmc.core.widget.swipeToLoadLayout;

/**
 * Called when SwipeToLoadLayout starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh();
}
