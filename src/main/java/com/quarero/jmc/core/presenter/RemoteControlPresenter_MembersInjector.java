/*
 * Builds RemoteControlPresenter3 instances for the Dagger library. Each get() reads one value from
 * each of five providers: model, view, error handler and permissions. It constructs a new
 * presenter from them, passes it through MembersInjectors.injectMembers, and returns the result.
 * Nothing is cached, so every call yields a separate presenter, each with its own Handler and its
 * own poll state.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlService;
import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlView;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoteControlPresenter_MembersInjector implements Factory<RemoteControlPresenter3> {
    /**
     * Set to true in the static block, so each null check in the constructor is skipped and every
     * provider is stored as given.
     */
    private static final boolean $assertionsOff;
    private final MembersInjector<RemoteControlPresenter3> membersInjector;
    private final Provider<VehicleControlService> modelProvider;
    private final Provider<VehicleControlView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<RxPermissions> permissionsProvider;

    static {
        $assertionsOff = true;
    }

    /**
     * The constructor takes the members injector and four providers in the same order as create.
     * The order must match the presenter's constructor parameters, which newInstance fills from
     * these fields.
     */
    public RemoteControlPresenter_MembersInjector(MembersInjector<RemoteControlPresenter3> membersInjector,
            Provider<VehicleControlService> modelProvider,
            Provider<VehicleControlView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<RxPermissions> permissionsProvider) {
        if (!$assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!$assertionsOff && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
        if (!$assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!$assertionsOff && errorHandlerProvider == null) {
            throw new AssertionError();
        }
        this.errorHandlerProvider = errorHandlerProvider;
        if (!$assertionsOff && permissionsProvider == null) {
            throw new AssertionError();
        }
        this.permissionsProvider = permissionsProvider;
    }

    /**
     * Static entry point that hands callers the factory typed as Factory<RemoteControlPresenter3>.
     */
    public static Factory<RemoteControlPresenter3> create(
            MembersInjector<RemoteControlPresenter3> membersInjector,
            Provider<VehicleControlService> modelProvider,
            Provider<VehicleControlView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<RxPermissions> permissionsProvider) {
        return new RemoteControlPresenter_MembersInjector(
                membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
    }

    @Override
    public RemoteControlPresenter3 get() {
        return newInstance();
    }

    /**
     * Reads the providers in the order model, view, error handler, permissions on every call. The
     * presenter returned is whatever injectMembers hands back after injection.
     */
    public RemoteControlPresenter3 newInstance() {
        return MembersInjectors.injectMembers(membersInjector, new RemoteControlPresenter3(modelProvider.get(),
                viewProvider.get(), errorHandlerProvider.get(), permissionsProvider.get()));
    }

}
