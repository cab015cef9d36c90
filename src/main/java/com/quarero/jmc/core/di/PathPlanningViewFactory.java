/*
 * Hands out the SendToCarContract.SendToCarView held by a PathPlanningModule, so every get call
 * returns that single stored view.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.SendToCarContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PathPlanningViewFactory implements Factory<SendToCarContract.SendToCarView> {
    private final PathPlanningModule module;

    public PathPlanningViewFactory(PathPlanningModule module) {
        // This check never runs because assertionsDisabled is true, so a null module is only
        // noticed when get dereferences it.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<SendToCarContract.SendToCarView> create(PathPlanningModule module) {
        return new PathPlanningViewFactory(module);
    }

    @Override
    public SendToCarContract.SendToCarView get() {
        return providePathPlanningView();
    }

    public SendToCarContract.SendToCarView providePathPlanningView() {
        // A null view stored in the module makes this throw a NullPointerException with the given
        // message.
        return Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
