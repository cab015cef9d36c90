/*
 * Stores the PinVerifyView from its constructor and builds SelectResetPinGestrueModel instances
 * for the factories in this package, which alone can reach its package-private methods.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PinVerifyContract;
import com.quarero.jmc.core.model.SelectResetPinGestrueModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class SelectResetPinModule {
	private PinVerifyContract.PinVerifyView module;
	public SelectResetPinModule(PinVerifyContract.PinVerifyView module) {
		this.module = module;
	}

	/**
	 * The model returned is new on every call and is not retained.
	 */
	PinVerifyContract.PinVerifyService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new SelectResetPinGestrueModel(serviceManager,cacheManager);
	}
	PinVerifyContract.PinVerifyView getModule(){
		return module;
	}



}
