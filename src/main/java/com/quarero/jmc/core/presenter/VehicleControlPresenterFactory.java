package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a VehicleControlPresenter2 from the api, view, error-handler and permission providers,
 * then runs the members injector on it.
 */
public final class VehicleControlPresenterFactory implements Factory<VehicleControlPresenter2> {
	private final MembersInjector<VehicleControlPresenter2> membersInjector;
	private final Provider<VehicleLocationContract.Api> serviceProvider;
	private final Provider<VehicleLocationContract.View2> viewProvider;
	private final Provider<RxErrorHandler> errorHandlerProvider;
	private final Provider<RxPermissions> permissionProvider;

	public VehicleControlPresenterFactory(
			MembersInjector<VehicleControlPresenter2> membersInjector,
			Provider<VehicleLocationContract.Api> serviceProvider,
			Provider<VehicleLocationContract.View2> viewProvider,
			Provider<RxErrorHandler> errorHandlerProvider,
			Provider<RxPermissions> permissionProvider) {
		// These checks run only with assertions enabled; otherwise a null provider is stored and
		// fails at the first get().
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert serviceProvider != null;
		this.serviceProvider = serviceProvider;
		assert viewProvider != null;
		this.viewProvider = viewProvider;
		assert errorHandlerProvider != null;
		this.errorHandlerProvider = errorHandlerProvider;
		assert permissionProvider != null;
		this.permissionProvider = permissionProvider;
	}

	public static Factory<VehicleControlPresenter2> create(
			MembersInjector<VehicleControlPresenter2> membersInjector,
			Provider<VehicleLocationContract.Api> serviceProvider,
			Provider<VehicleLocationContract.View2> viewProvider,
			Provider<RxErrorHandler> errorHandlerProvider,
			Provider<RxPermissions> permissionProvider){
		return new VehicleControlPresenterFactory(membersInjector,serviceProvider,viewProvider,errorHandlerProvider,permissionProvider);
	}

	@Override
	public VehicleControlPresenter2 get(){
		// Each call builds a new presenter and asks every provider again; nothing is cached here.
		return (VehicleControlPresenter2) MembersInjectors.injectMembers(membersInjector,
				new VehicleControlPresenter2(serviceProvider.get(),viewProvider.get(),errorHandlerProvider.get(),
				permissionProvider.get()));
	}
}
