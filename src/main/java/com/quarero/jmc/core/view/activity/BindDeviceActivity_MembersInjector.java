/*
 * Implements Dagger's MembersInjector for BindDeviceActivity: it keeps a Provider of
 * LoginPresenter2 and forwards it to BaseActivity_MembersInjector.injectPresenter whenever an
 * activity is injected.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.LoginPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindDeviceActivity_MembersInjector implements MembersInjector<BindDeviceActivity> {
    private final Provider<LoginPresenter2> mPresenterProvider;

    public BindDeviceActivity_MembersInjector(Provider<LoginPresenter2> mPresenterProvider) {
        // As an assert, this check runs only when assertions are on.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BindDeviceActivity> create(Provider<LoginPresenter2> mPresenterProvider) {
        return new BindDeviceActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BindDeviceActivity instance) {
        // A null target throws NullPointerException here.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
