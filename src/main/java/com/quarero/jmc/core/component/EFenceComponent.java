/*
 * Builds a GeoFencePresenter for two screens, EFenceActivity and EFenceEditActivity, from an
 * AppComponent and an EFenceModelModule. Builder takes these through appComponent and
 * eFenceModelModule, and build verifies both. initialize creates uncached factories that read the
 * service manager, cache manager, error handler and RxPermissions from AppComponent. These feed
 * cached providers for GeoFenceContract.Api, View2 and the presenter. Both activity injectors
 * share the one cached presenter provider, so the two inject overloads hand out objects from a
 * single presenter instance per component.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.di.EFenceModelContractFactory;
import com.quarero.jmc.core.di.EFenceModelFactory;
import com.quarero.jmc.core.di.EFenceModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.GeoFencePresenter;
import com.quarero.jmc.core.presenter.GeoFencePresenterFactory;
import com.quarero.jmc.core.view.activity.EFenceActivityMembersInjector;
import com.quarero.jmc.core.view.activity.EFenceEditActivity;
import com.quarero.jmc.core.view.activity.EFenceActivity;
import com.quarero.jmc.core.view.activity.EFenceEditActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EFenceComponent implements EFenceInjector {
  private static final boolean assertionsOff;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<GeoFenceContract.Api> presenterProvider;

  private Provider<GeoFenceContract.View2> presenterFactoryProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Supplies the RxPermissions object from AppComponent, and it is an extra presenter input in
   * this component.
   */
  private Provider<RxPermissions> permissionProvider;

  private Provider<GeoFencePresenter> viewPresenterProvider;

  /**
   * Injector for the edit screen, built on the same presenter provider as activityInjector.
   */
  private MembersInjector<EFenceEditActivity> editActivityInjector;

  private MembersInjector<EFenceActivity> activityInjector;

  static {
    assertionsOff = true;
  }

  /**
   * Reached only through Builder.build once module and dependencies are both non-null.
   */
  private EFenceComponent(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow the dependency graph. permissionProvider must be set before
   * viewPresenterProvider, because the presenter factory receives it directly, and both activity
   * injectors come last because they read viewPresenterProvider.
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

    // DoubleCheck keeps the first Api built from the module and managers, and later get() calls
    // return it unchanged.
    this.presenterProvider =
        DoubleCheck.provider(
            EFenceModelFactory.create(builder.module, serviceManagerProvider, cacheManagerProvider));

    this.presenterFactoryProvider = DoubleCheck.provider(EFenceModelContractFactory.create(builder.module));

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

    // Like the other AppComponent factories, this one is uncached and checks each returned
    // RxPermissions for null, throwing NullPointerException if it is missing.
    this.permissionProvider =
        new Factory() {
          private final AppComponent dependencies = builder.dependencies;

          public RxPermissions rxPermissions() {
            return Preconditions.checkNotNull(
                dependencies.getRxPermissions(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public Object get() {
              return rxPermissions();
          }
        };

    // Takes five inputs: noOp member injection, the cached Api and View2, and the uncached
    // error-handler and permission factories. The resulting presenter is cached, so those
    // factories are read only when it is first built.
    this.viewPresenterProvider =
        DoubleCheck.provider(
            GeoFencePresenterFactory.create(
                MembersInjectors.noOp(),
                presenterProvider,
                presenterFactoryProvider,
                errorHandlerProvider,
                permissionProvider));

    this.editActivityInjector = EFenceEditActivityMembersInjector.create(viewPresenterProvider);

    // Shares viewPresenterProvider with editActivityInjector, so both screens draw on the same
    // cached presenter within one component.
    this.activityInjector = EFenceActivityMembersInjector.create(viewPresenterProvider);
  }

  @Override
  public void inject(EFenceActivity activity) {
    // The two inject overloads are chosen by the static type of the argument. This one fills an
    // EFenceActivity through activityInjector.
    activityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EFenceEditActivity activity) {
    // Fills an EFenceEditActivity through its own injector, which is backed by the same presenter
    // provider.
    editActivityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private EFenceModelModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Checks the module first and then the AppComponent, throwing IllegalStateException for the
     * first one missing. Each successful call returns a component with fresh cached objects.
     */
    public EFenceInjector build() {
      if (module == null) {
        throw new IllegalStateException(EFenceModelModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new EFenceComponent(this);
    }

    /**
     * Null throws NullPointerException immediately, and a later call overwrites the stored
     * AppComponent.
     */
    public Builder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    /**
     * Same null rule, and a later call replaces the module.
     */
    public Builder eFenceModelModule(EFenceModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
