/*
 * Attaches CarLocationActivity's fifteen view fields to views found under source and routes clicks
 * on eight of them to onViewClicked. Clicked views are looked up with findRequiredView, remembered
 * in a private field and given a debouncing listener. Views that are only read use
 * findRequiredViewAsType. Every lookup fails when its id is absent or its view has a different
 * type than the cast. unbind reverses the constructor: it clears the target, nulls each field and
 * then removes each listener, and it may run only once.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class CarLocationActivity_ViewBinding<T extends CarLocationActivity> implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * This and the seven View fields below exist only so unbind can reach the clicked views after
   * the activity's fields are nulled.
   */
  private View viewLocationCar;

  private View viewLocationPhone;

  private View viewLocationZooma;

  private View viewLocationEfence;

  private View viewBack;

  private View viewDel;

  private View viewSearch;

  private View viewSearchText;

  @UiThread
  public CarLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Date, address and address container are display-only and get no listener.
    target.tvCarConditionDate = Utils.findRequiredViewAsType(source, R.id.tv_car_condition_date, "field 'tvCarConditionDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llLocationAddress = Utils.findRequiredViewAsType(source, R.id.ll_location_address, "field 'llLocationAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location_car, "field 'ivLocationCar' and method 'onViewClicked'");
    // The cast checks against LinearLayout, so the layout must place a LinearLayout at this id
    // even though the field name starts with iv. The same holds for the other location and zoom
    // fields.
    target.ivLocationCar = Utils.castView(view, R.id.iv_location_car, "field 'ivLocationCar'", LinearLayout.class);
    viewLocationCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_phone, "field 'ivLocationPhone' and method 'onViewClicked'");
    target.ivLocationPhone = Utils.castView(view, R.id.iv_location_phone, "field 'ivLocationPhone'", LinearLayout.class);
    viewLocationPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_zooma, "field 'ivLocationZooma' and method 'onViewClicked'");
    target.ivLocationZooma = Utils.castView(view, R.id.iv_location_zooma, "field 'ivLocationZooma'", LinearLayout.class);
    viewLocationZooma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike iv_location_zooma just above, this id gets no listener, so a tap on it never reaches
    // onViewClicked.
    target.ivLocationZoom = Utils.findRequiredViewAsType(source, R.id.iv_location_zoom, "field 'ivLocationZoom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location_efence, "field 'ivLocationEfence' and method 'onViewClicked'");
    target.ivLocationEfence = Utils.castView(view, R.id.iv_location_efence, "field 'ivLocationEfence'", LinearLayout.class);
    viewLocationEfence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All eight listeners forward to the same onViewClicked, which must tell the views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onViewClicked'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_gd_search_input = Utils.findRequiredViewAsType(source, R.id.iv_gd_search_input, "field 'iv_gd_search_input'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.btn_search, "field 'searchButton'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text input is bound as a TextView and handled as a click, so tapping the field is
    // reported to onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.input_edittext, "field 'mSearchText' and method 'onViewClicked'");
    target.mSearchText = Utils.castView(view, R.id.input_edittext, "field 'mSearchText'", TextView.class);
    viewSearchText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root and search-row containers are the last lookups; if one is missing, the failure
    // comes after the earlier listeners are already set.
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", RelativeLayout.class);
    target.ll_input_seach = Utils.findRequiredViewAsType(source, R.id.ll_input_seach, "field 'll_input_seach'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. unbind reads the clicked views from its own
    // private fields, so the activity's nulled fields do not matter.
    target.tvCarConditionDate = null;
    target.tvAddress = null;
    target.llLocationAddress = null;
    target.ivLocationCar = null;
    target.ivLocationPhone = null;
    target.ivLocationZooma = null;
    target.ivLocationZoom = null;
    target.ivLocationEfence = null;
    target.iv_back = null;
    target.iv_del = null;
    target.iv_gd_search_input = null;
    target.searchButton = null;
    target.mSearchText = null;
    target.ll_root_layout = null;
    target.ll_input_seach = null;

    // Each listener is removed and its reference dropped; the listeners capture target, so this
    // ends their hold on the activity.
    viewLocationCar.setOnClickListener(null);
    viewLocationCar = null;
    viewLocationPhone.setOnClickListener(null);
    viewLocationPhone = null;
    viewLocationZooma.setOnClickListener(null);
    viewLocationZooma = null;
    viewLocationEfence.setOnClickListener(null);
    viewLocationEfence = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSearchText.setOnClickListener(null);
    viewSearchText = null;
  }
}
