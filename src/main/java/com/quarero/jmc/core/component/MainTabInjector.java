/*
 * Declares one inject method through which an implementing component injects JMHtabMainActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.JMHtabMainActivity;

public interface MainTabInjector {
    void inject(JMHtabMainActivity jMHtabMainActivity);
}
