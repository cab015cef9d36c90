/*
 * ButterKnife binding for VehicleStatusFragment_e315: the constructor looks up views by id in
 * source, stores the seven views the fragment declares with @BindView in its fields, and gives six
 * clickable views a debouncing listener that calls onViewClicked. The clickable views are also
 * held in this object's own fields so unbind can remove their listeners and then drop every
 * reference.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class VehicleStatusFragment_e315_ViewBinding<T extends VehicleStatusFragment_e315> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  private View viewLocationAddress;

  private View viewIconArrow;

  private View viewOilMileage;

  private View viewNext;

  private View viewLocationAddressRoot;

  private View viewSkyworthDvr;

  @UiThread
  public VehicleStatusFragment_e315_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    // ll_location_address both fills reLocationAddress and receives clicks, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ll_location_address, "field 'reLocationAddress' and method 'onViewClicked'");
    target.reLocationAddress = Utils.castView(view, R.id.ll_location_address, "field 'reLocationAddress'", LinearLayout.class);
    viewLocationAddress = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset has run, so a
    // fast double tap usually reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_oil_state = Utils.findRequiredViewAsType(source, R.id.tv_oil_state, "field 'tv_oil_state'", TextView.class);
    target.tv_total_distance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'tv_total_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_arrow, "field 'imgTimaArrow' and method 'onViewClicked'");
    target.imgTimaArrow = Utils.castView(view, R.id.iv_icon_arrow, "field 'imgTimaArrow'", ImageView.class);
    viewIconArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_refresh_date = Utils.findRequiredViewAsType(source, R.id.tv_refresh_date, "field 'tv_refresh_date'", TextView.class);
    target.tv_vehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicleNumber, "field 'tv_vehicleNumber'", TextView.class);
    // oil_mileage, ll_next, ll_location_address_root and rl_str_skyworth_dvr only receive clicks
    // and have no matching fragment field.
    view = Utils.findRequiredView(source, R.id.oil_mileage, "method 'onViewClicked'");
    viewOilMileage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_address_root, "method 'onViewClicked'");
    viewLocationAddressRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_str_skyworth_dvr, "method 'onViewClicked'");
    viewSkyworthDvr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fragment's view fields so it no longer holds the old views after unbinding.
    target.tvLocationAddress = null;
    target.reLocationAddress = null;
    target.tv_oil_state = null;
    target.tv_total_distance = null;
    target.imgTimaArrow = null;
    target.tv_refresh_date = null;
    target.tv_vehicleNumber = null;

    // Listeners are removed before the references are dropped, so the old views stop calling into
    // the fragment.
    viewLocationAddress.setOnClickListener(null);
    viewLocationAddress = null;
    viewIconArrow.setOnClickListener(null);
    viewIconArrow = null;
    viewOilMileage.setOnClickListener(null);
    viewOilMileage = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewLocationAddressRoot.setOnClickListener(null);
    viewLocationAddressRoot = null;
    viewSkyworthDvr.setOnClickListener(null);
    viewSkyworthDvr = null;

    this.target = null;
  }
}
