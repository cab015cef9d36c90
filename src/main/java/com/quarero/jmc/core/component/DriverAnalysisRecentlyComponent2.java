/*
 * Assembles the objects behind the recent-drives analysis fragment by turning an AppComponent and
 * a DriverAnalysisRecentlyModelModule into a LastHistoryDrivePresenter. Builder.build checks both
 * inputs and then runs initialize, which links providers in a fixed chain. The service and cache
 * managers from AppComponent go into the module's DriveHistoryContract.Api factory, and the module
 * alone yields View2. The Api, View2 and the error handler then build the presenter, which inject
 * places into a DriverAnalysisRecentlyFragment. Each DoubleCheck-wrapped provider creates its
 * object once for the lifetime of the component.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.di.DriverAnalysisRecentlyModelContractFactory;
import com.quarero.jmc.core.di.DriverAnalysisRecentlyModelFactory;
import com.quarero.jmc.core.di.DriverAnalysisRecentlyModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.LastHistoryDrivePresenter;
import com.quarero.jmc.core.presenter.LastHistoryDrivePresenterFactory;
import com.quarero.jmc.core.view.fragment.DriverAnalysisRecentlyFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisRecentlyFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisRecentlyComponent2 implements DriverAnalysisRecentlyComponent {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Despite its name, this holds the contract's Api, produced by the module from the service and
   * cache managers.
   */
  private Provider<DriveHistoryContract.Api> presenterProvider;

  /**
   * Holds the contract's View2, which the module supplies without further inputs.
   */
  private Provider<DriveHistoryContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<LastHistoryDrivePresenter> viewPresenterProvider;

  private MembersInjector<DriverAnalysisRecentlyFragment> fragmentInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Only Builder.build calls this, once both required inputs have been verified.
   */
  private DriverAnalysisRecentlyComponent2(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because factories receive the provider fields as they stand at the moment
   * of the call. Moving viewPresenterProvider above presenterProvider, for instance, would hand
   * the presenter factory a null provider.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          // Captured once, so every get() on this factory talks to the AppComponent that was set
          // at build time.
          private final AppComponent dependencies = builder.dependencies;

          public ServiceManager serviceManager() {
            // Re-queries AppComponent on each call. A null ServiceManager is turned into a
            // NullPointerException carrying this message.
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

    // Wrapping in DoubleCheck makes the Api a single instance per component, even though the two
    // manager providers behind it do not cache.
    this.presenterProvider =
        DoubleCheck.provider(
            DriverAnalysisRecentlyModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    this.presenterFactoryProvider =
        DoubleCheck.provider(DriverAnalysisRecentlyModelContractFactory.create(builder.module));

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

    // The presenter is built from the cached Api and View2 plus a fresh error-handler lookup, and
    // is then cached itself.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            LastHistoryDrivePresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider));

    // This injector keeps a reference to the cached presenter provider and never to a presenter
    // object, so nothing is created until a fragment is injected.
    this.fragmentInjector =
        DriverAnalysisRecentlyFragmentMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(DriverAnalysisRecentlyFragment fragment) {
    // Fragments injected through the same component draw on the same cached presenter provider.
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DriverAnalysisRecentlyModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException with the canonical name of whichever input is still null,
     * checking the module first. With both set, it returns a new component on each call.
     */
    public DriverAnalysisRecentlyComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            DriverAnalysisRecentlyModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DriverAnalysisRecentlyComponent2(this);
    }

    /**
     * Rejects null immediately with NullPointerException, and a repeated call overwrites the
     * stored AppComponent.
     */
    public Builder initialize(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Same rule as the other setter: null is rejected at once, and the last non-null module wins.
     */
    public Builder module(DriverAnalysisRecentlyModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
