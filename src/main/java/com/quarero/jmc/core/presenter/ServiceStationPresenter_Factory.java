/*
 * Provides ServiceStationPresenter instances through Dagger's Factory interface. It keeps a
 * members injector and providers for the model, view, RxErrorHandler and RxPermissions. get
 * forwards to newInstance, which fetches one value from every provider, constructs the presenter
 * with them in that order, and then lets the members injector fill its injectable members.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ServiceStationPresenter_Factory implements Factory<ServiceStationPresenter> {
    private final MembersInjector<ServiceStationPresenter> membersInjector;
    private final Provider<ServiceStationContract.Api> modelProvider;
    private final Provider<ServiceStationContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<RxPermissions> permissionsProvider;

    /**
     * Each argument is asserted non-null before being stored; these asserts are skipped unless the
     * runtime enables assertions.
     */
    public ServiceStationPresenter_Factory(MembersInjector<ServiceStationPresenter> membersInjector, Provider<ServiceStationContract.Api> modelProvider, Provider<ServiceStationContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert permissionsProvider != null;
        this.permissionsProvider = permissionsProvider;
    }

    @java.lang.Override
    public ServiceStationPresenter get() {
        return newInstance();
    }

    public static Factory<ServiceStationPresenter> create(MembersInjector<ServiceStationPresenter> membersInjector, Provider<ServiceStationContract.Api> modelProvider, Provider<ServiceStationContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
        // Static helper that wraps the constructor and returns the factory through its interface
        // type.
        return new com.quarero.jmc.core.presenter.ServiceStationPresenter_Factory(membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
    }

    public ServiceStationPresenter newInstance() {
        // A new presenter per call; providers are asked afresh each time, so sharing of the model
        // or view depends on how they are scoped.
        return MembersInjectors.injectMembers(membersInjector, new com.quarero.jmc.core.presenter.ServiceStationPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), permissionsProvider.get()));
    }
}
