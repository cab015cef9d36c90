/*
 * Adapts MsgSetTypeModelModule.getDelegate to a Dagger Factory; provide() consults the module each
 * time and get() forwards to provide() for raw-type callers.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageSettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the MessageSettingsContract.View2 held by the module. That view is fixed at module
 * construction, so each call returns the same object.
 */
public final class MsgSetTypeDelegateFactory implements Factory {
    /**
     * Made true by the static block, so the constructor's null check on the module is never
     * executed.
     */
    private static final boolean $assertionsOff;
    private final MsgSetTypeModelModule module;

    static {
        $assertionsOff = true;
    }

    public MsgSetTypeDelegateFactory(MsgSetTypeModelModule msgSetTypeModelModule) {
        if (!$assertionsOff) {
            if (msgSetTypeModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = msgSetTypeModelModule;
    }

    public static Factory<MessageSettingsContract.View2> create(MsgSetTypeModelModule msgSetTypeModelModule) {
        return new MsgSetTypeDelegateFactory(msgSetTypeModelModule);
    }

    public MessageSettingsContract.View2 provide() {
        // A null view in the module leads to a NullPointerException with the message instead of a
        // null return.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
