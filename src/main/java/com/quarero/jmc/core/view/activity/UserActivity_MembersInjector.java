/*
 * Implements Dagger's MembersInjector for UserActivity: it holds a Provider of UserListPresenter
 * and passes it to BaseActivity_MembersInjector.injectPresenter whenever an activity is injected.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.UserListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
    private final Provider<UserListPresenter> mPresenterProvider;

    public UserActivity_MembersInjector(Provider<UserListPresenter> mPresenterProvider) {
        // The assert only takes effect when assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<UserActivity> create(Provider<UserListPresenter> mPresenterProvider) {
        return new UserActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(UserActivity instance) {
        // A null target throws NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
