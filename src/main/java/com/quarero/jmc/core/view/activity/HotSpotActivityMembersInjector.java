/*
 * Connects HotSpotActivity to a VehicleControlPresenter provider. create wraps the provider, and
 * injectMembers hands it to the shared base-activity injector for the given activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VehicleControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a VehicleControlPresenter into HotSpotActivity through the base activity's presenter slot.
 */
public final class HotSpotActivityMembersInjector implements MembersInjector<HotSpotActivity> {
    private final Provider<VehicleControlPresenter> mPresenterProvider;

    public HotSpotActivityMembersInjector(Provider<VehicleControlPresenter> mPresenterProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider is stored
        // without complaint.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<HotSpotActivity> create(Provider<VehicleControlPresenter> mPresenterProvider) {
        return new HotSpotActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HotSpotActivity instance) {
        // A null activity fails fast with an explicit message before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
