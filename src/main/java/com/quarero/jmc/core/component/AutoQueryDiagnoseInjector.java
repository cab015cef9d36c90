/*
 * Declares inject overloads for MaintenanceActivity and AutoQueryDiagnoseActivity; Java chooses
 * between them by the argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.MaintenanceActivity;

public interface AutoQueryDiagnoseInjector {
    void inject(MaintenanceActivity maintenanceActivity);

    void inject(AutoQueryDiagnoseActivity autoQueryDiagnoseActivity);
}
