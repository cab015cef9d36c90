/*
 * Declares one inject method through which an implementing component injects PM25Activity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.PM25Activity;

public interface PM25Injector {
    void inject(PM25Activity pm25Activity);
}
