/*
 * Declares inject overloads for VehiclesEditorActivity and VehiclesSelectActivity, selected by the
 * argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.VehiclesEditorActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;

public interface VehiclesInjector {
    void inject(VehiclesEditorActivity activity);

    void inject(VehiclesSelectActivity activity);
}
