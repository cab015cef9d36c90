/*
 * Fills DriverAnalysisRecentlyFragment through Dagger. The injector is built by create or by its
 * constructor around a Provider of LastHistoryDrivePresenter. It must exist before injectMembers
 * can run, and injectMembers hands each target fragment and that provider to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.LastHistoryDrivePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverAnalysisRecentlyFragmentMembersInjector implements MembersInjector<DriverAnalysisRecentlyFragment> {
    private static final boolean $assertionsOff = true;
    private final Provider<LastHistoryDrivePresenter> presenterProvider;

    public DriverAnalysisRecentlyFragmentMembersInjector(Provider<LastHistoryDrivePresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that only wraps the constructor, so both ways of building the injector give
     * the same result.
     */
    public static MembersInjector<DriverAnalysisRecentlyFragment> create(Provider<LastHistoryDrivePresenter> presenterProvider) {
        return new DriverAnalysisRecentlyFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DriverAnalysisRecentlyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider, not a presenter drawn from it, is passed on, so when a
        // LastHistoryDrivePresenter is obtained is left to injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
