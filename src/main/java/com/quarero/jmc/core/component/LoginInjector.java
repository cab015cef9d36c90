/*
 * Declares one inject method through which an implementing component injects LoginActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.LoginActivity;

public interface LoginInjector {
    void inject(LoginActivity loginActivity);
}
