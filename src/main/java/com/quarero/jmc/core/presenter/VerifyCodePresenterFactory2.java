/*
 * Creates VerifyCodePresenter2 instances for dependency injection. The constructor stores a
 * members injector and providers for the PIN-verify service, view and error handler. Each get()
 * builds a new presenter from them and applies member injection before handing it out.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PinVerifyContract.PinVerifyService;
import com.quarero.jmc.core.contract.PinVerifyContract.PinVerifyView;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VerifyCodePresenterFactory2 implements Factory<VerifyCodePresenter2> {
  private final MembersInjector<VerifyCodePresenter2> membersInjector;
  private final Provider<PinVerifyService> serviceProvider;
  private final Provider<PinVerifyView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public VerifyCodePresenterFactory2(
      MembersInjector<VerifyCodePresenter2> membersInjector,
      Provider<PinVerifyService> serviceProvider,
      Provider<PinVerifyView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // These checks apply only with assertions enabled; otherwise a null provider surfaces as a
    // failure on the first get().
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
  public VerifyCodePresenter2 get() {
    // Builds a new presenter per call; the providers decide whether the values they return are
    // shared.
    return MembersInjectors.injectMembers(
        membersInjector,
        new VerifyCodePresenter2(
            serviceProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
  }

  /**
   * Static shorthand for the constructor, returning the Factory interface type.
   */
  public static Factory<VerifyCodePresenter2> create(
      MembersInjector<VerifyCodePresenter2> membersInjector,
      Provider<PinVerifyService> serviceProvider,
      Provider<PinVerifyView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new VerifyCodePresenterFactory2(
        membersInjector, serviceProvider, viewProvider, errorHandlerProvider);
  }
}
