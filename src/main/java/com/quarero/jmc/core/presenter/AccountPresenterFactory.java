/*
 * Builds AccountPresenter objects for Dagger. get() takes a model, a view and an RxErrorHandler
 * from the three providers, calls the constructor, and then runs the members injector on the new
 * object before returning it. create() is the static entry point that wraps the four dependencies
 * in a new factory.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
  private final MembersInjector<AccountPresenter> membersInjector;

  private final Provider<AccountContract.AccountService> modelProvider;

  private final Provider<AccountContract.AccountView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public AccountPresenterFactory(
      MembersInjector<AccountPresenter> membersInjector,
      Provider<AccountContract.AccountService> modelProvider,
      Provider<AccountContract.AccountView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // silently and fails only when get() first calls it.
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
  public AccountPresenter get() {
    // Each call builds a new presenter; whether model, view and error handler are shared between
    // calls depends on what their providers return.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AccountPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
  }

  public static Factory<AccountPresenter> create(
      MembersInjector<AccountPresenter> membersInjector,
      Provider<AccountContract.AccountService> modelProvider,
      Provider<AccountContract.AccountView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new AccountPresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider);
  }
}
