/*
 * Declares one entry point that supplies DriverAnalysisRecentlyFragment with its injected
 * dependencies.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.DriverAnalysisRecentlyFragment;

public interface DriverAnalysisRecentlyComponent {
  void inject(DriverAnalysisRecentlyFragment DriverAnalysisRecentlyFragment);
}
