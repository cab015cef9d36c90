/*
 * Serves the UserView stored in UserModule as a Dagger Factory; every get() returns that one
 * object.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserStateFactory implements Factory<UserContract.UserView> {
  private final UserModule module;

  public UserStateFactory(UserModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public UserContract.UserView get() {
  return provideUserState();
  }

  public static Factory<UserContract.UserView> create(UserModule module) {
    return new UserStateFactory(module);
  }

  public UserContract.UserView provideUserState() {
    // The module's constructor takes null unchecked, so a missing view first shows up here as
    // NullPointerException.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
