/*
 * Connects CarLocationActivity to a VehicleControlPresenter2 provider. create wraps the provider,
 * and injectMembers, run on an existing activity, hands that provider to the shared base-activity
 * injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VehicleControlPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a VehicleControlPresenter2 into CarLocationActivity through the base activity's presenter slot.
 */
public final class CarLocationActivityMembersInjector implements MembersInjector<CarLocationActivity> {
    private final Provider<VehicleControlPresenter2> mPresenterProvider;

    public CarLocationActivityMembersInjector(Provider<VehicleControlPresenter2> mPresenterProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider is stored
        // without complaint.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CarLocationActivity> create(Provider<VehicleControlPresenter2> mPresenterProvider) {
        return new CarLocationActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CarLocationActivity instance) {
        // A null activity fails fast with an explicit message before anything is delegated.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
