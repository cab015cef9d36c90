/*
 * Stores the DtcView given at construction and creates AutoDiagnoseModel instances on request. Its
 * two methods are package-private, for use by the factories beside it.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.model.AutoDiagnoseModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AutoDiagnoseModule {
	private DtcContract.DtcView module;
	public AutoDiagnoseModule(DtcContract.DtcView module) {
		this.module = module;
	}

	/**
	 * No caching: a new model is built on every call.
	 */
	DtcContract.DtcService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new AutoDiagnoseModel(serviceManager,cacheManager);
	}
	DtcContract.DtcView getModule(){
		return module;
	}



}
