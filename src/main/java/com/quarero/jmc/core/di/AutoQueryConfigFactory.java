/*
 * Dagger factory that hands out the VehicleControlView held by an AutoQueryModule. create wraps a
 * module, and each get call goes through provideAutoQueryConfig to the module's getConfig.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoQueryConfigFactory implements Factory {
  private static final boolean assertionsOff;
  private final AutoQueryModule autoQueryModule;

  static {
    assertionsOff = true;
  }

  public AutoQueryConfigFactory(AutoQueryModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.autoQueryModule = module;
  }

  public static Factory<VehicleControlView> create(AutoQueryModule module) {
    return new AutoQueryConfigFactory(module);
  }

  public VehicleControlView provideAutoQueryConfig() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // holds a null view.
    return Preconditions.checkNotNull(
        autoQueryModule.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        return provideAutoQueryConfig();
    }
}
