/*
 * Builds the object graph that supplies a ContractPresenter to TtoBuyOrderActivity,
 * CommonListFragment and TBuyPayedFragment. The Builder takes a TtoBuyOrderModule and an
 * AppComponent. The EmptyService and EmptyView come from the module's factories, and the
 * ServiceManager, CacheManager and RxErrorHandler come from the AppComponent. All three members
 * injectors are created from the same memoized presenter provider, so within one component they
 * would hand out one ContractPresenter. inject(TBuyPayedFragment) applies the fragment's injector.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.EmptyContract.EmptyService;
import com.quarero.jmc.core.contract.EmptyContract.EmptyView;
import com.quarero.jmc.core.di.TtoBuyOrderModelFactory;
import com.quarero.jmc.core.di.TtoBuyOrderModule;
import com.quarero.jmc.core.di.TtoBuyOrderStateFactory;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.presenter.ContractPresenter;
import com.quarero.jmc.core.presenter.ContractPresenterFactory;
import com.quarero.jmc.core.view.activity.TtoBuyOrderActivity;
import com.quarero.jmc.core.view.activity.TtoBuyOrderActivity_MembersInjector;
import com.quarero.jmc.core.view.fragment.CommonListFragment;
import com.quarero.jmc.core.view.fragment.CommonListFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.TBuyPayedFragment;
import com.quarero.jmc.core.view.fragment.TBuyPayedFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.MembersInjectors;

public final class TtoBuyOrderComponentImpl implements BuyPayedInjector {
  /**
   * This is always true, so the constructor's builder null check is short-circuited and never
   * throws.
   */
  private static final boolean assertionsOff = true;

  private javax.inject.Provider<ServiceManager> serviceManagerProvider;

  private javax.inject.Provider<CacheManager> cacheManagerProvider;

  private javax.inject.Provider<EmptyService> accountApiProvider;

  private javax.inject.Provider<EmptyView> accountStoreProvider;

  private javax.inject.Provider<RxErrorHandler> errorHandlerProvider;

  private javax.inject.Provider<ContractPresenter> presenterProvider;

  private dagger.MembersInjector<TtoBuyOrderActivity> ttoBuyOrderActivityInjector;

  private dagger.MembersInjector<CommonListFragment> tBuyFragmentInjector;

  private dagger.MembersInjector<TBuyPayedFragment> tBuyPayedFragmentInjector;

  private TtoBuyOrderComponentImpl(Builder builder) {
    if (!assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Later lines pass earlier provider fields into factories, so the assignments must keep this
   * order or a null provider would be captured.
   */
  private void initialize(final Builder builder) {

    // The AppComponent is captured once from builder.dependencies, and getServiceManager is called
    // on every get() without caching. A null value throws NullPointerException with the message
    // below.
    this.serviceManagerProvider =
        new dagger.internal.Factory<ServiceManager>() {
          private final AppComponent appComponent = builder.dependencies;

          public ServiceManager provideServiceManager() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getServiceManager(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public ServiceManager get() {
            return provideServiceManager();
          }
        };


    this.cacheManagerProvider =
        new dagger.internal.Factory<CacheManager>() {
          private final AppComponent appComponent = builder.dependencies;

          public CacheManager provideCacheManager() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getCacheManager(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public CacheManager get() {
            return provideCacheManager();
          }
        };


    // DoubleCheck builds the EmptyService from the module and the two app-level providers on the
    // first get(), then returns the same instance.
    this.accountApiProvider =
        dagger.internal.DoubleCheck.provider(
            TtoBuyOrderModelFactory.create(
                builder.module, serviceManagerProvider, cacheManagerProvider));


    this.accountStoreProvider = dagger.internal.DoubleCheck.provider(TtoBuyOrderStateFactory.create(builder.module));


    this.errorHandlerProvider =
        new dagger.internal.Factory<RxErrorHandler>() {
          private final AppComponent appComponent = builder.dependencies;

          public RxErrorHandler provideErrorHandler() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
          }

          @Override
          public RxErrorHandler get() {
            return provideErrorHandler();
          }
        };


    // noOp means the presenter gets no field injection after it is constructed. DoubleCheck makes
    // every consumer below share one ContractPresenter per component.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            ContractPresenterFactory.create(
                MembersInjectors.noOp(), accountApiProvider, accountStoreProvider, errorHandlerProvider));


    // All three injectors wrap the same presenterProvider, so they reach the same memoized
    // presenter.
    this.ttoBuyOrderActivityInjector = TtoBuyOrderActivity_MembersInjector.create(presenterProvider);


    this.tBuyFragmentInjector = CommonListFragmentMembersInjector.create(presenterProvider);


    this.tBuyPayedFragmentInjector = TBuyPayedFragmentMembersInjector.create(presenterProvider);
  }


  /**
   * Sets the fragment's injected members through its injector, which reads the shared
   * presenterProvider.
   */
  @Override
  public void inject(TBuyPayedFragment tBuyPayedFragment) {
    tBuyPayedFragmentInjector.injectMembers(tBuyPayedFragment);
  }

  public static final class Builder {
    private TtoBuyOrderModule module;

    private AppComponent dependencies;

    private Builder() {}

    /**
     * Rejects null with NullPointerException, and a repeated call replaces the stored
     * AppComponent.
     */
    public Builder initialize(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder module(TtoBuyOrderModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * TtoBuyOrderModule is checked before the AppComponent, so it is the one named when both are
     * missing. Each call builds a fresh component with its own memoized presenter.
     */
    public BuyPayedInjector build() {
      if (module == null) {
        throw new IllegalStateException(TtoBuyOrderModule.class.getCanonicalName() + " must be set");
      }
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new TtoBuyOrderComponentImpl(this);
    }
  }

}
