/*
 * Builds the object graph for the vehicle status screens and injects it into two fragment classes,
 * VehicleStatusFragment and VehicleStatusFragment_e315. The Builder takes a MainModelModule and an
 * AppComponent. initialize() turns the AppComponent's service manager, cache manager, error
 * handler and RxPermissions into pass-through providers, then chains them with the module into
 * memoized model, delegate and presenter providers. Both fragment members injectors are built from
 * the same presenter provider, which returns one instance per component.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.di.MainDelegateFactory;
import com.quarero.jmc.core.di.MainModelFactory;
import com.quarero.jmc.core.di.MainModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VehiclePresenter;
import com.quarero.jmc.core.presenter.VehiclePresenterFactory;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment_e315;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragmentE315MembersInjector;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerVehicleStatusComponent implements VehicleStatusInjector {
  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<VehicleDataContract.Api> vehicleStatusModelProvider;

  private Provider<VehicleDataContract.View2> vehicleStatusRemoteProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<VehiclePresenter> vehicleStatusPresenterProvider;

  private MembersInjector<VehicleStatusFragment> vehicleStatusFragmentInjector;

  private MembersInjector<VehicleStatusFragment_e315> vehicleStatusFragmentE315Injector;

  /**
   * Private so that a component exists only after build() has verified both inputs.
   */
  private DaggerVehicleStatusComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // No caching: each get() calls the AppComponent again and throws a NullPointerException with
    // the message below if it returns null.
    this.serviceManagerProvider =
        new Factory<ServiceManager>() {
          // Captured from the Builder when initialize() runs.
          private final AppComponent appComponent = builder.appComponent;

          public ServiceManager provideServiceManager() {
            return Preconditions.checkNotNull(
                appComponent.getServiceManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public ServiceManager get() {
            return provideServiceManager();
          }
        };

    this.cacheManagerProvider =
        new Factory<CacheManager>() {
          private final AppComponent appComponent = builder.appComponent;

          public CacheManager provideCacheManager() {
            return Preconditions.checkNotNull(
                appComponent.getCacheManager(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public CacheManager get() {
            return provideCacheManager();
          }
        };

    // Order matters: the two providers above are passed by their current reference, so they must
    // be assigned first. DoubleCheck creates the model on the first get() and returns that
    // instance afterwards.
    this.vehicleStatusModelProvider =
        DoubleCheck.provider(
            MainModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    // Depends only on the module and is memoized the same way.
    this.vehicleStatusRemoteProvider = DoubleCheck.provider(MainDelegateFactory.create(builder.module));

    this.rxErrorHandlerProvider =
        new Factory<RxErrorHandler>() {
          private final AppComponent appComponent = builder.appComponent;

          public RxErrorHandler provideErrorHandler() {
            return Preconditions.checkNotNull(
                appComponent.getErrorHandler(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxErrorHandler get() {
            return provideErrorHandler();
          }
        };

    // Same pattern as the other pass-through providers, over getRxPermissions().
    this.rxPermissionsProvider =
        new Factory<RxPermissions>() {
          private final AppComponent appComponent = builder.appComponent;

          public RxPermissions provideRxPermissions() {
            return Preconditions.checkNotNull(
                appComponent.getRxPermissions(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxPermissions get() {
            return provideRxPermissions();
          }
        };

    // All four providers must already be set. The presenter gets no member injection after
    // construction (no-op injector) and is created at most once per component.
    this.vehicleStatusPresenterProvider =
        DoubleCheck.provider(
            VehiclePresenterFactory.create(
                MembersInjectors.noOp(),
                vehicleStatusModelProvider,
                vehicleStatusRemoteProvider,
                rxErrorHandlerProvider,
                rxPermissionsProvider));

    this.vehicleStatusFragmentInjector =
        VehicleStatusFragmentMembersInjector.create(vehicleStatusPresenterProvider);

    this.vehicleStatusFragmentE315Injector =
        VehicleStatusFragmentE315MembersInjector.create(vehicleStatusPresenterProvider);
  }

  @Override
  public void inject(VehicleStatusFragment fragment) {
    vehicleStatusFragmentInjector.injectMembers(fragment);
  }

  /**
   * Overloads are resolved at compile time by the argument's declared type, so the caller's static
   * type picks which injector runs.
   */
  @Override
  public void inject(VehicleStatusFragment_e315 fragment) {
    vehicleStatusFragmentE315Injector.injectMembers(fragment);
  }

  /**
   * Both setters reject null immediately. build() checks the module first, then the AppComponent,
   * and throws IllegalStateException naming the missing one.
   */
  public static final class Builder {
    private MainModelModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Alias for initialize(), with the same null check writing the same field.
     */
    public Builder appComponent(AppComponent appComponent) {
      return initialize(appComponent);
    }

    /**
     * Stores the module that the model and delegate factories receive during initialize().
     */
    public Builder mainModelModule(MainModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Every call builds a fresh component with its own separate model, delegate and presenter
     * providers.
     */
    public VehicleStatusInjector build() {
      if (module == null) {
        throw new IllegalStateException(MainModelModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVehicleStatusComponent(this);
    }
  }
}
