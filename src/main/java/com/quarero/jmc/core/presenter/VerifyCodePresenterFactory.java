/*
 * Supplies VerifyCodePresenter instances for Dagger. Each get() builds a new presenter from the
 * service, view and error handler providers, then applies members injection to it. Only the
 * providers and the injector are held, so no presenter is reused between calls.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VerifyCodePresenterFactory implements Factory<VerifyCodePresenter> {
  private static final boolean assertionsDisabled = true;
  
  private final MembersInjector<VerifyCodePresenter> membersInjector;
  
  private final Provider<VerifyCodeContract.VerifyCodeService> apiProvider;
  
  private final Provider<VerifyCodeContract.VerifyCodeView> viewProvider;
  
  private final Provider<RxErrorHandler> errorHandlerProvider;
  
  /**
   * Stores the injector and the three providers. None of them is read until a presenter is built.
   */
  public VerifyCodePresenterFactory(MembersInjector<VerifyCodePresenter> paramMembersInjector, Provider<VerifyCodeContract.VerifyCodeService> paramProvider, Provider<VerifyCodeContract.VerifyCodeView> paramProvider1, Provider<RxErrorHandler> paramProvider2) {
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
   * Static entry point with the constructor's parameters. It returns a new factory each time.
   */
  public static Factory<VerifyCodePresenter> create(MembersInjector<VerifyCodePresenter> paramMembersInjector, Provider<VerifyCodeContract.VerifyCodeService> paramProvider, Provider<VerifyCodeContract.VerifyCodeView> paramProvider1, Provider<RxErrorHandler> paramProvider2) {
    return new VerifyCodePresenterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2);
  }
  
  @Override
  public VerifyCodePresenter get() {
    // Delegates to newInstance, so each lookup gives a separate presenter.
    return newInstance();
  }
  
  public VerifyCodePresenter newInstance() {
    // Reads each provider once per build, in the constructor order service, view, error handler.
    // It then runs injectMembers on the new presenter and returns it.
    return MembersInjectors.injectMembers(this.membersInjector, new VerifyCodePresenter(this.apiProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get()));
  }
}
