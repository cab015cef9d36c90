/*
 * Looks up the update screen's views in the source view, assigns them to the target activity's
 * fields and sends clicks on the update button to the activity's onClick. unbind later clears
 * those fields and the listener. The constructor runs once before unbind, and unbind may run only
 * once.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still reach the button and detach its listener after the target field is
     * nulled.
     */
    private View viewAppUpdate;

    @UiThread
    public UpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvAppUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_update_version, "field 'tvAppUpdateVersion'", TextView.class);
        target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
        target.ll_root_layout=Utils.findRequiredViewAsType(source,R.id.ll_root_layout,"field 'll_root_layout'",LinearLayout.class);
        // The required lookup throws if the id is absent. The view is cast in a separate step so
        // the same instance both fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_app_update, "field 'btn_app_update' and method 'onClick'");
        target.btn_app_update = Utils.castView(view, R.id.btn_app_update, "field 'btn_app_update'", Button.class);
        viewAppUpdate = view;
        // The debouncing listener ignores further clicks until its reset, posted to the main
        // thread, has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAppUpdateVersion = null;
        target.tvUpdateContent = null;
        target.ll_root_layout=null;
        target.btn_app_update = null;

        viewAppUpdate.setOnClickListener(null);
        viewAppUpdate = null;

        this.target = null;
    }
}
