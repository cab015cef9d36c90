/*
 * Declares one entry point that supplies DriverAnalysisMonthFragment with its injected
 * dependencies.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.DriverAnalysisMonthFragment;

public interface DriverAnalysisMonthComponent {
  void inject(DriverAnalysisMonthFragment driverAnalysisMonthFragment);
}
