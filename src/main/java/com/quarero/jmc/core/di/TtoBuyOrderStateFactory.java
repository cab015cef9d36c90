/*
 * Returns, through the Factory interface, the EmptyView that TtoBuyOrderModule was constructed
 * with; every get() yields that same instance.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.EmptyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TtoBuyOrderStateFactory implements Factory<EmptyContract.EmptyView> {
  private final TtoBuyOrderModule module;

  public TtoBuyOrderStateFactory(TtoBuyOrderModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public EmptyContract.EmptyView get() {
  return provideTtoBuyOrderState();
  }

  public static Factory<EmptyContract.EmptyView> create(TtoBuyOrderModule module) {
    return new TtoBuyOrderStateFactory(module);
  }

  public EmptyContract.EmptyView provideTtoBuyOrderState() {
    // A null view accepted by the module's constructor is rejected here, on each get(), with
    // NullPointerException.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
