/*
 * Binds WebActivity's WebView and checkbox by id and routes bt_agree clicks to onViewClicked
 * through a DebouncingOnClickListener. unbind clears both fields, detaches the click listener, and
 * throws IllegalStateException if it is called again.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    /**
     * The agree button is kept so unbind can remove its listener.
     */
    private View agreeButton;

    @UiThread
    public WebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.cbMsgItem = Utils.findRequiredViewAsType(source, R.id.cb_msg_item, "field 'cbMsgItem'", CheckBox.class);

        agreeButton = Utils.findRequiredView(source, R.id.bt_agree, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // cannot start LoginActivity twice.
        agreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.cbMsgItem = null;

        agreeButton.setOnClickListener(null);
        agreeButton = null;

        this.target = null;
    }
}
