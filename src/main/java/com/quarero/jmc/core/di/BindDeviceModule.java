/*
 * Provides the AccountContract2 View2 given to its constructor and builds a BindDeviceModel from a
 * ServiceManager and a CacheManager.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract2.Api;
import com.quarero.jmc.core.contract.AccountContract2.View2;
import com.quarero.jmc.core.model.BindDeviceModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class BindDeviceModule {
  private View2 config;

  public BindDeviceModule(View2 config) {
    this.config = config;
  }

  /**
   * A new BindDeviceModel is constructed on every call.
   */
  Api createModel(ServiceManager manager, CacheManager cacheManager) {
    return new BindDeviceModel(manager, cacheManager);
  }

  View2 getConfig() {
    return this.config;
  }
}
