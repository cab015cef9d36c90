/*
 * Declares inject overloads for VehicleStatusFragment and VehicleStatusFragment_e315; Java selects
 * one by the argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.VehicleStatusFragment;
import com.quarero.jmc.core.view.fragment.VehicleStatusFragment_e315;

public interface VehicleStatusInjector {
    void inject(VehicleStatusFragment vehicleStatusFragment);

    void inject(VehicleStatusFragment_e315 vehicleStatusFragment_e315);
}
