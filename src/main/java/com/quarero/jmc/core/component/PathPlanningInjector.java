/*
 * Declares one inject method through which an implementing component injects PathPlanningActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.PathPlanningActivity;

public interface PathPlanningInjector {
    void inject(PathPlanningActivity pathPlanningActivity);
}
