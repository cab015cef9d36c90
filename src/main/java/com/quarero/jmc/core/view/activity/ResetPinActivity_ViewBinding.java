/*
 * Connects ResetPinActivity's annotated fields and click handler to a root view, and undoes that
 * connection. The constructor looks up every required view by id and casts it to the field's type.
 * For the verification-code label and the reset button, it also installs a listener that forwards
 * clicks to onViewClicked and keeps a reference to each so unbind can remove it. unbind clears the
 * fields, the listeners and the target, and a second unbind throws.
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

public class ResetPinActivity_ViewBinding<T extends ResetPinActivity> implements Unbinder {
    protected T target;

    private View viewGetVerifyCode;

    private View viewResetPin;

    /**
     * A lookup fails with an exception naming the field when the id is missing from the view tree
     * or the view has another type. The label strings passed in exist only for that message.
     */
    @UiThread
    public ResetPinActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ttvTitle = Utils.findRequiredViewAsType(source, R.id.ttv_title, "field 'ttvTitle'", TimaTitleView.class);
        target.etOldPin = Utils.findRequiredViewAsType(source, R.id.et_old_pin, "field 'etOldPin'", VisibalePwdEditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // The label is looked up once as a plain View so the same reference can be cast into the
        // field, kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // DebouncingOnClickListener filters rapid repeated taps before onViewClicked runs, so a
        // double tap does not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etNewPin = Utils.findRequiredViewAsType(source, R.id.et_new_pin, "field 'etNewPin'", VisibalePwdEditText.class);
        target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
        // The reset button follows the same pattern: the field, a stored reference for unbind, and
        // a debounced click routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_reset_pin, "field 'btn_reset_pin' and method 'onViewClicked'");
        target.btn_reset_pin = Utils.castView(view, R.id.btn_reset_pin, "field 'btn_reset_pin'", Button.class);
        viewResetPin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * After target is cleared at the end, a second call hits the null check and throws "Bindings
     * already cleared."
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ttvTitle = null;
        target.etOldPin = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.etNewPin = null;
        target.ll_root_layout = null;
        target.btn_reset_pin = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
        viewResetPin.setOnClickListener(null);
        viewResetPin = null;

        this.target = null;
    }
}
