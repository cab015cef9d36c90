/*
 * Supplies RemoteControlPresenter2 instances to Dagger. It holds a members injector plus providers
 * for the model, view and RxErrorHandler; get goes through newInstance, which takes one value from
 * each provider, constructs the presenter and applies member injection to the result.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RemoteControlPresenter2_Factory implements Factory<RemoteControlPresenter2> {
    private final MembersInjector<RemoteControlPresenter2> membersInjector;
    private final Provider<VehicleSnapshotContract.Api> modelProvider;
    private final Provider<VehicleSnapshotContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public RemoteControlPresenter2_Factory(MembersInjector<RemoteControlPresenter2> membersInjector, Provider<VehicleSnapshotContract.Api> modelProvider, Provider<VehicleSnapshotContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        // The null checks are Java asserts, so they run only with assertions enabled.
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
    public RemoteControlPresenter2 get() {
        return newInstance();
    }

    /**
     * Static factory method taking the same injector and three providers as the constructor.
     */
    public static Factory<RemoteControlPresenter2> create(MembersInjector<RemoteControlPresenter2> membersInjector, Provider<VehicleSnapshotContract.Api> modelProvider, Provider<VehicleSnapshotContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new com.quarero.jmc.core.presenter.RemoteControlPresenter2_Factory(membersInjector, modelProvider, viewProvider, errorHandlerProvider);
    }

    public RemoteControlPresenter2 newInstance() {
        // A fresh presenter is built on every call; because RemoteControlPresenter2 keeps its
        // Timer and poll map static, instances built here share polling state.
        return MembersInjectors.injectMembers(membersInjector, new com.quarero.jmc.core.presenter.RemoteControlPresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
    }
}
