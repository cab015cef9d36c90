/*
 * Builds the object graph that injects a RoadRescuePresenter into RoadRescueActivity. The Builder
 * takes a RoadRescueModule and an AppComponent. The AppComponent provides the ServiceManager,
 * CacheManager, RxErrorHandler and RxPermissions, and the module supplies the RoadRescueService
 * and RoadRescueView through their factories. All five providers feed RoadRescuePresenterFactory,
 * and DoubleCheck keeps one service, view and presenter per component instance, while the
 * app-level objects are fetched from the AppComponent on each request.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueService;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueView;
import com.quarero.jmc.core.di.RoadRescueModelFactory;
import com.quarero.jmc.core.di.RoadRescueModule;
import com.quarero.jmc.core.di.RoadRescueStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.RoadRescuePresenter;
import com.quarero.jmc.core.presenter.RoadRescuePresenterFactory;
import com.quarero.jmc.core.view.activity.RoadRescueActivity;
import com.quarero.jmc.core.view.activity.RoadRescueActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class RoadRescueComponentImpl implements RoadRescueInjector {
  /**
   * This is always true, so the constructor's assertion is short-circuited. The builder given by
   * build() is never null anyway.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<RoadRescueService> accountApiProvider;

  private javax.inject.Provider<RoadRescueView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<RxPermissions> permissionsProvider;

  private javax.inject.Provider<RoadRescuePresenter> presenterProvider;

  private dagger.MembersInjector<RoadRescueActivity> roadRescueActivityInjector;

  private RoadRescueComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step reads provider fields set by the steps above it. Reordering would hand a null
   * provider to RoadRescueModelFactory or RoadRescuePresenterFactory.
   */
  private void initialize(final Builder builder) {

    // The AppComponent is read from the builder when this factory is created, and every get()
    // calls it again without caching. A null return becomes a NullPointerException with this
    // message.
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


    // Memoized, so the module builds the RoadRescueService once, on the first get(), from the
    // service and cache providers.
    this.accountApiProvider =
        dagger.internal.DoubleCheck.provider(
            RoadRescueModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));


    // This provider needs only the module, so it could sit anywhere before the presenter. It is
    // still memoized to one RoadRescueView.
    this.accountStoreProvider =
        dagger.internal.DoubleCheck.provider(RoadRescueStateFactory.create(builder.module));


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


    // This works like the other app-level factories, with no caching here. Each get() asks the
    // AppComponent for RxPermissions, and a null result throws NullPointerException.
    this.permissionsProvider =
        new dagger.internal.Factory<RxPermissions>() {
          private final AppComponent appComponent = builder.dependencies;

          public RxPermissions provideRxPermissions() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getRxPermissions(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxPermissions get() {
            return provideRxPermissions();
          }
        };


    // This presenter takes one more provider than the password presenters, the RxPermissions. noOp
    // skips any injection into it after construction, and DoubleCheck shares one instance within
    // the component.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            RoadRescuePresenterFactory.create(
                MembersInjectors.noOp(),
                accountApiProvider,
                accountStoreProvider,
                errorHandlerProvider,
                permissionsProvider));


    this.roadRescueActivityInjector =
        RoadRescueActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Sets the activity's injected members through an injector backed by presenterProvider.
   */
  @Override
  public void inject(RoadRescueActivity roadRescueActivity) {
    roadRescueActivityInjector.injectMembers(roadRescueActivity);
  }

  public static final class Builder {
    private RoadRescueModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws NullPointerException on null, and a later call replaces the stored AppComponent.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder roadRescueModule(RoadRescueModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so if both are missing the error names
     * RoadRescueModule. Each call makes a new component with its own memoized objects.
     */
    public RoadRescueInjector build() {
      if (module == null) {
        throw new IllegalStateException(RoadRescueModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RoadRescueComponentImpl(this);
    }
  }

}
