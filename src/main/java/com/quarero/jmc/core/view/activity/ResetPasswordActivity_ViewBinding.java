/*
 * Butter Knife binding for the password-reset screen. It stores each annotated view in the
 * activity's fields and attaches debouncing click listeners to the code label and the submit
 * button, both of which forward to onViewClicked. Those two views are kept so unbind can detach
 * their listeners. unbind nulls every bound field and throws IllegalStateException if run twice.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.garrelio.utils.etandpwutils.YSClearEditText;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View viewGetVerifyCode;

  private View viewRegister;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", YSClearEditText.class);
    // The view is fetched untyped so it can be stored in the field and also kept for attaching and
    // later removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", VisibalePwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
    // The three plain views use findRequiredView with no cast, because their fields are typed
    // View.
    target.view_verify_code = Utils.findRequiredView(source, R.id.view_verify_code, "field 'view_verify_code'");
    target.view_new_password = Utils.findRequiredView(source, R.id.view_new_password, "field 'view_new_password'");
    target.view_new_phone = Utils.findRequiredView(source, R.id.view_new_phone, "field 'view_new_phone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the listener removal below runs
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.tvGetVerifyCode = null;
    target.etVerifyCode = null;
    target.etNewPassword = null;
    target.btnRegister = null;
    target.ll_root_layout = null;
    target.view_verify_code = null;
    target.view_new_password = null;
    target.view_new_phone = null;

    // Clearing the listeners drops the anonymous classes, which reference the activity, from the
    // kept views.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
