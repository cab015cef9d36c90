/*
 * Assembles the dependencies for KoriyasuListFragment around a ServiceStationPresenter. The
 * builder must be given both a KoriyasuListModelModule and an AppComponent. initialize then
 * creates pass-through factories for four AppComponent services. It also creates
 * DoubleCheck-wrapped providers for the ServiceStationContract model, its View2 delegate and the
 * presenter, which consumes the others. inject hands the fragment to a members injector that holds
 * the presenter provider, so one component yields one presenter while a second component gets its
 * own.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.KoriyasuListDelegateFactory;
import com.quarero.jmc.core.di.KoriyasuListModelFactory;
import com.quarero.jmc.core.di.KoriyasuListModelModule;
import com.quarero.jmc.core.presenter.ServiceStationPresenter;
import com.quarero.jmc.core.presenter.ServiceStationPresenter_Factory;
import com.quarero.jmc.core.view.fragment.KoriyasuListFragment;
import com.quarero.jmc.core.view.fragment.KoriyasuListFragmentMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class KoriyasuListComponent implements KoriyasuListInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	/**
	 * These fields form a chain. The two manager providers feed the model; the model, view, error
	 * handler and permissions feed the presenter; and the presenter feeds the fragment injector.
	 */
	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	private javax.inject.Provider<ServiceStationContract.Api> modelProvider;
	private javax.inject.Provider<ServiceStationContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	private javax.inject.Provider<RxPermissions> permissionsProvider;
	private javax.inject.Provider<ServiceStationPresenter> presenterProvider;
	private MembersInjector<KoriyasuListFragment> koriyasuListInjector;

	private KoriyasuListComponent(Builder builder) {
		if (!assertionsOff && builder == null) {
			throw new AssertionError();
		}
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {

		// This factory is not cached: every get() re-queries the AppComponent, and a null answer
		// raises a NullPointerException with the message below.
		this.serviceManagerProvider = new Factory<ServiceManager>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public ServiceManager get() {
				return Preconditions.checkNotNull(appComponent.getServiceManager(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.cacheManagerProvider = new Factory<CacheManager>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public CacheManager get() {
				return Preconditions.checkNotNull(appComponent.getCacheManager(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// This reads koriyasuListModelModule and the two provider fields as they are at this
		// moment, so the manager providers must already be assigned above.
		this.modelProvider = DoubleCheck.provider(KoriyasuListModelFactory.create(builder.koriyasuListModelModule,
				serviceManagerProvider, cacheManagerProvider));

		this.viewProvider = DoubleCheck.provider(KoriyasuListDelegateFactory
				.create((builder.koriyasuListModelModule)));

		this.rxErrorHandlerProvider = new Factory<RxErrorHandler>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public RxErrorHandler get() {
				return Preconditions.checkNotNull(appComponent.getErrorHandler(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.permissionsProvider = new Factory<RxPermissions>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public RxPermissions get() {
				return Preconditions.checkNotNull(appComponent.getRxPermissions(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// The noOp members injector means the presenter has no injected fields of its own.
		// DoubleCheck turns the factory into a provider that gives one instance per component.
		this.presenterProvider = DoubleCheck.provider(ServiceStationPresenter_Factory.create(
				MembersInjectors.noOp(), modelProvider, viewProvider, rxErrorHandlerProvider,
				permissionsProvider));

		this.koriyasuListInjector = KoriyasuListFragmentMembersInjector
				.create(presenterProvider);
	}

	/**
	 * Nothing beyond providers exists before the first get(): DoubleCheck creates the model, view
	 * and presenter on demand, not when build() runs.
	 */
	@Override
	public void inject(KoriyasuListFragment fragment) {
		koriyasuListInjector.injectMembers(fragment);
	}

	public static final class Builder {
		private KoriyasuListModelModule koriyasuListModelModule;
		private AppComponent appComponent;

		private Builder() {
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * A null module fails here with a NullPointerException rather than later in build().
		 */
		public Builder koriyasuListModelModule(KoriyasuListModelModule koriyasuListModelModule) {
			this.koriyasuListModelModule = Preconditions.checkNotNull(koriyasuListModelModule);
			return this;
		}

		/**
		 * A missing module is reported before a missing AppComponent. Both checks throw
		 * IllegalStateException naming the absent class.
		 */
		public KoriyasuListInjector build() {
			if (koriyasuListModelModule == null) {
				throw new IllegalStateException(KoriyasuListModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new KoriyasuListComponent(this);
		}
	}
}
