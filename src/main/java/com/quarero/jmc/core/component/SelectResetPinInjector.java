/*
 * Declares one inject method through which an implementing component injects
 * SelectResetPinGestrueActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.SelectResetPinGestrueActivity;

public interface SelectResetPinInjector {
    void inject(SelectResetPinGestrueActivity selectResetPinGestrueActivity);
}
