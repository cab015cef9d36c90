/*
 * Implements Dagger's MembersInjector for UpdatePwdActivity: create stores a Provider of
 * PasswordPresenter, and injectMembers hands that provider to
 * BaseActivity_MembersInjector.injectPresenter for each activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatePwdActivity_MembersInjector implements MembersInjector<UpdatePwdActivity> {
    private final Provider<PasswordPresenter> passwordPresenterProvider;

    public UpdatePwdActivity_MembersInjector(Provider<PasswordPresenter> passwordPresenterProvider) {
        // As an assert, this check runs only with JVM assertions turned on.
        assert passwordPresenterProvider != null;
        this.passwordPresenterProvider = passwordPresenterProvider;
    }

    public static MembersInjector<UpdatePwdActivity> create(Provider<PasswordPresenter> passwordPresenterProvider) {
        return new UpdatePwdActivity_MembersInjector(passwordPresenterProvider);
    }

    @Override
    public void injectMembers(UpdatePwdActivity instance) {
        // A null activity is refused before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, passwordPresenterProvider);
    }
}
