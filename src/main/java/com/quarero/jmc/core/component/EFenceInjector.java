/*
 * Declares inject overloads for EFenceEditActivity and EFenceActivity, chosen by the argument's
 * static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.EFenceActivity;
import com.quarero.jmc.core.view.activity.EFenceEditActivity;

public interface EFenceInjector {
    void inject(EFenceEditActivity activity);

    void inject(EFenceActivity activity);
}
