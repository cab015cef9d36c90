/*
 * Creates a fresh DriveInfoPresenter on each get call. It reads the model, view and error handler
 * from their providers, constructs the presenter and applies members injection to it.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DriveInfoPresenterFactory implements Factory<DriveInfoPresenter> {
    private final MembersInjector<DriveInfoPresenter> membersInjector;

    private final Provider<DriveInfoContract.Api> apiProvider;

    private final Provider<DriveInfoContract.View2> viewProvider;

    /**
     * Held as a provider so that newInstance reads its current value on every call, rather than a
     * value captured when the factory was built.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public DriveInfoPresenterFactory(
            MembersInjector<DriveInfoPresenter> membersInjector,
            Provider<DriveInfoContract.Api> apiProvider,
            Provider<DriveInfoContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // Asserts are skipped unless assertions are enabled, so in normal runs a null provider is
        // accepted here and fails only when newInstance calls get on it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static Factory<DriveInfoPresenter> create(
            MembersInjector<DriveInfoPresenter> membersInjector,
            Provider<DriveInfoContract.Api> apiProvider,
            Provider<DriveInfoContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // Static entry point taking the same arguments as the constructor; it returns the new
        // factory typed as Factory.
        return new DriveInfoPresenterFactory(membersInjector, apiProvider, viewProvider, errorHandlerProvider);
    }

    public DriveInfoPresenter newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new DriveInfoPresenter(
                        apiProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }

    @Override
    public DriveInfoPresenter get() {
        return newInstance();
    }
}
