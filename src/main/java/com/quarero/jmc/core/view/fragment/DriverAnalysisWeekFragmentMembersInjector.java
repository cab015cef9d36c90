/*
 * Members injector for DriverAnalysisWeekFragment. It holds a Provider of DriveInfoListPresenter
 * given at construction, rejects a null fragment in injectMembers, and otherwise delegates the
 * presenter wiring to BaseFragmentMembersInjector.injectPresenter with the fragment and that
 * provider.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.DriveInfoListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverAnalysisWeekFragmentMembersInjector implements MembersInjector<DriverAnalysisWeekFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Final and assigned once, so it cannot be swapped after the injector is built; a different
     * presenter source needs a new injector.
     */
    private final Provider<DriveInfoListPresenter> presenterProvider;

    public DriverAnalysisWeekFragmentMembersInjector(Provider<DriveInfoListPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DriverAnalysisWeekFragment> create(Provider<DriveInfoListPresenter> presenterProvider) {
        return new DriverAnalysisWeekFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DriverAnalysisWeekFragment instance) {
        // Checked before delegating, so a null fragment ends with NullPointerException rather than
        // reaching the shared helper.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
