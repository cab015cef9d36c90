/*
 * Returns the MessageContract.MessageView held by a MessageCenterModule, so every get call gives
 * back that one stored view.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageCenterViewFactory implements Factory<MessageContract.MessageView> {
    private final MessageCenterModule module;

    public MessageCenterViewFactory(MessageCenterModule module) {
        // Never fires, since assertionsDisabled is true. A null module leads to a
        // NullPointerException on the first get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<MessageContract.MessageView> create(MessageCenterModule module) {
        return new MessageCenterViewFactory(module);
    }

    @Override
    public MessageContract.MessageView get() {
        return provideMessageCenterView();
    }

    public MessageContract.MessageView provideMessageCenterView() {
        // Throws a NullPointerException with this message if the module was created with a null
        // view.
        return Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
