/*
 * Builds LoginPresenter2 instances for the Dagger library. Each get() takes one value from each of
 * the model, view and error-handler providers and constructs a new presenter. It then passes the
 * presenter through MembersInjectors.injectMembers and returns the result. Nothing is cached, so
 * every call yields a separate presenter.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.AccountContract2.Api;
import com.quarero.jmc.core.contract.AccountContract2.View2;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements Factory<LoginPresenter2> {
    /**
     * Set to true in the static block, so each null check in the constructor is skipped and the
     * arguments are stored as given.
     */
    private static final boolean $assertionsOff;
    private final MembersInjector<LoginPresenter2> membersInjector;
    private final Provider<Api> modelProvider;
    private final Provider<View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    static {
        $assertionsOff = true;
    }

    public LoginPresenter_MembersInjector(MembersInjector<LoginPresenter2> membersInjector,
            Provider<Api> modelProvider,
            Provider<View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        if (!$assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!$assertionsOff && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
        if (!$assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!$assertionsOff && errorHandlerProvider == null) {
            throw new AssertionError();
        }
        this.errorHandlerProvider = errorHandlerProvider;
    }

    /**
     * Static entry point that hands callers the factory typed as Factory<LoginPresenter2>.
     */
    public static Factory<LoginPresenter2> create(
            MembersInjector<LoginPresenter2> membersInjector,
            Provider<Api> modelProvider,
            Provider<View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new LoginPresenter_MembersInjector(
                membersInjector, modelProvider, viewProvider, errorHandlerProvider);
    }

    @Override
    public LoginPresenter2 get() {
        return newInstance();
    }

    /**
     * Reads the providers in the order model, view, error handler on every call. The presenter
     * returned is whatever injectMembers hands back after injection.
     */
    public LoginPresenter2 newInstance() {
        return MembersInjectors.injectMembers(membersInjector, new LoginPresenter2(modelProvider.get(),
                viewProvider.get(), errorHandlerProvider.get()));
    }

}
