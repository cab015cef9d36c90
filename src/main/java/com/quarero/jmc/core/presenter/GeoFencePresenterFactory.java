/*
 * Builds GeoFencePresenter instances for dependency injection. The constructor stores one provider
 * per presenter constructor argument plus a members injector. Each get call pulls fresh values
 * from every provider, constructs a new presenter and runs the injector on it. No instance is
 * cached, so two get calls yield two presenters, and create is a static shortcut for the
 * constructor.
 */
package com.quarero.jmc.core.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public final class GeoFencePresenterFactory implements Factory<GeoFencePresenter> {
	/**
	 * Set to true in the static block, so every null check in the constructor is skipped and a
	 * null provider is stored as given; it only fails later, when newInstance calls get on it.
	 */
	private static final boolean assertionsOff;
	static {
		assertionsOff = true;
	}

	private final MembersInjector<GeoFencePresenter> membersInjector;
	private final Provider<GeoFenceContract.Api> modelProvider;
	private final Provider<GeoFenceContract.View2> viewProvider;
	private final Provider<RxPermissions> permissionProvider;
	private final Provider<RxErrorHandler> errorHandlerProvider;

	public GeoFencePresenterFactory(MembersInjector<GeoFencePresenter> membersInjector,
			Provider<GeoFenceContract.Api> modelProvider, Provider<GeoFenceContract.View2> viewProvider, Provider<RxErrorHandler> errorHandler,
			Provider<RxPermissions> permission) {

		if (!assertionsOff && membersInjector == null) {
			throw new AssertionError();
		}
		this.membersInjector = membersInjector;
		if (!assertionsOff && modelProvider == null) {
			throw new AssertionError();
		}
		this.modelProvider = modelProvider;
		if (!assertionsOff && viewProvider == null) {
			throw new AssertionError();
		}
		this.viewProvider = viewProvider;
		if (!assertionsOff && errorHandler == null) {
			throw new AssertionError();
		}
		this.errorHandlerProvider = errorHandler;
		if (!assertionsOff && permission == null) {
			throw new AssertionError();
		}
		this.permissionProvider = permission;
	}

	/**
	 * Parameters arrive as model, view, error handler, permissions, the same order newInstance
	 * uses for the presenter constructor.
	 */
	public static Factory<GeoFencePresenter> create(
			MembersInjector<GeoFencePresenter> membersInjector,
			Provider<GeoFenceContract.Api> modelProvider, Provider<GeoFenceContract.View2> viewProvider, Provider<RxErrorHandler> errorHandler,
			Provider<RxPermissions> permission) {
		return new GeoFencePresenterFactory(membersInjector, modelProvider, viewProvider, errorHandler, permission);
	}

	public GeoFencePresenter newInstance() {
		// Each provider's get runs on every call, in the order model, view, error handler,
		// permissions; MembersInjectors.injectMembers then runs the injector on the new object and
		// returns it.
		return MembersInjectors.injectMembers(membersInjector, new GeoFencePresenter(
				modelProvider.get(), viewProvider.get(),
				errorHandlerProvider.get(),
				permissionProvider.get()));
	}

	@Override
	public GeoFencePresenter get() {
		return newInstance();
	}

}
