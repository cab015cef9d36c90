/*
 * Builds a new SendMessagePresenter for Dagger on each get(). It reads the service, view, error
 * handler and permissions providers once each, passes them to the presenter constructor, then
 * applies members injection. Only the providers and the injector are held, so no presenter is
 * cached or shared.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SendMessagePresenterFactory implements Factory<SendMessagePresenter> {
  private static final boolean assertionsDisabled = true;
  
  private final MembersInjector<SendMessagePresenter> membersInjector;
  
  private final Provider<SendToCarContract.SendToCarService> apiProvider;
  
  private final Provider<SendToCarContract.SendToCarView> viewProvider;
  
  private final Provider<RxErrorHandler> errorHandlerProvider;
  
  private final Provider<RxPermissions> permissionsProvider;
  
  /**
   * Stores the injector and the four providers in the order the presenter constructor takes them.
   * Nothing is fetched from a provider here.
   */
  public SendMessagePresenterFactory(MembersInjector<SendMessagePresenter> paramMembersInjector, Provider<SendToCarContract.SendToCarService> paramProvider, Provider<SendToCarContract.SendToCarView> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<RxPermissions> paramProvider3) {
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
    if (!assertionsDisabled && paramProvider3 == null)
      throw new AssertionError(); 
    this.permissionsProvider = paramProvider3;
  }
  
  /**
   * Static entry point mirroring the constructor. Each call produces a new factory.
   */
  public static Factory<SendMessagePresenter> create(MembersInjector<SendMessagePresenter> paramMembersInjector, Provider<SendToCarContract.SendToCarService> paramProvider, Provider<SendToCarContract.SendToCarView> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<RxPermissions> paramProvider3) {
    return new SendMessagePresenterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  @Override
  public SendMessagePresenter get() {
    // Delegates to newInstance, so every request through this Factory yields a distinct presenter.
    return newInstance();
  }
  
  public SendMessagePresenter newInstance() {
    // Provider order here (service, view, error handler, permissions) must match the presenter
    // constructor's parameter order. injectMembers applies the injected members and returns the
    // same instance it received.
    return MembersInjectors.injectMembers(this.membersInjector, new SendMessagePresenter(this.apiProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get(), this.permissionsProvider.get()));
  }
}
