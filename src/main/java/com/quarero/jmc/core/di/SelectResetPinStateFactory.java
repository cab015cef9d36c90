/*
 * Provides the PinVerifyView held by SelectResetPinModule. It creates nothing, so all get() calls
 * return the instance the module was constructed with.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PinVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectResetPinStateFactory implements Factory<PinVerifyContract.PinVerifyView> {
  private final SelectResetPinModule module;

  public SelectResetPinStateFactory(SelectResetPinModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public PinVerifyContract.PinVerifyView get() {
    return provideSelectResetPinState();
  }

  public static Factory<PinVerifyContract.PinVerifyView> create(SelectResetPinModule module) {
    return new SelectResetPinStateFactory(module);
  }

  public PinVerifyContract.PinVerifyView provideSelectResetPinState() {
    // The module does not check its constructor argument, so a null view is reported only here,
    // via NullPointerException with this message.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
