/*
 * Dagger members injector for Remote_whistle_Fragment. It holds a Provider of
 * RemoteControlPresenter2 from construction, and in injectMembers it throws for a null fragment,
 * then forwards the fragment and that provider to BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteWhistleFragmentMembersInjector implements MembersInjector<Remote_whistle_Fragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Shared by every fragment this injector fills, since it is set only once.
     */
    private final Provider<RemoteControlPresenter2> presenterProvider;

    public RemoteWhistleFragmentMembersInjector(Provider<RemoteControlPresenter2> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<Remote_whistle_Fragment> create(Provider<RemoteControlPresenter2> presenterProvider) {
        return new RemoteWhistleFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(Remote_whistle_Fragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Hands the provider over unchanged, so when a presenter is taken from it is decided
        // inside injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
