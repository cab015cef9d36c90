/*
 * Wires the presenter into DriverAnalysisYearFragment for Dagger. A Provider of
 * MonthYearDrivePresenter is captured when the injector is created, and each injectMembers call
 * first refuses a null fragment, then passes the fragment and that provider to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.MonthYearDrivePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriverAnalysisYearFragmentMembersInjector implements MembersInjector<DriverAnalysisYearFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Every fragment given to this injector shares this one provider of MonthYearDrivePresenter.
     */
    private final Provider<MonthYearDrivePresenter> presenterProvider;

    public DriverAnalysisYearFragmentMembersInjector(Provider<MonthYearDrivePresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DriverAnalysisYearFragment> create(Provider<MonthYearDrivePresenter> presenterProvider) {
        return new DriverAnalysisYearFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DriverAnalysisYearFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Hands over the provider object itself, so how many presenters are drawn from it is
        // decided in injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
