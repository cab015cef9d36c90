/*
 * Holds the RoadRescueView passed in and is the factories' source for new RoadRescueModel objects.
 * Its methods are package-private, so only code in this package calls them.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RoadRescueContract;
import com.quarero.jmc.core.model.RoadRescueModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class RoadRescueModule {
	private RoadRescueContract.RoadRescueView module;
	public RoadRescueModule(RoadRescueContract.RoadRescueView module) {
		this.module = module;
	}

	/**
	 * Builds a new model on each call.
	 */
	RoadRescueContract.RoadRescueService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new RoadRescueModel(serviceManager,cacheManager);
	}
	RoadRescueContract.RoadRescueView getModule(){
		return module;
	}



}
