/*
 * Wires PathPlanningActivity to a SendMessagePresenter. builder() opens a builder that takes a
 * PathPlanningModule and an AppComponent, and build() refuses to continue until both are present.
 * initialize() then creates its providers in dependency order. Uncached adapters fetch the service
 * manager, cache manager, error handler and RxPermissions from the AppComponent, and the module
 * supplies memoized SendToCarService and SendToCarView objects. A memoized presenter provider sits
 * over those four, and inject() delegates the activity to a members injector created on it.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.jmc.core.di.PathPlanningModelFactory;
import com.quarero.jmc.core.di.PathPlanningModule;
import com.quarero.jmc.core.di.PathPlanningViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.SendMessagePresenterFactory;
import com.quarero.jmc.core.view.activity.PathPlanningActivity;
import com.quarero.jmc.core.view.activity.PathPlanningActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class PathPlanningComponent implements PathPlanningInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<SendToCarContract.SendToCarService> apiProvider;

    private Provider<SendToCarContract.SendToCarView> storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    /**
     * Wrapped by DoubleCheck, so at most one presenter exists per component.
     */
    private Provider<com.quarero.jmc.core.presenter.SendMessagePresenter> presenterProvider;

    private MembersInjector<PathPlanningActivity>
            activityInjector;

    /**
     * Private; build() has already checked the builder before this runs.
     */
    private PathPlanningComponent(PathPlanningComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static PathPlanningComponentBuilder builder() {
        return new PathPlanningComponentBuilder();
    }

    /**
     * The anonymous Factory classes are raw, so the typed assignments are unchecked. A factory
     * sees only the provider values assigned before it is created, which fixes the statement order
     * below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PathPlanningComponentBuilder builder) {

        this.serviceManagerProvider =
                new Factory() {
                    private final AppComponent appComponent = builder.component;

                    // Each get() repeats this lookup; a null from the AppComponent throws
                    // NullPointerException with the message, at the time of the request.
                    public ServiceManager getServiceManager() {
                        return Preconditions.checkNotNull(
                                appComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public Object get() {
                        return getServiceManager();
                    }
                };

        // Same uncached lookup pattern, for the CacheManager.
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

        // Combines the module with the two adapters; DoubleCheck keeps the first SendToCarService
        // for all later get() calls, locking so concurrent first calls create only one.
        this.apiProvider =
                DoubleCheck.provider(
                        PathPlanningModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // The view object needs nothing but the module and is kept once per component.
        this.storeProvider =
                DoubleCheck.provider(
                        PathPlanningViewFactory.create(builder.module));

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

        // Four inputs: service, view, error handler and permissions; the members injector handed
        // to the factory is a no-op.
        this.presenterProvider =
                DoubleCheck.provider(
                        SendMessagePresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider,
                                storeProvider,
                                rxErrorHandlerProvider,
                                rxPermissionsProvider));

        // Built after the presenter provider it depends on; any presenter it obtains through that
        // provider is the component's single instance.
        this.activityInjector =
                PathPlanningActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(PathPlanningActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class PathPlanningComponentBuilder {
        private PathPlanningModule module;

        private AppComponent component;

        private PathPlanningComponentBuilder() {
        }

        /**
         * A null AppComponent fails here with NullPointerException instead of at build(); the
         * builder is returned for chaining, and a repeat call replaces the earlier value.
         */
        public PathPlanningComponentBuilder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public PathPlanningComponentBuilder pathPlanningModule(PathPlanningModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module is checked before the AppComponent, so with both missing the
         * IllegalStateException names PathPlanningModule; each call returns a new component with
         * its own memoized objects.
         */
        public PathPlanningInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        PathPlanningModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PathPlanningComponent(this);
        }
    }
}
