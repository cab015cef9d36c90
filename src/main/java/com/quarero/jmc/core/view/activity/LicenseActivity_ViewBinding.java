/*
 * Connects a LicenseActivity to its layout by looking up the title view and the web view by id and
 * storing them in the activity; neither view gets a listener. unbind nulls both fields and then
 * target.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;

public class LicenseActivity_ViewBinding<T extends LicenseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LicenseActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.mTtvMsgDetail = Utils.findRequiredViewAsType(view, R.id.ttv_msg_detail, "field 'mTtvMsgDetail'", TimaTitleView.class);
        target.webView = Utils.findRequiredViewAsType(view, R.id.wv_msg_detail, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTtvMsgDetail = null;
        target.webView = null;

        this.target = null;
    }
}
