/*
 * Implements Dagger's MembersInjector for AutoQueryDiagnoseActivity: the factory method create
 * stores a Provider of ModelServicePresenter, and injectMembers passes that provider to
 * BaseActivity_MembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.activity;

import com.quarero.base.BaseActivity_MembersInjector;
import com.quarero.jmc.core.presenter.ModelServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoQueryDiagnoseActivity_MembersInjector implements MembersInjector<AutoQueryDiagnoseActivity> {
    private final Provider<ModelServicePresenter> mPresenterProvider;

    public AutoQueryDiagnoseActivity_MembersInjector(Provider<ModelServicePresenter> mPresenterProvider) {
        // This check is an assert, so it is skipped unless assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AutoQueryDiagnoseActivity> create(Provider<ModelServicePresenter> mPresenterProvider) {
        return new AutoQueryDiagnoseActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(AutoQueryDiagnoseActivity instance) {
        // A null activity is refused before any injection is attempted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectPresenter(instance, mPresenterProvider);
    }
}
