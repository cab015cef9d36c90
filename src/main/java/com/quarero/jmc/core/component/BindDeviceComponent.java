/*
 * Provides the device-binding screen, BindDeviceActivity, with a LoginPresenter2.
 * BindDeviceBuilder gathers a BindDeviceModule and a parent AppComponent, and initialize()
 * combines them: the parent's service manager, cache manager and error handler become pass-through
 * providers, the module yields two memoized repository providers, and those three plus the
 * repositories feed one memoized presenter provider. inject() applies the activity's members
 * injector, which draws on that presenter provider. The builder must receive both inputs before
 * build(), which otherwise throws.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.AccountContract2;
import com.quarero.jmc.core.di.BindDeviceConfigFactory;
import com.quarero.jmc.core.di.BindDeviceModelFactory;
import com.quarero.jmc.core.di.BindDeviceModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.LoginPresenter2;
import com.quarero.jmc.core.presenter.LoginPresenter_MembersInjector;
import com.quarero.jmc.core.view.activity.BindDeviceActivity;
import com.quarero.jmc.core.view.activity.BindDeviceActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class BindDeviceComponent
        implements BindDeviceInjector {
    /**
     * Constant true, so the assertion in the constructor cannot fire.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private javax.inject.Provider<CacheManager> cacheManagerProvider;
    private javax.inject.Provider<AccountContract2.Api> repositoryProvider;
    private javax.inject.Provider<AccountContract2.View2> localRepositoryProvider;
    private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
    private javax.inject.Provider<LoginPresenter2> presenterProvider;
    private MembersInjector<BindDeviceActivity> bindDeviceActivityInjector;

    /**
     * Private; creation is funneled through build(), which validates the module and the parent
     * first.
     */
    private BindDeviceComponent(final BindDeviceBuilder builder) {
        super();
        if (!assertionsOff && builder == null) {
            throw new AssertionError();
        }
        this.initialize(builder);
    }

    public static BindDeviceBuilder builder() {
        return new BindDeviceBuilder();
    }

    /**
     * Each provider is assigned before the one that consumes it, because the factories receive the
     * provider fields as they stand at that moment.
     */
    private void initialize(final BindDeviceBuilder builder) {
        this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
        this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
        // DoubleCheck caches the first AccountContract2.Api the factory makes and returns it on
        // each later get().
        this.repositoryProvider =
                DoubleCheck.provider(
                        BindDeviceModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));
        // The second repository comes from the module alone and is memoized the same way.
        this.localRepositoryProvider = DoubleCheck.provider(BindDeviceConfigFactory.create(builder.module));
        this.rxErrorHandlerProvider =
                new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
        // The provider from LoginPresenter_MembersInjector.create, taking the no-op injector, both
        // repositories and the error handler, is memoized so one LoginPresenter2 exists per
        // component.
        this.presenterProvider =
                DoubleCheck.provider(
                        LoginPresenter_MembersInjector.create(
                                MembersInjectors.<LoginPresenter2>noOp(),
                                repositoryProvider,
                                localRepositoryProvider,
                                rxErrorHandlerProvider));
        this.bindDeviceActivityInjector = BindDeviceActivity_MembersInjector.create(presenterProvider);
    }

    /**
     * Repeated injections through one component reuse the same presenter instance.
     */
    @Override
    public void inject(final BindDeviceActivity activity) {
        this.bindDeviceActivityInjector.injectMembers(activity);
    }

    public static final class BindDeviceBuilder {
        private BindDeviceModule module;

        private AppComponent appComponent;

        private BindDeviceBuilder() {
            super();
        }

        /**
         * Checks the module, then the parent; the first one missing is named in the
         * IllegalStateException.
         */
        public BindDeviceInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        BindDeviceModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new BindDeviceComponent(this);
        }

        /**
         * Rejects null at once; calling again replaces the previously stored parent.
         */
        public BindDeviceBuilder appComponent(
                final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Same null rejection and overwrite behavior for the module.
         */
        public BindDeviceBuilder bindDeviceModule(final BindDeviceModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

    /**
     * Delegates to the parent's getServiceManager() on each call, storing nothing but the parent
     * reference.
     */
    private static class ServiceManagerProvider implements Factory<ServiceManager> {
        private final AppComponent appComponent;

        ServiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceManager get() {
            ServiceManager serviceManager = appComponent.getServiceManager();
            // Null from the parent is converted into a NullPointerException with a fixed message.
            if (serviceManager == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return serviceManager;
        }
    }

    /**
     * Delegates to the parent's getCacheManager() in the same way.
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
     * Delegates to the parent's getErrorHandler(), which the presenter receives as its last
     * provider argument.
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
}
