/*
 * Dagger members injector for CommonListFragment. It keeps one Provider of ContractPresenter from
 * construction, and each injectMembers call passes the given fragment and that provider on to
 * BaseFragmentMembersInjector.injectPresenter.
 */
package com.quarero.jmc.core.view.fragment;

import com.quarero.base.BaseFragmentMembersInjector;
import com.quarero.jmc.core.presenter.ContractPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommonListFragmentMembersInjector implements MembersInjector<CommonListFragment> {
    private static final boolean $assertionsOff = true;
    /**
     * Set once in the constructor, so every fragment this injector fills is given this same
     * provider.
     */
    private final Provider<ContractPresenter> presenterProvider;

    public CommonListFragmentMembersInjector(Provider<ContractPresenter> presenterProvider) {
        if (!$assertionsOff) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CommonListFragment> create(Provider<ContractPresenter> presenterProvider) {
        return new CommonListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CommonListFragment instance) {
        // A null fragment stops here with NullPointerException, and injectPresenter is never
        // reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
    }
}
