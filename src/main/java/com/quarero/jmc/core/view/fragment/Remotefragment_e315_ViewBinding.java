/*
 * Connects four views in the Remotefragment_e315 layout to its fields: the tab layout, the pager,
 * the root layout and the tab scroller. It attaches no listeners. unbind nulls those fields and
 * clears target, so a second call throws IllegalStateException.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

/**
 * 远程
 */
public class Remotefragment_e315_ViewBinding<T extends Remotefragment_e315> implements Unbinder {
  /**
   * Non-null until unbind; its null value is the marker for a repeated unbind.
   */
  protected T target;

  @UiThread
  public Remotefragment_e315_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another view type. These views
    // must exist before the fragment's initData uses them.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_driver_analysis, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_driver_analysis, "field 'viewPager'", ViewPager.class);
    target.rl_activity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rl_activity'", RelativeLayout.class);
    target.hs_tab_lab = Utils.findRequiredViewAsType(source, R.id.hs_tab_lab, "field 'hs_tab_lab'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.rl_activity = null;
    target.hs_tab_lab = null;

    // Cleared after the fields, which leaves the binding unusable.
    this.target = null;
  }
}
