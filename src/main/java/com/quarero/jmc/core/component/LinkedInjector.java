/*
 * Declares one inject method through which an implementing component injects LinkedActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.LinkedActivity;

public interface LinkedInjector {
    void inject(LinkedActivity linkedActivity);
}
