/*
 * Links RegitsterActivity to a RegisterPresenter provider. create returns a new injector, and
 * injectMembers delegates to the shared base-activity injector with the stored provider.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RegisterPresenter into RegitsterActivity through the base activity's presenter slot.
 */
public final class RegitsterActivityMembersInjector implements MembersInjector<RegitsterActivity> {
    private final Provider<RegisterPresenter> mPresenterProvider;

    public RegitsterActivityMembersInjector(Provider<RegisterPresenter> mPresenterProvider) {
        // Takes effect only when Java assertions are enabled; otherwise a null provider passes
        // through.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RegitsterActivity> create(Provider<RegisterPresenter> mPresenterProvider) {
        return new RegitsterActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RegitsterActivity instance) {
        // A null activity is refused with an explicit NullPointerException before anything is
        // delegated.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
