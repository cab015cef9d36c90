/*
 * Wires LoginActivity's views by hand. The constructor looks up each required view in the inflated
 * source and casts it into the activity's four fields. It also gives six clickable views a
 * debouncing listener that forwards to onViewClicked. Each clickable view is kept in a field so
 * unbind can detach its listener and drop the reference, which leaves the activity with null view
 * fields. A binding is used once: unbind clears target, and a second call throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.ClearEditText;
import com.quarero.jmc.core.util.VisibalePwdEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeat unbind is detected and rejected.
   */
  protected T target;

  private View viewRegister;

  private View viewLogin;

  private View viewAgreement;

  private View viewTitleRight;

  private View viewForgetPassword;

  private View viewExperienceLogin;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or the
   * view has the wrong type, so a layout change fails at binding time. The text passed with each
   * lookup only names the field or method in that error.
   */
  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", ClearEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", VisibalePwdEditText.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    // tv_agreement is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClicked'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    viewAgreement = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread comes
    // back round, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_login, "method 'onViewClicked'");
    viewExperienceLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the view fields first, then detaches each listener so the views stop holding the
   * activity, and clears target last.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.ll_activity = null;
    target.tv_agreement = null;

    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewExperienceLogin.setOnClickListener(null);
    viewExperienceLogin = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}
