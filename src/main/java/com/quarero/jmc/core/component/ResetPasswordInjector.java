/*
 * Declares inject overloads for ResetGestrueActivity and ResetPasswordActivity, chosen by the
 * argument's static type.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.ResetGestrueActivity;
import com.quarero.jmc.core.view.activity.ResetPasswordActivity;

public interface ResetPasswordInjector {
    void inject(ResetGestrueActivity resetGestrueActivity);

    void inject(ResetPasswordActivity resetPasswordActivity);
}
