package com.quarero.base;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter that a view can be given as its Presenter.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseHolder> implements Presenter {
}
