/*
 * Builds a VehicleListPresenter for the vehicle selection and vehicle editor activities from an
 * AppComponent and a GetVehiclesModelModule. Builder takes these through appComponent and
 * getVehiclesModelModule, and build insists on both. initialize turns AppComponent lookups for the
 * service manager, cache manager and error handler into inputs for cached
 * VehicleSettingsContract.Api and View2 providers, and from them a cached presenter provider. The
 * select and editor injectors both read that one presenter provider, so both activities draw on a
 * single presenter per component.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.di.GetVehiclesModelContractFactory;
import com.quarero.jmc.core.di.GetVehiclesModelFactory;
import com.quarero.jmc.core.di.GetVehiclesModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VehicleListPresenter;
import com.quarero.jmc.core.presenter.VehicleListPresenterFactory;
import com.quarero.jmc.core.view.activity.VehiclesEditorActivity;
import com.quarero.jmc.core.view.activity.VehiclesEditorActivity_MembersInjector;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehiclesComponent implements VehiclesInjector {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Cached provider of the contract's Api, built from the module plus both manager providers.
   */
  private Provider<VehicleSettingsContract.Api> presenterProvider;

  private Provider<VehicleSettingsContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<VehicleListPresenter> viewPresenterProvider;

  /**
   * Injector for the selection screen, built on the same presenter provider as
   * editorActivityInjector.
   */
  private MembersInjector<VehiclesSelectActivity> selectActivityInjector;

  private MembersInjector<VehiclesEditorActivity> editorActivityInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Called only from Builder.build after both required inputs are verified.
   */
  private VehiclesComponent(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order mirrors the dependencies. The manager factories come first, then the Api and
   * View2, then the error handler and presenter, and finally the two injectors that read
   * viewPresenterProvider.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          // The AppComponent is fixed at factory creation, so changes made to the Builder
          // afterwards do not affect this component.
          private final AppComponent dependencies = builder.dependencies;

          public ServiceManager serviceManager() {
            return Preconditions.checkNotNull(
                dependencies.getServiceManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return serviceManager();
          }
        };

    this.cacheManagerProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public CacheManager cacheManager() {
            // Each get() asks AppComponent anew. A null CacheManager throws NullPointerException
            // carrying this message.
            return Preconditions.checkNotNull(
                dependencies.getCacheManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return cacheManager();
          }
        };

    // DoubleCheck runs the module factory once and returns the same Api on later calls.
    this.presenterProvider =
        DoubleCheck.provider(
            GetVehiclesModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    this.presenterFactoryProvider =
        DoubleCheck.provider(GetVehiclesModelContractFactory.create(builder.module));

    this.errorHandlerProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public RxErrorHandler errorHandler() {
            return Preconditions.checkNotNull(
                dependencies.getErrorHandler(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return errorHandler();
          }
        };

    // noOp means no field injection on the presenter. It is created from the cached Api and View2
    // and the error-handler factory, then cached.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            VehicleListPresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider));

    this.selectActivityInjector =
        VehiclesSelectActivity_MembersInjector.create(viewPresenterProvider);

    // Shares viewPresenterProvider with selectActivityInjector, so both activities draw on the
    // same cached presenter.
    this.editorActivityInjector =
        VehiclesEditorActivity_MembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(VehiclesEditorActivity activity) {
    // The argument's static type picks the overload. This one fills a VehiclesEditorActivity.
    editorActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(VehiclesSelectActivity activity) {
    // Fills a VehiclesSelectActivity from the same presenter provider used for the editor.
    selectActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GetVehiclesModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, checking the module before the
     * AppComponent. A successful call returns a new component each time.
     */
    public VehiclesInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            GetVehiclesModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new VehiclesComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, and a later call replaces the stored
     * AppComponent.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Same null rule, and the most recent module is the one used by build.
     */
    public Builder getVehiclesModelModule(GetVehiclesModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
