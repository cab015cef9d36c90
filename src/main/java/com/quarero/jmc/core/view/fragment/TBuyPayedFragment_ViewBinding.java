/*
 * Connects the Recycler view and the swipe layout in TBuyPayedFragment's layout to its two fields.
 * unbind nulls them and clears target, so a second call throws IllegalStateException.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.swipeToLoadLayout.SwipeToLoadLayout;

public class TBuyPayedFragment_ViewBinding<T extends TBuyPayedFragment> implements Unbinder {
  /**
   * Non-null until unbind; its null value marks a repeated unbind.
   */
  protected T target;

  @UiThread
  public TBuyPayedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from source or has the wrong type. TBuyPayedFragment.initData
    // needs both views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;

    this.target = null;
  }
}
