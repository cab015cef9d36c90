/*
 * Dagger factory that returns the View2 stored in a BindDeviceModule, passing from get through
 * provideBindDeviceConfig to the module's getConfig.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract2.View2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindDeviceConfigFactory implements Factory {
  private static final boolean assertionsOff;
  private final BindDeviceModule bindDeviceModule;

  static {
    assertionsOff = true;
  }

  public BindDeviceConfigFactory(BindDeviceModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.bindDeviceModule = module;
  }

  public static Factory<View2> create(BindDeviceModule module) {
    return new BindDeviceConfigFactory(module);
  }

  public View2 provideBindDeviceConfig() {
    // checkNotNull throws a NullPointerException carrying this message if the module was
    // constructed with a null View2.
    return Preconditions.checkNotNull(
        bindDeviceModule.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        return provideBindDeviceConfig();
    }
}
