/*
 * Keeps the EmptyView supplied at construction and builds TtoBuyOrderModel instances from the
 * managers it is given. Both methods are package-private.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.model.TtoBuyOrderModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class TtoBuyOrderModule {
	private EmptyContract.EmptyView module;
	public TtoBuyOrderModule(EmptyContract.EmptyView module) {
		this.module = module;
	}

	/**
	 * Returns a new model each time, without keeping it.
	 */
	EmptyContract.EmptyService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new TtoBuyOrderModel(serviceManager,cacheManager);
	}
	EmptyContract.EmptyView getModule(){
		return module;
	}



}
