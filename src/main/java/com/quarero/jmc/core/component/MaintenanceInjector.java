/*
 * Declares inject overloads for MaintenanceHistoryFragment and MaintenanceReserveFragment; the
 * compiler picks one by the argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.MaintenanceHistoryFragment;
import com.quarero.jmc.core.view.fragment.MaintenanceReserveFragment;

public interface MaintenanceInjector {
    void inject(MaintenanceHistoryFragment maintenanceHistoryFragment);

    void inject(MaintenanceReserveFragment maintenanceReserveFragment);
}
