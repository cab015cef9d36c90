/*
 * Supplies the VerifyCodeContract.VerifyCodeView stored in a PinModule, so every get call returns
 * that same view.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinViewFactory implements Factory<VerifyCodeContract.VerifyCodeView> {
    private final PinModule module;

    public PinViewFactory(PinModule module) {
        // Skipped while assertionsDisabled is true, so a null module fails only when get runs.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<VerifyCodeContract.VerifyCodeView> create(PinModule module) {
        return new PinViewFactory(module);
    }

    @Override
    public VerifyCodeContract.VerifyCodeView get() {
        return providePinView();
    }

    public VerifyCodeContract.VerifyCodeView providePinView() {
        // Throws a NullPointerException with this message when the module holds a null view.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
