/*
 * Returns the RegisterContract.RegisterView held by a RegisterModule, so repeated get calls yield
 * the one stored view.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RegisterContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterViewFactory implements Factory<RegisterContract.RegisterView> {
    private final RegisterModule module;

    public RegisterViewFactory(RegisterModule module) {
        // Never triggers, because assertionsDisabled is true. A null module only fails when get
        // calls getView.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<RegisterContract.RegisterView> create(RegisterModule module) {
        return new RegisterViewFactory(module);
    }

    @Override
    public RegisterContract.RegisterView get() {
        return provideRegisterView();
    }

    public RegisterContract.RegisterView provideRegisterView() {
        // If the module was built with a null view, this throws with the given message.
        return Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
