/*
 * Links JMHtabMainActivity to a ServiceAccountingPresenter provider. create returns a new
 * injector, and injectMembers delegates to the shared base-activity injector with that provider.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.ServiceAccountingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a ServiceAccountingPresenter into JMHtabMainActivity through the base activity's presenter slot.
 */
public final class JMHtabMainActivityMembersInjector implements MembersInjector<JMHtabMainActivity> {
    private final Provider<ServiceAccountingPresenter> mPresenterProvider;

    public JMHtabMainActivityMembersInjector(Provider<ServiceAccountingPresenter> mPresenterProvider) {
        // Takes effect only when Java assertions are enabled; otherwise null passes through
        // unchecked.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<JMHtabMainActivity> create(Provider<ServiceAccountingPresenter> mPresenterProvider) {
        return new JMHtabMainActivityMembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(JMHtabMainActivity instance) {
        // A null activity fails fast with an explicit message, before any delegation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
