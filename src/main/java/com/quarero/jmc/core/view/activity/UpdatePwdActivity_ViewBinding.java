/*
 * Binds UpdatePwdActivity's eleven view fields from the inflated layout and hooks the
 * verification-code label and the submit button to onViewClicked. unbind undoes all of it. Every
 * lookup is required, so a missing id or a view of the wrong type fails here rather than later in
 * the activity.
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
import com.quarero.jmc.core.widget.TimaTitleView;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View viewGetVerifyCode;

    private View viewRegister;

    @UiThread
    public UpdatePwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", VisibalePwdEditText.class);
        // The description names both the field and the method, so a failure message covers both
        // uses of this view.
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // The debouncing listener ignores further clicks until its reset, posted to the main
        // thread, has run. This keeps one fast double tap from sending two code requests.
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
        // Same debouncing for the submit button, so a double tap leads to a single submitPassword.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TimaTitleView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ll_root_layout=Utils.findRequiredViewAsType(source,R.id.ll_root_layout,"field 'll_root_layout'",LinearLayout.class);
        target.ll_line=Utils.findRequiredViewAsType(source,R.id.ll_line,"field 'll_line'",LinearLayout.class);
        // The field is a plain View, so no cast is needed.
        target.view_line_verify_code = Utils.findRequiredView(source, R.id.view_line_verify_code, "field 'view_line_verify_code'");
        target.view_new_password = Utils.findRequiredView(source, R.id.view_new_password, "field 'view_new_password'");

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etOldPwd = null;
        target.tvGetVerifyCode = null;
        target.etVerifyCode = null;
        target.etNewPassword = null;
        target.btnRegister = null;
        target.ttvTitle = null;
        target.llContent = null;
        target.ll_root_layout=null;
        target.ll_line=null;
        target.view_line_verify_code = null;
        target.view_new_password = null;

        // Removing the listeners means these views no longer hold the anonymous listeners that
        // reference the activity.
        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;

        this.target = null;
    }
}
