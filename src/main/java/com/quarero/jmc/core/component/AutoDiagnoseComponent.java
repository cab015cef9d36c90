/*
 * Assembles the auto-diagnose screen's object graph and injects it into an AutoDiagnoseFragment.
 * The builder takes an AutoDiagnoseModule and a parent AppComponent; initialize() turns the
 * parent's service manager, cache manager, error handler and RxPermissions into pass-through
 * providers, and the module into two memoized repository providers. All of these feed one memoized
 * EcuDtcPresenter provider, which the fragment's members injector uses. Both builder inputs must
 * be set before build(), and inject() is only usable on a built component.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.di.AutoDiagnoseModelFactory;
import com.quarero.jmc.core.di.AutoDiagnoseModule;
import com.quarero.jmc.core.di.AutoDiagnoseStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.EcuDtcPresenter;
import com.quarero.jmc.core.presenter.EcuDtcPresenterFactory;
import com.quarero.jmc.core.view.fragment.AutoDiagnoseFragment;
import com.quarero.jmc.core.view.fragment.AutoDiagnoseFragmentMembersInjector;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class AutoDiagnoseComponent implements AutoDiagnoseInjector{
  /**
   * Always true, so the constructor's assertion on a null builder is skipped; build() enforces the
   * inputs.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private Provider<ServiceManager> serviceManagerProvider;
  private Provider<CacheManager> cacheManagerProvider;
  private Provider<DtcContract.DtcService> repositoryProvider;
  private Provider<DtcContract.DtcView>
      localRepositoryProvider;
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<RxPermissions> rxPermissionsProvider;
  private Provider<EcuDtcPresenter> presenterProvider;
  private MembersInjector<AutoDiagnoseFragment> autoDiagnoseFragmentInjector;

  /**
   * Reached only through AutoDiagnoseBuilder.build(), after both fields are known to be non-null.
   */
  private AutoDiagnoseComponent(final AutoDiagnoseBuilder builder){
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    this.initialize(builder);
  }

  public static AutoDiagnoseBuilder builder(){
    return new AutoDiagnoseBuilder();
  }



  /**
   * Order is required: the repository factory takes the service and cache providers, and the
   * presenter factory takes every provider made above it, so moving a line down past its consumer
   * hands over a null field. Only the repositories and the presenter are wrapped in DoubleCheck,
   * making each a single instance for this component.
   */
  private void initialize(final AutoDiagnoseBuilder builder){
    this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
    this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
    this.repositoryProvider = DoubleCheck.provider(AutoDiagnoseModelFactory.create(builder.module, serviceManagerProvider, cacheManagerProvider));
    this.localRepositoryProvider = DoubleCheck.provider(AutoDiagnoseStateFactory.create(builder.module));
    this.rxErrorHandlerProvider = new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
    this.rxPermissionsProvider = new com_quarero_jmc_core_base_component_AppComponent_rxPermissions(builder.appComponent);
    // The presenter takes five providers here, one more than the appointment variant:
    // RxPermissions is passed alongside the error handler.
    this.presenterProvider = DoubleCheck.provider(EcuDtcPresenterFactory.create(MembersInjectors.<EcuDtcPresenter>noOp(), repositoryProvider, localRepositoryProvider, rxErrorHandlerProvider, rxPermissionsProvider));
    this.autoDiagnoseFragmentInjector = AutoDiagnoseFragmentMembersInjector.create(presenterProvider);
  }

  /**
   * Reuses the memoized presenter, so several fragments injected by one component share a single
   * EcuDtcPresenter.
   */
  @Override
  public void inject(final AutoDiagnoseFragment fragment) {
    this.autoDiagnoseFragmentInjector.injectMembers(fragment);
  }

  public static final class AutoDiagnoseBuilder {
    private AutoDiagnoseModule module;

    private AppComponent appComponent;

    private AutoDiagnoseBuilder(){}

    /**
     * Throws IllegalStateException naming whichever input is missing, module first.
     */
    public AutoDiagnoseInjector build(){
      if(module == null) {
        throw new IllegalStateException(AutoDiagnoseModule.class.getCanonicalName() + " must be set");
      }
      if ( appComponent == null){
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AutoDiagnoseComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws on null, so an unset parent can only come from never
     * calling this method.
     */
    public AutoDiagnoseBuilder appComponent(final AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The setter name differs from the field name; this is the only way to supply the module.
     */
    public AutoDiagnoseBuilder autoDiagnoseModule(final AutoDiagnoseModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * No caching: each get() calls getServiceManager() on the parent again.
   */
  private static class ServiceManagerProvider implements Factory<ServiceManager>{
    private final AppComponent appComponent;

    ServiceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceManager get() {
      // Null is refused with a NullPointerException so the repository factory never receives one.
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
   * Pass-through to the parent's getErrorHandler(), with the same null refusal as the managers.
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

  /**
   * Pass-through for the parent's RxPermissions; like the others it asks the parent on every get()
   * and throws if the answer is null.
   */
  private static class com_quarero_jmc_core_base_component_AppComponent_rxPermissions implements Factory<RxPermissions>{
    private final AppComponent appComponent;

    com_quarero_jmc_core_base_component_AppComponent_rxPermissions(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxPermissions get() {
      RxPermissions rxPermissions = appComponent.getRxPermissions();
      if (rxPermissions == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return rxPermissions;
    }
  }
}
