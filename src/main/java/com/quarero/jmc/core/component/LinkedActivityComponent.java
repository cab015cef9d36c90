/*
 * Builds the LinkManPresenter graph for LinkedActivity. The LinkModelModule and AppComponent set
 * on the Builder are turned into providers in initialize. The service manager, cache manager,
 * error handler and RxPermissions are fetched from the AppComponent on each request. The
 * LinkManContract model, view delegate and presenter are memoized with DoubleCheck. The order of
 * assignments matters, because each factory receives the provider fields already set; inject then
 * forwards the activity to a members injector holding the presenter provider.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.LinkDelegateFactory;
import com.quarero.jmc.core.di.LinkModelFactory;
import com.quarero.jmc.core.di.LinkModelModule;
import com.quarero.jmc.core.presenter.LinkManPresenter;
import com.quarero.jmc.core.presenter.LinkManPresenter_Factory;
import com.quarero.jmc.core.view.activity.LinkedActivity;
import com.quarero.jmc.core.view.activity.LinkedActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class LinkedActivityComponent implements LinkedInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	/**
	 * All providers belong to one component instance. A second component built from another
	 * Builder keeps its own model, view and presenter singletons.
	 */
	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	private javax.inject.Provider<LinkManContract.Api> modelProvider;
	private javax.inject.Provider<LinkManContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	private javax.inject.Provider<RxPermissions> permissionsProvider;
	private javax.inject.Provider<LinkManPresenter> presenterProvider;
	private MembersInjector<LinkedActivity> linkedActivityInjector;

	private LinkedActivityComponent(Builder builder) {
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

		// This delegates to AppComponent.getServiceManager() on every call, and the checkNotNull
		// wrapper converts a null result into a NullPointerException.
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

		// create receives serviceManagerProvider and cacheManagerProvider by value, so this line
		// must stay after their assignment or the factory would hold null.
		this.modelProvider = DoubleCheck.provider(LinkModelFactory.create(builder.linkModelModule,
				serviceManagerProvider, cacheManagerProvider));

		// This uses the same module as the model but takes no AppComponent service.
		this.viewProvider = DoubleCheck.provider(LinkDelegateFactory.create((builder.linkModelModule)));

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

		// This is the last provider in the chain; the model, view, error handler and permissions
		// providers must all be assigned before it.
		this.presenterProvider = DoubleCheck.provider(LinkManPresenter_Factory.create(MembersInjectors.noOp(),
				modelProvider, viewProvider, rxErrorHandlerProvider, permissionsProvider));

		this.linkedActivityInjector = LinkedActivityMembersInjector.create(presenterProvider);
	}

	@Override
	public void inject(LinkedActivity activity) {
		// The presenter behind this injector comes from a DoubleCheck, so within one component it
		// is a single LinkManPresenter instance.
		linkedActivityInjector.injectMembers(activity);
	}

	public static final class Builder {
		private LinkModelModule linkModelModule;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * The AppComponent stored here is copied into each anonymous factory when initialize runs.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		public Builder linkModelModule(LinkModelModule linkModelModule) {
			this.linkModelModule = Preconditions.checkNotNull(linkModelModule);
			return this;
		}

		/**
		 * Validation runs linkModelModule first, then appComponent; each failure throws
		 * IllegalStateException with the missing class name.
		 */
		public LinkedInjector build() {
			if (linkModelModule == null) {
				throw new IllegalStateException(LinkModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new LinkedActivityComponent(this);
		}
	}
}
