/*
 * Connects a MessageDetailActivity's view fields to the views under a root view and sends clicks
 * on its four buttons to onViewClick. The constructor looks up each id, checks its type and writes
 * the field. The four button views are also kept here so that unbind can detach their listeners.
 * unbind reverses all of this once: it nulls every field, clears the listeners and drops the
 * target, so a second call throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.zhy.autolayout.AutoLinearLayout;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    /**
     * Held until unbind; while it is non-null, the bindings are live.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View checkQueryView;

    private View checkAutoQueryView;

    private View checkKoriyasuView;

    private View immediateNavigationView;

    @UiThread
    public MessageDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each button: the view is found as a plain View, cast to Button for the field,
        // then given the listener.
        View view;
        // A required lookup throws an exception naming the field when the id is absent or the view
        // has the wrong type.
        target.mTtvMsgDetail = Utils.findRequiredViewAsType(source, R.id.ttv_msg_detail, "field 'mTtvMsgDetail'", TimaTitleView.class);
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_title, "field 'msgTitle'", TextView.class);
        target.msgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_time, "field 'msgTime'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_msg_detail, "field 'webView'", WebView.class);
        target.tv_msg_detail = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail, "field 'tv_msg_detail'", TextView.class);
        target.rl_button_koriyasu_query = Utils.findRequiredViewAsType(source, R.id.rl_button_koriyasu_query, "field 'rl_button_koriyasu_query'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_check_query, "field 'btn_check_query' and method 'onViewClick'");
        target.btn_check_query = Utils.castView(view, R.id.btn_check_query, "field 'btn_check_query'", Button.class);
        checkQueryView = view;
        // The debouncing listener drops a click that arrives while a previous one is still
        // pending, then calls doClick. That forwards the view, so onViewClick can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_AutoQuery, "field 'btn_check_AutoQuery' and method 'onViewClick'");
        target.btn_check_AutoQuery = Utils.castView(view, R.id.btn_check_AutoQuery, "field 'btn_check_AutoQuery'", Button.class);
        checkAutoQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_koriyasu, "field 'btn_check_koriyasu' and method 'onViewClick'");
        target.btn_check_koriyasu = Utils.castView(view, R.id.btn_check_koriyasu, "field 'btn_check_koriyasu'", Button.class);
        checkKoriyasuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_immediate_navigation, "field 'btn_check_immediate_navigation' and method 'onViewClick'");
        target.btn_check_immediate_navigation = Utils.castView(view, R.id.btn_check_immediate_navigation, "field 'btn_check_immediate_navigation'", Button.class);
        immediateNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The layout root is bound last; the order of the lookups has no effect on the result.
        target.all_message_detail = Utils.findRequiredViewAsType(source, R.id.all_message_detail, "field 'all_message_detail'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTtvMsgDetail = null;
        target.msgTitle = null;
        target.msgTime = null;
        target.webView = null;
        target.tv_msg_detail = null;
        target.rl_button_koriyasu_query = null;
        target.btn_check_query = null;
        target.btn_check_AutoQuery = null;
        target.btn_check_koriyasu = null;
        target.btn_check_immediate_navigation = null;
        target.all_message_detail = null;

        // Listeners are removed through the kept views, because the Button fields were just
        // nulled.
        checkQueryView.setOnClickListener(null);
        checkQueryView = null;
        checkAutoQueryView.setOnClickListener(null);
        checkAutoQueryView = null;
        checkKoriyasuView.setOnClickListener(null);
        checkKoriyasuView = null;
        immediateNavigationView.setOnClickListener(null);
        immediateNavigationView = null;

        this.target = null;
    }
}
