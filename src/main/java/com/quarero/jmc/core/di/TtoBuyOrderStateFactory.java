package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.TtoBuyOrderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the view held by the module, the same instance every time.
 */
public final class TtoBuyOrderStateFactory implements Factory<TtoBuyOrderContract.TtoBuyOrderView> {
  private final TtoBuyOrderModule module;

  public TtoBuyOrderStateFactory(TtoBuyOrderModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public TtoBuyOrderContract.TtoBuyOrderView get() {
  return provideTtoBuyOrderState();
  }

  public static Factory<TtoBuyOrderContract.TtoBuyOrderView> create(TtoBuyOrderModule module) {
    return new TtoBuyOrderStateFactory(module);
  }

  public TtoBuyOrderContract.TtoBuyOrderView provideTtoBuyOrderState() {
    // Throws NullPointerException when the module was given a null view.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
