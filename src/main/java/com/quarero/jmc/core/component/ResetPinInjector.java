/*
 * Declares one inject method through which an implementing component injects ResetPinActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.ResetPinActivity;

public interface ResetPinInjector {
    void inject(ResetPinActivity resetPinActivity);
}
