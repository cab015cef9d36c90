/*
 * Binds a map view, an LQRRecyclerView and a RecyclerView from the source view onto the fragment's
 * fields. It throws IllegalStateException if any id is missing or has the wrong type, and unbind
 * sets all three fields back to null.
 */
package com.quarero.jmc.core.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.quarero.jmc.core.R;

public class KoriyasuListFragment_ViewBinding<T extends KoriyasuListFragment> implements Unbinder {
    protected T target;
    @UiThread
    public KoriyasuListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_koriyasuMap, "field 'mapView'", MapView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", LQRRecyclerView.class);
        target.mRecyclerVie = Utils.findRequiredViewAsType(source, R.id.recyclerview_koriyasu_list, "field 'mRecyclerVie'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapView = null;
        target.mRv = null;
        target.mRecyclerVie = null;

        this.target = null;
    }
}
