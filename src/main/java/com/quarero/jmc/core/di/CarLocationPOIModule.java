/*
 * Holds the SendToCarContract2 View2 passed to its constructor and, on request, builds a
 * CarLocationPOIModel from a ServiceManager and a CacheManager.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.SendToCarContract2.Api;
import com.quarero.jmc.core.contract.SendToCarContract2.View2;
import com.quarero.jmc.core.model.CarLocationPOIModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class CarLocationPOIModule {
  private View2 config;

  public CarLocationPOIModule(View2 config) {
    this.config = config;
  }

  /**
   * Each call constructs a separate model, and the module keeps no reference to it.
   */
  Api createModel(ServiceManager manager, CacheManager cacheManager) {
    return new CarLocationPOIModel(manager, cacheManager);
  }

  View2 getConfig() {
    return this.config;
  }
}
