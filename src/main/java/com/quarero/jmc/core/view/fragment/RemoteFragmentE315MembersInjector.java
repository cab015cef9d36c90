/*
 * Members injector for Remotefragment_e315, built around a Provider of InfoPresenter. Its
 * injectMembers checks for a null fragment, then lets BaseFragmentMembersInjector.injectPresenter
 * wire the fragment from that provider.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.InfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteFragmentE315MembersInjector implements MembersInjector<Remotefragment_e315> {
    private static final boolean $assertionsOff = true;
    /**
     * InfoPresenter here differs from the RemoteControlPresenter2 used by
     * RemoteFragmentMembersInjector, so the two fragments are bound to different presenter types.
     */
    private final Provider<InfoPresenter> presenterProvider;

    public RemoteFragmentE315MembersInjector(Provider<InfoPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<Remotefragment_e315> create(Provider<InfoPresenter> presenterProvider) {
        return new RemoteFragmentE315MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(Remotefragment_e315 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the provider is forwarded; getting the InfoPresenter from it is done in
        // injectPresenter.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
