/*
 * Exposes the single RoadRescueView held by RoadRescueModule through the Factory interface; every
 * get() returns that same object.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RoadRescueContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoadRescueStateFactory implements Factory<RoadRescueContract.RoadRescueView> {
  private final RoadRescueModule module;

  public RoadRescueStateFactory(RoadRescueModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public RoadRescueContract.RoadRescueView get() {
    return provideRoadRescueState();
  }

  public static Factory<RoadRescueContract.RoadRescueView> create(RoadRescueModule module) {
    return new RoadRescueStateFactory(module);
  }

  public RoadRescueContract.RoadRescueView provideRoadRescueState() {
    // Because the module stores its constructor argument unchecked, a null view is first detected
    // here, as a NullPointerException.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
