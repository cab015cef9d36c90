/*
 * Binds CarLocationPOIActivity to a SendMessagePresenter2 provider. The static create method
 * builds the injector, and injectMembers passes the provider on to the shared base-activity
 * injector for the given activity.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.SendMessagePresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a SendMessagePresenter2 into CarLocationPOIActivity through the base activity's presenter slot.
 */
public final class CarLocationPOIActivityMembersInjector implements MembersInjector<CarLocationPOIActivity> {
    private final Provider<SendMessagePresenter2> mPresenterProvider;

    public CarLocationPOIActivityMembersInjector(Provider<SendMessagePresenter2> mPresenterProvider) {
        // Only evaluated when Java assertions are enabled, so a null provider is otherwise
        // accepted here.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CarLocationPOIActivity> create(Provider<SendMessagePresenter2> mPresenterProvider) {
        return new CarLocationPOIActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CarLocationPOIActivity instance) {
        // A null activity is refused with an explicit NullPointerException before delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
