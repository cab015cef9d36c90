/*
 * Binds SelectResetPinGestrueActivity's annotated fields to views in an inflated layout and routes
 * taps on its two verify-code links to onViewClicked. Construction looks up every required view
 * and fails if an id is missing or has the wrong type. It keeps the two clickable views so their
 * listeners can be removed later. unbind reverses all of it, and calling it a second time throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class SelectResetPinGestrueActivity_ViewBinding<T extends SelectResetPinGestrueActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls the activity's fields before it detaches the listeners.
   */
  private View gestrueClickView;

  private View pinClickView;

  @UiThread
  public SelectResetPinGestrueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_content_pin = Utils.findRequiredViewAsType(source, R.id.ll_content_pin, "field 'll_content_pin'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the click binding, so the description names both
    // uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code_gestrue, "field 'tv_get_verify_code_gestrue' and method 'onViewClicked'");
    target.tv_get_verify_code_gestrue = Utils.castView(view, R.id.tv_get_verify_code_gestrue, "field 'tv_get_verify_code_gestrue'", TextView.class);
    gestrueClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code_pin, "field 'tv_get_verify_code_pin' and method 'onViewClicked'");
    target.tv_get_verify_code_pin = Utils.castView(view, R.id.tv_get_verify_code_pin, "field 'tv_get_verify_code_pin'", TextView.class);
    pinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
    target.et_verify_code_pin = Utils.findRequiredViewAsType(source, R.id.et_verify_code_pin, "field 'et_verify_code_pin'", EditText.class);
    target.et_verify_code_gestrue = Utils.findRequiredViewAsType(source, R.id.et_verify_code_gestrue, "field 'et_verify_code_gestrue'", EditText.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    // v_line is looked up as a plain View, so no type check is applied.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_content_pin = null;
    target.tv_get_verify_code_gestrue = null;
    target.tv_get_verify_code_pin = null;
    target.ll_root_layout = null;
    target.et_verify_code_pin = null;
    target.et_verify_code_gestrue = null;
    target.ll_line = null;
    target.v_line = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    gestrueClickView.setOnClickListener(null);
    gestrueClickView = null;
    pinClickView.setOnClickListener(null);
    pinClickView = null;

    this.target = null;
  }
}
