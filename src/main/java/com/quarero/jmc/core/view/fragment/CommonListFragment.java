/*
 * Declares a list fragment on top of JmcGeocodeFragment, typed to ContractPresenter, that acts as
 * its own click, empty-view, load-more and refresh listener. CommonListFragmentMembersInjector
 * fills in its presenter through a Dagger provider of that same type.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.view.View;

import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.presenter.ContractPresenter;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnLoadMoreListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;

/**
 * CommonListFragmentMembersInjector takes a Provider of this same ContractPresenter type, so the
 * type argument here and that injector's provider type change together.
 */
public class CommonListFragment extends JmcGeocodeFragment<ContractPresenter> implements View.OnClickListener, EmptyContract.EmptyView, OnLoadMoreListener, OnRefreshListener {

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
    }

    @Override
    protected View createView() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void finishView() {
    }

    @Override
    public void startActivity2(Intent intent) {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
    }
}
