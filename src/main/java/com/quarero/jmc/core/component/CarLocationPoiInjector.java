/*
 * Declares one inject method through which an implementing component injects
 * CarLocationPOIActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.CarLocationPOIActivity;

public interface CarLocationPoiInjector {
    void inject(CarLocationPOIActivity carLocationPOIActivity);
}
