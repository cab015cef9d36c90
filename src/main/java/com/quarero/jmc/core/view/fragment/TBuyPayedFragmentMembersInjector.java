/*
 * Injects TBuyPayedFragment's presenter. It stores a Provider of ContractPresenter, the type also
 * used by CommonListFragmentMembersInjector. injectMembers rejects a null fragment, then delegates
 * to BaseFragmentMembersInjector.injectPresenter with the fragment and that provider.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.ContractPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TBuyPayedFragmentMembersInjector implements MembersInjector<TBuyPayedFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Set in the constructor and reused on every injectMembers call.
     */
    private final Provider<ContractPresenter> presenterProvider;

    public TBuyPayedFragmentMembersInjector(Provider<ContractPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TBuyPayedFragment> create(Provider<ContractPresenter> presenterProvider) {
        return new TBuyPayedFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TBuyPayedFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the provider is passed on, so TBuyPayedFragment and CommonListFragment share a
        // presenter only if the providers given to their injectors return the same object.
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
