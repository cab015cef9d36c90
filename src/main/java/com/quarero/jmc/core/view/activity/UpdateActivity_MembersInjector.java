/*
 * Implements Dagger's MembersInjector for UpdateActivity: it wraps a Provider of VehiclePresenter2
 * and, for each activity it injects, passes that provider to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VehiclePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateActivity_MembersInjector implements MembersInjector<UpdateActivity> {
    private final Provider<VehiclePresenter2> vehiclePresenterProvider;

    public UpdateActivity_MembersInjector(Provider<VehiclePresenter2> vehiclePresenterProvider) {
        // This null check is an assert, so it is active only when assertions are enabled.
        assert vehiclePresenterProvider != null;
        this.vehiclePresenterProvider = vehiclePresenterProvider;
    }

    public static MembersInjector<UpdateActivity> create(Provider<VehiclePresenter2> vehiclePresenterProvider) {
        return new UpdateActivity_MembersInjector(vehiclePresenterProvider);
    }

    @Override
    public void injectMembers(UpdateActivity instance) {
        // A null target fails here with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, vehiclePresenterProvider);
    }
}
