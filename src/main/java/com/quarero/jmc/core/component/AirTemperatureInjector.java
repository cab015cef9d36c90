/*
 * Declares inject overloads for Remote_background_Fragment and JMHAirTemperatureControlActivity;
 * Java picks one by the argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.JMHAirTemperatureControlActivity;
import com.quarero.jmc.core.view.fragment.Remote_background_Fragment;

public interface AirTemperatureInjector {
    void inject(Remote_background_Fragment fragment);

    void inject(JMHAirTemperatureControlActivity activity);
}
