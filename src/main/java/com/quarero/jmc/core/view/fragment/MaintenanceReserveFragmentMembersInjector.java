/*
 * Supplies MaintenanceReserveFragment with its presenter through Dagger. It keeps a Provider of
 * MaintenancePresenter from construction. Each injectMembers call rejects null, then gives the
 * fragment and that provider to BaseFragmentMembersInjector.injectPresenter, matching
 * MaintenanceHistoryFragmentMembersInjector.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.MaintenancePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaintenanceReserveFragmentMembersInjector implements MembersInjector<MaintenanceReserveFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * One provider per injector, fixed at construction and reused for each fragment passed to
     * injectMembers.
     */
    private final Provider<MaintenancePresenter> presenterProvider;

    public MaintenanceReserveFragmentMembersInjector(Provider<MaintenancePresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MaintenanceReserveFragment> create(Provider<MaintenancePresenter> presenterProvider) {
        return new MaintenanceReserveFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MaintenanceReserveFragment instance) {
        // Null is refused before delegation, so the helper only ever receives a real fragment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
