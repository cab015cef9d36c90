/*
 * Wires the about screen. It takes the shared managers and the error handler from an AppComponent
 * and builds a service and a view from AboutModelModule. It then combines them into one
 * VersionCheckPresenter, which reaches AboutActivity through a members injector. The constructor
 * is private, so a component exists only after Builder.build has checked both inputs, and
 * initialize has run before inject can be called. Providers are wired in dependency order, so each
 * factory receives provider fields that are already set.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.di.AboutModelFactory;
import com.quarero.jmc.core.di.AboutModelModule;
import com.quarero.jmc.core.di.AppViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.DetailPresenterFactory;
import com.quarero.jmc.core.presenter.VersionCheckPresenter;
import com.quarero.jmc.core.view.activity.AboutActivity;
import com.quarero.jmc.core.view.activity.AboutActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAboutComponent implements AboutActivityInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    /**
     * Memoized UpdateContract.UpdateService made by AboutModelFactory from the module and both
     * parent managers.
     */
    private Provider<UpdateContract.UpdateService> aboutPresenterProvider;

    private Provider<UpdateContract.UpdateView> aboutModelProvider;

    private Provider<RxErrorHandler> errorHandlerProvider;

    private Provider<VersionCheckPresenter> aboutMembersInjectorProvider;

    private MembersInjector<AboutActivity> aboutActivityMembersInjector;

    /**
     * Reached only through Builder.build, which has already rejected missing inputs; the assert
     * fires only when assertions are enabled.
     */
    private DaggerAboutComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory is handed the provider fields assigned above it, so moving an
     * assignment below its consumer would pass a null field into that factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Asks the parent component again on every get and throws NullPointerException with this
        // message if it returns null; nothing is cached here, and the AppComponent is captured
        // from the builder when initialize runs.
        this.serviceManagerProvider =
                new Factory<ServiceManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ServiceManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.cacheManagerProvider =
                new Factory<CacheManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public CacheManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // DoubleCheck makes the service lazy and single: the first get runs AboutModelFactory, and
        // later gets return that same object.
        this.aboutPresenterProvider =
                DoubleCheck.provider(
                        AboutModelFactory.create(
                                builder.aboutModelModule, serviceManagerProvider, cacheManagerProvider));
        // Built from the module alone, with no parent dependencies, and also memoized per
        // component.
        this.aboutModelProvider = DoubleCheck.provider(AppViewFactory.create(builder.aboutModelModule));
        this.errorHandlerProvider =
                new Factory<RxErrorHandler>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RxErrorHandler get() {
                        return Preconditions.checkNotNull(
                                appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Combines the service, view and error handler providers above; MembersInjectors.noOp
        // injects nothing into the presenter's own fields, and DoubleCheck makes repeated gets
        // return one presenter.
        this.aboutMembersInjectorProvider =
                DoubleCheck.provider(
                        DetailPresenterFactory.create(
                                MembersInjectors.noOp(), aboutPresenterProvider, aboutModelProvider, errorHandlerProvider));
        // Assigned last because it wraps the finished presenter provider; inject depends on this
        // field.
        this.aboutActivityMembersInjector = AboutActivity_MembersInjector.create(aboutMembersInjectorProvider);
    }

    @Override
    public void inject(AboutActivity activity) {
        // Delegates to AboutActivity_MembersInjector, which was created with
        // aboutMembersInjectorProvider.
        aboutActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AboutModelModule aboutModelModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are mandatory and have no defaults: for example, calling build with only
         * appComponent set throws IllegalStateException naming AboutModelModule.
         */
        public AboutActivityInjector build() {
            if (aboutModelModule == null) {
                throw new IllegalStateException(AboutModelModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAboutComponent(this);
        }

        /**
         * checkNotNull rejects null here, so build's checks only catch a setter that was never
         * called.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder aboutModelModule(AboutModelModule aboutModelModule) {
            this.aboutModelModule = Preconditions.checkNotNull(aboutModelModule);
            return this;
        }
    }
}
