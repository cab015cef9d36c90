/*
 * Connects VehiclesEditorActivity's annotated view fields to its inflated layout and routes
 * OK-button clicks to onViewClicked. The constructor looks up every id in source and fails if a
 * view is missing or has the wrong type. unbind reverses this exactly once: it nulls the fields,
 * detaches the click listener and clears target, so a second call throws IllegalStateException.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class VehiclesEditorActivity_ViewBinding<T extends VehiclesEditorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View buttonOkView;

  @UiThread
  public VehiclesEditorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myTimaTitleView = Utils.findRequiredViewAsType(source, R.id.my_tima_title_view, "field 'myTimaTitleView'", TimaTitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.ivCarBg = Utils.findRequiredViewAsType(source, R.id.iv_car_bg, "field 'ivCarBg'", ImageView.class);
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
    // Found as a plain View first because it serves both as the btn_ok field and as the click
    // source; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    buttonOkView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not send two
    // nickname requests.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTimaTitleView = null;
    target.tvName = null;
    target.tvVin = null;
    target.etNickname = null;
    target.ivCarBg = null;
    target.ll_root_layout = null;
    target.btn_ok = null;

    // The listener is detached before the reference is dropped, so the button no longer holds the
    // activity.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;

    this.target = null;
  }
}
