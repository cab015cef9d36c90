/*
 * Declares one inject method through which an implementing component injects
 * JMHMsgSetTypeActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.JMHMsgSetTypeActivity;

public interface MsgSetTypeInjector {
    void inject(JMHMsgSetTypeActivity activity);
}
