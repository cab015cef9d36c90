/*
 * Supplies VehiclePresenter instances for dependency injection. It keeps one provider per
 * constructor argument and a members injector. get asks every provider for a value, builds a new
 * presenter from them and then applies member injection to it. create is the static way to obtain
 * a factory with the same five dependencies.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VehiclePresenterFactory implements Factory<VehiclePresenter> {
  private final MembersInjector<VehiclePresenter> membersInjector;
  private final Provider<VehicleDataContract.Api> modelProvider;
  private final Provider<VehicleDataContract.View2> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<com.tbruyelle.rxpermissions.RxPermissions> permissionsProvider;

  public VehiclePresenterFactory(
      MembersInjector<VehiclePresenter> membersInjector,
      Provider<VehicleDataContract.Api> modelProvider,
      Provider<VehicleDataContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> permissionsProvider) {
    // Each assert checks its argument only when assertions are enabled at run time. With them off,
    // a null provider is stored and surfaces as a NullPointerException once get calls it.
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

  @Override
  public VehiclePresenter get() {
    // Nothing is cached: every call creates a fresh presenter. injectMembers hands back the same
    // object after injecting its members.
    return MembersInjectors.injectMembers(
        membersInjector,
        new VehiclePresenter(
            modelProvider.get(),
            viewProvider.get(),
            errorHandlerProvider.get(),
            permissionsProvider.get()));
  }

  public static Factory<VehiclePresenter> create(
      MembersInjector<VehiclePresenter> membersInjector,
      Provider<VehicleDataContract.Api> modelProvider,
      Provider<VehicleDataContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<com.tbruyelle.rxpermissions.RxPermissions> permissionsProvider) {
    return new VehiclePresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
  }
}
