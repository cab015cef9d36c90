/*
 * Builds the object graph that injects a UserListPresenter into UserActivity. The Builder collects
 * a UserModule and an AppComponent. The AppComponent supplies the ServiceManager, CacheManager,
 * RxErrorHandler and RxPermissions, and the module's factories supply the UserService and
 * UserView. All five providers flow into UserListPresenterFactory. Service, view and presenter are
 * memoized with DoubleCheck, so they are built once per component instance, while the app-level
 * objects are requested from the AppComponent on every get().
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.UserContract.UserService;
import com.quarero.jmc.core.contract.UserContract.UserView;
import com.quarero.jmc.core.di.UserModelFactory;
import com.quarero.jmc.core.di.UserModule;
import com.quarero.jmc.core.di.UserStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.UserListPresenter;
import com.quarero.jmc.core.presenter.UserListPresenterFactory;
import com.quarero.jmc.core.view.activity.UserActivity;
import com.quarero.jmc.core.view.activity.UserActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class UserComponentImpl implements UserInjector {
  /**
   * This is always true, so the constructor's check on the builder is short-circuited. build()
   * always passes a non-null builder.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<UserService> accountApiProvider;

  private javax.inject.Provider<UserView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<RxPermissions> permissionsProvider;

  private javax.inject.Provider<UserListPresenter> presenterProvider;

  private dagger.MembersInjector<UserActivity> userActivityInjector;

  private UserComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each line uses provider fields assigned above it. Reordering would pass a null provider into
   * UserModelFactory or UserListPresenterFactory.
   */
  private void initialize(final Builder builder) {

    // builder.dependencies is read once when this factory is created, and getServiceManager is
    // called on each get() with no caching. A null result throws NullPointerException with this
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


    // The first get() builds the UserService from the module and the service and cache providers,
    // and later calls return that same instance.
    this.accountApiProvider =
        dagger.internal.DoubleCheck.provider(
            UserModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));


    this.accountStoreProvider = dagger.internal.DoubleCheck.provider(UserStateFactory.create(builder.module));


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


    // This is not memoized, so every get() asks the AppComponent for RxPermissions and throws
    // NullPointerException if it returns null.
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


    // As in the road rescue component, this presenter also receives the RxPermissions provider.
    // noOp skips field injection into it, and DoubleCheck keeps one UserListPresenter per
    // component.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            UserListPresenterFactory.create(
                MembersInjectors.noOp(),
                accountApiProvider,
                accountStoreProvider,
                errorHandlerProvider,
                permissionsProvider));


    this.userActivityInjector = UserActivity_MembersInjector.create(presenterProvider);
  }

  /**
   * Sets the activity's injected members using the injector built on presenterProvider.
   */
  @Override
  public void inject(UserActivity userActivity) {
    userActivityInjector.injectMembers(userActivity);
  }

  public static final class Builder {
    private UserModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Throws NullPointerException on null, and a second call overwrites the stored AppComponent.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder userModule(UserModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * UserModule is checked before the AppComponent, so it is the one reported when both are
     * missing. Each call creates a separate component with its own presenter.
     */
    public UserInjector build() {
      if (module == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UserComponentImpl(this);
    }
  }

}
