/*
 * Butter Knife binding for the registration screen. The constructor looks up each annotated view
 * in the inflated source and stores it in the activity's field. It also attaches click listeners
 * to the code label, the register button and the agreement link, and each forwards to
 * onViewClicked. Those three clickable views are kept so unbind can detach their listeners. unbind
 * nulls every field and works once only; a second call throws IllegalStateException.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.garrelio.utils.etandpwutils.YSClearEditText;
import com.zhy.autolayout.AutoLinearLayout;

public class RegitsterActivity_ViewBinding<T extends RegitsterActivity> implements Unbinder {
  protected T target;

  private View viewGetVerifyCode;

  private View viewRegister;

  private View viewAgreement;

  @UiThread
  public RegitsterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", YSClearEditText.class);
    // Clickable views are fetched untyped first. The same view can then be cast into its field and
    // also kept for attaching and later removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap leads to a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", VisibalePwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityRegitster = Utils.findRequiredViewAsType(source, R.id.activity_regitster, "field 'activityRegitster'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClicked'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so the null check and the clearing use the same value.
    // this.target is cleared last, which marks the binding as used up.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUsername = null;
    target.tvGetVerifyCode = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.activityRegitster = null;
    target.tv_agreement = null;

    // Removing the listeners stops the kept views from holding the anonymous classes, which
    // reference the activity.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    this.target = null;
  }
}
