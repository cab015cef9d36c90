/*
 * Builds the object graph that injects a VerifyCodePresenter2 into SelectResetPinGestrueActivity.
 * The Builder collects a SelectResetPinModule and an AppComponent. initialize then creates
 * providers for the ServiceManager, CacheManager and RxErrorHandler from the AppComponent, and for
 * the PinVerifyService and PinVerifyView from the module, before chaining them into
 * VerifyCodePresenterFactory2. The model, view and presenter providers are memoized with
 * DoubleCheck, so each is built once per component instance.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.PinVerifyContract.PinVerifyService;
import com.quarero.jmc.core.contract.PinVerifyContract.PinVerifyView;
import com.quarero.jmc.core.di.SelectResetPinModelFactory;
import com.quarero.jmc.core.di.SelectResetPinModule;
import com.quarero.jmc.core.di.SelectResetPinStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VerifyCodePresenter2;
import com.quarero.jmc.core.presenter.VerifyCodePresenterFactory2;
import com.quarero.jmc.core.view.activity.SelectResetPinGestrueActivity;
import com.quarero.jmc.core.view.activity.SelectResetPinGestrueActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class SelectResetPinGestureComponentImpl implements SelectResetPinInjector {
  /**
   * This is always true, which disables the constructor's builder null check. build() passes
   * itself, so the builder is non-null.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<PinVerifyService> accountApiProvider;

  private javax.inject.Provider<PinVerifyView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<VerifyCodePresenter2> presenterProvider;

  private dagger.MembersInjector<SelectResetPinGestrueActivity> selectResetPinGestureActivityInjector;

  private SelectResetPinGestureComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required, because each factory receives provider fields that earlier lines
   * assign. Moving an assignment below its user would pass null.
   */
  private void initialize(final Builder builder) {

    // The AppComponent reference is taken from the builder at creation. Each get() calls
    // getServiceManager again, and a null result raises NullPointerException with this message.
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


    // The first get() builds the PinVerifyService from the module and the service and cache
    // providers, and later calls reuse it.
    this.accountApiProvider =
        dagger.internal.DoubleCheck.provider(
            SelectResetPinModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));


    this.accountStoreProvider =
        dagger.internal.DoubleCheck.provider(SelectResetPinStateFactory.create(builder.module));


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


    // noOp leaves the presenter with no extra field injection. Because of memoization, repeated
    // injections through this component share one VerifyCodePresenter2.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            VerifyCodePresenterFactory2.create(
                MembersInjectors.noOp(), accountApiProvider, accountStoreProvider, errorHandlerProvider));


    this.selectResetPinGestureActivityInjector =
        SelectResetPinGestrueActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Sets the activity's injected members through the injector built on presenterProvider.
   */
  @Override
  public void inject(SelectResetPinGestrueActivity selectResetPinGestrueActivity) {
    selectResetPinGestureActivityInjector.injectMembers(selectResetPinGestrueActivity);
  }

  public static final class Builder {
    private SelectResetPinModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Stores the AppComponent, throwing NullPointerException on null. A second call overwrites the
     * first value.
     */
    public Builder initialize(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder selectResetPinModule(SelectResetPinModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The module is checked first, then the AppComponent, and either one being missing throws
     * IllegalStateException. Each call returns a new component with its own presenter.
     */
    public SelectResetPinInjector build() {
      if (module == null) {
        throw new IllegalStateException(SelectResetPinModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SelectResetPinGestureComponentImpl(this);
    }
  }

}
