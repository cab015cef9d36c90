package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.TtoBuyOrderContract;
import com.quarero.jmc.core.model.TtoBuyOrderModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the order view and creates a new TtoBuyOrderModel on each createModel call.
 */
public class TtoBuyOrderModule {
	private TtoBuyOrderContract.TtoBuyOrderView module;
	/**
	 * A null view is accepted here and fails only when the state factory provides it.
	 */
	public TtoBuyOrderModule(TtoBuyOrderContract.TtoBuyOrderView module) {
		this.module = module;
	}

	TtoBuyOrderContract.TtoBuyOrderService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new TtoBuyOrderModel(serviceManager,cacheManager);
	}
	TtoBuyOrderContract.TtoBuyOrderView getModule(){
		return module;
	}



}
