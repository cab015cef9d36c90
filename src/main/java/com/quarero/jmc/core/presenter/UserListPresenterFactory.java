/*
 * Dagger Factory for UserListPresenter that gathers its four constructor arguments from providers.
 * It keeps a members injector and providers for the user service, the user view, an RxErrorHandler
 * and RxPermissions. Each get() goes through createInstance(), which takes one value from each
 * provider, builds the presenter and then runs the injector on it. Since UserListPresenter's
 * constructor hands a new adapter to the view, every get() wires a fresh adapter into whatever
 * view the provider returns at that moment.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.UserContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UserListPresenterFactory implements Factory<UserListPresenter> {
  private final MembersInjector<UserListPresenter> membersInjector;
  private final Provider<UserContract.UserService> modelProvider;
  private final Provider<UserContract.UserView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<RxPermissions> permissionsProvider;

  public UserListPresenterFactory(
      MembersInjector<UserListPresenter> membersInjector,
      Provider<UserContract.UserService> modelProvider,
      Provider<UserContract.UserView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<RxPermissions> permissionsProvider) {
    // Non-null checks on every dependency, effective only when Java assertions are on.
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
  public UserListPresenter get() {
    return createInstance();
  }

  /**
   * Creates a presenter instance and inject its members
   *
   **/
  public static Factory<UserListPresenter> create(
      MembersInjector<UserListPresenter> membersInjector,
      Provider<UserContract.UserService> modelProvider,
      Provider<UserContract.UserView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new UserListPresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
  }

  public UserListPresenter createInstance() {
    // Provider values are pulled in constructor-parameter order: service, view, error handler,
    // then permissions.
    return MembersInjectors.injectMembers(this.membersInjector, new UserListPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), permissionsProvider.get()));
  }
}
