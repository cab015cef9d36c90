/*
 * Binds PM25Activity's four TextView fields to views found by id under a given root, and later
 * clears them. The constructor requires each id to exist as a TextView. unbind nulls the fields
 * and then the target, so a second unbind throws IllegalStateException.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class PM25Activity_ViewBinding<T extends PM25Activity> implements Unbinder {
  protected T target;

  @UiThread
  public PM25Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_pnIn = Utils.findRequiredViewAsType(source, R.id.tv_pnIn, "field 'tv_pnIn'", TextView.class);
    target.tv_pnInLe = Utils.findRequiredViewAsType(source, R.id.tv_pnInLe, "field 'tv_pnInLe'", TextView.class);
    target.tv_pnOut = Utils.findRequiredViewAsType(source, R.id.tv_pnOut, "field 'tv_pnOut'", TextView.class);
    target.tv_pnOutLe = Utils.findRequiredViewAsType(source, R.id.tv_pnOutLe, "field 'tv_pnOutLe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_pnIn = null;
    target.tv_pnInLe = null;
    target.tv_pnOut = null;
    target.tv_pnOutLe = null;

    // Cleared last so the guard above catches any repeated call.
    this.target = null;
  }
}
