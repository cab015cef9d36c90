/*
 * Supplies one RemoteControlPresenter2 to six fragments: RemoteFragment and the state, lock,
 * whistle, clean cockpit and pm25 fragments. The Builder needs a RemoteModelModule and an
 * AppComponent. initialize creates uncached AppComponent factories for the service manager, cache
 * manager and error handler. It then creates DoubleCheck-cached providers for the
 * VehicleSnapshotContract model, view delegate and presenter, and finally six members injectors
 * that all receive the same presenter provider. As a result, any presenter a fragment obtains
 * through one component is the same instance, and the inject overloads differ only in which
 * injector they call.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.di.RemoteDelegateFactory;
import com.quarero.jmc.core.di.RemoteModelFactory;
import com.quarero.jmc.core.di.RemoteModelModule;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2;
import com.quarero.jmc.core.presenter.RemoteControlPresenter2_Factory;
import com.quarero.jmc.core.view.fragment.RemoteCleanCockpitFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.RemoteFragment;
import com.quarero.jmc.core.view.fragment.RemoteFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.RemoteLockFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.RemotePm25FragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.RemoteStateFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.RemoteWhistleFragmentMembersInjector;
import com.quarero.jmc.core.view.fragment.Remote_clean_cockpit_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_lock_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_pm25_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_state_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_whistle_Fragment;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class RemoteFragmentComponent implements RemoteInjector {
	private static final boolean assertionsOff;

	static {
		assertionsOff = true;
	}

	private javax.inject.Provider<ServiceManager> serviceManagerProvider;
	private javax.inject.Provider<CacheManager> cacheManagerProvider;
	private javax.inject.Provider<VehicleSnapshotContract.Api> modelProvider;
	private javax.inject.Provider<VehicleSnapshotContract.View2> viewProvider;
	private javax.inject.Provider<RxErrorHandler> rxErrorHandlerProvider;
	/**
	 * This holds the cached RemoteControlPresenter2 provider, the single input shared by all six
	 * fragment injectors below.
	 */
	private javax.inject.Provider<RemoteControlPresenter2> remoteFragmentMembersInjector;
	/**
	 * There is one injector field per fragment type; each is built in initialize and used by
	 * exactly one inject overload.
	 */
	private MembersInjector<RemoteFragment> remoteFragmentInjector;
	private MembersInjector<Remote_state_Fragment> remoteStateFragmentInjector;
	private MembersInjector<Remote_lock_Fragment> remoteLockFragmentInjector;
	private MembersInjector<Remote_whistle_Fragment> remoteWhistleFragmentInjector;
	private MembersInjector<Remote_clean_cockpit_Fragment> remoteCleanCockpitFragmentInjector;
	private MembersInjector<Remote_pm25_Fragment> remotePm25FragmentInjector;

	private RemoteFragmentComponent(Builder builder) {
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

		// This calls the AppComponent on every get(), and a null service manager is turned into a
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

		// This receives the two manager providers as currently assigned, so those assignments must
		// come before it.
		this.modelProvider = DoubleCheck.provider(RemoteModelFactory.create(builder.remoteModelModule,
				serviceManagerProvider, cacheManagerProvider));

		// This depends only on the module; no AppComponent service is involved.
		this.viewProvider = DoubleCheck
				.provider(RemoteDelegateFactory.create((builder.remoteModelModule)));

		this.rxErrorHandlerProvider = new Factory<RxErrorHandler>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public RxErrorHandler get() {
				return Preconditions.checkNotNull(appComponent.getErrorHandler(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// No permissions provider is passed here: the factory takes model, view and error handler,
		// and noOp skips field injection on the presenter.
		this.remoteFragmentMembersInjector = DoubleCheck.provider(RemoteControlPresenter2_Factory.create(
				MembersInjectors.noOp(), modelProvider, viewProvider, rxErrorHandlerProvider));

		// From here on, the same provider object is handed to every injector, so all six read from
		// one DoubleCheck and, within this component, see one presenter instance.
		this.remoteFragmentInjector = RemoteFragmentMembersInjector
				.create(remoteFragmentMembersInjector);

		this.remoteStateFragmentInjector = RemoteStateFragmentMembersInjector
				.create(remoteFragmentMembersInjector);

		this.remoteLockFragmentInjector = RemoteLockFragmentMembersInjector
				.create(remoteFragmentMembersInjector);

		this.remoteWhistleFragmentInjector = RemoteWhistleFragmentMembersInjector
				.create(remoteFragmentMembersInjector);

		this.remoteCleanCockpitFragmentInjector = RemoteCleanCockpitFragmentMembersInjector
				.create(remoteFragmentMembersInjector);

		this.remotePm25FragmentInjector = RemotePm25FragmentMembersInjector
				.create(remoteFragmentMembersInjector);
	}

	/**
	 * Each overload implements a RemoteInjector method and forwards only to the injector for its
	 * own parameter type.
	 */
	@Override
	public void inject(RemoteFragment RemoteFragment) {
		remoteFragmentInjector.injectMembers(RemoteFragment);
	}

	@Override
	public void inject(Remote_clean_cockpit_Fragment clean_cockpit_Fragment) {
		remoteCleanCockpitFragmentInjector.injectMembers(clean_cockpit_Fragment);
	}

	@Override
	public void inject(Remote_lock_Fragment Remote_lock_Fragment) {
		remoteLockFragmentInjector.injectMembers(Remote_lock_Fragment);
	}

	@Override
	public void inject(Remote_pm25_Fragment Remote_pm25_Fragment) {
		remotePm25FragmentInjector.injectMembers(Remote_pm25_Fragment);
	}

	@Override
	public void inject(Remote_state_Fragment Remote_state_Fragment) {
		remoteStateFragmentInjector.injectMembers(Remote_state_Fragment);
	}

	@Override
	public void inject(Remote_whistle_Fragment Remote_whistle_Fragment) {
		remoteWhistleFragmentInjector.injectMembers(Remote_whistle_Fragment);
	}

	public static final class Builder {
		private AppComponent appComponent;
		private RemoteModelModule remoteModelModule;

		private Builder() {
		}

		/**
		 * A null argument fails here with a NullPointerException.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}

		public Builder remoteModelModule(RemoteModelModule remoteModelModule) {
			this.remoteModelModule = Preconditions.checkNotNull(remoteModelModule);
			return this;
		}

		/**
		 * remoteModelModule is checked before appComponent, even though the fields are declared in
		 * the opposite order. Each missing value gives an IllegalStateException naming its class.
		 */
		public RemoteInjector build() {
			if (remoteModelModule == null) {
				throw new IllegalStateException(RemoteModelModule.class.getCanonicalName()
						+ " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new RemoteFragmentComponent(this);
		}
	}
}
