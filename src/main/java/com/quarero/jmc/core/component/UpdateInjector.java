/*
 * Declares the inject method that DaggerUpdateComponent implements for UpdateActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.UpdateActivity;

public interface UpdateInjector {
    void inject(UpdateActivity mainActivity);
}
