/*
 * Connects a LinkedActivity to its layout. The constructor finds the input, the submit button, the
 * notice text and the content container by id. The button and the notice also get debounced
 * listeners that both call target.onClick, and private copies of those two views are kept. unbind
 * nulls the activity's fields, detaches both listeners through the copies and clears target, so
 * calling it twice throws.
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

public class LinkedActivity_ViewBinding<T extends LinkedActivity> implements Unbinder {
    protected T target;
    private View btnSubmitView;
    private View tvNoticeView;

    @UiThread
    public LinkedActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.etUsername = Utils.findRequiredViewAsType(view, R.id.et_username, "field 'etUsername'", EditText.class);
        // A required lookup: a missing id throws with this field-and-method text, and castView
        // throws if the view is not a Button.
        View view1 = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view1, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
        target.tvNotice = Utils.castView(view2, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        tvNoticeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etUsername = null;
        target.btnSubmit = null;
        target.tvNotice = null;
        target.llContent = null;

        // Uses the private copy because target.btnSubmit was nulled just above.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;

        // Cleared last so the null check marks these bindings as released.
        this.target = null;
    }
}
