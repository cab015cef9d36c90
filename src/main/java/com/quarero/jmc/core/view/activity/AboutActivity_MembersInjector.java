/*
 * Implements Dagger's MembersInjector for AboutActivity: create wraps a Provider of
 * VersionCheckPresenter, and injectMembers forwards that provider to
 * BaseActivity_MembersInjector.injectPresenter for each activity it is given.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.VersionCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
    private final Provider<VersionCheckPresenter> versionCheckPresenterProvider;

    public AboutActivity_MembersInjector(Provider<VersionCheckPresenter> versionCheckPresenterProvider) {
        // This null check is an assert, so it runs only when JVM assertions are enabled.
        assert versionCheckPresenterProvider != null;
        this.versionCheckPresenterProvider = versionCheckPresenterProvider;
    }

    public static MembersInjector<AboutActivity> create(Provider<VersionCheckPresenter> versionCheckPresenterProvider) {
        return new AboutActivity_MembersInjector(versionCheckPresenterProvider);
    }

    @Override
    public void injectMembers(AboutActivity instance) {
        // A null activity is rejected before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, versionCheckPresenterProvider);
    }
}
