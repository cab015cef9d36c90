/*
 * Holds the UserView passed to its constructor and creates UserModel instances for the
 * package-private use of the neighbouring factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UserContract;
import com.quarero.jmc.core.model.UserModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class UserModule {
	private UserContract.UserView module;
	public UserModule(UserContract.UserView module) {
		this.module = module;
	}

	/**
	 * Builds a fresh UserModel on every call.
	 */
	UserContract.UserService createModel(ServiceManager serviceManager, CacheManager cacheManager){
		return new UserModel(serviceManager,cacheManager);
	}
	UserContract.UserView getModule(){
		return module;
	}



}
