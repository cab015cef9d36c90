/*
 * Builds VehicleListPresenter instances for dependency injection from three providers and a
 * members injector. Each get call takes fresh values from the model, view and error handler
 * providers, constructs a new presenter and runs the injector on it. Nothing is cached between
 * calls, and create wraps the constructor.
 */
package com.quarero.jmc.core.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public final class VehicleListPresenterFactory implements Factory<VehicleListPresenter> {
	/**
	 * Fixed to true in the static block, so the constructor's null checks never throw and null
	 * arguments are stored unchanged.
	 */
	private static final boolean assertionsOff;
	static {
		assertionsOff = true;
	}

	private final MembersInjector<VehicleListPresenter> vehicleListPresenterMembersInjector;
	private final Provider<VehicleSettingsContract.Api> modelProvider;
	private final Provider<RxErrorHandler> errorHandlerProvider;
	private final Provider<VehicleSettingsContract.View2> viewProvider;

	/**
	 * Arguments arrive as model, view, handler, the same order newInstance later uses for the
	 * VehicleListPresenter constructor.
	 */
	public VehicleListPresenterFactory(MembersInjector<VehicleListPresenter> vehicleListPresenterMembersInjector,
			Provider<VehicleSettingsContract.Api> modelProvider, Provider<VehicleSettingsContract.View2> viewProvider,
			Provider<RxErrorHandler> handler) {
		if (!assertionsOff && vehicleListPresenterMembersInjector == null) {
			throw new AssertionError();
		}
		this.vehicleListPresenterMembersInjector = vehicleListPresenterMembersInjector;
		if (!assertionsOff && modelProvider == null) {
			throw new AssertionError();
		}
		this.modelProvider = modelProvider;
		if (!assertionsOff && viewProvider == null) {
			throw new AssertionError();
		}
		this.viewProvider = viewProvider;
		if (!assertionsOff && handler == null) {
			throw new AssertionError();
		}
		this.errorHandlerProvider = handler;
	}

	public static Factory<VehicleListPresenter> create(
			MembersInjector<VehicleListPresenter> vehicleListPresenterMembersInjector,
			Provider<VehicleSettingsContract.Api> modelProvider, Provider<VehicleSettingsContract.View2> viewProvider,
			Provider<RxErrorHandler> handler) {
		return new VehicleListPresenterFactory(vehicleListPresenterMembersInjector, modelProvider, viewProvider, handler);
	}

	public VehicleListPresenter newInstance() {
		// The providers are read in the order model, view, error handler; injectMembers then runs
		// the injector on the new presenter and returns that same object.
		return MembersInjectors.injectMembers(
        this.vehicleListPresenterMembersInjector,
        new VehicleListPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get()));
	}

	@Override
	public VehicleListPresenter get() {
		return newInstance();
	}

}
