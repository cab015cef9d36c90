/*
 * Declares one inject method through which an implementing component injects HotSpotActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.HotSpotActivity;

public interface HotSpotInjector {
    void inject(HotSpotActivity activity);
}
