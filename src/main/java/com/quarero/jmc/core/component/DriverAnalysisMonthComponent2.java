/*
 * Wires the month driving-analysis screen by building a DriveInfoPresenter from the app-wide
 * AppComponent and a DriverAnalysisMonthModelModule, then handing it to a
 * DriverAnalysisMonthFragment through inject. Builder collects both inputs, and build refuses to
 * go on until each is set. initialize then chains providers: the service and cache managers feed
 * the model Api, the module feeds View2, and those two plus the error handler feed the presenter.
 * The Api, View2 and presenter providers are wrapped in Dagger's DoubleCheck, so each object is
 * created once per component and reused afterwards.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.di.DriverAnalysisMonthModelContractFactory;
import com.quarero.jmc.core.di.DriverAnalysisMonthModelFactory;
import com.quarero.jmc.core.di.DriverAnalysisMonthModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.DriveInfoPresenter;
import com.quarero.jmc.core.presenter.DriveInfoPresenterFactory;
import com.quarero.jmc.core.view.fragment.DriverAnalysisMonthFragment;
import com.quarero.jmc.core.view.fragment.DriverAnalysisMonthFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisMonthComponent2 implements DriverAnalysisMonthComponent {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<DriveInfoContract.Api> presenterProvider;

  private Provider<DriveInfoContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<DriveInfoPresenter> viewPresenterProvider;

  private MembersInjector<DriverAnalysisMonthFragment> fragmentInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Private, so instances come only from Builder.build, which has already checked that module and
   * dependencies are non-null.
   */
  private DriverAnalysisMonthComponent2(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each provider passed to a factory must already
   * be set, or that factory would receive null. For example, presenterProvider reads
   * serviceManagerProvider and cacheManagerProvider, and fragmentInjector reads
   * viewPresenterProvider.
   */
  private void initialize(final Builder builder) {

    this.serviceManagerProvider =
        new Factory() {
          // Copies the AppComponent reference when the factory is created, so later setter calls
          // on the same Builder do not reach this component.
          private final AppComponent dependencies = builder.dependencies;

          public ServiceManager serviceManager() {
            // Asks AppComponent again on every get(), with no caching at this level. A null result
            // throws NullPointerException with this message instead of passing null into the
            // model.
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

    // DoubleCheck calls the underlying factory on the first get() only and returns that same Api
    // on every later call, so all consumers in this component share one instance.
    this.presenterProvider =
        DoubleCheck.provider(
            DriverAnalysisMonthModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    this.presenterFactoryProvider =
        DoubleCheck.provider(DriverAnalysisMonthModelContractFactory.create(builder.module));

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

    // noOp means the presenter gets no member injection after construction. Its inputs arrive only
    // through the three providers, and the result is cached in the same way as the Api.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            DriveInfoPresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider));

    this.fragmentInjector =
        DriverAnalysisMonthFragmentMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(DriverAnalysisMonthFragment fragment) {
    // Fills the fragment's injected members from the cached viewPresenterProvider, so fragments
    // injected by one component draw on a single presenter.
    fragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DriverAnalysisMonthModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the missing type when either setter was skipped. The
     * Builder is not reset, so calling build again yields a second component with its own cached
     * instances.
     */
    public DriverAnalysisMonthComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            DriverAnalysisMonthModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DriverAnalysisMonthComponent2(this);
    }

    /**
     * Stores the AppComponent. A null argument throws NullPointerException here, at once, rather
     * than later at build time.
     */
    public Builder initialize(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Follows the same null rule as initialize, and a second call replaces the earlier module.
     */
    public Builder module(DriverAnalysisMonthModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
