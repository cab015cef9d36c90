/*
 * Declares one inject method through which an implementing component injects UserActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.UserActivity;

public interface UserInjector {
    void inject(UserActivity userActivity);
}
