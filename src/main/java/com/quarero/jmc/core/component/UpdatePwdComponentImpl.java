/*
 * Builds the object graph that injects a PasswordPresenter into UpdatePwdActivity. It reuses the
 * ResetPwdModule with ServiceCacheModelFactory and CoreModuleFactory, the same wiring the
 * reset-password components use. Both builder setters must be called before build(). initialize
 * creates providers for the ServiceManager, CacheManager and RxErrorHandler from the AppComponent,
 * and for the PasswordService and PasswordView from the module, then feeds them to the presenter
 * factory. DoubleCheck keeps one service, view and presenter per component instance.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.PasswordContract.PasswordService;
import com.quarero.jmc.core.contract.PasswordContract.PasswordView;
import com.quarero.jmc.core.di.CoreModuleFactory;
import com.quarero.jmc.core.di.ResetPwdModule;
import com.quarero.jmc.core.di.ServiceCacheModelFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.PasswordPresenter;
import com.quarero.jmc.core.presenter.PasswordPresenterFactory;
import com.quarero.jmc.core.view.activity.UpdatePwdActivity;
import com.quarero.jmc.core.view.activity.UpdatePwdActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class UpdatePwdComponentImpl implements UpdatePwdInjector {
  /**
   * This is always true, so the null assertion in the constructor is never evaluated. build()
   * supplies a non-null builder.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<PasswordService> accountApiProvider;

  private javax.inject.Provider<PasswordView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<PasswordPresenter> presenterProvider;

  private dagger.MembersInjector<UpdatePwdActivity> updatePwdActivityInjector;

  private UpdatePwdComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows the dependency order, because a factory that read a provider field
   * before that field was set would receive null.
   */
  private void initialize(final Builder builder) {

    // The AppComponent is captured from the builder when this factory is built, and it is
    // consulted on every get() with no caching. A null service manager throws NullPointerException
    // with this message.
    this.serviceManagerProvider =
        new dagger.internal.Factory<ServiceManager>() {
          private final AppComponent appComponent = builder.dependencies;

          public ServiceManager provideServiceManager() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public ServiceManager get() {
            return provideServiceManager();
          }
        };


    this.cacheManagerProvider =
        new dagger.internal.Factory<CacheManager>() {
          private final AppComponent appComponent = builder.dependencies;

          public CacheManager provideCacheManager() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public CacheManager get() {
            return provideCacheManager();
          }
        };


    // Memoized, so the PasswordService is built once, on the first get(), from the module and the
    // service and cache providers.
    this.accountApiProvider =
        dagger.internal.DoubleCheck.provider(
            ServiceCacheModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));


    this.accountStoreProvider = dagger.internal.DoubleCheck.provider(CoreModuleFactory.create(builder.module));


    this.errorHandlerProvider =
        new dagger.internal.Factory<RxErrorHandler>() {
          private final AppComponent appComponent = builder.dependencies;

          public RxErrorHandler provideErrorHandler() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxErrorHandler get() {
            return provideErrorHandler();
          }
        };


    // noOp gives the presenter no post-construction injection. Because it is memoized, every
    // inject call on this component shares one PasswordPresenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            PasswordPresenterFactory.create(
                MembersInjectors.noOp(), accountApiProvider, accountStoreProvider, errorHandlerProvider));


    this.updatePwdActivityInjector = UpdatePwdActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Sets the activity's injected members through the injector backed by presenterProvider.
   */
  @Override
  public void inject(UpdatePwdActivity updatePwdActivity) {
    updatePwdActivityInjector.injectMembers(updatePwdActivity);
  }

  public static final class Builder {
    private ResetPwdModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * A null argument throws NullPointerException straight away, and a repeated call replaces the
     * stored AppComponent.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder resetPwdModule(ResetPwdModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The module is checked first, then the AppComponent, with IllegalStateException for whichever
     * is missing. Each successful call yields an independent component.
     */
    public UpdatePwdInjector build() {
      if (module == null) {
        throw new IllegalStateException(ResetPwdModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UpdatePwdComponentImpl(this);
    }
  }

}
