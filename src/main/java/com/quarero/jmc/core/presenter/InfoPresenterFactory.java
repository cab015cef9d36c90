/*
 * Produces a new InfoPresenter on every get call. It reads the model, view and error handler from
 * providers, then applies members injection before returning the presenter.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class InfoPresenterFactory implements Factory<InfoPresenter> {
    /**
     * Applies any field or method injection to each presenter after its constructor has run.
     */
    private final MembersInjector<InfoPresenter> membersInjector;

    private final Provider<ReservedContract.Api> apiProvider;

    private final Provider<ReservedContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public InfoPresenterFactory(
            MembersInjector<InfoPresenter> membersInjector,
            Provider<ReservedContract.Api> apiProvider,
            Provider<ReservedContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // Assertions are off by default, so these checks may not run; a null provider would then
        // surface as NullPointerException inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static Factory<InfoPresenter> create(
            MembersInjector<InfoPresenter> membersInjector,
            Provider<ReservedContract.Api> apiProvider,
            Provider<ReservedContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new InfoPresenterFactory(membersInjector, apiProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Each call reads all three providers again, so the presenter gets whatever instances they
     * supply at that moment.
     */
    public InfoPresenter newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new InfoPresenter(
                        apiProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }

    /**
     * Returns a new presenter on each call rather than a cached one.
     */
    @Override
    public InfoPresenter get() {
        return newInstance();
    }
}
