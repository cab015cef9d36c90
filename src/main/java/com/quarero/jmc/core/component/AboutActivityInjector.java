/*
 * Declares the single hook that injects dependencies into an AboutActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.AboutActivity;

public interface AboutActivityInjector {
    void inject(AboutActivity activity);
}
