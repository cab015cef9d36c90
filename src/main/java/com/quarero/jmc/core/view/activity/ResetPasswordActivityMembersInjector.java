/*
 * Pairs ResetPasswordActivity with a PasswordPresenter provider, the same presenter type the
 * gesture reset page uses. create builds the injector, and injectMembers forwards the provider to
 * the shared base-activity injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a PasswordPresenter into ResetPasswordActivity through the base activity's presenter slot.
 */
public final class ResetPasswordActivityMembersInjector implements MembersInjector<ResetPasswordActivity> {
    private final Provider<PasswordPresenter> mPresenterProvider;

    public ResetPasswordActivityMembersInjector(Provider<PasswordPresenter> mPresenterProvider) {
        // Only evaluated when Java assertions are enabled, so null is otherwise accepted.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ResetPasswordActivity> create(Provider<PasswordPresenter> mPresenterProvider) {
        return new ResetPasswordActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ResetPasswordActivity instance) {
        // A null activity throws with a clear message instead of reaching the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
