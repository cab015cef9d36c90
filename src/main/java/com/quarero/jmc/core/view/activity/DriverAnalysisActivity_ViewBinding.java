/*
 * Binds the six views DriverAnalysisActivity uses and wires its share and back icons to
 * onViewClicked, then undoes both. The constructor looks up each required id and fails if one is
 * missing. It keeps the two clickable views so unbind can remove their listeners. unbind nulls the
 * target's fields, detaches the listeners and clears the stored target, and throws if called a
 * second time.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class DriverAnalysisActivity_ViewBinding<T extends DriverAnalysisActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the click listener; the target's own field is nulled separately.
   */
  private View shareView;

  private View titleBackView;

  @UiThread
  public DriverAnalysisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_driver_analysis, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_driver_analysis, "field 'viewPager'", ViewPager.class);
    // Looked up as a plain View first because it serves both a field and a click handler; castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_activity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rl_activity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = Utils.castView(view, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_analysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tv_analysis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.iv_share = null;
    target.rl_activity = null;
    target.iv_title_back = null;
    target.tv_analysis = null;

    // Listeners are removed because they capture the target and would otherwise keep it reachable
    // from the views.
    shareView.setOnClickListener(null);
    shareView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
