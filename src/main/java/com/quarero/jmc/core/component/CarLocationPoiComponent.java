/*
 * Supplies CarLocationPOIActivity with a SendMessagePresenter2. The builder records a
 * CarLocationPOIModule and a parent AppComponent; initialize() then turns the parent's service
 * manager, cache manager, error handler and RxPermissions into providers that re-query the parent
 * on each get(), memoizes the two repositories created from the module, and memoizes a presenter
 * built from all six. inject() passes the activity to a members injector backed by that presenter
 * provider. Both builder inputs are mandatory, and the parent is set through the builder's
 * initialize method.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.SendToCarContract2;
import com.quarero.jmc.core.di.CarLocationPOIConfigFactory;
import com.quarero.jmc.core.di.CarLocationPOIModelFactory;
import com.quarero.jmc.core.di.CarLocationPOIModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.SendMessagePresenter2;
import com.quarero.jmc.core.presenter.SendMessagePresenterFactory2;
import com.quarero.jmc.core.view.activity.CarLocationPOIActivity;
import com.quarero.jmc.core.view.activity.CarLocationPOIActivityMembersInjector;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class CarLocationPoiComponent
        implements CarLocationPoiInjector {
    /**
     * Initialized to true in the static block, so the constructor never checks its builder
     * argument.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private javax.inject.Provider<CacheManager> cacheManagerProvider;
    private javax.inject.Provider<SendToCarContract2.Api> repositoryProvider;
    private javax.inject.Provider<SendToCarContract2.View2> localRepositoryProvider;
    private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
    private javax.inject.Provider<RxPermissions> rxPermissionsProvider;
    private javax.inject.Provider<SendMessagePresenter2> presenterProvider;
    private MembersInjector<CarLocationPOIActivity> carLocationPoiActivityInjector;

    /**
     * Private constructor; build() has already rejected a missing module or parent before this
     * runs.
     */
    private CarLocationPoiComponent(final CarLocationPoiBuilder builder) {
        super();
        if (!assertionsOff && builder == null) {
            throw new AssertionError();
        }
        this.initialize(builder);
    }

    public static CarLocationPoiBuilder builder() {
        return new CarLocationPoiBuilder();
    }

    /**
     * The steps run in dependency order: the repository provider needs the service and cache
     * providers, and the presenter provider needs both repositories, the error handler and the
     * permissions provider, so reordering would pass a still-null field.
     */
    private void initialize(final CarLocationPoiBuilder builder) {
        this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
        this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
        // Memoized by DoubleCheck, so the SendToCarContract2.Api is created once per component on
        // first demand.
        this.repositoryProvider =
                DoubleCheck.provider(
                        CarLocationPOIModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));
        // Second repository, built from the module only and memoized the same way.
        this.localRepositoryProvider = DoubleCheck.provider(CarLocationPOIConfigFactory.create(builder.module));
        this.rxErrorHandlerProvider =
                new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
        // Unlike the repositories this is not memoized here; each get() goes back to the parent.
        this.rxPermissionsProvider =
                new com_quarero_jmc_core_base_component_AppComponent_rxPermissions(builder.appComponent);
        // The presenter is memoized, so whatever inputs it takes at construction stay fixed for
        // this component's lifetime.
        this.presenterProvider =
                DoubleCheck.provider(
                        SendMessagePresenterFactory2.create(
                                MembersInjectors.<SendMessagePresenter2>noOp(),
                                repositoryProvider,
                                localRepositoryProvider,
                                rxErrorHandlerProvider,
                                rxPermissionsProvider));
        // The activity's injector receives the memoized presenter provider, so each injection gets
        // the same presenter.
        this.carLocationPoiActivityInjector =
                CarLocationPOIActivityMembersInjector.create(presenterProvider);
    }

    /**
     * Safe to call more than once; later calls receive the presenter created by the first.
     */
    @Override
    public void inject(final CarLocationPOIActivity activity) {
        this.carLocationPoiActivityInjector.injectMembers(activity);
    }

    public static final class CarLocationPoiBuilder {
        private CarLocationPOIModule module;

        private AppComponent appComponent;

        private CarLocationPoiBuilder() {
            super();
        }

        /**
         * Validation order is module, then parent; a missing input raises IllegalStateException
         * and no component is built.
         */
        public CarLocationPoiInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        CarLocationPOIModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CarLocationPoiComponent(this);
        }

        /**
         * Despite the name this only stores the parent; the component's own initialize() runs
         * later from the constructor.
         */
        public CarLocationPoiBuilder initialize(
                final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Null throws NullPointerException at once; a second call overwrites the stored module.
         */
        public CarLocationPoiBuilder module(final CarLocationPOIModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Keeps the parent and asks it for the service manager on every call.
     */
    private static class ServiceManagerProvider implements Factory<ServiceManager> {
        private final AppComponent appComponent;

        ServiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceManager get() {
            // Refuses null with a NullPointerException so the repository factory never sees one.
            ServiceManager serviceManager = appComponent.getServiceManager();
            if (serviceManager == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return serviceManager;
        }
    }

    /**
     * Same pattern for the parent's cache manager.
     */
    private static class CacheManagerProvider implements Factory<CacheManager> {
        private final AppComponent appComponent;

        CacheManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CacheManager get() {
            CacheManager cacheManager = appComponent.getCacheManager();
            if (cacheManager == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return cacheManager;
        }
    }

    /**
     * Same pattern for the parent's error handler.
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

    /**
     * Same pattern for the parent's RxPermissions, which only this presenter's factory receives.
     */
    private static class com_quarero_jmc_core_base_component_AppComponent_rxPermissions
            implements Factory<RxPermissions> {
        private final AppComponent appComponent;

        com_quarero_jmc_core_base_component_AppComponent_rxPermissions(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxPermissions get() {
            // Null from the parent fails here, at the first get(), rather than later inside the
            // presenter.
            RxPermissions rxPermissions = appComponent.getRxPermissions();
            if (rxPermissions == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return rxPermissions;
        }
    }
}
