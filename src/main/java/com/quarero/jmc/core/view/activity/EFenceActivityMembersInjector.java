/*
 * Links EFenceActivity to a GeoFencePresenter provider. create returns a new injector, and
 * injectMembers delegates to the shared base-activity injector with the stored provider.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.GeoFencePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a GeoFencePresenter into EFenceActivity through the base activity's presenter slot.
 */
public final class EFenceActivityMembersInjector implements MembersInjector<EFenceActivity> {
    private final Provider<GeoFencePresenter> mPresenterProvider;

    public EFenceActivityMembersInjector(Provider<GeoFencePresenter> mPresenterProvider) {
        // Takes effect only when Java assertions are enabled; otherwise null passes through.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<EFenceActivity> create(Provider<GeoFencePresenter> mPresenterProvider) {
        return new EFenceActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(EFenceActivity instance) {
        // A null activity fails fast with an explicit message, before any delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
