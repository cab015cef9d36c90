/*
 * Declares one inject method through which an implementing component injects UpdatePwdActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.UpdatePwdActivity;

public interface UpdatePwdInjector {
    void inject(UpdatePwdActivity updatePwdActivity);
}
