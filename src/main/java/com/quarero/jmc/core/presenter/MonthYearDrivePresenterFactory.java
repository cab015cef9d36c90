/*
 * Creates a new MonthYearDrivePresenter whenever one is asked for. It reads the model, view and
 * error handler from providers at that moment and applies members injection to the new object.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MonthYearDrivePresenterFactory implements Factory<MonthYearDrivePresenter> {
    private final MembersInjector<MonthYearDrivePresenter> membersInjector;

    private final Provider<YearDriveInfoContract.Api> apiProvider;

    private final Provider<YearDriveInfoContract.View2> viewProvider;

    /**
     * Its value is passed to the presenter constructor on each newInstance call.
     */
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public MonthYearDrivePresenterFactory(
            MembersInjector<MonthYearDrivePresenter> membersInjector,
            Provider<YearDriveInfoContract.Api> apiProvider,
            Provider<YearDriveInfoContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is kept and raises
        // NullPointerException when newInstance calls get on it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static Factory<MonthYearDrivePresenter> create(
            MembersInjector<MonthYearDrivePresenter> membersInjector,
            Provider<YearDriveInfoContract.Api> apiProvider,
            Provider<YearDriveInfoContract.View2> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new MonthYearDrivePresenterFactory(
                membersInjector, apiProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Construction comes before injectMembers, so injected members are set after the constructor
     * has assigned model and view; the injected instance is what gets returned.
     */
    public MonthYearDrivePresenter newInstance() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new MonthYearDrivePresenter(
                        apiProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }

    /**
     * Each get yields a distinct presenter.
     */
    @Override
    public MonthYearDrivePresenter get() {
        return newInstance();
    }
}
