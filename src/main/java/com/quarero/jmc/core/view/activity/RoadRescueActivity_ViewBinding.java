/*
 * Connects RoadRescueActivity's annotated fields and click handler to a root view, and undoes that
 * connection. The constructor looks up each required view by id and casts it to the field's type.
 * For the back icon, the refresh icon and the call label it also installs a listener that forwards
 * clicks to onViewClick, keeping a reference to each. unbind clears the fields, removes the three
 * listeners and drops the target, after which another unbind throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class RoadRescueActivity_ViewBinding<T extends RoadRescueActivity> implements Unbinder {
    protected T target;

    private View viewTitleBack;

    private View viewRefresh;

    private View viewCall;

    /**
     * A lookup fails with an exception naming the field when the id is missing or the view's type
     * differs. ll_root_layout, for example, must be a RelativeLayout in this layout.
     */
    @UiThread
    public RoadRescueActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The back icon is stored in viewTitleBack so unbind can remove its listener, and its
        // debounced click goes to onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivlocMap' and method 'onViewClick'");
        target.ivlocMap = Utils.castView(view, R.id.iv_title_back, "field 'ivlocMap'", ImageView.class);
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitle'", TextView.class);
        // The refresh icon follows the same pattern with viewRefresh, so rapid repeat taps do not
        // open the message centre twice.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivMsgIcon' and method 'onViewClick'");
        target.ivMsgIcon = Utils.castView(view, R.id.iv_refresh, "field 'ivMsgIcon'", ImageView.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The call label follows the same pattern with viewCall, which filters double taps that
        // would otherwise send two rescue requests.
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onViewClick'");
        target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
        viewCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The list, phone icon and root layout are only looked up; no listener is attached to them
        // here.
        target.mRecyclerVie = Utils.findRequiredViewAsType(source, R.id.recyclerview_koriyasu_list, "field 'mRecyclerVie'", RecyclerView.class);
        target.iv__road_rescue_phone = Utils.findRequiredViewAsType(source, R.id.iv__road_rescue_phone, "field 'iv__road_rescue_phone'", ImageView.class);
        target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", RelativeLayout.class);
    }

    /**
     * The null check makes a second unbind throw, because target is cleared at the end of the
     * first.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivlocMap = null;
        target.tvTitle = null;
        target.ivMsgIcon = null;
        target.tv_call = null;
        target.mRecyclerVie = null;
        target.iv__road_rescue_phone = null;
        target.ll_root_layout = null;

        // Each listener is removed before its reference is dropped, so the views stop holding the
        // activity through the anonymous listeners.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewCall.setOnClickListener(null);
        viewCall = null;

        this.target = null;
    }
}
