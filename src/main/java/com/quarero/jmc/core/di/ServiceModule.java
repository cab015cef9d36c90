/*
 * Turns a Retrofit instance into a CommonService implementation via Retrofit.create.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.model.api.service.CommonService;

import retrofit2.Retrofit;

public class ServiceModule {
	CommonService createCommonService(Retrofit retrofit) {
		return retrofit.create(CommonService.class);
	}
}
