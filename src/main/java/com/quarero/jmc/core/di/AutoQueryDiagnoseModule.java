/*
 * Carries the ModelServiceView given to its constructor and builds AutoQueryDiagnoseModel
 * instances from a ServiceManager and CacheManager. Both accessors are package-private.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.model.AutoQueryDiagnoseModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AutoQueryDiagnoseModule {
	private ModelServiceContract.ModelServiceView module;
	public AutoQueryDiagnoseModule(ModelServiceContract.ModelServiceView module) {
		this.module = module;
	}

	/**
	 * Every call returns a freshly constructed AutoQueryDiagnoseModel; the module keeps no
	 * reference to it.
	 */
	ModelServiceContract.ModelServiceService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new AutoQueryDiagnoseModel(serviceManager,cacheManager);
	}
	ModelServiceContract.ModelServiceView getModule(){
		return module;
	}



}
