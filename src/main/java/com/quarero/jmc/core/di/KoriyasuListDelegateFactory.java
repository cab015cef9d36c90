/*
 * Exposes the view stored in KoriyasuListModelModule as a Dagger Factory: provide() reads
 * getDelegate each time, and get() forwards to it for callers using the raw type.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceStationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ServiceStationContract.View2 held by the module. The view is set only in the module's
 * constructor, so each call returns the same object.
 */
public final class KoriyasuListDelegateFactory implements Factory {
    /**
     * Set to true in the static block, so the constructor's null check is skipped.
     */
    private static final boolean $assertionsOff;
    private final KoriyasuListModelModule module;

    static {
        $assertionsOff = true;
    }

    public KoriyasuListDelegateFactory(KoriyasuListModelModule koriyasuListModelModule) {
        if (!$assertionsOff) {
            if (koriyasuListModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = koriyasuListModelModule;
    }

    public static Factory<ServiceStationContract.View2> create(KoriyasuListModelModule koriyasuListModelModule) {
        return new KoriyasuListDelegateFactory(koriyasuListModelModule);
    }

    public ServiceStationContract.View2 provide() {
        // If the module was built with a null view, this throws a NullPointerException with this
        // message rather than returning null.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
