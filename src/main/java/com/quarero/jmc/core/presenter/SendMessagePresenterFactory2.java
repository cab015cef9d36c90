/*
 * Builds a new SendMessagePresenter2 on each request from a members injector and four providers,
 * for the model, view, error handler and RxPermissions. Each call reads all four providers afresh,
 * constructs the presenter with those values and then applies members injection.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.SendToCarContract2;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SendMessagePresenterFactory2 implements Factory<SendMessagePresenter2> {
    private final MembersInjector<SendMessagePresenter2> membersInjector;

    private final Provider<SendToCarContract2.Api> apiProvider;

    private final Provider<SendToCarContract2.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    /**
     * Its value is passed as the fourth constructor argument on every newInstance call.
     */
    private final Provider<RxPermissions> rxPermissionsProvider;

    public SendMessagePresenterFactory2(
            MembersInjector<SendMessagePresenter2> membersInjector,
            Provider<SendToCarContract2.Api> apiProvider,
            Provider<SendToCarContract2.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        // Active only with assertions enabled; in ordinary runs a null provider is stored and
        // fails with NullPointerException once newInstance calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert rxPermissionsProvider != null;
        this.rxPermissionsProvider = rxPermissionsProvider;
    }

    /**
     * Returns the new factory typed as Factory, taking its arguments in the constructor's order.
     */
    public static Factory<SendMessagePresenter2> create(
            MembersInjector<SendMessagePresenter2> membersInjector,
            Provider<SendToCarContract2.Api> apiProvider,
            Provider<SendToCarContract2.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<RxPermissions> rxPermissionsProvider) {
        return new SendMessagePresenterFactory2(
                membersInjector, apiProvider, viewProvider, errorHandlerProvider, rxPermissionsProvider);
    }

    /**
     * Provider values are read in argument order on each call, so the presenter gets the instances
     * current at that moment; injectMembers runs after the constructor and its result is returned.
     */
    public SendMessagePresenter2 newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new SendMessagePresenter2(
                        apiProvider.get(),
                        viewProvider.get(),
                        errorHandlerProvider.get(),
                        rxPermissionsProvider.get()));
    }

    /**
     * Delegates to newInstance, so no presenter is cached.
     */
    @Override
    public SendMessagePresenter2 get() {
        return newInstance();
    }
}
