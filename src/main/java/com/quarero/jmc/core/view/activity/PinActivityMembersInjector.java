/*
 * Binds PinActivity to a VerifyCodePresenter provider. create constructs the injector, and
 * injectMembers passes that provider to the shared base-activity injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VerifyCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a VerifyCodePresenter into PinActivity through the base activity's presenter slot.
 */
public final class PinActivityMembersInjector implements MembersInjector<PinActivity> {
    private final Provider<VerifyCodePresenter> mPresenterProvider;

    public PinActivityMembersInjector(Provider<VerifyCodePresenter> mPresenterProvider) {
        // Runs only with Java assertions enabled; without them null is kept as is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PinActivity> create(Provider<VerifyCodePresenter> mPresenterProvider) {
        return new PinActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PinActivity instance) {
        // A null activity is rejected with an explicit message before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
