/*
 * Builds the object graph for the message type settings screen and injects it into
 * JMHMsgSetTypeActivity. The Builder's AppComponent supplies the service manager, cache manager,
 * error handler and RxPermissions through pass-through providers. Together with the module, these
 * feed a model provider and a delegate provider, which in turn feed the presenter provider. The
 * model, delegate and presenter are each created once per component on first use, while the four
 * AppComponent values are fetched anew on each get().
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.di.MsgSetTypeDelegateFactory;
import com.quarero.jmc.core.di.MsgSetTypeModelFactory;
import com.quarero.jmc.core.di.MsgSetTypeModelModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.MsgTypeSetPresenter;
import com.quarero.jmc.core.presenter.MsgTypeSetPresenterFactory;
import com.quarero.jmc.core.view.activity.JMHMsgSetTypeActivity;
import com.quarero.jmc.core.view.activity.JMHMsgSetTypeActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerMsgSetTypeComponent implements MsgSetTypeInjector {
  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<MessageSettingsContract.Api> msgSetTypeModelProvider;

  private Provider<MessageSettingsContract.View2> msgSetTypeRemoteProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<MsgTypeSetPresenter> msgSetTypePresenterProvider;

  private MembersInjector<JMHMsgSetTypeActivity> msgSetTypeActivityInjector;

  /**
   * Only Builder.build() calls this, after confirming both inputs are set, so initialize() reads
   * them without checks.
   */
  private DaggerMsgSetTypeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // A null from the AppComponent fails here with a NullPointerException rather than reaching the
    // model factory.
    this.serviceManagerProvider =
        new Factory<ServiceManager>() {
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

    // Must come after the service and cache manager providers are assigned, since it receives
    // their current references. DoubleCheck then holds one model for this component's lifetime.
    this.msgSetTypeModelProvider =
        DoubleCheck.provider(
            MsgSetTypeModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));

    // Built only from the module and, like the model, created once per component.
    this.msgSetTypeRemoteProvider = DoubleCheck.provider(MsgSetTypeDelegateFactory.create(builder.module));

    this.rxErrorHandlerProvider =
        new Factory<RxErrorHandler>() {
          // Reads builder.appComponent when initialize() builds this factory, so it is fixed per
          // component.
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

    // Same pass-through pattern: each get() calls getRxPermissions() again, and nothing is cached.
    this.rxPermissionsProvider =
        new Factory<RxPermissions>() {
          private final AppComponent appComponent = builder.appComponent;

          public RxPermissions provideRxPermissions() {
            return Preconditions.checkNotNull(
                appComponent.getRxPermissions(),
                "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxPermissions get() {
            return provideRxPermissions();
          }
        };

    // Depends on all four providers above; reordering initialize() so that any of them is assigned
    // later would pass null into the factory. The no-op members injector means the presenter
    // receives no field injection after construction.
    this.msgSetTypePresenterProvider =
        DoubleCheck.provider(
            MsgTypeSetPresenterFactory.create(
                MembersInjectors.noOp(),
                msgSetTypeModelProvider,
                msgSetTypeRemoteProvider,
                rxErrorHandlerProvider,
                rxPermissionsProvider));

    this.msgSetTypeActivityInjector =
        JMHMsgSetTypeActivityMembersInjector.create(msgSetTypePresenterProvider);
  }

  @Override
  public void inject(JMHMsgSetTypeActivity activity) {
    msgSetTypeActivityInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once. build() throws IllegalStateException naming the module if it
   * is missing, and otherwise names AppComponent.
   */
  public static final class Builder {
    private MsgSetTypeModelModule module;

    private AppComponent appComponent;

    private Builder() {}

    public Builder initialize(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(MsgSetTypeModelModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call yields an independent component with its own model, delegate and presenter
     * providers.
     */
    public MsgSetTypeInjector build() {
      if (module == null) {
        throw new IllegalStateException(
            MsgSetTypeModelModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgSetTypeComponent(this);
    }
  }
}
