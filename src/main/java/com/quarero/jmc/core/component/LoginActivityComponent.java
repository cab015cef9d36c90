/*
 * Prepares LoginActivity's dependencies: a LoginPresenter built from an AppUpdateContract model,
 * an AppUpdateContract view delegate, an error handler and RxPermissions. The Builder requires a
 * LoginModelModule and an AppComponent. initialize creates ServiceModelFactory and
 * ServiceConfigFactory providers from that module and wraps them, along with the presenter, in
 * DoubleCheck so each is made once per component. Four AppComponent services are exposed through
 * uncached factories. inject passes the activity to a members injector whose only input is the
 * presenter provider.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.LoginModelModule;
import com.quarero.jmc.core.di.ServiceConfigFactory;
import com.quarero.jmc.core.di.ServiceModelFactory;
import com.quarero.jmc.core.presenter.LoginPresenter;
import com.quarero.jmc.core.presenter.LoginPresenterFactory;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.jmc.core.view.activity.LoginActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class LoginActivityComponent implements LoginInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	/**
	 * This is filled from ServiceModelFactory with the LoginModelModule; the matching view
	 * provider comes from ServiceConfigFactory with the same module.
	 */
	private javax.inject.Provider<AppUpdateContract.Api> modelProvider;
	private javax.inject.Provider<AppUpdateContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	private javax.inject.Provider<RxPermissions> permissionsProvider;
	private javax.inject.Provider<LoginPresenter> presenterProvider;
	private MembersInjector<LoginActivity> loginActivityInjector;

	private LoginActivityComponent(Builder builder) {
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

		// This passes through to the AppComponent each time get() runs, and a null service manager
		// ends in a NullPointerException carrying the text below.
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

		// The two manager providers above are passed in as they are now, so they must be assigned
		// first.
		this.modelProvider = DoubleCheck.provider(ServiceModelFactory.create(builder.loginModelModule,
				serviceManagerProvider, cacheManagerProvider));

		this.viewProvider = DoubleCheck.provider(ServiceConfigFactory.create((builder.loginModelModule)));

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

		// This takes the model, view, error handler and permissions providers in that order. The
		// noOp injector leaves the presenter itself without field injection.
		this.presenterProvider = DoubleCheck.provider(LoginPresenterFactory.create(MembersInjectors.noOp(),
				modelProvider, viewProvider, rxErrorHandlerProvider, permissionsProvider));

		// Because presenterProvider is a DoubleCheck, any LoginPresenter obtained through this
		// component is one shared instance.
		this.loginActivityInjector = LoginActivityMembersInjector.create(presenterProvider);
	}

	@Override
	public void inject(LoginActivity activity) {
		loginActivityInjector.injectMembers(activity);
	}

	public static final class Builder {
		private LoginModelModule loginModelModule;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Null is rejected on the spot with a NullPointerException, so build() only has to catch a
		 * setter that was skipped.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		public Builder loginModelModule(LoginModelModule loginModelModule) {
			this.loginModelModule = Preconditions.checkNotNull(loginModelModule);
			return this;
		}

		/**
		 * loginModelModule is checked first, so with nothing set the IllegalStateException names
		 * LoginModelModule. Every successful call builds an independent component.
		 */
		public LoginInjector build() {
			if (loginModelModule == null) {
				throw new IllegalStateException(LoginModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new LoginActivityComponent(this);
		}
	}
}
