/*
 * Builds RoadRescuePresenter objects for dependency injection from a members injector and four
 * providers, one per constructor argument, including RxPermissions. Each get() call creates a new
 * presenter from the providers' current values and runs member injection on it before returning
 * it, so nothing is cached here.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueService;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueView;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RoadRescuePresenterFactory implements Factory<RoadRescuePresenter> {
    private final MembersInjector<RoadRescuePresenter> membersInjector;
    private final Provider<RoadRescueService> serviceProvider;
    private final Provider<RoadRescueView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    /**
     * Extra provider compared with the other presenter factories, needed because this presenter's
     * constructor also takes RxPermissions.
     */
    private final Provider<RxPermissions> permissionsProvider;

    public RoadRescuePresenterFactory(
            MembersInjector<RoadRescuePresenter> membersInjector,
            Provider<RoadRescueService> serviceProvider,
            Provider<RoadRescueView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<RxPermissions> permissionsProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is kept and fails at
        // the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert permissionsProvider != null;
        this.permissionsProvider = permissionsProvider;
    }

    @Override
    public RoadRescuePresenter get() {
        // Values are read in constructor order: service, view, error handler, permissions. The
        // four parameter types differ, so a swapped argument fails to compile.
        return MembersInjectors.injectMembers(membersInjector, new RoadRescuePresenter(
                serviceProvider.get(),
                viewProvider.get(),
                errorHandlerProvider.get(),
                permissionsProvider.get()));
    }

    /**
     * Static shorthand for the constructor, returning the factory as the Factory interface.
     */
    public static Factory<RoadRescuePresenter> create(MembersInjector<RoadRescuePresenter> membersInjector,
                                                        Provider<RoadRescueService> serviceProvider,
                                                        Provider<RoadRescueView> viewProvider,
                                                        Provider<RxErrorHandler> errorHandlerProvider,
                                                        Provider<RxPermissions> permissionsProvider) {
        return new RoadRescuePresenterFactory(membersInjector, serviceProvider, viewProvider, errorHandlerProvider, permissionsProvider);
    }
}
