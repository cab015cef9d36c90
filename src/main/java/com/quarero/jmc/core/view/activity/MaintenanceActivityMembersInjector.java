/*
 * Binds MaintenanceActivity to a ModelServicePresenter provider. The static create method builds
 * the injector, and injectMembers passes the provider on to the shared base-activity injector for
 * each activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.ModelServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a ModelServicePresenter into MaintenanceActivity through the base activity's presenter slot.
 */
public final class MaintenanceActivityMembersInjector implements MembersInjector<MaintenanceActivity> {
    private final Provider<ModelServicePresenter> mPresenterProvider;

    public MaintenanceActivityMembersInjector(Provider<ModelServicePresenter> mPresenterProvider) {
        // Runs only with Java assertions enabled; without them a null provider is kept as is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MaintenanceActivity> create(Provider<ModelServicePresenter> mPresenterProvider) {
        return new MaintenanceActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MaintenanceActivity instance) {
        // A null activity fails fast with a clear message instead of reaching the base injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
