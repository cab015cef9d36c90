/*
 * Hands out the AppointmentView that AppointAddModule was built with. The factory creates nothing
 * itself, so repeated get() calls return one shared object.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppointmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppointAddStateFactory implements Factory<AppointmentContract.AppointmentView> {
  private final AppointAddModule module;

  public AppointAddStateFactory(AppointAddModule module) {
        assert module != null;
    this.module = module;
  }

  @Override
  public AppointmentContract.AppointmentView get() {
  return provideAppointAddState();
  }

  public static Factory<AppointmentContract.AppointmentView> create(AppointAddModule module) {
    return new AppointAddStateFactory(module);
  }

  public AppointmentContract.AppointmentView provideAppointAddState() {
    // The module's constructor accepts null without complaint, so this checkNotNull is where a
    // missing view surfaces, as a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
    		module.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
