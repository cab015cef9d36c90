/*
 * Binds the prompt text and the root layout that ResetGestrueActivity uses for its messages and
 * background. No click listeners are attached, so unbind only nulls the two fields, and it throws
 * if called a second time.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class ResetGestrueActivity_ViewBinding<T extends ResetGestrueActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetGestrueActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.tv_show_info = Utils.findRequiredViewAsType(source, R.id.tv_show_info, "field 'tv_show_info'", TextView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_show_info = null;
    target.ll_root_layout = null;

    this.target = null;
  }
}
