/*
 * Builds a new DriveInfoListPresenter each time one is requested, drawing the model, view and
 * error handler from providers and then running members injection on the result. It holds the
 * providers rather than their values, so each request reads them afresh.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DriveInfoListPresenterFactory implements Factory<DriveInfoListPresenter> {
    private final MembersInjector<DriveInfoListPresenter> membersInjector;

    private final Provider<DriveInfoListContract.Api> apiProvider;

    private final Provider<DriveInfoListContract.View2> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public DriveInfoListPresenterFactory(
            MembersInjector<DriveInfoListPresenter> membersInjector,
            Provider<DriveInfoListContract.Api> apiProvider,
            Provider<DriveInfoListContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails with NullPointerException only when newInstance calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static Factory<DriveInfoListPresenter> create(
            MembersInjector<DriveInfoListPresenter> membersInjector,
            Provider<DriveInfoListContract.Api> apiProvider,
            Provider<DriveInfoListContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new DriveInfoListPresenterFactory(
                membersInjector, apiProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The presenter is constructed first and then passed to MembersInjectors.injectMembers, whose
     * result is returned, so injection happens after the constructor has set model and view.
     */
    public DriveInfoListPresenter newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new DriveInfoListPresenter(
                        apiProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }

    @Override
    public DriveInfoListPresenter get() {
        return newInstance();
    }
}
