/*
 * Dagger factory that returns the SendToCarContract2 View2 stored in a CarLocationPOIModule; get
 * delegates to provideCarLocationPOIConfig, which reads the module's getConfig.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.SendToCarContract2.View2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarLocationPOIConfigFactory implements Factory {
  private static final boolean assertionsOff;
  private final CarLocationPOIModule carLocationPOIModule;

  static {
    assertionsOff = true;
  }

  public CarLocationPOIConfigFactory(CarLocationPOIModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.carLocationPOIModule = module;
  }

  public static Factory<View2> create(CarLocationPOIModule module) {
    return new CarLocationPOIConfigFactory(module);
  }

  public View2 provideCarLocationPOIConfig() {
    // checkNotNull throws a NullPointerException with the message below when the module was built
    // with a null View2.
    return Preconditions.checkNotNull(
        carLocationPOIModule.getConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        return provideCarLocationPOIConfig();
    }
}
