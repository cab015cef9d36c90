/*
 * Builds MaintenancePresenter objects for Dagger from five injected dependencies. get() pulls the
 * Api model, the View2 view, an RxErrorHandler and an RxPermissions from their providers,
 * constructs the presenter, and runs the members injector on it. create() wraps the same five
 * arguments in a new factory.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MaintenancePresenterFactory implements Factory<MaintenancePresenter> {
  private final MembersInjector<MaintenancePresenter> membersInjector;

  private final Provider<MaintenanceContract.Api> modelProvider;

  private final Provider<MaintenanceContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Supplies the fourth constructor argument; it is read only inside get(), once per presenter
   * built.
   */
  private final Provider<RxPermissions> permissionsProvider;

  public MaintenancePresenterFactory(MembersInjector<MaintenancePresenter> membersInjector,
      Provider<MaintenanceContract.Api> modelProvider,
      Provider<MaintenanceContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
    // Each assert guards one provider, but only when Java assertions are enabled; with them off, a
    // null provider is stored and fails on the first get().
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
  public MaintenancePresenter get() {
    // The providers are called in constructor parameter order, so each call returns a new
    // presenter with whatever instances the providers give at that moment.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MaintenancePresenter(
            modelProvider.get(),
            viewProvider.get(),
            errorHandlerProvider.get(),
            permissionsProvider.get()));
  }

  /**
   * Static entry point with the same parameters as the constructor, returned under the Factory
   * interface type.
   */
  public static Factory<MaintenancePresenter> create(
      MembersInjector<MaintenancePresenter> membersInjector,
      Provider<MaintenanceContract.Api> modelProvider,
      Provider<MaintenanceContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<RxPermissions> permissionsProvider) {
    return new MaintenancePresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
  }
}
