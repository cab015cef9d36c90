/*
 * Supplies vehicle-control objects for injection: it stores the VehicleControlView given at
 * construction and, on request, creates an AutoQueryModel from a ServiceManager and a
 * CacheManager.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlService;
import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlView;
import com.quarero.jmc.core.model.AutoQueryModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AutoQueryModule {
  private VehicleControlView config;

  public AutoQueryModule(VehicleControlView config) {
    this.config = config;
  }

  /**
   * Builds a fresh model on each call; nothing is cached here.
   */
  VehicleControlService createModel(ServiceManager manager, CacheManager cacheManager) {
    return new AutoQueryModel(manager, cacheManager);
  }

  VehicleControlView getConfig() {
    return this.config;
  }
}
