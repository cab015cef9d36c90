/*
 * Pairs PathPlanningActivity with a SendMessagePresenter provider. The static create method builds
 * the injector, and injectMembers forwards the provider to the shared base-activity injector for
 * each activity passed in.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.SendMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a SendMessagePresenter into PathPlanningActivity through the base activity's presenter slot.
 */
public final class PathPlanningActivityMembersInjector implements MembersInjector<PathPlanningActivity> {
    private final Provider<SendMessagePresenter> mPresenterProvider;

    public PathPlanningActivityMembersInjector(Provider<SendMessagePresenter> mPresenterProvider) {
        // Only evaluated when Java assertions are enabled, so a null provider is otherwise
        // accepted.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PathPlanningActivity> create(Provider<SendMessagePresenter> mPresenterProvider) {
        return new PathPlanningActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PathPlanningActivity instance) {
        // A null activity throws immediately with a clear message instead of reaching the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
