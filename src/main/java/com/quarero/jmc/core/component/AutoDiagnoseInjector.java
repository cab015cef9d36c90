/*
 * Declares one inject method through which an implementing component injects AutoDiagnoseFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.AutoDiagnoseFragment;

public interface AutoDiagnoseInjector {
    void inject(AutoDiagnoseFragment autoDiagnoseFragment);
}
