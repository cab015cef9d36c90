/*
 * Members injector for MyFragment. It wraps a Provider of AccountPresenter, and injectMembers
 * sends any non-null fragment together with that provider to
 * BaseFragmentMembersInjector.injectPresenter, throwing NullPointerException for null.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.AccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyFragmentMembersInjector implements MembersInjector<MyFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Captured by the constructor and never reassigned.
     */
    private final Provider<AccountPresenter> presenterProvider;

    public MyFragmentMembersInjector(Provider<AccountPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyFragment> create(Provider<AccountPresenter> presenterProvider) {
        return new MyFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is handed over rather than a ready presenter, so when an AccountPresenter
        // is obtained is decided inside injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
