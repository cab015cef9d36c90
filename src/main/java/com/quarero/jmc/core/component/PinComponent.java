/*
 * Provides PinActivity with a verify-code presenter. newBuilder() returns a builder that must be
 * given a PinModule and an AppComponent before build() constructs the component. initialize()
 * creates providers in dependency order. AppComponent lookups supply the service manager, cache
 * manager and error handler, and the module supplies memoized VerifyCodeService and VerifyCodeView
 * objects. A memoized presenter is built from the service, view and error handler, with no
 * RxPermissions input, and inject() delegates to a members injector built on the presenter
 * provider.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.jmc.core.di.PinModelFactory;
import com.quarero.jmc.core.di.PinModule;
import com.quarero.jmc.core.di.PinViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VerifyCodePresenterFactory;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.activity.PinActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class PinComponent implements PinInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<VerifyCodeContract.VerifyCodeService> apiProvider;

    private Provider<VerifyCodeContract.VerifyCodeView> storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<com.quarero.jmc.core.presenter.VerifyCodePresenter> presenterProvider;

    private MembersInjector<PinActivity> activityInjector;

    /**
     * Entered only from build(), after both inputs were confirmed non-null.
     */
    private PinComponent(PinComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static PinComponentBuilder newBuilder() {
        return new PinComponentBuilder();
    }

    /**
     * Unchecked because the anonymous Factory classes are raw. Inputs must be assigned before the
     * factories that take them, or those factories would receive null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PinComponentBuilder builder) {

        this.serviceManagerProvider =
                new Factory() {
                    // Captured from the builder when this adapter is built.
                    private final AppComponent appComponent = builder.component;

                    // Runs on every get(); a null from the AppComponent becomes a
                    // NullPointerException with this message.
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

        // Depends on the module and both adapters; the DoubleCheck wrapper returns the first
        // VerifyCodeService it creates on every later get().
        this.apiProvider =
                DoubleCheck.provider(
                        PinModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // Module-only, and memoized the same way.
        this.storeProvider =
                DoubleCheck.provider(
                        PinViewFactory.create(builder.module));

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

        // Memoized presenter with three inputs; the members injector passed to the factory is a
        // no-op.
        this.presenterProvider =
                DoubleCheck.provider(
                        VerifyCodePresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider, storeProvider, rxErrorHandlerProvider));

        // Any presenter this injector draws from the provider is the single instance the component
        // keeps.
        this.activityInjector =
                PinActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(PinActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class PinComponentBuilder {
        private PinModule module;

        private AppComponent component;

        private PinComponentBuilder() {
        }

        public PinComponentBuilder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Null is rejected with NullPointerException; the builder is returned so calls chain.
         */
        public PinComponentBuilder pinModule(PinModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException naming PinModule first if it is absent, then the
         * AppComponent; otherwise builds a new component with fresh memoized objects.
         */
        public PinInjector build() {
            if (module == null) {
                throw new IllegalStateException(PinModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PinComponent(this);
        }
    }
}
