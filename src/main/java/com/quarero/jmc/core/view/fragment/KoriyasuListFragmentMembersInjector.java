/*
 * Dagger injector for KoriyasuListFragment built around a Provider of ServiceStationPresenter.
 * Once it is made through create or the constructor, injectMembers checks the fragment for null
 * and then passes it with that provider to BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.ServiceStationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KoriyasuListFragmentMembersInjector implements MembersInjector<KoriyasuListFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Set only in the constructor, so this is the source used for all fragments this injector
     * fills.
     */
    private final Provider<ServiceStationPresenter> presenterProvider;

    public KoriyasuListFragmentMembersInjector(Provider<ServiceStationPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<KoriyasuListFragment> create(Provider<ServiceStationPresenter> presenterProvider) {
        return new KoriyasuListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(KoriyasuListFragment instance) {
        // Guards the delegation: a null fragment makes injectMembers throw NullPointerException
        // with the message below.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
