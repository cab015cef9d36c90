/*
 * Adapts LinkModelModule.getDelegate to a Dagger Factory, with get() forwarding to provide() for
 * raw-type callers.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LinkManContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LinkManContract.View2 stored in the module, the same object on every call.
 */
public final class LinkDelegateFactory implements Factory {
    /**
     * True from the static block onward, so the constructor never checks the module for null.
     */
    private static final boolean $assertionsOff;
    private final LinkModelModule module;

    static {
        $assertionsOff = true;
    }

    public LinkDelegateFactory(LinkModelModule linkModelModule) {
        if (!$assertionsOff) {
            if (linkModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = linkModelModule;
    }

    public static Factory<LinkManContract.View2> create(LinkModelModule linkModelModule) {
        return new LinkDelegateFactory(linkModelModule);
    }

    public LinkManContract.View2 provide() {
        // A module built with a null view makes this throw a NullPointerException carrying the
        // message.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
