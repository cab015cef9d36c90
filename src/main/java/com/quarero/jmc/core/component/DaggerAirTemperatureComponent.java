/*
 * Builds the object graph for the air temperature control screen and injects it into its activity
 * and the remote background fragment. The Builder collects a module and an AppComponent, then
 * build() runs initialize(). initialize() wraps the AppComponent's service manager, cache manager
 * and error handler in pass-through providers and chains them into the model, delegate and
 * presenter providers. The model, delegate and presenter providers are memoized per component
 * instance. Both members injectors are built from that one presenter provider, and the inject
 * methods only hand their target to the matching members injector.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.di.JMHCarTemperatureControlModelModule;
import com.quarero.jmc.core.di.JMHCarTemperatureControlDelegateFactory;
import com.quarero.jmc.core.di.JMHCarTemperatureControlModelFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.RemoteControlPresenter;
import com.quarero.jmc.core.presenter.RemoteControlPresenterInjectorFactory;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivityMembersInjector;
import com.quarero.jmc.core.view.fragment.Remote_background_Fragment;
import com.quarero.jmc.core.view.fragment.RemoteBackgroundFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerAirTemperatureComponent implements AirTemperatureInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<ServiceControlContract.Api> airTemperatureModelProvider;

    private Provider<ServiceControlContract.View2> airTemperatureRemoteProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<RemoteControlPresenter> airTemperaturePresenterProvider;

    private MembersInjector<JMHAirTemperatureControlActivity> airTemperatureActivityInjector;

    private MembersInjector<Remote_background_Fragment> remoteBackgroundFragmentInjector;

    /**
     * Reached only through Builder.build(), which has already checked that the module and
     * AppComponent are set, so initialize() can read both without null checks.
     */
    private DaggerAirTemperatureComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Not cached: every get() asks the AppComponent again, and a null from it raises a
        // NullPointerException with the message below instead of being passed into the graph.
        this.serviceManagerProvider =
                new Factory<ServiceManager>() {
                    // Read from the Builder when initialize() creates this provider, so later
                    // changes to the Builder do not reach it.
                    private final AppComponent appComponent = builder.appComponent;

                    public ServiceManager provideServiceManager() {
                        return Preconditions.checkNotNull(
                                appComponent.getServiceManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public ServiceManager get() {
                        return provideServiceManager();
                    }
                };

        this.cacheManagerProvider =
                new Factory<CacheManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    public CacheManager provideCacheManager() {
                        return Preconditions.checkNotNull(
                                appComponent.getCacheManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public CacheManager get() {
                        return provideCacheManager();
                    }
                };

        // DoubleCheck makes the model a lazy single instance per component: it is created on the
        // first get() and returned on every later one. The two providers passed here must already
        // be assigned above, or the factory would receive null.
        this.airTemperatureModelProvider =
                DoubleCheck.provider(
                        JMHCarTemperatureControlModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // Built from the module alone and, like the model, created once per component.
        this.airTemperatureRemoteProvider = DoubleCheck.provider(JMHCarTemperatureControlDelegateFactory.create(builder.module));

        this.rxErrorHandlerProvider =
                new Factory<RxErrorHandler>() {
                    private final AppComponent appComponent = builder.appComponent;

                    public RxErrorHandler provideErrorHandler() {
                        return Preconditions.checkNotNull(
                                appComponent.getErrorHandler(),
                                "Cannot return null from a non-@Nullable component method");
                    }

                    @Override
                    public RxErrorHandler get() {
                        return provideErrorHandler();
                    }
                };

        // Needs all three providers above to be assigned first. The no-op members injector means
        // nothing is injected into the presenter after construction, and DoubleCheck keeps one
        // presenter per component.
        this.airTemperaturePresenterProvider =
                DoubleCheck.provider(
                        RemoteControlPresenterInjectorFactory.create(
                                MembersInjectors.noOp(),
                                airTemperatureModelProvider,
                                airTemperatureRemoteProvider,
                                rxErrorHandlerProvider));

        this.airTemperatureActivityInjector =
                JMHAirTemperatureControlActivityMembersInjector.create(airTemperaturePresenterProvider);

        this.remoteBackgroundFragmentInjector =
                RemoteBackgroundFragmentMembersInjector.create(airTemperaturePresenterProvider);
    }

    @Override
    public void inject(JMHAirTemperatureControlActivity activity) {
        airTemperatureActivityInjector.injectMembers(activity);
    }

    @Override
    public void inject(Remote_background_Fragment fragment) {
        remoteBackgroundFragmentInjector.injectMembers(fragment);
    }

    /**
     * Collects the two required inputs. Both setters reject null immediately, and build() reports
     * whichever input is missing, checking the module first.
     */
    public static final class Builder {
        private JMHCarTemperatureControlModelModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder initialize(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(JMHCarTemperatureControlModelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each call creates a new component with its own memoized providers, so components built
         * from one Builder do not share model, delegate or presenter instances.
         */
        public AirTemperatureInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        JMHCarTemperatureControlModelModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAirTemperatureComponent(this);
        }
    }
}
