/*
 * Members injector for VehicleStatusFragment. A Provider of VehiclePresenter is captured by create
 * or the constructor. Each injectMembers call checks the fragment for null, then hands it and the
 * provider to BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.VehiclePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VehicleStatusFragmentMembersInjector implements MembersInjector<VehicleStatusFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Final and shared across calls; swapping the presenter source means building a new injector.
     */
    private final Provider<VehiclePresenter> presenterProvider;

    public VehicleStatusFragmentMembersInjector(Provider<VehiclePresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VehicleStatusFragment> create(Provider<VehiclePresenter> presenterProvider) {
        return new VehicleStatusFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(VehicleStatusFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Forwards the provider, not a VehiclePresenter, so how presenters are drawn from it is
        // left to injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
