/*
 * Pairs DriverAnalysisActivity with an InfoPresenter provider. create constructs the injector, and
 * injectMembers forwards the provider to the shared base-activity injector for each activity
 * passed in.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.InfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a InfoPresenter into DriverAnalysisActivity through the base activity's presenter slot.
 */
public final class DriverAnalysisActivityMembersInjector implements MembersInjector<DriverAnalysisActivity> {
    private final Provider<InfoPresenter> mPresenterProvider;

    public DriverAnalysisActivityMembersInjector(Provider<InfoPresenter> mPresenterProvider) {
        // Runs only with Java assertions enabled; without them a null provider is kept as is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<DriverAnalysisActivity> create(Provider<InfoPresenter> mPresenterProvider) {
        return new DriverAnalysisActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(DriverAnalysisActivity instance) {
        // A null activity throws immediately with a clear message instead of reaching the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
