/*
 * Supplies ModelServicePresenter instances through Dagger's Factory interface. It stores a members
 * injector and providers for the service, the view and an RxErrorHandler. get() delegates to
 * createInstance(), which pulls one value from each provider, constructs the presenter and passes
 * it through the injector before returning it. Nothing is memoised, so each get() yields a
 * separate presenter holding the view taken at that moment.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ModelServicePresenterFactory implements Factory<ModelServicePresenter> {
  private final MembersInjector<ModelServicePresenter> membersInjector;
  private final Provider<ModelServiceContract.ModelServiceService> modelProvider;
  private final Provider<ModelServiceContract.ModelServiceView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public ModelServicePresenterFactory(
      MembersInjector<ModelServicePresenter> membersInjector,
      Provider<ModelServiceContract.ModelServiceService> modelProvider,
      Provider<ModelServiceContract.ModelServiceView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // These asserts check only when the runtime has Java assertions turned on; otherwise a null
    // provider surfaces as a NullPointerException on the first get().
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
  public ModelServicePresenter get() {
    return createInstance();
  }

  /**
   * Creates a presenter instance and inject its members
   *

   **/
  public static Factory<ModelServicePresenter> create(
      MembersInjector<ModelServicePresenter> membersInjector,
      Provider<ModelServiceContract.ModelServiceService> modelProvider,
      Provider<ModelServiceContract.ModelServiceView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // Returns the concrete factory typed as the Factory interface, so callers depend only on
    // get().
    return new ModelServicePresenterFactory(
        membersInjector, modelProvider, viewProvider, errorHandlerProvider);
  }

  public ModelServicePresenter createInstance() {
    return MembersInjectors.injectMembers(
        this.membersInjector,
        new ModelServicePresenter(
            modelProvider.get(),
            viewProvider.get(),
            errorHandlerProvider.get()));
  }
}
