/*
 * Assembles the providers that give RegitsterActivity a register presenter. newBuilder() returns a
 * builder whose initialize(AppComponent) and module(RegisterModule) methods store the two required
 * inputs; build() checks them and constructs the component. The component's own initialize() then
 * assigns its providers in dependency order. AppComponent lookups supply the service manager,
 * cache manager and error handler, and the module supplies memoized RegisterService and
 * RegisterView objects. A memoized presenter sits over the service, view and error handler, and
 * inject() delegates to a members injector built on that presenter provider.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.jmc.core.di.RegisterModelFactory;
import com.quarero.jmc.core.di.RegisterModule;
import com.quarero.jmc.core.di.RegisterViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.RegisterPresenterFactory;
import com.quarero.jmc.core.view.activity.RegitsterActivity;
import com.quarero.jmc.core.view.activity.RegitsterActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class RegitsterComponent implements RegisterInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<RegisterContract.RegisterService> apiProvider;

    private Provider<RegisterContract.RegisterView> storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<com.quarero.jmc.core.presenter.RegisterPresenter> presenterProvider;

    private MembersInjector<RegitsterActivity> activityInjector;

    /**
     * Only build() reaches here; the assert takes effect only with JVM assertions enabled.
     */
    private RegitsterComponent(RegitsterComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static RegitsterComponentBuilder newBuilder() {
        return new RegitsterComponentBuilder();
    }

    /**
     * Raw anonymous Factory types make these assignments unchecked. Each factory receives the
     * provider fields as they stand when it is created, so inputs are assigned first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RegitsterComponentBuilder builder) {

        // Uncached: every get() queries the AppComponent again and throws NullPointerException
        // with the message if it returns null.
        this.serviceManagerProvider =
                new Factory() {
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

        // Module plus the two adapters; DoubleCheck creates the RegisterService on the first get()
        // and returns that same object afterwards.
        this.apiProvider =
                DoubleCheck.provider(
                        RegisterModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // View object from the module only, held once per component.
        this.storeProvider =
                DoubleCheck.provider(
                        RegisterViewFactory.create(builder.module));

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

        // Memoized presenter with three inputs and a no-op members injector, so the component
        // keeps one presenter.
        this.presenterProvider =
                DoubleCheck.provider(
                        RegisterPresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider, storeProvider, rxErrorHandlerProvider));

        // Draws on the memoized presenter provider, so any presenter it obtains is the component's
        // single instance.
        this.activityInjector =
                RegitsterActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(RegitsterActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class RegitsterComponentBuilder {
        private RegisterModule module;

        private AppComponent component;

        private RegitsterComponentBuilder() {
        }

        /**
         * Stores the AppComponent only; the provider graph is created later by the component's own
         * initialize(), called from build().
         */
        public RegitsterComponentBuilder initialize(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public RegitsterComponentBuilder module(RegisterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The module is checked first, so with neither set the IllegalStateException names
         * RegisterModule; each successful call yields a separate component.
         */
        public RegisterInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        RegisterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RegitsterComponent(this);
        }
    }
}
