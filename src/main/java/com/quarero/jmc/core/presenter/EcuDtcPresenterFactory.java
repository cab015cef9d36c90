package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new EcuDtcPresenter on every get(). It passes the error handler
 * and permissions to the constructor along with the model and view.
 */
public final class EcuDtcPresenterFactory implements Factory<EcuDtcPresenter> {
  private final MembersInjector<EcuDtcPresenter> membersInjector;
  private final Provider<DtcContract.DtcService> modelProvider;
  private final Provider<DtcContract.DtcView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<RxPermissions> permissionsProvider;

  public EcuDtcPresenterFactory(
      MembersInjector<EcuDtcPresenter> membersInjector,
      Provider<DtcContract.DtcService> modelProvider,
      Provider<DtcContract.DtcView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<RxPermissions> permissionsProvider) {
    // Assertions are off by default on Android. A null provider then goes unnoticed until get()
    // dereferences it.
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
  public EcuDtcPresenter get() {
    // Reads all four providers again, so repeated calls never share a presenter.
    return createInstance();
  }

  /**
   * Creates a presenter instance and inject its members
   *
   *
   * @param membersInjector
   *          The automatically generated member injector
   * @param modelProvider
   *          The model to be injected into the constructor of generated presenter instance
   * @param viewProvider
   *          The view to be injected into the constructor of generated presenter instance
   * @param errorHandlerProvider
   *          The errorHandlerProvider to be injected into the constructor of generated presenter
   *          instance
   * @param permissionsProvider
   *          The permissionsProvider to be injected into the constructor of generated presenter
   *          instance
   * @return A new created instance of presenter
   */
  public static Factory<EcuDtcPresenter> create(
      MembersInjector<EcuDtcPresenter> membersInjector,
      Provider<DtcContract.DtcService> modelProvider,
      Provider<DtcContract.DtcView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new EcuDtcPresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider, permissionsProvider);
  }

  public EcuDtcPresenter createInstance() {
    // Construction comes first and member injection second, so injected fields are still unset
    // inside the EcuDtcPresenter constructor.
    return MembersInjectors.injectMembers(
        this.membersInjector,
        new EcuDtcPresenter(
            modelProvider.get(),
            viewProvider.get(),
            errorHandlerProvider.get(),
            permissionsProvider.get()));
  }
}
