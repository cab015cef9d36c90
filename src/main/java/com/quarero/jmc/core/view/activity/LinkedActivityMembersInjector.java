/*
 * Connects LinkedActivity to a LinkManPresenter provider. create wraps the provider, and
 * injectMembers hands it to the shared base-activity injector for the given activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.LinkManPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a LinkManPresenter into LinkedActivity through the base activity's presenter slot.
 */
public final class LinkedActivityMembersInjector implements MembersInjector<LinkedActivity> {
    private final Provider<LinkManPresenter> mPresenterProvider;

    public LinkedActivityMembersInjector(Provider<LinkManPresenter> mPresenterProvider) {
        // Checked only with Java assertions enabled, so a null provider is otherwise stored.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<LinkedActivity> create(Provider<LinkManPresenter> mPresenterProvider) {
        return new LinkedActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(LinkedActivity instance) {
        // A null activity is rejected with an explicit message before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
