/*
 * Implements Dagger's Factory for AppointPresenter. It keeps a members injector and providers for
 * the service, the view and an RxErrorHandler, and each get() builds a new presenter from freshly
 * pulled provider values, then runs the injector over it. create() is a static wrapper around the
 * constructor, returned as the Factory type. No instance is cached, so callers that need one
 * shared presenter must hold it themselves.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AppointPresenterFactory implements Factory<AppointPresenter> {
    private final MembersInjector<AppointPresenter> membersInjector;
    private final Provider<AppointmentContract.AppointmentService> modelProvider;
    private final Provider<AppointmentContract.AppointmentView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    public AppointPresenterFactory(
            MembersInjector<AppointPresenter> membersInjector,
            Provider<AppointmentContract.AppointmentService> modelProvider,
            Provider<AppointmentContract.AppointmentView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        // With Java assertions enabled, a null injector or provider fails here at construction
        // rather than later inside createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public AppointPresenter get() {
        return createInstance();
    }

    /**
     * Creates a presenter instance and inject its members
     *
     **/
    public static Factory<AppointPresenter> create(
            MembersInjector<AppointPresenter> membersInjector,
            Provider<AppointmentContract.AppointmentService> modelProvider,
            Provider<AppointmentContract.AppointmentView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider) {
        return new AppointPresenterFactory(
                membersInjector, modelProvider, viewProvider, errorHandlerProvider);
    }

    public AppointPresenter createInstance() {
        // MembersInjectors.injectMembers runs the injector on the new object and returns that same
        // object, so injected fields are set only after the constructor has finished.
        return MembersInjectors.injectMembers(this.membersInjector, new AppointPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }
}
