/*
 * Wires the update screen. It pulls the service manager, cache manager and error handler from an
 * AppComponent and builds a placeholder service and view from AppUpdateModule. These are combined
 * into one VehiclePresenter2, which UpdateActivity_MembersInjector receives for UpdateActivity.
 * The structure matches DaggerAboutComponent, except that the builder names its AppComponent
 * setter initialize. Providers are assigned in dependency order, so every factory gets provider
 * fields that are already set.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.jmc.core.di.AppUpdateModelFactory;
import com.quarero.jmc.core.di.AppUpdateModule;
import com.quarero.jmc.core.di.AppUpdateStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.VehiclePresenter2;
import com.quarero.jmc.core.presenter.VehiclePresenterFactory2;
import com.quarero.jmc.core.view.activity.UpdateActivity;
import com.quarero.jmc.core.view.activity.UpdateActivity_MembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpdateComponent implements UpdateInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<PlaceholderContract.PlaceholderService> updatePresenterProvider;

    private Provider<PlaceholderContract.PlaceholderView> updateModelProvider;

    private Provider<RxErrorHandler> errorHandlerProvider;

    /**
     * Memoized VehiclePresenter2 handed to UpdateActivity_MembersInjector; repeated gets return
     * the same presenter.
     */
    private Provider<VehiclePresenter2> updateMembersInjectorProvider;

    private MembersInjector<UpdateActivity> updateActivityMembersInjector;

    /**
     * Reached only through Builder.build, which has already checked both inputs; the assert fires
     * only when assertions are enabled.
     */
    private DaggerUpdateComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider assigned here is consumed by a later line, so reordering could pass a null
     * field into a factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Delegates to the parent on every get and throws NullPointerException with this message
        // if the parent returns null; the AppComponent is captured from the builder when
        // initialize runs.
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
        // DoubleCheck creates the PlaceholderContract.PlaceholderService once, lazily, and reuses it for this
        // component's lifetime.
        this.updatePresenterProvider =
                DoubleCheck.provider(
                        AppUpdateModelFactory.create(
                                builder.appUpdateModule, serviceManagerProvider, cacheManagerProvider));
        // The view depends only on the module and, like the service, is created once on first get.
        this.updateModelProvider = DoubleCheck.provider(AppUpdateStateFactory.create(builder.appUpdateModule));
        // Not cached here, so whether the same error handler comes back depends on the parent
        // component.
        this.errorHandlerProvider =
                new Factory<RxErrorHandler>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public RxErrorHandler get() {
                        return Preconditions.checkNotNull(
                                appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Needs the service, view and error handler providers assigned above;
        // MembersInjectors.noOp injects nothing into the presenter's own fields.
        this.updateMembersInjectorProvider =
                DoubleCheck.provider(
                        VehiclePresenterFactory2.create(
                                MembersInjectors.noOp(), updatePresenterProvider, updateModelProvider, errorHandlerProvider));
        // Assigned last because it wraps the finished presenter provider; inject depends on this
        // field being set.
        this.updateActivityMembersInjector =
                UpdateActivity_MembersInjector.create(updateMembersInjectorProvider);
    }

    /**
     * Each call runs the members injector on the given activity, which is possible only on a
     * component returned by build.
     */
    @Override
    public void inject(UpdateActivity mainActivity) {
        updateActivityMembersInjector.injectMembers(mainActivity);
    }

    public static final class Builder {
        private AppUpdateModule appUpdateModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required: with only appUpdateModule set, for example, build throws
         * IllegalStateException naming AppComponent.
         */
        public UpdateInjector build() {
            if (appUpdateModule == null) {
                throw new IllegalStateException(AppUpdateModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUpdateComponent(this);
        }

        /**
         * Sets the parent AppComponent and rejects null at once; apart from its name, it has
         * nothing to do with the private initialize method of the component.
         */
        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkNotNull rejects null here, so build's check only catches a setter that was never
         * called.
         */
        public Builder appUpdateModule(AppUpdateModule appUpdateModule) {
            this.appUpdateModule = Preconditions.checkNotNull(appUpdateModule);
            return this;
        }
    }
}
