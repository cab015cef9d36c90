/*
 * Implements Dagger's MembersInjector for AppointAddActivity: it holds a Provider of
 * AppointPresenter and hands it to BaseActivity_MembersInjector.injectPresenter each time an
 * activity is injected.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.AppointPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointAddActivity_MembersInjector implements MembersInjector<AppointAddActivity> {
    private final Provider<AppointPresenter> mPresenterProvider;

    public AppointAddActivity_MembersInjector(Provider<AppointPresenter> mPresenterProvider) {
        // The assert only fires when assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AppointAddActivity> create(Provider<AppointPresenter> mPresenterProvider) {
        return new AppointAddActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AppointAddActivity instance) {
        // A null target fails fast with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
