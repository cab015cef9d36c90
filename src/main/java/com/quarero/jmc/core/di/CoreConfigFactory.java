/*
 * Dagger factory that returns the ModelServiceView held by an AutoQueryDiagnoseModule, passing
 * from get through provideCoreConfig to the module's getModule.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ModelServiceContract.ModelServiceView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreConfigFactory implements Factory {
  private static final boolean assertionsOff;
  private final AutoQueryDiagnoseModule coreModule;

  static {
    assertionsOff = true;
  }

  public CoreConfigFactory(AutoQueryDiagnoseModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.coreModule = module;
  }

  public static Factory<ModelServiceView> create(AutoQueryDiagnoseModule module) {
    return new CoreConfigFactory(module);
  }

  public ModelServiceView provideCoreConfig() {
    // checkNotNull throws a NullPointerException with this message if getModule returns null.
    return Preconditions.checkNotNull(
        coreModule.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        return provideCoreConfig();
    }
}
