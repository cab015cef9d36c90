/*
 * Builds VehicleControlPresenter instances for Dagger, with a fourth provider for RxPermissions.
 * Each get call reads the accountingModel, paymentModel, errorHandler and permissions providers in
 * that order. It passes their values as the presenter's four constructor arguments, then runs the
 * members injector on the new presenter before returning it.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VehicleControlPresenterInjectorFactory
    implements Factory {
  /**
   * The static block sets this to true. As a result the constructor's membersInjector condition
   * and all four provider null checks are skipped, and null arguments are stored unchecked.
   */
  private static final boolean $assertionsOff;
  private final MembersInjector<VehicleControlPresenter> membersInjector;
  private final Provider<RemoteControlContract.Api> accountingModel;
  /**
   * Supplies the RemoteControlContract.View2 value, which becomes the presenter's second
   * constructor argument.
   */
  private final Provider<RemoteControlContract.View2> paymentModel;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<RxPermissions> permissions;

  static {
    $assertionsOff = true;
  }

  public VehicleControlPresenterInjectorFactory(
      MembersInjector<VehicleControlPresenter> membersInjector,
      Provider<RemoteControlContract.Api> accountingModel,
      Provider<RemoteControlContract.View2> paymentModel,
      Provider<RxErrorHandler> errorHandler,
      Provider<RxPermissions> permissions) {
    if (($assertionsOff) || (membersInjector != null)) {
      this.membersInjector = membersInjector;
      if (!$assertionsOff) {
        if (accountingModel == null) {
          throw new AssertionError();
        }
      }
      this.accountingModel = accountingModel;
      if (!$assertionsOff) {
        if (paymentModel == null) {
          throw new AssertionError();
        }
      }
      this.paymentModel = paymentModel;
      if (!$assertionsOff) {
        if (errorHandler == null) {
          throw new AssertionError();
        }
      }
      this.errorHandler = errorHandler;
      if (!$assertionsOff) {
        if (permissions == null) {
          throw new AssertionError();
        }
      }
      this.permissions = permissions;
      return;
    }
    throw new AssertionError();
  }

  /**
   * Only wraps the constructor, returning it typed as a Factory of VehicleControlPresenter.
   */
  public static Factory<VehicleControlPresenter> create(
      MembersInjector<VehicleControlPresenter> membersInjector,
      Provider<RemoteControlContract.Api> accountingModel,
      Provider<RemoteControlContract.View2> paymentModel,
      Provider<RxErrorHandler> errorHandler,
      Provider<RxPermissions> permissions) {
    return new VehicleControlPresenterInjectorFactory(membersInjector, accountingModel, paymentModel,
        errorHandler, permissions);
  }

  /**
   * Calls get on all four providers for every presenter. A provider that creates new objects
   * therefore gives each presenter its own.
   */
  public VehicleControlPresenter newInstance() {
    VehicleControlPresenter presenter =
        new VehicleControlPresenter(this.accountingModel
            .get(), this.paymentModel.get(), this.errorHandler
            .get(), this.permissions.get());
    return MembersInjectors
        .<VehicleControlPresenter> injectMembers(this.membersInjector, presenter);
  }

  /**
   * Each call returns a newly built and injected presenter, with nothing cached.
   */
  @Override
  public Object get() {
    return newInstance();
  }
}
