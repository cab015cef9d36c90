/*
 * Dagger injector for VehicleStatusFragment_e315 that keeps a Provider of VehiclePresenter, the
 * same type VehicleStatusFragmentMembersInjector uses. injectMembers refuses null and otherwise
 * passes the fragment and provider to BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.VehiclePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VehicleStatusFragmentE315MembersInjector implements MembersInjector<VehicleStatusFragment_e315> {
    private static final boolean $assertionsOff = true;
    /**
     * Fixed when the injector is built; every fragment this injector fills draws from this one
     * provider.
     */
    private final Provider<VehiclePresenter> presenterProvider;

    public VehicleStatusFragmentE315MembersInjector(Provider<VehiclePresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VehicleStatusFragment_e315> create(Provider<VehiclePresenter> presenterProvider) {
        return new VehicleStatusFragmentE315MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(VehicleStatusFragment_e315 instance) {
        // Null is stopped here with NullPointerException, so the shared helper never receives it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
