/*
 * Builds the dependency graph that supplies a maintenance presenter to MaintenanceHistoryFragment
 * and MaintenanceReserveFragment. The builder gathers a MaintenanceHistoryModule and an
 * AppComponent. build() passes itself to the private constructor, whose initialize() turns those
 * two inputs into providers. Small adapters fetch app-wide services from the AppComponent, the
 * module supplies the api and store objects, and all four feed one memoized presenter provider.
 * Both fragment injectors share that provider, and the inject methods only delegate to them.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.di.MaintenanceHistoryModelFactory;
import com.quarero.jmc.core.di.MaintenanceHistoryModule;
import com.quarero.jmc.core.di.MaintenanceHistoryViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.MaintenancePresenterFactory;
import com.quarero.jmc.core.view.fragment.MaintenanceHistoryFragment;
import com.quarero.jmc.core.view.fragment.MaintenanceHistoryFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.MaintenanceReserveFragment;
import com.quarero.jmc.core.view.fragment.MaintenanceReserveFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class MaintenanceComponent implements MaintenanceInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<MaintenanceContract.Api> apiProvider;

    private Provider<MaintenanceContract.View2> storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    private Provider<com.quarero.jmc.core.presenter.MaintenancePresenter> presenterProvider;

    private MembersInjector<MaintenanceHistoryFragment>
            historyFragmentInjector;

    private MembersInjector<MaintenanceReserveFragment>
            reserveFragmentInjector;

    /**
     * Only build() calls this, after both builder fields were checked; the assert runs only when
     * the JVM has assertions enabled.
     */
    private MaintenanceComponent(MaintenanceComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static MaintenanceComponentBuilder newBuilder() {
        return new MaintenanceComponentBuilder();
    }

    /**
     * The anonymous Factory objects are raw types, so storing them in typed Provider fields is
     * unchecked, hence the suppression. Order matters: each create call receives the current field
     * values, so assigning a provider after a factory that uses it would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MaintenanceComponentBuilder builder) {

        // Asks the AppComponent on every get(), with no caching here; a null result surfaces as a
        // NullPointerException with this message when the value is requested, not at build time.
        this.serviceManagerProvider =
                new Factory() {
                    // Read once when the adapter is created, so later builder calls do not affect
                    // this component.
                    private final AppComponent appComponent = builder.component;

                    public ServiceManager getServiceManager() {
                        return Preconditions.checkNotNull(
                                appComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public Object get() {
                        return getServiceManager();
                    }
                };

        this.cacheManagerProvider =
                new Factory() {
                    private final AppComponent appComponent = builder.component;

                    public CacheManager getCacheManager() {
                        return Preconditions.checkNotNull(
                                appComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public Object get() {
                        return getCacheManager();
                    }
                };

        // DoubleCheck makes the first get() create the api object and every later get() return
        // that same instance, locking so concurrent first calls still create only one.
        this.apiProvider =
                DoubleCheck.provider(
                        MaintenanceHistoryModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // Built from the module alone and memoized the same way: one store per component.
        this.storeProvider =
                DoubleCheck.provider(
                        MaintenanceHistoryViewFactory.create(builder.module));

        this.rxErrorHandlerProvider =
                new Factory() {
                    private final AppComponent appComponent = builder.component;

                    public RxErrorHandler getErrorHandler() {
                        return Preconditions.checkNotNull(
                                appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public Object get() {
                        return getErrorHandler();
                    }
                };

        this.rxPermissionsProvider =
                new Factory() {
                    private final AppComponent appComponent = builder.component;

                    public RxPermissions getRxPermissions() {
                        return Preconditions.checkNotNull(
                                appComponent.getRxPermissions(), "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public Object get() {
                        return getRxPermissions();
                    }
                };

        // Memoized, so this component holds at most one presenter; the factory is fed the api,
        // store, error handler and permission providers, and the members injector passed to it is
        // a no-op.
        this.presenterProvider =
                DoubleCheck.provider(
                        MaintenancePresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider, storeProvider, rxErrorHandlerProvider, rxPermissionsProvider));

        // Both fragment injectors wrap the same presenter provider, so any presenter they take
        // from it is the one instance this component holds.
        this.historyFragmentInjector =
                MaintenanceHistoryFragmentMembersInjector.create(presenterProvider);

        this.reserveFragmentInjector =
                MaintenanceReserveFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(MaintenanceHistoryFragment fragment) {
        historyFragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MaintenanceReserveFragment fragment) {
        reserveFragmentInjector.injectMembers(fragment);
    }

    /**
     * Setters reject null at once with a NullPointerException and return the builder for chaining;
     * calling one again replaces the earlier value.
     */
    public static final class MaintenanceComponentBuilder {
        private com.quarero.jmc.core.di.MaintenanceHistoryModule module;

        private AppComponent component;

        private MaintenanceComponentBuilder() {
        }

        public MaintenanceComponentBuilder initialize(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public MaintenanceComponentBuilder maintenanceHistoryModule(MaintenanceHistoryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module is checked first, so with neither input set the IllegalStateException names
         * MaintenanceHistoryModule. Each call yields a separate component with its own api, store
         * and presenter.
         */
        public MaintenanceInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        MaintenanceHistoryModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MaintenanceComponent(this);
        }
    }
}
