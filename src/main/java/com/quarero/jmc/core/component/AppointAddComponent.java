/*
 * Wires the appointment-add screen to its presenter. A builder collects a parent AppComponent and
 * an AppointAddModule, initialize() chains providers built from those into one presenter provider,
 * and inject() hands that presenter to an AppointAddActivity through its members injector. Service
 * manager, cache manager and error handler are fetched from the parent on every request, while the
 * two module-made repositories and the presenter are memoized per component instance. A component
 * must come from builder() with both inputs set before inject() is called.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.jmc.core.di.AppointAddModelFactory;
import com.quarero.jmc.core.di.AppointAddModule;
import com.quarero.jmc.core.di.AppointAddStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.AppointPresenter;
import com.quarero.jmc.core.presenter.AppointPresenterFactory;
import com.quarero.jmc.core.view.activity.AppointAddActivity;
import com.quarero.jmc.core.view.activity.AppointAddActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class AppointAddComponent
    implements AppointAddInjector {
  /**
   * Fixed at true, so the builder null check in the constructor never throws; build() is what
   * guards the required inputs.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;
  private javax.inject.Provider<CacheManager> cacheManagerProvider;
  private javax.inject.Provider<AppointmentContract.AppointmentService> repositoryProvider;
  private javax.inject.Provider<AppointmentContract.AppointmentView>
      localRepositoryProvider;
  private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
  private javax.inject.Provider<AppointPresenter> presenterProvider;
  private MembersInjector<AppointAddActivity> appointAddActivityInjector;

  /**
   * Private, so instances only come from AppointAddBuilder.build(), which has already rejected a
   * missing module or parent.
   */
  private AppointAddComponent(final AppointAddBuilder builder){
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    this.initialize(builder);
  }

  public static AppointAddBuilder builder(){
    return new AppointAddBuilder();
  }



  /**
   * Each provider is created before any line that passes it along: the repository provider
   * receives the service and cache providers, and the presenter provider receives both
   * repositories plus the error handler. DoubleCheck runs the wrapped factory at most once per
   * component and returns that first result on later get() calls.
   */
  private void initialize(final AppointAddBuilder builder){
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(AppointAddModelFactory.create(builder.appointAddModule, serviceManagerProvider, cacheManagerProvider));
    this.localRepositoryProvider = DoubleCheck.provider(AppointAddStateFactory.create(builder.appointAddModule));
    this.rxErrorHandlerProvider = new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
    // The no-op members injector means the presenter gets no field injection after it is
    // constructed.
    this.presenterProvider = DoubleCheck.provider(AppointPresenterFactory.create(MembersInjectors.<AppointPresenter>noOp(), repositoryProvider, localRepositoryProvider, rxErrorHandlerProvider));
    this.appointAddActivityInjector = AppointAddActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Injecting two activities with the same component gives both the same presenter, because
   * presenterProvider is memoized.
   */
  @Override
  public void inject(final AppointAddActivity activity) {
    this.appointAddActivityInjector.injectMembers(activity);
  }

  public static final class AppointAddBuilder {
    private AppointAddModule appointAddModule;

    private AppComponent appComponent;

    private AppointAddBuilder(){}

    /**
     * The module is checked before the parent, so with neither set the message names the module.
     */
    public AppointAddInjector build(){
      if(appointAddModule == null) {
        throw new IllegalStateException(AppointAddModule.class.getCanonicalName() + " must be set");
      }
      if ( appComponent == null){
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AppointAddComponent(this);
    }

    /**
     * Null is rejected here with a NullPointerException instead of surfacing later in build().
     */
    public AppointAddBuilder appComponent(final AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AppointAddBuilder module(final AppointAddModule appointAddModule) {
      this.appointAddModule = Preconditions.checkNotNull(appointAddModule);
      return this;
    }
  }

  /**
   * Asks the parent on each get() and keeps nothing; any reuse comes from the DoubleCheck wrappers
   * that consume it.
   */
  private static class ServiceManagerProvider implements Factory<ServiceManager>{
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceManager get() {
      // A null from the parent becomes a NullPointerException here rather than reaching the
      // repository factory.
      ServiceManager serviceManager = appComponent.getServiceManager();
      if (serviceManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return serviceManager;
    }
  }

  private static class CacheManagerProvider implements Factory<CacheManager>{
    private final AppComponent appComponent;

    CacheManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CacheManager get() {
      CacheManager cacheManager = appComponent.getCacheManager();
      if (cacheManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return cacheManager;
    }
  }

  /**
   * Same pass-through as the two providers above, for the parent's error handler.
   */
  private static class com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler implements Factory<RxErrorHandler>{
    private final AppComponent appComponent;

    com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      RxErrorHandler rxErrorHandler = appComponent.getErrorHandler();
      if (rxErrorHandler == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return rxErrorHandler;
    }
  }
}
