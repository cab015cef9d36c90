/*
 * Builds one presenter graph that serves two screens, AutoQueryDiagnoseActivity and
 * MaintenanceActivity. The builder collects an AutoQueryDiagnoseModule and a parent AppComponent;
 * initialize() wraps the parent's service manager, cache manager and error handler in pass-through
 * providers, memoizes the two module-made repositories, and memoizes a ModelServicePresenter built
 * from them. Two members injectors share that single presenter provider, so both activities
 * injected by the same component receive the same presenter. Construction goes through builder(),
 * then build(), then either inject() overload.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.di.AutoQueryDiagnoseModule;
import com.quarero.jmc.core.di.CoreConfigFactory;
import com.quarero.jmc.core.di.CoreModelFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.ModelServicePresenter;
import com.quarero.jmc.core.presenter.ModelServicePresenterFactory;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity_MembersInjector;
import com.quarero.jmc.core.view.activity.MaintenanceActivity;
import com.quarero.jmc.core.view.activity.MaintenanceActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class AutoQueryDiagnoseMaintenanceComponent
    implements AutoQueryDiagnoseInjector {
  /**
   * Held at true, which turns the constructor's null-builder assertion into a no-op.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;
  private javax.inject.Provider<CacheManager> cacheManagerProvider;
  private javax.inject.Provider<ModelServiceContract.ModelServiceService> repositoryProvider;
  private javax.inject.Provider<ModelServiceContract.ModelServiceView>
      localRepositoryProvider;
  private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
  private javax.inject.Provider<ModelServicePresenter> presenterProvider;
  private MembersInjector<AutoQueryDiagnoseActivity> autoQueryDiagnoseActivityInjector;
  private MembersInjector<MaintenanceActivity> maintenanceActivityInjector;

  /**
   * Private; build() is the only caller and has already validated both inputs.
   */
  private AutoQueryDiagnoseMaintenanceComponent(
      final AutoQueryDiagnoseMaintenanceBuilder builder) {
    super();
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    this.initialize(builder);
  }

  public static AutoQueryDiagnoseMaintenanceBuilder builder() {
    return new AutoQueryDiagnoseMaintenanceBuilder();
  }

  /**
   * This is the component's own setup, unrelated to the builder's initialize(AppComponent) setter.
   * Each provider exists before a later line takes it as an argument, so the lines must keep this
   * order.
   */
  private void initialize(final AutoQueryDiagnoseMaintenanceBuilder builder) {
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    // DoubleCheck memoizes the repository, so both screens see one ModelServiceService per
    // component.
    this.repositoryProvider =
        DoubleCheck.provider(
            CoreModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));
    this.localRepositoryProvider = DoubleCheck.provider(CoreConfigFactory.create(builder.module));
    this.rxErrorHandlerProvider =
        new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
    // Memoized as well; this single presenter is what both activity injectors below are handed.
    this.presenterProvider =
        DoubleCheck.provider(
            ModelServicePresenterFactory.create(
                MembersInjectors.<ModelServicePresenter>noOp(),
                repositoryProvider,
                localRepositoryProvider,
                rxErrorHandlerProvider));
    // Both injectors are built from the same presenterProvider, which is what makes the two
    // activities share state through their presenter.
    this.autoQueryDiagnoseActivityInjector =
        AutoQueryDiagnoseActivity_MembersInjector.create(presenterProvider);
    this.maintenanceActivityInjector = MaintenanceActivityMembersInjector.create(presenterProvider);
  }

  /**
   * One of two inject overloads; the compiler picks by argument type, so each activity class
   * reaches its own injector.
   */
  @Override
  public void inject(final AutoQueryDiagnoseActivity activity) {
    this.autoQueryDiagnoseActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(final MaintenanceActivity activity) {
    this.maintenanceActivityInjector.injectMembers(activity);
  }

  public static final class AutoQueryDiagnoseMaintenanceBuilder {
    private AutoQueryDiagnoseModule module;

    private AppComponent appComponent;

    private AutoQueryDiagnoseMaintenanceBuilder() {
      super();
    }

    /**
     * Reports a missing module before a missing parent; either gap stops the component from being
     * created.
     */
    public AutoQueryDiagnoseInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            AutoQueryDiagnoseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AutoQueryDiagnoseMaintenanceComponent(this);
    }

    /**
     * Sets the parent component; appComponent(...) below delegates here, so both names write the
     * same field and the last call wins.
     */
    public AutoQueryDiagnoseMaintenanceBuilder initialize(
        final AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Also reached through autoQueryDiagnoseModule(...); a null argument throws
     * NullPointerException immediately.
     */
    public AutoQueryDiagnoseMaintenanceBuilder module(final AutoQueryDiagnoseModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Alias kept so callers can use either setter name for the parent.
     */
    public AutoQueryDiagnoseMaintenanceBuilder appComponent(final AppComponent appComponent) {
      return initialize(appComponent);
    }

    /**
     * Alias for module(...), with the same null check and overwrite behavior.
     */
    public AutoQueryDiagnoseMaintenanceBuilder autoQueryDiagnoseModule(final AutoQueryDiagnoseModule module) {
      return module(module);
    }
  }

  /**
   * Fetches the service manager from the parent each time; caching happens only in the DoubleCheck
   * that wraps the repository factory.
   */
  private static class ServiceManagerProvider implements Factory<ServiceManager> {
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceManager get() {
      ServiceManager serviceManager = appComponent.getServiceManager();
      if (serviceManager == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return serviceManager;
    }
  }

  private static class CacheManagerProvider implements Factory<CacheManager> {
    private final AppComponent appComponent;

    CacheManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CacheManager get() {
      // A null cache manager from the parent is turned into a NullPointerException at the point of
      // use.
      CacheManager cacheManager = appComponent.getCacheManager();
      if (cacheManager == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return cacheManager;
    }
  }

  /**
   * Pass-through to the parent's error handler, refusing null like the other two providers.
   */
  private static class com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler
      implements Factory<RxErrorHandler> {
    private final AppComponent appComponent;

    com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      RxErrorHandler rxErrorHandler = appComponent.getErrorHandler();
      if (rxErrorHandler == null) {
        throw new NullPointerException(
            "Cannot return null from a non-@Nullable component method");
      }
      return rxErrorHandler;
    }
  }
}
