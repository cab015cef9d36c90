/*
 * Supplies a new LastHistoryDrivePresenter for each request. It builds the presenter from the
 * current values of its model, view and error-handler providers, then passes it through members
 * injection.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LastHistoryDrivePresenterFactory implements Factory<LastHistoryDrivePresenter> {
    /**
     * Runs after construction on every presenter this factory builds.
     */
    private final MembersInjector<LastHistoryDrivePresenter> membersInjector;

    private final Provider<DriveHistoryContract.Api> apiProvider;

    private final Provider<DriveHistoryContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public LastHistoryDrivePresenterFactory(
            MembersInjector<LastHistoryDrivePresenter> membersInjector,
            Provider<DriveHistoryContract.Api> apiProvider,
            Provider<DriveHistoryContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // These null checks run only with assertions enabled; without them a null provider is kept
        // and fails later inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    /**
     * Wraps the constructor and returns the factory under its Factory interface.
     */
    public static Factory<LastHistoryDrivePresenter> create(
            MembersInjector<LastHistoryDrivePresenter> membersInjector,
            Provider<DriveHistoryContract.Api> apiProvider,
            Provider<DriveHistoryContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new LastHistoryDrivePresenterFactory(
                membersInjector, apiProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Provider values are fetched in argument order, model first, and a fresh presenter is built
     * on every call.
     */
    public LastHistoryDrivePresenter newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new LastHistoryDrivePresenter(
                        apiProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }

    /**
     * Delegates to newInstance, so no instance is reused between calls.
     */
    @Override
    public LastHistoryDrivePresenter get() {
        return newInstance();
    }
}
