/*
 * Ties the views of a diagnosis fragment's layout to eight fields on that fragment and later
 * clears them. The constructor looks up each view by id in the given root view and casts it to the
 * field's type, so the fragment can use those fields once construction returns. unbind releases
 * the same eight fields and then the stored target, and may run only once per instance.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.MyListView;
import com.quarero.jmc.core.widget.WaveView;
import com.zhy.autolayout.AutoLinearLayout;

public class AutoDiagnoseFragment_ViewBinding<T extends AutoDiagnoseFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a binding that was already released,
   * which is what unbind checks.
   */
  protected T target;

  @UiThread
  public AutoDiagnoseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout missing any of these ids stops binding at that line.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRefreshData = Utils.findRequiredViewAsType(source, R.id.tv_tima_car_condition_date, "field 'mRefreshData'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.tv_tima_points, "field 'mPoints'", TextView.class);
    target.imgTimaScanPoints = Utils.findRequiredViewAsType(source, R.id.img_tima_scan_points, "field 'imgTimaScanPoints'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.lv_tima_scan_items, "field 'mContainer'", MyListView.class);
    target.mWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWave'", WaveView.class);
    target.sv_main = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'sv_main'", ScrollView.class);
    target.all_root_auto_check = Utils.findRequiredViewAsType(source, R.id.all_root_auto_check, "field 'all_root_auto_check'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRefreshData = null;
    target.mPoints = null;
    target.imgTimaScanPoints = null;
    target.mContainer = null;
    target.mWave = null;
    target.sv_main = null;
    target.all_root_auto_check = null;

    this.target = null;
  }
}
