/*
 * Connects an AutoQueryTypeFuelFragment to a vehicle-control presenter. The builder holds an
 * AutoQueryModule and a parent AppComponent; initialize() adapts the parent's service manager,
 * cache manager, error handler and RxPermissions into providers that ask the parent on each call,
 * memoizes the two repositories the module produces, and memoizes a RemoteControlPresenter3 built
 * from all of them. inject() then passes that presenter provider's result into the fragment via
 * its members injector. Both builder inputs are required, and the builder's setter for the parent
 * is named initialize rather than appComponent.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.VehicleControlContract;
import com.quarero.jmc.core.di.AutoQueryConfigFactory;
import com.quarero.jmc.core.di.AutoQueryModelFactory;
import com.quarero.jmc.core.di.AutoQueryModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.RemoteControlPresenter3;
import com.quarero.jmc.core.presenter.RemoteControlPresenter_MembersInjector;
import com.quarero.jmc.core.view.fragment.AutoQueryTypeFuelFragment;
import com.quarero.jmc.core.view.fragment.AutoQueryTypeFuelFragmentMembersInjector;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class AutoQueryTypeFuelComponent implements AutoQueryFuelInjector {
    /**
     * Set to true once in the static block, so the constructor's builder check is never evaluated.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private Provider<ServiceManager> serviceManagerProvider;
    private Provider<CacheManager> cacheManagerProvider;
    private Provider<VehicleControlContract.VehicleControlService> repositoryProvider;
    private Provider<VehicleControlContract.VehicleControlView>
            localRepositoryProvider;
    private Provider<RxErrorHandler> rxErrorHandlerProvider;
    private Provider<RxPermissions> rxPermissionsProvider;
    private Provider<RemoteControlPresenter3> presenterProvider;
    private MembersInjector<AutoQueryTypeFuelFragment> autoQueryTypeFuelFragmentInjector;

    /**
     * Only AutoQueryTypeFuelBuilder.build() calls this, after its own null checks.
     */
    private AutoQueryTypeFuelComponent(final AutoQueryTypeFuelBuilder builder) {
        if (!assertionsOff && builder == null) {
            throw new AssertionError();
        }
        this.initialize(builder);
    }

    public static AutoQueryTypeFuelBuilder builder() {
        return new AutoQueryTypeFuelBuilder();
    }


    /**
     * Runs once from the constructor. Providers are created in dependency order: managers, then
     * repositories, then error handler and permissions, then the presenter that takes them all.
     */
    private void initialize(final AutoQueryTypeFuelBuilder builder) {
        this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
        this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
        // Memoized: the first get() runs the module factory and later calls reuse that
        // VehicleControlService.
        this.repositoryProvider = DoubleCheck.provider(AutoQueryModelFactory.create(builder.module, serviceManagerProvider, cacheManagerProvider));
        this.localRepositoryProvider = DoubleCheck.provider(AutoQueryConfigFactory.create(builder.module));
        this.rxErrorHandlerProvider = new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
        this.rxPermissionsProvider = new com_quarero_jmc_core_base_component_AppComponent_rxPermissions(builder.appComponent);
        // The provider returned by RemoteControlPresenter_MembersInjector.create, given the no-op
        // injector and the five providers above, is wrapped in DoubleCheck, so one
        // RemoteControlPresenter3 serves this component.
        this.presenterProvider = DoubleCheck.provider(RemoteControlPresenter_MembersInjector.create(MembersInjectors.<RemoteControlPresenter3>noOp(), repositoryProvider, localRepositoryProvider, rxErrorHandlerProvider, rxPermissionsProvider));
        this.autoQueryTypeFuelFragmentInjector = AutoQueryTypeFuelFragmentMembersInjector.create(presenterProvider);
    }

    /**
     * Every fragment injected through the same component gets the same memoized presenter.
     */
    @Override
    public void inject(final AutoQueryTypeFuelFragment fragment) {
        this.autoQueryTypeFuelFragmentInjector.injectMembers(fragment);
    }

    public static final class AutoQueryTypeFuelBuilder {
        private AutoQueryModule module;

        private AppComponent appComponent;

        private AutoQueryTypeFuelBuilder() {
        }

        /**
         * Throws IllegalStateException naming the first missing input, checking the module before
         * the parent.
         */
        public AutoQueryFuelInjector build() {
            if (module == null) {
                throw new IllegalStateException(AutoQueryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AutoQueryTypeFuelComponent(this);
        }

        /**
         * Despite its name this only stores the parent component; it does not run the component's
         * initialize(), which happens later inside the constructor.
         */
        public AutoQueryTypeFuelBuilder initialize(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Overwrites any earlier module; null is rejected with a NullPointerException.
         */
        public AutoQueryTypeFuelBuilder module(final AutoQueryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Holds the parent and asks it for the service manager on every get(), with no caching of its
     * own.
     */
    private static class ServiceManagerProvider implements Factory<ServiceManager> {
        private final AppComponent appComponent;

        ServiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceManager get() {
            // A null result is refused here so it cannot reach AutoQueryModelFactory.
            ServiceManager serviceManager = appComponent.getServiceManager();
            if (serviceManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return serviceManager;
        }
    }

    /**
     * Same shape as the service manager provider, reading getCacheManager() from the parent.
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
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return cacheManager;
        }
    }

    /**
     * Reads the parent's error handler on each call and throws NullPointerException if it is null.
     */
    private static class com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler implements Factory<RxErrorHandler> {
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
     * Supplies the parent's RxPermissions, the fifth input to the presenter; a null from the
     * parent fails here rather than inside the presenter.
     */
    private static class com_quarero_jmc_core_base_component_AppComponent_rxPermissions implements Factory<RxPermissions> {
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
