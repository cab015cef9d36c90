/*
 * Meets the base activity and EmptyContract.EmptyView with empty methods, typed on
 * ContractPresenter. setupComponent injects nothing, so no presenter is supplied here.
 * createContentView returns null, and navigation, messages and loading calls are all ignored.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.presenter.ContractPresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;

public class TtoBuyOrderActivity extends JmcBaseActivity<ContractPresenter> implements EmptyContract.EmptyView {
    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishView() {

    }
}
