/*
 * Declares six inject overloads, one for each remote fragment type, so one component implementing
 * this interface can serve all six. Java picks the overload from the argument's static type, so
 * passing a value typed as a common supertype would not compile against these methods.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.fragment.RemoteFragment;
import com.quarero.jmc.core.view.fragment.Remote_clean_cockpit_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_lock_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_pm25_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_state_Fragment;
import com.quarero.jmc.core.view.fragment.Remote_whistle_Fragment;

public interface RemoteInjector {
    void inject(RemoteFragment remoteFragment);

    void inject(Remote_clean_cockpit_Fragment remote_clean_cockpit_fragment);

    void inject(Remote_lock_Fragment remote_lock_fragment);

    void inject(Remote_pm25_Fragment remote_pm25_fragment);

    void inject(Remote_state_Fragment remote_state_fragment);

    void inject(Remote_whistle_Fragment remote_whistle_fragment);
}
