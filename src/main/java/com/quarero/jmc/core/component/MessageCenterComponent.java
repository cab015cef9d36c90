/*
 * Provides MessageCenterActivity with a message presenter through Dagger providers. builder()
 * returns a builder that must receive a MessageCenterModule and an AppComponent before build()
 * constructs the component. initialize() then assigns providers in dependency order. Adapters over
 * the AppComponent supply the service manager, cache manager, error handler and RxPermissions, and
 * the module supplies memoized message service and view objects. A memoized presenter combines
 * them, and inject() hands the activity to a members injector created on that presenter provider.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.di.MessageCenterModelFactory;
import com.quarero.jmc.core.di.MessageCenterModule;
import com.quarero.jmc.core.di.MessageCenterViewFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.MessagePresenterFactory;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.quarero.jmc.core.view.activity.MessageCenterActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class MessageCenterComponent implements MessageCenterInjector {
    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<MessageContract.MessageService> apiProvider;

    private Provider<MessageContract.MessageView> storeProvider;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    private Provider<com.quarero.jmc.core.presenter.MessagePresenter> presenterProvider;

    private MembersInjector<MessageCenterActivity>
            activityInjector;

    /**
     * Private: the only route here is build(), which has already rejected a missing module or
     * AppComponent.
     */
    private MessageCenterComponent(MessageCenterComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static MessageCenterComponentBuilder builder() {
        return new MessageCenterComponentBuilder();
    }

    /**
     * Suppresses the unchecked assignments of raw anonymous Factory objects to typed Provider
     * fields. Statement order is a dependency order; a factory created before its input provider
     * is assigned would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MessageCenterComponentBuilder builder) {

        // Unmemoized adapter: each get() asks the AppComponent again, and a null answer throws
        // NullPointerException with the given message at that moment.
        this.serviceManagerProvider =
                new Factory() {
                    // Taken from the builder when this adapter is constructed, not on each get().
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

        // The model factory receives the module plus the two adapters above, which is why those
        // are assigned first; DoubleCheck then keeps the first result for every later get().
        this.apiProvider =
                DoubleCheck.provider(
                        MessageCenterModelFactory.create(
                                builder.module, serviceManagerProvider, cacheManagerProvider));

        // Needs only the module; memoized, so the view object given to the presenter factory is
        // one instance per component.
        this.storeProvider =
                DoubleCheck.provider(
                        MessageCenterViewFactory.create(builder.module));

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

        // Memoized presenter built from the four providers; the members injector passed to the
        // factory is a no-op.
        this.presenterProvider =
                DoubleCheck.provider(
                        MessagePresenterFactory.create(
                                MembersInjectors.noOp(),
                                apiProvider,
                                storeProvider,
                                rxErrorHandlerProvider,
                                rxPermissionsProvider));

        // The activity injector draws from this memoized provider, so any presenter it obtains is
        // the component's single instance.
        this.activityInjector =
                MessageCenterActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(MessageCenterActivity activity) {
        // Valid only on a constructed component, which build() guarantees; it does no checks of
        // its own.
        activityInjector.injectMembers(activity);
    }

    public static final class MessageCenterComponentBuilder {
        private MessageCenterModule module;

        private AppComponent component;

        private MessageCenterComponentBuilder() {
        }

        /**
         * Null is refused here with a NullPointerException rather than later in build(); the
         * builder is returned for chaining.
         */
        public MessageCenterComponentBuilder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public MessageCenterComponentBuilder messageCenterModule(MessageCenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Checks the module before the AppComponent, so the first missing input named in the
         * IllegalStateException is the module. Every call builds a fresh component with new
         * memoized instances.
         */
        public MessageCenterInjector build() {
            if (module == null) {
                throw new IllegalStateException(
                        MessageCenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MessageCenterComponent(this);
        }
    }
}
