/*
 * Supplies the week driving-analysis fragment with a DriveInfoListPresenter built from an
 * AppComponent and a DriverAnalysisWeekModelModule. Builder gathers the two inputs through
 * appComponent and module, and build validates them before constructing the component. initialize
 * builds a provider graph in which service and cache managers produce the
 * DriveInfoListContract.Api, the module produces View2, and the presenter combines both with the
 * error handler. DoubleCheck caching keeps one Api, one View2 and one presenter per component,
 * while the AppComponent lookups are repeated on each request.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.di.DriverAnalysisWeekModelContractFactory;
import com.quarero.jmc.core.di.DriverAnalysisWeekModelFactory;
import com.quarero.jmc.core.di.DriverAnalysisWeekModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.DriveInfoListPresenter;
import com.quarero.jmc.core.presenter.DriveInfoListPresenterFactory;
import com.quarero.jmc.core.view.fragment.DriverAnalysisWeekFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisWeekFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisWeekComponent implements DriverAnalysisWeekInjector {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  /**
   * Cached provider of the module's Api, which depends on both manager providers.
   */
  private Provider<DriveInfoListContract.Api> presenterProvider;

  private Provider<DriveInfoListContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Cached provider of the presenter that is finally set on the fragment.
   */
  private Provider<DriveInfoListPresenter> viewPresenterProvider;

  private MembersInjector<DriverAnalysisWeekFragment> fragmentInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Private and reached only from Builder.build, after both fields are known to be non-null.
   */
  private DriverAnalysisWeekComponent(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment may use only fields assigned above it. The presenter factory needs
   * presenterProvider, presenterFactoryProvider and errorHandlerProvider already in place, and the
   * fragment injector needs viewPresenterProvider.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public ServiceManager serviceManager() {
            return Preconditions.checkNotNull(
                dependencies.getServiceManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          // Delegates to serviceManager(), so every call repeats the AppComponent lookup and its
          // null check.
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

    // The first get() builds the Api by pulling a ServiceManager and CacheManager once. Later
    // calls return that same Api without touching the managers again.
    this.presenterProvider =
        DoubleCheck.provider(
            DriverAnalysisWeekModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    // Depends only on the module, so View2 can be created without any AppComponent lookup.
    this.presenterFactoryProvider =
        DoubleCheck.provider(DriverAnalysisWeekModelContractFactory.create(builder.module));

    this.errorHandlerProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public RxErrorHandler errorHandler() {
            // A null handler from AppComponent stops presenter creation with NullPointerException
            // rather than building a presenter with no handler.
            return Preconditions.checkNotNull(
                dependencies.getErrorHandler(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return errorHandler();
          }
        };

    this.viewPresenterProvider =
        DoubleCheck.provider(
            DriveInfoListPresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider));

    // Links the fragment's injected members to the cached presenter provider.
    this.fragmentInjector = DriverAnalysisWeekFragmentMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(DriverAnalysisWeekFragment fragment) {
    // Each call fills the given fragment's members. Fragments injected by one component draw on
    // the same presenter provider.
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DriverAnalysisWeekModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws IllegalStateException if module or appComponent was never called, reporting the
     * module first when both are missing.
     */
    public DriverAnalysisWeekInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            DriverAnalysisWeekModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DriverAnalysisWeekComponent(this);
    }

    /**
     * A null AppComponent throws NullPointerException here. Calling it again replaces the earlier
     * value for later builds.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder module(DriverAnalysisWeekModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
