/*
 * Binds EFenceActivity's title view, list and root layout by id from the source view, throwing if
 * a view is missing or has the wrong type, and clears those fields again in unbind.
 */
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

public class EFenceActivity_ViewBinding<T extends EFenceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EFenceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The text argument names the field in the exception raised when the view is missing or of the
    // wrong type.
    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.lvRescue = Utils.findRequiredViewAsType(source, R.id.lv_rescue, "field 'lvRescue'", ListView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTimaTitleView = null;
    target.lvRescue = null;
    target.ll_root_layout = null;
  }
}
