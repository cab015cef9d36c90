/*
 * Supplies the PasswordContract.PasswordView obtained from ResetPwdModule.getView(), wrapped as a
 * Dagger Factory so injection sites can request it.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModuleFactory implements Factory<PasswordContract.PasswordView> {
  private final ResetPwdModule module;

  public CoreModuleFactory(ResetPwdModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public PasswordContract.PasswordView get() {
    return provideCoreModule();
  }

  public static Factory<PasswordContract.PasswordView> create(ResetPwdModule module) {
    return new CoreModuleFactory(module);
  }

  public PasswordContract.PasswordView provideCoreModule() {
	  // checkNotNull turns a null view into a NullPointerException with this message, instead of
	  // injecting null.
	  return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
