/*
 * Declares one inject method through which an implementing component injects PinActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.PinActivity;

public interface PinInjector {
    void inject(PinActivity pinActivity);
}
