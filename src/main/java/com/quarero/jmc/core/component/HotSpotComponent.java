/*
 * Prepares the hotspot screen by building a VehicleControlPresenter from an AppComponent and a
 * HotSpotModelModule and injecting it into HotSpotActivity. Builder takes the inputs through
 * setDependencies and setModule, and build throws until both are present. initialize connects
 * uncached AppComponent lookups for the service manager, cache manager, error handler and
 * RxPermissions to DoubleCheck-cached providers for RemoteControlContract.Api, View2 and the
 * presenter. The presenter is built on the first request and then reused for the life of the
 * component.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.di.HotSpotModelContractFactory;
import com.quarero.jmc.core.di.HotSpotModelFactory;
import com.quarero.jmc.core.di.HotSpotModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VehicleControlPresenter;
import com.quarero.jmc.core.presenter.VehicleControlPresenterInjectorFactory;
import com.quarero.jmc.core.view.activity.HotSpotActivity;
import com.quarero.jmc.core.view.activity.HotSpotActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotSpotComponent implements HotSpotInjector {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Provider of the contract's Api, produced by the module from the two manager providers and
   * cached.
   */
  private Provider<RemoteControlContract.Api> presenterProvider;

  private Provider<RemoteControlContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Supplies RxPermissions from AppComponent to the presenter factory on each request.
   */
  private Provider<RxPermissions> permissionProvider;

  private Provider<VehicleControlPresenter> viewPresenterProvider;

  private MembersInjector<HotSpotActivity> activityInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Private, so construction goes through Builder.build, where both inputs were checked.
   */
  private HotSpotComponent(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before anything that consumes them. The presenter factory needs the
   * Api, View2, error-handler and permission providers already set, and the activity injector
   * needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public ServiceManager serviceManager() {
            // Performs a fresh AppComponent call per get(). A null ServiceManager throws
            // NullPointerException instead of reaching the model factory.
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
            return Preconditions.checkNotNull(
                dependencies.getCacheManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return cacheManager();
          }
        };

    // After the first get(), the same Api is returned, and the manager factories are not called
    // again for it.
    this.presenterProvider =
        DoubleCheck.provider(
            HotSpotModelFactory.create(builder.module, serviceManagerProvider, cacheManagerProvider));

    // Built from the module alone, so creating View2 involves no AppComponent lookup.
    this.presenterFactoryProvider =
        DoubleCheck.provider(HotSpotModelContractFactory.create(builder.module));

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

    this.permissionProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public RxPermissions rxPermissions() {
            // A null RxPermissions from AppComponent aborts presenter creation with
            // NullPointerException.
            return Preconditions.checkNotNull(
                dependencies.getRxPermissions(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return rxPermissions();
          }
        };

    // The factory receives noOp member injection plus four providers. Because the result is
    // cached, the error handler and permissions are read once, when the presenter is first built.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            VehicleControlPresenterInjectorFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider,
                permissionProvider));

    // Binds the activity's injected members to the cached presenter provider, not to a presenter
    // object.
    this.activityInjector = HotSpotActivityMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(HotSpotActivity activity) {
    // Every HotSpotActivity injected by this component draws on the same presenter provider.
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HotSpotModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException for a missing module before checking the AppComponent. Each
     * successful call creates a separate component with its own cached objects.
     */
    public HotSpotInjector build() {
      if (module == null) {
        throw new IllegalStateException(HotSpotModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new HotSpotComponent(this);
    }

    /**
     * Rejects null with NullPointerException, and a repeated call replaces the stored
     * AppComponent.
     */
    public Builder setDependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Same null handling as setDependencies, with the last module set being used.
     */
    public Builder setModule(HotSpotModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
