/*
 * Builds the object graph behind DriverAnalysisActivity and Remotefragment_e315 and exposes it
 * through the DriverAnalysisComponent interface. The builder holds a DriverAnalysisModelModule and
 * a parent AppComponent; initialize() adapts the parent's service manager, cache manager and error
 * handler into providers that query it on each call, memoizes the two repositories the module
 * creates, and memoizes one InfoPresenter built from them. Two members injectors draw on that one
 * presenter provider, so the activity and the fragment injected by one component share a
 * presenter. Both builder inputs must be set before build().
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.di.DriverAnalysisModelFactory;
import com.quarero.jmc.core.di.DriverAnalysisModelContractFactory;
import com.quarero.jmc.core.di.DriverAnalysisModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.InfoPresenter;
import com.quarero.jmc.core.presenter.InfoPresenterFactory;
import com.quarero.jmc.core.view.activity.DriverAnalysisActivity;
import com.quarero.jmc.core.view.activity.DriverAnalysisActivityMembersInjector;
import com.quarero.jmc.core.view.fragment.Remotefragment_e315;
import com.quarero.jmc.core.view.fragment.RemoteFragmentE315MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DriverAnalysisComponent2
        implements DriverAnalysisComponent {
    /**
     * Constant true, which means the builder null check in the constructor is never evaluated.
     */
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private javax.inject.Provider<ServiceManager> serviceManagerProvider;
    private javax.inject.Provider<CacheManager> cacheManagerProvider;
    private javax.inject.Provider<ReservedContract.Api> repositoryProvider;
    private javax.inject.Provider<ReservedContract.View2> localRepositoryProvider;
    private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
    private javax.inject.Provider<InfoPresenter> presenterProvider;
    private MembersInjector<DriverAnalysisActivity> driverAnalysisActivityInjector;
    private MembersInjector<Remotefragment_e315> remoteFragmentInjector;

    /**
     * Private; only DriverAnalysisBuilder.build() creates instances, after checking both inputs.
     */
    private DriverAnalysisComponent2(final DriverAnalysisBuilder builder) {
        super();
        if (!assertionsOff && builder == null) {
            throw new AssertionError();
        }
        this.initialize(builder);
    }

    public static DriverAnalysisBuilder builder() {
        return new DriverAnalysisBuilder();
    }

    /**
     * Providers are assigned in dependency order, because each factory call receives the fields
     * already set above it.
     */
    private void initialize(final DriverAnalysisBuilder builder) {
        this.serviceManagerProvider = new ServiceManagerProvider(builder.appComponent);
        this.cacheManagerProvider = new CacheManagerProvider(builder.appComponent);
        // DoubleCheck makes this repository a single instance for the component, created on the
        // first get().
        this.repositoryProvider =
                DoubleCheck.provider(
                        DriverAnalysisModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));
        // The local repository is built from the module alone and memoized the same way.
        this.localRepositoryProvider = DoubleCheck.provider(DriverAnalysisModelContractFactory.create(builder.module));
        this.rxErrorHandlerProvider =
                new com_quarero_jmc_core_base_component_AppComponent_rxErrorHandler(builder.appComponent);
        // The InfoPresenter provider is memoized, and both injectors below receive it, which is
        // how the activity and fragment end up with one shared presenter.
        this.presenterProvider =
                DoubleCheck.provider(
                        InfoPresenterFactory.create(
                                MembersInjectors.<InfoPresenter>noOp(),
                                repositoryProvider,
                                localRepositoryProvider,
                                rxErrorHandlerProvider));
        // Activity injector backed by the shared presenter provider.
        this.driverAnalysisActivityInjector =
                DriverAnalysisActivityMembersInjector.create(presenterProvider);
        // Fragment injector backed by the same provider, not a second presenter.
        this.remoteFragmentInjector = RemoteFragmentE315MembersInjector.create(presenterProvider);
    }

    /**
     * Overloads are chosen by argument type, so an activity and a fragment each go to their own
     * injector.
     */
    @Override
    public void inject(final DriverAnalysisActivity activity) {
        this.driverAnalysisActivityInjector.injectMembers(activity);
    }

    /**
     * Gives the fragment the same InfoPresenter already handed to any activity injected by this
     * component.
     */
    @Override
    public void inject(final Remotefragment_e315 fragment_e315) {
        this.remoteFragmentInjector.injectMembers(fragment_e315);
    }

    public static final class DriverAnalysisBuilder {
        private DriverAnalysisModelModule module;

        private AppComponent appComponent;

        private DriverAnalysisBuilder() {
            super();
        }

        /**
         * Returns the interface type; throws IllegalStateException for a missing module before
         * checking the parent.
         */
        public DriverAnalysisComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        DriverAnalysisModelModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DriverAnalysisComponent2(this);
        }


        /**
         * Stores the parent only; a null throws NullPointerException and a second call replaces
         * the first value.
         */
        public DriverAnalysisBuilder initialize(
                final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Primary setter for the module; module(...) below delegates to it, so both write the same
         * field.
         */
        public DriverAnalysisBuilder driverAnalysisModelModule(final DriverAnalysisModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Alias for driverAnalysisModelModule(...), with identical null handling.
         */
        public DriverAnalysisBuilder module(final DriverAnalysisModelModule module) {
            return driverAnalysisModelModule(module);
        }
    }

    /**
     * Calls the parent's getServiceManager() each time; nothing is cached in this class.
     */
    private static class ServiceManagerProvider implements Factory<ServiceManager> {
        private final AppComponent appComponent;

        ServiceManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceManager get() {
            ServiceManager serviceManager = appComponent.getServiceManager();
            if (serviceManager == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable component method");
            }
            return serviceManager;
        }
    }

    /**
     * Calls the parent's getCacheManager() each time, throwing NullPointerException on null.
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
     * Supplies the parent's error handler, the presenter's last input, and rejects null the same
     * way.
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
