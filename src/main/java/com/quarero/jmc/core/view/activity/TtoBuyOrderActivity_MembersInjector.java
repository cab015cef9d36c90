/*
 * Implements Dagger's MembersInjector for TtoBuyOrderActivity: create stores a Provider of
 * ContractPresenter, and injectMembers forwards that provider to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.ContractPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TtoBuyOrderActivity_MembersInjector implements MembersInjector<TtoBuyOrderActivity> {
    private final Provider<ContractPresenter> mPresenterProvider;

    public TtoBuyOrderActivity_MembersInjector(Provider<ContractPresenter> mPresenterProvider) {
        // The assert applies only when assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<TtoBuyOrderActivity> create(Provider<ContractPresenter> mPresenterProvider) {
        return new TtoBuyOrderActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(TtoBuyOrderActivity instance) {
        // A null activity is rejected with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
