/*
 * Provides the year driving-analysis fragment with a MonthYearDrivePresenter assembled from an
 * AppComponent and a DriverAnalysisYearModelModule. Builder receives these through appComponent
 * and driverAnalysisYearModelModule, and build checks both before creating the component. Inside
 * initialize, AppComponent-backed factories for the service manager, cache manager and error
 * handler feed module factories for YearDriveInfoContract.Api and View2, and those feed the
 * presenter factory. The Api, View2 and presenter are each cached by DoubleCheck for the life of
 * the component, and inject passes the presenter to a DriverAnalysisYearFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.di.DriverAnalysisYearModelContractFactory;
import com.quarero.jmc.core.di.DriverAnalysisYearModelFactory;
import com.quarero.jmc.core.di.DriverAnalysisYearModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.MonthYearDrivePresenter;
import com.quarero.jmc.core.presenter.MonthYearDrivePresenterFactory;
import com.quarero.jmc.core.view.fragment.DriverAnalysisYearFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisYearFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisYearComponent implements DriverAnalysisYearInjector {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Holds a provider of the contract's Api rather than a presenter, created by the module and
   * shared after the first request.
   */
  private Provider<YearDriveInfoContract.Api> presenterProvider;

  private Provider<YearDriveInfoContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * The only provider the fragment injector depends on directly.
   */
  private Provider<MonthYearDrivePresenter> viewPresenterProvider;

  private MembersInjector<DriverAnalysisYearFragment> fragmentInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Builder.build is the sole caller, and it has already ensured that module and dependencies are
   * set.
   */
  private DriverAnalysisYearComponent(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order is the dependency order. Each factory call stores the provider references it
   * is given, so a provider must be assigned before it is passed along, or the consumer would hold
   * null.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          // Taken from the Builder at creation time, so the component keeps this AppComponent even
          // if the Builder is later given another.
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
            // No caching here: each get() asks AppComponent again and throws NullPointerException
            // if it answers null.
            return Preconditions.checkNotNull(
                dependencies.getCacheManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return cacheManager();
          }
        };

    // Caches the Api after its first creation. The manager factories beneath it are consulted only
    // during that first creation.
    this.presenterProvider =
        DoubleCheck.provider(
            DriverAnalysisYearModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    this.presenterFactoryProvider =
        DoubleCheck.provider(DriverAnalysisYearModelContractFactory.create(builder.module));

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

    // Passes noOp, so the presenter gets no field injection after construction. It is built from
    // the cached Api and View2 and the error-handler factory, then cached.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            MonthYearDrivePresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider));

    // Holds the presenter provider, not a presenter, so the presenter is created lazily on first
    // use.
    this.fragmentInjector = DriverAnalysisYearFragmentMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(DriverAnalysisYearFragment fragment) {
    // Sets the fragment's injected members. Repeated or multiple fragments injected by this
    // component use the same presenter provider.
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DriverAnalysisYearModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type, with the module checked before the
     * AppComponent. Otherwise it returns a new component, and each such component holds separate
     * cached objects.
     */
    public DriverAnalysisYearInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            DriverAnalysisYearModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DriverAnalysisYearComponent(this);
    }

    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Rejects null at once with NullPointerException, and a second call replaces the stored
     * module.
     */
    public Builder driverAnalysisYearModelModule(DriverAnalysisYearModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
