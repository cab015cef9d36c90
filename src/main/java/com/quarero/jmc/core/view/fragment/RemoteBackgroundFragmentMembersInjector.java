/*
 * Dagger injector for Remote_background_Fragment, which uses a Provider of RemoteControlPresenter,
 * not RemoteControlPresenter2 like the other remote fragment injectors. After construction,
 * injectMembers refuses a null fragment and otherwise gives it and the provider to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.RemoteControlPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteBackgroundFragmentMembersInjector implements MembersInjector<Remote_background_Fragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Typed to RemoteControlPresenter, so a binding for that class must be available wherever this
     * injector is created.
     */
    private final Provider<RemoteControlPresenter> presenterProvider;

    public RemoteBackgroundFragmentMembersInjector(Provider<RemoteControlPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<Remote_background_Fragment> create(Provider<RemoteControlPresenter> presenterProvider) {
        return new RemoteBackgroundFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(Remote_background_Fragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Forwards the provider unchanged; the presenter it yields is assigned inside
        // injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
