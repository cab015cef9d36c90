/*
 * Declares the injection entry points that fill in DriverAnalysisActivity and Remotefragment_e315
 * from one object graph.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.DriverAnalysisActivity;
import com.quarero.jmc.core.view.fragment.Remotefragment_e315;

public interface DriverAnalysisComponent {
  void inject(DriverAnalysisActivity driverAnalysisActivity);

  void inject(Remotefragment_e315 remotefragment_e315);

}
