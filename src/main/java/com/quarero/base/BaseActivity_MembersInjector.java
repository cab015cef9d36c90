/*
 * Sets an activity's presenter field from a Provider, calling get() once per injection. Code that
 * uses presenter sees null until this has run.
 */
package com.quarero.base;

import com.quarero.mvp.BaseMvpPresenter;

import javax.inject.Provider;

/**
 * Injects the presenter slot of BaseActivity.
 */
public final class BaseActivity_MembersInjector {
    private BaseActivity_MembersInjector() {
    }

    public static <P extends BaseMvpPresenter> void injectPresenter(BaseActivity<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
