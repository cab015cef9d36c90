package com.quarero.jmc.core.widget.swipeToLoadLayout;

/**
 * Called when SwipeToLoadLayout starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
