/*
 * Produces VersionCheckPresenter objects from UpdateContract providers. get() builds one from an
 * UpdateService, an UpdateView and an RxErrorHandler, then applies the members injector to it
 * before returning it. create() is the static way to obtain the factory.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<VersionCheckPresenter> {
  private final MembersInjector<VersionCheckPresenter> membersInjector;

  private final Provider<UpdateContract.UpdateService> modelProvider;

  private final Provider<UpdateContract.UpdateView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public DetailPresenterFactory(MembersInjector<VersionCheckPresenter> membersInjector,
      Provider<UpdateContract.UpdateService> modelProvider,
      Provider<UpdateContract.UpdateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // These asserts take effect only when Java assertions are enabled; otherwise a null provider
    // goes unnoticed until get() calls it.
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
  public VersionCheckPresenter get() {
    // The arguments are given in model, view, error handler order, matching the three-argument
    // VersionCheckPresenter constructor, and every call returns a new instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new VersionCheckPresenter(
            modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
  }

  public static Factory<VersionCheckPresenter> create(
      MembersInjector<VersionCheckPresenter> membersInjector,
      Provider<UpdateContract.UpdateService> modelProvider,
      Provider<UpdateContract.UpdateView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // Does nothing beyond the constructor; it exists so callers get the Factory interface type.
    return new DetailPresenterFactory(membersInjector, modelProvider, viewProvider, errorHandlerProvider);
  }
}
