/*
 * Connects ResetGestrueActivity to a PasswordPresenter provider. create wraps the provider, and
 * injectMembers hands it to the shared base-activity injector for the given activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a PasswordPresenter into ResetGestrueActivity through the base activity's presenter slot.
 */
public final class ResetGestrueActivityMembersInjector implements MembersInjector<ResetGestrueActivity> {
    private final Provider<PasswordPresenter> mPresenterProvider;

    public ResetGestrueActivityMembersInjector(Provider<PasswordPresenter> mPresenterProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider is stored
        // without complaint.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ResetGestrueActivity> create(Provider<PasswordPresenter> mPresenterProvider) {
        return new ResetGestrueActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ResetGestrueActivity instance) {
        // A null activity fails fast with an explicit message before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
