/*
 * Supplies PasswordPresenter objects to dependency injection. It holds a members injector and one
 * provider for each of the presenter's three constructor arguments. Every get() reads all three
 * providers, builds a new presenter from their current values and passes it through the members
 * injector, so callers never share an instance through this factory.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PasswordContract.PasswordService;
import com.quarero.jmc.core.contract.PasswordContract.PasswordView;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PasswordPresenterFactory implements Factory<PasswordPresenter> {
    private final MembersInjector<PasswordPresenter> membersInjector;
    private final Provider<PasswordService> serviceProvider;
    private final Provider<PasswordView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public PasswordPresenterFactory(
            MembersInjector<PasswordPresenter> membersInjector,
            Provider<PasswordService> serviceProvider,
            Provider<PasswordView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // Assert statements only run with assertions enabled; without them a null provider is
        // accepted and only fails when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public PasswordPresenter get() {
        // Provider values are passed in constructor order: service, view, then error handler.
        return MembersInjectors.injectMembers(membersInjector, new PasswordPresenter(
                serviceProvider.get(),
                viewProvider.get(),
                errorHandlerProvider.get()));
    }

    /**
     * Shorthand for the constructor that exposes the result only as a Factory.
     */
    public static Factory<PasswordPresenter> create(MembersInjector<PasswordPresenter> membersInjector,
                                                        Provider<PasswordService> serviceProvider,
                                                        Provider<PasswordView> viewProvider,
                                                        Provider<RxErrorHandler> errorHandlerProvider) {
        return new PasswordPresenterFactory(membersInjector, serviceProvider, viewProvider, errorHandlerProvider);
    }
}
