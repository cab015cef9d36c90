/*
 * Builds a LoginPresenter for dependency injection. Each get() call pulls a fresh value from each
 * of the four providers, constructs the presenter with them, and then runs the members injector on
 * the new instance. The static create method only wraps the constructor.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Applied after construction to fill any injected members of the presenter.
   */
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<AppUpdateContract.Api> serviceProvider;
  private final Provider<AppUpdateContract.View2> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<RxPermissions> permissionProvider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<AppUpdateContract.Api> serviceProvider,
      Provider<AppUpdateContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<RxPermissions> permissionProvider) {
    // These assert statements check only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert permissionProvider != null;
    this.permissionProvider = permissionProvider;
  }

  /**
   * Static entry point that returns a new factory over the given injector and providers.
   */
  public static Factory<LoginPresenter> create(
          MembersInjector<LoginPresenter> membersInjector,
          Provider<AppUpdateContract.Api> serviceProvider,
          Provider<AppUpdateContract.View2> viewProvider,
          Provider<RxErrorHandler> errorHandlerProvider,
          Provider<RxPermissions> permissionProvider){
          return new LoginPresenterFactory(membersInjector,serviceProvider,viewProvider,errorHandlerProvider,permissionProvider);
  }

  @Override
  public LoginPresenter get(){
    // A new presenter is built on every call, so callers that need a single instance must handle
    // scoping themselves. The cast is needed because injectMembers returns the instance through
    // its generic signature.
    return (LoginPresenter) MembersInjectors.injectMembers(membersInjector,
            new LoginPresenter(serviceProvider.get(), viewProvider.get(), errorHandlerProvider.get(), permissionProvider.get()));
  }
}
