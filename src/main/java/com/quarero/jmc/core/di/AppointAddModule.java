/*
 * Keeps the AppointmentView passed to its constructor and acts as the source of AppointAddModel
 * instances for the factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.jmc.core.model.AppointAddModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AppointAddModule {
	private AppointmentContract.AppointmentView module;
	public AppointAddModule(AppointmentContract.AppointmentView module) {
		this.module = module;
	}

	/**
	 * Each call constructs a separate AppointAddModel that shares the given ServiceManager and
	 * CacheManager.
	 */
	AppointmentContract.AppointmentService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new AppointAddModel(serviceManager,cacheManager);
	}
	AppointmentContract.AppointmentView getModule(){
		return module;
	}



}
