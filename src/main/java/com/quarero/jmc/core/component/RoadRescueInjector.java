/*
 * Declares one inject method through which an implementing component injects RoadRescueActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.RoadRescueActivity;

public interface RoadRescueInjector {
    void inject(RoadRescueActivity roadRescueActivity);
}
