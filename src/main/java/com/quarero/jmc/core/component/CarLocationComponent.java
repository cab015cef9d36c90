/*
 * Wires the car location screen's dependencies. builder() collects an AppComponent and a
 * LocationModelModule, and build() refuses to continue without both. initialize then turns them
 * into a chain of providers. The service manager, cache manager, error handler and permissions
 * come straight from the AppComponent on every get(). The model, view and VehicleControlPresenter2
 * are each wrapped in DoubleCheck, so one component creates each of them at most once. inject
 * passes a CarLocationActivity to a members injector built on the presenter provider, so any
 * presenter obtained through one component is the same instance.
 */
package com.quarero.jmc.core.component;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.LocationDelegateFactory;
import com.quarero.jmc.core.di.LocationModelFactory;
import com.quarero.jmc.core.di.LocationModelModule;
import com.quarero.jmc.core.presenter.VehicleControlPresenter2;
import com.quarero.jmc.core.presenter.VehicleControlPresenterFactory;
import com.quarero.jmc.core.view.activity.CarLocationActivity;
import com.quarero.jmc.core.view.activity.CarLocationActivityMembersInjector;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class CarLocationComponent implements CarLocationInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	private javax.inject.Provider<VehicleLocationContract.Api> modelProvider;
	private javax.inject.Provider<VehicleLocationContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	private javax.inject.Provider<RxPermissions> permissionsProvider;
	private javax.inject.Provider<VehicleControlPresenter2> presenterProvider;
	private MembersInjector<CarLocationActivity> carLocationInjector;

	private CarLocationComponent(Builder builder) {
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

		// Nothing is cached here: each get() asks the AppComponent again. A null from
		// getServiceManager() becomes a NullPointerException carrying the message below, instead
		// of passing on a null dependency.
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

		// This must follow the two assignments above, because create receives the current field
		// values; moved higher, it would be handed null providers. DoubleCheck makes the model a
		// single instance per component.
		this.modelProvider = DoubleCheck.provider(LocationModelFactory.create(builder.locationModelModule,
				serviceManagerProvider, cacheManagerProvider));

		// The view delegate depends only on the module, not on any AppComponent service.
		this.viewProvider = DoubleCheck.provider(LocationDelegateFactory.create((builder.locationModelModule)));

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

		// This is built after the providers it consumes (model, view, error handler, permissions).
		// noOp means the presenter itself gets no field injection after construction.
		this.presenterProvider = DoubleCheck.provider(VehicleControlPresenterFactory.create(MembersInjectors.noOp(),
				modelProvider, viewProvider, rxErrorHandlerProvider, permissionsProvider));

		// The injector keeps the DoubleCheck presenter provider, so repeated inject calls read one
		// cached presenter rather than building new ones.
		this.carLocationInjector = CarLocationActivityMembersInjector.create(presenterProvider);
	}

	@Override
	public void inject(CarLocationActivity carLocationActivity) {
		// initialize only assembles providers. DoubleCheck waits until a provider's get() is first
		// called before it creates the wrapped object.
		carLocationInjector.injectMembers(carLocationActivity);
	}

	public static final class Builder {
		private LocationModelModule locationModelModule;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * A null argument is rejected at once with a NullPointerException, so build() only needs
		 * to detect a setter that was never called.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		public Builder locationModelModule(LocationModelModule locationModelModule) {
			this.locationModelModule = Preconditions.checkNotNull(locationModelModule);
			return this;
		}

		/**
		 * The module is checked before the AppComponent, so when neither is set the exception
		 * names LocationModelModule. Each successful call returns a fresh component with its own
		 * cached model, view and presenter.
		 */
		public CarLocationInjector build() {
			if (locationModelModule == null) {
				throw new IllegalStateException(LocationModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new CarLocationComponent(this);
		}
	}
}
