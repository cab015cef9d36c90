/*
 * Keeps the caller's list reference rather than a copy, so changes to it show after a notify call.
 * A null list reports zero items.
 */
package com.quarero.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list: each row inflates getLayoutId and is shown by the holder from getHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseListAdapter {
    protected List<T> data;

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, since RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return getHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The raw holder receives the item through an unchecked cast.
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public abstract int getLayoutId();

    public abstract BaseHolder<T> getHolder(View itemView);
}
