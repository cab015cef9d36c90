/*
 * Connects PM25Activity to a CarSnapshotPresenter provider. create wraps the provider, and
 * injectMembers hands it to the shared base-activity injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.CarSnapshotPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a CarSnapshotPresenter into PM25Activity through the base activity's presenter slot.
 */
public final class PM25ActivityMembersInjector implements MembersInjector<PM25Activity> {
    private final Provider<CarSnapshotPresenter> mPresenterProvider;

    public PM25ActivityMembersInjector(Provider<CarSnapshotPresenter> mPresenterProvider) {
        // Checked only when Java assertions are enabled; otherwise null is stored without
        // complaint.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PM25Activity> create(Provider<CarSnapshotPresenter> mPresenterProvider) {
        return new PM25ActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PM25Activity instance) {
        // A null activity fails fast with an explicit message before anything is delegated.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
