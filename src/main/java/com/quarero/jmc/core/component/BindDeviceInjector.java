/*
 * Declares one inject method through which an implementing component injects BindDeviceActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.BindDeviceActivity;

public interface BindDeviceInjector {
    void inject(BindDeviceActivity bindDeviceActivity);
}
