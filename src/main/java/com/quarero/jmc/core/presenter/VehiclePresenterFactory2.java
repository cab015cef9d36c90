/*
 * Creates VehiclePresenter2 objects for Dagger by implementing Factory. The members injector and
 * the three providers, for the placeholder service, the placeholder view and the RxErrorHandler,
 * are set once in the constructor. get() calls createInstance(), which pulls a value from each
 * provider, passes them to the VehiclePresenter2 constructor and runs the injector on the result.
 * No presenter is kept between calls.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class VehiclePresenterFactory2 implements Factory<VehiclePresenter2> {
  private final MembersInjector<VehiclePresenter2> membersInjector;
  private final Provider<PlaceholderContract.PlaceholderService> modelProvider;
  private final Provider<PlaceholderContract.PlaceholderView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public VehiclePresenterFactory2(
      MembersInjector<VehiclePresenter2> membersInjector,
      Provider<PlaceholderContract.PlaceholderService> modelProvider,
      Provider<PlaceholderContract.PlaceholderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // When Java assertions are enabled, each dependency is checked for null before it is stored.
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
  public VehiclePresenter2 get() {
    return createInstance();
  }

  /**
   * Creates a presenter instance and inject its members
   *

   **/
  public static Factory<VehiclePresenter2> create(
      MembersInjector<VehiclePresenter2> membersInjector,
      Provider<PlaceholderContract.PlaceholderService> modelProvider,
      Provider<PlaceholderContract.PlaceholderView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new VehiclePresenterFactory2(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider);
  }

  public VehiclePresenter2 createInstance() {
    // The returned object is the one just constructed, after injectMembers has filled its
    // injectable fields.
    return MembersInjectors.injectMembers(this.membersInjector, new VehiclePresenter2(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
  }
}
