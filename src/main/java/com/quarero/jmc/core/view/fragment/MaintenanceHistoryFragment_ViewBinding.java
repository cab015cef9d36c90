/*
 * Binds the history fragment's recycler list and root layout from the source view, and throws
 * IllegalStateException if either id is absent or of another type. unbind sets both fields back to
 * null.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

/**
 * 预约保养历史记录（界面视图绑定）
 **/
public class MaintenanceHistoryFragment_ViewBinding<T extends MaintenanceHistoryFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MaintenanceHistoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerVie = Utils.findRequiredViewAsType(source, R.id.recyclerview_maintenance_history_list, "field 'mRecyclerVie'", RecyclerView.class);
        target.ll_root_layout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", RelativeLayout.class);
    }

    /**
     * Can run only once; after the first call target is null, so a repeat call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerVie = null;
        target.ll_root_layout = null;

        this.target = null;
    }
}
