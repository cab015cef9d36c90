/*
 * Backs the reserved driving-analysis contract: the constructor passes the service and cache
 * managers to BasePresenter, then fetches the shared request delegate from the service manager,
 * and no request methods are defined here.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.mvp.BasePresenter;

public class DriverAnalysisModel extends BasePresenter<ServiceManager, CacheManager>
	implements ReservedContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;

	public DriverAnalysisModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);

		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
	}
}
