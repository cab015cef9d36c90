/*
 * Binds the views of a maintenance screen into fields of the given activity and sends clicks on
 * its back icon and its two tab texts to the activity's showFragment method. The constructor must
 * run on the UI thread after the layout exists, because it looks up each view in source and
 * assigns it to a target field. unbind undoes this once: it nulls the target's fields, then
 * detaches the listeners through the view references this class keeps.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

/**
 * target is set to null at the end of unbind, and a second unbind detects that.
 */
public class MaintenanceActivity_ViewBinding<T extends MaintenanceActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are held here as well as in the target, so unbind can still reach
     * them to remove their listeners after the target's fields are nulled.
     */
    private View viewImQueryBack;
    private View viewTvMaintenceReserve;
    private View viewTvMaintenceHistory;

    @UiThread
    public MaintenanceActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.ll_query_diagnose_title = Utils.findRequiredViewAsType(source, R.id.ll_query_diagnose_title, "field 'll_query_diagnose_title'", LinearLayout.class);
        View view;
        // findRequiredView fails with an error that names this description if the id is missing
        // from source, so a layout without these ids cannot be bound.
        view = Utils.findRequiredView(source, R.id.im_query_back, "field 'im_query_back' and method 'showFragment'");
        target.im_query_back = Utils.castView(view, R.id.im_query_back, "field 'im_query_back'", ImageView.class);
        viewImQueryBack = view;
        // All three listeners pass the clicked view itself, so showFragment must tell back,
        // reserve and history apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFragment(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maintence_reserve, "field 'tv_maintence_reserve' and method 'showFragment'");
        target.tv_maintence_reserve = Utils.castView(view, R.id.tv_maintence_reserve, "field 'tv_maintence_reserve'", TextView.class);
        viewTvMaintenceReserve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFragment(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_maintence_history, "field 'tv_maintence_history' and method 'showFragment'");
        target.tv_maintence_history = Utils.castView(view, R.id.tv_maintence_history, "field 'tv_maintence_history'", TextView.class);
        viewTvMaintenceHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFragment(clickedView);
            }
        });
        target.fl_gq_main_content = Utils.findRequiredViewAsType(source, R.id.fl_gq_main_content, "field 'fl_gq_main_content'", FrameLayout.class);
        target.ll_activity_tab_main = Utils.findRequiredViewAsType(source, R.id.ll_activity_tab_main, "field 'll_activity_tab_main'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here instead of dereferencing view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_query_diagnose_title = null;
        target.im_query_back = null;
        target.tv_maintence_reserve = null;
        target.tv_maintence_history = null;
        target.fl_gq_main_content = null;
        target.ll_activity_tab_main = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold listeners that capture target.
        viewImQueryBack.setOnClickListener(null);
        viewImQueryBack = null;
        viewTvMaintenceReserve.setOnClickListener(null);
        viewTvMaintenceReserve = null;
        viewTvMaintenceHistory.setOnClickListener(null);
        viewTvMaintenceHistory = null;

        this.target = null;
    }
}
