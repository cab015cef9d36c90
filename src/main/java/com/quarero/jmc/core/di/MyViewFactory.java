/*
 * Supplies the AccountContract.AccountView kept in a MyModule, so each get call returns the same
 * stored view.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyViewFactory implements Factory<AccountContract.AccountView> {
    private final MyModule module;

    public MyViewFactory(MyModule module) {
        // Skipped because assertionsDisabled is true, so a null module is stored and fails only in
        // get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<AccountContract.AccountView> create(MyModule module) {
        return new MyViewFactory(module);
    }

    @Override
    public AccountContract.AccountView get() {
        return provideMyView();
    }

    public AccountContract.AccountView provideMyView() {
        // A null view in the module makes this throw a NullPointerException with the given
        // message.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
