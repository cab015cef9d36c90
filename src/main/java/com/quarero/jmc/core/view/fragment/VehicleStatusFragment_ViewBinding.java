/*
 * Connects VehicleStatusFragment's annotated fields and click handler to its layout. The
 * constructor finds each view by id, casts it and stores it in the fragment. For the five
 * clickable views it installs a debouncing listener that forwards to onViewClicked, and keeps a
 * reference to each so unbind can detach it. unbind nulls every field and listener and may be
 * called only once.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class VehicleStatusFragment_ViewBinding<T extends VehicleStatusFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View viewOilState;

  private View viewTitleBack;

  private View viewIconArrow;

  private View viewLocationAddress;

  private View viewRefresh;

  @UiThread
  public VehicleStatusFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location_address, "field 'reLocationAddress' and method 'onViewClicked'");
    target.reLocationAddress = Utils.castView(view, R.id.ll_location_address, "field 'reLocationAddress'", RelativeLayout.class);
    viewLocationAddress = view;
    // The debouncing listener drops clicks that arrive too quickly after a previous one, then
    // passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oil_state, "field 'tv_oil_state' and method 'onViewClicked'");
    target.tv_oil_state = Utils.castView(view, R.id.tv_oil_state, "field 'tv_oil_state'", TextView.class);
    viewOilState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_arrow, "field 'imgTimaArrow' and method 'onViewClicked'");
    target.imgTimaArrow = Utils.castView(view, R.id.iv_icon_arrow, "field 'imgTimaArrow'", ImageView.class);
    viewIconArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_refresh_date = Utils.findRequiredViewAsType(source, R.id.tv_refresh_date, "field 'tv_refresh_date'", TextView.class);
    // iv_title_back is stored in the field ivRefresh, and iv_refresh below is stored in ivMsgIcon.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_title_back, "field 'ivRefresh'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivMsgIcon' and method 'onViewClicked'");
    target.ivMsgIcon = Utils.castView(view, R.id.iv_refresh, "field 'ivMsgIcon'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_vehicle_notation = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_notation, "field 'tv_vehicle_notation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target is cleared, throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocationAddress = null;
    target.reLocationAddress = null;
    target.tv_oil_state = null;
    target.tv_total_distance = null;
    target.imgTimaArrow = null;
    target.tv_refresh_date = null;
    target.ivRefresh = null;
    target.tvTitle = null;
    target.ivMsgIcon = null;
    target.tv_vehicle_notation = null;

    // Listeners are detached so the views no longer hold the fragment through their anonymous
    // click handlers.
    viewLocationAddress.setOnClickListener(null);
    viewLocationAddress = null;
    viewOilState.setOnClickListener(null);
    viewOilState = null;
    viewIconArrow.setOnClickListener(null);
    viewIconArrow = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    this.target = null;
  }
}
