package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.model.AppUpdateModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the update view and creates a new AppUpdateModel each time createModel is called.
 */
public class AppUpdateModule {
	private AppUpdateContract.AppUpdateView module;
	/**
	 * A null view passes here and fails only when the view is provided.
	 */
	public AppUpdateModule(AppUpdateContract.AppUpdateView module) {
		this.module = module;
	}

	AppUpdateContract.AppUpdateService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new AppUpdateModel(serviceManager,cacheManager);
	}
	AppUpdateContract.AppUpdateView getModule(){
		return module;
	}



}
