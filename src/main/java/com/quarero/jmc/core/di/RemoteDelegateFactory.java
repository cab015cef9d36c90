/*
 * Wraps RemoteModelModule.getDelegate in a Dagger Factory, with the raw get() forwarding to
 * provide().
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the VehicleSnapshotContract.View2 stored in the module, the same object on every call.
 */
public final class RemoteDelegateFactory implements Factory {
    /**
     * The static block sets this to true, so the constructor skips its null check on the module.
     */
    private static final boolean $assertionsOff;
    private final RemoteModelModule module;

    static {
        $assertionsOff = true;
    }

    public RemoteDelegateFactory(RemoteModelModule remoteModelModule) {
        if (!$assertionsOff) {
            if (remoteModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = remoteModelModule;
    }

    public static Factory<VehicleSnapshotContract.View2> create(RemoteModelModule remoteModelModule) {
        return new RemoteDelegateFactory(remoteModelModule);
    }

    public VehicleSnapshotContract.View2 provide() {
        // When the module holds a null view, checkNotNull throws a NullPointerException with the
        // message rather than returning null.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
