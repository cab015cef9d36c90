/*
 * Implements Dagger's MembersInjector for VehiclesSelectActivity: it stores a Provider of
 * VehicleListPresenter and hands it to BaseActivity_MembersInjector.injectPresenter;
 * VehiclesEditorActivity's injector uses the same presenter type.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VehicleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehiclesSelectActivity_MembersInjector implements MembersInjector<VehiclesSelectActivity> {
    private final Provider<VehicleListPresenter> vehicleListPresenterProvider;

    public VehiclesSelectActivity_MembersInjector(Provider<VehicleListPresenter> vehicleListPresenterProvider) {
        // As an assert, this null check runs only when assertions are on.
        assert vehicleListPresenterProvider != null;
        this.vehicleListPresenterProvider = vehicleListPresenterProvider;
    }

    public static MembersInjector<VehiclesSelectActivity> create(Provider<VehicleListPresenter> vehicleListPresenterProvider) {
        return new VehiclesSelectActivity_MembersInjector(vehicleListPresenterProvider);
    }

    @Override
    public void injectMembers(VehiclesSelectActivity instance) {
        // A null target is rejected with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, vehicleListPresenterProvider);
    }
}
