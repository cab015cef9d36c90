/*
 * Dagger factory for ServiceAccountingPresenter that stores a members injector and providers for
 * the contract's model and view and for RxErrorHandler. get returns newInstance, which resolves
 * each provider once per call, passes the values to the presenter constructor in declaration
 * order, and runs member injection on the new presenter before handing it back.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ServiceAccountingPresenter_Factory implements Factory<ServiceAccountingPresenter> {
    private final MembersInjector<ServiceAccountingPresenter> membersInjector;
    private final Provider<ServiceAccountingContract.Api> modelProvider;
    private final Provider<ServiceAccountingContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public ServiceAccountingPresenter_Factory(MembersInjector<ServiceAccountingPresenter> membersInjector, Provider<ServiceAccountingContract.Api> modelProvider, Provider<ServiceAccountingContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        // Assert statements guard each dependency; when assertions are off, nulls pass through and
        // fail only when get is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @java.lang.Override
    public ServiceAccountingPresenter get() {
        return newInstance();
    }

    public static Factory<ServiceAccountingPresenter> create(MembersInjector<ServiceAccountingPresenter> membersInjector, Provider<ServiceAccountingContract.Api> modelProvider, Provider<ServiceAccountingContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        // Static creator taking the same arguments as the constructor.
        return new com.quarero.jmc.core.presenter.ServiceAccountingPresenter_Factory(membersInjector, modelProvider, viewProvider, errorHandlerProvider);
    }

    public ServiceAccountingPresenter newInstance() {
        // No caching: each call yields a new presenter.
        return MembersInjectors.injectMembers(membersInjector, new com.quarero.jmc.core.presenter.ServiceAccountingPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }
}
