package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

/**
 * Binds the three views of the selection screen. All are required, so a layout missing one of
 * these ids fails at binding. No click handlers are bound here; initData sets the title bar and
 * list listeners.
 */
public class VehiclesSelectActivity_ViewBinding<T extends VehiclesSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VehiclesSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.lvCarCategory = Utils.findRequiredViewAsType(source, R.id.lv_car_category, "field 'lvCarCategory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_activity_layout = null;
    target.myTimaTitleView = null;
    target.lvCarCategory = null;

    this.target = null;
  }
}
