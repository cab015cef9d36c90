/*
 * Links EFenceEditActivity to the same kind of GeoFencePresenter provider as the fence list page.
 * create builds the injector, and injectMembers delegates to the shared base-activity injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.GeoFencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a GeoFencePresenter into EFenceEditActivity through the base activity's presenter slot.
 */
public final class EFenceEditActivityMembersInjector implements MembersInjector<EFenceEditActivity> {
    private final Provider<GeoFencePresenter> mPresenterProvider;

    public EFenceEditActivityMembersInjector(Provider<GeoFencePresenter> mPresenterProvider) {
        // Only checked with Java assertions enabled, so a null provider is otherwise stored.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<EFenceEditActivity> create(Provider<GeoFencePresenter> mPresenterProvider) {
        return new EFenceEditActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(EFenceEditActivity instance) {
        // A null activity is rejected with an explicit message before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
