/*
 * Declares one inject method through which an implementing component injects
 * AutoQueryTypeFuelFragment.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.AutoQueryTypeFuelFragment;

public interface AutoQueryFuelInjector {
    void inject(AutoQueryTypeFuelFragment autoQueryTypeFuelFragment);
}
