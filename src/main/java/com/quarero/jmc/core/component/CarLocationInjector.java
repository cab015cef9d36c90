/*
 * Declares one inject method through which an implementing component injects CarLocationActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.CarLocationActivity;

public interface CarLocationInjector {
    void inject(CarLocationActivity carLocationActivity);
}
