/*
 * Fragment skeleton. onCreateView builds the view through createView and binds it, stores the host
 * activity and context, then calls init and initData before returning the view. Views are unbound
 * in onDestroyView, and an injected presenter is told in onDestroy.
 */
package com.quarero.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarero.mvp.BaseMvpPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: the view comes from createView; after binding it calls init and initData.
 */
public abstract class BaseFragment<P extends BaseMvpPresenter> extends Fragment {
    protected String tag = getClass().getSimpleName();
    protected P presenter;
    protected Activity activity;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView();
        if (view != null) {
            // A null view skips binding and is returned unchanged, which gives a fragment without
            // UI.
            unbinder = ButterKnife.bind(this, view);
        }
        activity = getActivity();
        // activity and mContext are stored before init, so subclasses can use them there and in
        // initData.
        mContext = getContext();
        init();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing unbinder lets a later onCreateView on the same instance bind again without
            // unbinding twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected abstract View createView();

    protected abstract void initData();

    /**
     * Called after the views are bound, before initData.
     */
    protected void init() {
    }
}
