/*
 * Builds the object graph that injects one PasswordPresenter into ResetPasswordActivity and
 * ResetGestrueActivity. The Builder collects a ResetPwdModule and an AppComponent, and the private
 * constructor wires providers in dependency order. The ServiceManager, CacheManager and
 * RxErrorHandler come from the AppComponent, while the PasswordService and PasswordView come from
 * the module, and all of them feed the presenter factory. The service, view and presenter
 * providers are wrapped in DoubleCheck, so each object is created once per component instance and
 * is shared by both inject methods.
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
import com.quarero.jmc.core.view.activity.ResetGestrueActivity;
import com.quarero.jmc.core.view.activity.ResetGestrueActivityMembersInjector;
import com.quarero.jmc.core.view.activity.ResetPasswordActivity;
import com.quarero.jmc.core.view.activity.ResetPasswordActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class ResetPasswordComponentImpl implements ResetPasswordInjector {
  /**
   * This is always true, so the constructor's null check is short-circuited and never throws.
   * build() passes its own builder, which is never null.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<PasswordService> accountApiProvider;

  private javax.inject.Provider<PasswordView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<PasswordPresenter> presenterProvider;

  private dagger.MembersInjector<ResetPasswordActivity> resetPasswordActivityInjector;

  private dagger.MembersInjector<ResetGestrueActivity> resetGestureActivityInjector;

  private ResetPasswordComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each assignment reads provider fields set above it, so moving a line
   * earlier would pass a null provider into a factory.
   */
  private void initialize(final Builder builder) {

    // The AppComponent is captured from builder.dependencies when this factory is made, and it is
    // asked again on every get() with no caching. A null result becomes a NullPointerException
    // with the message below.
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


    // DoubleCheck creates the model on the first get() and returns that same instance afterwards.
    // That gives one PasswordService per component, built from the module with the service and
    // cache providers.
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


    // The noOp injector gives the presenter no field injection after construction. Because the
    // presenter is memoized, both activities injected through this component receive the same
    // PasswordPresenter.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            PasswordPresenterFactory.create(
                MembersInjectors.noOp(), accountApiProvider, accountStoreProvider, errorHandlerProvider));


    this.resetPasswordActivityInjector =
        ResetPasswordActivityMembersInjector.create(presenterProvider);


    this.resetGestureActivityInjector =
        ResetGestrueActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Sets the activity's injected members through an injector built on presenterProvider.
   */
  @Override
  public void inject(ResetGestrueActivity resetGestrueActivity) {
    resetGestureActivityInjector.injectMembers(resetGestrueActivity);
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    resetPasswordActivityInjector.injectMembers(resetPasswordActivity);
  }

  /**
   * Collects the two inputs that build() requires. Each setter throws NullPointerException on
   * null, and calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private ResetPwdModule module;

    private AppComponent dependencies;

    private Builder() {}

    public Builder initialize(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder module(ResetPwdModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * The module is checked before the AppComponent, so when both are missing the message names
     * ResetPwdModule. Every call returns a new component with its own memoized objects.
     */
    public ResetPasswordInjector build() {
      if (module == null) {
        throw new IllegalStateException(ResetPwdModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordComponentImpl(this);
    }
  }

}
