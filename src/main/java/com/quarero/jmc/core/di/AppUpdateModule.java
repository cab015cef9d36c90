/*
 * Holds the PlaceholderView handed in at construction and builds AppUpdateModel instances. Both
 * methods are package-private, so only the factories in this package reach them.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.jmc.core.model.AppUpdateModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AppUpdateModule {
	private PlaceholderContract.PlaceholderView module;
	public AppUpdateModule(PlaceholderContract.PlaceholderView module) {
		this.module = module;
	}

	/**
	 * Returns a new AppUpdateModel on each call; nothing is cached here.
	 */
	PlaceholderContract.PlaceholderService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new AppUpdateModel(serviceManager,cacheManager);
	}
	PlaceholderContract.PlaceholderView getModule(){
		return module;
	}



}
