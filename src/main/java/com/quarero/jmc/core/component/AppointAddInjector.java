/*
 * Declares one inject method through which an implementing component injects AppointAddActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.AppointAddActivity;

public interface AppointAddInjector {
    void inject(AppointAddActivity appointAddActivity);
}
