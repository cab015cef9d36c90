/*
 * Connects JMHtabMainActivity to a ServiceAccountingPresenter. From a TabMainModelModule and an
 * AppComponent, initialize builds DoubleCheck-cached providers for the ServiceAccountingContract
 * model, its View2 delegate and the presenter. It also builds uncached factories that fetch the
 * service manager, cache manager and error handler from the AppComponent. No RxPermissions
 * provider is created here, so the presenter factory receives model, view and error handler only.
 * inject forwards the activity to a members injector that holds that presenter provider.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.TabMainDelegateFactory;
import com.quarero.jmc.core.di.TabMainModelFactory;
import com.quarero.jmc.core.di.TabMainModelModule;
import com.quarero.jmc.core.presenter.ServiceAccountingPresenter;
import com.quarero.jmc.core.presenter.ServiceAccountingPresenter_Factory;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class MainActivityComponent implements MainTabInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	private javax.inject.Provider<ServiceAccountingContract.Api> modelProvider;
	private javax.inject.Provider<ServiceAccountingContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	private javax.inject.Provider<ServiceAccountingPresenter> presenterProvider;
	private MembersInjector<JMHtabMainActivity> mainActivityInjector;

	private MainActivityComponent(Builder builder) {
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

		// Every get() queries the AppComponent afresh, and a null result triggers a
		// NullPointerException with the message below.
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

		// This must come after the service and cache manager assignments, since their current
		// values are handed to the factory.
		this.modelProvider = DoubleCheck.provider(TabMainModelFactory.create(builder.tabMainModelModule,
				serviceManagerProvider, cacheManagerProvider));

		// The view delegate is built from the module alone.
		this.viewProvider = DoubleCheck.provider(TabMainDelegateFactory.create((builder.tabMainModelModule)));

		this.rxErrorHandlerProvider = new Factory<RxErrorHandler>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public RxErrorHandler get() {
				return Preconditions.checkNotNull(appComponent.getErrorHandler(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// Three providers feed the presenter, and DoubleCheck holds its single instance for this
		// component.
		this.presenterProvider = DoubleCheck.provider(ServiceAccountingPresenter_Factory.create(
				MembersInjectors.noOp(), modelProvider, viewProvider, rxErrorHandlerProvider));

		this.mainActivityInjector = JMHtabMainActivityMembersInjector.create(presenterProvider);
	}

	@Override
	public void inject(JMHtabMainActivity mainActivity) {
		// DoubleCheck creates the presenter only on its first get(), and later requests through
		// this component reuse it.
		mainActivityInjector.injectMembers(mainActivity);
	}

	public static final class Builder {
		private TabMainModelModule tabMainModelModule;
		private AppComponent appComponent;

		private Builder() {
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		/**
		 * A null module is refused at this call with a NullPointerException.
		 */
		public Builder tabMainModelModule(TabMainModelModule tabMainModelModule) {
			this.tabMainModelModule = Preconditions.checkNotNull(tabMainModelModule);
			return this;
		}

		/**
		 * IllegalStateException is thrown for the first missing piece, with tabMainModelModule
		 * checked before appComponent.
		 */
		public MainTabInjector build() {
			if (tabMainModelModule == null) {
				throw new IllegalStateException(TabMainModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new MainActivityComponent(this);
		}
	}
}
