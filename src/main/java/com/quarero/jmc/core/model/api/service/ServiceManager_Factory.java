/*
 * Dagger factory that builds a ServiceManager from the provided CommonServiceDalegate. It then
 * runs the members injector on the new instance, so fields marked for injection in ServiceManager
 * or its superclass are filled before the instance is returned.
 */
package com.quarero.jmc.core.model.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ServiceManager_Factory implements Factory<ServiceManager> {
  private final MembersInjector<ServiceManager> serviceManagerMembersInjector;
  private final Provider<CommonServiceDalegate> commonServiceDalegateProvider;
  
  public ServiceManager_Factory(MembersInjector<ServiceManager> serviceManagerMembersInjector, Provider<CommonServiceDalegate> commonServiceDalegateProvider)
  {
    this.serviceManagerMembersInjector = serviceManagerMembersInjector;
    this.commonServiceDalegateProvider = commonServiceDalegateProvider;
  }
  
  public static Factory<ServiceManager> create(MembersInjector<ServiceManager> serviceManagerMembersInjector, Provider<CommonServiceDalegate> commonServiceDalegateProvider)
  {
    return new ServiceManager_Factory(serviceManagerMembersInjector, commonServiceDalegateProvider);
  }
  
  @Override
  public ServiceManager get()
  {
    // A new manager is made on every get(). Member injection runs after the constructor, so those
    // fields are still unset while the constructor runs.
    return MembersInjectors.injectMembers(this.serviceManagerMembersInjector, new ServiceManager(this.commonServiceDalegateProvider.get()));
  }
}
