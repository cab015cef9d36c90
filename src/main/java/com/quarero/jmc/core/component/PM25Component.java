/*
 * Connects PM25Activity to a car snapshot presenter through Dagger providers. newBuilder() starts
 * a builder that needs a PM25Module and an AppComponent; build() verifies both and constructs the
 * component, whose initialize() assigns the providers. The AppComponent supplies the service
 * manager, cache manager, error handler and RxPermissions on demand. The module supplies memoized
 * CarSnapshotService and CarSnapshotView objects, and a memoized presenter provider combines all
 * four inputs. inject() passes the activity to a members injector built on that presenter
 * provider.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.di.PM25Module;
import com.quarero.jmc.core.di.PM25ModelFactory;
import com.quarero.jmc.core.di.PM25ViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.CarPresenterFactory;
import com.quarero.jmc.core.view.activity.PM25Activity;
import com.quarero.jmc.core.view.activity.PM25ActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class PM25Component implements PM25Injector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<CarSnapshotContract.CarSnapshotService> apiProvider;

    private Provider<CarSnapshotContract.CarSnapshotView>
            storeProvider;

    private Provider<RxErrorHandler>
            rxErrorHandlerProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    private Provider<com.quarero.jmc.core.presenter.CarSnapshotPresenter>
            presenterProvider;

    /**
     * Created last in initialize(), after the presenter provider it wraps.
     */
    private MembersInjector<PM25Activity> activityInjector;

    /**
     * Reached through build() only; the assert is evaluated only with assertions enabled in the
     * JVM.
     */
    private PM25Component(PM25ComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static PM25ComponentBuilder newBuilder() {
        return new PM25ComponentBuilder();
    }

    /**
     * Raw Factory subclasses make these assignments unchecked. Keep the order: each create call
     * takes the provider fields it is given as they stand, so an input assigned later would arrive
     * as null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PM25ComponentBuilder builder) {

        this.serviceManagerProvider =
                new Factory() {
                    // Fixed when this adapter is created; later builder calls change nothing here.
                    private final AppComponent appComponent = builder.component;

                    // Queried on each get(); a null ServiceManager turns into a
                    // NullPointerException carrying the message below.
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

        // Needs the module and both adapters above; DoubleCheck turns the factory into one that
        // builds the snapshot service once and returns it on every later get().
        this.apiProvider =
                DoubleCheck.provider(
                        PM25ModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // From the module alone, memoized: one view object per component.
        this.storeProvider =
                DoubleCheck.provider(
                        PM25ViewFactory.create(builder.module));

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

        // Permissions adapter with the same uncached, null-rejecting behaviour as the other
        // AppComponent lookups.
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

        // Memoized presenter fed by the service, view, error handler and permission providers; the
        // members injector passed to the factory is a no-op.
        this.presenterProvider =
                DoubleCheck.provider(
                        CarPresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider,
                                storeProvider,
                                rxErrorHandlerProvider,
                                rxPermissionsProvider));

        // Holds the presenter provider, so any presenter obtained through it is the single one
        // this component keeps.
        this.activityInjector =
                PM25ActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(PM25Activity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class PM25ComponentBuilder {
        private PM25Module module;

        private AppComponent component;

        private PM25ComponentBuilder() {
        }

        public PM25ComponentBuilder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public PM25ComponentBuilder pm25Module(PM25Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * With both inputs missing, the IllegalStateException names PM25Module, since it is
         * checked first; each successful call makes a separate component.
         */
        public PM25Injector build() {
            if (module == null) {
                throw new IllegalStateException(
                        PM25Module.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PM25Component(this);
        }
    }
}
