/*
 * Binds EFenceEditActivity's name field, radius label and seek bar, three location buttons, map
 * view and root layout by id from the source view. The three buttons also get click listeners that
 * all forward to the target's onViewClicked with the clicked view, so that one method tells them
 * apart. The button views are kept in fields here so unbind can detach their listeners after the
 * target's fields are cleared. unbind may run only once.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class EFenceEditActivity_ViewBinding<T extends EFenceEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener even after the target field is set to null.
   */
  private View viewLocationCar;

  private View viewLocationZooma;

  private View viewLocationZoom;

  @UiThread
  public EFenceEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.etFanceName = Utils.findRequiredViewAsType(source, R.id.et_fance_name, "field 'etFanceName'", EditText.class);
    target.tvRadiusValue = Utils.findRequiredViewAsType(source, R.id.tv_radius_value, "field 'tvRadiusValue'", TextView.class);
    target.mRadiusBar = Utils.findRequiredViewAsType(source, R.id.mRadiusBar, "field 'mRadiusBar'", SeekBar.class);
    // One lookup serves both the field and the click listener; the message names both so a missing
    // view reports either use.
    view = Utils.findRequiredView(source, R.id.iv_location_car, "field 'ivLocationCar' and method 'onViewClicked'");
    target.ivLocationCar = Utils.castView(view, R.id.iv_location_car, "field 'ivLocationCar'", LinearLayout.class);
    viewLocationCar = view;
    // A debouncing listener ignores repeated rapid clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_zooma, "field 'ivLocationZooma' and method 'onViewClicked'");
    target.ivLocationZooma = Utils.castView(view, R.id.iv_location_zooma, "field 'ivLocationZooma'", LinearLayout.class);
    viewLocationZooma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_zoom, "field 'ivLocationZoom' and method 'onViewClicked'");
    target.ivLocationZoom = Utils.castView(view, R.id.iv_location_zoom, "field 'ivLocationZoom'", LinearLayout.class);
    viewLocationZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTimaTitleView = null;
    target.etFanceName = null;
    target.tvRadiusValue = null;
    target.mRadiusBar = null;
    target.ivLocationCar = null;
    target.ivLocationZooma = null;
    target.ivLocationZoom = null;
    target.mapView = null;
    target.ll_root_layout = null;

    // Listeners are removed through the stored views, since the target's fields were cleared
    // above, and the views are then released.
    viewLocationCar.setOnClickListener(null);
    viewLocationCar = null;
    viewLocationZooma.setOnClickListener(null);
    viewLocationZooma = null;
    viewLocationZoom.setOnClickListener(null);
    viewLocationZoom = null;
  }
}
