/*
 * Supplies MyFragment with an account presenter built from a MyModule and an AppComponent. The
 * builder collects both inputs, and build() hands itself to the private constructor, whose
 * initialize() creates providers in dependency order. Three AppComponent lookups (service manager,
 * cache manager, error handler) sit beside memoized account service and view objects from the
 * module. The memoized presenter provider combines the service, view and error handler; there is
 * no permissions provider in this graph. inject() delegates to a members injector built on that
 * provider.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.di.MyModelFactory;
import com.quarero.jmc.core.di.MyModule;
import com.quarero.jmc.core.di.MyViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.AccountPresenterFactory;
import com.quarero.jmc.core.view.fragment.MyFragment;
import com.quarero.jmc.core.view.fragment.MyFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class MyFragmentComponent implements MyInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<AccountContract.AccountService> apiProvider;

    private Provider<AccountContract.AccountView>
            storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<com.quarero.jmc.core.presenter.AccountPresenter> presenterProvider;

    private MembersInjector<com.quarero.jmc.core.view.fragment.MyFragment>
            fragmentInjector;

    /**
     * Called only from build() once both inputs are known to be set.
     */
    private MyFragmentComponent(MyFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static MyFragmentComponentBuilder builder() {
        return new MyFragmentComponentBuilder();
    }

    /**
     * The raw anonymous Factory classes make the Provider assignments unchecked. Each provider
     * must be assigned before anything that takes it, because factories capture the field value
     * current at their creation.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MyFragmentComponentBuilder builder) {

        // Looks up the ServiceManager from the AppComponent on every get(); a null there throws
        // NullPointerException with this message when it is requested.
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

        // DoubleCheck keeps the first AccountService the module's factory produces and returns it
        // on each later get().
        this.apiProvider =
                DoubleCheck.provider(
                        MyModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // The account view object depends on the module only, and is likewise held once per
        // component.
        this.storeProvider =
                DoubleCheck.provider(
                        MyViewFactory.create(builder.module));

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

        // This presenter factory takes only the api, view and error handler providers; memoized,
        // so one presenter per component.
        this.presenterProvider =
                DoubleCheck.provider(
                        AccountPresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider, storeProvider, rxErrorHandlerProvider));

        // The fragment injector is built on that memoized provider, so any presenter it obtains is
        // the component's single instance.
        this.fragmentInjector =
                MyFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(MyFragment fragment) {
        fragmentInjector.injectMembers(fragment);
    }

    public static final class MyFragmentComponentBuilder {
        private MyModule module;

        private AppComponent component;

        private MyFragmentComponentBuilder() {
        }

        public MyFragmentComponentBuilder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Stores the module after a null check that throws NullPointerException; returns the
         * builder so calls can chain.
         */
        public MyFragmentComponentBuilder myModule(MyModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException naming MyModule if it is missing, checked before the
         * AppComponent; otherwise returns a new component with fresh memoized objects.
         */
        public MyInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        MyModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MyFragmentComponent(this);
        }
    }
}
