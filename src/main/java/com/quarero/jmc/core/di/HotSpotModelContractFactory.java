/*
 * Wraps the RemoteControlContract.View2 stored in a HotSpotModelModule as a Dagger Factory. It
 * returns that view on request and throws when it is null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RemoteControlContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotSpotModelContractFactory implements Factory<RemoteControlContract.View2> {
    private final HotSpotModelModule module;

    public HotSpotModelContractFactory(HotSpotModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<RemoteControlContract.View2> create(HotSpotModelModule module) {
        return new HotSpotModelContractFactory(module);
    }

    @Override
    public RemoteControlContract.View2 get() {
        // Reads the view from the module on each call. A null view causes checkNotNull to throw a
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does exactly what get() does, as a direct method.
     */
    public RemoteControlContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
