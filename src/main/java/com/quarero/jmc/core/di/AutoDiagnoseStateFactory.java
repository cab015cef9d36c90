/*
 * Wraps AutoDiagnoseModule's stored DtcView as a Factory; get() always returns that one instance,
 * never a new object.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DtcContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoDiagnoseStateFactory implements Factory<DtcContract.DtcView> {
  private final AutoDiagnoseModule module;

  public AutoDiagnoseStateFactory(AutoDiagnoseModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public DtcContract.DtcView get() {
  return provideAutoDiagnoseState();
  }

  public static Factory<DtcContract.DtcView> create(AutoDiagnoseModule module) {
    return new AutoDiagnoseStateFactory(module);
  }

  public DtcContract.DtcView provideAutoDiagnoseState() {
    // A null view, which the module's constructor lets through, triggers NullPointerException here
    // on any get().
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
