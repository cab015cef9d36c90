/*
 * Supplies RegisterPresenter instances for Dagger. Each get() builds a new presenter from the
 * service, view and error handler providers, then applies members injection to it. Only the
 * providers and the injector are held, so repeated calls never share a presenter.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  private static final boolean assertionsDisabled = true;
  
  private final MembersInjector<RegisterPresenter> membersInjector;
  
  private final Provider<RegisterContract.RegisterService> apiProvider;
  
  private final Provider<RegisterContract.RegisterView> viewProvider;
  
  private final Provider<RxErrorHandler> errorHandlerProvider;
  
  /**
   * Stores the injector and the three providers. No provider is read until a presenter is built.
   */
  public RegisterPresenterFactory(MembersInjector<RegisterPresenter> paramMembersInjector, Provider<RegisterContract.RegisterService> paramProvider, Provider<RegisterContract.RegisterView> paramProvider1, Provider<RxErrorHandler> paramProvider2) {
    if (!assertionsDisabled && paramMembersInjector == null)
      throw new AssertionError(); 
    this.membersInjector = paramMembersInjector;
    if (!assertionsDisabled && paramProvider == null)
      throw new AssertionError(); 
    this.apiProvider = paramProvider;
    if (!assertionsDisabled && paramProvider1 == null)
      throw new AssertionError(); 
    this.viewProvider = paramProvider1;
    if (!assertionsDisabled && paramProvider2 == null)
      throw new AssertionError(); 
    this.errorHandlerProvider = paramProvider2;
  }
  
  /**
   * Static convenience with the constructor's parameters. It returns a new factory on each call.
   */
  public static Factory<RegisterPresenter> create(MembersInjector<RegisterPresenter> paramMembersInjector, Provider<RegisterContract.RegisterService> paramProvider, Provider<RegisterContract.RegisterView> paramProvider1, Provider<RxErrorHandler> paramProvider2) {
    return new RegisterPresenterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2);
  }
  
  @Override
  public RegisterPresenter get() {
    // Delegates to newInstance, so each lookup constructs a separate presenter.
    return newInstance();
  }
  
  public RegisterPresenter newInstance() {
    // Calls each provider once per build, in the constructor order service, view, error handler.
    // It then runs injectMembers on the result and returns that same presenter.
    return MembersInjectors.injectMembers(this.membersInjector, new RegisterPresenter(this.apiProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get()));
  }
}
