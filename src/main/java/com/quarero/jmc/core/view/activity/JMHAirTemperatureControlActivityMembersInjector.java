/*
 * Pairs JMHAirTemperatureControlActivity with a RemoteControlPresenter provider. The static create
 * method builds the injector, and injectMembers forwards the provider to the shared base-activity
 * injector for each activity passed in.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.RemoteControlPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RemoteControlPresenter into JMHAirTemperatureControlActivity through the base activity's presenter slot.
 */
public final class JMHAirTemperatureControlActivityMembersInjector implements MembersInjector<JMHAirTemperatureControlActivity> {
    private final Provider<RemoteControlPresenter> mPresenterProvider;

    public JMHAirTemperatureControlActivityMembersInjector(Provider<RemoteControlPresenter> mPresenterProvider) {
        // Only evaluated when Java assertions are enabled, so a null provider is otherwise
        // accepted here.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<JMHAirTemperatureControlActivity> create(Provider<RemoteControlPresenter> mPresenterProvider) {
        return new JMHAirTemperatureControlActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(JMHAirTemperatureControlActivity instance) {
        // A null activity is refused with an explicit NullPointerException before anything is
        // delegated.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
