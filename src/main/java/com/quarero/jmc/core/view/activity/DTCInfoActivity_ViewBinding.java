/*
 * Binds three required views from a source view into the fields of a DTCInfoActivity target, and
 * clears them again on unbind. The constructor looks up each id and casts it to the field's type,
 * throwing if a view is missing or of the wrong type. unbind nulls the same fields and the stored
 * target, so a second call throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class DTCInfoActivity_ViewBinding<T extends DTCInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DTCInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.rvCarDtcInfo = Utils.findRequiredViewAsType(source, R.id.rv_car_dtc_info, "field 'rvCarDtcInfo'", RecyclerView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTimaTitleView = null;
    target.rvCarDtcInfo = null;
    target.ll_root_layout = null;

    this.target = null;
  }
}
