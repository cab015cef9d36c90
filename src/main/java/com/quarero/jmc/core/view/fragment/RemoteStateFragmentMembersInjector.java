/*
 * Injector for Remote_state_Fragment that captures a Provider of RemoteControlPresenter2. Once
 * built, its injectMembers call rejects a null fragment and otherwise gives the fragment and
 * provider to BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteStateFragmentMembersInjector implements MembersInjector<Remote_state_Fragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Final, so the presenter source cannot change after creation; a new injector is needed for
     * another provider.
     */
    private final Provider<RemoteControlPresenter2> presenterProvider;

    public RemoteStateFragmentMembersInjector(Provider<RemoteControlPresenter2> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<Remote_state_Fragment> create(Provider<RemoteControlPresenter2> presenterProvider) {
        return new RemoteStateFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(Remote_state_Fragment instance) {
        // Throws NullPointerException with a fixed message when no fragment is given, before any
        // injection work is done.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
