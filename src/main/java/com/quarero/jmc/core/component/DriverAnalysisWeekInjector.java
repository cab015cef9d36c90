/*
 * Declares one inject method through which an implementing component injects
 * DriverAnalysisWeekFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.DriverAnalysisWeekFragment;

public interface DriverAnalysisWeekInjector {
    void inject(DriverAnalysisWeekFragment fragment);
}
