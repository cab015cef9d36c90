/*
 * Builds CarSnapshotPresenter instances for Dagger. Each get() call constructs a fresh presenter
 * from the service, view, error handler and permissions providers, then runs members injection on
 * it. The factory holds only those providers and the injector, so it keeps no per-presenter state
 * and never caches a built instance.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CarPresenterFactory implements Factory<CarSnapshotPresenter> {
  private static final boolean assertionsDisabled = true;
  
  private final MembersInjector<CarSnapshotPresenter> membersInjector;
  
  private final Provider<CarSnapshotContract.CarSnapshotService> apiProvider;
  
  private final Provider<CarSnapshotContract.CarSnapshotView> viewProvider;
  
  private final Provider<RxErrorHandler> errorHandlerProvider;
  
  private final Provider<RxPermissions> permissionsProvider;
  
  /**
   * Stores the injector and the four providers in the order the presenter constructor takes them.
   * No provider is read here; values are fetched only when newInstance builds a presenter.
   */
  public CarPresenterFactory(MembersInjector<CarSnapshotPresenter> paramMembersInjector, Provider<CarSnapshotContract.CarSnapshotService> paramProvider, Provider<CarSnapshotContract.CarSnapshotView> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<RxPermissions> paramProvider3) {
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
   * Static entry point with the constructor's exact parameters. Each call returns a new factory,
   * even when given the same providers.
   */
  public static Factory<CarSnapshotPresenter> create(MembersInjector<CarSnapshotPresenter> paramMembersInjector, Provider<CarSnapshotContract.CarSnapshotService> paramProvider, Provider<CarSnapshotContract.CarSnapshotView> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<RxPermissions> paramProvider3) {
    return new CarPresenterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  @Override
  public CarSnapshotPresenter get() {
    // Delegates to newInstance, so every lookup through this Factory yields a distinct presenter
    // rather than a shared one.
    return newInstance();
  }
  
  public CarSnapshotPresenter newInstance() {
    // Each provider's get() is called once per build, in the order service, view, error handler,
    // permissions, which must match the presenter constructor. The new presenter then goes through
    // MembersInjectors.injectMembers, which applies the injected members and returns that same
    // instance.
    return MembersInjectors.injectMembers(this.membersInjector, new CarSnapshotPresenter(this.apiProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get(), this.permissionsProvider.get()));
  }
}
