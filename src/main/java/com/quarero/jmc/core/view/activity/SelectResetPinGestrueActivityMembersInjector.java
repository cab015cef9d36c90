/*
 * Supplies a SelectResetPinGestrueActivity with a VerifyCodePresenter2: the injector stores one
 * Provider and, each time injectMembers is called for an activity, hands that provider to the base
 * activity's injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VerifyCodePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a VerifyCodePresenter2 into SelectResetPinGestrueActivity through the base activity's presenter slot.
 */
public final class SelectResetPinGestrueActivityMembersInjector implements MembersInjector<SelectResetPinGestrueActivity> {
    private final Provider<VerifyCodePresenter2> mPresenterProvider;

    public SelectResetPinGestrueActivityMembersInjector(Provider<VerifyCodePresenter2> mPresenterProvider) {
        // The assert only has an effect when the JVM runs with assertions enabled; otherwise the
        // provider is stored unchecked.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SelectResetPinGestrueActivity> create(Provider<VerifyCodePresenter2> mPresenterProvider) {
        return new SelectResetPinGestrueActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SelectResetPinGestrueActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is passed rather than a presenter instance, so the base injector decides
        // when get() is called and how often.
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
