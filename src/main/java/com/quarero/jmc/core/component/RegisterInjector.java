/*
 * Declares one inject method through which an implementing component injects RegitsterActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.RegitsterActivity;

public interface RegisterInjector {
    void inject(RegitsterActivity regitsterActivity);
}
