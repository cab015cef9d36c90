/*
 * Dagger factory that makes a new CommonServiceDalegate on every get() call, passing it the
 * CommonService taken from the provider at that moment; no instance is cached here.
 */
package com.quarero.jmc.core.model.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonServiceDalegate_Factory implements Factory<CommonServiceDalegate> {
  private final Provider<CommonService> commonServiceProvider;
  
  public CommonServiceDalegate_Factory(Provider<CommonService> commonServiceProvider)
  {
    this.commonServiceProvider = commonServiceProvider;
  }
  
  public static Factory<CommonServiceDalegate> create(Provider<CommonService> commonServiceProvider)
  {
    return new CommonServiceDalegate_Factory(commonServiceProvider);
  }
  
  @Override
  public CommonServiceDalegate get()
  {
    return new CommonServiceDalegate(this.commonServiceProvider.get());
  }
}
