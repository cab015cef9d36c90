/*
 * Declares one inject method through which an implementing component injects
 * MessageCenterActivity.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.view.activity.MessageCenterActivity;

public interface MessageCenterInjector {
    void inject(MessageCenterActivity messageCenterActivity);
}
