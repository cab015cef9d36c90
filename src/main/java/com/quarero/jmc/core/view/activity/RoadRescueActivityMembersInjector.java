/*
 * Supplies a RoadRescueActivity with its RoadRescuePresenter: the injector keeps one Provider and,
 * on each injectMembers call, passes that provider on to the base activity's injector.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.RoadRescuePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RoadRescuePresenter into RoadRescueActivity through the base activity's presenter slot.
 */
public final class RoadRescueActivityMembersInjector implements MembersInjector<RoadRescueActivity> {
    private final Provider<RoadRescuePresenter> mPresenterProvider;

    public RoadRescueActivityMembersInjector(Provider<RoadRescuePresenter> mPresenterProvider) {
        // The assert is evaluated only when assertions are enabled in the JVM; without them any
        // value, null included, is stored.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<RoadRescueActivity> create(Provider<RoadRescuePresenter> mPresenterProvider) {
        return new RoadRescueActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RoadRescueActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is handed over as is, not a presenter taken from it, so when get() is
        // called is up to the base injector.
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
