/*
 * Exposes the PlaceholderView stored in AppUpdateModule as a Factory, so every get() returns that
 * same instance rather than building one.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PlaceholderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppUpdateStateFactory implements Factory<PlaceholderContract.PlaceholderView> {
  private final AppUpdateModule module;

  public AppUpdateStateFactory(AppUpdateModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public PlaceholderContract.PlaceholderView get() {
    return provideAppUpdateState();
  }

  public static Factory<PlaceholderContract.PlaceholderView> create(AppUpdateModule module) {
    return new AppUpdateStateFactory(module);
  }

  public PlaceholderContract.PlaceholderView provideAppUpdateState() {
    // The module's constructor stores its argument unchecked, so a module built with a null view
    // is caught only here, where checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
