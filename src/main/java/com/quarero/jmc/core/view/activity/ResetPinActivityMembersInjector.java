/*
 * Supplies a ResetPinActivity with its PasswordPresenter: the injector keeps one Provider and, on
 * each injectMembers call, hands that provider to the base activity's injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a PasswordPresenter into ResetPinActivity through the base activity's presenter slot.
 */
public final class ResetPinActivityMembersInjector implements MembersInjector<ResetPinActivity> {
    private final Provider<PasswordPresenter> mPresenterProvider;

    public ResetPinActivityMembersInjector(Provider<PasswordPresenter> mPresenterProvider) {
        // This check runs only when the JVM has assertions enabled; otherwise the provider is
        // stored as given.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ResetPinActivity> create(Provider<PasswordPresenter> mPresenterProvider) {
        return new ResetPinActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ResetPinActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed, not a presenter obtained from it, so the base injector
        // decides when get() is called.
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
