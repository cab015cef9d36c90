/*
 * Declares one inject method through which an implementing component injects
 * DriverAnalysisYearFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.DriverAnalysisYearFragment;

public interface DriverAnalysisYearInjector {
    void inject(DriverAnalysisYearFragment fragment);
}
