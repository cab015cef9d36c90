/*
 * Builds ContractPresenter instances for dependency injection. It keeps a members injector plus
 * one provider per constructor argument. Each get() call pulls fresh values from the providers,
 * constructs a new presenter, and runs member injection on it before returning it.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContractPresenterFactory implements Factory<ContractPresenter> {
  private final MembersInjector<ContractPresenter> membersInjector;
  private final Provider<EmptyContract.EmptyService> serviceProvider;
  private final Provider<EmptyContract.EmptyView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public ContractPresenterFactory(
      MembersInjector<ContractPresenter> membersInjector,
      Provider<EmptyContract.EmptyService> serviceProvider,
      Provider<EmptyContract.EmptyView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public ContractPresenter get() {
    // The constructor runs first, then the members injector fills any injected fields on the new
    // instance and that same instance is returned, so no presenter is cached between calls.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ContractPresenter(
            serviceProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as the Factory
   * interface.
   */
  public static Factory<ContractPresenter> create(
      MembersInjector<ContractPresenter> membersInjector,
      Provider<EmptyContract.EmptyService> serviceProvider,
      Provider<EmptyContract.EmptyView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new ContractPresenterFactory(
        membersInjector, serviceProvider, viewProvider, errorHandlerProvider);
  }
}
